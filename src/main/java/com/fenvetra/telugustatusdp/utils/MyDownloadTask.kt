/*
 * Downloads a URL with OkHttp on an AsyncTask background thread and writes the body to fileName
 * inside a TeluguStatusDP folder on external storage, reporting each stage to a DownloadListener.
 * onPreExecute sends status(true). The copy loop then reports percent progress, and at end of
 * stream or on cancellation it hands over the file and sends status(false). onPostExecute reports
 * success or failure with position. When the task is cancelled, onCancelled(result) runs instead
 * of onPostExecute and deletes the file at the same path.
 */
package com.fenvetra.telugustatusdp.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.os.Environment
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

@Suppress("DEPRECATION")
class MyDownloadTask(
    @SuppressLint("StaticFieldLeak") val context: Context,
    val yourUrl: String,
    val fileName: String,
    val position: Int,
    val listener: DownloadListener
) : AsyncTask<Boolean, Void, Boolean>() {

    /**
     * status(true) and onDownloadComplete are called on the main thread. downloadProgress,
     * downlodedFile and status(false) are called from doInBackground, so they run on the worker
     * thread.
     */
    interface DownloadListener {
        fun downloadProgress(i: Int)
        fun downlodedFile(file: File)
        fun onDownloadComplete(b: Boolean, pos: Int)
        fun status(b: Boolean)

    }

    override fun doInBackground(vararg booleans: Boolean?): Boolean {
        val client = OkHttpClient()
        val request: Request = Request.Builder()
            .url(yourUrl)
            .build()
        var response: Response? = null
        try {
            response = client.newCall(request).execute()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Null when execute threw: the download has failed.
        val body: ResponseBody = response?.body ?: return false
        // An error status carries the server's error page, not the file.
        if (!response.isSuccessful) {
            // Closing releases the connection before giving up, since the finally block below is
            // not reached from here.
            response.close()
            return false
        }
        val contentLength: Long = body.contentLength()


        // One reused buffer: each read fills up to 4096 bytes of it, and only the first read bytes
        // are written.
        val fileReader = ByteArray(4096)

        var fileSizeDownloaded = 0L


        try {
            val inputStream = body.byteStream()

            val dir =  File(Environment.getExternalStorageDirectory().toString() + "/TeluguStatusDP/")
            if (!dir.exists()) {
                dir.mkdir()
            }

            val path =  "$dir/$fileName"
            val file = File(path)
            // Creates any folders named inside fileName as well, e.g. "a/b.jpg" needs the folder
            // "a".
            file.parentFile!!.mkdirs()


            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }


            var outputStream: OutputStream? = null
            try {
                // false truncates a file left from an earlier download instead of appending to it.
                outputStream = FileOutputStream(file, false)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            while (true) {
                val read = inputStream.read(fileReader)

                // Cancellation ends the loop the same way as end of stream, so the partial file is
                // still handed to the listener.
                if (read == -1 || isCancelled) {
                    outputStream!!.flush()
                    listener.downlodedFile(file)
                    listener.status(false)
                    outputStream.close()
                    break
                }

                fileSizeDownloaded += read.toLong()
                // Percent of contentLength, e.g. 2048 of 8192 bytes gives 25; 0 while the length is
                // unknown (-1).
                val total = if (contentLength > 0) fileSizeDownloaded * 100 / contentLength else 0
                listener.downloadProgress(total.toInt())
                outputStream!!.write(fileReader, 0, read)

            }

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            // Runs on both the normal and the exception path, so the response is always closed
            // once the copy has started.
            response.close()
        }
        return true
    }


    override fun onPreExecute() {
        super.onPreExecute()
        listener.status(true)

    }


    /**
     * The path must match the one built in doInBackground, or the partial file is left behind.
     */
    override fun onCancelled(result: Boolean?) {
        super.onCancelled(result)
        val dir = File(Environment.getExternalStorageDirectory().toString() + "/TeluguStatusDP/")
        val path = "$dir/$fileName"
        val file = File(path)
        file.delete()

    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        // doInBackground returns a non-null Boolean on every path, so the assertion holds.
        if (result!!) {
            listener.onDownloadComplete(true, position)

        } else {
            listener.onDownloadComplete(false, position)
        }

    }



    override fun onProgressUpdate(vararg values: Void?) {
        super.onProgressUpdate(*values)
    }

    override fun onCancelled() {
        super.onCancelled()
    }


}
