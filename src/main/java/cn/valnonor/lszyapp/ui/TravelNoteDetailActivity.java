/*
 * Shows one travel note's detail page in a WebView and shares it to WeChat as a webpage link. The
 * note arrives as a Serializable "bean" extra, and initData loads its detail url. The share button
 * opens a RewritePopwindow whose items call WxUrlShare with the friend or the moment scene.
 * WxUrlShare checks the WeChat app through api. LoadPicThread then downloads the title image and
 * compresses it toward IMAGE_SIZE bytes, and a main-thread Handler builds and sends the share
 * request. api is created in initView and must exist before any share.
 */
package cn.valnonor.lszyapp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.base.IBaseActivity;
import cn.valnonor.lszyapp.bean.TravelNoteBean;
import cn.valnonor.lszyapp.view.RewritePopwindow;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/*
* 游记详情
* */
public class TravelNoteDetailActivity extends IBaseActivity implements View.OnClickListener{
       @BindView(R.id.mBackLayout)
    RelativeLayout mBackLayout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.share_image_lay)
    RelativeLayout share_image_lay;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Set from the intent in initData; each share reads the note's url, title and title image from
     * it.
     */
    private TravelNoteBean travelNoteBean;
    /**
     * 分享界面
     */
    private RewritePopwindow mPopwindow;
    /** 分享到微信朋友圈 */
    public static int WECHAT_MOMENT = 1;
    /**
     * These values go straight into the request's scene field: WECHAT_FRIEND for a chat,
     * WECHAT_MOMENT for the moments feed.
     */
    public static int WECHAT_FRIEND = 0;
    /** 微信分享接口 */
    public IWXAPI api;
    /** 分享图片大小限制 */
    public static final int IMAGE_SIZE = 32768;
    /**
     * Handles a tap in the share popup: closes the popup, restores full window alpha, then shares
     * to the chosen scene with an empty description.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mPopwindow.dismiss();
            mPopwindow.backgroundAlpha(TravelNoteDetailActivity.this, 1f);
            switch (v.getId()) {
                case R.id.weixinghaoyou://微信分享
                    WxUrlShare(TravelNoteDetailActivity.this, travelNoteBean.getDetialUrl(), travelNoteBean.getTitle(),
                            "", travelNoteBean.getTitleImg(), WECHAT_FRIEND);

                    break;
                case R.id.pengyouquan://微信朋友圈
                    WxUrlShare(TravelNoteDetailActivity.this, travelNoteBean.getDetialUrl(), travelNoteBean.getTitle(),
                            "", travelNoteBean.getTitleImg(), WECHAT_MOMENT);

                    break;
            }

        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_travel_note_detail;
    }
    @Override
    protected boolean getImmersionBar() {
        return true;
    }
    @Override
    protected void initView() {
        // Created once per activity. The boolean argument asks the SDK to check the WeChat app's
        // signature.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(TravelNoteDetailActivity.this, "WECHAT_APP_ID_PLACEHOLDER", true);
        }
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        title_text.setText("游记详情");
        mBackLayout.setOnClickListener(this);
        share_image_lay.setOnClickListener(this);
        webView = findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        // Needs an extras bundle holding a Serializable under "bean", which TravelNoteListAdapter
        // supplies. Without extras, this line throws.
        travelNoteBean = (TravelNoteBean) getIntent().getExtras().getSerializable("bean");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        // setMixedContentMode exists only from API 21. Compatibility mode lets an https page load
        // some http content.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//Android 5.0以上默认不支持Mixed Content
        }
        webView.loadUrl(travelNoteBean.getDetialUrl());
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackLayout:
                finish();
                break;
            case R.id.share_image_lay:
                selectShareDialog(view);
                break;
            default:
                break;
        }
    }
    /**
     * Downloads an image and compresses it to JPEG off the main thread, then sends the bytes to
     * handler in a Message. Any failure is only printed, so no message is sent and no share
     * happens.
     */
    private class LoadPicThread extends Thread {
        private String url;
        private Handler handler;

        public LoadPicThread(String url, Handler handler) {
            this.url = url;
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                URL urlobj = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) urlobj.openConnection();
                conn.setConnectTimeout(6000);// 设置超时
                conn.setDoInput(true);
                conn.setUseCaches(false);// 不缓存
                conn.connect();
                InputStream is = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                // 目标未到时候不断进行比率压缩
                int options = 100;
                // Trace: if the first output is over 32768 bytes, the loop recompresses at
                // qualities 100, 90 and so on down to 20, stopping as soon as the output fits.
                // After the quality-20 pass, options reaches 10 and the loop ends even if the
                // image is still too big.
                while (stream.toByteArray().length > IMAGE_SIZE && options != 10) {
                    stream.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, stream);
                    options -= 10;
                }
                bitmap.recycle();
                byte[] result = stream.toByteArray();
                stream.close();
                Message msg = handler.obtainMessage();
                msg.obj = result;
                msg.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sharing is asynchronous: this method returns right after starting the download, and the
     * request goes out later from the Handler.
     */
    private void WxUrlShare(final Context context, final String url, final String title, final String description,
                            String titleImg, final int scene) {
        // 不可用的api的话 则直接返回
        if (!judgeCanGo(context)) {
            return;
        }
        /**
         * 此处由于Android不允许在主线程进行网络连接，所以开一个子线程进行图片的获取，然后"零件的打包"之类的
         */
        new LoadPicThread(travelNoteBean.getTitleImg(),new Handler() {
            // Runs on the thread that created this Handler. That is the main thread when the share
            // comes from a popup tap, so the Toast and api calls happen there.
            @Override
            public void handleMessage(Message msg) {
                byte[] result = (byte[]) msg.obj;
                // An image still over the limit after the lowest quality is refused with a toast
                // and is not sent.
                if (result.length > IMAGE_SIZE) {
                    Toast.makeText(TravelNoteDetailActivity.this,"图片尺寸太大", Toast.LENGTH_SHORT).show();
                    return;
                }
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;

                WXMediaMessage mediaMessage = new WXMediaMessage(webpage);

                mediaMessage.title = title;
                mediaMessage.description = description;

                mediaMessage.thumbData =  result;// 缩略图

                SendMessageToWX.Req req = new SendMessageToWX.Req();

                // The current time in milliseconds, as a string, tags this request.
                req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
                req.message = mediaMessage;
                req.scene = scene;
                api.sendReq(req);
            }
        }).start();
    }
    // 是否可以进行分享的方法
    private boolean judgeCanGo(Context context) {
        // Checks that WeChat is installed, then that it supports the API. The first failed check
        // shows a toast and returns false.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信应用", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!api.isWXAppSupportAPI()) {
            Toast.makeText(context, "请先更新微信应用", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Fetches and decodes an image on the calling thread, and returns null when an IOException
     * occurs.
     */
    private Bitmap getBitMBitmap(String urlpath) {
        Bitmap map = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream in;
            in = conn.getInputStream();
            map = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }
    public void selectShareDialog(View view) {
        // Each call builds a new popup and stores it in mPopwindow, which itemsOnClick later
        // dismisses.
        mPopwindow = new RewritePopwindow(this, itemsOnClick);
        mPopwindow.setAnimationStyle(R.style.anims);
        //显示窗口
        mPopwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }
}
