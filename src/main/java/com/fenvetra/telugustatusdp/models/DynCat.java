package com.fenvetra.telugustatusdp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A dynamic tile of the "alldnycat" list: where its link opens ("in", "out" or
 * "intent=<package>"), the link, and the tile's name and image.
 */
public class DynCat {

    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("image")
    String image;
    @Expose
    @SerializedName("where")
    String where;
    @Expose
    @SerializedName("link")
    String link;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getWhere() {
        return where;
    }

    public String getLink() {
        return link;
    }
}
