/*
 * Moves a header view in step with a RecyclerView's vertical scroll, keeping its Y between -height
 * and 0. When scrolling stops, it scrolls the list by the header's leftover offset, and the
 * onScrolled calls that follow snap the header to shown or hidden.
 */
package com.zendabex.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScrollListener4ControlView extends RecyclerView.OnScrollListener {

    private int topViewHeight;
    private View topView;
    private RecyclerView mRecyclerView;

    public ScrollListener4ControlView(View topView, int height, RecyclerView recyclerView) {
        this.topView = topView;
        this.mRecyclerView = recyclerView;
        topViewHeight = height;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            moveRecyleview();
        }
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        setTopViewY(dy);
    }

    public void setTopViewY(int dy) {
        // The one-pixel margins let a header at exactly 0 or -height still follow the scroll, and
        // any position outside is clamped back.
        if (topView.getY() > -topViewHeight - 1 && topView.getY() < 1) {//正在滑动
            // Positive dy moves the header up: with height 100, Y -30 and dy 50, the header goes
            // to -80.
            if ((int) (topView.getY() - dy) > 0) {
                topView.setY(0);
            } else if ((int) (topView.getY() - dy) < -topViewHeight) {
                topView.setY(-topViewHeight);
            } else {
                topView.setY(topView.getY() - dy);
            }
        } else if (topView.getY() > 0) {
            topView.setY(0);
        } else if (topView.getY() < -topViewHeight) {
            topView.setY(-topViewHeight);
        }
    }

    // Once scrolling stops, scrolls the list so the top view ends up either fully shown or fully hidden
    public void moveRecyleview() {
        if (topView.getY() != 0
                && topView.getY() != -topViewHeight) {
            // With height 100, Y -40 scrolls by -40, moving the header to 0, while Y -70 scrolls
            // by 30, moving it to -100.
            if (topView.getY() > -topViewHeight / 2) {
                mRecyclerView.smoothScrollBy(0, (int) topView.getY());
            } else {
                mRecyclerView.smoothScrollBy(0, (int) (topView.getY() - (-topViewHeight)));
            }
        }
    }

}
