/*
 * Runs the map home screen of a bike-riding app. It finds the user, shows bikes and parks around
 * the camera centre, and draws a walking route to a tapped bike. It also drives the whole unlock,
 * ride and lock cycle. A QR scan goes through checkLockInfo, which picks a Bluetooth unlock
 * (connectAndOpen) or a network unlock (open2GLock). Lock events then come back as EventBus
 * Messages into handlerAction, which starts the riding panel, its one-second tick and voice
 * playback, and shows the bill when the lock closes. Fields such as openOrderBean, lockBean,
 * isOpen, blueMac, tempMark and mRecordPositon carry state between these steps, and onCreate must
 * run first because it builds the map, location task and Bluetooth client the other callbacks use.
 */
package cn.valnonor.lszyapp.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.valnonor.lszyapp.App;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.base.BaseDialog;
import cn.valnonor.lszyapp.base.CommonConstant;
import cn.valnonor.lszyapp.bean.BikeCoordinateBean;
import cn.valnonor.lszyapp.bean.CheckUpdateBean;
import cn.valnonor.lszyapp.bean.DcSalesPromotionBean;
import cn.valnonor.lszyapp.bean.DepositBean;
import cn.valnonor.lszyapp.bean.ExpensesRecordBean;
import cn.valnonor.lszyapp.bean.HomeDcSalesPromotionBean;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.bean.LockBean;
import cn.valnonor.lszyapp.bean.NoticeBean;
import cn.valnonor.lszyapp.bean.OpenLockBean;
import cn.valnonor.lszyapp.bean.OpenOrderBean;
import cn.valnonor.lszyapp.bean.ParkBean;
import cn.valnonor.lszyapp.bean.UserBean;
import cn.valnonor.lszyapp.dialog.MonthCardDialog;
import cn.valnonor.lszyapp.lib.LocationTask;
import cn.valnonor.lszyapp.lib.OnLocationGetListener;
import cn.valnonor.lszyapp.lib.PositionEntity;
import cn.valnonor.lszyapp.lib.RegeocodeTask;
import cn.valnonor.lszyapp.lib.RouteTask;
import cn.valnonor.lszyapp.lib.Utils;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.http.ApiException;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;
import cn.valnonor.lszyapp.overlay.WalkRouteOverlay;
import cn.valnonor.lszyapp.service.ConnectService;
import cn.valnonor.lszyapp.utils.AMapUtil;
import cn.valnonor.lszyapp.utils.AppUtils;
import cn.valnonor.lszyapp.utils.ControlBlue2Utils;
import cn.valnonor.lszyapp.utils.ControlBlueUtils;
import cn.valnonor.lszyapp.utils.DialogUtils;
import cn.valnonor.lszyapp.utils.ToastUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.bigkoo.alertview.OnItemClickListener;
import com.zendabex.BaseApp.AppManager;
import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;
import com.zendabex.utils.CommonUtils;
import com.zendabex.utils.Logger;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.beacon.Beacon;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity registers itself for map touch, click, camera, load and info-window callbacks, for
 * location fixes, for route results from both RouteTask and RouteSearch, and for dialog dismissal,
 * so most behaviour enters through these overridden callbacks.
 */
public class MainActivity extends BaseActivityPresenter<MainDelegate> implements AMap.OnMapLoadedListener, OnLocationGetListener, View.OnClickListener, RouteTask.OnRouteCalculateListener, AMap.OnMapTouchListener, RouteSearch.OnRouteSearchListener, AMap.OnMapClickListener, AMap.InfoWindowAdapter, AMap.OnCameraChangeListener, DialogInterface.OnDismissListener {
    AMap aMap;
    public static final String TAG = "MainActivity";
    /**
     * User state codes passed to setUserType and switched on in onClick for the state action
     * button; this class only ever assigns USER_LOGON, USER_NO_DEPOSIT and USER_CAN_RIDE.
     */
    public static final int USER_LOGON = 0;
    public static final int USER_NO_DEPOSIT = 1;
    public static final int USER_CAN_RIDE = 2;
    public static final int USER_NO_BALANCE = 3;
    public static final int USER_NO_REAL_NAME_AUTH = 4;
    /**
     * Starts as USER_LOGON and is replaced in onResume, either directly when no token is stored or
     * later by getUserInfo once the server answers.
     */
    private int userType = USER_LOGON;
    /**
     * Update info already handled by checkVersion; a CommonConstant value with the same or a lower
     * version code is ignored so the dialog is not shown twice.
     */
    CheckUpdateBean checkUpdateBean;
    /**
     * Checked and requested from onResume through checkPermissions for as long as isNeedCheck
     * stays true.
     */
    protected String[] needPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Result of the last network unlock; its speech field supplies the voice track when a
     * non-Bluetooth open_lock_success notice arrives.
     */
    private OpenLockBean openLockBean;
    /**
     * Lock looked up from the last scanned code; message 10 needs its IMEI to notify the server.
     */
    private LockBean lockBean;
    /**
     * Set true by showRidingState and reset to false at the start of getOrder, before the server
     * says whether a ride is open.
     */
    boolean isRiding;
    /**
     * Request code given to the reflective requestPermissions call and matched in
     * onRequestPermissionsResult.
     */
    private final int PERMISSON_REQUESTCODE = 0;
    /**
     * Cleared after a denied request so later onResume calls stop asking again.
     */
    private boolean isNeedCheck = true;
    /**
     * Both are built lazily on the first download progress message and reused for later ones.
     */
    View loadingView;
    protected Dialog loadingDialog;
    /**
     * Kept so onDestroy can unregister the same listener that initBT registered.
     */
    private BluetoothStateListener btStateListener;
    /**
     * The ride in progress; its begin time feeds the start-time label and the elapsed time shown
     * by each message 8 tick.
     */
    OpenOrderBean openOrderBean;
    MapView mMapView = null;
    /**
     * True until the first camera change, which creates the location and centre markers.
     */
    private boolean mIsFirst = true;
    /**
     * True until the first location fix, which is the only fix that moves the camera.
     */
    private boolean mIsFirstShow = true;
    String type;
    /**
     * Filled from the chosen walking path in onWalkRouteSearched.
     */
    private String[] time;
    private String distance;

