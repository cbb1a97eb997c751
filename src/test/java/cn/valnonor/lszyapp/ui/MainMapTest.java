/*
 * Runs MainActivity under Robolectric against the local Backend and checks the map screen. It
 * covers markers near the location, the walking-route title after a bike is picked, a cancelled
 * pick, destination search, the update check with its download, the promotion and the service
 * dialog. setUp starts the server and grants the activity's permissions before any test builds the
 * activity; tearDown destroys whatever start() built and clears the static update result. start(),
 * shown(), awaitMarkers() and tap() handle the map. checkUpdate() replays the service start that
 * the app queued and then sends the check request.
 */
package cn.valnonor.lszyapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnonor.lszyapp.App;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.Session;
import cn.valnonor.lszyapp.base.CommonConstant;
import cn.valnonor.lszyapp.bean.BikeCoordinateBean;
import cn.valnonor.lszyapp.bean.ParkBean;
import cn.valnonor.lszyapp.dialog.MonthCardDialog;
import cn.valnonor.lszyapp.service.ConnectService;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** 单车地图: 附近车辆和停车点、步行路线、目的地、版本更新、月卡推广、客服 */
@RunWith(RobolectricTestRunner.class)
public class MainMapTest {

    /**
     * Robolectric's application for this test; its shadow records started activities and services
     * and granted permissions, which the tests read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start() and read by tearDown and by the promotion test; it stays null if a test fails
     * before start() runs.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Started before any activity is built, so its first requests have a server to answer
        // them.
        Backend.start();
        // A bare MainActivity is created only to read its needPermissions list; granting these up
        // front lets the real activity go straight to locating instead of asking for permission.
        shadowOf(app).grantPermissions(new MainActivity().needPermissions);
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy run in lifecycle order so the map and location work end before
        // the next test builds a new activity.
        if (controller != null) controller.pause().stop().destroy();
        // checkUpdateBean is static and outlives the test; checkUpdate() waits for it to become
        // non-null, so a leftover value would let that wait pass before the new check has
        // finished.
        CommonConstant.checkUpdateBean = null;
    }

    private MainActivity start() {
        // setup() drives create, start, resume and makes the activity visible, so the map and its
        // first queries are running when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** 屏幕上的车辆(按车锁编号)和停车点(按名称)标志 */
    private static Map<String, Marker> shown(MainActivity activity) {
        // Bikes are keyed by lock number and parks by name in one map; markers that carry any
        // other object, or none, are left out.
        Map<String, Marker> shown = new HashMap<>();
        for (Marker marker : activity.aMap.getMapScreenMarkers()) {
            if (marker.getObject() instanceof BikeCoordinateBean) shown.put(((BikeCoordinateBean) marker.getObject()).getLocknum(), marker);
            if (marker.getObject() instanceof ParkBean) shown.put(((ParkBean) marker.getObject()).getParkName(), marker);
        }
        return shown;
    }

    private static Map<String, Marker> awaitMarkers(final MainActivity activity) {
        // Waits until bike 10004 and both expected parks are on screen; shown() is then called
        // again so the caller gets the markers as they stand after the wait.
        Session.await(() -> shown(activity).keySet().containsAll(Arrays.asList("10004", "北门停车点", "湖滨停车点")));
        return shown(activity);
    }

