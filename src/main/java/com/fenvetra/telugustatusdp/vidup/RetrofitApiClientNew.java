/*
 * Lazily builds and caches a single Retrofit instance for the upload host, with a lenient Gson
 * converter and long HTTP timeouts. getClient is synchronized, so concurrent first calls still
 * create only one instance.
 */
package com.fenvetra.telugustatusdp.vidup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApiClientNew {
    private static final String BASE_URL = "https://video-host.example/telugu/";
    private static Retrofit retrofit = null;
    private static GsonBuilder gsonBuilder;
    private static Gson gson;

    static {
        gsonBuilder = new GsonBuilder();
        // Lenient mode lets Gson accept slightly malformed JSON, such as unquoted names, in server
        // replies.
        gsonBuilder.setLenient();
        gson = gsonBuilder.create();
    }

    private RetrofitApiClientNew() {
    }

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            // Connect, write and read each get 300 seconds separately, so a large upload may take
            // longer in total as long as no single wait exceeds the limit.
            long timeout = 300;
            httpClient.connectTimeout(timeout, TimeUnit.SECONDS);
            httpClient.writeTimeout(timeout, TimeUnit.SECONDS);
            httpClient.readTimeout(timeout, TimeUnit.SECONDS);
            OkHttpClient client = httpClient.build();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(BASE_URL);
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            builder.client(client);
            retrofit = builder.build();
        }
        return retrofit;
    }
}
