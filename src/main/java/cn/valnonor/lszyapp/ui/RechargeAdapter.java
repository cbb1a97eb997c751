/*
 * Lists recharge amounts as item_recharge rows whose money text is the clickable child. fillData
 * shows the row at selectPosition as white text on the primary colour and every other row as black
 * on white. setSelectPosition stores the index and redraws all rows, so the previous selection
 * loses its highlight.
 */
package cn.valnonor.lszyapp.ui;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.valnonor.lszyapp.R;

/**
 * 充值金额（元），点选一项为选中，未选时 getSelectPosition 为 -1
 */
public class RechargeAdapter extends BGARecyclerViewAdapter<Integer> {
    private int selectPosition = -1;

    public RechargeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_recharge);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        // Taps on the amount text go to the adapter's item-child click listener, which the owning
        // screen sets.
        helper.setItemChildClickListener(R.id.tv_recharge_money);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Integer model) {
        boolean selected = position == selectPosition;
        // An amount of 50 shows as 50 followed by the rmb string.
        helper.setText(R.id.tv_recharge_money, model + mContext.getString(R.string.rmb));
        helper.setTextColorRes(R.id.tv_recharge_money, selected ? R.color.white : R.color.black);
        helper.getView(R.id.tv_recharge_money).setBackgroundResource(selected ? R.color.colorPrimary : R.color.white);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }
}
