/*
 * Holds the four string fields Gson reads for one web tab and exposes them through getters, with
 * no logic of its own.
 */
package com.fenvetra.telugustatusdp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A web tab from the "htmlconfig" list: its title, description, image and the link it opens.
 */
public class HtmlConfig {

    @SerializedName("title")
    @Expose
    String title;
    @SerializedName("description")
    @Expose
    String description;
    @SerializedName("image")
    @Expose
    String image;
    @SerializedName("link")
    @Expose
    String link;

    /**
     * Lets code build a tab directly, without JSON; any argument may be null, since nothing here
     * checks it.
     */
    public HtmlConfig(String title, String description, String image, String link) {
        this.title = title;
        this.description = description;
        this.image = image;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
