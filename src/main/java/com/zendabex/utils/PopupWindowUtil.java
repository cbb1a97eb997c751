/*
 * PopupWindow shown full width at the bottom of the anchor's window. It dims the host Activity
 * while open and restores full brightness on any dismissal.
 */
package com.zendabex.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 底部弹出的PopupWindow，显示时背景变暗，关闭时恢复
 */
public class PopupWindowUtil extends PopupWindow {

    private final View anchor;

    public PopupWindowUtil(View anchor) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.anchor = anchor;
        // Focusable, with outside touches enabled and a transparent background, so the back key or
        // a tap outside dismisses it and the listener below runs.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public void showBottomWithAlpha() {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // Dimming happens after showing; the dismiss listener sets alpha back to 1.
        setBackgroundAlpha(0.5f);
    }

    private void setBackgroundAlpha(float alpha) {
        // Only an Activity context has a window to dim; with any other context the screen is left
        // unchanged.
        if (anchor.getContext() instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) anchor.getContext()).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) anchor.getContext()).getWindow().setAttributes(params);
        }
    }
}
