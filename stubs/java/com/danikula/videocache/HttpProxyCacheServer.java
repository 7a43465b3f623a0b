package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer, which no registry here serves. The first
 * request for a URL hands back the URL itself and fetches a copy into the app's cache in the
 * background; once that copy is whole, the URL of the copy on this device's small local HTTP
 * server (127.0.0.1, a free port) is handed back instead.
 */
public class HttpProxyCacheServer {

    private final File dir;
    private final OkHttpClient client = new OkHttpClient();
    private final Set<String> fetching = new HashSet<>();
    private final ServerSocket local;

    public HttpProxyCacheServer(Context context) {
        dir = new File(context.getCacheDir(), "video-cache");
        dir.mkdirs();
        try {
            local = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("No local port for the video cache", e);
        }
        Thread serving = new Thread(this::serve, "videocache-server");
        serving.setDaemon(true);
        serving.start();
    }

    public String getProxyUrl(String url) {
        File cached = cacheFile(url);
        if (cached.exists()) {
            // Once the copy is cached, this stub gives a URL on its own local server, where
            // AndroidVideoCache's getProxyUrl gives a file URI of the cached copy.
            return "http://127.0.0.1:" + local.getLocalPort() + "/" + cached.getName();
        }
        synchronized (fetching) {
            if (fetching.add(url)) {
                new Thread(() -> fetch(url, cached), "videocache").start();
            }
        }
        // Until the copy is whole, this stub gives back the original URL, where AndroidVideoCache
        // gives a proxy URL that streams while it caches.
        return url;
    }

    private void fetch(String url, File target) {
        File part = new File(target.getPath() + ".download");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    copy(in, out);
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

    /** Answers each GET of /name with the cached copy of that name. */
    private void serve() {
        while (!local.isClosed()) {
            try (Socket socket = local.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                String[] line = String.valueOf(request.readLine()).split(" ");
                while (!String.valueOf(request.readLine()).isEmpty()) {
                    // the headers are not needed
                }
                File file = new File(dir, line.length > 1 ? new File(line[1]).getName() : "");
                OutputStream out = socket.getOutputStream();
                if (file.isFile()) {
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + file.length() + "\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.ISO_8859_1));
                    try (InputStream in = new FileInputStream(file)) {
                        copy(in, out);
                    }
                } else {
                    out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                }
                out.flush();
            } catch (IOException e) {
                // the client went away; serve the next one
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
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
