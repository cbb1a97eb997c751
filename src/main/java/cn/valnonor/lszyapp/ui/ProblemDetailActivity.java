/*
 * Runs the fault-report and illegal-parking form. The intent's type extra, which defaults to the
 * fault report, picks which problem-type list is fetched and which report endpoint is called, and
 * the title extra becomes the screen title. Tapping the photo starts picture selection through
 * ImageUtils, and onActivityResult steps through pick, optional path lookup and crop before saving
 * the cropped bitmap to photo. Tapping commit checks the form, uploads the photo when there is
 * one, and then sends the report with the uploaded image address; a successful report shows the
 * server's text and closes the screen.
 */
package cn.valnonor.lszyapp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.BadErrBean;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.http.ApiException;
import cn.valnonor.lszyapp.model.progress.ProgressListener;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;
import cn.valnonor.lszyapp.utils.ImageUtils;
import cn.valnonor.lszyapp.utils.ToastUtil;

import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;
import com.zendabex.utils.CommonUtils;
import com.zendabex.utils.ImageResizer;
import com.zendabex.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 故障申报(type 0)、举报违停(type 1)：选问题类型、填车辆编号、上传照片后提交
 */
public class ProblemDetailActivity extends BaseActivityPresenter<ProblemDetailDelegate> implements View.OnClickListener {
    /**
     * Read from the intent as CallCenterActivity.REPORT_FAULT or REPORT_ILLDAGAL. Every branch
     * tests only for REPORT_ILLDAGAL, so any other value behaves like a fault report.
     */
    private int type;
    /**
     * 选好的照片，提交时上传
     */
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", CallCenterActivity.REPORT_FAULT);
        viewDelegate.setTitle(getIntent().getStringExtra("title"));
        getProblemTypes();
    }

    @Override
    protected void initModel() {

    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.iv_title_back, R.id.iv_problem_photo, R.id.bt_commit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_problem_photo:
                ImageUtils.getInstance().selectPicture(this);
                break;
            case R.id.bt_commit:
                commit();
                break;
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * 获取问题类型
     */
    private void getProblemTypes() {
        ProgramSubscriber<HttpResult<List<BadErrBean>>> subscriber = new ProgramSubscriber<HttpResult<List<BadErrBean>>>() {
            @Override
            public void onNext(HttpResult<List<BadErrBean>> listHttpResult) {
                viewDelegate.setProblemTypes(listHttpResult.getData());
            }
        };
        if (type == CallCenterActivity.REPORT_ILLDAGAL) {
            UserModel.goIllegalParking(subscriber);
        } else {
            UserModel.goFaultReport(subscriber);
        }
    }

    /**
     * 提交：问题类型和车辆编号必填，举报违停还要有照片。有照片时先上传照片，再带上照片地址提交
     */
    private void commit() {
        String problemTypeId = viewDelegate.getProblemTypeId();
        String bikeNumber = viewDelegate.getEtBikeNumber().getText().toString().trim();
        // The checks run in the order problem type, bike number, photo. The first one that fails
        // shows its toast and stops the commit, so at most one message appears.
        if (problemTypeId == null) {
            viewDelegate.toast(getString(R.string.choose_problem_type));
            return;
        }
        // The number was trimmed above, so input made only of spaces counts as empty.
        if (CommonUtils.isEmpty(bikeNumber)) {
            viewDelegate.toast(getString(R.string.input_bike_number));
            return;
        }
        if (type == CallCenterActivity.REPORT_ILLDAGAL && photo == null) {
            viewDelegate.toast(getString(R.string.need_problem_photo));
            return;
        }
        // locknum carries the typed bike number and problemType carries the checked radio button's
        // tag. The image key is added only after an upload succeeds.
        final Map<String, String> params = new HashMap<>();
        params.put("locknum", bikeNumber);
        params.put("problemType", problemTypeId);
        if (photo == null) {
            report(params);
            return;
        }
        // The report is sent from inside onNext, so it waits for the upload. If the upload fails,
        // onErr shows the message and nothing is reported; photo stays set, so the next commit
        // uploads it again.
        UserModel.uploadImage(photo.getAbsolutePath(), new ProgramSubscriber<HttpResult<String>>(this) {
            @Override
            public void onNext(HttpResult<String> httpResult) {
                params.put("image", httpResult.getData());
                report(params);
            }

            @Override
            public void onErr(ApiException e) {
                viewDelegate.toast(e.getMsg());
            }
        }, new ProgressListener() {
            @Override
            public void onProgress(long progress, long total) {
                // Progress is only logged, for example 2048/8192 after a quarter of the bytes; the
                // screen shows no progress.
                Logger.d("upload", progress + "/" + total);
            }
        });
    }

    private void report(Map<String, String> params) {
        // Both report endpoints share this subscriber, so success and error handling are the same
        // for the two types.
        ProgramSubscriber<HttpResult<String>> subscriber = new ProgramSubscriber<HttpResult<String>>(this) {
            @Override
            public void onNext(HttpResult<String> httpResult) {
                // The data string returned by the server is the text shown to the user before the
                // screen closes.
                ToastUtil.show(ProblemDetailActivity.this, httpResult.getData());
                finish();
            }

            @Override
            public void onErr(ApiException e) {
                viewDelegate.toast(e.getMsg());
            }
        };
        if (type == CallCenterActivity.REPORT_ILLDAGAL) {
            UserModel.illegalParking(subscriber, params);
        } else {
            UserModel.faultReport(subscriber, params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored for all three request codes, so a cancelled crop
        // keeps any photo chosen earlier.
        if (resultCode != RESULT_OK || data == null) return;
        // REQUEST_PICK results go straight to cropping. REQUEST_PICK_PATH results are first
        // resolved to a file path and wrapped as a file Uri.
        if (requestCode == ImageUtils.REQUEST_PICK) {
            ImageUtils.getInstance().cropPicture(this, data.getData());
        } else if (requestCode == ImageUtils.REQUEST_PICK_PATH) {
            String path = ImageUtils.getInstance().getPath(this, data.getData());
            ImageUtils.getInstance().cropPicture(this, Uri.fromFile(new File(path)));
        } else if (requestCode == ImageUtils.REQUEST_CROP) {
            // The crop was asked to return its bitmap in the data extra, so the image is read from
            // there.
            Bitmap bitmap = data.getParcelableExtra("data");
            try {
                // The bitmap is written to a file that commit later uploads. If saving throws,
                // photo is not assigned and the preview is not changed.
                photo = ImageResizer.saveBitmapFile(bitmap);
                viewDelegate.getIvProblemPhoto().setImageBitmap(bitmap);
            } catch (IOException e) {
                viewDelegate.toast(e.getMessage());
            }
        }
    }
}
