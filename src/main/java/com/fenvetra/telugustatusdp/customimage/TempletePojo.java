package com.fenvetra.telugustatusdp.customimage;

/**
 * A template of the custom image screen: its drawable id, its name and its view type. A template
 * with no name is the list's loading row.
 */
public class TempletePojo {

    private int id;
    private String name;
    private int type;

    /**
     * Leaves the name null, which marks the loading row.
     */
    public TempletePojo() {
    }

    public TempletePojo(int id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
