package cn.valnonor.lszyapp.ui;

// SKELETON: compile shell, filled by its issue
public class SplashDelegate extends com.zendabex.base.BaseDelegate {
    public int getRootLayoutId() { return 0; }
    public void initTitleBar() { }
    public android.widget.ImageView getImageView() { return null; }
}
