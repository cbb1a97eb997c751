/*
 * Draws audio guide rows and turns each row's icon into a play, pause and loading control over one
 * shared VoicePlayer. Each entry's playing and loading flags hold the state. The click handler
 * changes the flags, starts or pauses the player and calls notifyDataSetChanged, and
 * onBindViewHolder then picks each row's icon from those flags. After a start, only the tapped
 * entry keeps either flag, because starting one clears the flags on all the others.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.base.IBaseActivity;
import cn.valnonor.lszyapp.model.IntelligenceVoiceEntity;
import cn.valnonor.lszyapp.utils.ToastUtil;
import cn.valnonor.lszyapp.utils.VoicePlayer;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IntelligenceVoiceAdapter extends RecyclerView.Adapter<IntelligenceVoiceAdapter.ViewHolder> {

    private List<IntelligenceVoiceEntity> mList;
    private LayoutInflater mInflater;
    private IBaseActivity mContext;
    /**
     * This player belongs to the activity, which stops it on destroy; the adapter only pauses it
     * or starts new files on it.
     */
    private VoicePlayer voicePlayer;

    public IntelligenceVoiceAdapter(IBaseActivity mContext, List<IntelligenceVoiceEntity> mList, VoicePlayer voicePlayer) {
        this.mContext = mContext;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
        this.voicePlayer = voicePlayer;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = mInflater.inflate(R.layout.item_intel_voice,null);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        final IntelligenceVoiceEntity mEntity = mList.get(i);
        // The background loads asynchronously from the server base address joined to the entry's
        // relative image path.
        ImageLoader.getInstance().displayImage("https://www.voice-guide.example/" + mEntity.getBackgroundImg(),viewHolder.mBGImageView);

        // A new listener is attached on every bind, replacing the previous entry's listener on a
        // recycled row; it captures this entry and its position i.
        viewHolder.mVoiceIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while this entry is still loading, so repeated taps cannot
                // start several requests.
                if (mEntity.isLoading()) return;
                // Whatever is playing is paused first. When the tapped entry was the one playing,
                // this pause plus clearing its flag is the whole effect.
                if (voicePlayer.isPlaying()) {
                    voicePlayer.pause();
                }
                if (mEntity.isPlaying()) {
                    mEntity.setPlaying(false);
                } else {
                    mEntity.setPlaying(true);
                    mEntity.setLoading(true);
                    // Resets every other entry, so a row that was playing or loading shows the
                    // play icon again after the refresh below.
                    for (int j = 0; j < mList.size(); j++) {
                        IntelligenceVoiceEntity bean = mList.get(j);
                        if (i != j) {
                            bean.setPlaying(false);
                            bean.setLoading(false);
                        }
                    }
                    // loadFinish clears only the loading flag, which moves the row from the
                    // spinner to the resume icon; error clears both flags and shows a toast, which
                    // returns the row to the play icon.
                    voicePlayer.playUrl("https://www.voice-guide.example/" + mEntity.getFilePath(), new VoicePlayer.PlayListener() {
                        @Override
                        public void loadFinish() {
                            mEntity.setLoading(false);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void error() {
                            ToastUtil.show(mContext, "该文件路径无法播放");
                            mEntity.setPlaying(false);
                            mEntity.setLoading(false);
                            notifyDataSetChanged();
                        }
                    });
                }
                // Redraws all rows at once, because the tapped row and any row reset above all
                // need new icons.
                notifyDataSetChanged();
            }
        });
        // Example: right after a tap the entry is playing and loading, so the animated GIF shows;
        // after loadFinish only playing remains and the resume icon shows.
        if (mEntity.isPlaying()) {
            if (mEntity.isLoading()) {
                Glide.with(mContext)
                        .asGif()
                        .load(R.drawable.icon_loading)
                        .into(viewHolder.mVoiceIV);
            } else {
                viewHolder.mVoiceIV.setImageResource(R.drawable.icon_voice_resume);
            }
        } else {
            viewHolder.mVoiceIV.setImageResource(R.drawable.icon_voice_play);
        }

        viewHolder.mNameTV.setText(mEntity.getTitle());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mBGImageView)
        ImageView mBGImageView;
        @BindView(R.id.mVoiceIV)
        ImageView mVoiceIV;
        @BindView(R.id.mNameTV)
        TextView mNameTV;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields from this row's view; they are null until this
            // runs.
            ButterKnife.bind(this,itemView);
        }
    }
}
