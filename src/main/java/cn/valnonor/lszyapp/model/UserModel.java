/*
 * Wraps each account, payment, lock and map request exposed by UserCreateService in a static
 * method that sets up an RxJava pipeline and hands the result to a caller-supplied
 * ProgramSubscriber. Every method builds the service through RxService.createApi, calls one
 * endpoint, runs the network work on the Schedulers.io pool and delivers callbacks on the Android
 * main thread, so subscribers may update views directly. The class keeps no per-call state; its
 * only shared value is DEFAULT, the fixed argument several endpoints receive. The two upload
 * methods differ: they build a multipart body whose write progress goes to a ProgressListener, and
 * they use an explicit base URL with a chunking converter. The Subscription returned by subscribe
 * is discarded, so cancelling a request must go through the subscriber itself.
 */
package cn.valnonor.lszyapp.model;

import cn.valnonor.lszyapp.App;
import cn.valnonor.lszyapp.bean.AnnouncementBean;
import cn.valnonor.lszyapp.bean.BadErrBean;
import cn.valnonor.lszyapp.bean.BagResultBean;
import cn.valnonor.lszyapp.bean.BikeCoordinateBean;
import cn.valnonor.lszyapp.bean.CheckUpdateBean;
import cn.valnonor.lszyapp.bean.CouponBean;
import cn.valnonor.lszyapp.bean.CreditRecord;
import cn.valnonor.lszyapp.bean.DepositBean;
import cn.valnonor.lszyapp.bean.ExpensesRecordBean;
import cn.valnonor.lszyapp.bean.HomeAdvertisement;
import cn.valnonor.lszyapp.bean.HomeDcSalesPromotionBean;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.bean.LockBean;
import cn.valnonor.lszyapp.bean.OpenLockBean;
import cn.valnonor.lszyapp.bean.OpenOrderBean;
import cn.valnonor.lszyapp.bean.OrderinfoBean;
import cn.valnonor.lszyapp.bean.ParkBean;
import cn.valnonor.lszyapp.bean.PrepaidRecord;
import cn.valnonor.lszyapp.bean.ProblemBean;
import cn.valnonor.lszyapp.bean.SettingBean;
import cn.valnonor.lszyapp.bean.ShareBean;
import cn.valnonor.lszyapp.bean.StartPageBean;
import cn.valnonor.lszyapp.bean.TravelNoteBean;
import cn.valnonor.lszyapp.bean.UserBean;
import cn.valnonor.lszyapp.bean.YunShanfuPayBean;
import cn.valnonor.lszyapp.model.InterfaceService.UserCreateService;
import cn.valnonor.lszyapp.model.http.ChunkingConverterFactory;
import cn.valnonor.lszyapp.model.http.FileRequestBody;
import cn.valnonor.lszyapp.model.http.RetrofitCallback;
import cn.valnonor.lszyapp.model.progress.ProgressListener;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserModel {

    /**
     * Fixed argument shared by postloginByToken, goIllegalParking, getPrepaidRecord,
     * getExpensesRecord and getCreditRecord; it is static but not final, so any reassignment would
     * change what all five send.
     */
    private static String DEFAULT = "default";

    /**
     * Emits the whole HttpResult with its list of strings; getStartPageS is the variant that
     * yields typed StartPageBean items instead.
     */
    public static void getStartPage(ProgramSubscriber<HttpResult<List<String>>> programSubscriber) {
        RxService.createApi(UserCreateService.class)
                .getStartPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * Same pipeline as getStartPage, but the endpoint yields StartPageBean objects rather than raw
     * strings.
     */
    public static void getStartPageS(ProgramSubscriber<HttpResult<List<StartPageBean>>> programSubscriber) {
        RxService.createApi(UserCreateService.class)
                .getStartPageS()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * The phone string goes to the endpoint unchanged; no format or emptiness check happens here,
     * so any validation must precede this call.
     */
    public static void postVerifyCode(ProgramSubscriber<HttpResult<String>> programSubscriber, String phone) {
        RxService.createApi(UserCreateService.class)
                .postVerifyCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * Keeps postVerifyCode's pipeline exactly but calls the postKrVerifyCode endpoint; the two
     * differ only in which service method is invoked.
     */
    public static void postKrVerifyCode(ProgramSubscriber<HttpResult<String>> programSubscriber, String phone) {
        RxService.createApi(UserCreateService.class)
                .postKrVerifyCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * Sends phone, captcha and the last known location; unlike most methods here, the subscriber
     * receives the unwrapped UserBean, not the HttpResult, so the response's status fields never
     * reach it.
     */
    public static void postSignupOrLogin(ProgramSubscriber<UserBean> programSubscriber, String phone, String captcha) {

        // Reads the location cached on the App singleton; when no fix exists, both coordinates are
        // sent as empty strings instead of failing. Concatenating with an empty string turns a
        // double such as 120.15 into the text 120.15.
        String lng = App.getApp().amapLocation == null ? "" : App.getApp().amapLocation.getLongitude() + "";
        String lat = App.getApp().amapLocation == null ? "" : App.getApp().amapLocation.getLatitude() + "";
        RxService.createApi(UserCreateService.class)
                .postSignupOrLogin(phone, captcha, lng, lat)
                .map(new Func1<HttpResult<UserBean>, UserBean>() {
                    @Override
                    public UserBean call(HttpResult<UserBean> httpResult) {
                        // Keeps only getData() from the wrapper; if the server returns no data,
                        // null is what the subscriber receives. This map runs on the io thread,
                        // because subscribeOn applies to the whole upstream chain.
                        return httpResult.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 通过token免登陆的接口
     * @param programSubscriber
     */
    public static void postloginByToken(ProgramSubscriber<HttpResult<UserBean>> programSubscriber) {
        // No token is passed from this method; DEFAULT is the only argument, and the full
        // HttpResult carrying the UserBean reaches the subscriber.
        RxService.createApi(UserCreateService.class)
                .postloginByToken(DEFAULT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 更改用户昵称
     * @param programSubscriber
     */
    public static void editNickname(ProgramSubscriber<HttpResult<String>> programSubscriber, String nickName) {
        // The nickname is forwarded exactly as given; empty or oversized names are not checked
        // here.
        RxService.createApi(UserCreateService.class)
                .editNickname(nickName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 故障报修
     * @param programSubscriber
     */
    public static void goFaultReport(ProgramSubscriber<HttpResult<List<BadErrBean>>> programSubscriber) {
        // Sends the literal string goFaultReport rather than DEFAULT; the reply is a BadErrBean
        // list, the same type goIllegalParking returns.
        RxService.createApi(UserCreateService.class)
                .goFaultReport("goFaultReport")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 故障报修(提交)
     * @param programSubscriber
     */
    public static void faultReport(ProgramSubscriber<HttpResult<String>> programSubscriber, Map<String, String> params) {
        // The params map is forwarded whole, so its keys must already match the field names the
        // faultReport endpoint expects; nothing is added or checked here.
        RxService.createApi(UserCreateService.class)
                .faultReport(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 常见问题
     * @param programSubscriber
     */
    public static void commonProblem(ProgramSubscriber<HttpResult<List<ProblemBean>>> programSubscriber) {
        // Takes no arguments and passes the ProblemBean list through unchanged.
        RxService.createApi(UserCreateService.class)
                .commonProblem()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 非法停车
     * @param programSubscriber
     */
    public static void goIllegalParking(ProgramSubscriber<HttpResult<List<BadErrBean>>> programSubscriber) {
        // Uses DEFAULT as its argument, while goFaultReport sends its own literal; both deliver
        // BadErrBean lists.
        RxService.createApi(UserCreateService.class)
                .goIllegalParking(DEFAULT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 非法停车(提交)
     * @param programSubscriber
     */
    public static void illegalParking(ProgramSubscriber<HttpResult<String>> programSubscriber, Map<String, String> params) {
        // As with faultReport, the caller-built params map is sent as is, with no keys added or
        // validated.
        RxService.createApi(UserCreateService.class)
                .illegalParking(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 获取充值记录
     * @param programSubscriber
     */
    public static void getPrepaidRecord(ProgramSubscriber<HttpResult<List<PrepaidRecord>>> programSubscriber) {
        // Passes DEFAULT; this query and the next two share one pattern and differ only in
        // endpoint and item type.
        RxService.createApi(UserCreateService.class)
                .getPrepaidRecord(DEFAULT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 获取消费记录
     * @param programSubscriber
     */
    public static void getExpensesRecord(ProgramSubscriber<HttpResult<List<ExpensesRecordBean>>> programSubscriber) {
        // Same as getPrepaidRecord, but the items are ExpensesRecordBean, the type closeLock also
        // returns.
        RxService.createApi(UserCreateService.class)
                .getExpensesRecord(DEFAULT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 获取信用记录
     * @param programSubscriber
     */
    public static void getCreditRecord(ProgramSubscriber<HttpResult<List<CreditRecord>>> programSubscriber) {
        // Third DEFAULT-based record query, yielding CreditRecord items.
        RxService.createApi(UserCreateService.class)
                .getCreditRecord(DEFAULT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 获取公告信息
     * @param programSubscriber
     */
    public static void getAnnouncement(ProgramSubscriber<HttpResult<List<AnnouncementBean>>> programSubscriber) {
        // Takes no argument; announcements arrive as a list inside the HttpResult.
        RxService.createApi(UserCreateService.class)
                .getAnnouncement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 上传头像...
     */
    public static void uploadImage(String headImage,
                                   final ProgramSubscriber<HttpResult<String>> programSubscriber,
                                   final ProgressListener progressListener) {

        // Creating a File does not check that the path exists, so a bad path only shows up once
        // the body is written during the request.
        File file = new File(headImage);
        // The FORM type makes the body multipart/form-data, which a file field needs.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // FileRequestBody wraps the plain file body and reports write progress through the
        // RetrofitCallback below; onSuccess and onFailure do nothing, and the outcome reaches the
        // caller only through programSubscriber.
        FileRequestBody fileRequestBody = new FileRequestBody<String>(
                FileRequestBody.create
                        (MediaType.parse("image/png/jpg; charset=utf-8"), file),new RetrofitCallback<String>() {
            @Override
            public void onSuccess(Call call, Response response) {

            }
            @Override
            public void onFailure(Call call, Throwable t) {

            }
            @Override
            public void onLoading(long total, long progress) {
                super.onLoading(total, progress);
                // Forwards progress first and total second; there is no null check, so callers
                // must pass a listener or the first progress report throws a NullPointerException.
                progressListener.onProgress(progress, total);
            }
        });
        // Adds the file as a single form part named Content-Type, with the file's own name as the
        // filename; change the part name only together with the receiving endpoint.
        builder.addFormDataPart("Content-Type", file.getName(), fileRequestBody);
        // The same body object is both sent and handed to the converter factory below, so it is
        // built once here.
        MultipartBody multipartBody = builder.build();

        // Uses an explicit base URL and a ChunkingConverterFactory built from this body and
        // listener, not the one-argument createApi every other method uses.
        RxService.createApi(UserCreateService.class, "https://api.bikeshare.example/",
                new ChunkingConverterFactory<String>(multipartBody, progressListener))
                .uploadImage(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }
    /**
     * 上传头像..
     * @param programSubscriber
     */
    public static void uploadUserPhoto(String headImage,
                                       final ProgramSubscriber<HttpResult<String>> programSubscriber,
                                       final ProgressListener progressListener) {

        // Same construction as uploadImage; only the endpoint and the progress callback differ.
        File file = new File(headImage);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        FileRequestBody fileRequestBody = new FileRequestBody<String>(
                FileRequestBody.create
                        (MediaType.parse("image/png/jpg; charset=utf-8"), file), new RetrofitCallback<String>() {
            @Override
            public void onSuccess(Call call, Response response) {

            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }

            @Override
            public void onLoading(long total, long progress) {
                super.onLoading(total, progress);
                // Unlike uploadImage, this guards against a null listener, so progress is skipped
                // when none is given; it also passes total before progress, the reverse of
                // uploadImage's order.
                if (progressListener != null) {
                    progressListener.onProgress(total, progress);
                }

            }
        });
        builder.addFormDataPart("Content-Type", file.getName(), fileRequestBody);
        MultipartBody multipartBody = builder.build();

        // Calls uploadUserPhoto on the same explicit base URL and chunking converter that
        // uploadImage uses.
        RxService.createApi(UserCreateService.class, "https://api.bikeshare.example/",
                new ChunkingConverterFactory<String>(multipartBody, progressListener))
                .uploadUserPhoto(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);

    }

    /**
     * 支付宝充值
     * @param programSubscriber
     * @param money
     * @param consumptionType
     * @param activityCode
     */
    public static void aliPay(ProgramSubscriber<HttpResult<OrderinfoBean>> programSubscriber, double money, String consumptionType, String activityCode) {
        // Sends amount, consumption type and activity code unchanged; the reply carries an
        // OrderinfoBean, whereas wxPay yields a plain string.
        RxService.createApi(UserCreateService.class)
                .aliPay(money, consumptionType, activityCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 微信充值
     * @param programSubscriber
     * @param money
     * @param consumptionType
     * @param activityCode
     */
    public static void wxPay(ProgramSubscriber<HttpResult<String>> programSubscriber, double money, String consumptionType, String activityCode) {
        // Takes the same three arguments as aliPay, but the server reply is a String payload.
        RxService.createApi(UserCreateService.class)
                .wxPay(money, consumptionType, activityCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }


    /**
     * 云闪付充值
     * */
    public static void yunShanfuPay(ProgramSubscriber<HttpResult<YunShanfuPayBean>> programSubscriber, double money, String consumptionType) {
        // No activity code is sent for this channel, unlike aliPay and wxPay; the reply is a
        // YunShanfuPayBean.
        RxService.createApi(UserCreateService.class)
                .yunShanfuPay(money, consumptionType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 查询云闪付支付结果
     * */
    public static void queryYunPayResult(ProgramSubscriber<HttpResult<String>> programSubscriber, String orderNo) {
        // Makes exactly one lookup per call; any repeated querying of orderNo until the payment
        // settles is up to the caller.
        RxService.createApi(UserCreateService.class)
                .queryYunPayResult(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }


    /**
     *          根据当前经纬度查找周围车辆
     * @param longitude  经度
     * @param latitude  纬度
     * */
    public static void findBikeByCoordinate(ProgramSubscriber<HttpResult<List<BikeCoordinateBean>>> programSubscriber, double longitude, double latitude) {


        // Unlike findPark, which takes strings, this boxes the doubles into a map keyed longitude
        // and latitude and sends that map as the request.
        Map<String,Double> params = new HashMap<String,Double>();
        params.put("longitude",longitude);
        params.put("latitude",latitude);
        RxService.createApi(UserCreateService.class)
                .findBikeByCoordinate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     *      查找地图上标记点
     * @param longitude  经度
     * @param latitude  纬度
     * */
    public static void findPark(ProgramSubscriber<HttpResult<List<ParkBean>>> programSubscriber, String longitude, String latitude) {
        // Here the coordinates are strings passed as separate arguments, with no conversion or
        // null handling.
        RxService.createApi(UserCreateService.class)
                .findPark(longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     *      扫码解锁
     * @param locknum 车编号
     * @param longitude 经度
     * @param latitude 纬度
     * */
    public static void openLockScan(ProgramSubscriber<HttpResult<OpenLockBean>> programSubscriber, String locknum, String longitude, String latitude) {

        // The request is a string map whose keys are the names sent to the server, so renaming one
        // changes the request the endpoint sees.
        Map<String,String> scanMap = new HashMap<String,String>();
        scanMap.put("accuracy",longitude);
        scanMap.put("latitude",latitude);
        scanMap.put("locknum",locknum);
        RxService.createApi(UserCreateService.class)
                .openLockScan(scanMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 关锁
     * @param longitude       经度
     * @param latitude        纬度
     * @param locknum         车编号
     * */
    public static void closeLock(ProgramSubscriber<HttpResult<ExpensesRecordBean>> programSubscriber, String locknum, String longitude, String latitude) {
        // Passes locknum, longitude and latitude as separate arguments in that order; the reply is
        // an ExpensesRecordBean rather than a lock state.
        RxService.createApi(UserCreateService.class)
                .closeLock(locknum, longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 获取押金相关数据
     */
    public static void getDeposit(ProgramSubscriber<HttpResult<DepositBean>> programSubscriber) {
        // Takes no arguments; the DepositBean arrives wrapped in HttpResult.
        RxService.createApi(UserCreateService.class)
                .getDeposit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 纯粹只是调用api上的验证接口，不会做其他操作
     * @param realName           真实姓名
     * @param userIdetity           身份证号码
     * */
    public static void cardCheckIDCard(ProgramSubscriber<HttpResult<String>> programSubscriber, String realName, String userIdetity) {
        // Name and identity number are forwarded unmodified, in that order, and only the
        // endpoint's string reply comes back.
        RxService.createApi(UserCreateService.class)
                .cardCheckIDCard(realName, userIdetity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 验证实名...
     */
    public static void getAuthStatusS(ProgramSubscriber<HttpResult<String>> programSubscriber) {
        // Unlike cardCheckIDCard, it takes no caller input; the single argument is a fixed
        // literal.
        RxService.createApi(UserCreateService.class)
                .getAuthStatusS("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 退还押金添加
     */
    public static void refundMoney(ProgramSubscriber<HttpResult<String>> programSubscriber) {
        // The request carries no amount or account from this method; the endpoint decides
        // everything about the refund.
        RxService.createApi(UserCreateService.class)
                .refundMoney()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 获取设置项相关数据
     */
    public static void getAppSetting(ProgramSubscriber<HttpResult<List<SettingBean>>> programSubscriber) {
        // Calls the service method appSettings; the public name here differs from the service's.
        RxService.createApi(UserCreateService.class)
                .appSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 后台版本检查...
     */
    public static void checkUpdate(ProgramSubscriber<HttpResult<CheckUpdateBean>> programSubscriber) {
        // The CheckUpdateBean is passed on without any version comparison; deciding whether to
        // update is left to the subscriber.
        RxService.createApi(UserCreateService.class)
                .checkUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 用以查询正在开锁订单的接口...
     */
    public static void selectOpenOrder(ProgramSubscriber<HttpResult<OpenOrderBean>> programSubscriber) {
        // Takes no lock number; the reply is a single OpenOrderBean rather than a list.
        RxService.createApi(UserCreateService.class)
                .selectOpenOrder()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 用以我的优惠券列表...
     */
    public static void getCoupon(ProgramSubscriber<HttpResult<List<CouponBean>>> programSubscriber) {
        // Returns the coupon list inside HttpResult; no filtering or sorting happens here.
        RxService.createApi(UserCreateService.class)
                .getCoupon()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }

    /**
     * 获取分享链接...
     */
    public static void getShareAttribute(ProgramSubscriber<HttpResult<ShareBean>> programSubscriber) {
        // Fetches one ShareBean per call and hands it to the subscriber unchanged.
        RxService.createApi(UserCreateService.class)
                .getShareAttribute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }


    /**      通过车编查询获得的数据
     * @param locknum         车编号
     * */
    public static void getLockByLocknum(ProgramSubscriber<HttpResult<LockBean>> programSubscriber, String locknum) {
        // The lock number is sent as given, and a single LockBean comes back.
        RxService.createApi(UserCreateService.class)
                .getLockByLocknum(locknum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programSubscriber);
    }
    /**
     * 蓝牙开锁通知后台
     */
    public static void blueOpenNotice(ProgramSubscriber<HttpResult<List<String>>> subscriber, String locknum, String longitude, String latitude) {
        // Sends the lock number and string coordinates in that order; the reply is a list of
        // strings, not a single status.
        RxService.createApi(UserCreateService.class)
                .blueOpenNotice(locknum, longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 上报后台锁控错误信息...
     */
    public static void notice(ProgramSubscriber<HttpResult<String>> subscriber,String locknum) {
        // Only locknum comes from the caller; the two further arguments are fixed literals sent as
        // they stand.
        RxService.createApi(UserCreateService.class)
                .notice(locknum,"ffffffff","ffffffff")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取大部销售人员的推广信息...
     */
    public static void getDcSalesPromotion(ProgramSubscriber<HttpResult<HomeDcSalesPromotionBean>> subscriber) {
        // Takes no arguments; a single HomeDcSalesPromotionBean comes back.
        RxService.createApi(UserCreateService.class)
                .getDcSalesPromotion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 获取背包信息...
     */
    public static void getBags(ProgramSubscriber<HttpResult<BagResultBean>> subscriber) {
        // Returns one BagResultBean inside HttpResult, passed through without change.
        RxService.createApi(UserCreateService.class)
                .getBags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取首页电台...
     */
    public static void getRadio(ProgramSubscriber<HttpResult<List<IntelligenceVoiceEntity>>> subscriber) {
        // IntelligenceVoiceEntity is not imported, so it resolves from this same package; the list
        // is passed through unchanged.
        RxService.createApi(UserCreateService.class)
                .getRadio()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取首页线路地图...
     */
    public static void getGuideMap(ProgramSubscriber<HttpResult<List<GuideMapEntity>>> subscriber) {
        // As with getRadio, GuideMapEntity comes from this package, and the list reaches the
        // subscriber unchanged.
        RxService.createApi(UserCreateService.class)
                .getGuideMap()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取首页达人游记...
     */
    public static void getYouji(ProgramSubscriber<HttpResult<List<TravelNoteBean>>> subscriber) {
        // The public name getYouji calls the service's getYouJi; only the capitalisation differs.
        RxService.createApi(UserCreateService.class)
                .getYouJi()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    /**
     * 获取首页广告信息...
     */
    public static void getAdvertisement(ProgramSubscriber<HttpResult<List<HomeAdvertisement>>> subscriber,String lineName) {
        // lineName is the only value sent; the advertisements come back as a list of
        // HomeAdvertisement.
        RxService.createApi(UserCreateService.class)
                .getAdvertisement(lineName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
