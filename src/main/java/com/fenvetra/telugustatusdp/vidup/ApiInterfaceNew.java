/*
 * Declares one multipart POST to newvideoupload.php that carries a JSON part named postdata and
 * two file parts, and expects a ResponseModel in reply.
 */
package com.fenvetra.telugustatusdp.vidup;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterfaceNew {

    @Multipart
    @POST("newvideoupload.php")
    Call<ResponseModel> vidUpload(
            @Part("postdata") RequestBody description,
            @Part MultipartBody.Part file,
            @Part MultipartBody.Part file1
    );
}
