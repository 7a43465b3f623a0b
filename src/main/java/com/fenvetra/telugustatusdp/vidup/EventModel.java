package com.fenvetra.telugustatusdp.vidup;

/**
 * The EventBus event that carries an upload's reply, under a tag, to the screen that waits for it.
 */
public class EventModel {

    private final String tag;
    private final String message;

    public EventModel(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    /**
     * The match is exact and case-sensitive. A stored tag of null throws here.
     */
    public boolean isTagMatchWith(String tag) {
        return this.tag.equals(tag);
    }

    public String getMessage() {
        return message;
    }
}
