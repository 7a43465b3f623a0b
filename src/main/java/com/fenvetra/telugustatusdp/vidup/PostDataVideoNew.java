/*
 * Carries the upload's cat, type, option and username, which Gson turns into the JSON postdata
 * part. It also has parcel methods and a CREATOR, whose read order must mirror writeToParcel
 * exactly.
 */
package com.fenvetra.telugustatusdp.vidup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PostDataVideoNew {
    @SerializedName("cat")
    int cat;
    @SerializedName("type")
    int type;
    @SerializedName("option")
    int option;
    @SerializedName("username")
    String username;

    public PostDataVideoNew() {
    }

    public int getCat() {
        return cat;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order type, cat, option, username must match createFromParcel. writeValue boxes
     * each int, and the cast on read unboxes it again.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(type);
        parcel.writeValue(cat);
        parcel.writeValue(option);
        parcel.writeValue(username);
    }

    public static final Parcelable.Creator<PostDataVideoNew> CREATOR = new Parcelable.Creator<PostDataVideoNew>() {
        @Override
        public PostDataVideoNew createFromParcel(Parcel in) {
            PostDataVideoNew data = new PostDataVideoNew();
            // Each value is read back in the same sequence it was written, so reordering either
            // side swaps the fields.
            data.type = ((int) in.readValue(int.class.getClassLoader()));
            data.cat = ((int) in.readValue(int.class.getClassLoader()));
            data.option = ((int) in.readValue(int.class.getClassLoader()));
            data.username = ((String) in.readValue(String.class.getClassLoader()));
            return data;
        }

        @Override
        public PostDataVideoNew[] newArray(int size) {
            return new PostDataVideoNew[size];
        }
    };

    /**
     * Parameters come in the order type, cat, option, username, unlike the field order, so new
     * PostDataVideoNew(1, 2, 0, name) sets type to 1 and cat to 2.
     */
    public PostDataVideoNew(int type, int cat, int option, String username) {
        this.cat = cat;
        this.type = type;
        this.option = option;
        this.username = username;
    }
}
