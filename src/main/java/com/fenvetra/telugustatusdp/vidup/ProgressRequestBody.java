/*
 * Streams a file into an OkHttp upload as a video body while reporting progress to
 * UploadCallbacks. writeTo copies the file to the sink in 8 KB chunks and works out the whole
 * percent sent after each chunk. It posts start, each changed percent, failure and finish to a
 * Handler on the main looper, so the callbacks run on the UI thread whichever thread writes the
 * request.
 */
package com.fenvetra.telugustatusdp.vidup;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file upload body that tells its UploadCallbacks, on the main thread, when it starts, each
 * whole percent it has sent, and when it finishes or fails.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 8192;

    private final File file;
    private final UploadCallbacks listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();

        void uploadStart();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("video/*");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = file.length();
        long uploaded = 0;
        // -1 is never a real percent, so the first chunk read is reported.
        int reported = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        handler.post(listener::uploadStart);
        try (InputStream in = new FileInputStream(file)) {
            for (int read; (read = in.read(buffer)) != -1; ) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // A zero-length file counts as fully sent. Otherwise the multiply is done first in
                // long arithmetic, so 4096 of 10000 bytes gives 409600 / 10000 = 40.
                final int percent = total == 0 ? 100 : (int) (100 * uploaded / total);
                // Only a change of whole percent is posted, so a large file gives at most 101
                // progress posts rather than one per chunk.
                if (percent != reported) {
                    reported = percent;
                    handler.post(() -> listener.onProgressUpdate(percent));
                }
            }
        } catch (IOException e) {
            // The failure is reported and then rethrown so OkHttp still fails the call; onFinish
            // is not posted in that case.
            handler.post(listener::onError);
            throw e;
        }
        handler.post(listener::onFinish);
    }
}
