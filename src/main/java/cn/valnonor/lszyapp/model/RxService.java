/*
 * Builds Retrofit service proxies that share one OkHttp client with 20-second timeouts and a
 * token-header interceptor. The three createApi overloads differ only in base URL and converter
 * factories. Each one delegates to create, where the lszyapp.server system property can replace
 * the base URL.
 */
package cn.valnonor.lszyapp.model;

import cn.valnonor.lszyapp.App;
import cn.valnonor.lszyapp.model.http.ChunkingConverterFactory;
import cn.valnonor.lszyapp.model.http.FileRequestBodyConverterFactory;
import cn.valnonor.lszyapp.url.API;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 Retrofit 接口. 每个请求都带上登录后保存的 token (请求头 "token").
 * 系统属性 lszyapp.server 设置时 (如 http://127.0.0.1:8080/), 所有的服务器地址都换成它.
 */
public class RxService {

    /**
     * Seconds, used for the connect, read and write timeouts alike.
     */
    private static final int TIMEOUT = 20;

    /**
     * One static client serves every created API, so the interceptor and timeouts are the same for
     * all of them.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // The token is read on each request, not once, so a token saved after login
                    // applies to later calls without rebuilding the client.
                    String token = App.getShareSetting().loadString("token");
                    Request request = chain.request();
                    // With a null or empty token the request goes out unchanged, with no token
                    // header.
                    if (token != null && token.length() > 0) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                }
            })
            .build();

    /**
     * 业务接口: 返回的 code 不是 200 时抛出 ApiException
     */
    public static <T> T createApi(Class<T> clazz) {
        return create(clazz, API.URL.BASE_URL, null, FileRequestBodyConverterFactory.create());
    }

    /**
     * 其他服务 (识花): 返回的不是 HttpResult, 直接用 Gson 解析
     */
    public static <T> T createApi(Class<T> clazz, String url) {
        return create(clazz, url, null, GsonConverterFactory.create());
    }

    /**
     * 上传接口
     */
    public static <T> T createApi(Class<T> clazz, String url, ChunkingConverterFactory<String> chunkingConverterFactory) {
        return create(clazz, url, chunkingConverterFactory, FileRequestBodyConverterFactory.create());
    }

    /**
     * first, when non-null, is registered before converter, and Retrofit asks factories in
     * registration order, so first gets each type before the fallback does.
     */
    private static <T> T create(Class<T> clazz, String url, Converter.Factory first, Converter.Factory converter) {
        // When the property is unset or empty, the url argument is used.
        String server = System.getProperty("lszyapp.server");
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(server == null || server.isEmpty() ? url : server)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        if (first != null) {
            builder.addConverterFactory(first);
        }
        return builder.addConverterFactory(converter).build().create(clazz);
    }
}
