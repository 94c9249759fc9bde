/*
 * Exercises the character page's 象形, 视频 and 巧记 tabs, which fetch content from outside hosts. The
 * class points the app at the replacement server and has SharedTestSetup refuse the content hosts
 * while recording each CONNECT line in SharedTestSetup.requested, so a test can check that a host
 * was asked for without reaching it. Each test opens DetailActivity by route, taps a tab title in
 * the indicator, and waits on the looper for web views, the player or the download status. The
 * tests cover the day's first and later 象形 views, one free video play before the buy dialog, and
 * 巧记 downloading only the file not yet on disk.
 */
package com.fenritec.detail.premium;

import com.fenritec.SharedTestSetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.fenritec.common.utils.ARouterUtil;
import com.fenritec.component.utils.DesCryFile;
import com.fenritec.detail.R;
import com.fenritec.detail.activities.DetailActivity;
import com.fenritec.detail.fragments.DetailFragment;
import com.fenritec.detail.fragments.QiaoJiFragment;
import com.fenritec.detail.fragments.VideoFragment;
import com.fenritec.detail.fragments.XiangXingFragment;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The character page's 象形, 视频 and 巧记 tabs, reached from the page as a user taps them; no purchase exists. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTabsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void pointHere() throws IOException {
        SharedTestSetup.useReplacementServer();
        // Refusal is switched on for the whole class and off again in stopProxy after its last
        // test.
        SharedTestSetup.refuseContentHosts();
    }

    @AfterClass
    public static void stopProxy() throws IOException {
        SharedTestSetup.stopRefusingContentHosts();
    }

    static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            // idleFor advances the looper clock 100 ms a pass, so delayed tasks come due and not
            // only those already queued; up to 300 passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the character's page by its route and returns its first reading. */
    private DetailFragment open(String zi) {
        ARouterUtil.go("/detail/detail_activity").withString("zi", zi).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The fragments appear only after the character's reply, so they are waited for before the
        // first is taken as the first reading.
        await(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        return (DetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** Taps the tab's title and returns the tab's fragment. */
    private static <T extends Fragment> T tab(DetailFragment page, String title, Class<T> type) {
        find(page.requireView().findViewById(R.id.magicIndicator), title).performClick();
        // The tab's fragment is added on the looper after the click, so idling lets it appear
        // among the page's child fragments.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first child fragment of the requested type; a title that led elsewhere
        // raises an AssertionError naming it.
        for (Fragment f : page.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(title);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        // Same depth-first exact match as DetailActivityTest.find, with the ViewGroup check folded
        // into the loop condition.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static ShadowWebView.LoadDataWithBaseURL loaded(View tab, int id) {
        ShadowWebView web = shadowOf((WebView) tab.findViewById(id));
        // Waits for a loadDataWithBaseURL call; the shadow keeps only the last one, so data and
        // baseUrl come from the same load.
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL();
    }

    @Test
    public void xiangXingShowsTheOriginOnTheDaysFirstViewThenTheOverlay() {
        View first = tab(open("人"), "象形", XiangXingFragment.class).requireView();
        ShadowWebView.LoadDataWithBaseURL origin = loaded(first, R.id.webViewziyuanjieshuo);
        // 人 has an origin on the server, so the web view gets that page's HTML with this base URL.
        assertEquals("https://api.charsite.example/res/xiangxing/人/人ziyuanjieshuo.html", origin.baseUrl);
        assertTrue(origin.data.contains("甲骨文像侧立的人形"));
        assertTrue(loaded(first, R.id.webViewcihuifenlei).data.contains("人口"));
        // On the day's first view the overlay iv_view is INVISIBLE; the second character below
        // finds it VISIBLE with the buy_taocan button.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.iv_view).getVisibility());
        // The refused host still receives a CONNECT line, which shows the tab asked it for
        // content.
        await(() -> SharedTestSetup.requested.contains("CONNECT api.charsite.example:443 HTTP/1.1"));
        // press and hold: the spring zooms the image to 1.18
        View image = first.findViewById(R.id.imageView);
        // ACTION_DOWN at (1,1) with no ACTION_UP keeps the press held; three seconds of looper
        // time let the spring settle.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1.18f, image.getScaleX(), 0.001f);

        // Opening 小 in the same test makes it the day's second 象形 view.
        View second = tab(open("小"), "象形", XiangXingFragment.class).requireView();
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_view).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.buy_taocan).getVisibility());
        // 小 has no origin on the server: its fallback text
        assertNull(loaded(second, R.id.webViewziyuanjieshuo).baseUrl);
    }

    @Test
    public void videoPlaysFreeOnceADayThenTheBuyDialogOpensThePurchaseScreen() {
        VideoFragment video = tab(open("人"), "视频", VideoFragment.class);
        View view = video.requireView();
        // The player holds the media host's URL for the character before any play.
        assertEquals("https://media.dictionary-host.example/res/video/人.mp4",
                video.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        // the media host is not rebuilt: the stream fails, and the tab shows its error tip
        await(() -> view.findViewById(R.id.vide_error_tips).getVisibility() == View.VISIBLE);
        assertTrue(SharedTestSetup.requested.contains("CONNECT media.dictionary-host.example:443 HTTP/1.1"));
        // as after a rotation, the system makes the tab anew from its class and its arguments
        VideoFragment again = SharedTestSetup.remade(video);
        assertEquals("https://media.dictionary-host.example/res/video/人.mp4",
                again.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        // The first play of the day is the free one: playback starts and no dialog opens.
        view.findViewById(R.id.xiangxing_vide_play).performClick();
        assertTrue(video.getPlayer().getPlayWhenReady());
        assertNull(ShadowDialog.getLatestDialog());
        // The second play opens the buy dialog; its positive button starts PurchaseActivity,
        // compared by class name string.
        view.findViewById(R.id.xiangxing_vide_play).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.fenritec.account.Activity.PurchaseActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qiaoJiDownloadsOnlyTheMissingFileAndReportsItsFailure() throws Exception {
        // 口 is the fourth character of album 1 (wordlist__forapp.json, albumVideo.json)
        DesCryFile des = new DesCryFile("xiyou412xing", "UTF-8");
        // The album and file names are encoded with DesCryFile, and the assertions below show the
        // app names its URL and files the same way.
        String album = des.encodeSafe("1ren.da.xiao.kou.shan"), name = des.encodeSafe("kou");
        String url = "https://read.dict.example/res/iteracy/shiziNozip/" + album + "/" + name;
        File dir = new File(app.getFilesDir(), "lztSchool/resources/" + album);
        File audio = new File(dir, name + ".so1");
        assertTrue(dir.mkdirs());
        // Writing 200 bytes makes the .so1 part present on disk, so only the .so file is left to
        // download.
        Files.write(audio.toPath(), new byte[200]); // fetched on an earlier visit
        List<BaseDownloadTask> tasks = new CopyOnWriteArrayList<>();
        // The global monitor records every task that ends, from any page; the copy-on-write list
        // lets the downloader's threads add while the test reads.
        FileDownloadMonitor.setGlobalMonitor(new FileDownloadMonitor.IMonitor() {
            @Override public void onRequestStart(int count, boolean serial, FileDownloadListener lis) { }
            @Override public void onRequestStart(BaseDownloadTask task) { }
            @Override public void onTaskBegin(BaseDownloadTask task) { }
            @Override public void onTaskStarted(BaseDownloadTask task) { }
            @Override public void onTaskOver(BaseDownloadTask task) { tasks.add(task); }
        });

        DetailFragment page = open("口");
        // the host starts the downloader's service when the app asks for it, as the system does
        await(() -> shadowOf(app).peekNextStartedService() != null);
        // Robolectric does not run a started service by itself, so the recorded start is turned
        // into a created service with a start command, letting queued download tasks run.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        View view = tab(page, "巧记", QiaoJiFragment.class).requireView();
        await(() -> page.getDownloadStatus().status.getValue() != null);
        // The content host is refused, so the download ends and the page reports "failed".
        assertEquals("failed", page.getDownloadStatus().status.getValue().getStatus());
        // tasks of the other tests' pages, waiting for the service, ran too: this page's are in its album
        tasks.removeIf(task -> !task.getPath().startsWith(dir.getPath()));
        assertEquals(1, tasks.size());
        // The task's URL is the album URL plus ".so", and its file sits beside the existing .so1
        // in the album directory.
        assertEquals(url + ".so", tasks.get(0).getUrl());
        assertEquals(new File(dir, name + ".so").getPath(), tasks.get(0).getPath());
        // The error status confirms the task ended in failure, not only that it was recorded.
        assertEquals(FileDownloadStatus.error, tasks.get(0).getStatus());
        assertTrue(SharedTestSetup.requested.contains("CONNECT read.dict.example:443 HTTP/1.1"));
        // With the download failed, the tab keeps its buffer view showing.
        assertEquals(View.VISIBLE, view.findViewById(R.id.video_buffer).getVisibility());
        FileDownloader.getImpl().unBindService(); // later classes' pages find no service, as before this test
    }
}
