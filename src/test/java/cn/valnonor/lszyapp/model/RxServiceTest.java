package cn.valnonor.lszyapp.model;

import cn.valnonor.lszyapp.App;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.bean.UserBean;
import cn.valnonor.lszyapp.model.InterfaceService.UserCreateService;
import cn.valnonor.lszyapp.model.http.ApiException;
import cn.valnonor.lszyapp.model.http.FileRequestBodyConverterFactory;

import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The service interface through RxService against the backend stand-in, and the converter's handling of code.
 */
@RunWith(RobolectricTestRunner.class)
public class RxServiceTest {

    private UserCreateService api;

    @Before
    public void startBackend() {
        Backend.start();
        api = RxService.createApi(UserCreateService.class);
    }

    private UserBean logIn(String mobile) {
        assertEquals(200, api.postVerifyCode(mobile).toBlocking().single().getCode());
        return api.postSignupOrLogin(mobile, Backend.issuedCode(mobile), "", "").toBlocking().single().getData();
    }

    private static ApiException refusal(Observable<?> call) {
        try {
            call.toBlocking().single();
        } catch (ApiException ex) {
            return ex;
        }
        throw new AssertionError("not refused");
    }

    @Test
    public void logInWithTheIssuedCodeThenByToken() {
        UserBean user = logIn("13912340001");
        assertEquals("13912340001", user.getMobile());
        assertTrue(user.getToken().length() > 0);

        App.getShareSetting().saveString("token", user.getToken());
        HttpResult<UserBean> byToken = api.postloginByToken("default").toBlocking().single();
        assertEquals(user.getId(), byToken.getData().getId());
    }

    @Test
    public void refusalsCarryCodeAndMessage() {
        api.postVerifyCode("13912340002").toBlocking().single();
        String wrong = "000000".equals(Backend.issuedCode("13912340002")) ? "111111" : "000000";
        ApiException ex = refusal(api.postSignupOrLogin("13912340002", wrong, "", ""));
        assertEquals(201, ex.getCode());
        assertEquals("验证码错误或已过期", ex.getMsg());

        // a second log-in ends the first session: its token now gets the relogin code
        UserBean first = logIn("13912340003");
        logIn("13912340003");
        App.getShareSetting().saveString("token", first.getToken());
        assertEquals(200310, refusal(api.postloginByToken("default")).getCode());
    }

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
