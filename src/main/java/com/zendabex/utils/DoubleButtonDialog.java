/*
 * Shows a two-button dialog from one layout, choosing the variant by keys in its arguments Bundle:
 * title and message, a resource image, one or two images loaded by path with two texts, or a text
 * input. Each static show overload fills the Bundle, removes any fragment tagged DOUBLE_DIALOG and
 * adds the new one in the same transaction. onCreateDialog reads that Bundle, so arguments must be
 * set before the dialog is created. Each button dismisses first and then calls the edit listener
 * in input mode or the click listener otherwise; back is swallowed.
 */
package com.zendabex.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendabex.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 自定义的两个按钮的对话框类
 * a，能输入的对话框
 * b，带图片的对话框
 */
@SuppressLint("ValidFragment")
public class DoubleButtonDialog extends DialogFragment {
    /**
     * Listeners arrive only through constructors and are not kept in the Bundle, so a dialog the
     * system recreates through the no-arg constructor has none, and its buttons only dismiss.
     */
    private OnDilaogClickListener mClickListener;
    private OnDialogEditListener mEditListener;
    /**
     * Alpha on the 0-255 scale for the top area and both button backgrounds: 200/255 is about 78%
     * opaque.
     */
    private final int DIAPHANEITY = 200;
    /**
     * Kept as a field so the ok handler can read the typed text after creation.
     */
    private EditText et;

    /**
     * Used when the system recreates the fragment; both listeners stay null.
     */
    public DoubleButtonDialog() {
    }

    public DoubleButtonDialog(OnDialogEditListener listener) {
        mEditListener = listener;
    }

