/*
 * Tests the user centre screens against the local backend: where each row of the user info list
 * leads, the credit and coupon lists, the clear-cache and update rows in settings, the photo pick,
 * crop and upload path, and real-name checking. The row helper measures and lays out the list at a
 * fixed size so view holders exist for the rows a test reads. Each test logs in its own number so
 * the data it checks belongs to that user.
 */
package cn.valnonor.lszyapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.Session;
import cn.valnonor.lszyapp.bean.UserBean;
import cn.valnonor.lszyapp.model.InterfaceService.UserCreateService;
import cn.valnonor.lszyapp.model.RxService;
import cn.valnonor.lszyapp.service.ConnectService;
import cn.valnonor.lszyapp.utils.AppUtils;
import cn.valnonor.lszyapp.utils.ImageUtils;

import java.io.File;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/** 个人中心: 各行打开的页面、设置、头像上传、实名认证 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /** 排好列表后第 position 行的视图 */
    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_user_info);
        // Without measure and layout there are no view holders, and the lookup on the next line
        // returns null for any position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsScreen() {
        Session.logIn("13900004444");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView credit = activity.findViewById(R.id.tv_user_info_credit);
        // The credit text shows 100 once the user's data has loaded, so the rows act on a loaded
        // user.
        Session.await(() -> credit.getText().toString().contains("100"));

        Class<?>[] screens = {YourWalletActivity.class, JourneyDetailActivity.class, CouponDetailActivity.class,
                BagListActivity.class, null, CallCenterActivity.class, SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            row(activity, i).performClick();
            if (screens[i] != null) assertEquals(screens[i].getName(), started(activity));
        }
        // 微信分享: 取到分享信息后弹出分享窗, 微信未安装, 点分享只关掉弹窗
        Session.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.share_weixinfenxiang).performClick();
        assertFalse(share.isShowing());

        credit.performClick();
        assertEquals(CreditRecordActivity.class.getName(), started(activity));
        activity.findViewById(R.id.iv_user_photo).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The photo tap passes the logged-in user to the detail screen as a serializable extra.
        assertEquals("13900004444", ((UserBean) detail.getSerializableExtra("userBean")).getMobile());

        CreditRecordActivity credits = Robolectric.buildActivity(CreditRecordActivity.class).setup().get();
        Session.await(() -> ((RecyclerView) credits.findViewById(R.id.recycler_user_info)).getAdapter().getItemCount() > 0);
        // A new user's first credit record is the sign-up bonus of 100 points.
        assertEquals("注册赠送", text(row(credits, 0), R.id.tv_item_describe));
        assertEquals("100分", text(row(credits, 0), R.id.tv_scroll_change));
        CouponDetailActivity coupons = Robolectric.buildActivity(CouponDetailActivity.class).setup().get();
        Session.await(() -> ((RecyclerView) coupons.findViewById(R.id.recycler_user_info)).getAdapter().getItemCount() > 0);
        assertEquals("新用户骑行券", text(row(coupons, 0), R.id.tv_item_describe));
        assertEquals("2.0元", text(row(coupons, 0), R.id.tv_scroll_change));
    }

    @Test
    public void settingRowsClearTheCacheAndCheckForAnUpdate() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A file in this cache folder lets the test see that clearing the cache deletes it.
        File cached = new File(activity.getCacheDir(), "uil-images/a.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        assertEquals(activity.getString(R.string.clear_cache), text(row(activity, SettingDelegate.CLEAR_CACHE), R.id.tv_item_user_info_title));
        row(activity, SettingDelegate.CLEAR_CACHE).performClick();
        assertFalse(cached.exists());

        // Services started during setup are cleared so the next read is the one the update row
        // starts.
        shadowOf(activity).clearStartedServices();
        row(activity, SettingDelegate.CHECK_UPDATE).performClick();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(ConnectService.class.getName(), service.getComponent().getClassName());
        // The service intent's type field carries the kind of job.
        assertEquals(ConnectService.TYPE_CHECK_UPDATE, service.getType());
    }

    @Test
    public void aCroppedPhotoIsUploadedForTheUser() throws Exception {
        UserBean user = Session.logIn("13900005555");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoDetailActivity.class).putExtra("userBean", user);
        UserInfoDetailActivity activity = Robolectric.buildActivity(UserInfoDetailActivity.class, intent).setup().get();
        activity.findViewById(R.id.ll_mine_short_video).performClick();
        assertEquals(ImageUtils.REQUEST_PICK, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // 相册返回的 Uri 直接裁剪; 文件路径先转成 file Uri 再裁剪
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // onActivityResult is called directly, with the request codes the screen uses, in place of
        // a real picker.
        activity.onActivityResult(ImageUtils.REQUEST_PICK, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageUtils.REQUEST_CROP, crop.requestCode);
        assertEquals(picked, crop.intent.getData());
        Uri file = Uri.fromFile(new File("/sdcard/DCIM/a.jpg"));
        // A file Uri under the path request code goes to the crop step unchanged.
        activity.onActivityResult(ImageUtils.REQUEST_PICK_PATH, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, shadowOf(activity).getNextStartedActivityForResult().intent.getData());

        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        activity.onActivityResult(ImageUtils.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // Uploading a cropped bitmap saves the new photo address in AppUtils once the backend has
        // answered.
        Session.await(() -> AppUtils.getPhoto().contains("/files/photo-"));
        // Logging in again by token reads the user back from the backend, showing the photo
        // address was stored there too.
        UserBean kept = RxService.createApi(UserCreateService.class).postloginByToken("").toBlocking().single().getData();
        assertEquals(AppUtils.getPhoto(), kept.getPhoto());
        // Reading one byte that is not end of stream shows the uploaded file is served and not
        // empty.
        assertNotEquals(-1, new URL(kept.getPhoto()).openStream().read());

        // 裁剪结果里没有图片: 提示保存失败
        activity.onActivityResult(ImageUtils.REQUEST_CROP, Activity.RESULT_OK, new Intent());
        Session.await(() -> "头像保存失败".equals(LogInTest.toast()));
    }

    @Test
    public void realNameCheckRefusesAMalformedNumberAndAcceptsAGoodOne() {
        Session.logIn("13900006666");
        UserCreateService api = RxService.createApi(UserCreateService.class);
        // The two numbers differ only in their last character; the first is refused and logged,
        // and the auth status stays "0".
        submit("王小明", "110105194912310021");
        Session.await(() -> ShadowLog.getLogs().stream().anyMatch(log -> "身份证号码不正确".equals(log.msg)));
        assertEquals("0", api.getAuthStatusS("").toBlocking().single().getData());

        // The accepted number turns the auth status to "1".
        submit("王小明", "11010519491231002X");
        Session.await(() -> "实名认证成功".equals(LogInTest.toast()));
        assertEquals("1", api.getAuthStatusS("").toBlocking().single().getData());
    }

    private static void submit(String name, String idCard) {
        UserAuthActivity activity = Robolectric.buildActivity(UserAuthActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_phone_num)).setText(name);
        ((TextView) activity.findViewById(R.id.et_verif_code)).setText(idCard);
        activity.findViewById(R.id.bt_commit).performClick();
    }
}
