package cn.valnonor.lszyapp;

import android.os.Looper;

import cn.valnonor.lszyapp.bean.UserBean;
import cn.valnonor.lszyapp.model.InterfaceService.UserCreateService;
import cn.valnonor.lszyapp.model.RxService;
import cn.valnonor.lszyapp.utils.AppUtils;

import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: a user logged in on the backend stand-in through its own endpoints and kept as the app keeps
 * it, and waiting for work that runs on Rx io threads and comes back through the main looper.
 */
public final class Session {

    private Session() {
    }

    public static UserBean logIn(String mobile) {
        Backend.start();
        UserCreateService api = RxService.createApi(UserCreateService.class);
        // A code must be requested first, so the backend has one to issue.
        api.postVerifyCode(mobile).toBlocking().single();
        // Logs in with the code the backend issued for this number.
        UserBean user = api.postSignupOrLogin(mobile, Backend.issuedCode(mobile), "", "").toBlocking().single().getData();
        // Saved the way the app saves a login, so isLogin and later requests see it.
        AppUtils.saveUserInfo(user);
        return user;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) {
        try {
            // 500 rounds of 20 ms is about ten seconds.
            for (int i = 0; i < 500; i++) {
                // Idling before each check lets results that io threads posted to the main looper
                // be delivered.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions from the condition fail the test as an AssertionError.
            throw new AssertionError(e);
        }
        fail("condition not reached");
    }
}