    public DoubleButtonDialog(OnDilaogClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.translucent_dialog);
        // Must be non-null: every show overload sets arguments, and the code below reads them with
        // no null check.
        Bundle bundle = getArguments();
        dialog.setCancelable(false);//不可取消
        dialog.setCanceledOnTouchOutside(false);//无法点击外部区域关闭
        // Returning true consumes back, so together with setCancelable(false) only the two buttons
        // close the dialog; other keys go on to the text field.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:// 点击了back键
                        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        }
                        break;
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        dialog.setContentView(R.layout.dialog_doublebtn_layout);
        TextView title = dialog.findViewById(R.id.dialog_title);
        TextView note = dialog.findViewById(R.id.dialog_note);
        et = dialog.findViewById(R.id.dialog_edit);
        Button cancel = dialog.findViewById(R.id.dialog_cancel);
        Button ok = dialog.findViewById(R.id.dialog_ok);
        dialog.findViewById(R.id.double_top).getBackground().setAlpha(DIAPHANEITY);
        dialog.findViewById(R.id.dialog_ok).getBackground().setAlpha(DIAPHANEITY);
        dialog.findViewById(R.id.dialog_cancel).getBackground().setAlpha(DIAPHANEITY);
        // edit is false when the key is absent, so only the input overload with edit=true hides
        // the note, shows the field and routes clicks to mEditListener.
        if (bundle.getBoolean("edit")) {
            dialog.findViewById(R.id.dialog_note).setVisibility(View.GONE);
            dialog.findViewById(R.id.dialog_edit).setVisibility(View.VISIBLE);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismissAllowingStateLoss avoids an exception when the host's state is
                    // already saved; the listener receives this instance to identify the closed
                    // dialog.
                    dismissAllowingStateLoss();
                    if (mEditListener != null) {
                        mEditListener.onDismiss(DoubleButtonDialog.this);
                    }
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                    if (mEditListener != null) {
                        // The text is trimmed, e.g. "  1234 " arrives as "1234"; a blank field
                        // arrives as an empty string.
                        mEditListener.onClick(et.getText().toString().trim());
                    }
                }
            });
        } else {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                    if (mClickListener != null) {
                        mClickListener.onDismiss(DoubleButtonDialog.this);
                    }
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                    if (mClickListener != null) {
                        mClickListener.onClick(DoubleButtonDialog.this, v);
                    }
                }
            });
        }

        // -1 is the not-set default, so only the image overload enters this branch, which hides
        // the title and uses id as the image's background resource.
        if (bundle.getInt("id", -1) != -1) {//有图片的情况
            dialog.findViewById(R.id.dialog_image).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            dialog.findViewById(R.id.dialog_image).setBackgroundResource(bundle.getInt("id"));
        }
        //包含两张图片
        if (bundle.getString("path") != null) {
            // path is non-null only from the two-image overload; ImageLoader loads it
            // asynchronously into the first view, and the second view appears only when path2 is
            // non-null too.
            dialog.findViewById(R.id.dialog_image1).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(bundle.getString("path"), (ImageView) dialog.findViewById(R.id.dialog_image1));
            if (bundle.getString("path2") != null) {
                dialog.findViewById(R.id.dialog_image2).setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bundle.getString("path2"), (ImageView) dialog.findViewById(R.id.dialog_image2));
            }
        }

        // content2 also comes only from the two-image overload; a non-null value replaces the
        // single note with two notes holding content and content2.
        if (bundle.getString("content2") != null) {//对话框中有左右两条信息
            dialog.findViewById(R.id.dialog_note).setVisibility(View.GONE);
            dialog.findViewById(R.id.dialog_note1).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.dialog_note2).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.dialog_note1)).setText(bundle.getString("content"));
            ((TextView) dialog.findViewById(R.id.dialog_note2)).setText(bundle.getString("content2"));
        }

        //是否在设置密码
        if (bundle.getString("title") != null && bundle.getString("title").equals("设置密码")) {
            // A title equal to 设置密码 switches on the password style: black dividers and button
            // text, a four-digit hint, and numeric input.
            dialog.findViewById(R.id.v_doublebtn1).setBackgroundColor(Color.BLACK);
            dialog.findViewById(R.id.v_doublebtn).setBackgroundColor(Color.BLACK);
            ((TextView) dialog.findViewById(R.id.dialog_cancel)).setTextColor(Color.BLACK);
            ((TextView) dialog.findViewById(R.id.dialog_ok)).setTextColor(Color.BLACK);
            et.setHint("输入4位数字密码");
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // These run after the variant branches and also fill hidden views; a missing key yields
        // null, which setText shows as empty text.
        title.setText(bundle.getString("title"));
        note.setText(bundle.getString("content"));
        cancel.setText(bundle.getString("leftBtn"));
        ok.setText(bundle.getString("rightBtn"));
        return dialog;
    }

    public static DoubleButtonDialog show(FragmentManager fm, String title, String content, String left, String right,
                                          OnDilaogClickListener clickListener) {
        // Removing the earlier DOUBLE_DIALOG in the same transaction that adds the new one keeps
        // at most one of these dialogs attached.
        Fragment prev = fm.findFragmentByTag("DOUBLE_DIALOG");
        FragmentTransaction ft = fm.beginTransaction();
        if (prev != null) {
            ft.remove(prev);
        }
        DoubleButtonDialog dialog = new DoubleButtonDialog(clickListener);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("leftBtn", left);
        bundle.putString("rightBtn", right);
        dialog.setArguments(bundle);
        ft.add(dialog, "DOUBLE_DIALOG");
        // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing, at the
        // cost that the change can be lost if the host is restored.
        ft.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * Same as the first overload plus a drawable id, which shows an image in place of the title.
     */
    public static DoubleButtonDialog show(int id, FragmentManager fm, String title, String content, String left, String right,
                                          OnDilaogClickListener clickListener) {
        Fragment prev = fm.findFragmentByTag("DOUBLE_DIALOG");
        FragmentTransaction ft = fm.beginTransaction();
        if (prev != null) {
            ft.remove(prev);
        }
        DoubleButtonDialog dialog = new DoubleButtonDialog(clickListener);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("leftBtn", left);
        bundle.putString("rightBtn", right);
        dialog.setArguments(bundle);
        ft.add(dialog, "DOUBLE_DIALOG");
        ft.commitAllowingStateLoss();
        return dialog;
    }

    /**
     * 包含两张图片的
     */
    public static DoubleButtonDialog show(String path, String path2, FragmentManager fm, String title, String content, String content2, String left, String right,
                                          OnDilaogClickListener clickListener) {
        // path and content2 may be null: a null path skips both images, and a null content2 keeps
        // the single note.
        Fragment prev = fm.findFragmentByTag("DOUBLE_DIALOG");
        FragmentTransaction ft = fm.beginTransaction();
        if (prev != null) {
            ft.remove(prev);
        }
        DoubleButtonDialog dialog = new DoubleButtonDialog(clickListener);
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("path2", path2);
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("content2", content2);
        bundle.putString("leftBtn", left);
        bundle.putString("rightBtn", right);
        dialog.setArguments(bundle);
        ft.add(dialog, "DOUBLE_DIALOG");
        ft.commitAllowingStateLoss();
        return dialog;
    }

    //有输入框的对话框
    public static DoubleButtonDialog show(FragmentManager fm, String prompt, String left, String right, boolean edit,
                                          OnDialogEditListener editListener) {
        Fragment prev = fm.findFragmentByTag("DOUBLE_DIALOG");
        FragmentTransaction ft = fm.beginTransaction();
        if (prev != null) {
            ft.remove(prev);
        }
        // Only the edit listener is set, so with edit=false the buttons look for mClickListener,
        // find null, and only dismiss.
        DoubleButtonDialog dialog = new DoubleButtonDialog(editListener);
        Bundle bundle = new Bundle();
        bundle.putString("title", prompt);
        bundle.putBoolean("edit", edit);
        bundle.putString("leftBtn", left);//取消
        bundle.putString("rightBtn", right);//完成
        dialog.setArguments(bundle);
        ft.add(dialog, "DOUBLE_DIALOG");
        ft.commitAllowingStateLoss();
        return dialog;
    }

    //回调接口
    public interface OnDilaogClickListener {

        /**
         * Called after the ok button dismisses the dialog, with the dialog and the button view.
         */
        void onClick(DialogFragment dialogFragment, View view);

        /**
         * Called after the cancel button dismisses the dialog; back never triggers it because the
         * key listener consumes it.
         */
        void onDismiss(DialogFragment dialogFragment);
    }

    public interface OnDialogEditListener {

        /**
         * Receives the trimmed text of the input field.
         */
        void onClick(String str);

        void onDismiss(DialogFragment dialogFragment);
    }
}
