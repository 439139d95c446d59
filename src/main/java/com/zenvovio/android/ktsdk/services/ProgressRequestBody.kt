/*
 * Streams a file as an OkHttp request body in 2048-byte chunks and reports the upload percentage
 * to an optional listener as it writes.
 */
package com.zenvovio.android.ktsdk.services

import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody(
        private val file: File,
        private val contentType: String,
        private val listener: ((percentage: Int) -> Unit)?
) : RequestBody() {

    override fun contentLength(): Long = file.length()

    override fun contentType(): MediaType? = (contentType + "/*").toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        val fileLength = file.length()
        val buffer = ByteArray(2048)

        FileInputStream(file).use { input ->
            var uploaded = 0L
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                // The percentage counts only bytes written before this chunk, so a 4096-byte file
                // reports 0 and then 50.
                listener?.invoke((100 * uploaded / fileLength).toInt())
                uploaded += read.toLong()
                sink.write(buffer, 0, read)
            }
        }
    }
}
