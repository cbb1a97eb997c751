/*
 * Shows the user detail screen and lets the user replace the profile photo. onCreate reads a
 * UserBean from the intent extra "userBean" and passes it to the delegate. The back button
 * finishes the activity, and the photo row starts picture selection. onActivityResult then chains
 * the steps: a picked image is sent to cropping, and the cropped bitmap is shown at once, written
 * to a file on an IO thread and uploaded, with the returned address stored through AppUtils.
 */
package cn.valnonor.lszyapp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.bean.UserBean;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;
import cn.valnonor.lszyapp.utils.AppUtils;
import cn.valnonor.lszyapp.utils.ImageUtils;

import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;
import com.zendabex.utils.ImageResizer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 用户详情页
 */
public class UserInfoDetailActivity extends BaseActivityPresenter<UserInfoDetailDelegate> implements View.OnClickListener {
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this extra is missing, the views are simply left unfilled rather than failing.
        userBean = (UserBean) getIntent().getSerializableExtra("userBean");
        if (userBean != null) {
            viewDelegate.updateUserInfo(userBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.iv_title_back, R.id.ll_mine_short_video);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back: {
                finish();
                break;
            }
            case R.id.ll_mine_short_video: {
                ImageUtils.getInstance().selectPicture(this);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initModel() {

    }

    @Override
    public void onActivityResult(final int reqeustCode, int resultCode, Intent data) {
        super.onActivityResult(reqeustCode, resultCode, data);
        // Cancelled or failed picks and crops are ignored here, as is a result that carries no
        // intent.
        if (resultCode != RESULT_OK) return;
        if (data == null) return;
        /**
         * 从相册内选择图片之后的返回结果
         */
        if (reqeustCode == ImageUtils.REQUEST_PICK) {
            Uri uri = data.getData();
            ImageUtils.getInstance().cropPicture(this, uri);
        } else if (reqeustCode == ImageUtils.REQUEST_PICK_PATH) {
            // This request returns a content Uri, so it is resolved through getPath into a file
            // path and wrapped as a file Uri before cropping.
            Uri uri = data.getData();
            String originalPath = ImageUtils.getInstance().getPath(this, uri);
            Uri file = Uri.fromFile(new File(originalPath));
            //裁剪图片
            ImageUtils.getInstance().cropPicture(this, file);
        } else if (reqeustCode == ImageUtils.REQUEST_CROP) {
            // The crop result carries the image as a Bitmap in the "data" extra. It is shown
            // before the save and upload so the user sees it immediately.
            Bitmap bitmap = data.getParcelableExtra("data");
            //把得到的图片绑定在控件上显示
            viewDelegate.getIvUserphoto().setImageBitmap(bitmap);
            // The file write runs inside subscribe, so subscribeOn below moves it off the main
            // thread, and any exception it throws reaches saveFail.
            Observable<File> fileObservable = Observable.create(new ObservableOnSubscribe<File>() {
                @Override
                public void subscribe(ObservableEmitter<File> e) throws Exception {
                    File file = ImageResizer.saveBitmapFile(bitmap);
                    e.onNext(file);
                }
            });

            Consumer<File> fileConsumer = new Consumer<File>() {
                @Override
                public void accept(File file) throws Exception {
                    // Runs on the main thread because of observeOn. The upload's result is used
                    // only to store the new photo address.
                    UserModel.uploadUserPhoto(file.getAbsolutePath(), new ProgramSubscriber<HttpResult<String>>() {
                        @Override
                        public void onNext(HttpResult<String> mHttpResult) {
                            //保存图片地址
                            AppUtils.savePhoto(mHttpResult.getData());
                        }
                    }, null);

                }
            };

            // No bitmap in the result, or a failed save, is told to the user.
            Consumer<Throwable> saveFail = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    viewDelegate.toast("头像保存失败");
                }
            };

            // The save runs on the IO scheduler and both consumers run on the main thread, which
            // is why saveFail can show a toast.
            fileObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fileConsumer, saveFail);

        }
    }
}
