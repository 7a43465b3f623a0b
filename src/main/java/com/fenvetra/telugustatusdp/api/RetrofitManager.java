/*
 * Builds two lazily created Retrofit clients that share one 10 MB OkHttp disk cache and lenient
 * Gson. The regular client goes to the network when online; when offline it accepts cached
 * responses up to 7 days stale. Its network interceptor rewrites server cache headers so responses
 * are stored but stale at once. The cached client always accepts responses up to 7 days stale, so
 * a stored entry is preferred over the network. clean cancels both clients' calls, drops both
 * instances and empties the cache, so the next getter call rebuilds everything.
 */
package com.fenvetra.telugustatusdp.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    /**
     * Ends with a slash so the relative newapi/ paths of the service interfaces append to it
     * instead of replacing its last segment.
     */
    public static final String BASE_URL = "https://status.example/telugu/";
    public static final String HEADER_CACHE_CONTROL = "Cache-Control";
    public static final String HEADER_PRAGMA = "Pragma";
    public static final String TAG = "RetrofitManager";
    /**
     * One object shared by both clients, created on first need by provideCache and set back to
     * null by clean.
     */
    private Cache mCache = null;
    /**
     * Kept so clean can cancel this client's calls.
     */
    private OkHttpClient mOkHttpClient;
    private OkHttpClient mCachedOkHttpClient;
    private Context mContext;
    private Retrofit mRetrofit;
    private Retrofit mCachedRetrofit;

    public RetrofitManager(Context context) {
        mContext = context;
    }

    /**
     * Construct a new Retrofit instance.
     */
    public Retrofit getRetrofit() {
        if (mRetrofit == null) {
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            // The application interceptor runs before OkHttp's cache, so it can loosen an offline
            // request; the network interceptor runs only when a request reaches the server, so it
            // rewrites just fetched responses before they are stored.
            okHttpBuilder.addInterceptor(provideOfflineCacheInterceptor());
            okHttpBuilder.addNetworkInterceptor(provideCacheInterceptor());
            okHttpBuilder.cache(provideCache());

            GsonBuilder gsonBuilder = new GsonBuilder();
            // Lenient parsing lets Gson accept non-strict JSON such as unquoted strings.
            gsonBuilder.setLenient();
            Gson gson = gsonBuilder.create();

            mOkHttpClient = okHttpBuilder.build();

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(RetrofitManager.BASE_URL);
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            builder.client(mOkHttpClient);

            mRetrofit = builder.build();
        }
        return mRetrofit;
    }

    public Retrofit getCachedRetrofit() {
        if (mCachedRetrofit == null) {

            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            // No network interceptor here, so responses fetched by this client are stored with the
            // server's own cache headers.
            okHttpBuilder.addInterceptor(provideForcedOfflineCacheInterceptor());
            // Returns the same Cache object as the regular client, so entries written by either
            // are visible to both.
            okHttpBuilder.cache(provideCache());

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLenient();
            Gson gson = gsonBuilder.create();

            mCachedOkHttpClient = okHttpBuilder.build();

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(RetrofitManager.BASE_URL);
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            builder.client(mCachedOkHttpClient);

            mCachedRetrofit = builder.build();
        }
        return mCachedRetrofit;
    }

    /**
     * Interceptor that rewrites the cache headers of responses
     *
     * @return the interceptor
     */
    private Interceptor provideCacheInterceptor() {
        return chain -> {
            return setNetworkCacheHeaders(chain);
        };
    }

    /**
     * Replace the cache headers of the response, depending on whether the device is online
     */
    private Response setNetworkCacheHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Response originalResponse = chain.proceed(request);

        CacheControl cacheControl;

        // Online, max-age=0 lets the response be stored but makes it stale at once, so later
        // online requests go back to the server.
        if (isConnected()) {
            cacheControl = new CacheControl.Builder()
                    .maxAge(0, TimeUnit.SECONDS)
                    .build();
        } else {
            cacheControl = new CacheControl.Builder()
                    .maxStale(7, TimeUnit.DAYS)
                    .build();
        }

        return originalResponse.newBuilder().removeHeader(HEADER_PRAGMA).removeHeader(HEADER_CACHE_CONTROL)
                .header(HEADER_CACHE_CONTROL, cacheControl.toString())
                .build();
    }

    /**
     * Cache interceptor that, when offline, asks for cached responses of up to 7 days
     *
     * @return the interceptor
     */
    private Interceptor provideOfflineCacheInterceptor() {
        return chain -> {
            return setOfflineCacheHeaders(chain);
        };
    }

    /**
     * When offline, replace the cache headers of the request so that a cached response is used
     *
     * @param chain the chain
     * @return the response
     */
    private Response setOfflineCacheHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        if (!isConnected()) {
            // max-stale of 7 days lets the cache serve an entry up to 7 days past its expiry; an
            // older entry, or none, still sends the request to the network.
            CacheControl cacheControl = new CacheControl.Builder()
                    .maxStale(7, TimeUnit.DAYS)
                    .build();

            Request.Builder builder = request.newBuilder()
                    .removeHeader(HEADER_PRAGMA)
                    .removeHeader(HEADER_CACHE_CONTROL)
                    .cacheControl(cacheControl);

            request = builder.build();
        }
        return chain.proceed(request);
    }

    /**
     * No network check here so always use cache
     *
     * @return the interceptor
     */
    private Interceptor provideForcedOfflineCacheInterceptor() {
        return chain -> {
            Request request = chain.request();

            // Without only-if-cached, a request with no usable entry still goes to the network, so
            // this client prefers the cache rather than being limited to it.
            CacheControl cacheControl = new CacheControl.Builder()
                    .maxStale(7, TimeUnit.DAYS)
                    .build();

            Request.Builder builder = request.newBuilder()
                    .removeHeader(HEADER_PRAGMA)
                    .removeHeader(HEADER_CACHE_CONTROL)
                    .cacheControl(cacheControl);

            request = builder.build();

            return chain.proceed(request);
        };
    }

    private boolean isConnected() {
        boolean isConnected = false;

        try {
            // Any exception here, including a null manager from getSystemService, is logged and
            // reported, and the method answers false.
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.w(TAG, e.toString());
        }

        return isConnected;
    }

    private Cache provideCache() {
        if (mCache == null) {
            try {
                // 10 * 1024 * 1024 = 10,485,760 bytes in an http-cache folder under the app cache
                // directory. If construction throws, mCache stays null, the builders get a null
                // cache, those clients run uncached, and the next call tries again.
                mCache = new Cache(new File(mContext.getCacheDir(), "http-cache"),
                        10 * 1024 * 1024); // 10 MB
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.e(TAG, "Could not create Cache!");
            }
        }

        return mCache;
    }

    /**
     * Reset the Retrofit instances and the HTTP cache
     */
    public void clean() {
        // Cancels queued and running calls on each dispatcher; after the Retrofit fields are
        // cleared below, the getters build fresh clients.
        if (mOkHttpClient != null) {
            mOkHttpClient.dispatcher().cancelAll();
        }
        if (mCachedOkHttpClient != null) {
            mCachedOkHttpClient.dispatcher().cancelAll();
        }

        mRetrofit = null;
        mCachedRetrofit = null;

        if (mCache != null) {
            try {
                // Deletes every stored response; on IOException the error is reported and the
                // cache object is still dropped below.
                mCache.evictAll();
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.e(TAG, "Error cleaning http cache");
            }
        }
        // The next getter call then creates a new Cache object over the same directory.
        mCache = null;
    }
}
