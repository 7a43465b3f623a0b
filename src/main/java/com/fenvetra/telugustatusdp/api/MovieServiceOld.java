/*
 * Declares the status server's Retrofit endpoints, each method mapping to one PHP script. Every
 * script is under newapi/ except the multipart image upload. GET methods send their arguments as
 * URL query parameters and the @FormUrlEncoded POSTs send them as form fields. Each returns an
 * unexecuted Call that the caller runs with execute or enqueue, converted into a models type or
 * left raw as ResponseBody or String. The interface holds no state, and its paths are relative, so
 * the base URL of the Retrofit instance that creates it decides the host.
 */
package com.fenvetra.telugustatusdp.api;

import com.fenvetra.telugustatusdp.models.AllCat;
import com.fenvetra.telugustatusdp.models.AllDnyCat;
import com.fenvetra.telugustatusdp.models.AllMainStatus;
import com.fenvetra.telugustatusdp.models.AllMainStatusOld;
import com.fenvetra.telugustatusdp.models.AllStatus;
import com.fenvetra.telugustatusdp.models.AllStatusAppConfig;
import com.fenvetra.telugustatusdp.models.AllStatusRecent;
import com.fenvetra.telugustatusdp.models.AllUsers;
import com.fenvetra.telugustatusdp.models.TrendCatStatus;
import com.fenvetra.telugustatusdp.models.UserDetail;
import com.fenvetra.telugustatusdp.vidup.ResponseModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MovieServiceOld {

    @GET("newapi/images.php")
    Call<AllMainStatusOld> getMainImages(@Query("page") int page, @Query("key") String key);

    /**
     * Same script as getUserStausAll, but the second argument is sent under the name key instead
     * of uid.
     */
    @GET("newapi/userstatus.php")
    Call<AllMainStatus> getMainImagesUser(@Query("page") int page, @Query("key") String key);

    @GET("newapi/uservideo.php")
    Call<AllMainStatus> getUserVideo(@Query("page") int page, @Query("uid") String uid);

    @GET("newapi/userstatusone.php")
    Call<AllMainStatus> getUserStaus(@Query("page") int page, @Query("uid") String uid);

    @GET("newapi/userstatus.php")
    Call<AllMainStatus> getUserStausAll(@Query("page") int page, @Query("uid") String uid);

    @GET("newapi/userdetail.php")
    Call<UserDetail> userDetails(@Query("uid") String uid, @Query("current") int current);

    /**
     * The four arguments travel in the request body as cat, type, uid and status form fields; a
     * null String field is omitted rather than sent empty.
     */
    @FormUrlEncoded
    @POST("newapi/post.php")
    Call<ResponseBody> postStatus(@Field("cat") int cat, @Field("type") int type, @Field("uid") String uid, @Field("status") String status);

    /**
     * video and image are sent as plain string fields, not file parts; postImage is the only
     * method here that carries a file.
     */
    @FormUrlEncoded
    @POST("newapi/videopost.php")
    Call<ResponseBody> postVideo(@Field("cat") int cat, @Field("type") int type, @Field("uid") String uid, @Field("video") String video, @Field("image") String image, @Field("timestamp") String timestamp);

    /**
     * userAddImage and userAddPlain both post to useradd.php and differ only in their field sets:
     * this one sends image, userAddPlain sends firstimage instead.
     */
    @FormUrlEncoded
    @POST("newapi/useradd.php")
    Call<ResponseBody> userAddImage(@Field("image") String image, @Field("name") String name, @Field("uid") String uid, @Field("mobile") String mobile, @Field("status") String status, @Field("imgchange") String imgchange, @Field("fcmid") String fcmid);

    @FormUrlEncoded
    @POST("newapi/useradd.php")
    Call<ResponseBody> userAddPlain(@Field("name") String name, @Field("uid") String uid, @Field("mobile") String mobile, @Field("status") String status, @Field("imgchange") String imgchange, @Field("firstimage") String firstimage, @Field("fcmid") String fcmid);

    @GET("newapi/trending.php")
    Call<AllMainStatusOld> getOldTrending(@Query("page") int page, @Query("key") String key);

    @GET("newapi/status.php")
    Call<AllMainStatusOld> getMainStatus(@Query("page") int page, @Query("key") String key);

    @GET("newapi/catuserstatus.php")
    Call<AllMainStatus> getCatStatusUser(@Query("page") int page, @Query("type") int type, @Query("cat") int cat, @Query("key") String key);

    @GET("newapi/catvideo.php")
    Call<AllMainStatus> getCatVideo(@Query("page") int page, @Query("cat") int cat, @Query("lang") int lang);

    @GET("newapi/catstatus.php")
    Call<AllMainStatusOld> getCatStatus(@Query("page") int page, @Query("type") int type, @Query("cat") int cat, @Query("key") String key);

    @GET("newapi/cattrendingstatus.php")
    Call<AllMainStatusOld> getCatTrendingStatus(@Query("page") int page, @Query("type") int type, @Query("cat") int cat, @Query("key") String key);

    @GET("newapi/oldall.php")
    Call<AllMainStatusOld> getOldAll(@Query("page") int page, @Query("key") String key);

    @GET("newapi/catoldall.php")
    Call<AllMainStatusOld> getOldAllCat(@Query("page") int page, @Query("cat") int cat, @Query("key") String key);

    /**
     * Same declaration as in MovieService, so either interface reaches the same script with the
     * same cat, type and lang parameters.
     */
    @GET("newapi/trendcatstatus.php")
    Call<TrendCatStatus> getTrendCatStatus(@Query("cat") int cat, @Query("type") int type, @Query("lang") int lang);

    /**
     * This and getAllCat take no parameters and, unlike the paged list calls, get their whole
     * result in one response.
     */
    @GET("newapi/alldnycat.php")
    Call<AllDnyCat> getAllDnyCat();

    @GET("newapi/allcat.php")
    Call<AllCat> getAllCat();

    @GET("newapi/firstcall.php")
    Call<AllStatus> firstCall(@Query("key") String key);

    @GET("newapi/video.php")
    Call<AllMainStatus> getVideo(@Query("page") int page, @Query("lang") int lang);

    @GET("newapi/videomain.php")
    Call<AllMainStatus> getVideoExcept(@Query("page") int page, @Query("lang") int lang, @Query("id") int id);

    /**
     * Uses maxid and first instead of a page number; oldCall below takes minid instead.
     */
    @GET("newapi/recentcall.php")
    Call<AllStatusRecent> recentCall(@Query("maxid") int maxid, @Query("first") int first, @Query("key") String key);

    @Multipart
    @POST("imagepost.php")
    Call<ResponseModel> postImage(@Part("postdata") RequestBody requestBody, @Part MultipartBody.Part imageFile);

    /**
     * updateCount and updateVideoCount send identical requests to updatecount.php, so any
     * difference between them lies in the values callers pass.
     */
    @GET("newapi/updatecount.php")
    Call<String> updateCount(@Query("id") int id, @Query("what") int what, @Query("count") int count);

    @GET("newapi/updatecount.php")
    Call<String> updateVideoCount(@Query("id") int id, @Query("what") int what, @Query("count") int count);

    @GET("newapi/updatereport.php")
    Call<ResponseBody> updateReport(@Query("id") int id, @Query("what") int what, @Query("count") int count, @Query("msg") String msg);

    @GET("newapi/oldcall.php")
    Call<AllStatus> oldCall(@Query("minid") int minid, @Query("key") String key);

    /**
     * Only the uid form field is sent; the reply stays a raw ResponseBody for the caller to read.
     */
    @FormUrlEncoded
    @POST("newapi/checkuser.php")
    Call<ResponseBody> checkUser(@Field("uid") String uid);

    @GET("newapi/getusers.php")
    Call<AllUsers> getUsers(@Query("page") int page, @Query("what") int what, @Query("uid") String uid, @Query("key") String key);

    @GET("newapi/follow.php")
    Call<String> updateFollow(@Query("follow") String follow, @Query("following") String following, @Query("what") int what);

    @GET("newapi/followstatus.php")
    Call<AllMainStatus> getUserFollowingStaus(@Query("page") int page, @Query("uid") String uid, @Query("key") String key);

    /**
     * userReport and reportUser both call reportuser.php; only userReport sends a count parameter.
     */
    @GET("newapi/reportuser.php")
    Call<ResponseBody> userReport(@Query("uid") String uid, @Query("what") int what, @Query("count") int count, @Query("msg") String msg);

    @GET("newapi/reportuser.php")
    Call<ResponseBody> reportUser(@Query("uid") String uid, @Query("what") int what, @Query("msg") String msg);

    @GET("newapi/serverstatus.php")
    Call<AllStatusAppConfig> serverStatus(@Query("key") String key);


}
