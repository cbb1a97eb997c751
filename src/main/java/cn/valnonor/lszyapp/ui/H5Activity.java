package cn.valnonor.lszyapp.ui;

// SKELETON: compile shell, filled by its issue
public class H5Activity extends android.support.v7.app.AppCompatActivity {
    android.widget.RelativeLayout mBackLayout;
    android.widget.LinearLayout mLinearLayout;
}
