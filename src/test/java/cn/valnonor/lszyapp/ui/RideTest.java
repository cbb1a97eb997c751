/*
 * Drives the ride flow on MainActivity: scanning, unlocking by Bluetooth or by the server, the
 * riding panel with voice playback, locking and the fee, plus the trip records. startMain() logs
 * in a user with a given deposit and balance, sets up the speech audio and builds the activity.
 * scan() goes through the notice dialog and the capture screen and returns the code to the
 * activity. The helpers read the private fields mediaPlayer, userBean and viewDelegate.toastWindow
 * by reflection. The fields are set by startMain() and used by every helper, and closeMain() tears
 * the activity down.
 */
package cn.valnonor.lszyapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.Session;
import cn.valnonor.lszyapp.model.InterfaceService.UserCreateService;
import cn.valnonor.lszyapp.model.RxService;
import cn.valnonor.lszyapp.utils.AppUtils;

import com.inuker.bluetooth.library.BluetoothClient;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.Collections;

import backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** 首页骑行：扫码 → 蓝牙或后台开锁 → 骑行计时与语音讲解 → 关锁 → 费用；以及骑行记录 */
@RunWith(RobolectricTestRunner.class)
public class RideTest {
    /**
     * Set by startMain() and torn down by closeMain(); a second startMain() in the same test needs
     * closeMain() first.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The speech URL on the backend, which the player's data source is compared to.
     */
    private String speech;

    @After
    public void closeMain() {
        // Also called mid-test when one test opens the main screen for two users.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void bluetoothRideOfTheFirstMaker() {
        // For this lock the scanned code is the bare lock number.
        bluetoothRide("13900000101", "10002", "C8:FD:19:A1:00:02", "10002");
    }

    @Test
    public void bluetoothRideOfTheSecondMaker() {
        // For this lock the scanned code is a link carrying the lock number as a parameter, which
        // the app has to pull out.
        bluetoothRide("13900000102", "10001", "C8:FD:19:A1:00:01", "https://www.scenic-bike.example/bike?no=10001");
    }

