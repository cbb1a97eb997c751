/*
 * Shows one guide map entry passed in by the list screen: its detail image, background image and
 * name, under a fixed title. initView sets the title and the back handler. initData then reads the
 * entry from the intent and loads both images from the same fixed base address plus the entry's
 * paths.
 */
package cn.valnonor.lszyapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.base.IBaseActivity;
import cn.valnonor.lszyapp.model.GuideMapEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

public class GuideMapDetailActivity extends IBaseActivity implements View.OnClickListener{

    @BindView(R.id.mBackLayout)
    RelativeLayout mBackLayout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.mBGImageView)
    ImageView mBGImageView;
    @BindView(R.id.mNameTV)
    TextView mNameTV;
    @BindView(R.id.detail_img)
    ImageView detail_img;

    GuideMapEntity guideMapEntity;

    @Override
    protected void initView() {
        title_text.setText("景区智能导览");
        mBackLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Expects the extra under the key bean, as put by GuideMapAdapter; the cast needs a
        // GuideMapEntity there.
        guideMapEntity = (GuideMapEntity) getIntent().getExtras().getSerializable("bean");
        // Both images use the base address the list rows use, so the background matches the tapped
        // row.
        ImageLoader.getInstance().displayImage("https://www.scenic-guide.example/"+guideMapEntity.getDetailImg(),detail_img);
        ImageLoader.getInstance().displayImage("https://www.scenic-guide.example/"+guideMapEntity.getBackgroundImg(),mBGImageView);
        mNameTV.setText(guideMapEntity.getName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.mBackLayout){
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_guide_map_detail;
    }

    @Override
    protected boolean getImmersionBar() {
        return true;
    }
}
