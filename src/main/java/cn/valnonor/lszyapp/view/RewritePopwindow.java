/*
 * Shows a full-width share popup with two item views that both call the given click listener.
 * Creating it dims the activity window to half opacity, and dismissing it restores full opacity.
 */
package cn.valnonor.lszyapp.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.valnonor.lszyapp.R;

/**
 * 分享弹窗：微信好友、朋友圈，显示时背景变暗
 */
public class RewritePopwindow extends PopupWindow {

    public RewritePopwindow(final Activity context, View.OnClickListener itemsOnClick) {
        super(View.inflate(context, R.layout.pop_share_wx, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getContentView().findViewById(R.id.weixinghaoyou).setOnClickListener(itemsOnClick);
        getContentView().findViewById(R.id.pengyouquan).setOnClickListener(itemsOnClick);
        setFocusable(true);
        setOutsideTouchable(true);
        // With a background set, the outside-touchable setting lets a tap outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The window is dimmed here in the constructor, and only the dismiss listener below sets
        // it back to 1.
        backgroundAlpha(context, 0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    /**
     * 设置页面背景透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Writing the changed attributes back applies the alpha to the whole activity window; 0.5
        // halves its opacity.
        context.getWindow().setAttributes(lp);
    }
}
