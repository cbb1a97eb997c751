package cn.valnonor.lszyapp.ui;

// SKELETON: compile shell, filled by its issue
public class MyTripActivity extends android.support.v7.app.AppCompatActivity {
}