    private void bluetoothRide(String mobile, String locknum, String mac, String code) {
        startMain(mobile, 98, 20);
        scan(code);
        // 开锁、通知服务器、播放语音、取订单后, 骑行面板显示订单并每秒计时
        Session.await(() -> BluetoothClient.isLockOpen(mac) && player() != null
                && shadowOf(player()).getState() == ShadowMediaPlayer.State.STARTED && visible(R.id.rl_riding_state));
        // The player plays the speech URL registered in startMain.
        assertEquals(DataSource.toDataSource(speech), shadowOf(player()).getDataSource());
        assertEquals("车辆编号：" + locknum, text(R.id.tv_riding_bike_number));
        assertTrue(text(R.id.tv_open_lock_time).startsWith("开锁时间："));
        // The time reads HH:MM:SS zero-padded, so string order equals time order; passing
        // "00:00:01" proves the clock ticks.
        Session.await(() -> text(R.id.tv_riding_time).compareTo("00:00:01") >= 0);

        // 语音讲解开关
        main.findViewById(R.id.mVideoStateLayout).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player()).getState());
        assertEquals("打开语音讲解", text(R.id.mVideoStateTV));
        main.findViewById(R.id.mVideoStateLayout).performClick();
        Session.await(() -> shadowOf(player()).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals("关闭语音讲解", text(R.id.mVideoStateTV));

        // Closing the lock on the Bluetooth fake is what ends the ride.
        BluetoothClient.closeLock(mac);
        assertRideEnded(locknum);
    }

    @Test
    public void serverLockRide() {
        startMain("13900000103", 98, 20);
        scan("10003");
        // Without a Bluetooth lock the activity opens OpenLockActivity, which the test builds from
        // the captured intent and which finishes once the lock opens.
        Activity openLock = Robolectric.buildActivity(OpenLockActivity.class, started(main, OpenLockActivity.class)).setup().get();

        Session.await(() -> openLock.isFinishing() && visible(R.id.rl_riding_state) && player() != null
                && shadowOf(player()).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(speech), shadowOf(player()).getDataSource());
        assertEquals("车辆编号：10003", text(R.id.tv_riding_bike_number));

        // The server closes the lock and reports the ride's end.
        Backend.closeServerLock("10003");
        assertRideEnded("10003");
    }

    @Test
    public void unknownLockNumberShowsTheServersMessage() {
        startMain("13900000104", 98, 20);
        scan("99999");
        // The server's message is shown in the page popup, and the scan button stays available.
        Session.await(() -> toast() != null);
        assertEquals("车辆不存在，请核对车辆编号", toast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_main_scan_open).getVisibility());
    }

    @Test
    public void withoutDepositOrBalanceTheScanDoesNotStart() {
        startMain("13900000105", 0, 20);
        main.findViewById(R.id.iv_main_scan_open).performClick();
        // With no deposit the scan is refused by a prompt before any notice dialog opens.
        assertEquals("您还未交押金，请先交纳押金", toast());
        assertNull(ShadowDialog.getLatestDialog());
        closeMain();

        // A second user with deposit 98 and balance 0 is refused for balance, and started() checks
        // that the wallet page opens.
        startMain("13900000106", 98, 0);
        main.findViewById(R.id.iv_main_scan_open).performClick();
        assertEquals("余额不足，请先充值", toast());
        assertNull(ShadowDialog.getLatestDialog());
        started(main, YourWalletActivity.class);
    }

    @Test
    public void finishedRideAppearsInTheRecordsAndOpensInMyTrip() {
        String mobile = "13900000107";
        Session.logIn(mobile);
        Backend.setWallet(mobile, 98, 20);
        // The lock is opened through the API alone, and the server close then writes a finished
        // trip for the records screen.
        RxService.createApi(UserCreateService.class).openLockScan(Collections.singletonMap("locknum", "10006")).toBlocking().single();
        Backend.closeServerLock("10006");

        JourneyDetailActivity records = Robolectric.buildActivity(JourneyDetailActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_user_info);
        Session.await(() -> list.getChildCount() == 1);
        assertEquals("车辆编号:10006", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bike_number)).getText().toString());
        list.getChildAt(0).performClick();

        Activity trip = Robolectric.buildActivity(MyTripActivity.class, started(records, MyTripActivity.class)).setup().get();
        // The trip shows the fee of 1.0 charged for the ride.
        assertEquals("¥1.0", ((TextView) trip.findViewById(R.id.tv_trip_expends)).getText().toString());
        assertEquals("车辆编号：10006", ((TextView) trip.findViewById(R.id.tv_trip_bike_number)).getText().toString());
        assertTrue(((TextView) trip.findViewById(R.id.tv_trip_end_time)).getText().toString().startsWith("结束时间："));
    }

    /** 已登录、押金与余额如给定的用户打开首页, 等到用户信息取回 */
    private void startMain(String mobile, double deposit, double balance) {
        speech = Backend.start() + "audio/welcome.wav";
        // Registers the audio with a duration of 6000 ms and no preparation delay so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(speech), new ShadowMediaPlayer.MediaInfo(6000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Session.logIn(mobile);
        Backend.setWallet(mobile, deposit, balance);
        // Clears earlier dialogs so getLatestDialog() only sees this activity's dialogs, even on a
        // second call in the same test.
        ShadowDialog.reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Scan checks read deposit and balance from userBean, so the test waits until the user
        // data has arrived.
        Session.await(() -> ReflectionHelpers.getField(main, "userBean") != null);
    }

    /** 扫码开锁: 提示框的确定, 扫码页输入车上的二维码 */
    private void scan(String code) {
        main.findViewById(R.id.iv_main_scan_open).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        click(notice.getWindow().getDecorView(), "确定");
        // The capture screen is started for a result, and its request intent is kept to route the
        // answer back.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        ((EditText) find(capture.getWindow().getDecorView(), EditText.class)).setText(code);
        click(capture.getWindow().getDecorView(), "确定");
        // Hands the capture screen's result to the main activity as though it had returned.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
    }

    private void assertRideEnded(String locknum) {
        Session.await(() -> visible(R.id.rl_ride_over));
        assertEquals(View.GONE, main.findViewById(R.id.rl_riding_state).getVisibility());
        assertEquals("¥1.0", text(R.id.tv_ride_expends));
        assertEquals("车辆编号：" + locknum, text(R.id.tv_bike_number));
        assertTrue(text(R.id.tv_ride_over_time).startsWith("结束时间："));
        // The balance drops from 20 to 19.0 after the 1.0 fee.
        assertEquals(19.0, RxService.createApi(UserCreateService.class).postloginByToken(AppUtils.getUserToken())
                .toBlocking().single().getData().getAvailableAmount(), 0);
    }

    /** 该页面启动的 screen 页面 */
    private static Intent started(Activity from, Class<?> screen) {
        // A one-element array lets the lambda store the match.
        Intent[] found = new Intent[1];
        Session.await(() -> {
            // Every started intent is taken off the queue until one targets screen; the others are
            // discarded, and each poll of the wait repeats the scan.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private MediaPlayer player() {
        return ReflectionHelpers.getField(main, "mediaPlayer");
    }

    private String toast() {
        // The popup lives in the delegate's toastWindow field and is null until a prompt has been
        // shown.
        PopupWindow window = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "viewDelegate"), "toastWindow");
        return window == null ? null : ((TextView) window.getContentView().findViewById(R.id.message)).getText().toString();
    }

    private boolean visible(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static View click(View root, String text) {
        View view = find(root, text);
        view.performClick();
        return view;
    }

    private static View find(View root, Object what) {
        // A Class matches any instance of it; anything else matches a TextView whose text equals
        // it. The search is depth-first and returns the first hit, or null if there is none.
        if (what instanceof Class ? ((Class<?>) what).isInstance(root)
                : root instanceof TextView && ((TextView) root).getText().toString().equals(what)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), what);
                if (found != null) return found;
            }
        }
        return null;
    }
}
