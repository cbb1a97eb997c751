/*
 * Drives log-in through the real screens against the Backend server. It covers a code log-in after
 * a wrong code, a start with a stored token, and a stale token after a second log-in elsewhere.
 * Session.logIn supplies logged-in users, and Session.await waits for Rx results posted to the
 * main looper.
 */
package cn.valnonor.lszyapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.Session;
import cn.valnonor.lszyapp.bean.UserBean;
import cn.valnonor.lszyapp.utils.AppUtils;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 手机号验证码登录、token 免登录、登录失效回到登录页 */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {

    /** 页面 toast 弹窗里的文字 */
    static String toast() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null when no popup has been shown yet. Otherwise the latest popup is read as the toast
        // layout with a message view.
        return window == null ? null : ((TextView) window.getContentView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void logInWithTheIssuedCodeAfterAWrongOne() {
        Backend.start();
        PhoneLogonActivity activity = Robolectric.buildActivity(PhoneLogonActivity.class).setup().get();
        activity.findViewById(R.id.tv_user_agreement).performClick();
        // The agreement link must open WebViewActivity with the agreement title.
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户注册协议", agreement.getStringExtra("title"));

        String mobile = "13900001111";
        ((TextView) activity.findViewById(R.id.et_phone_num)).setText(mobile);
        activity.findViewById(R.id.bt_send_verification).performClick();
        // Waits until the backend has issued a code for this number.
        Session.await(() -> Backend.issuedCode(mobile) != null);
        String code = Backend.issuedCode(mobile);
        TextView codeField = activity.findViewById(R.id.et_verif_code);
        // Always differs from the issued code: 123456 becomes 123457, and 999999 wraps to 000000.
        codeField.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        activity.findViewById(R.id.bt_commit).performClick();
        Session.await(() -> "验证码错误或已过期".equals(toast()));
        // A rejected code must leave no stored user.
        assertFalse(AppUtils.isLogin());

        codeField.setText(code);
        activity.findViewById(R.id.bt_commit).performClick();
        Session.await(AppUtils::isLogin);
        // A successful log-in opens MainActivity with the UserBean for this number and finishes
        // the log-in screen.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(mobile, ((UserBean) main.getSerializableExtra("userBean")).getMobile());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tokenLogInSetsTheUserState() {
        Session.logIn("13900002222");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView state = activity.findViewById(R.id.tv_main_user_state_info);
        // With a token but no deposit, the state line and action button show the no-deposit texts
        // once the user request returns.
        Session.await(() -> activity.getString(R.string.user_no_deposit).equals(state.getText().toString()));
        assertEquals(activity.getString(R.string.charge_deposit),
                ((TextView) activity.findViewById(R.id.tv_main_user_state_action)).getText().toString());
    }

    @Test
    public void reloginCodeLeadsToTheLogInScreen() {
        // The second log-in of the same number makes the first token stale, and saving stale
        // restores it as the stored user.
        UserBean stale = Session.logIn("13900003333");
        // 在别处再次登录, 原来的 token 失效
        Session.logIn("13900003333");
        AppUtils.saveUserInfo(stale);
        // 主线程上未捕获的异常如在手机上一样让应用停止
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("应用停止", e);
        });
        // 骑行页一打开就带着旧 token 同时发出两个请求, 两个都以 200310 失败
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Passes only if the app finishes MainActivity, opens PhoneLogonActivity and clears the
        // stored user.
        Session.await(activity::isFinishing);
        assertEquals(PhoneLogonActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppUtils.isLogin());
    }
}
