package com.fenvetra.telugustatusdp.vidup;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.google.gson.f_2;

import f.c.a.b;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import k.e0;
import k.y;
import k.z;

import org.greenrobot.eventbus.c;

import retrofit2.d_2;
import retrofit2.s;

public class NetworkCallNew {

    public static void VideoUploadNew(String photoUri, PostDataVideoNew postData, Context context, ProgressRequestBody.UploadCallbacks uploadCallbacks) {
        ApiInterfaceNew uploadDp = RetrofitApiClientNew.getClient().b(ApiInterfaceNew.class);


        File videoFile = new File(photoUri);
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);

        File thumbFile = new File(context.getCacheDir(), new Date().getTime() + "_th.png");

        try {
            OutputStream fos = new BufferedOutputStream(new FileOutputStream(thumbFile));
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }




        ProgressRequestBody p = new ProgressRequestBody(videoFile, uploadCallbacks);
        z.c fBody;
        fBody = z.c.b("uploaded_file", videoFile.getName(), p);

        e0 thum = e0.create(y.f("image"), thumbFile);
        z.c tHumBody;
        tHumBody = z.c.b("uploaded_file_thum", thumbFile.getName(), thum);

        String data = new f_2().r(postData);
        e0 descriptionPart = e0.create(y.f("application/json; charset=utf-8"), data);
        d_2<ResponseModel> call = uploadDp.vidUpload(descriptionPart, fBody, tHumBody);
        call.P(new retrofit2.f_2<ResponseModel>() {
            @Override
            public void onResponse(d_2<ResponseModel> call, s<ResponseModel> response) {
                ResponseModel trendingResponse = response.a();
                if (trendingResponse != null) {
                    c.c().i(new EventModel("response", trendingResponse.getMessage()));
                    b.a("Response code " + response.b() + " Response Message: " + trendingResponse.getMessage());
                } else {
                    c.c().i(new EventModel("response", "ResponseModel is NULL"));

                }
            }

            @Override
            public void onFailure(d_2<ResponseModel> call, Throwable t) {
                c.c().i(new EventModel("response", t.getMessage()));
            }
        });
    }

    public static void imageUploadNew(String photoUri, PostDataVideoNew postData, Context context, ProgressRequestBody.UploadCallbacks uploadCallbacks) {
        ApiInterfaceNew uploadDp = RetrofitApiClientNew.getClient().b(ApiInterfaceNew.class);


        File videoFile = new File(photoUri);
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);

        File thumbFile = new File(context.getCacheDir(), new Date().getTime() + "_th.png");

        try {
            OutputStream fos = new BufferedOutputStream(new FileOutputStream(thumbFile));
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }




        ProgressRequestBody p = new ProgressRequestBody(videoFile, uploadCallbacks);
        z.c fBody;
        fBody = z.c.b("uploaded_file", videoFile.getName(), p);

        e0 thum = e0.create(y.f("image"), thumbFile);
        z.c tHumBody;
        tHumBody = z.c.b("uploaded_file_thum", thumbFile.getName(), thum);

        String data = new f_2().r(postData);
        e0 descriptionPart = e0.create(y.f("application/json; charset=utf-8"), data);
        d_2<ResponseModel> call = uploadDp.vidUpload(descriptionPart, fBody, tHumBody);
        call.P(new retrofit2.f_2<ResponseModel>() {
            @Override
            public void onResponse(d_2<ResponseModel> call, s<ResponseModel> response) {
                ResponseModel trendingResponse = response.a();
                if (trendingResponse != null) {
                    c.c().i(new EventModel("response", trendingResponse.getMessage()));
                    b.a("Response code " + response.b() + " Response Message: " + trendingResponse.getMessage());
                } else {
                    c.c().i(new EventModel("response", "ResponseModel is NULL"));

                }
            }

            @Override
            public void onFailure(d_2<ResponseModel> call, Throwable t) {
                c.c().i(new EventModel("response", t.getMessage()));
            }
        });
    }

    public static void statusUploadNew(String photoUri, PostDataVideoNew postData, Context context, ProgressRequestBody.UploadCallbacks uploadCallbacks) {
        ApiInterfaceNew uploadDp = RetrofitApiClientNew.getClient().b(ApiInterfaceNew.class);


        File videoFile = new File(photoUri);
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);

        File thumbFile = new File(context.getCacheDir(), new Date().getTime() + "_th.png");

        try {
            OutputStream fos = new BufferedOutputStream(new FileOutputStream(thumbFile));
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }




        ProgressRequestBody p = new ProgressRequestBody(videoFile, uploadCallbacks);
        z.c fBody;
        fBody = z.c.b("uploaded_file", videoFile.getName(), p);

        e0 thum = e0.create(y.f("image"), thumbFile);
        z.c tHumBody;
        tHumBody = z.c.b("uploaded_file_thum", thumbFile.getName(), thum);

        String data = new f_2().r(postData);
        e0 descriptionPart = e0.create(y.f("application/json; charset=utf-8"), data);
        d_2<ResponseModel> call = uploadDp.vidUpload(descriptionPart, fBody, tHumBody);
        call.P(new retrofit2.f_2<ResponseModel>() {
            @Override
            public void onResponse(d_2<ResponseModel> call, s<ResponseModel> response) {
                ResponseModel trendingResponse = response.a();
                if (trendingResponse != null) {
                    c.c().i(new EventModel("response", trendingResponse.getMessage()));
                    b.a("Response code " + response.b() + " Response Message: " + trendingResponse.getMessage());
                } else {
                    c.c().i(new EventModel("response", "ResponseModel is NULL"));

                }
            }

            @Override
            public void onFailure(d_2<ResponseModel> call, Throwable t) {
                c.c().i(new EventModel("response", t.getMessage()));
            }
        });
    }
}
