/*
 * Shows a list of audio guide entries fetched from the server and plays them through one
 * VoicePlayer. initView builds the player, the reply callback hands it to a new adapter along with
 * the entries, and onDestroy stops it. Every row in the list therefore controls the same player.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.base.IBaseActivity;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.model.IntelligenceVoiceEntity;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;
import cn.valnonor.lszyapp.utils.VoicePlayer;

import java.util.List;

public class IntelligenceVoiceActivity extends IBaseActivity implements View.OnClickListener {

    @BindView(R.id.mBackLayout)
    RelativeLayout mBackLayout;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;

    private IntelligenceVoiceAdapter mAdapter;
    /**
     * A single player is shared with the adapter, so starting one row's audio pauses whatever
     * another row was playing.
     */
    private VoicePlayer voicePlayer;
    @Override
    protected void initView() {
        voicePlayer = new VoicePlayer();
        mBackLayout.setOnClickListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        getRadio();
    }

    private void getRadio() {
        // The list gets an adapter only when the reply has code 200 and at least one entry; for
        // any other reply, including null data, the list shows nothing.
        UserModel.getRadio(new ProgramSubscriber<HttpResult<List<IntelligenceVoiceEntity>>>() {
            @Override
            public void onNext(HttpResult<List<IntelligenceVoiceEntity>> httpResult) {
                if (httpResult.getCode() == 200 && httpResult.getData() != null && httpResult.getData().size() > 0){
                    // The adapter keeps this returned list itself and changes the playing and
                    // loading flags on its entries.
                    mAdapter = new IntelligenceVoiceAdapter(IntelligenceVoiceActivity.this,httpResult.getData(),voicePlayer);
                    mRecycleView.setAdapter(mAdapter);
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_intelligence_voice;
    }

    @Override
    protected boolean getImmersionBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mBackLayout){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback so audio does not continue after the screen closes; the null check covers
        // a destroy before initView has set the player.
        if (voicePlayer != null){
            voicePlayer.stop();
        }
    }
}
