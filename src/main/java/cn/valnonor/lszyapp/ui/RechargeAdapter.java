package cn.valnonor.lszyapp.ui;

// SKELETON: compile shell, filled by its issue
public class RechargeAdapter extends cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter<Integer> {
    public RechargeAdapter(android.support.v7.widget.RecyclerView recyclerView) { super(recyclerView, 0); }
    protected void fillData(cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper helper, int position, Integer model) { }
    public int getSelectPosition() { return -1; }
    public void setSelectPosition(int position) { }
}
