/*
 * Shows the scenic guide maps as a vertical list. After the views are set up, initData requests
 * the maps through the user model. A reply with code 200 and at least one entry gets a new adapter
 * built on that list; any other reply leaves the list with no adapter. The back layout finishes
 * the screen.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.base.IBaseActivity;
import cn.valnonor.lszyapp.bean.HttpResult;
import cn.valnonor.lszyapp.model.GuideMapEntity;
import cn.valnonor.lszyapp.model.UserModel;
import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;

import java.util.List;

public class GuideMapActivity  extends IBaseActivity implements View.OnClickListener{

    @BindView(R.id.mBackLayout)
    RelativeLayout mBackLayout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;

    private GuideMapAdapter mAdapter;


    @Override
    protected void initView() {
        title_text.setText("景区智能导览");
        mBackLayout.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void initData() {
        getGuideMaps();
    }

    private void getGuideMaps() {

        UserModel.getGuideMap(new ProgramSubscriber<HttpResult<List<GuideMapEntity>>>() {
            @Override
            public void onNext(HttpResult<List<GuideMapEntity>> t) {
                // When the data list is null or empty nothing is set, so the screen stays blank
                // instead of showing an adapter with zero rows.
                if (t.getCode() == 200 && t.getData()!=null && t.getData().size()>0) {

                        // The activity itself is passed as the adapter's context because the
                        // adapter starts the detail screen through it.
                        mAdapter = new GuideMapAdapter(GuideMapActivity.this,t.getData());
                        mRecycleView.setAdapter(mAdapter);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.mBackLayout){
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_guide_map;
    }

    @Override
    protected boolean getImmersionBar() {
        return true;
    }
}
