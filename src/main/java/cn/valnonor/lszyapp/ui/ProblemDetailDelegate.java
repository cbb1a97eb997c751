/*
 * Holds the report form's views. initWidget looks up the problem-type RadioGroup, the bike-number
 * field and the photo view, and the activity reads them through getters. setProblemTypes fills the
 * group from the server list, and getProblemTypeId reads the checked button back through the id
 * stored as each button's tag.
 */
package cn.valnonor.lszyapp.ui;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.bean.BadErrBean;

import com.zendabex.base.BaseDelegate;

import java.util.List;

/**
 * 故障申报、举报违停页面
 */
public class ProblemDetailDelegate extends BaseDelegate {
    private RadioGroup rgProblemType;
    private EditText etBikeNumber;
    private ImageView ivProblemPhoto;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_problem_detail;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        rgProblemType = get(R.id.rg_problem_type);
        etBikeNumber = get(R.id.et_bike_number);
        ivProblemPhoto = get(R.id.iv_problem_photo);
    }

    @Override
    public void initTitleBar() {

    }

    public void setTitle(String title) {
        TextView tvTitle = get(R.id.tv_title);
        tvTitle.setText(title);
    }

    /**
     * 服务器给出的问题类型，单选
     */
    public void setProblemTypes(List<BadErrBean> types) {
        // Removing the old buttons first means a second call replaces the list rather than adding
        // to it; an empty list leaves no choices.
        rgProblemType.removeAllViews();
        for (BadErrBean type : types) {
            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setText(type.getName());
            // The tag holds the type id that getProblemTypeId returns when this button is checked.
            radioButton.setTag(type.getId());
            rgProblemType.addView(radioButton);
        }
    }

    /**
     * 选中的问题类型id，没有选时为null
     */
    public String getProblemTypeId() {
        // With nothing checked the group returns -1, findViewById finds no view for it, and the
        // method returns null.
        RadioButton checked = rgProblemType.findViewById(rgProblemType.getCheckedRadioButtonId());
        return checked == null ? null : (String) checked.getTag();
    }

    public EditText getEtBikeNumber() {
        return etBikeNumber;
    }

    public ImageView getIvProblemPhoto() {
        return ivProblemPhoto;
    }
}
