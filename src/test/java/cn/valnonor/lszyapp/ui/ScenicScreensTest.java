/*
 * Drives the scenic screens against the local backend and checks what each one shows or starts:
 * the guide map list and its detail page, the voice list's play, pause and error paths, travel
 * note sharing and its detail page, plant details by code, and the money web page. Every test
 * builds real activities with Robolectric and reads their public view fields. The row taps go
 * through one helper that waits for the row and then runs pending main-looper work. The voice test
 * swaps in a media-info provider that downloads each audio address from the backend so that the
 * player's duration matches the file.
 */
package cn.valnonor.lszyapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.webkit.WebView;
import android.widget.PopupWindow;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.Session;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 景区页面：导览图、语音讲解、游记和分享、植物详情、网页 */
@RunWith(RobolectricTestRunner.class)
public class ScenicScreensTest {

    /**
     * Set by the create listener in the voice test to the player the activity most recently built,
     * so the test can read its state.
     */
    private MediaPlayer player;

    @Before
    public void startBackend() {
        // Runs before each test, so every screen here talks to the backend from its first request.
        Backend.start();
    }

    /** 点第 position 行里 id 为 viewId 的视图 */
    private static void click(RecyclerView list, int position, int viewId) {
        // A row's view holder exists only after the adapter is set and that row is laid out, so
        // the tap must wait for both.
        Session.await(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        // Runs main-looper work posted by the click, such as starting a screen or a toast, before
        // the caller checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guideMapListOpensDetail() {
        GuideMapActivity list = Robolectric.buildActivity(GuideMapActivity.class).setup().get();
        // Row 1 is the second route; the name asserted below belongs to that route.
        click(list.mRecycleView, 1, R.id.mRootLayout);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The detail screen is built from the same intent the list started, so this checks the
        // extras the list puts on it.
        GuideMapDetailActivity detail = Robolectric.buildActivity(GuideMapDetailActivity.class, intent).setup().get();
        assertEquals("山林骑行线", detail.mNameTV.getText().toString());
    }

    @Test
    public void voiceTrackPlaysPausesOrFails() {
        // 播放器按地址取音频：代码里的音频主机就是本机的服务(lszyapp.server)，取到的 WAV 决定时长，取不到就报错
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String url = ReflectionHelpers.getField(source, "dataSource");
            // Only the scheme and host are swapped, and the path is kept, so the server property
            // must end with a slash; for example, an address ending in "/audio/a.wav" becomes that
            // property followed by "audio/a.wav".
            byte[] wav = fetch(url.replaceFirst("^https?://[^/]+/", System.getProperty("lszyapp.server")));
            if (wav == null) {
                // The player is copied into a local because the field can be reassigned before the
                // posted error runs.
                MediaPlayer failing = player;
                // The error is posted, not called at once, so the activity's error listener runs
                // after the provider has returned.
                new Handler(Looper.getMainLooper()).post(() -> shadowOf(failing).invokeErrorListener(
                        MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
                return new ShadowMediaPlayer.MediaInfo(0, -1);
            }
            ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
            // This uses the standard 44-byte WAV header, where the int at byte 40 is the data size
            // and the int at byte 28 is the byte rate. Duration in ms is size * 1000 / rate,
            // computed in long to avoid overflow; 160000 bytes at 8000 bytes/s gives 20000.
            return new ShadowMediaPlayer.MediaInfo((int) (header.getInt(40) * 1000L / header.getInt(28)), 0);
        });
        IntelligenceVoiceActivity activity = Robolectric.buildActivity(IntelligenceVoiceActivity.class).setup().get();
        click(activity.mRecycleView, 0, R.id.mVoiceIV);
        assertTrue(player.isPlaying());
        assertEquals(20000, player.getDuration());
        // A second tap on the same row pauses the player the first tap started.
        click(activity.mRecycleView, 0, R.id.mVoiceIV);
        assertFalse(player.isPlaying());
        // Row 3's audio is not served with status 200, so the error listener fires and the
        // activity shows this toast.
        click(activity.mRecycleView, 3, R.id.mVoiceIV);
        assertEquals("该文件路径无法播放", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the response body, or null when the status is not 200 or the connection throws,
     * which the provider treats as an unplayable file.
     */
    private static byte[] fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }

    @Test
    public void travelNoteOpensAndShares() {
        TravelNotesActivity list = Robolectric.buildActivity(TravelNotesActivity.class).setup().get();
        click(list.mRecycleView, 0, R.id.share_lay);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // With the app this button targets not installed, the tap closes the popup and shows the
        // install prompt toast.
        popup.getContentView().findViewById(R.id.pengyouquan).performClick();
        assertFalse(popup.isShowing());
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());

        click(list.mRecycleView, 1, R.id.mRootLayout);
        Intent intent = shadowOf(list).getNextStartedActivity();
        TravelNoteDetailActivity detail = Robolectric.buildActivity(TravelNoteDetailActivity.class, intent).setup().get();
        // Row 1 opens note 1, and the page address is built on the same server property the
        // backend listens on.
        assertEquals(System.getProperty("lszyapp.server") + "h5/travelNotes/1", shadowOf(detail.webView).getLastLoadedUrl());
        // The toast is cleared so the second check cannot pass on the toast from the first share.
        ShadowToast.reset();
        detail.share_image_lay.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.weixinghaoyou).performClick();
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
    }

    private static FlowerDetailActivity flower(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowerDetailActivity.class)
                .putExtra("code", code).putExtra("url", "");
        return Robolectric.buildActivity(FlowerDetailActivity.class, intent).setup().get();
    }

    @Test
    public void plantCodeShowsDetailsAndUnknownCodeItsError() {
        FlowerDetailActivity activity = flower("p002");
        // The picture adapter is set only once the detail response has been handled, so the text
        // fields below are filled by then.
        Session.await(() -> activity.mFlowerPicRecyclerView.getAdapter() != null);
        assertEquals("桂花", activity.mFlowerNameTV.getText().toString());
        assertEquals("木犀", activity.mAliasTV.getText().toString());
        assertEquals("木犀科 木犀属", activity.mGenusCnTV.getText().toString());
        assertEquals("叶对生，花簇生于叶腋。", activity.mFlowerXttzTV.getText().toString());
        assertEquals(1, activity.mFlowerPicRecyclerView.getAdapter().getItemCount());

        // Old logs are cleared so that the wait below matches only the 404 logged for this unknown
        // code.
        ShadowLog.clear();
        FlowerDetailActivity unknown = flower("p999");
        Session.await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.ERROR && l.msg.contains("HTTP 404")));
        // After the failed request the name field stays empty.
        assertEquals("", unknown.mFlowerNameTV.getText().toString());
    }

    @Test
    public void moneyPageLoadsItsUrl() {
        MoneyActivity activity = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        // The page's WebView is added as the layout's first child in code, so it is found by
        // position, not by id.
        WebView page = (WebView) activity.mLinearLayout.getChildAt(0);
        // baseUrl is read by reflection so the check follows whatever address the activity holds.
        assertEquals(ReflectionHelpers.getField(activity, "baseUrl"), shadowOf(page).getLastLoadedUrl());
        activity.mBackIV.performClick();
        assertTrue(activity.isFinishing());
    }
}
