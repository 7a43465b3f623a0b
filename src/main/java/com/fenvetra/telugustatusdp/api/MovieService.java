/*
 * Declares two Retrofit GET calls: one returns a TrendCatStatus for given cat, type and lang
 * values, the other sends id, what and count to updatecount.php and returns a String.
 */
package com.fenvetra.telugustatusdp.api;

import com.fenvetra.telugustatusdp.models.TrendCatStatus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MovieService {



    @GET("newapi/trendcatstatus.php")
    Call<TrendCatStatus> getTrendCatStatus(@Query("cat") int cat, @Query("type") int type, @Query("lang") int lang);

    @GET("newapi/updatecount.php")
    Call<String> updateCount(@Query("id") int id, @Query("what") int what, @Query("count") int count);

}
