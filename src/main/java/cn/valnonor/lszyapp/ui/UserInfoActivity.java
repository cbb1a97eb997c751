/*
 * Profile screen showing the user's details and a list of entries that lead to wallet, trips, call
 * centre, settings, coupons, bags and WeChat sharing. onCreate registers the WeChat API and the
 * list click handler, and onResume reloads the user through UserModel.postloginByToken, keeping
 * the result in userBean, saving it with AppUtils and showing it through the delegate. The share
 * entry fetches share settings from the server and opens a bottom popup, whose two buttons call
 * startShare with scene 1 for moments or 0 for a chat.
 */
package cn.valnonor.lszyapp.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.bean.ShareBean;
import cn.valnonor.lszyapp.bean.UserBean;
import cn.valnonor.lszyapp.bean.UserInfoSetBean;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;
import cn.valnonor.lszyapp.utils.AppUtils;
import cn.valnonor.lszyapp.wxapi.Util;

import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;
import com.zendabex.utils.CommonUtils;
import com.zendabex.utils.PopupWindowUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Description:个人信息
 */
public class UserInfoActivity extends BaseActivityPresenter<UserInfoDelegate> implements View.OnClickListener {

    /**
     * Set by registerWeChat in onCreate; startShare relies on it.
     */
    public IWXAPI api;
    /**
     * Last user loaded in onResume; null until the first reply, and passed as-is to the detail
     * screen.
     */
    private UserBean userBean;
    public PopupWindowUtil popupWindowUtil;

    /**
     * Builds the API object only when it is absent but registers the app on every call.
     */
    public void registerWeChat(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        }
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerWeChat(this);

        setItemClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is refetched from the server each time the screen returns to the front.
        getUserInfo();
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this,
                R.id.tv_user_info_phone,
                R.id.tv_user_info_credit,
                R.id.iv_title_back,
                R.id.iv_user_photo);
    }

    @Override
    protected void initModel() {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_user_photo:
                Bundle bundle = new Bundle();
                // userBean is null here if the profile request has not answered yet.
                bundle.putSerializable("userBean", userBean);
                readyGo(UserInfoDetailActivity.class, bundle);
                break;
            case R.id.tv_user_info_credit:
                //前往信用记录页面
                readyGo(CreditRecordActivity.class);
                break;
            // Other registered ids, such as the phone text, do nothing.
            default:
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        UserModel.postloginByToken(new ProgramSubscriber<HttpResult<UserBean>>() {
            @Override
            public void onNext(HttpResult<UserBean> bean) {
                userBean = bean.getData();
                AppUtils.saveUserInfo(bean.getData());
                // The same data object is kept for the photo click, saved through AppUtils and
                // shown by the delegate.
                viewDelegate.updateUserInfo(bean.getData());
            }
        });
    }

    /**
     * RecycleView点击事件
     */
    private void setItemClickListener() {
        //recycleView点击事件
        viewDelegate.getUserInfoAdapter().setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The position indexes the adapter's own data list, and each entry's type, not its
                // position, picks the destination.
                UserInfoSetBean bean = viewDelegate.getUserInfoAdapter().getData().get(position);
                switch (bean.getType()) {
                    case UserInfoDelegate.YOU_WALLET:
                        readyGo(YourWalletActivity.class);
                        break;
                    case UserInfoDelegate.YOU_JOURNEY:
                        readyGo(JourneyDetailActivity.class);
                        break;
                    case UserInfoDelegate.YOU_CALL_CENTER:
                        readyGo(CallCenterActivity.class);
                        break;
                    case UserInfoDelegate.SETTING:
                        readyGo(SettingActivity.class);
                        break;
                    case UserInfoDelegate.YOUE_COUPON:
                        readyGo(CouponDetailActivity.class);
                        break;
                    case UserInfoDelegate.WX_SHARE:
                        // Sharing first needs share settings from the server, so the popup opens
                        // only after that reply.
                        getShareData();
                        break;
                    case UserInfoDelegate.MYBAGS:
                        readyGo(BagListActivity.class);
                        break;
                    default:
                }
            }
        });
    }

    /**
     * 分享的信息
     */
    private void getShareData() {

        UserModel.getShareAttribute(new ProgramSubscriber<HttpResult<ShareBean>>() {
            @Override
            public void onNext(HttpResult<ShareBean> bean) {
                sharein(bean);
            }
        });
    }

    /**
     * 分享
     *
     */
    private void startShare(HttpResult<ShareBean> bean, int shareType) {

        //初始化 WXWebpageObject 对象
        WXWebpageObject webpage = new WXWebpageObject();
        // The link, title and description all come from the server's ShareBean.
        webpage.webpageUrl = bean.getData().getShareLink();
        //用 WXMediaMessage 包装 WXWebpageObject 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // A missing title or description is sent as a single space instead.
        if (CommonUtils.isNotEmpty(bean.getData().getShareTitle())) {
            msg.title = bean.getData().getShareTitle();
        } else {
            msg.title = " ";
        }
        if (CommonUtils.isNotEmpty(bean.getData().getShareContent())) {
            msg.description = bean.getData().getShareContent();
        } else {
            msg.description = " ";
        }
        //这里替换一张自己工程里的图片资源
        msg.thumbData = Util.bmpToByteArray(BitmapFactory.decodeResource(getResources(), R.mipmap.kh_logo), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.message = msg;
        //0分享到聊天界面，1分享到朋友圈
        req.scene = shareType;
        // Gives "web" followed by the current milliseconds, e.g. "web" and 1500 give "web1500", so
        // each request has its own transaction id.
        req.transaction = buildTransaction("web");
        //调用api接口，发送数据到微信
        api.sendReq(req);
    }

    private String buildTransaction(String s) {
        // A null prefix yields the milliseconds alone.
        return s == null ? String.valueOf(System.currentTimeMillis()) : s + System.currentTimeMillis();
    }

    /**
     * PopupWindow弹窗(分享)
     *
     * @param bean
     */
    private void sharein(HttpResult<ShareBean> bean) {
        // A new popup is built on every share, anchored to the delegate's root view and shown
        // through showBottomWithAlpha.
        popupWindowUtil = new PopupWindowUtil(viewDelegate.getRootView());
        View contentViewMoment = View.inflate(UserInfoActivity.this, R.layout.pop_moment_share_new, null);
        popupWindowUtil.setContentView(contentViewMoment);
        popupWindowUtil.showBottomWithAlpha();

        View pengyouquan = contentViewMoment.findViewById(R.id.share_pengyouquan);
        View weixinfenxiang = contentViewMoment.findViewById(R.id.share_weixinfenxiang);
        View share_cancle = contentViewMoment.findViewById(R.id.ppw_share_cancal_tv);

        // Each share button sends first and then dismisses; the same server bean serves both
        // scenes.
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startShare(bean, 1);
                popupWindowUtil.dismiss();
            }
        });

        weixinfenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startShare(bean, 0);
                popupWindowUtil.dismiss();
            }
        });

        share_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowUtil.dismiss();
            }
        });
        // A tap on the popup's own background, outside its buttons, also closes it.
        contentViewMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowUtil.dismiss();
            }
        });
    }
}