    //移动标志的跳动动画
    private ValueAnimator animator = null;
    //当前位置的标志
    private Marker mInitialMark;
    //移动标志
    private Marker mPositionMark;
    //高德定位
    private LocationTask mLocationTask;
    //地图逆地理编码
    private RegeocodeTask mRegeocodeTask;
    //开始点的位置
    private LatLng mStartPosition;
    //开始点的位置
    private LatLonPoint mStartPoint = null;
    //终点的位置
    private LatLonPoint mEndPoint = null;
    /**
     * Created in initAMap with this activity as listener; only walking queries are sent through
     * it.
     */
    private RouteSearch mRouteSearch;
    /**
     * Comes from the launching intent or from getUserInfo; while it is null the scan, month-card
     * banner and month-card dialog buttons do nothing.
     */
    private UserBean userBean;
    private WalkRouteResult mWalkRouteResult;
    /**
     * Route currently drawn to the selected bike; removed when another bike is picked or the
     * selection is cleared.
     */
    WalkRouteOverlay walkRouteOverlay;
    private BitmapDescriptor moveBitmap, initBitmap;
    /**
     * First entry of the promotion list from getDcSalesPromotion; passed to MonthCardActivity.
     */
    private DcSalesPromotionBean dcSalesPromotionBean;
    /**
     * The selected bike marker gets the big icon and is set back to the small one when deselected.
     */
    private BitmapDescriptor smallIdentificationBitmap, bigIdentificationBitmap;
    /**
     * Latest location fix; the location button animates the camera to it.
     */
    private LatLng initLocation;
    /**
     * Created once on the first promotion that asks for the dialog, then reused on later resumes.
     */
    private MonthCardDialog monthCardDialog;

    /**
     * The only route type that searchRouteResult acts on.
     */
    private final int ROUTE_TYPE_WALK = 3;
    //识别点是否被选中
    private boolean isClickIdentification = false;
    /**
     * Bike marker currently selected, or null when none is; onWalkRouteSearched drops results that
     * arrive while it is null.
     */
    private Marker tempMark;
    /**
     * Camera centre recorded while no bike is selected; it is the start of a bike route and the
     * point clickMap returns the camera to.
     */
    private LatLng mRecordPositon;
    /**
     * Devices found by scanBt, without duplicates; cleared before each scan attempt.
     */
    private List<BluetoothDevice> mBtItems = new ArrayList<>();
    protected BluetoothClient mBtClient;
    /**
     * MAC of the lock last connected by connectAndOpen; closeBlue disconnects it.
     */
    private String blueMac;
    /**
     * While true, Bluetooth turning on makes the listener from initBT start scanBt.
     */
    private boolean isScanning = true;

    private RelativeLayout mMonthCardLayout;
    private ImageView mCloseMonthCardIV, mMonthCardImage;

    /**
     * A marker whose object is not a BikeCoordinateBean (a park, for example) only shows its info
     * window. A bike marker becomes the single selected bike: the earlier one is reset, this one
     * grows, and after 300 ms it turns big and a walking route from the recorded centre to it is
     * searched.
     */
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            Log.e(TAG, "点击的Marker");
            Log.e(TAG, marker.getPosition() + "");
            if (!(marker.getObject() instanceof BikeCoordinateBean)) {
                //展示信息窗体
                marker.showInfoWindow();
                return true;
            }
            // Setting this keeps onCameraChangeFinish from overwriting mRecordPositon and from
            // bouncing the centre pin while the route zooms the camera.
            isClickIdentification = true;

