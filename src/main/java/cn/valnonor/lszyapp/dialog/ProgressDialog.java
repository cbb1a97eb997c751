/*
 * Modal progress dialog showing a caption; it keeps the screen on while shown and cannot be
 * dismissed by the back key or by a touch outside.
 */
package cn.valnonor.lszyapp.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnonor.lszyapp.R;

@SuppressLint("ValidFragment")
public class ProgressDialog extends BaseCenterDialog{

    @BindView(R.id.mDoWhatTV)
    TextView mDoWhatTV;

    private Context mContext;
    private String title;

    /**
     * The title is only stored here and is displayed once initView runs.
     */
    public ProgressDialog(Context context, String title) {
        this.mContext = context;
        this.title = title;
    }

    @Override
    protected void initView(View view) {
        Window window = getDialog().getWindow();
        // The flag is set on this dialog's window, so it holds only while the dialog is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mDoWhatTV.setText(title);
    }

    /**
     * Writes to the bound TextView directly, so call it only after the view is created; the stored
     * title is left unchanged.
     */
    public void setTitle(String title){
        mDoWhatTV.setText(title);
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_progress;
    }
}
