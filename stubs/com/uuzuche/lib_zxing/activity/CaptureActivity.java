// Stand-in for com.uuzuche.lib_zxing.activity.CaptureActivity of the lib_zxing library (see README "Stand-ins").
// The real screen reads a QR code with the camera; this plain screen (views built in code) takes the code as typed.
// 确定 returns, in the result's extras, result_type 1 with result_string, or result_type 2 when the field is empty.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    private static final String RESULT_TYPE = "result_type";
    private static final String RESULT_STRING = "result_string";
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_FAILED = 2;

    private EditText codeET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView hint = new TextView(this);
        hint.setText("请输入车上二维码的内容");
        layout.addView(hint);
        codeET = new EditText(this);
        codeET.setInputType(InputType.TYPE_CLASS_TEXT);
        codeET.setSingleLine();
        layout.addView(codeET);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeET.getText().toString().trim();
                Bundle bundle = new Bundle();
                if (code.isEmpty()) {
                    bundle.putInt(RESULT_TYPE, RESULT_FAILED);
                    bundle.putString(RESULT_STRING, "");
                } else {
                    bundle.putInt(RESULT_TYPE, RESULT_SUCCESS);
                    bundle.putString(RESULT_STRING, code);
                }
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }
}
