/*
 * Drives the search screen under Robolectric the way a user reaches it: the home screen is built
 * from a launcher intent, its search box is clicked, and the recorded intent is built into
 * SearchActivity. Each test sends its query through submit and then waits with awaitRows, which
 * steps the paused main looper and sleeps until the list shows the wanted row count. The tests
 * cover a character lookup and the detail page it opens, a second page of pinyin results after a
 * scroll, and a history entry that a lookup from pinyin results saves in LitePal until the delete
 * button clears it.
 */
package com.fenritec.search;

import com.fenritec.SharedTestSetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenritec.common.api.entry.HistoryBean;
import com.fenritec.detail.activities.DetailActivity;
import com.fenritec.main.activities.MainActivity;
import com.fenritec.search.activities.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The search screen, opened from the home's search box, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * The test application: its shadow records started activities, and its package manager
     * resolves them against the manifest.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        SharedTestSetup.useReplacementServer();
    }

    /** Taps the home's search box and starts the screen its intent resolves to. */
    private SearchActivity openSearch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Robolectric records the started activity instead of launching it, so the intent is read
        // back and the screen is built by hand.
        home.findViewById(R.id.search_container).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent is resolved through the package manager, so it must reach SearchActivity
        // through the manifest, however it names its target.
        assertEquals(SearchActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals("searchContainer", search.findViewById(R.id.search_container).getTransitionName());
        return search;
    }

    private static void submit(SearchActivity search, String query) {
        EditText box = search.findViewById(R.id.et_search);
        box.setText(query);
        // This is the editor action the keyboard's search key sends, so the query passes through
        // the screen's own editor-action handling.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Lets the main looper and the server work until the list shows this many rows; returns their characters. */
    private static List<String> awaitRows(Activity activity, int count) throws InterruptedException {
        List<String> rows = new ArrayList<>();
        // The i == 0 term forces one round even when the count already matches, as 0 does on an
        // empty list. At most 300 rounds give 6 s of looper time and 3 s of real sleep, and then
        // whatever rows exist are returned for the assertion to report.
        for (int i = 0; i < 300 && (i == 0 || rows.size() != count); i++) {
            // This moves the paused main looper's clock 20 ms and runs what falls due, while the
            // sleep gives other threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            rows.clear();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // Only attached child views are counted, so rows the list has not laid out are not
            // seen.
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView target = list.getChildAt(c).findViewById(R.id.tv_target);
                if (target != null) rows.add(target.getText().toString());
            }
        }
        return rows;
    }

    private static View row(Activity activity, int index) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(index);
    }

    @Test
    public void aCharacterSearchShowsItsRowAndOpensItsPage() throws Exception {
        SearchActivity search = openSearch();
        submit(search, "好");
        assertEquals(List.of("好"), awaitRows(search, 1));
        View row = row(search, 0);
        assertEquals("hǎo,hào", ((TextView) row.findViewById(R.id.tv_pinyin)).getText().toString());
        assertEquals("部首：女　笔画：6画", ((TextView) row.findViewById(R.id.tv_explain)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_word_group)).getText().toString().contains("好人"));

        row.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("好", detail.getStringExtra("zi"));
        // A lookup from a character search carries no fromSearch extra; the history test shows the
        // extra set when the lookup comes from pinyin results.
        assertFalse(detail.hasExtra("fromSearch"));
    }

    @Test
    public void aPinyinSearchLoadsMorePages() throws Exception {
        String path = "/api/read/zidian/querypy";
        // One row a page, so the two characters read "mu" come on two pages.
        StubServer.Handler pages = SharedTestSetup.onePerPage(path);
        try {
            SearchActivity search = openSearch();
            submit(search, "mu");
            assertEquals(List.of("木"), awaitRows(search, 1));
            // What a drag to the list's end makes RecyclerView call.
            RecyclerView list = search.findViewById(R.id.recyclerView);
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
            // A one-pixel downward move after the drag state; the second awaitRows shows this is
            // enough for the next page to be fetched and appended.
            list.onScrolled(0, 1);
            assertEquals(List.of("木", "目"), awaitRows(search, 2));
        } finally {
            // This runs in finally, so the handler that onePerPage returned goes back under the
            // path even when an assertion fails.
            StubServer.ROUTES.put(path, pages);
        }
    }

    @Test
    public void aLookUpFromAPinyinSearchIsKeptInTheHistoryUntilDeleted() throws Exception {
        SearchActivity search = openSearch();
        assertEquals(0, awaitRows(search, 0).size());
        submit(search, "yue");
        assertEquals("月", awaitRows(search, 2).get(0));
        row(search, 0).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("fromSearch", false));
        // The detail screen is built by hand from the recorded intent; the loop below waits, at
        // most 300 rounds, until LitePal holds a HistoryBean for 月.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        for (int i = 0; i < 300 && LitePal.where("zi = ?", "月").find(HistoryBean.class).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        detail.finish();

        // An empty query brings the history back.
        submit(search, "");
        assertEquals(List.of("月"), awaitRows(search, 1));
        assertEquals("部首：月　笔画：4画", ((TextView) row(search, 0).findViewById(R.id.tv_explain)).getText().toString());

        search.findViewById(R.id.iv_delete).performClick();
        assertEquals(0, awaitRows(search, 0).size());
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty).getVisibility());
        // The detail intent was already taken by the earlier getNextStartedActivity, so null here
        // means the delete click started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
