/*
 * Gives Retrofit a CacheResponseBodyConverter for every response type, all sharing one Gson and
 * the single cache key fixed at creation. Every endpoint of a Retrofit instance built with this
 * factory therefore writes its successful responses to the same cache entry, and the latest one
 * replaces the others.
 */
package cn.valnonor.lszyapp.model.http;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 有缓存
 */
public class ResponseCacheConvertFactory extends Converter.Factory {
    private final Gson gson;
    private String key;
    public static ResponseCacheConvertFactory create(String key) {
        return create(new Gson(),key);
    }

    public static ResponseCacheConvertFactory create(Gson gson, String key) {
        return new ResponseCacheConvertFactory(gson,key);
    }

    private ResponseCacheConvertFactory(Gson gson, String key) {
        // Only gson is checked here, and key is stored as given, even if it is null.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
        this.key=key;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        return new CacheResponseBodyConverter<>(gson, type,key);
    }


}
