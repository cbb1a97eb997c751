/*
 * Reads the body as text, checks its JSON code, and maps the text into the target type with Gson
 * only when that code is 200; otherwise it throws.
 */
package cn.valnonor.lszyapp.model.http;

import com.zendabex.utils.CommonUtils;
import com.zendabex.utils.Logger;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        Logger.d("url:response"+response);
        JSONObject jsonObject=null ;

        try {
            // Text that is not JSON fails the call with an IOException that wraps the parse error.
            jsonObject = new JSONObject(response);
        }catch (JSONException e){
            e.printStackTrace();
            throw new IOException(e);
        }
        // optInt gives 0 when code is missing or not numeric, so such bodies also raise
        // ApiException, with code 0.
        int code = jsonObject.optInt("code");
        if (code != 200) {
            // optString yields "" for a missing msg, so both {"code":500} and
            // {"code":500,"msg":""} give ApiException(500, "").
            if (CommonUtils.isNotEmpty(jsonObject.optString("msg"))){
                throw new ApiException(code,jsonObject.optString("msg"));
            }else {
                throw new ApiException(code,"");
            }

        }
        return gson.fromJson(response, type);
    }
}
