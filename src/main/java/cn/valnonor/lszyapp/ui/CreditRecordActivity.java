package cn.valnonor.lszyapp.ui;

// SKELETON: compile shell, filled by its issue
public class CreditRecordActivity extends android.support.v7.app.AppCompatActivity {
}
