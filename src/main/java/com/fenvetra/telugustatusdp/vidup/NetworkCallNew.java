/*
 * Uploads a media file, a JPEG thumbnail made from it and a JSON description as one multipart
 * request, then reports the outcome on the default EventBus. Each of the three public methods
 * follows the same steps: get the Retrofit service from the shared client, render a thumbnail into
 * the app cache, build the file part with the caller's callbacks, serialize the PostDataVideoNew
 * with Gson and enqueue vidUpload. They differ only in how the thumbnail is made. Each method
 * returns at once, and its result arrives later as an EventModel tagged "response".
 */
package com.fenvetra.telugustatusdp.vidup;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.google.gson.Gson;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkCallNew {

    public static void VideoUploadNew(String photoUri, PostDataVideoNew postData, Context context, ProgressRequestBody.UploadCallbacks uploadCallbacks) {
        // getClient() returns one cached Retrofit instance, so each call only creates a new
        // service proxy over the same HTTP client.
        ApiInterfaceNew uploadDp = RetrofitApiClientNew.getClient().create(ApiInterfaceNew.class);


        // photoUri is treated as a filesystem path, not as a content URI.
        File videoFile = new File(photoUri);
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);

        // The file is named after the current time in milliseconds, so successive uploads write
        // separate cache files.
        File thumbFile = new File(context.getCacheDir(), new Date().getTime() + "_th.jpg");

        try {
            // JPEG quality 100 is the maximum. The stream is closed here so the whole file is
            // flushed before the request body reads it.
            OutputStream fos = new BufferedOutputStream(new FileOutputStream(thumbFile));
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }




        // Only this part is built with the caller's uploadCallbacks; the thumbnail and JSON parts
        // use plain RequestBody instances.
        ProgressRequestBody videoBody = new ProgressRequestBody(videoFile, uploadCallbacks);
        MultipartBody.Part videoPart;
        // The form-field names uploaded_file and uploaded_file_thum form the request contract with
        // newvideoupload.php, and the file keeps its own name as the part filename.
        videoPart = MultipartBody.Part.createFormData("uploaded_file", videoFile.getName(), videoBody);

        RequestBody thumbBody = RequestBody.create(MediaType.parse("image"), thumbFile);
        MultipartBody.Part thumbPart;
        thumbPart = MultipartBody.Part.createFormData("uploaded_file_thum", thumbFile.getName(), thumbBody);

        // Gson writes the fields under their @SerializedName keys, and the resulting JSON becomes
        // the postdata part.
        String data = new Gson().toJson(postData);
        RequestBody descriptionPart = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        Call<ResponseModel> call = uploadDp.vidUpload(descriptionPart, videoPart, thumbPart);
        // enqueue sends the request on OkHttp's worker threads, and on Android Retrofit delivers
        // these callbacks on the main thread.
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                // body() is null for a non-2xx status or a body that cannot be read, and that case
                // takes the else branch.
                ResponseModel uploadResponse = response.body();
                if (uploadResponse != null) {
                    // Every outcome reaches subscribers as an EventModel with the same "response"
                    // tag, so success, a null body and a failure differ only in the message text.
                    EventBus.getDefault().post(new EventModel("response", uploadResponse.getMessage()));
                    Log.d("NetworkCallNew", "Response code " + response.code() + " Response Message: " + uploadResponse.getMessage());
                } else {
                    EventBus.getDefault().post(new EventModel("response", "ResponseModel is NULL"));

                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Covers connection errors, timeouts and JSON conversion errors; t.getMessage()
                // may be null.
                EventBus.getDefault().post(new EventModel("response", t.getMessage()));
            }
        });
    }

    /**
     * Follows the same flow as VideoUploadNew, except that the thumbnail comes from
     * createImageThumbnail, so photoUri should name an image. The file still goes to the same
     * endpoint under uploaded_file.
     */
    public static void imageUploadNew(String photoUri, PostDataVideoNew postData, Context context, ProgressRequestBody.UploadCallbacks uploadCallbacks) {
        ApiInterfaceNew uploadDp = RetrofitApiClientNew.getClient().create(ApiInterfaceNew.class);


        File videoFile = new File(photoUri);
        Bitmap thumb = ThumbnailUtils.createImageThumbnail(videoFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);

        File thumbFile = new File(context.getCacheDir(), new Date().getTime() + "_th.jpg");

        try {
            OutputStream fos = new BufferedOutputStream(new FileOutputStream(thumbFile));
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }




        ProgressRequestBody videoBody = new ProgressRequestBody(videoFile, uploadCallbacks);
        MultipartBody.Part videoPart;
        videoPart = MultipartBody.Part.createFormData("uploaded_file", videoFile.getName(), videoBody);

        RequestBody thumbBody = RequestBody.create(MediaType.parse("image"), thumbFile);
        MultipartBody.Part thumbPart;
        thumbPart = MultipartBody.Part.createFormData("uploaded_file_thum", thumbFile.getName(), thumbBody);

        String data = new Gson().toJson(postData);
        RequestBody descriptionPart = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        Call<ResponseModel> call = uploadDp.vidUpload(descriptionPart, videoPart, thumbPart);
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                ResponseModel uploadResponse = response.body();
                if (uploadResponse != null) {
                    EventBus.getDefault().post(new EventModel("response", uploadResponse.getMessage()));
                    Log.d("NetworkCallNew", "Response code " + response.code() + " Response Message: " + uploadResponse.getMessage());
                } else {
                    EventBus.getDefault().post(new EventModel("response", "ResponseModel is NULL"));

                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                EventBus.getDefault().post(new EventModel("response", t.getMessage()));
            }
        });
    }

    /**
     * Matches VideoUploadNew step for step, including the video-frame thumbnail; the only
     * difference is the PostDataVideoNew the caller passes in.
     */
    public static void statusUploadNew(String photoUri, PostDataVideoNew postData, Context context, ProgressRequestBody.UploadCallbacks uploadCallbacks) {
        ApiInterfaceNew uploadDp = RetrofitApiClientNew.getClient().create(ApiInterfaceNew.class);


        File videoFile = new File(photoUri);
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);

        File thumbFile = new File(context.getCacheDir(), new Date().getTime() + "_th.jpg");

        try {
            OutputStream fos = new BufferedOutputStream(new FileOutputStream(thumbFile));
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }




        ProgressRequestBody videoBody = new ProgressRequestBody(videoFile, uploadCallbacks);
        MultipartBody.Part videoPart;
        videoPart = MultipartBody.Part.createFormData("uploaded_file", videoFile.getName(), videoBody);

        RequestBody thumbBody = RequestBody.create(MediaType.parse("image"), thumbFile);
        MultipartBody.Part thumbPart;
        thumbPart = MultipartBody.Part.createFormData("uploaded_file_thum", thumbFile.getName(), thumbBody);

        String data = new Gson().toJson(postData);
        RequestBody descriptionPart = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        Call<ResponseModel> call = uploadDp.vidUpload(descriptionPart, videoPart, thumbPart);
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                ResponseModel uploadResponse = response.body();
                if (uploadResponse != null) {
                    EventBus.getDefault().post(new EventModel("response", uploadResponse.getMessage()));
                    Log.d("NetworkCallNew", "Response code " + response.code() + " Response Message: " + uploadResponse.getMessage());
                } else {
                    EventBus.getDefault().post(new EventModel("response", "ResponseModel is NULL"));

                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                EventBus.getDefault().post(new EventModel("response", t.getMessage()));
            }
        });
    }
}
