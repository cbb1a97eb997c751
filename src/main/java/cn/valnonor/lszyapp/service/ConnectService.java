/*
 * Runs app-update work in an Android service: the MIME type of a start intent selects either a
 * version check or an APK download, and onStart turns it into a message for a handler that calls
 * checkVersion or downApk. The version check stores the server's update info in CommonConstant and
 * posts an EventBus Message when the server's version code is higher than the installed one. The
 * download streams the file on an RxJava IO thread and posts progress Messages on EventBus as it
 * goes. It then installs the file on the main thread, or shows a failure toast. The first onStart
 * after creation is ignored, so a request has to arrive in a later start.
 */
package cn.valnonor.lszyapp.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.base.CommonConstant;
import cn.valnonor.lszyapp.bean.CheckUpdateBean;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;

import com.zendabex.utils.CommonUtils;
import com.zendabex.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class ConnectService extends Service {
    //检查更新
    public static final String TYPE_CHECK_UPDATE="cn.valnonor.lszyapp.check_update";
    /**
     * Handler message code that triggers checkVersion; it is used only inside this service.
     */
    private static final int CHECK_UPDATE_DOWNLOAD_APK = 5;
    //下载新版本
    public static final String TYPE_DOWN_LOAD_APK="cn.valnonor.lszyapp.update";
    /**
     * Handler message code that triggers downApk, with the URL carried in msg.obj.
     */
    private static final int DOWNLOAD_APK = 6;

    /**
     * Intent type from the last handled start, matched against TYPE_CHECK_UPDATE and
     * TYPE_DOWN_LOAD_APK.
     */
    private String type;

    private Handler handler;
    private int messageWhat;
    /**
     * Stays true until the first onStart after onCreate, and that start is dropped without reading
     * its intent.
     */
    private boolean isFirstIn=true;
    /**
     * Read from the "messageKey" extra on each handled start, defaulting to 0.
     */
    private int messageKey=0;
    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound; returning null refuses any bind request.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reset on every creation, so a service recreated by the system also skips its first
        // start.
        isFirstIn=true;
        initData();
    }

    private void initData() {
        // Built in onCreate, which runs on the main thread, so messages are handled on the main
        // looper; downApk moves its network and file work to an IO thread itself.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case CHECK_UPDATE_DOWNLOAD_APK:
                        checkVersion();
                        break;
                    case DOWNLOAD_APK:
                        String url=(String)msg.obj;
                        downApk(url);
                        break;
                }
                // Returning false lets Handler fall back to its own handleMessage, which does
                // nothing here.
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 版本更新
     */
    private void checkVersion() {
        UserModel.checkUpdate(new ProgramSubscriber<HttpResult<CheckUpdateBean>>() {
            @Override
            public void onNext(HttpResult<CheckUpdateBean> checkUpdateBeanHttpResult) {
                // Stored before the version comparison, so the latest server info is kept even
                // when no update is needed.
                CommonConstant.checkUpdateBean=checkUpdateBeanHttpResult.getData();
                // Example: a server version code of 12 against an installed 11 posts the notice;
                // 11 or lower posts nothing.
                if(checkUpdateBeanHttpResult.getData().getVersionCode()>CommonUtils.getVersionCode(ConnectService.this)){
                    Message message = new Message();
                    // EventBus delivers by event class, so every subscriber taking a Message
                    // receives this one and must filter on what; obj carries the CheckUpdateBean.
                    message.what = 3;
                    message.obj=checkUpdateBeanHttpResult.getData();
                    EventBus.getDefault().post(message);
                }
            }
        });
    }

    /**
     * 下载APK
     */
    private void downApk(final String apkUrl) {
        // This is a cold Observable: nothing is fetched until the subscribe call at the end of
        // this method.
        Observable<File> downApk= Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                HttpURLConnection conn=null;
                InputStream is=null;
                FileOutputStream fos=null;
                try{
                    URL url=new URL(apkUrl);
                    conn=(HttpURLConnection)url.openConnection();
                    conn.connect();
                    // The content length is -1 when the server sends none, and the progress
                    // formula then yields 0.
                    int length = conn.getContentLength();
                    is = conn.getInputStream();
                    File file = new File(CommonConstant.MEDIA_FILE_TMP);
                    if(!file.exists()){
                        file.mkdir();
                    }
                    // A random name gives each download its own file, so an earlier APK in the
                    // folder is not overwritten.
                    String apkFileName = UUID.randomUUID().toString()+".apk";
                    File apkFile = new File(CommonConstant.MEDIA_FILE_TMP,apkFileName);
                    if(!apkFile.exists()){
                        apkFile.createNewFile();
                    }
                    fos = new FileOutputStream(apkFile);
                    int count = 0;
                    int currentProgress=0;
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    byte[] buffer=new byte[1024];
                    for (;;){
                        int numread = is.read(buffer);
                        count+=numread;
                        //计算进度条的当前位置, 服务器没给长度(-1)时不计
                        int progress = length>0 ? (int)(((float)count/length)*100) : 0;
                        //更新进度条
                        if(progress!=currentProgress){
                            // Posted only when the whole percent changes. For example, with a
                            // length of 2048 the first 1024-byte chunk gives 50 and posts once,
                            // while later chunks in the same percent post nothing.
                            sendDownApkProgress(progress);
                            Logger.d("progress",""+progress);
                            currentProgress=progress;
                        }
                        // 下载完成
                        if(numread<=0){
                            // Forces a final 100 even when the length was unknown and progress
                            // stayed at 0.
                            sendDownApkProgress(100);
                            // Emitted only after the last write, so the file handed to installApk
                            // holds every byte read.
                            emitter.onNext(apkFile);
                            break;
                        }
                        // Writes only numread bytes, because the last chunk rarely fills the
                        // buffer.
                        fos.write(buffer,0,numread);
                    }
                }catch (MalformedURLException e){
                    e.printStackTrace();
                    // Sends the failure to downApkFail, which runs on the main thread.
                    emitter.onError(e);
                }catch (IOException e){
                    e.printStackTrace();
                    emitter.onError(e);
                }finally {
                    // Runs on success and on failure alike, releasing the file, the stream and the
                    // connection.
                    if(fos!=null) fos.close();
                    if(is!=null) is.close();
                    if(conn!=null) conn.disconnect();
                }
            }
        });
        Consumer<File> installApk=new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                installApk(file);
            }
        };
        //下载失败: 关闭进度框并提示
        Consumer<Throwable> downApkFail=new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                sendDownApkProgress(100);
                Toast.makeText(ConnectService.this, R.string.download_apk_fail, Toast.LENGTH_SHORT).show();
            }
        };
        // Network and file work run on RxJava's IO scheduler, while the install and the toast run
        // on the Android main thread, where both UI calls belong.
        downApk.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(installApk, downApkFail);
    }

    /**
     * 下载过程发送消息
     */
    public void sendDownApkProgress(int progress){
        Message message = new Message();
        // Uses what 4 with the percent in arg1; Message subscribers on EventBus receive it
        // alongside other codes.
        message.what=4;
        message.arg1 = progress;
        EventBus.getDefault().post(message);
    }

    /**
     * 开始安装应用
     */
    private void installApk(File apkFile){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            //第二个参数：匹配在AndroidManifest中定义的“authorities”
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProvider.getUriForFile(this,"cn.valnonor.lszyapp.fileprovider",apkFile);
            intent.setDataAndType(uri,"application/vnd.android.package-archive");
        }else{
            intent.setDataAndType(Uri.fromFile(apkFile),"application/vnd.android.package-archive");
            // NEW_TASK is required to start an activity from a Service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Hands the APK to the system package installer.
        startActivity(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        //如果是第一次进来启动服务，不要处理
        if(isFirstIn){
            isFirstIn=false;
            return;
        }
        // The intent's MIME type field serves as the request key; an empty type or one matching
        // neither constant does nothing.
        type=intent.getType();
        if(CommonUtils.isEmpty(type)){
            return;
        }
        messageKey=intent.getIntExtra("messageKey",0);
        Message msg=null;
        switch (type){
            case TYPE_CHECK_UPDATE:
                handler.sendEmptyMessage(CHECK_UPDATE_DOWNLOAD_APK);
                break;
            case TYPE_DOWN_LOAD_APK:
                String url=intent.getStringExtra("url");
                // obtainMessage takes a pooled Message and stores the URL in obj, which
                // handleMessage casts back to String.
                msg = handler.obtainMessage(DOWNLOAD_APK,url);
                handler.sendMessage(msg);
                break;
        }

    }


}