    @Test
    public void bikesAndParksAroundTheLocationAppearAsMarkers() {
        MainActivity activity = start();
        Map<String, Marker> shown = awaitMarkers(activity);
        // The location the activity received comes from the test environment; its latitude 30.2590
        // is the route start used below.
        assertEquals(30.2590, App.getApp().amapLocation.getLatitude(), 1e-9);
        assertEquals(new LatLng(30.2578, 120.1312), shown.get("10004").getPosition());
        assertFalse(shown.containsKey("南山停车点"));
        // 停车点的信息窗体是它的名称
        View window = activity.getInfoWindow(shown.get("湖滨停车点"));
        assertEquals("湖滨停车点", ((TextView) window.findViewById(R.id.mTitleTV)).getText().toString());
        // 未登录: 状态栏提示登录
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_main_charge_deposit).getVisibility());
        assertEquals("登录", ((TextView) activity.findViewById(R.id.tv_main_user_state_action)).getText().toString());
    }

    @Test
    public void choosingABikeDrawsAWalkingRouteTitledWithTimeAndDistance() {
        MainActivity activity = start();
        final Marker bike = awaitMarkers(activity).get("10004");
        // The bike's map position is projected to screen pixels so the tap lands on its marker.
        tap(activity, activity.aMap.getProjection().toScreenLocation(bike.getPosition()));
        // The title is only set once the route answer arrives, so a non-null title means the route
        // has been drawn.
        Session.await(() -> bike.getTitle() != null);
        // 定位点到车辆约176米, 步行147秒
        assertEquals("2分钟(176米)", bike.getTitle());
        assertTrue(bike.isInfoWindowShown());
        // 镜头移到路线中间, 选中的车辆仍在地图上
        Session.await(() -> Math.abs(activity.aMap.getCameraPosition().target.latitude - 30.2584) < 1e-4);
        assertTrue(activity.aMap.getMapScreenMarkers().contains(bike));
    }

    @Test
    public void tappingTheMapBeforeTheRouteComesShowsNoRoute() throws InterruptedException {
        MainActivity activity = start();
        final Marker bike = awaitMarkers(activity).get("10004");
        tap(activity, activity.aMap.getProjection().toScreenLocation(bike.getPosition()));
        // 选车 300 毫秒后才查路线; 路线的应答留在主线程的队列里, 这时点地图取消选择
        Thread.sleep(600);
        // The point (1, 1) lies away from every marker, so this tap deselects the bike.
        tap(activity, new Point(1, 1));
        // Running the main queue now delivers the route answer after the deselection; a null title
        // shows that the late answer was dropped.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(bike.getTitle());
    }

    private static void tap(MainActivity activity, Point p) {
        // DOWN and UP share one time and one point with no movement, so the map reads them as a
        // single click.
        long now = SystemClock.uptimeMillis();
        activity.mMapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        activity.mMapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    @Test
    public void aDestinationMovesTheMap() {
        Session.logIn("13800138000");
        MainActivity activity = start();
        awaitMarkers(activity);
        activity.findViewById(R.id.iv_title_search).performClick();
        // getNextStartedActivity removes the intent from the recorded queue, and the intent is
        // used to build the screen by hand because Robolectric does not launch it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DestinationActivity.class.getName(), intent.getComponent().getClassName());
        DestinationActivity destination = Robolectric.buildActivity(DestinationActivity.class, intent).setup().get();
        ((EditText) destination.findViewById(R.id.mSearchET)).setText("hangzhou");
        ListView list = destination.findViewById(R.id.mCityLV);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertTrue(destination.isFinishing());
        // The camera target has to equal the picked city's coordinates exactly; the wait covers
        // the camera moving after the destination screen finishes.
        Session.await(() -> new LatLng(30.2741, 120.1551).equals(activity.aMap.getCameraPosition().target));
    }

    /** 检查更新: 服务先由App启动, 再收到检查的请求 */
    private ServiceController<ConnectService> checkUpdate() {
        // The first queued service intent is the one the app started at launch; it is replayed
        // with start id 1 before the check request goes in as start id 2.
        ServiceController<ConnectService> service = Robolectric.buildService(ConnectService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        service.withIntent(new Intent().setType(ConnectService.TYPE_CHECK_UPDATE)).startCommand(0, 2);
        // The check runs in the background, and the test continues only once the static result has
        // been stored.
        Session.await(() -> CommonConstant.checkUpdateBean != null);
        return service;
    }

    @Test
    public void anEqualServerVersionShowsNoUpdateDialog() {
        // Here the check finishes before the activity exists, so the activity only sees the stored
        // result when it starts.
        checkUpdate();
        start();
        // Draining the main queue gives any update dialog the chance to appear, so the null that
        // follows means none was shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewerServerVersionShowsTheUpdateDialogAndDownloadsIt() {
        // With the installed versionCode set to 0, the server's version counts as newer and the
        // update dialog appears.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        // 下载目录是在第一次用到时按当时的应用算出的, 这里换成本次测试的应用的
        CommonConstant.MEDIA_FILE_TMP = new File(app.getExternalCacheDir(), "apk").getPath();
        MainActivity activity = start();
        ServiceController<ConnectService> service = checkUpdate();
        Session.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_update_version_info)).getText().toString());
        // Tapping update queues another service intent for the download, which the next line
        // delivers as start id 3.
        dialog.findViewById(R.id.tv_update).performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        // peek leaves the install intent in the queue so that the next line can take it.
        Session.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over through the app's file provider, so the data URI carries its
        // authority.
        assertEquals("cn.valnonor.lszyapp.fileprovider", install.getData().getAuthority());
        // 下载进度框在下载完时关闭
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void aFailedDownloadClosesTheProgressAndSaysSo() {
        MainActivity activity = start();
        // The progress dialog is opened directly so the test can check that the failure closes it.
        activity.showLoadingDialog(40);
        // The service is built without the startup intent and then sent a download request for a
        // file the backend does not have.
        ServiceController<ConnectService> service = Robolectric.buildService(ConnectService.class).create().startCommand(0, 1);
        service.withIntent(new Intent().setType(ConnectService.TYPE_DOWN_LOAD_APK)
                .putExtra("url", Backend.start() + "files/missing.apk")).startCommand(0, 2);
        // The failure is shown as the app's download-failed string in a toast.
        Session.await(() -> app.getString(R.string.download_apk_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void thePromotionShowsAsBannerOrDialog() {
        Session.logIn("13800138000");
        MainActivity activity = start();
        final View banner = activity.findViewById(R.id.mMonthCardLayout);
        // 有押金的用户: 状态栏隐藏, 横幅打开月卡页
        Session.await(() -> banner.getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.rl_main_charge_deposit).getVisibility() == View.GONE);
        // 用户信息到达之前点横幅什么也不做
        Session.await(() -> {
            // Clicks keep being repeated until one of them starts an activity; peek leaves that
            // intent queued for the check below.
            banner.performClick();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MonthCardActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getSerializableExtra("dcSalesPromotionBean"));

        // The seed is deep-copied so the shared one stays unchanged, and selectBox "0" switches
        // the promotion to its dialog form.
        JsonObject dialog = Backend.seed("promotion").getAsJsonObject().deepCopy();
        dialog.addProperty("selectBox", "0");
        // putSeed returns the previous seed, which the finally block puts back so later tests see
        // the banner again.
        JsonElement promotion = Backend.putSeed("promotion", dialog);
        try {
            // Pausing and resuming makes the activity fetch the promotion again, and this time it
            // gets the dialog form.
            controller.pause().resume();
            Session.await(() -> activity.getSupportFragmentManager().findFragmentByTag("Base_Center_Dialog") instanceof MonthCardDialog);
            assertEquals(View.GONE, banner.getVisibility());
            // 转屏重建页面时对话框随之恢复
            controller.recreate();
            // recreate() replaces the activity, so the dialog is looked up in the fragment manager
            // of the new instance from controller.get().
            assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("Base_Center_Dialog") instanceof MonthCardDialog);
        } finally {
            Backend.putSeed("promotion", promotion);
        }
    }

    @Test
    public void theServiceDialogOpensReportsAndTheCallCentre() {
        Session.logIn("13800138000");
        MainActivity activity = start();
        // Each tap on the service icon opens a new dialog, so each click path reads the latest
        // dialog again.
        activity.findViewById(R.id.iv_main_service).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_report_fault).performClick();
        Intent fault = shadowOf(app).getNextStartedActivity();
        assertEquals(ProblemDetailActivity.class.getName(), fault.getComponent().getClassName());
        // The fault report reuses ProblemDetailActivity, and the int extra "type" tells it which
        // kind of report to show.
        assertEquals(CallCenterActivity.REPORT_FAULT, fault.getExtras().getInt("type"));
        activity.findViewById(R.id.iv_main_service).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_call_center).performClick();
        assertEquals(CallCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
