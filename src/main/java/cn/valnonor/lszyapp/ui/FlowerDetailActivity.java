/*
 * Shows one flower's details. The activity reads a code and an image address from its starting
 * intent and shows that image straight away. It then asks a remote service for the flower by code
 * and fills the name, alias, genus, description and one more text field from the reply, plus a
 * sideways strip of pictures. The request runs on an io thread and its reply is handled on the
 * main thread, so views are only touched there. The nested adapter turns the reply's image list
 * into rows, each holding one image view found by its holder.
 */
package cn.valnonor.lszyapp.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.valnonor.lszyapp.bean.FlowerDetailResult;
import cn.valnonor.lszyapp.model.InterfaceService.UserCreateService;
import cn.valnonor.lszyapp.model.RxService;
import cn.valnonor.lszyapp.utils.GlideUtil;
import cn.valnonor.lszyapp.view.CircleImageView;

import com.orhanobut.logger.Logger;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FlowerDetailActivity extends IBaseActivity implements View.OnClickListener{

    @BindView(R.id.mBackLayout)
    RelativeLayout mBackLayout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.mFlowerIV)
    CircleImageView mFlowerIV;
    @BindView(R.id.mFlowerNameTV)
    TextView mFlowerNameTV;
    @BindView(R.id.mAliasTV)
    TextView mAliasTV;//别名
    @BindView(R.id.mGenusCnTV)
    TextView mGenusCnTV;//种属
    @BindView(R.id.mFlowerDesTV)
    TextView mFlowerDesTV;//介绍
    @BindView(R.id.mFlowerPicRecyclerView)
    RecyclerView mFlowerPicRecyclerView;
    @BindView(R.id.mFlowerXttzTV)
    TextView mFlowerXttzTV;

    /**
     * Both are read from the intent extras in initData. Either one is null when the starting
     * intent left that extra out.
     */
    private String code;
    private String imageUrl;

    @Override
    protected int getContentView() {
        return R.layout.activity_flower_detail;
    }

    @Override
    protected boolean getImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        mBackLayout.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal, so the flower's pictures scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFlowerPicRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        code = getIntent().getStringExtra("code");
        imageUrl = getIntent().getStringExtra("url");

        GlideUtil.loadImage(this,imageUrl,mFlowerIV);

        getFlowerInfo(code);
    }

    private void getFlowerInfo(String code) {
        // Builds the service for a fixed base address and subscribes to it. The call runs on an io
        // thread and the observer runs on the main thread, which fillData needs because it sets
        // views.
        RxService.createApi(UserCreateService.class,"http://plantgw.nongbangzhu.cn/")
                . getFlowerInfo(code)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<FlowerDetailResult>() {
            @Override
            public void onCompleted() {

            }

            // Failures only log their message, so the text fields keep whatever the layout shows
            // and no picture strip appears.
            @Override
            public void onError(Throwable e) {
                Logger.e(e.getMessage());

            }

            @Override
            public void onNext(FlowerDetailResult flowerDetailResult) {
                Logger.e(flowerDetailResult.toString());
                // Only a non-null reply reaches fillData.
                if (flowerDetailResult!=null){
                    fillData(flowerDetailResult);
                }
            }
        });

    }

    /**
     * Every field comes from getResult(), and the last text comes from getResult().getInfo(). Each
     * reply builds a new picture adapter that replaces any earlier one.
     */
    private void fillData(FlowerDetailResult flowerDetailResult) {
        mFlowerNameTV.setText(flowerDetailResult.getResult().getNameStd());//名称
        mAliasTV.setText(flowerDetailResult.getResult().getAlias());//别名
        mGenusCnTV.setText(flowerDetailResult.getResult().getGenusCn());//种属
        mFlowerDesTV.setText(flowerDetailResult.getResult().getDescription());//介绍
        FlowerPicAdapter adapter = new FlowerPicAdapter(this,flowerDetailResult.getResult().getImages());
        mFlowerPicRecyclerView.setAdapter(adapter);//图片列表
        mFlowerXttzTV.setText(flowerDetailResult.getResult().getInfo().getBxtz());
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.mBackLayout){
            finish();
        }
    }

    /**
     * Adapter over a list of image addresses, one row per address. The list reference is stored as
     * given, so its size at layout time is the row count.
     */
    class FlowerPicAdapter extends RecyclerView.Adapter<FlowerPicAdapter.FlowerViewHolder>{

        private List<String> picList;
        private Context mContext;
        private LayoutInflater inflater;
        public FlowerPicAdapter(Context context, List<String> images) {
            mContext = context;
            picList = images;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public FlowerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false gives the row its layout params from the
            // RecyclerView, which then attaches the row itself.
            View viewInflate = inflater.inflate(R.layout.item_flower, parent, false);
            return new FlowerViewHolder(viewInflate);
        }

        @Override
        public void onBindViewHolder(FlowerViewHolder holder, int position) {
            // The position indexes straight into picList, so row n shows the nth address.
            GlideUtil.loadImage(mContext,picList.get(position),holder.mFlowerIV);
        }

        @Override
        public int getItemCount() {
            return picList.size();
        }

        class FlowerViewHolder extends RecyclerView.ViewHolder{

            @BindView(R.id.mFlowerIV)
            ImageView mFlowerIV;

            public FlowerViewHolder(View itemView) {
                super(itemView);

                // Binds mFlowerIV from the row view, so onBindViewHolder can load images into it.
                ButterKnife.bind(this,itemView);
            }
        }

    }
}
