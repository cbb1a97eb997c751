/*
 * Adapter that binds each item, a list of problem groups, into the call-center layout. Its five
 * service buttons are registered as item-child click targets, and the common-problem list is built
 * by hand. fillData inflates one title view for each group and one row for each detail under it.
 * Tapping a row posts an android Message with what 1 and that detail on the default EventBus.
 */
package cn.valnonor.lszyapp.ui;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.ProblemBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 客服中心只有一个条目：上面是各项服务，下面是常见问题，点击问题通过 EventBus 发出 what=1 的消息
 */
public class CallCenterMainAdapter extends BGARecyclerViewAdapter<List<ProblemBean>> {

    public CallCenterMainAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_call_center);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        // These five views report clicks to the adapter's item-child click listener; nothing here
        // handles them.
        helper.setItemChildClickListener(R.id.tv_report_fault);
        helper.setItemChildClickListener(R.id.tv_report_illegal_parking);
        helper.setItemChildClickListener(R.id.tv_back_deposit);
        helper.setItemChildClickListener(R.id.tv_recharge);
        helper.setItemChildClickListener(R.id.tv_connect_service);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, List<ProblemBean> model) {
        LinearLayout problemLayout = helper.getView(R.id.ll_common_problem);
        // Rows are rebuilt on every bind, so a recycled holder never keeps rows from its earlier
        // data.
        problemLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (ProblemBean problemBean : model) {
            // With attachToRoot false the view gets the parent's layout params, and addView
            // attaches it afterward.
            TextView tvTitle = (TextView) inflater.inflate(R.layout.item_problem_title, problemLayout, false);
            tvTitle.setText(problemBean.getTitle());
            problemLayout.addView(tvTitle);
            // final lets the click listener capture this detail; e.g. a group with three details
            // gives one title followed by three rows.
            for (final ProblemBean.DetailProblemBean detail : problemBean.getList()) {
                View item = inflater.inflate(R.layout.item_user_info, problemLayout, false);
                ((TextView) item.findViewById(R.id.tv_item_user_info_title)).setText(detail.getTitle());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = new Message();
                        // Subscribers tell this message from other posts by what 1; obj holds the
                        // tapped detail.
                        message.what = 1;
                        message.obj = detail;
                        EventBus.getDefault().post(message);
                    }
                });
                problemLayout.addView(item);
            }
        }
    }
}
