/*
 * Turns a list of guide map entries into rows, each showing the entry's background image and name.
 * Tapping a row opens the detail screen with that entry attached to the intent. The list is stored
 * as given, so its size is the row count.
 */
package cn.valnonor.lszyapp.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.base.IBaseActivity;
import cn.valnonor.lszyapp.model.GuideMapEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GuideMapAdapter extends RecyclerView.Adapter<GuideMapAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<GuideMapEntity> mList;
    /**
     * Kept as the activity type so the click handler can start the detail screen from it.
     */
    private IBaseActivity mContext;

    public GuideMapAdapter(IBaseActivity context,List<GuideMapEntity> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public GuideMapAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.item_guide_map, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GuideMapAdapter.ViewHolder holder, int position) {
        // Declared final so the click listener below can capture the entry for this position.
        final GuideMapEntity mEntity = mList.get(position);
        // The entry holds only a path, which is appended to a fixed base address before loading.
        ImageLoader.getInstance().displayImage("https://www.scenic-guide.example/"+mEntity.getBackgroundImg(),holder.mBGImageView);
        holder.mNameTV.setText(mEntity.getName());
        //条目点击
        holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Stored under the key bean. GuideMapDetailActivity reads it back with
                // getSerializable and casts it, so the entry must stay serializable.
                intent.putExtra("bean",mEntity);
                intent.setClass(mContext,GuideMapDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.mRootLayout)
        RelativeLayout mRootLayout;
        @BindView(R.id.mNameTV)
        TextView mNameTV;
        @BindView(R.id.mBGImageView)
        ImageView mBGImageView;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }
}
