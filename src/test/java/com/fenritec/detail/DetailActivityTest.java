/*
 * Drives the character page through the real router: a test calls ARouterUtil.go, takes the intent
 * the router started from Robolectric's record, and builds DetailActivity from it. await pumps the
 * main looper until server replies have been applied, while texts, shows and find walk the
 * laid-out view tree to read or tap text. The tests cover one page per reading, the server's text,
 * LitePal's history and common or uncommon records, speech, links to the word page, and the
 * not-found path. IdiomDetailActivityTest reuses these static helpers.
 */
package com.fenritec.detail;

import com.fenritec.SharedTestSetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenritec.common.api.entry.CommonBean;
import com.fenritec.common.api.entry.HistoryBean;
import com.fenritec.common.api.entry.UnCommonBean;
import com.fenritec.common.utils.ARouterUtil;
import com.fenritec.detail.activities.DetailActivity;
import com.fenritec.detail.activities.IdiomDetailActivity;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The character page, opened by its route as the index and search screens open it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        SharedTestSetup.useReplacementServer();
    }

    /** Follows a route the way the app does and starts the screen it asked for. */
    static <T extends Activity> T follow(Class<T> screen) {
        // Takes the oldest start not yet read, so each navigation must be followed in turn; the
        // assertion fails if the route led to another screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static DetailActivity open(String zi, boolean fromSearch) {
        ARouterUtil.go("/detail/detail_activity").withString("zi", zi).withBoolean("fromSearch", fromSearch).navigation();
        DetailActivity activity = follow(DetailActivity.class);
        // The tests treat the loading view turning GONE as the point where the character's reply,
        // data or error, has been applied.
        await(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
        return activity;
    }

    /** Replies come on the main looper from the server's thread. */
    static void await(BooleanSupplier done) {
        // Up to 2000 passes of 10 ms, about twenty seconds; an interrupt is rethrown unchecked so
        // callers need not declare it.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** The texts a view shows, after laying it out on a phone-sized screen. */
    static List<String> texts(View root) {
        // An exact 1080 by 1920 measure and layout gives pagers and lists a size so their child
        // views exist and can be read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Any TextView subclass counts; the walk is depth-first, so texts keep the tree's order.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    static boolean shows(View root, String text) {
        // Substring match, so a word is found inside a longer line of explanation.
        for (String t : texts(root)) if (t.contains(text)) return true;
        return false;
    }

    static View page(FragmentActivity activity, int reading) {
        // Takes the fragments in the manager's order, which these tests use as reading order: 0
        // for the first pinyin, 1 for the second.
        return activity.getSupportFragmentManager().getFragments().get(reading).requireView();
    }

    @Test
    public void twoReadingsShowTwoPagesWithTheirPinyinAndTheServersText() {
        DetailActivity activity = open("大", false);
        ViewPager pager = activity.findViewById(R.id.activityViewPager);
        // The replacement server gives 大 two readings, dà and dài, so the pager has two pages.
        assertEquals(2, pager.getAdapter().getCount());
        View root = activity.getWindow().getDecorView();
        // Page texts are waited for separately from the loading view; the checks below need the
        // pages to show the server's text first.
        await(() -> shows(root, "成年人"));
        View first = page(activity, 0), second = page(activity, 1);
        assertEquals("dà", ((TextView) first.findViewById(R.id.tv_pinyin)).getText().toString());
        assertEquals("dài", ((TextView) second.findViewById(R.id.tv_pinyin)).getText().toString());
        assertTrue(shows(root, "部首：大　笔画：3"));
        assertTrue(shows(first, "在体积、面积、数量、力量等方面超过一般"));
        assertTrue(shows(second, "用于“大夫”（医生）等词"));
        assertTrue(shows(first, "大人 dà rén"));
        assertTrue(shows(second, "大夫 dài fu"));
    }

    @Test
    public void aLookUpIsRecordedAsCommonOrUncommonAndSearchesInTheHistory() {
        // Only 大, opened with fromSearch true, is expected in HistoryBean; of 大 and 休 one is
        // recorded as common and the other as uncommon, one row each.
        open("大", true);
        open("休", false);
        assertEquals(1, LitePal.count(CommonBean.class));
        assertEquals(1, LitePal.count(UnCommonBean.class));
        assertEquals("大", LitePal.where("zi = ?", "大").find(HistoryBean.class).get(0).getZi());
        assertEquals(0, LitePal.where("zi = ?", "休").find(HistoryBean.class).size());
    }

    @Before
    public void freshSpeechEngine() throws Exception {
        // Runs before each test so ShadowTextToSpeech's last instance belongs to this test's
        // click.
        SharedTestSetup.freshSpeechEngine();
    }

    @Test
    public void theSpeakerSpeaksTheCharacter() {
        DetailActivity activity = open("好", false);
        page(activity, 0).findViewById(R.id.iv_pronounce).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Reports SUCCESS to the screen's init listener, as a ready engine would; the spoken text
        // is checked only after that.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("好", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void wordsAndIdiomsListTheServersWordsAndOpenTheWordPage() {
        DetailActivity activity = open("山", false);
        View root = activity.getWindow().getDecorView();
        await(() -> shows(root, "火山") && shows(root, "人山人海"));
        assertTrue(shows(root, "山水"));
        assertTrue(shows(root, "山清水秀"));
        // The 火山 row opens IdiomDetailActivity, which is built from its intent and waited on for
        // its own reply.
        clickText(root, "火山");
        View word = follow(IdiomDetailActivity.class).getWindow().getDecorView();
        await(() -> shows(word, "地下岩浆喷出地面形成的山"));
        clickText(root, "人山人海");
        // For the idiom row only the intent's idiom extra is checked; that activity is not built.
        assertEquals("人山人海", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("idiom"));
    }

    /** Taps the list row that shows the text. */
    static void clickText(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    static View find(View view, String text) {
        // Exact text match, unlike shows; returns the first match in depth-first order, or null.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The server answers an unknown character with its not-found status: the page shows its error view and no readings. */
    @Test
    public void anUnknownCharacterShowsTheErrorView() {
        DetailActivity activity = open("龘", false);
        // open returned once loading was gone, which here means the error view has taken its
        // place.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error).getVisibility());
        assertEquals("查询不到该字", ((android.widget.TextView) activity.findViewById(R.id.errorTv)).getText().toString());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.activityViewPager)).getAdapter().getCount());
    }
}
