/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps to one relative
 * path, and Retrofit builds the request from the annotations and returns an rx Observable that
 * emits the parsed body. Most responses are wrapped in HttpResult and cover sign-up, payment, bike
 * and park lookup, lock orders, reports and account records. Form fields go out as url-encoded
 * bodies, uploads as caller-built request bodies, and a few lookups as query strings.
 */
package cn.valnonor.lszyapp.model.InterfaceService;

import cn.valnonor.lszyapp.bean.AnnouncementBean;
import cn.valnonor.lszyapp.bean.BadErrBean;
import cn.valnonor.lszyapp.bean.BagResultBean;
import cn.valnonor.lszyapp.bean.BikeCoordinateBean;
import cn.valnonor.lszyapp.bean.CheckUpdateBean;
import cn.valnonor.lszyapp.bean.CouponBean;
import cn.valnonor.lszyapp.bean.CreditRecord;
import cn.valnonor.lszyapp.bean.DepositBean;
import cn.valnonor.lszyapp.bean.ExpensesRecordBean;
import cn.valnonor.lszyapp.bean.FlowerDetailResult;
import cn.valnonor.lszyapp.bean.FlowerResult;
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
import cn.valnonor.lszyapp.model.GuideMapEntity;
import cn.valnonor.lszyapp.model.IntelligenceVoiceEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface UserCreateService {

    /**
     * The text after '?' in the path is a static query that Retrofit keeps as written, and the
     * mobile field goes into the url-encoded POST body, not the URL.
     */
    @FormUrlEncoded
    @POST("khBike.do?getKrVerifyCode")
    public Observable<HttpResult<String>> postKrVerifyCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("khBike.do?getVerifyCode")
    public Observable<HttpResult<String>> postVerifyCode(@Field("mobile") String mobile);

    /**
     * Returns the same UserBean as postSignupOrLogin, but it is obtained from a token instead of a
     * mobile number and verify code.
     */
    @FormUrlEncoded
    @POST("khBike.do?loginByToken")
    public Observable<HttpResult<UserBean>> postloginByToken(@Field("token") String token);

    /**
     * Coordinates are sent as strings, so the caller fixes their formatting. Retrofit leaves out
     * any field whose value is null rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("khBike.do?signupOrLogin")
    public Observable<HttpResult<UserBean>> postSignupOrLogin(@Field("mobile") String mobile,
                                                              @Field("verifyCode") String verifyCode,
                                                              @Field("longitude") String longitude,
                                                              @Field("latitude") String latitude
    );

    @POST("khBike.do?uploadImage")
    public Observable<HttpResult<String>> uploadImage(@Body RequestBody body);

    @POST("khBike.do?uploadUserPhoto")
    public Observable<HttpResult<String>> uploadUserPhoto(@Body RequestBody body);

    @FormUrlEncoded
    @POST("khBike.do?getAuthStatusS")
    public Observable<HttpResult<String>> getAuthStatusS(@Field("realname") String realname);


    @FormUrlEncoded
    @POST("khBike.do?cardCheckIDCard")
    public Observable<HttpResult<String>> cardCheckIDCard(@Field("realname") String realname,
                                                          @Field("idcard") String idcard
    );

    @FormUrlEncoded
    @POST("khBike.do?editNickname")
    public Observable<HttpResult<String>> editNickname(@Field("nickName") String name);


    /**
     * Retrofit turns the double cashnum into text with toString, so 10 goes out as "10.0". wxPay
     * answers with a plain string, while aliPay below returns an OrderinfoBean.
     */
    @FormUrlEncoded
    @POST("wxPayOrder/wxPay.do")
    public Observable<HttpResult<String>> wxPay(@Field("cashnum") double cashnum,
                                                @Field("consumptionType") String consumptionType,
                                                @Field("activityCode") String activityCode
    );

    @FormUrlEncoded
    @POST("aliPayOrder/aliPay.do")
    public Observable<HttpResult<OrderinfoBean>> aliPay(@Field("cashnum") double cashnum,
                                                        @Field("consumptionType") String consumptionType,
                                                        @Field("activityCode") String activityCode
    );
    /**
     * Two overloads share the refund path. This one issues a GET with no parameters, and the next
     * one posts realname as a form field.
     */
    @GET("aliPayOrder/appPay/refund.do")
    public Observable<HttpResult<String>> refundMoney();

    @FormUrlEncoded
    @POST("aliPayOrder/appPay/refund.do")
    public Observable<HttpResult<String>> refundMoney(@Field("realname") String realname);


    /**
     * Each map entry is appended to the static query with '&', so an entry a=1.5 gives
     * khBike.do?findBikeByCoordinate&a=1.5. A null key or value makes Retrofit reject the call.
     */
    @GET("khBike.do?findBikeByCoordinate")
    public Observable<HttpResult<List<BikeCoordinateBean>>> findBikeByCoordinate(@QueryMap Map<String, Double> map
    );


    @FormUrlEncoded
    @POST("khBike.do?findPark")
    public Observable<HttpResult<List<ParkBean>>> findPark(@Field("lon") String lon,
                                                           @Field("lat") String lat
    );


    @GET("khBike.do?getGuideMap")
    public Observable<HttpResult<List<GuideMapEntity>>> getGuideMap();

    @GET("khBike.do?getStartPage")
    public Observable<HttpResult<List<String>>> getStartPage();

    @GET("khBike.do?getRadio")
    public Observable<HttpResult<List<IntelligenceVoiceEntity>>> getRadio();

    @GET("khBike.do?getShareAttribute")
    public Observable<HttpResult<ShareBean>> getShareAttribute();

    @GET("khBike.do?getDcSalesPromotion")
    public Observable<HttpResult<HomeDcSalesPromotionBean>> getDcSalesPromotion();


    /**
     * city is appended after the static query as &city=..., and a null city is left out.
     */
    @GET("khBike.do?getAdvertisement")
    public Observable<HttpResult<List<HomeAdvertisement>>>
    getAdvertisement(@Query("city") String city);

    /**
     * Posts a single Report field and gets back a list of BadErrBean. The illegalParking call
     * below instead sends an arbitrary field map and gets a string back.
     */
    @FormUrlEncoded
    @POST("khBike.do?goIllegalParking")
    public Observable<HttpResult<List<BadErrBean>>>
    goIllegalParking(@Field("Report") String report);

    /**
     * 非法停车上报
     */
    @FormUrlEncoded
    @POST("khBike.do?illegalParking")
    public Observable<HttpResult<String>>
    illegalParking(@FieldMap Map<String, String> illegalParking);

    /**
     * 故障上报
     */
    @FormUrlEncoded
    @POST("khBike.do?faultReport")
    public Observable<HttpResult<String>>
    faultReport(@FieldMap Map<String, String> params);


    /**
     * Has the same shape as goIllegalParking and is paired with faultReport in the same way.
     */
    @FormUrlEncoded
    @POST("khBike.do?goFaultReport")
    public Observable<HttpResult<List<BadErrBean>>>
    goFaultReport(@Field("Report") String report);


    /**
     * 根据车辆的锁编号查询锁的信息
     */
    @FormUrlEncoded
    @POST("OpenLockController.do?getLockByLocknum")
    public Observable<HttpResult<LockBean>>
    getLockByLocknum(@Field("locknum") String locknum);


    /**
     * @param imei 车辆的锁编号
     * @param status 锁上或锁开状态
     * @param lockStatus 冻结或者激活状态
     */

    @FormUrlEncoded
    @POST("OpenLockController.do?notice")
    public Observable<HttpResult<String>>
    notice(@Field("imei") String imei,@Field("status") String status,@Field("lockStatus") String lockStatus);


    /**
     * 蓝牙开锁通知
     */
    @FormUrlEncoded
    @POST("OpenLockController.do?blueOpenNotice")
    public Observable<HttpResult<List<String>>>
    blueOpenNotice(@Field("locknum") String locknum,@Field("beginLongitude") String beginLongitude,@Field("beginLatitude")  String beginLatitude);

    /*
    *生成二维码扫描开锁订单
    */
    @GET("OpenLockController.do?saomakaisuo")
    public Observable<HttpResult<OpenLockBean>>
    openLockScan(@QueryMap Map<String, String> map);


    /*
    *  用户未结束的开锁订单
    */
    @GET("khBike.do?selectOpenOrder")
    public Observable<HttpResult<OpenOrderBean>>
    selectOpenOrder();

    /**
     * 发送订单号并扣费结束订单
     *
     * @param orderId 订单号
     * @return 消费记录
     */
    @FormUrlEncoded
    @POST("khBike.do?closeLock")
    public Observable<HttpResult<ExpensesRecordBean>> closeLock(@Field("orderId") String orderId, @Field("endLongitude") String endLongitude, @Field("endLatitude") String endLatitude);


    /**
     * 查询当前账号有没有公告
     *
     * @return list
     */
    @GET("khBike.do?getAnnouncement")
    public Observable<HttpResult<List<AnnouncementBean>>> getAnnouncement();


    /**
     * 获取用户的押金余额信息
     *
     * @return bean
     */
    @GET("khBike.do?getDeposit")
    public Observable<HttpResult<DepositBean>> getDeposit();


    /**
     * 获取启动页的图片
     *
     * @return 图片地址
     */
    @GET("khBike.do?getStartPageS")
    public Observable<HttpResult<List<StartPageBean>>> getStartPageS();


    /**
     * 获取游记
     *
     * @return data
     */
    @GET("khBike.do?getYouji")
    public Observable<HttpResult<List<TravelNoteBean>>> getYouJi();


    /**
     * 检查更新
     *
     * @return bean
     */
    @GET("khBike.do?checkUpdate")
    public Observable<HttpResult<CheckUpdateBean>> checkUpdate();


    /**
     * 获取充值配置
     *
     * @return list
     */
    @GET("khBike.do?appSettings")
    public Observable<HttpResult<List<SettingBean>>> appSettings();


    /**
     * A parameterless GET whose result is a single BagResultBean rather than a list.
     */
    @GET("khBike.do?getBags")
    public Observable<HttpResult<BagResultBean>> getBags();

    /**
     * 查询优惠券
     */
    @GET("khBike.do?getCoupon")
    public Observable<HttpResult<List<CouponBean>>> getCoupon();


    /**
     * 信用积分记录
     */
    @FormUrlEncoded
    @POST("khBike.do?getCreditRecord")
    public Observable<HttpResult<List<CreditRecord>>> getCreditRecord(@Field("afadf") String afadf);

    /**
     * The only field is af. If it is null, Retrofit drops it and sends an empty form body.
     */
    @FormUrlEncoded
    @POST("khBike.do?getPrepaidRecord")
    public Observable<HttpResult<List<PrepaidRecord>>> getPrepaidRecord(@Field("af") String af);



    @GET("khBike.do?commonProblem")
    public Observable<HttpResult<List<ProblemBean>>> commonProblem();

    /**
     * Returns a list of ExpensesRecordBean, the same type that closeLock returns for a single
     * order.
     */
    @FormUrlEncoded
    @POST("khBike.do?getExpensesRecord")
    public Observable<HttpResult<List<ExpensesRecordBean>>> getExpensesRecord(@Field("sa") String sa);


    /**
     * Unlike wxPay and aliPay, no activityCode is posted. The returned bean carries the payment
     * data, and queryYunPayResult later takes a merOrderId to read the outcome.
     */
    @FormUrlEncoded
    @POST("ysfController/ysfPay.do")
    public Observable<HttpResult<YunShanfuPayBean>>
    yunShanfuPay(@Field("cashnum") double cashnum,
                                   @Field("consumptionType") String consumptionType);

    /**
     * 云闪付支付结果查询
     * @return 查询返回结果
     */
    @FormUrlEncoded
    @POST("ysfController/pay/query.do")
    public Observable<HttpResult<String>> queryYunPayResult(@Field("merOrderId")String merOrderId);


    /**
     * These two calls are not wrapped in HttpResult, so their bean types map the whole response
     * body. img_base64 carries the image as base64 text inside the form body, which makes the body
     * grow with the image size.
     */
    @FormUrlEncoded
    @POST("plant/recognize2")
    public Observable<FlowerResult> distinguishFlower(@Field("img_base64")String  img_base64);

    /**
     * The parameter named id is posted as the form field code.
     */
    @FormUrlEncoded
    @POST("plant/info")
    public Observable<FlowerDetailResult> getFlowerInfo(@Field("code")String id);




}
