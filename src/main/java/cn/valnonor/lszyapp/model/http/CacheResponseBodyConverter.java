/*
 * Converts a response body into the target type only when its JSON code is 200, and first saves
 * the raw text in the app's disk cache under the key it was built with. Any other code raises
 * ApiException, and text that cannot be parsed raises an IOException.
 */
package cn.valnonor.lszyapp.model.http;

import com.zendabex.BaseApp.BaseApp;
import com.zendabex.utils.CommonUtils;
import com.zendabex.utils.Logger;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 带缓存
 * @param <T>
 */
class CacheResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;
    private String cacheKey;

    CacheResponseBodyConverter(Gson gson, Type type, String  cacheKey) {
        this.gson = gson;
        this.type = type;
        this.cacheKey = cacheKey;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body once, so the text is held in response and reused for the
        // check, the cache and the parse.
        String response = value.string();
        Logger.d("url:response"+response);
        JSONObject jsonObject=null ;
        try {
            // A body that is not JSON fails the call with an IOException carrying the parse error.
            jsonObject = new JSONObject(response);
        }catch (JSONException e){
            e.printStackTrace();
            throw new IOException(e);
        }
        int code = jsonObject.optInt("code");
        if (code != 200) {
            if (CommonUtils.isNotEmpty(jsonObject.optString("msg"))){
                throw new ApiException(code,jsonObject.optString("msg"));
            }else {
                throw new ApiException(code,"");
            }

        }
        // Each successful response overwrites the same key. The put runs before Gson maps the
        // text, so the text is saved even if mapping then fails.
        BaseApp.diskLruCacheHelper.put(cacheKey,response);
        return gson.fromJson(response, type);
    }
}
