package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer, which no registry here serves. The first
 * request for a URL hands back the URL itself and fetches a copy into the app's cache in the
 * background; once that copy is whole, the local file's URL is handed back instead.
 */
public class HttpProxyCacheServer {

    private final File dir;
    private final OkHttpClient client = new OkHttpClient();
    private final Set<String> fetching = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        dir = new File(context.getCacheDir(), "video-cache");
        dir.mkdirs();
    }

    public String getProxyUrl(String url) {
        File cached = cacheFile(url);
        if (cached.exists()) {
            return Uri.fromFile(cached).toString();
        }
        synchronized (fetching) {
            if (fetching.add(url)) {
                new Thread(() -> fetch(url, cached), "videocache").start();
            }
        }
        return url;
    }

    private void fetch(String url, File target) {
        File part = new File(target.getPath() + ".download");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                part.renameTo(target);
            }
        } catch (Exception e) {
            part.delete();
        } finally {
            synchronized (fetching) {
                fetching.remove(url);
            }
        }
    }

    private File cacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            String name = String.format("%032x", new BigInteger(1, digest));
            String path = Uri.parse(url).getLastPathSegment();
            int dot = path == null ? -1 : path.lastIndexOf('.');
            return new File(dir, dot < 0 ? name : name + path.substring(dot));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
