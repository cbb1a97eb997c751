/*
 * Saves and reads the user session and deposit data as key/value pairs in the app's shared setting
 * store, reached through App.getApp().getShareSetting(). Each save method writes its bean's fields
 * under fixed keys, and the getters read those same keys back, so a renamed key must change on
 * both sides. Login state and auth state are both derived from stored values rather than kept
 * separately.
 */
package cn.valnonor.lszyapp.utils;

import cn.valnonor.lszyapp.App;
import cn.valnonor.lszyapp.bean.DepositBean;
import cn.valnonor.lszyapp.bean.UserBean;

public class AppUtils {

    public static void saveUserInfo(UserBean userBean) {
        App.getApp().getShareSetting().saveString("id", userBean.getId());
        App.getApp().getShareSetting().saveString("mobile", userBean.getMobile());
        App.getApp().getShareSetting().saveString("nickName", userBean.getNickName());
        App.getApp().getShareSetting().saveString("photo", userBean.getPhoto());
        App.getApp().getShareSetting().saveString("token", userBean.getToken());
        // credits and authStatus are stored as ints; isAuthStatus later treats only the value 1 as
        // authenticated.
        App.getApp().getShareSetting().saveInt("credits", userBean.getCredits());
        App.getApp().getShareSetting().saveInt("authStatus", userBean.getAuthStatus());
    }

    public static void saveDeposit(DepositBean depositBean) {
        // getComPhone reads this "phone" key, which comes from the deposit data and not from the
        // user's mobile.
        App.getApp().getShareSetting().saveString("phone", depositBean.getPhone());
        // The deposit is stored as text, for example 199.0 becomes "199.0", and getDeposit parses
        // it back.
        App.getApp().getShareSetting().saveString("deposit", depositBean.getDeposit() + "");
        App.getApp().getShareSetting().saveString("email", depositBean.getEmail());
        App.getApp().getShareSetting().saveString("website", depositBean.getWebsite());
    }

    /**
     * User and deposit fields are written to this same store.
     */
    public static void clearUserInfo() {
        App.getApp().getShareSetting().clear();
    }

    public static String getUserToken() {
        return App.getApp().getShareSetting().loadString("token");
    }

    /**
     * True exactly when the stored token passes the library's isNotEmpty check.
     */
    public static boolean isLogin() {
        return com.zendabex.utils.CommonUtils.isNotEmpty(getUserToken());
    }

    public static String getUserId() {
        return App.getApp().getShareSetting().loadString("id");
    }

    public static void savePhoto(String photo) {
        App.getApp().getShareSetting().saveString("photo", photo);
    }

    public static String getPhoto() {
        return App.getApp().getShareSetting().loadString("photo");
    }

    public static int getCredits() {
        return App.getApp().getShareSetting().loadInt("credits");
    }

    public static String getComPhone() {
        return App.getApp().getShareSetting().loadString("phone");
    }

    public static double getDeposit() {
        String deposit = App.getApp().getShareSetting().loadString("deposit");
        // A missing or empty value skips parsing, and an unparsable one such as "abc" is caught;
        // both cases fall through to 98.0.
        if (com.zendabex.utils.CommonUtils.isNotEmpty(deposit)) {
            try {
                return Double.parseDouble(deposit);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 98.0;
    }

    public static boolean isAuthStatus() {
        return App.getApp().getShareSetting().loadInt("authStatus") == 1;
    }

    public static void saveLockNumber(String number) {
        // The key is spelled "lucknumber" in both lock-number methods, so they must change
        // together.
        App.getApp().getShareSetting().saveString("lucknumber", number);
    }

    public static String getLockNumber() {
        return App.getApp().getShareSetting().loadString("lucknumber");
    }
}
