/*
 * Holds the server's reply to an upload, filled by Gson from the JSON keys message and success.
 * Without setters, only Gson or the parcel CREATOR assign its fields.
 */
package com.fenvetra.telugustatusdp.vidup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResponseModel implements Parcelable {

    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private boolean success;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Written as success then message, and createFromParcel reads them back in that same
        // order.
        parcel.writeValue(success);
        parcel.writeValue(message);
    }

    public static final Parcelable.Creator<ResponseModel> CREATOR = new Parcelable.Creator<ResponseModel>() {
        @Override
        public ResponseModel createFromParcel(Parcel in) {
            ResponseModel data = new ResponseModel();
            data.success = ((boolean) in.readValue(boolean.class.getClassLoader()));
            data.message = ((String) in.readValue(String.class.getClassLoader()));
            return data;
        }

        @Override
        public ResponseModel[] newArray(int size) {
            return new ResponseModel[size];
        }
    };

}
