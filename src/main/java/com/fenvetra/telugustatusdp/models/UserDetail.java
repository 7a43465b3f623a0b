/*
 * Holds the fields Gson maps from a user's JSON object, and offers only getters. The @Expose marks
 * matter only to a Gson built to skip unmarked fields. Missing string keys leave fields null,
 * which is how the list's loading row shows up.
 */
package com.fenvetra.telugustatusdp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user, as userdetail.php answers it and as each item of the "alluser" list. A UserDetail with no
 * name is the list's loading row.
 */
public class UserDetail {

    @Expose
    @SerializedName("uid")
    String uid;
    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("image")
    String image;
    @Expose
    @SerializedName("ustatus")
    String ustatus;
    /**
     * The counts are primitive ints, so a key absent from the JSON leaves them at 0 rather than
     * null.
     */
    @Expose
    @SerializedName("total_posts")
    int total_posts;
    @Expose
    @SerializedName("total_like")
    int total_like;
    @Expose
    @SerializedName("total_share")
    int total_share;
    @Expose
    @SerializedName("followers")
    int followers;
    @Expose
    @SerializedName("following")
    int following;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUstatus() {
        return ustatus;
    }

    public int getTotal_posts() {
        return total_posts;
    }

    public int getTotal_like() {
        return total_like;
    }

    public int getTotal_share() {
        return total_share;
    }

    public int getFollowers() {
        return followers;
    }

    public int getFollowing() {
        return following;
    }
}
