/*
 * Converter factory that only holds a request body and a progress listener. It overrides no
 * conversion method, so Retrofit moves past it to the factories registered after it.
 */
package cn.valnonor.lszyapp.model.http;

import cn.valnonor.lszyapp.model.progress.ProgressListener;

import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * 上传接口用的转换工厂, 记下要上传的请求体和进度监听. Retrofit 把 RequestBody 类型的参数原样发送,
 * 上传进度由 FileRequestBody 报告, 所以这里不转换任何类型, 交给后面的工厂处理.
 */
public class ChunkingConverterFactory<T> extends Converter.Factory {
    private final RequestBody requestBody;
    private final ProgressListener progressListener;

    public ChunkingConverterFactory(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }
}
