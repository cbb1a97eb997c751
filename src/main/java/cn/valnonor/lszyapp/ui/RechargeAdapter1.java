package cn.valnonor.lszyapp.ui;

// SKELETON: compile shell, filled by its issue
public class RechargeAdapter1 extends cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter<Integer> {
    public RechargeAdapter1(android.support.v7.widget.RecyclerView recyclerView, android.app.Activity activity) { super(recyclerView, 0); }
    protected void fillData(cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper helper, int position, Integer model) { }
    public int getSelectPosition() { return -1; }
    public void setSelectPosition(int position) { }
}
