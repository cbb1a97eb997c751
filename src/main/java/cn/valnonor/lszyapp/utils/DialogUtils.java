/*
 * Builds a title-less dialog whose window is transparent, pinned to the bottom of the screen, full
 * width, only as tall as its content, and animated with the anims style.
 */
package cn.valnonor.lszyapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import cn.valnonor.lszyapp.R;

public class DialogUtils {

    /**
     * 从底部弹出、铺满屏宽的对话框（由调用方show）
     */
    public static Dialog getDownToUpDialog(Activity activity, int layoutRes) {
        Dialog dialog = new Dialog(activity);
        // The no-title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutRes);
        Window window = dialog.getWindow();
        // A fully transparent background removes the default dialog frame, so the layout's own
        // background is what shows.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.anims);
        return dialog;
    }
}
