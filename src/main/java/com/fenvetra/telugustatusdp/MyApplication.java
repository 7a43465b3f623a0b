/*
 * Application subclass built on MultiDexApplication. On creation it stores itself in a static
 * field and initializes Firebase and the Mobile Ads SDK. It also keeps one HttpProxyCacheServer
 * for the whole app. getProxy reaches that server through the application context of any Context
 * passed to it, so all callers share one instance.
 */
package com.fenvetra.telugustatusdp;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;

import androidx.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {

    /**
     * Null until onCreate has run.
     */
    private static MyApplication instance;
    private HttpProxyCacheServer proxy;

    public static MyApplication getInstance(){
        return instance;
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication)context.getApplicationContext();
        // The first call creates the server and later calls return the same object.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {

        return new HttpProxyCacheServer(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        // Nothing runs when ad initialization completes; the listener body is empty.
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(
                            InitializationStatus initializationStatus) {}
                });
    }

}
