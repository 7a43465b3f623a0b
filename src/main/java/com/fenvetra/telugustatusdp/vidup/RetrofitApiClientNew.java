package com.fenvetra.telugustatusdp.vidup;

import com.google.gson.f_2;
import com.google.gson.g_2;

import java.util.concurrent.TimeUnit;

import k.a0;

import retrofit2.t;
import retrofit2.y.a.a;

public class RetrofitApiClientNew {
    private static final String BASE_URL = "http://video-host.example/telugu/";
    private static t retrofit = null;
    private static g_2 gsonBuilder;
    private static f_2 gson;

    static {
        gsonBuilder = new g_2();
        gsonBuilder.c();
        gson = gsonBuilder.b();
    }

    private RetrofitApiClientNew() {
    }

    public static synchronized t getClient() {
        if (retrofit == null) {
            a0.a httpClient1 = new a0.a();
            long timeout = 300;
            httpClient1.e(timeout, TimeUnit.SECONDS);
            httpClient1.I(timeout, TimeUnit.SECONDS);
            httpClient1.H(timeout, TimeUnit.SECONDS);
            a0 client = httpClient1.c();
            t.b builder = new t.b();
            builder.b(BASE_URL);
            builder.a(a.f(gson));
            builder.f(client);
            retrofit = builder.d();
        }
        return retrofit;
    }
}
