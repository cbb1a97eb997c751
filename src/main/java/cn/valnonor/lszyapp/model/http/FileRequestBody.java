/*
 * RequestBody wrapper that hands content type and length to the wrapped body. While writing, it
 * counts bytes through a forwarding sink and reports the running total to the callback.
 */
package cn.valnonor.lszyapp.model.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 包装上传的文件内容, 写出时通过 RetrofitCallback.onLoading 报告进度
 */
public class FileRequestBody<T> extends RequestBody {
    private final RequestBody requestBody;
    private final RetrofitCallback<T> callback;

    public FileRequestBody(RequestBody requestBody, RetrofitCallback<T> callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing; if the wrapped body reports -1 for an unknown length, every
        // callback gets -1 as total.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Runs after each chunk reaches the real sink; e.g. writes of 8192 and then 2000
                // bytes report 8192 and then 10192.
                callback.onLoading(total, written);
            }
        });
        requestBody.writeTo(counting);
        // Flushing pushes bytes still held in the counting buffer, so the last progress report
        // fires before writeTo returns.
        counting.flush();
    }
}
