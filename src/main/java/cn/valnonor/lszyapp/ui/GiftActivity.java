/*
 * Lists announcements and opens a tapped one in a web page screen. On creation, the list is
 * requested through the user model and the reply's data goes to the delegate's adapter. Tapping a
 * row reads that row's title and detail address and passes them on in a bundle. The back arrow
 * finishes the screen.
 */
package cn.valnonor.lszyapp.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.AnnouncementBean;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;

import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;

import java.util.List;

public class GiftActivity extends BaseActivityPresenter<GiftDelegate> implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is requested once per creation; onResume does not reload it.
        setdata();
    }

    @Override
    protected void initModel() {

    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.iv_title_back);
        viewDelegate.getGiftDetailAdapter().setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Reads the bean at the tapped position from the adapter's current data and hands
                // it to the web page screen under the keys title and url.
                AnnouncementBean model = viewDelegate.getGiftDetailAdapter().getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("title", model.getTitle());
                bundle.putString("url",model.getDetialUrl());
                readyGo(WebViewActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    private void setdata() {
        // Only onNext is overridden here; any other outcome is left to ProgramSubscriber.
        UserModel.getAnnouncement(new ProgramSubscriber<HttpResult<List<AnnouncementBean>>>() {
            @Override
            public void onNext(HttpResult<List<AnnouncementBean>> listHttpResult) {
                // The reply's data list replaces the adapter's list as given.
                viewDelegate.getGiftDetailAdapter().setData(listHttpResult.getData());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
