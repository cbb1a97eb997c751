/*
 * Shows travel notes fetched from the server in a vertical list and shares a chosen note to WeChat
 * as a web-page link. initView registers the WeChat API and sets up the list, and initData loads
 * the notes into both travelNoteBeans and the adapter. selectShareDialog must run before any
 * share: it records the note at a row position in travelNoteBean and opens the share popup, whose
 * itemsOnClick calls WxUrlShare with the friend or moment scene. WxUrlShare checks WeChat, then
 * LoadPicThread downloads and shrinks the thumbnail off the main thread and hands the bytes to a
 * Handler that builds and sends the request.
 */
package cn.valnonor.lszyapp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.base.IBaseActivity;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.bean.TravelNoteBean;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;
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
import java.util.ArrayList;
import java.util.List;

public class TravelNotesActivity   extends IBaseActivity implements View.OnClickListener {


    @BindView(R.id.mBackLayout)
    RelativeLayout mBackLayout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;

    private TravelNoteListAdapter mAdapter;
    private List<TravelNoteBean> travelNoteBeans = new ArrayList<TravelNoteBean>();
    /**
     * The note picked by selectShareDialog; it stays null until a share popup has been opened, and
     * both itemsOnClick and WxUrlShare read it.
     */
    private TravelNoteBean travelNoteBean = null;
    private RewritePopwindow mPopwindow;
    //IWXAPI 是第三方app和微信通信的openapi接口
    public IWXAPI api;
    //分享缩略图大小限制为32kb
    public static final int IMAGE_SIZE = 32 * 1024;
    //微信的分享类型 好友
    public static int WECHAT_FRIEND = 0;
    //微信分享类型 好友圈
    public static int WECHAT_MOMENT = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_travel_notes;
    }

    @Override
    protected boolean getImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        // The API object is built only once per activity, but registerApp runs on every initView
        // call.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        }
        api.registerApp("YOUR_WECHAT_APP_ID");
        title_text.setText("游记");
        mBackLayout.setOnClickListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        UserModel.getYouji(new ProgramSubscriber<HttpResult<List<TravelNoteBean>>>() {
            @Override
            public void onNext(HttpResult<List<TravelNoteBean>> listHttpResult) {
                // Only a 200 code with a non-empty list replaces the notes; any other reply leaves
                // the list and adapter as they were.
                if (listHttpResult.getCode() == 200 && listHttpResult.getData() != null && listHttpResult.getData().size() > 0) {
                    TravelNotesActivity.this.travelNoteBeans.clear();
                    // travelNoteBeans holds the same elements, in the same order, as the list
                    // given to the adapter, so a row position can index it in selectShareDialog.
                    TravelNotesActivity.this.travelNoteBeans.addAll(listHttpResult.getData());
                    mAdapter = new TravelNoteListAdapter(TravelNotesActivity.this, listHttpResult.getData());
                    mRecycleView.setAdapter(mAdapter);
                    Log.e("sssss", "" + listHttpResult.getData().toString());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.mBackLayout:
                finish();
                break;

        }
    }

    //发送到微信
    public void WxUrlShare(final Context context, final String url,
                           final String title, final String description, final String titleImg, final int WECHAT_SHARE_TYPE) {
        // When WeChat is missing or too old, judgeCanGo has already shown a toast and nothing is
        // downloaded.
        if (!judgeCanGo(context)) {
            return;
        }
        // The Handler is created on the calling thread, which is the UI thread when reached from
        // the popup click, so handleMessage can show toasts and call the API there; the thumbnail
        // URL is read from travelNoteBean.
        new LoadPicThread(travelNoteBean.getTitleImg(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                byte[] thumb = (byte[]) msg.obj;
                //检查分享的图片是否超过32kb
                if (thumb.length > IMAGE_SIZE) {
                    // Compression stops at quality 20, so an image still above 32768 bytes at that
                    // quality reaches this branch and no share is sent.
                    Toast.makeText(TravelNotesActivity.this, "图片尺寸太大", Toast.LENGTH_SHORT).show();
                    return;
                }
                //web page
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage mediaMessage = new WXMediaMessage(webpage);
                mediaMessage.title = title;//分享的标题
                mediaMessage.description = description;//分享的描述
                mediaMessage.thumbData = thumb;//分享的图片

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current milliseconds give each request its own transaction string.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = mediaMessage;
                req.scene = WECHAT_SHARE_TYPE;//分享的类型
                api.sendReq(req);
            }
        }).start();
    }

    //判断是否能分享
    private boolean judgeCanGo(Context context) {
        //判断是否有安装微信
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信应用", Toast.LENGTH_SHORT).show();
            return false;
        }
        //判断微信是否有分享功能
        if (!api.isWXAppSupportAPI()) {
            Toast.makeText(context, "请先更新微信应用", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }

    //加载网络图片
    //异步获取网络图片
    private class LoadPicThread extends Thread {
        private String url;
        private Handler handler;

        public LoadPicThread(String url, Handler handler) {
            this.url = url;
            this.handler = handler;
        }

        @Override
        public void run() {
            // Any failure, including a download error or a stream that does not decode to a
            // bitmap, falls to the catch block, so no message is posted and no share is sent.
            try {
                URL url = new URL(this.url);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                // Only the connect time is bounded, to 6000 ms.
                conn.setConnectTimeout(6000);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.connect();
                InputStream is = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // Trace: the first pass writes quality 100; while the output exceeds 32768 bytes
                // the loop rewrites at options and then lowers it by 10, trying 100 again, then
                // 90, 80 and so on. If quality 90 first fits, the loop ends with options at 80; it
                // never goes below 20, because options reaching 10 ends it.
                int options = 100;
                while (baos.toByteArray().length > IMAGE_SIZE && options != 10) {
                    baos.reset();// 重置baos即清空baos
                    //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                    options -= 10;
                    //每次都减少10
                }

                // The pixels are no longer needed once the bytes are in baos, so the bitmap's
                // memory is released here.
                bitmap.recycle();

                byte[] result = baos.toByteArray();
                baos.close();

                // obtainMessage ties the message to the Handler, so sendToTarget delivers result
                // to handleMessage on the Handler's thread.
                Message msg = handler.obtainMessage();
                msg.obj = result;
                msg.sendToTarget();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 图片地址转换为图片
     *
     * @return 转换后的图片
     */
    private Bitmap getBitMBitmap(String url) {
        // Downloads and decodes on the calling thread; returns null when an IOException occurs or
        // the stream does not decode.
        Bitmap bm = null;

        try {
            URL mUrl = new URL(url);
            URLConnection conn = mUrl.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bm;

    }


    public void selectShareDialog(View v, int POSITION) {
        // POSITION must lie within travelNoteBeans or ArrayList.get throws; the chosen note stays
        // in travelNoteBean for the popup's handler.
        travelNoteBean = travelNoteBeans.get(POSITION);
        // A new popup is built on each call with itemsOnClick as its button listener and shown at
        // the bottom centre of v's window.
        mPopwindow = new RewritePopwindow(this, itemsOnClick);
        mPopwindow.setAnimationStyle(R.style.anims);
        mPopwindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is dismissed and its background alpha restored to 1f before any share
            // starts.
            mPopwindow.dismiss();
            mPopwindow.backgroundAlpha(TravelNotesActivity.this, 1f);
            switch (v.getId()) {
                //朋友圈
                case R.id.pengyouquan:
                    // Both cases share the note's detail URL and title with an empty description;
                    // only the scene differs.
                    WxUrlShare(TravelNotesActivity.this, travelNoteBean.getDetialUrl(), travelNoteBean.getTitle(), "", travelNoteBean.getTitleImg(), WECHAT_MOMENT);
                    break;
                //微信好友
                case R.id.weixinghaoyou:
                    WxUrlShare(TravelNotesActivity.this, travelNoteBean.getDetialUrl(), travelNoteBean.getTitle(), "", travelNoteBean.getTitleImg(), WECHAT_FRIEND);
                    break;
                default:
                    break;
            }
        }

    };

}
