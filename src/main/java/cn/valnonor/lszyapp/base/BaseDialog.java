/*
 * Dialog built with a given theme whose content view is set from a layout resource in the
 * constructor, so callers can look up its views right after creating it.
 */
package cn.valnonor.lszyapp.base;

import android.app.Dialog;
import android.content.Context;

/**
 * 指定主题和布局的对话框
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
