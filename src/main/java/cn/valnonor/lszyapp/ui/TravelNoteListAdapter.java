/*
 * Lists travel notes in a RecyclerView for TravelNotesActivity. Each row shows the note's title
 * image through ImageLoader with the circle display options, along with the note's title. Tapping
 * the row opens TravelNoteDetailActivity with the note under the "bean" extra, which that activity
 * reads back as a Serializable. Tapping the share area calls the activity's selectShareDialog with
 * the row's position.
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
import cn.valnonor.lszyapp.bean.TravelNoteBean;
import cn.valnonor.lszyapp.utils.ImageLoaderUtils_circle;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TravelNoteListAdapter extends RecyclerView.Adapter< TravelNoteListAdapter.ViewHolder> {
    private List<TravelNoteBean> mList;
    private LayoutInflater mInflater;
    private TravelNotesActivity mContext;
    public TravelNoteListAdapter(TravelNotesActivity mContext,List<TravelNoteBean> mList){
        this.mContext=mContext;
        // The list is kept by reference, not copied, so later changes to it show after a notify.
        // It must not be null, because getItemCount reads its size.
        this.mList=mList;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public TravelNoteListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent passed to inflate is null, the row's root layout params from XML are
        // not applied against the RecyclerView.
        TravelNoteListAdapter.ViewHolder holder = new TravelNoteListAdapter.ViewHolder(mInflater.inflate(R.layout.item_travel_note, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(TravelNoteListAdapter.ViewHolder holder, final int position) {
        // The bean and the position are final, so the two click listeners below can capture the
        // values from this bind.
        final TravelNoteBean travelNoteBean=mList.get(position);

        ImageLoader.getInstance().displayImage(travelNoteBean.getTitleImg(),holder.imageView, ImageLoaderUtils_circle.MyDisplayImageOptions());
        holder.title_detail.setText(travelNoteBean.getTitle());
        holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
               intent.putExtra("bean",travelNoteBean);
               intent.setClass(mContext,TravelNoteDetailActivity.class);
               mContext.startActivity(intent);
            }
        });
        holder.share_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 mContext.selectShareDialog(view,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.title_detail)
        TextView title_detail;
        @BindView(R.id.mRootLayout)
        RelativeLayout mRootLayout;
        @BindView(R.id.share_lay)
        RelativeLayout share_lay;
       public ViewHolder(View itemView){
           super(itemView);
           // Fills the @BindView fields from the row view so onBindViewHolder can use them on
           // every rebind.
           ButterKnife.bind(this,itemView);
       }
    }
}
