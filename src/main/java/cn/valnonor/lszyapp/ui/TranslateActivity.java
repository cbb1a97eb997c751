/*
 * Shows the translate layout with a back control that closes the activity. initData does nothing,
 * and initView only registers this activity as the back control's click listener.
 */
package cn.valnonor.lszyapp.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.base.IBaseActivity;

public class TranslateActivity extends IBaseActivity implements View.OnClickListener{



    @BindView(R.id.mBackLayout)
    RelativeLayout mBackLayout;
    @BindView(R.id.title_text)
    TextView title_text;
    @Override
    protected boolean getImmersionBar() {
        return true;
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_translate;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mBackLayout.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // Only the back control is registered, so any other id falls to default and is ignored.
        switch (view.getId()) {
            case R.id.mBackLayout:
                finish();
                break;
            default:
                break;
        }
    }
}
