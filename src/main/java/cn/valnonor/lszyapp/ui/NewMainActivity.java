/*
 * Home screen: eight buttons open feature screens or start flower recognition. For recognition,
 * the flower button opens a picture picker and onActivityResult takes the chosen image's Uri.
 * distinguishFlower then reads the image bytes, sends them Base64-encoded to the flower service on
 * an io thread, and on the main thread opens the detail screen for the highest-scoring candidate.
 */
package cn.valnonor.lszyapp.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.FlowerResult;
import cn.valnonor.lszyapp.model.InterfaceService.UserCreateService;
import cn.valnonor.lszyapp.model.RxService;
import cn.valnonor.lszyapp.url.API;
import cn.valnonor.lszyapp.utils.ImageUtils;

import com.orhanobut.logger.Logger;
import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页: 骑行地图和景区各页面的入口; 识花从相册选一张图片, 识别出的植物打开详情
 */
public class NewMainActivity extends BaseActivityPresenter<NewMainDelegate> implements View.OnClickListener {

    @Override
    protected void initModel() {

    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // All eight ids go to onClick, so an id added here needs a matching case there.
        viewDelegate.setOnClickListener(this, R.id.tv_ride_bike, R.id.tv_guide_map, R.id.tv_voice_guide,
                R.id.tv_travel_notes, R.id.tv_distinguish_flower, R.id.tv_plant_tree, R.id.tv_translate, R.id.tv_my_money);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ride_bike:
                readyGo(MainActivity.class);
                break;
            case R.id.tv_guide_map:
                readyGo(GuideMapActivity.class);
                break;
            case R.id.tv_voice_guide:
                readyGo(IntelligenceVoiceActivity.class);
                break;
            case R.id.tv_travel_notes:
                readyGo(TravelNotesActivity.class);
                break;
            case R.id.tv_distinguish_flower:
                // Nothing opens here; the picker's result comes back through onActivityResult.
                ImageUtils.getInstance().selectPicture(this);
                break;
            case R.id.tv_plant_tree:
                readyGo(PlantActivity.class);
                break;
            case R.id.tv_translate:
                readyGo(TranslateActivity.class);
                break;
            case R.id.tv_my_money:
                readyGo(MoneyActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results with no Uri stop here, before any request is made.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // Both picker request codes lead to the same recognition path.
        if (requestCode == ImageUtils.REQUEST_PICK || requestCode == ImageUtils.REQUEST_PICK_PATH) {
            distinguishFlower(data.getData());
        }
    }

    /**
     * 图片以base64发给识花服务, 得分最高的植物打开详情, 选中的图片作为详情的头图
     */
    private void distinguishFlower(final Uri uri) {
        // The whole image is buffered in memory because the service takes it as one Base64 string.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the stream whether the read finishes or fails.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end of the stream; the loop stops on any count that is not
            // above zero.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            // A read failure shows the failure toast and sends no request.
            viewDelegate.toast(getString(R.string.distinguish_fail));
            return;
        }
        // This overload parses the reply straight into FlowerResult with Gson, with no HttpResult
        // wrapper; NO_WRAP keeps line breaks out of the Base64 text.
        RxService.createApi(UserCreateService.class, API.URL.ALI_FLOWER)
                .distinguishFlower(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FlowerResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse errors log and show the same failure toast as a read
                        // error.
                        Logger.e(e.getMessage());
                        viewDelegate.toast(getString(R.string.distinguish_fail));
                    }

                    @Override
                    public void onNext(FlowerResult flowerResult) {
                        // Keeps the highest score; the strict compare makes the first of equal
                        // scores win, e.g. scores 0.4, 0.9, 0.9 pick the second candidate.
                        FlowerResult.Candidate best = null;
                        if (flowerResult.getResult() != null) {
                            for (FlowerResult.Candidate candidate : flowerResult.getResult()) {
                                if (best == null || candidate.getScore() > best.getScore()) {
                                    best = candidate;
                                }
                            }
                        }
                        // A null or empty result list leaves best null and shows the no-flower
                        // toast.
                        if (best == null) {
                            viewDelegate.toast(getString(R.string.no_flower));
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("code", best.getCode());
                        // The picked image's own Uri is passed as url, so the detail screen's
                        // header shows the user's picture.
                        bundle.putString("url", uri.toString());
                        readyGo(FlowerDetailActivity.class, bundle);
                    }
                });
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
