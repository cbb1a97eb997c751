/*
 * Runs the splash screen. A two-second fallback timer hands off to NewMainActivity, unless the
 * start-page request answers first; in that case the timer is cancelled and the returned pages are
 * shown in turn. An interval stream ticks every SPLASH_SHOW_TIME seconds, moving offset to the
 * next page, and hands off after the last page. Tapping a page whose pageTitle is non-empty opens
 * H5Activity with that value as its url and sets hasJump. hasJump holds back the last tick's
 * hand-off, so onResume does the hand-off after the user returns.
 */
package cn.valnonor.lszyapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.bean.StartPageBean;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;
import cn.valnonor.lszyapp.service.ConnectService;

import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivityPresenter<SplashDelegate> {

    /**
     * Number of seconds between page ticks, and also the delay before the first tick.
     */
    public static final int SPLASH_SHOW_TIME = 2;
    Timer timer;
    List<StartPageBean> images;
    /**
     * Index of the page now shown. The click listener reads it and the ticks advance it, both on
     * the main thread, so a tap always opens the page on screen.
     */
    int offset = 0;
    /**
     * Set once the user opens a page in H5Activity. After that, the last tick does not hand off
     * and onResume does it instead.
     */
    private boolean hasJump = false;
    private Disposable slides;
    @Override
    protected void initModel() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timer = new Timer();
        // Fallback hand-off after 2000 ms, in case the start-page reply is slow or never comes. It
        // runs on the Timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                readyGoThenKill(NewMainActivity.class);
            }
        }, 2000);
        UserModel.getStartPageS(new ProgramSubscriber<HttpResult<List<StartPageBean>>>() {
            @Override
            public void onNext(HttpResult<List<StartPageBean>> startPageBeans) {
                // A reply that comes after the splash has left (the fallback, or the user backing
                // out) starts nothing.
                if (isFinishing()) return;
                if (timer!=null){
                    timer.cancel();
                }

                images = startPageBeans.getData();
                // A null data list is treated as no pages.
                if(images != null && images.size()>0){

                    // On the reply, offset is still 0, so the first page is shown at once, before
                    // any tick.
                    ImageLoader.getInstance().displayImage(images.get(offset).getPageImage(),
                            viewDelegate.getImageView());
                   viewDelegate.getImageView().setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           // Only a page with a non-empty pageTitle reacts to a tap, and that
                           // value is passed as the url extra.
                           if(!TextUtils.isEmpty(images.get(offset).getPageTitle())){
                               hasJump = true;
                               Intent intent = new Intent(SplashActivity.this,H5Activity.class);
                               intent.putExtra("url",images.get(offset).getPageTitle());
                               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                               SplashActivity.this.startActivity(intent);
                           }
                       }
                   });
                }
                // Trace: with three pages, ticks at 2, 4 and 6 seconds move offset from 0 to 1,
                // then from 1 to 2, then hand off at the last index. With no pages, one tick at 2
                // seconds hands off.
                int serialCount = (images == null || images.size() == 0) ? 1 : images.size();
                // Ticks are observed on the main thread, so accept can update the ImageView and
                // start activities.
                slides = Observable.interval(SPLASH_SHOW_TIME, SPLASH_SHOW_TIME, TimeUnit.SECONDS)
                        .take(serialCount)

                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if(images == null||images.size() == 0){
                                    readyGoThenKill(NewMainActivity.class);
                                }else{
                                    if(offset == images.size()-1){
                                        if(!hasJump){
                                            readyGoThenKill(NewMainActivity.class);
                                        }
                                    }else{
                                        offset++;
                                        if (viewDelegate!=null){
                                            ImageLoader.getInstance().displayImage(images.get(offset).getPageImage(),
                                                    viewDelegate.getImageView());
                                        }
                                    }
                                }
                            }
                        });
            }
        });
        checkVersion();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasJump) {
            // After the user returns from H5Activity, waits one second and then hands off to
            // NewMainActivity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    readyGoThenKill(NewMainActivity.class);
                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the fallback timer and the page ticks so they cannot start the main screen after
        // this activity is gone.
        if (timer!=null){
            timer.cancel();
        }
        if (slides!=null){
            slides.dispose();
        }
    }

    /**
     * Asks ConnectService to check for an update, marking the intent with a type string. This runs
     * on its own, apart from the splash timing.
     */
    public void checkVersion(){
        Intent intent = new Intent(this, ConnectService.class);
        intent.setType("cn.valnonor.lszyapp.check_update");
        startService(intent);
    }
}
