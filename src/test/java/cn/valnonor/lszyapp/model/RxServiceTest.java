package cn.valnonor.lszyapp.model;

import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.model.http.ApiException;
import cn.valnonor.lszyapp.model.http.FileRequestBodyConverterFactory;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The converter that RxService hands every response to: its handling of code.
 */
@RunWith(RobolectricTestRunner.class)
public class RxServiceTest {

    @Test
    public void converterPassesDataOnlyForCode200() throws Exception {
        Converter<ResponseBody, ?> converter = FileRequestBodyConverterFactory.create().responseBodyConverter(
                new TypeToken<HttpResult<String>>() {}.getType(), new Annotation[0], null);
        MediaType json = MediaType.parse("application/json");
        HttpResult<?> ok = (HttpResult<?>) converter.convert(ResponseBody.create(json, "{\"code\":200,\"msg\":\"成功\",\"data\":\"x\"}"));
        assertEquals("x", ok.getData());
        try {
            converter.convert(ResponseBody.create(json, "{\"code\":206,\"msg\":\"账号异常\"}"));
            fail();
        } catch (ApiException ex) {
            assertEquals(206, ex.getCode());
            assertEquals("账号异常", ex.getMsg());
        }
        try {
            converter.convert(ResponseBody.create(json, "{\"msg\":\"\"}"));
            fail();
        } catch (ApiException ex) {
            assertEquals(0, ex.getCode());
        }
    }
}
