/*
 * Robolectric tests that open the learning screens, mostly by tapping entries on a freshly built
 * MainActivity, and check what each screen plays, loads, stores or refuses. The class-wide setup
 * in SharedTestSetup runs once around all tests. The paywall check reads its requested record to
 * confirm that a player really contacted a video host. Started activities are read from the
 * application's shadow queue, so each getNextStartedActivity call consumes one intent in start
 * order. Player screens are polled with waitUntilShown, which lets background threads run as well
 * as the main looper.
 */
package com.fenritec.index;

import com.fenritec.SharedTestSetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenritec.common.utils.SPUtils;
import com.fenritec.index.activities.HanziyanbianActivity;
import com.fenritec.index.activities.ListActivity;
import com.fenritec.index.activities.PlayHanziyanbianActivity;
import com.fenritec.index.activities.ShiZiActivity;
import com.fenritec.index.activities.TujieActivity;
import com.fenritec.index.activities.VideoEveryDayActivity;
import com.fenritec.index.activities.XiangxingziActivity;
import com.fenritec.index.activities.XingshengziActivity;
import com.fenritec.index.activities.XiyouActivity;
import com.fenritec.index.activities.XueWenYanWenActivity;
import com.fenritec.main.activities.MainActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LearningScreensTest {
    /**
     * Its shadow collects every activity start made by any screen in the test, and the helpers pop
     * these starts to find the next screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void pointStreamsHere() throws IOException {
        // Paired with stopProxy below; both are static class-level hooks, so the state they manage
        // spans every test in the class.
        SharedTestSetup.refuseContentHosts();
    }

    @AfterClass
    public static void stopProxy() throws IOException {
        SharedTestSetup.stopRefusingContentHosts();
    }

    /** Taps a home-screen entry and returns the screen it starts. */
    private <T extends Activity> T openFromHome(int entryId, Class<T> screen) {
        // A new home screen is built on each call and taken through the whole lifecycle with
        // setup(), so clicks land on a resumed activity.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(entryId).performClick();
        // Returns null if the tap started nothing, so the next line would throw a
        // NullPointerException rather than fail the assertion.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the captured intent, not a bare one, hands the screen the extras that the
        // home entry put there.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the player's threads run until the view shows or ten seconds pass. */
    private static void waitUntilShown(View view) throws InterruptedException {
        // Idling only advances the main looper's clock, so the real sleep gives the player's own
        // threads time. At most 100 rounds of 100 ms sleeps make the ten-second bound, which
        // covers 50 s of looper time.
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        // Reached either way; it fails when the loop ran out before the view turned visible.
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void shiZiAndXiyouReadTheirBundledVideos() throws InterruptedException {
        ShiZiActivity shiZi = openFromHome(R.id.tv_shizi_go_activity, ShiZiActivity.class);
        // The screen must have built its player during setup, before the error tip is awaited.
        assertNotNull(shiZi.getPlayer());
        // the placeholder is no video: the player reads it from the app and shows its error tip
        waitUntilShown(shiZi.findViewById(R.id.vide_error_tips));

        // Built directly, not from home, so this only checks that the screen's own start-up
        // reaches the same error tip.
        XiyouActivity xiyou = Robolectric.buildActivity(XiyouActivity.class).setup().get();
        waitUntilShown(xiyou.findViewById(R.id.vide_error_tips));
    }

    /** Taps the free character, then another one, whose dialog's 购买 opens the purchase screen. */
    private void checkPaywall(Activity grid, String free, String url, Class<? extends Activity> player)
            throws InterruptedException {
        // Relies on the grid having bound rows after setup, because
        // findViewHolderForAdapterPosition returns null for an unbound position.
        RecyclerView characters = grid.findViewById(R.id.rv_characters);
        RecyclerView.ViewHolder first = characters.findViewHolderForAdapterPosition(0);
        // Each row view is itself a TextView, and position 0 must hold the free character.
        assertEquals(free, ((TextView) first.itemView).getText().toString());
        first.itemView.performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(player.getName(), play.getComponent().getClassName());
        // The extra is a string list that carries exactly the one video URL for that character.
        assertEquals(Arrays.asList(url), play.getStringArrayListExtra("WordName"));
        Activity screen = Robolectric.buildActivity(player, play).setup().get();
        waitUntilShown(screen.findViewById(R.id.vide_error_tips));
        assertTrue(SharedTestSetup.requested.contains("CONNECT " + Uri.parse(url).getHost() + ":443 HTTP/1.1"));

        // Position 1 is a paid character: the tap must start nothing and show a dialog instead.
        characters.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message names the free character in single quotes, for example '疾' for the
        // first grid.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("'" + free + "'"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the button click posts, so the purchase screen's start is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Compared by class-name string, so the test does not refer to that class directly.
        assertEquals("com.fenritec.account.Activity.PurchaseActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fontEvolutionGridPlaysJiAndAsksToBuyTheRest() throws InterruptedException {
        HanziyanbianActivity grid = openFromHome(R.id.xiyoushizi, HanziyanbianActivity.class);
        // The grid is expected to list 72 characters in total, and only the first of them plays.
        assertEquals(72, ((RecyclerView) grid.findViewById(R.id.rv_characters)).getAdapter().getItemCount());
        checkPaywall(grid, "疾", "https://read.hanzi-reader.example/res/reader/zitiyanbian/疾.mp4",
                PlayHanziyanbianActivity.class);
    }

    @Test
    public void xingshengziGridPlaysHaiAndAsksToBuyTheRest() throws InterruptedException {
        ListActivity grid = openFromHome(R.id.everyday_word, ListActivity.class);
        // Reached from the everyday_word entry; the grid has 31 characters, with 亥 free.
        assertEquals(31, ((RecyclerView) grid.findViewById(R.id.rv_characters)).getAdapter().getItemCount());
        checkPaywall(grid, "亥", "https://read.dictionary.example/res/xingshengzi/亥.mp4", XingshengziActivity.class);
    }

    @Test
    public void dailyVideoPicksOneNameADayAndKeepsIt() {
        // Seeds the store with an entry keyed by a past day, in the same yyyyMMdd form as today's
        // key.
        SPUtils.getInstance("nameOfAlbumVideo").put("20000101", "月.mp4");
        String name = Robolectric.buildActivity(VideoEveryDayActivity.class).setup().get().getVideoWordName();
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The whole store must be just today's key mapped to the chosen name, so starting the
        // screen drops the older day instead of keeping it beside today.
        assertEquals(Collections.singletonMap(today, name), SPUtils.getInstance("nameOfAlbumVideo").getAll());
        assertTrue(Arrays.asList("采.mp4", "日.mp4", "月.mp4", "山.mp4", "水.mp4", "火.mp4", "木.mp4", "人.mp4")
                .contains(name));
        // Five more fresh screens on the same day must return the stored name, not pick again from
        // the eight.
        for (int i = 0; i < 5; i++) {
            assertEquals(name, Robolectric.buildActivity(VideoEveryDayActivity.class).setup().get().getVideoWordName());
        }
    }

    @Test
    public void classicalChineseVideoPullsASeekPast80PercentBack() {
        // Reached from the tujieshizi entry.
        XueWenYanWenActivity activity = openFromHome(R.id.tujieshizi, XueWenYanWenActivity.class);
        // Kept so that a seek can be fired on it after the activity's player is replaced.
        SimpleExoPlayer real = activity.getPlayer();
        // One-element arrays let the anonymous subclass below write back what it received, since
        // captured locals must be effectively final.
        long[] seek = {-1};
        boolean[] playing = {true};
        // stands for a loaded 100 s video at 95 s, so the rule has a duration to work with
        activity.setPlayer(new SimpleExoPlayer(new SimpleExoPlayer.Builder(app)) {
            @Override public long getDuration() { return 100_000; }
            @Override public long getCurrentPosition() { return 95_000; }
            @Override public void seekTo(int windowIndex, long positionMs) { seek[0] = positionMs; }
            @Override public void setPlayWhenReady(boolean playWhenReady) { playing[0] = playWhenReady; }
        });
        // Seeking the kept player sets off the activity's handling, which reads duration and
        // position from the player set above. 95,000 ms is past 80% of 100,000 ms, so it seeks to
        // 80,000 and turns playback off.
        real.seekTo(95_000);
        // Lets callbacks posted to the main looper run before the captured values are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(80_000, seek[0]);
        assertFalse(playing[0]);
    }

    @Test
    public void tujieAndXiangxingziLoadTheirPages() {
        TujieActivity tujie = openFromHome(R.id.tv_tujie_go_activity, TujieActivity.class);
        // Both screens use a WebView with the id xiangxingweb; this one is reached from the home
        // entry.
        assertEquals("https://articles.example/s?id=tujie#rd",
                shadowOf((WebView) tujie.findViewById(R.id.xiangxingweb)).getLastLoadedUrl());
        XiangxingziActivity xiangxingzi = Robolectric.buildActivity(XiangxingziActivity.class).setup().get();
        WebView web = xiangxingzi.findViewById(R.id.xiangxingweb);
        assertEquals("https://wordsite.example/", shadowOf(web).getLastLoadedUrl());
        // MIXED_CONTENT_NEVER_ALLOW stops an HTTPS page from loading HTTP subresources, and the
        // same setting is required on the tujie screen.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((WebView) tujie.findViewById(R.id.xiangxingweb)).getSettings().getMixedContentMode());
        // a link outside the site that no installed app opens is left alone
        shadowOf(app).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/chat"));
    }
}
