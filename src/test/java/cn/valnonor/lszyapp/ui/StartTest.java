/*
 * Tests the launch flow and the home screen against the local backend: the splash screen shows
 * each start page and then opens the home screen, opens nothing if it is closed early, and handles
 * an empty or missing page list. It also covers tapping a start page, the plain web page screen,
 * each home entry, and picking a gallery picture for flower lookup. setUp warms the network layer
 * with one blocking request so the splash's time limit does not fire while the first request is
 * still loading. Seeds changed by a test are restored in a finally block so later tests see the
 * original start pages.
 */
package cn.valnonor.lszyapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.Session;
import cn.valnonor.lszyapp.model.InterfaceService.UserCreateService;
import cn.valnonor.lszyapp.model.RxService;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** 启动页到首页，首页各入口 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Backend.start();
        // 网络层先加载好: 启动页两秒内没等到应答就直接进首页
        RxService.createApi(UserCreateService.class).getStartPageS().toBlocking().single();
    }

    private static String nextScreen(Activity activity) {
        // Takes and removes the next started activity, so calling it twice reads two launches; it
        // throws if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashShowsEachStartPageThenGoesHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Session.await(splash::isFinishing);
        // Two start pages are seeded, and offset ends at 1, the second page's index, so each page
        // was shown.
        assertEquals(2, splash.images.size());
        assertEquals(1, splash.offset);
        assertEquals(NewMainActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void splashBackedOutOfOpensNothingLater() throws InterruptedException {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The pages must have loaded before the splash is closed, so that the timer for moving on
        // has started.
        Session.await(() -> splash.images != null);
        splash.finish();
        controller.pause().stop().destroy();
        // 两页各两秒: 其后也不进首页
        for (long end = System.currentTimeMillis() + 4500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashWithoutStartPagesGoesHome() {
        // putSeed returns the previous seed, which the finally block puts back.
        JsonElement pages = Backend.putSeed("startPages", new JsonArray());
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Session.await(splash::isFinishing);
            // An empty list still ends in the home screen, with no pages shown.
            assertTrue(splash.images.isEmpty());
            assertEquals(NewMainActivity.class.getName(), nextScreen(splash));
            // 应答里没有列表时也一样
            Backend.putSeed("startPages", JsonNull.INSTANCE);
            SplashActivity without = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Session.await(without::isFinishing);
            assertEquals(NewMainActivity.class.getName(), nextScreen(without));
        } finally {
            Backend.putSeed("startPages", pages);
        }
    }

    @Test
    public void tapOnTitledStartPageOpensItsPageThenHome() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Waiting for offset 1 makes the second page the one that is tapped.
        Session.await(() -> splash.offset == 1);
        splash.findViewById(R.id.iv_splash).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // The tapped page's getPageTitle value is passed on as the url extra.
        assertEquals(splash.images.get(1).getPageTitle(), page.getStringExtra("url"));

        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, page).setup().get();
        // The H5 screen adds its WebView as the first child of the layout.
        WebView web = (WebView) h5.mLinearLayout.getChildAt(0);
        assertEquals(page.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        h5.mBackLayout.performClick();
        assertTrue(h5.isFinishing());

        // 网页打开期间启动页不自行离开，回来后一秒进首页
        Session.await(() -> splash.images.size() == 2);
        // Pausing and resuming stands in for coming back from the web page; the splash must then
        // wait, not finish at once.
        controller.pause().resume();
        assertFalse(splash.isFinishing());
        // Advancing the main looper by one second lets the delayed move to the home screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(NewMainActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void webPageShowsItsTitleAndUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "用户协议").putExtra("url", "http://127.0.0.1/h5/answers/3");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://127.0.0.1/h5/answers/3", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.iv_title_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void eachHomeEntryOpensItsScreen() {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // entries and screens are parallel arrays: entry i must open screen i.
        int[] entries = {R.id.tv_ride_bike, R.id.tv_guide_map, R.id.tv_voice_guide, R.id.tv_travel_notes,
                R.id.tv_plant_tree, R.id.tv_translate, R.id.tv_my_money};
        Class<?>[] screens = {MainActivity.class, GuideMapActivity.class, IntelligenceVoiceActivity.class,
                TravelNotesActivity.class, PlantActivity.class, TranslateActivity.class, MoneyActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Resolving the intent confirms the target screen is declared in the manifest, not
            // only named in the intent.
            assertNotNull(home.getPackageManager().resolveActivity(next, 0));
        }
    }

    @Test
    public void flowerEntryOpensTheBestMatchOfAGalleryPicture() throws Exception {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        home.findViewById(R.id.tv_distinguish_flower).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG is served for the content Uri, so the app has a real image to decode and send.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picture = Uri.parse("content://media/external/images/media/1");
        shadowOf(home.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        // peek does not take the intent, so the next line can still read it.
        Session.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(FlowerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Any non-empty code is accepted; the test does not fix which plant matches.
        assertFalse(detail.getStringExtra("code").isEmpty());
        assertEquals(picture.toString(), detail.getStringExtra("url"));
    }
}
