package cn.valnonor.lszyapp.model;

import android.os.Looper;

import cn.valnonor.lszyapp.App;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.bean.UserBean;
import cn.valnonor.lszyapp.model.http.ApiException;
import cn.valnonor.lszyapp.model.http.FileRequestBodyConverterFactory;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;
import cn.valnonor.lszyapp.ui.PhoneLogonActivity;

import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * UserModel against the backend stand-in: success, a refusal reaching onErr, the relogin code, and the
 * converter's handling of code.
 */
@RunWith(RobolectricTestRunner.class)
public class UserModelTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    /** Subscriber that keeps what arrives. */
    static class Keep<T> extends ProgramSubscriber<T> {
        final AtomicReference<Object> got = new AtomicReference<>();

        @Override
        public void onNext(T t) {
            got.set(t);
        }

        @Override
        public void onErr(ApiException ex) {
            got.set(ex);
        }
    }

    static Object await(Keep<?> keep) throws InterruptedException {
        for (int i = 0; i < 400 && keep.got.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", keep.got.get());
        return keep.got.get();
    }

    private static UserBean logIn(String mobile) throws InterruptedException {
        Keep<HttpResult<String>> sent = new Keep<>();
        UserModel.postVerifyCode(sent, mobile);
        assertEquals(200, ((HttpResult<?>) await(sent)).getCode());
        Keep<UserBean> user = new Keep<>();
        UserModel.postSignupOrLogin(user, mobile, Backend.issuedCode(mobile));
        return (UserBean) await(user);
    }

    @Test
    public void logInWithTheIssuedCodeThenByToken() throws Exception {
        UserBean user = logIn("13912340001");
        assertEquals("13912340001", user.getMobile());
        assertTrue(user.getToken().length() > 0);

        App.getShareSetting().saveString("token", user.getToken());
        Keep<HttpResult<UserBean>> byToken = new Keep<>();
        UserModel.postloginByToken(byToken);
        assertEquals(user.getId(), ((HttpResult<UserBean>) await(byToken)).getData().getId());
    }

    @Test
    public void refusedCodeReachesOnErr() throws Exception {
        Keep<HttpResult<String>> sent = new Keep<>();
        UserModel.postVerifyCode(sent, "13912340002");
        await(sent);
        String wrong = Backend.issuedCode("13912340002").equals("000000") ? "111111" : "000000";
        Keep<UserBean> user = new Keep<>();
        UserModel.postSignupOrLogin(user, "13912340002", wrong);
        ApiException ex = (ApiException) await(user);
        assertEquals(201, ex.getCode());
        assertEquals("验证码错误或已过期", ex.getMsg());
    }

    @Test
    public void expiredTokenClearsSettingsAndOpensLogIn() throws Exception {
        UserBean first = logIn("13912340003");
        logIn("13912340003");
        PhoneLogonActivity screen = Robolectric.buildActivity(PhoneLogonActivity.class).setup().get();
        App.getShareSetting().saveString("token", first.getToken());

        Keep<HttpResult<UserBean>> byToken = new Keep<>();
        UserModel.postloginByToken(byToken);
        assertEquals(200310, ((ApiException) await(byToken)).getCode());
        assertEquals(PhoneLogonActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(App.getShareSetting().loadString("token").isEmpty());
        assertTrue(screen.isFinishing());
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