            // Only one bike can be selected at a time; the earlier one is shrunk back and its
            // route, if its search gave one, is cleared before the new one is picked.
            if (tempMark != null) {
                tempMark.setIcon(smallIdentificationBitmap);
                if (walkRouteOverlay != null)
                    walkRouteOverlay.removeFromMap();
                tempMark = null;
            }
            // Scales the marker from 1 to 1.3 over 300 ms.
            startAnim(marker);
            // The follow-up waits 300 ms, the length of the scale animation, before swapping the
            // icon and starting the route search.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(300);
                        tempMark = marker;
                        // The route starts at the recorded camera centre, not at the GPS fix, so
                        // it relies on an earlier camera change having set mRecordPositon.
                        mStartPoint = new LatLonPoint(mRecordPositon.latitude, mRecordPositon.longitude);
                        // Moves the centre pin onto the route's start point.
                        mPositionMark.setPosition(mRecordPositon);
                        mEndPoint = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);
                        marker.setIcon(bigIdentificationBitmap);
                        marker.setPosition(marker.getPosition());
                        // The search runs asynchronously and its result arrives in
                        // onWalkRouteSearched.
                        searchRouteResult(ROUTE_TYPE_WALK, RouteSearch.WalkDefault);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                }
            }).start();
            // Returning true tells the map the click has been handled.
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView = findViewById(R.id.map);
        // The MapView gets the saved state here, which onSaveInstanceState fills.
        mMapView.onCreate(savedInstanceState);

        mMonthCardLayout = findViewById(R.id.mMonthCardLayout);
        mCloseMonthCardIV = findViewById(R.id.mCloseMonthCardIV);
        mMonthCardImage = findViewById(R.id.mMonthCardImage);

        // Bitmaps are loaded before the map is set up because the markers created from map
        // callbacks use them.
        initBitmap();
        initAMap();
        initLocation();
        // Route results from RouteTask arrive in onRouteCalculate; the listener is removed in
        // onDestroy.
        RouteTask.getInstance(getApplicationContext()).addRouteCalculateListener(this);
        // Registers handlerAction for posted Message events; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // userBean from the intent is only read when a "type" extra is present.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
            userBean = (UserBean) getIntent().getSerializableExtra("userBean");
        }
        checkVersion();
        // The client is created before initBT, which registers a state listener on it.
        mBtClient = new BluetoothClient(this);
        initBT();
        // Restores the riding panel if the server still has an open order for this user.
        getOrder();
    }

    /**
     * Runs on every onResume. On code 200 with salesPromotion "1" and a non-empty list, the first
     * entry is kept and selectBox "0" shows it as a dialog while any other selectBox value shows
     * the banner image. When there is no promotion the banner is hidden and any dialog dismissed;
     * a non-200 code changes nothing.
     */
    private void getDcSalesPromotion() {
        UserModel.getDcSalesPromotion(new ProgramSubscriber<HttpResult<HomeDcSalesPromotionBean>>() {
            @Override
            public void onNext(HttpResult<HomeDcSalesPromotionBean> promotionHttpResult) {
                if (promotionHttpResult.getCode() == 200) {
                    if (promotionHttpResult.getData().getSalesPromotion().equals("1") && promotionHttpResult.getData().getArr() != null && promotionHttpResult.getData().getArr().size() > 0) {

                        dcSalesPromotionBean = promotionHttpResult.getData().getArr().get(0);
                        if (promotionHttpResult.getData().getSelectBox().equals("0")) {
                            // The listener is attached only when the dialog is first created,
                            // since the same instance is reused on later calls.
                            if (monthCardDialog == null) {
                                monthCardDialog = new MonthCardDialog(MainActivity.this, dcSalesPromotionBean);
                                monthCardDialog.setOnClickListener(new MonthCardDialog.DialogClick() {
                                    @Override
                                    public void onMainClick(DcSalesPromotionBean dcSalesPromotionBean) {
                                        // Logged-in users with a deposit above zero go to
                                        // MonthCardActivity, those without one get a toast, and
                                        // users not logged in go to the phone login screen.
                                        if (AppUtils.isLogin()) {
                                            if (userBean == null)
                                                return;
                                            if (userBean.getDeposit() > 0) {
                                                Intent intent = new Intent(MainActivity.this, MonthCardActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("dcSalesPromotionBean", dcSalesPromotionBean);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {
                                                viewDelegate.toast("你还未交押金,请先交纳押金");
                                            }


                                        } else {
                                            startActivity(new Intent(MainActivity.this, PhoneLogonActivity.class));

                                        }
                                    }

                                    @Override
                                    public void onDialogDismissClick() {
                                        // Dismissing the dialog brings the banner back so the
                                        // offer stays reachable.
                                        mMonthCardLayout.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                            // The banner is hidden while the dialog form of the offer is up.
                            mMonthCardLayout.setVisibility(View.GONE);
                            // Keeps a second onResume from showing the same fragment again while
                            // it is already added or still leaving.
                            if (!monthCardDialog.isAdded() && !monthCardDialog.isVisible() && !monthCardDialog.isRemoving())
                                monthCardDialog.show(getSupportFragmentManager());
                        } else {
                            // The banner image path from the promotion is joined to the server's
                            // base address before loading.
                            ImageLoader.getInstance().displayImage("https://www.scenic-bike.example/" + dcSalesPromotionBean.getMainImg2(), mMonthCardImage);
                            mMonthCardLayout.setVisibility(View.VISIBLE);
                        }

                    } else {
                        mMonthCardLayout.setVisibility(View.GONE);
                        if (monthCardDialog != null) {
                            monthCardDialog.dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        // Returns early when update info with the same or a higher version code has already been
        // handled, so repeated message 3 events do not raise the dialog again.
        if (checkUpdateBean != null && checkUpdateBean.getVersionCode() >= CommonConstant.checkUpdateBean.getVersionCode())
            return;
        checkUpdateBean = CommonConstant.checkUpdateBean;
        if (checkUpdateBean != null) {
            // A version code of -1 for the installed app means it could not be read, so no
            // comparison is made.
            if (CommonUtils.getVersionCode(this) == -1) return;
            // The dialog is shown only when the server's version code is higher than the installed
            // one, for example 12 against 11.
            if (checkUpdateBean.getVersionCode() > CommonUtils.getVersionCode(this)) {
                showVersionDialog(checkUpdateBean);
            }
        }
    }

    /**
     * 显示版本信息对话框
     */
    private void showVersionDialog(final CheckUpdateBean checkUpdate) {
        // Cancel dismisses the dialog and, when toUpdate is "Y", closes every activity, so
        // declining a required update quits the app; update hands the download path to
        // ConnectService.
        final Dialog dialog = new BaseDialog(MainActivity.this, R.style.BaseDialog, R.layout.dialog_update_version);
        TextView tv_update_info = dialog.findViewById(R.id.tv_update_version_info);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_update = dialog.findViewById(R.id.tv_update);
        dialog.setOnDismissListener(this);
        tv_update_info.setText(checkUpdate.getDescription());
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if ("Y".equals(checkUpdate.getToUpdate())) {
                    //退出应用程序
                    AppManager.getAppManager().finishAllActivity();
                }
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ConnectService.class);
                // The type marks the intent as an update request and the url extra carries the
                // download path.
                intent.setType("cn.valnonor.lszyapp.update");
                intent.putExtra("url", checkUpdate.getDownloadPath());
                startService(intent);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * 初始化标志的图片
     */
    private void initBitmap() {
        // Descriptors are created once and shared by every marker that uses them.
        initBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.location_marker);
        moveBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_loaction_start);
        smallIdentificationBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.stable_cluster_marker_one_normal1);
        bigIdentificationBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.stable_cluster_marker_one_normal1);
    }


    /**
     * The null check stops the map and route search from being set up twice. Zoom buttons are
     * hidden, and pinch zoom keeps the map centre fixed so the centre pin stays over the same
     * place.
     */
    private void initAMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setGestureScaleByMapCenter(true);
            aMap.setOnMapTouchListener(this);
            aMap.setOnMapLoadedListener(this);
            aMap.setOnCameraChangeListener(this);
            aMap.setOnMapClickListener(this);
            aMap.setOnMarkerClickListener(markerClickListener);
            aMap.setInfoWindowAdapter(this);

        }
    }

    /**
     * LocationTask is a shared instance; locating begins in onMapLoaded. The regeocode task gets
     * its listener on every camera change.
     */
    private void initLocation() {
        mLocationTask = LocationTask.getInstance(getApplicationContext());
        mLocationTask.setOnLocationGetListener(this);
        mRegeocodeTask = new RegeocodeTask(getApplicationContext());
    }

    /**
     * The scale lasts 300 ms, the same delay the marker click waits before turning the marker big.
     */
    private void startAnim(final Marker marker) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.3f, 1, 1.3f);
        scaleAnimation.setDuration(300);
        marker.setAnimation(scaleAnimation);
        marker.startAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runtime permission checks apply only when both the device and the target SDK are at API
        // 23 or higher.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getApplicationInfo().targetSdkVersion >= 23) {
                if (isNeedCheck) {
                    checkPermissions(needPermissions);
                }
            }
        }
        getDcSalesPromotion();
        mMapView.onResume();
        // Raising both pins keeps them drawn above the bike and park markers added since.
        if (mInitialMark != null) {
            mInitialMark.setToTop();
        }
        if (mPositionMark != null) {
            mPositionMark.setToTop();
        }

        // An empty stored token means logged out; otherwise the user is fetched again and the push
        // alias is set to the user id.
        token = App.getShareSetting().loadString("token");
        if (CommonUtils.isEmpty(token)) {
            setUserType(USER_LOGON);
        } else {
            getUserInfo();
            JPushInterface.setAlias(this, AppUtils.getUserId(), new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    // The alias callback only logs the result.
                    Logger.d(alias);

                }
            });
        }
        // Deposit info is fetched and saved only while AppUtils.getComPhone() returns empty.
        if (CommonUtils.isEmpty(AppUtils.getComPhone()))
            getDeposit();
    }

    /**
     * Resets the screen to the idle state first: riding panel and voice toggle hidden, scan button
     * shown, tick timer stopped. Then it asks the server for an open order, and only a non-null
     * order brings the riding state back. It runs at startup and after a Bluetooth unlock is
     * reported.
     */
    private void getOrder() {
        isRiding = false;
        long currentTime = System.currentTimeMillis();
        long beginTime = openOrderBean == null ? currentTime : openOrderBean.getBeginTime();
        long elapsedMillis = System.currentTimeMillis() - beginTime;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        viewDelegate.getRlRiding().setVisibility(View.GONE);
        viewDelegate.getmVideoStateLayout().setVisibility(View.GONE);
        viewDelegate.get(R.id.iv_main_scan_open).setVisibility(View.VISIBLE);
        UserModel.selectOpenOrder(new ProgramSubscriber<HttpResult<OpenOrderBean>>() {
            @Override
            public void onNext(HttpResult<OpenOrderBean> openOrderBeanHttpResult) {
                com.orhanobut.logger.Logger.e("获取订单信息成功");
                com.orhanobut.logger.Logger.e("订单信息:" + openOrderBeanHttpResult.toString());
                if (openOrderBeanHttpResult.getData() != null) {
                    openOrderBean = openOrderBeanHttpResult.getData();
                    showRidingState();
                }
            }
        });
    }

    /**
     * Starts a Timer that posts message 8 every second after a one-second delay; handlerAction
     * turns each tick into the elapsed ride time on the main thread. It expects openOrderBean to
     * be set, because the start-time label reads its begin time.
     */
    private void showRidingState() {
        //启动定时器
        isRiding = true;
        // Any earlier timer is cancelled first so ticks from two timers never overlap.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The tick goes through EventBus, and the MAIN thread mode on handlerAction lets
                // the timer thread update views safely.
                Message message = new Message();
                message.what = 8;
                EventBus.getDefault().post(message);
            }
        }, 1000, 1000);
        viewDelegate.get(R.id.iv_main_scan_open).setVisibility(View.GONE);
        viewDelegate.getRlRiding().setVisibility(View.VISIBLE);
        viewDelegate.getmVideoStateLayout().setVisibility(View.VISIBLE);
        viewDelegate.getmVideoStateLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label always names the action the next tap will take, so after pausing it
                // offers to turn the explanation on.
                if (musicIsPlaying) {
                    pauseMusic();
                    viewDelegate.getmVideoStateIV().setImageResource(R.drawable.icon_main_video_pause);
                    viewDelegate.getmVideoStateTV().setText("打开语音讲解");
                } else {
                    playMusic();
                    viewDelegate.getmVideoStateIV().setImageResource(R.drawable.icon_main_video_play);
                    viewDelegate.getmVideoStateTV().setText("关闭语音讲解");
                }
            }
        });
        // The panel opens assuming the voice explanation is playing.
        viewDelegate.getmVideoStateIV().setImageResource(R.drawable.icon_main_video_play);
        viewDelegate.getmVideoStateTV().setText("关闭语音讲解");
        viewDelegate.getTvStartTime().setText(getString(R.string.open_lock_time) + CommonUtils.formatLong(openOrderBean.getBeginTime()));
        // The bike number shown is the lock number saved when the QR code was scanned.
        viewDelegate.getTvRidingBikeNumber().setText(getString(R.string.riding_bike_number) + AppUtils.getLockNumber());
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // All listed views send their clicks to onClick below.
        viewDelegate.setOnClickListener(this, R.id.iv_title_menu, R.id.iv_title_search, R.id.tv_main_user_state_action, R.id.iv_main_location, R.id.iv_main_scan_open, R.id.iv_main_service, R.id.iv_title_gift, R.id.bt_confirm, R.id.mCloseMonthCardIV, R.id.mMonthCardLayout);
    }

    @Override
    protected void initModel() {

    }

    @Override
    public void onClick(View v) {
        //未登录,跳转页面
        if (!AppUtils.isLogin()) {
            readyGo(PhoneLogonActivity.class);
            AppManager.getAppManager().finishAllActivity();
            return;
        }
        switch (v.getId()) {
            case R.id.mMonthCardLayout:
                if (userBean == null)
                    return;
                if (userBean.getDeposit() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dcSalesPromotionBean", dcSalesPromotionBean);
                    readyGo(MonthCardActivity.class, bundle);
                } else {
                    viewDelegate.toast("你还未交押金,请先交纳押金");
                }

                break;
            case R.id.iv_title_menu:

                readyGo(UserInfoActivity.class);
                break;
            case R.id.iv_title_search:
                readyGo(DestinationActivity.class);
                break;
            case R.id.iv_title_gift:
                readyGo(GiftActivity.class);
                break;
            case R.id.tv_main_user_state_action:
                // Only logged-out and no-deposit users have an action on this button; the other
                // states do nothing.
                switch (userType) {
                    case USER_LOGON:
                        logon();
                        break;
                    case USER_NO_DEPOSIT:
                        paymentDeposit();
                        break;
                    case USER_CAN_RIDE:
                        break;
                    case USER_NO_BALANCE:
                        break;
                    case USER_NO_REAL_NAME_AUTH:
                        break;
                    default:
                        break;

                }
                break;
            case R.id.iv_main_location:
                clickRefresh();
                break;
            case R.id.iv_main_scan_open:
                // Scanning needs a loaded user with a deposit above zero. A balance of zero or
                // less blocks the ride and opens the wallet only when effective is "0"; any other
                // effective value lets a zero balance through.
                if (userBean == null) return;
                if (!(userBean.getDeposit() > 0)) {
                    viewDelegate.toast(getResources().getString(R.string.user_no_deposit));
                    return;
                }
                if (!(userBean.getAvailableAmount() > 0) && userBean.getEffective().equals("0")) {
                    viewDelegate.toast(getResources().getString(R.string.no_balance_can_not_ride));
                    readyGo(YourWalletActivity.class);
                    return;
                }
                // A Bluetooth scan starts alongside the QR scan, on a cleared device list. If
                // Bluetooth is off it is switched on, and the state listener from initBT starts
                // scanBt once it turns on because isScanning is true.
                isScanning = true;
                mBtItems.clear();
                if (!mBtClient.isBluetoothOpened()) {
                    mBtClient.openBluetooth();
                } else {
                    scanBt();
                }
                // The QR scanner opens only after the range notice is confirmed, and its result
                // returns to onActivityResult under REQUEST_CODE.
                viewDelegate.showOneButtonAlert("T-bike单车仅在景区有限范围内骑行，请勿骑出景区", "确定", new OnItemClickListener() {

                    @Override
                    public void onItemClick(Object o, int position) {
                        Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });


                break;
            case R.id.iv_main_service:
                showDialog();
                break;
            case R.id.bt_confirm:
                // Hides the end-of-ride summary shown after a lock closes.
                viewDelegate.getRlRideEnd().setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void logon() {
        readyGo(PhoneLogonActivity.class);
    }

    private void paymentDeposit() {
        readyGo(PaymentDepositActivity.class);
    }

    /**
     * Logs in again with the stored token, saves the user, sets the push alias and picks the user
     * state: a deposit of 0 or less gives USER_NO_DEPOSIT, anything higher gives USER_CAN_RIDE.
     */
    private void getUserInfo() {
        UserModel.postloginByToken(new ProgramSubscriber<HttpResult<UserBean>>() {
            @Override
            public void onNext(HttpResult<UserBean> userBeanHttpResult) {
                JPushInterface.setAlias(getApplicationContext(), userBeanHttpResult.getData().getId(),
                        null);

                userBean = userBeanHttpResult.getData();
                AppUtils.saveUserInfo(userBeanHttpResult.getData());
                if (!(userBean.getDeposit() > 0)) {
                    setUserType(USER_NO_DEPOSIT);
                } else {
                    setUserType(USER_CAN_RIDE);
                }
            }
        });


    }

    /**
     * Only caches the deposit info through AppUtils; nothing on screen changes.
     */
    private void getDeposit() {
        UserModel.getDeposit(new ProgramSubscriber<HttpResult<DepositBean>>() {
            @Override
            public void onNext(HttpResult<DepositBean> depositBeanHttpResult) {
                AppUtils.saveDeposit(depositBeanHttpResult.getData());
            }
        });
    }

    /**
     * Keeps the stored state and the status bar on screen in step.
     */
    private void setUserType(int userType) {
        this.userType = userType;
        viewDelegate.setUserState(userType);
    }

    /**
     * Used for the QR scanner result and also passed as the request code to EasyPermissions.
     */
    public static final int REQUEST_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the scanned text from result_string. If it contains "=", only the part after the
        // last "=" is kept: "a=b=123" becomes "123", and text without "=" is kept whole. Result
        // type 1 saves that lock number and looks the lock up; type 2 reports that no code could
        // be read.
        if (requestCode == REQUEST_CODE) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String content = bundle.getString("result_string");
                if (CommonUtils.isEmpty(content)) {
                    viewDelegate.toast(getString(R.string.scan_qr_error));
                    return;
                }
                if (content.contains("=")) {
                    String[] split = content.split("=");
                    content = split[split.length - 1];
                }
                com.orhanobut.logger.Logger.e("锁Num:" + content);
                if (bundle.getInt("result_type") == 1) {
                    String codeUrl = bundle.getString("result_string");
                    AppUtils.saveLockNumber(content);
                    checkLockInfo(content);
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(MainActivity.this, R.string.can_not_get_qrcode, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * 执行2g开锁
     */
    private void open2GLock(String lockNum) {
        // Sends the lock number with the current coordinates, or empty strings when no location
        // has arrived yet. Success keeps the OpenLockBean, whose speech plays on
        // open_lock_success, and opens OpenLockActivity; a failure shows the server's message.
        com.orhanobut.logger.Logger.e("执行2G开锁");
        String lon = App.getApp().amapLocation == null ? "" : App.getApp().amapLocation.getLongitude() + "";
        String lat = App.getApp().amapLocation == null ? "" : App.getApp().amapLocation.getLatitude() + "";
        UserModel.openLockScan(new ProgramSubscriber<HttpResult<OpenLockBean>>() {
            @Override
            public void onErr(ApiException ex) {
                super.onErr(ex);
                com.orhanobut.logger.Logger.e("2G开锁失败:");
                viewDelegate.toast(ex.getMsg());
            }

            @Override
            public void onNext(HttpResult<OpenLockBean> openLockBeanHttpResult) {
                com.orhanobut.logger.Logger.e("2G开锁成功:" + openLockBeanHttpResult.getData().toString());
                openLockBean = openLockBeanHttpResult.getData();
                readyGo(OpenLockActivity.class);
            }
        }, lockNum, lon, lat);
    }

    /**
     * 检查锁的信息
     */
    private void checkLockInfo(final String content) {
        // usestatus "1" sends the lock to a Bluetooth connect and any other value to the network
        // unlock, which gets the scanned number.
        com.orhanobut.logger.Logger.e("锁编号:" + content);
        UserModel.getLockByLocknum(new ProgramSubscriber<HttpResult<LockBean>>() {
            @Override
            public void onErr(ApiException ex) {
                super.onErr(ex);
                viewDelegate.toast(ex.getMsg());
            }

            @Override
            public void onNext(HttpResult<LockBean> lockBeanHttpResult) {
                // Clearing isOpen lets the next Bluetooth open_lock_success notice reach the
                // server again.
                isOpen = false;
                lockBean = lockBeanHttpResult.getData();
                com.orhanobut.logger.Logger.e("锁信息:" + lockBean.toString());
                if (lockBeanHttpResult.getData().getUsestatus().equals("1")) {
                    connectAndOpen(lockBeanHttpResult.getData());
                } else {
                    open2GLock(content);
                }
            }
        }, content);
    }

    /**
     * 展示客服
     */
    private void showDialog() {
        // Bottom sheet with three entries: illegal parking and fault reports both open
        // ProblemDetailActivity with a type and title, and the third opens CallCenterActivity;
        // each one dismisses the sheet after starting its screen.
        final Dialog dialog = DialogUtils.getDownToUpDialog(this, R.layout.alert_dialog_call_center);
        LinearLayout ll_report_illegal_parking = dialog.findViewById(R.id.ll_report_illegal_parking);
        LinearLayout ll_repore_fault = dialog.findViewById(R.id.ll_report_fault);
        LinearLayout ll_call_center = dialog.findViewById(R.id.ll_call_center);
        ll_report_illegal_parking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String title = getString(R.string.report_illegal_parking);
                bundle.putInt("type", CallCenterActivity.REPORT_ILLDAGAL);
                bundle.putString("title", title);
                readyGo(ProblemDetailActivity.class, bundle);
                dialog.dismiss();
            }
        });
        ll_repore_fault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String title = getString(R.string.report_fault);
                bundle.putInt("type", CallCenterActivity.REPORT_FAULT);
                bundle.putString("title", title);
                readyGo(ProblemDetailActivity.class, bundle);
                dialog.dismiss();
            }
        });
        ll_call_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(CallCenterActivity.class);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Bluetooth cleanup runs before super, then the markers, map, location task, route
        // listener, tick timer and media player are released. The timer must be cancelled because
        // its task would keep posting tick messages.
        if (mBtClient != null) {
            if (btStateListener != null)
                mBtClient.unregisterBluetoothStateListener(btStateListener);
            mBtClient.stopSearch();
        }
        super.onDestroy();
        Utils.removeMarkers();

        mMapView.onDestroy();
        mLocationTask.onDestroy();
        RouteTask.getInstance(getApplicationContext()).removeRouteCalculateListener(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onPause() {
        // Scanning stops whenever the screen leaves the foreground.
        mBtClient.stopSearch();
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the MapView restore its state in onCreate.
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * Requests only the permissions findDeniedPermissions reports, calling requestPermissions by
     * reflection, and the answer arrives in onRequestPermissionsResult. Any exception from the
     * reflective calls ends the check without a request.
     */
    private void checkPermissions(String... permissions) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                List<String> needRequestPermissonList = findDeniedPermissions(permissions);
                if (null != needRequestPermissonList
                            && needRequestPermissonList.size() > 0) {
                    String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);
                    Method method = getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});
                    method.invoke(this, array, PERMISSON_REQUESTCODE);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * A permission is listed when it is not granted or when the system says a rationale should be
     * shown. For example, a granted CAMERA with no rationale is left out. Below API 23 the list is
     * always empty.
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            try {
                for (String perm : permissions) {
                    Method checkSelfMethod = getClass().getMethod("checkSelfPermission", String.class);
                    Method shouldShowRequestPermissionRationaleMethod = getClass().getMethod("shouldShowRequestPermissionRationale",
                                String.class);
                    if ((Integer) checkSelfMethod.invoke(this, perm) != PackageManager.PERMISSION_GRANTED
                                || (Boolean) shouldShowRequestPermissionRationaleMethod.invoke(this, perm)) {
                        needRequestPermissonList.add(perm);
                    }
                }
            } catch (Throwable e) {

            }
        }
        return needRequestPermissonList;
    }

    /**
     * True only when every result is granted; an empty array also gives true.
     */
    private boolean verifyPermissions(int[] grantResults) {

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSON_REQUESTCODE) {
            // One denied result shows the settings dialog and stops further automatic requests.
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must either close this screen or open the app
     * settings.
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("");
        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI opens the details page of this app.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {


    }

    /**
     * Runs after each camera move. While no bike is selected the new centre becomes
     * mRecordPositon. Bikes and parks are loaded around the centre, the first call creates both
     * pins, and the centre pin bounces unless a bike is selected.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (!isClickIdentification) {
            mRecordPositon = cameraPosition.target;
        }
        mStartPosition = cameraPosition.target;
        // The listener is attached before the search so the regeocode result reaches
        // onRegecodeGet.
        mRegeocodeTask.setOnLocationGetListener(this);

        mRegeocodeTask.search(mStartPosition.latitude, mStartPosition.longitude);
        Utils.addBikes(aMap, mStartPosition);
        Utils.addPark(aMap, mStartPosition);
        if (mIsFirst) {
            createInitialPosition(cameraPosition.target.latitude, cameraPosition.target.longitude);
            createMovingPosition();
            mIsFirst = false;
        }

        if (mInitialMark != null) {
            mInitialMark.setToTop();
        }
        if (mPositionMark != null) {
            mPositionMark.setToTop();
            if (!isClickIdentification) animMarker();
        }
    }

    /**
     * 地图加载成功的回调事件
     */
    @Override
    public void onMapLoaded() {
        // Locating starts only once the map has loaded, so the first fix can move a ready camera.
        mLocationTask.startLocate();
    }

    /**
     * 设置初始位置Marker
     *
     * @param latitude
     * @param longitude
     */
    private void createInitialPosition(double latitude, double longitude) {
        // The marker is anchored at its centre, placed at the first camera target, and then moved
        // by later location fixes; it cannot be clicked.
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.anchor(0.5f, 0.5f);
        markerOption.position(new LatLng(latitude, longitude));
        markerOption.icon(initBitmap);
        mInitialMark = aMap.addMarker(markerOption);
        mInitialMark.setClickable(false);
    }

    /**
     * The LatLng given here is replaced at once by setPositionByPixels, which fixes the marker at
     * the view's centre pixel, such as (540, 960) on a 1080 by 1920 view, so it stays at screen
     * centre as the map moves.
     */
    private void createMovingPosition() {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(0, 0));
        markerOption.icon(moveBitmap);
        mPositionMark = aMap.addMarker(markerOption);
        mPositionMark.setPositionByPixels(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
        mPositionMark.setClickable(false);
    }

    /**
     * 路径规划完成的回调事件
     *
     * @param cost     耗费
     * @param distance 距离
     * @param duration 时间
     */
    @Override
    public void onRouteCalculate(float cost, float distance, int duration) {
        // The destination held by RouteTask becomes the recorded position, clickMap deselects any
        // bike and moves the camera there at zoom 17, and the end point is cleared so the same
        // target is not used again.
        Log.e(TAG, "cost" + cost + "---distance" + distance + "---duration" + duration);
        PositionEntity end = RouteTask.getInstance(getApplicationContext()).getEndPoint();
        mRecordPositon = new LatLng(end.latitue, end.longitude);
        clickMap();
        RouteTask.getInstance(getApplicationContext()).setEndPoint(null);
    }

    /**
     * 地图触摸事件回调
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Two or more fingers turn off panning so a pinch only zooms around the centre; one finger
        // turns it back on.
        if (motionEvent.getPointerCount() >= 2) {
            aMap.getUiSettings().setScrollGesturesEnabled(false);
        } else {
            aMap.getUiSettings().setScrollGesturesEnabled(true);
        }
    }

    /**
     * Marker动画
     */
    private void animMarker() {
        // The animator is built once with the view height at that moment and then reused. It lifts
        // the pin 30 px and brings it back, 150 ms each way: with a 1920 px view it goes from y
        // 960 to 930 and back to 960. When it ends the pin icon is set to moveBitmap.
        if (animator != null) {
            animator.start();
            return;
        }
        animator = ValueAnimator.ofFloat(mMapView.getHeight() / 2, mMapView.getHeight() / 2 - 30);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(150);
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mPositionMark.setPositionByPixels(mMapView.getWidth() / 2, Math.round(value));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mPositionMark.setIcon(moveBitmap);
            }
        });
        animator.start();
    }

    /**
     * 结束Marker动画
     */
    private void endAnim() {
        // Jumps a running bounce to its end, which also runs the end listener.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }

    // 只查询步行路线，其余三种路线的回调不会到来
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // The bike was deselected (a tap on the map) before its route came, so none is shown.
        if (tempMark == null) return;
        // Only a successful search with a non-null path list draws anything, and only its first
        // path is used.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null) {
            if (result.getPaths().size() > 0) {
                mWalkRouteResult = result;
                final WalkPath walkPath = mWalkRouteResult.getPaths().get(0);
                walkRouteOverlay = new WalkRouteOverlay(
                        this, aMap, walkPath,
                        mWalkRouteResult.getStartPos(),
                        mWalkRouteResult.getTargetPos());
                // Clearing the overlay first means addToMap starts from an empty overlay.
                walkRouteOverlay.removeFromMap();
                walkRouteOverlay.addToMap();
                // The camera move this makes leaves mRecordPositon alone because
                // isClickIdentification is still true.
                walkRouteOverlay.zoomToSpan();
                int dis = (int) walkPath.getDistance();
                int dur = (int) walkPath.getDuration();
                // The time array and length are kept in fields; the marker title combines the
                // friendly time with the length in brackets.
                time = AMapUtil.getFriendlyTimeArray(dur);
                distance = AMapUtil.getFriendlyLength(dis);
                String des = AMapUtil.getFriendlyTime(dur) + "(" + AMapUtil.getFriendlyLength(dis) + ")";
                // Non-park markers get the map's default info window, so the title is what the
                // user sees.
                tempMark.setTitle(des);
                tempMark.showInfoWindow();
                Log.e(TAG, des);
            } else if (result != null) {
                result.getPaths();
            }
        }
    }

    /**
     * Needs a start point and sends a walking query asynchronously; results arrive in
     * onWalkRouteSearched.
     */
    public void searchRouteResult(int routeType, int mode) {
        if (mStartPoint == null) {
            ToastUtil.show(this, getString(R.string.location_loading));
            return;
        }
        if (mEndPoint == null) {
            ToastUtil.show(this, getString(R.string.target_not_set));
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);

        if (routeType == ROUTE_TYPE_WALK) {// 步行路径规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, mode);
            mRouteSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }

    /**
     * 地图点击事件回调
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map clears the selected bike and its route and returns the camera to the
        // recorded position.
        clickMap();
    }

    /**
     * The location button clears the selection and animates to the latest fix at zoom 17; before
     * any fix it only clears the selection.
     */
    private void clickRefresh() {
        clickInitInfo();
        if (initLocation != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(initLocation, 17f);
            aMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Like clickRefresh but the camera goes back to mRecordPositon, the centre recorded before a
     * bike was selected.
     */
    private void clickMap() {
        clickInitInfo();
        if (mRecordPositon != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mRecordPositon, 17f);
            aMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Clearing isClickIdentification lets the next camera change record its centre and bounce the
     * pin again.
     */
    private void clickInitInfo() {
        isClickIdentification = false;
        if (tempMark != null) {
            tempMark.setIcon(smallIdentificationBitmap);
            tempMark.hideInfoWindow();
            tempMark = null;
        }
        if (walkRouteOverlay != null)
            walkRouteOverlay.removeFromMap();

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Only park markers get the custom view; returning null for the rest hands them to
        // getInfoContents and the map's default window.
        if (marker.getObject() instanceof ParkBean) {
            View infoWindow = getLayoutInflater().inflate(
                    R.layout.info_window_park, null);
            render(marker, infoWindow);
            return infoWindow;
        } else {
            return null;
        }

    }

    /**
     * 自定义infowindow窗口
     */
    public void render(Marker marker, View view) {
        // Shows the park name from the ParkBean attached to the marker.
        TextView mTitleTV = view.findViewById(R.id.mTitleTV);
        // 渲染标题
        mTitleTV.setText(((ParkBean) marker.getObject()).getParkName());

    }

    @Override
    public View getInfoContents(Marker marker) {
        Log.e(TAG, "getInfoContents");
        return null;
    }

    @Override
    public void onLocationGet(PositionEntity position) {
        // The fix becomes RouteTask's start point, used by its route calculations.
        RouteTask.getInstance(getApplicationContext()).setStartPoint(position);
        mStartPosition = new LatLng(position.latitue, position.longitude);

        if (mIsFirstShow) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mStartPosition, 17f);
            aMap.animateCamera(cameraUpdate);
            mIsFirstShow = false;
        }
        // mInitialMark is created on the first camera change, so a fix arriving before that moves
        // no marker. The camera is moved to the user only on the first fix; later fixes move only
        // the marker.
        if (mInitialMark != null)
            mInitialMark.setPosition(mStartPosition);
        // Every fix updates the target of the location button.
        initLocation = mStartPosition;
    }

    @Override
    public void onRegecodeGet(PositionEntity position) {
    }

    private void pauseMusic() {
        // The flag is cleared even when no player exists yet, so the voice toggle stays
        // consistent.
        musicIsPlaying = false;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * The state the voice toggle wants, set even when there is no track to play.
     */
    private boolean musicIsPlaying = false;
    /**
     * URI of the speech track; an empty value means nothing plays.
     */
    private String currentSong = "";

    /**
     * Sets the flag and returns early when there is no track. The player is created once and reset
     * each time so the source can change. Preparing is asynchronous and playback starts in the
     * prepared callback, so resuming after a pause restarts the track from the beginning.
     */
    private void playMusic() {
        musicIsPlaying = true;

        if (CommonUtils.isEmpty(currentSong)) return;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(this, Uri.parse(currentSong));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
    }

    private MediaPlayer mediaPlayer;
    private Timer timer;
    /**
     * Set when a Bluetooth unlock has been reported to the server, so a repeated notice is
     * ignored; cleared by checkLockInfo and by a closed lock.
     */
    private boolean isOpen = false;

    /**
     * Codes handled: 3 rechecks the version, 7 carries a lock notice, 8 is the ride tick, 9 a
     * failed unlock, 10 a lock close, and 4 the download progress in arg1. Delivery is on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerAction(Message message) {
        switch (message.what) {
            case 3:
                checkVersion();
                break;
            case 7:
                NoticeBean noticeBean = (NoticeBean) message.obj;
                switch (noticeBean.getType()) {
                    case "open_lock_success":
                        // A local order starting now lets the ride timer run at once; for a
                        // Bluetooth lock it is later replaced by getOrder with the server's order.
                        openOrderBean = new OpenOrderBean(System.currentTimeMillis(), "");
                        showRidingState();
                        // For a Bluetooth lock, the server is told of the unlock once. Its reply
                        // supplies the speech track, and getOrder then reloads the order.
                        if (noticeBean.getLocktype().equals("blue_lock")) {
                            if (isOpen) {
                                com.orhanobut.logger.Logger.e("已开锁");
                                return;
                            }
                            com.orhanobut.logger.Logger.e("未开锁");
                            isOpen = true;
                            String lon = App.getApp().amapLocation == null ? "" : App.getApp().amapLocation.getLongitude() + "";
                            String lat = App.getApp().amapLocation == null ? "" : App.getApp().amapLocation.getLatitude() + "";
                            com.orhanobut.logger.Logger.e("蓝牙开锁成功，通知服务器");
                            UserModel.blueOpenNotice(new ProgramSubscriber<HttpResult<List<String>>>() {
                                @Override
                                public void onNext(HttpResult<List<String>> stringHttpResult) {
                                    com.orhanobut.logger.Logger.e("蓝牙开锁成功，通知服务器成功，获取订单");
                                    // Only the first entry of the returned list is used as the
                                    // speech track; an empty list plays nothing.
                                    currentSong = stringHttpResult.getData().isEmpty() ? "" : stringHttpResult.getData().get(0);
                                    playMusic();
                                    getOrder();
                                }
                            }, AppUtils.getLockNumber(), lon, lat);

                        } else {//2G开锁成功,播放返回的语音
                            // For the non-blue path the speech comes from the OpenLockBean saved
                            // by open2GLock; without that scan in this activity nothing plays.
                            currentSong = openLockBean == null ? "" : openLockBean.getSpeech();
                            playMusic();
                        }
                        break;

                    case "close_lock_success":
                        // The lock close ends the Bluetooth link and the tick timer, then reports
                        // the close with the notice data and coordinates; the reply fills the
                        // end-of-ride panel with amount, end time and bike number and brings back
                        // the scan button.
                        closeBlue();
                        com.orhanobut.logger.Logger.e("关锁成功11111111");
                        viewDelegate.toast(getString(R.string.close_success));
                        isOpen = false;
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        String lon = App.getApp().amapLocation == null ? "" : App.getApp().amapLocation.getLongitude() + "";
                        String lat = App.getApp().amapLocation == null ? "" : App.getApp().amapLocation.getLatitude() + "";
                        UserModel.closeLock(new ProgramSubscriber<HttpResult<ExpensesRecordBean>>() {
                            @Override
                            public void onNext(HttpResult<ExpensesRecordBean> expensesRecordBeanHttpResult) {
                                ExpensesRecordBean expensesRecordBean = expensesRecordBeanHttpResult.getData();
                                viewDelegate.getRlRideEnd().setVisibility(View.VISIBLE);
                                viewDelegate.getRlRiding().setVisibility(View.GONE);
                                viewDelegate.getmVideoStateLayout().setVisibility(View.GONE);
                                viewDelegate.getTvSpand().setText("¥" + expensesRecordBean.getExpensesAmount());
                                viewDelegate.getTvOverTime().setText(getString(R.string.end_time) + CommonUtils.formatLong(expensesRecordBean.getEndTime()));
                                viewDelegate.getTvBikeNumber().setText(getString(R.string.riding_bike_number) + expensesRecordBean.getLockNumber());
                                viewDelegate.get(R.id.iv_main_scan_open).setVisibility(View.VISIBLE);

                            }
                        }, noticeBean.getData(), lon, lat);
                        break;

                }
                break;
            //开锁失败
            case 9:
                // A failed unlock also drops the Bluetooth link so the next scan starts fresh.
                viewDelegate.toast("开锁失败");
                closeBlue();
                break;
            case 10:
                // Needs both a looked-up lock and a non-empty IMEI; only then is the server
                // notified and the Bluetooth link dropped.
                if (lockBean == null)
                    return;
                com.orhanobut.logger.Logger.e("关锁成功222222222222");
                if (CommonUtils.isEmpty(lockBean.getImei()))
                    return;
                UserModel.notice(new ProgramSubscriber<HttpResult<String>>() {
                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {

                    }
                }, lockBean.getImei());
                closeBlue();
                break;
            case 8:
                // Elapsed time is measured from the order's begin time. A ride begun 65,000 ms ago
                // gives 65 seconds to secToTime, and a missing order gives 0.
                long currentTime = System.currentTimeMillis();
                long beginTime = openOrderBean == null ? currentTime : openOrderBean.getBeginTime();
                long elapsedMillis = System.currentTimeMillis() - beginTime;
                viewDelegate.getTvRidingTime().setText(CommonUtils.secToTime((int) (elapsedMillis / 1000)));
                break;
            case 4:
                // arg1 is the download percentage handed to the progress dialog.
                int process = message.arg1;
                showLoadingDialog(process);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen and every other activity, leaving the app.
        finish();
        AppManager.getAppManager().finishAllActivity();
    }


    /**
     * 显示下载进度对话框
     */
    public void showLoadingDialog(int process) {
        // The dialog is built once and cannot be cancelled by back or outside taps. Each call
        // updates the bar and text. A value of 45 shows or keeps the dialog, and anything above
        // 99, such as 100, dismisses it.
        if (loadingDialog == null) {
            loadingView = LayoutInflater.from(this).inflate(R.layout.custom_download_layout, null);
            loadingDialog = new AlertDialog.Builder(this)
                    .setTitle("")
                    .setView(loadingView)
                    .create();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    finish();
                }
            });
        }
        ProgressBar pb = loadingView.findViewById(R.id.pb);
        TextView tv_progress = loadingView.findViewById(R.id.tv_progress);
        tv_progress.setText(String.format(getString(R.string.versionchecklib_progress), process));
        pb.setProgress(process);
        if (process > 99) {
            loadingDialog.dismiss();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Location permission that Bluetooth scanning needs on API 23 and higher.
     */
    String[] locPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    protected boolean checkLocationPermission() {
        return EasyPermissions.hasPermissions(this, locPermissions);
    }

    protected void reqLocationPermission() {
        EasyPermissions.requestPermissions(this, "Android 6.0以上扫描蓝牙需要该权限", REQUEST_CODE, locPermissions);
    }

    /**
     * Without location permission it explains why and offers the request, then returns without
     * scanning. Otherwise it runs three passes in order: BLE for 5 s repeated 3 times, classic for
     * 5 s, then BLE for 3 s.
     */
    private void scanBt() {
        if (!checkLocationPermission()) {

            new android.support.v7.app.AlertDialog.Builder(MainActivity.this)
                    .setTitle("请求权限")
                    .setMessage("Android 6.0 以上的系统版本，扫描蓝牙需要地理位置权限。请允许。")
                    .setNeutralButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            reqLocationPermission();
                        }
                    })
                    .show();
            return;
        }
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(5000, 3)
                .searchBluetoothClassicDevice(5000)
                .searchBluetoothLeDevice(3000)
                .build();
        mBtClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFounded(SearchResult result) {
                // Each device is stored once; the beacon data is only logged.
                if (!mBtItems.contains(result.device))
                    mBtItems.add(result.device);

                Beacon beacon = new Beacon(result.scanRecord);
                BluetoothLog.v(String.format("beacon for %s\n%s", result.getAddress(), beacon.toString()));
            }

            @Override
            public void onSearchStopped() {
            }

            @Override
            public void onSearchCanceled() {
            }
        });
    }

    /**
     * Scanning starts when Bluetooth turns on during a scan attempt. The banner close button is
     * wired here too, and it only hides the banner.
     */
    private void initBT() {
        btStateListener = new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean openOrClosed) {
                if (isScanning && openOrClosed) {
                    scanBt();
                }
            }
        };
        mBtClient.registerBluetoothStateListener(btStateListener);

        mCloseMonthCardIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMonthCardLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Lock manufacturer "1" uses ControlBlue2Utils and any other value uses ControlBlueUtils, both
     * with the lock's MAC and Bluetooth cipher. The MAC is kept for closeBlue, and
     * OpenLockActivity opens right after connect() is called.
     */
    private void connectAndOpen(LockBean lock) {
        com.orhanobut.logger.Logger.e("蓝牙开锁:" + lock.toString());
        if (lock.getLockManufacturer().equals("1")) {
            ControlBlue2Utils controlBlue2Utils = new ControlBlue2Utils(mBtClient, lock.getMac(), lock.getBluetoothCipher());
            blueMac = lock.getMac();
            controlBlue2Utils.connect();
            readyGo(OpenLockActivity.class);
        } else {
            ControlBlueUtils controlBlueUtils = new ControlBlueUtils(mBtClient, lock.getMac(), lock.getBluetoothCipher());
            blueMac = lock.getMac();
            controlBlueUtils.connect();

            readyGo(OpenLockActivity.class);
        }
    }

    /**
     * Nothing happens without a client or a stored MAC.
     */
    private void closeBlue() {
        if (mBtClient == null) return;
        if (CommonUtils.isEmpty(blueMac)) return;
        mBtClient.disconnect(blueMac);
    }
}
