/*
 * Base for centered dialog fragments: each subclass supplies its layout and view setup, and may
 * override size and cancel rules through getter hooks. onCreateView configures the dialog (no
 * title, the outside-touch and back-key rules), inflates the layout, binds the ButterKnife fields
 * and only then calls initView, so bound views are ready inside initView. onStart then makes the
 * window background transparent, dims what lies behind it, and sizes and centers the window.
 */
package cn.valnonor.lszyapp.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

public abstract class BaseCenterDialog extends DialogFragment {

    private String TAG = "Base_Center_Dialog";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, which is why it happens
        // here and not in onStart.
        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the key: with getCancelBack false, back does
                    // nothing, while true lets the default handling cancel the dialog.
                    return !getCancelBack();
                }
                return false;
            }
        });
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Fully transparent, so only the inflated layout's own background shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.6f;
        // A positive pixel size from the hooks wins; the default of -1 gives full width and
        // content height.
        if (getWidth() > 0) params.width = getWidth();
        else params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (getHeight() > 0) params.height = getHeight();
        else params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    protected abstract void initView(View view);
    protected abstract int getLayoutId();

    public int getHeight() {
        return -1;
    }

    public int getWidth() {
        return -1;
    }

    public boolean getCancelOutside() {
        return false;
    }

    public boolean getCancelBack() {
        return true;
    }

    /**
     * Every instance is shown under the same fragment tag.
     */
    public void show(FragmentManager ft) {
        show(ft, TAG);
    }
}
