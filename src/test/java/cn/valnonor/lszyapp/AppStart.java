/*
 * Launches the app under Robolectric the way the home screen would, follows each Activity and
 * Service it starts until the main screen is reached, and prints every screen with its visible
 * text. The loop advances the main looper in small steps. Requested services run on controllers
 * that are reused per class, and each requested Activity is opened in place of the current one.
 */
package cn.valnonor.lszyapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valnonor.lszyapp.ui.NewMainActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import backend.Backend;

/**
 * 启动应用 (README): 后端替身启动, 按桌面图标 (MAIN/LAUNCHER) 打开应用, 跟着页面走到首页, 打印到达的每个页面和它显示的文字.
 * 应用启动的页面和服务由这里像 Android 一样打开和运行.
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("后端替身: " + Backend.start());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the MAIN/LAUNCHER Activity that the manifest declares for this package.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        ActivityController<? extends Activity> screen = open(intent);
        Map<String, ServiceController<? extends Service>> services = new HashMap<>();
        // The test fails if NewMainActivity is not reached within 30 seconds.
        long end = System.currentTimeMillis() + 30000;
        while (!(screen.get() instanceof NewMainActivity)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("没有到达首页");
            // The real sleep gives background threads time to post their results; idleFor then
            // runs main-looper work due within the next 50 ms.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent service;
            // Drains every service start queued since the last step.
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                System.out.println("== 服务 " + service.getComponent().getShortClassName() + " (" + service.getType() + ")");
                // 服务只创建一次, 之后的启动交给同一个实例
                ServiceController<? extends Service> running = services.get(service.getComponent().getClassName());
                if (running == null) {
                    running = Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create();
                    services.put(service.getComponent().getClassName(), running);
                }
                // Each start delivers onStartCommand with flags 0 and start id 1.
                running.withIntent(service).startCommand(0, 1);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                ActivityController<? extends Activity> previous = screen;
                // A finishing screen is paused before the next one opens, then stopped and
                // destroyed after it, following the platform order. A screen that is not finishing
                // is left as it is.
                if (previous.get().isFinishing()) previous.pause();
                screen = open(next);
                if (previous.get().isFinishing()) previous.stop().destroy();
            }
        }
    }

    private static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        System.out.println("== 页面 " + intent.getComponent().getShortClassName());
        print(screen.get().getWindow().getDecorView());
        return screen;
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // TextView subclasses such as buttons and edit fields are printed too, in depth-first
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
