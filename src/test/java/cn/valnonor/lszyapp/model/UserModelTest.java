package cn.valnonor.lszyapp.model;

import cn.valnonor.lszyapp.Session;
import cn.valnonor.lszyapp.bean.UserBean;
import cn.valnonor.lszyapp.model.http.ApiException;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/**
 * UserModel's calls against the backend stand-in, answers and refusals as ProgramSubscriber hands them on.
 */
@RunWith(RobolectricTestRunner.class)
public class UserModelTest {

    private final List<Object> seen = new ArrayList<>();

    private <T> ProgramSubscriber<T> subscriber() {
        return new ProgramSubscriber<T>() {
            @Override
            public void onNext(T t) {
                seen.add(t);
            }

            @Override
            public void onErr(ApiException ex) {
                seen.add(ex);
            }
        };
    }

    @Test
    public void answersAndRefusalsReachTheSubscriber() {
        Backend.start();
        UserModel.postVerifyCode(subscriber(), "13912345001");
        Session.await(() -> seen.size() == 1);
        String code = Backend.issuedCode("13912345001");

        UserModel.postSignupOrLogin(subscriber(), "13912345001", "000000".equals(code) ? "111111" : "000000");
        Session.await(() -> seen.size() == 2);
        ApiException refused = (ApiException) seen.get(1);
        assertEquals(201, refused.getCode());
        assertEquals("验证码错误或已过期", refused.getMsg());

        UserModel.postSignupOrLogin(subscriber(), "13912345001", code);
        Session.await(() -> seen.size() == 3);
        assertEquals("13912345001", ((UserBean) seen.get(2)).getMobile());
    }
}
