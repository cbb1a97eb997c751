/*
 * Supplies Retrofit's response-body side only: each call returns a new GsonResponseBodyConverter
 * that shares one Gson. Request bodies fall to other factories because the base Factory returns
 * null for them.
 */
package cn.valnonor.lszyapp.model.http;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 把每个响应交给 GsonResponseBodyConverter: code 为 200 时解析成目标类型, 否则抛出 ApiException
 */
public class FileRequestBodyConverterFactory extends Converter.Factory {
    private final Gson gson;

    /**
     * This is the only way to get an instance, since the constructor is private, and it uses a
     * default Gson.
     */
    public static FileRequestBodyConverterFactory create() {
        return new FileRequestBodyConverterFactory(new Gson());
    }

    private FileRequestBodyConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, type);
    }
}
