/*
 * Shows the tree planting screen from activity_plant with an immersion bar, and its only behaviour
 * is closing when the back area is tapped.
 */
package cn.valnonor.lszyapp.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.base.IBaseActivity;

/**
 * 植树
 */
public class PlantActivity extends IBaseActivity implements View.OnClickListener {

    @BindView(R.id.title_text)
    TextView title_text;

    @BindView(R.id.mBackLayout)
    RelativeLayout mBackLayout;

    @Override
    protected int getContentView() {
        return R.layout.activity_plant;
    }

    @Override
    protected void initView() {
        mBackLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean getImmersionBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Any click other than one on mBackLayout is ignored.
        switch (view.getId()){
            case R.id.mBackLayout:
                finish();
                break;
        }


    }
}
