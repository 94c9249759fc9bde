/*
 * Tests the pinyin and radical index pages, opened from the home screen and filled from the
 * replacement server. A page has a left list and a right pane that a tap on the left replaces;
 * rows, texts and tap read and tap RecyclerView rows by a child view's text, and waitUntil pumps
 * the main looper until server data appears. The tall-screen qualifier keeps every row laid out,
 * since a RecyclerView creates views only for visible rows. The radical test swaps the querybs
 * route in StubServer.ROUTES to page one character at a time and to fail one page, putting the
 * first handler back in finally.
 */
package com.fenritec.index;

import com.fenritec.SharedTestSetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenritec.common.base.adapter.BaseFragmentPageAdapter;
import com.fenritec.index.activities.IndexActivity;
import com.fenritec.index.fragments.PinyinRightChildFragment;
import com.fenritec.main.activities.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The pinyin and radical pages, reached from the home screen, on the replacement server's data (a tall screen shows every row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class BrowseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        SharedTestSetup.useReplacementServer();
    }

    /**
     * Taps the home entry and builds IndexActivity from the intent the tap started, so the
     * activity opens on the page that entry chose.
     */
    private IndexActivity openFromHome(int entryId) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(entryId).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 passes of 10 ms, about five seconds, then asserts the condition.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The page's fragment view; its first recyclerView is the left list. */
    private static View page(IndexActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Fails unless the pager sits on the expected page, which checks that the entry opened the
        // right tab.
        assertEquals(position, pager.getCurrentItem());
        return ((BaseFragmentPageAdapter<?>) pager.getAdapter()).getFragments().get(position).getView();
    }

    /** A view of the right pane, which a tap on the left replaces. */
    private static <T extends View> T right(View page, int id) {
        // Looks inside fragment_container only, so a left-list view with the same id is never
        // returned; gives null until the pane is filled.
        return page.findViewById(R.id.fragment_container).findViewById(id);
    }

    /** Each row's text: the row itself (id 0) or its view with the id; null where there is none. */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row without a TextView for the id gives null, keeping each index aligned with
            // getChildAt for tap.
            View found = id == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(id);
            rows.add(found instanceof TextView ? ((TextView) found).getText().toString() : null);
        }
        return rows;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = rows(list, id);
        // Dropping nulls leaves the texts of the rows that have the view.
        texts.removeIf(text -> text == null);
        return texts;
    }

    /** Taps the row of the list that shows this text. */
    private static void tap(RecyclerView list, int id, String text) {
        // Idles first so rows from the last reply are bound; a missing text fails with the list's
        // current rows in the message.
        shadowOf(Looper.getMainLooper()).idle();
        int row = rows(list, id).indexOf(text);
        assertTrue(text + " in " + rows(list, id), row >= 0);
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TabLayout tabs(View page) {
        return right(page, R.id.pinyin_title_container);
    }

    private void checkOpensDetail(RecyclerView grid, String zi) {
        tap(grid, R.id.textView, zi);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("com.fenritec.detail.activities.DetailActivity", detail.getComponent().getClassName());
        assertEquals(zi, detail.getStringExtra("zi"));
    }

    @Test
    public void pinyinPageListsTheServersSyllablesAndTheirCharacters() throws InterruptedException {
        // The stroke entry also opens the index on page 0; the pinyin page is then opened as its
        // own activity.
        page(openFromHome(R.id.tv_stroke), 0);
        View page = page(openFromHome(R.id.tv_spell), 0);
        RecyclerView initials = page.findViewById(R.id.recyclerView);
        waitUntil(() -> initials.getChildCount() > 0);
        // The server's initials, in alphabetical order.
        assertEquals(Arrays.asList("C", "D", "H", "J", "K", "L", "M", "N", "R", "S", "T", "X", "Y", "Z"),
                texts(initials, R.id.titleTv));
        // the first syllable opens by itself
        waitUntil(() -> tabs(page) != null && tabs(page).getTabCount() == 1
                && "cháng".contentEquals(tabs(page).getTabAt(0).getText()));

        tap(initials, R.id.titleTv, "H");
        // Tapping H expands it; the first five pinyin_title rows are then H's syllables.
        assertEquals(Arrays.asList("hai", "hang", "hao", "hua", "huo"), texts(initials, R.id.pinyin_title).subList(0, 5));
        tap(initials, R.id.pinyin_title, "hao");
        // hao has two readings on the server, hǎo and hào, so the right pane shows two tabs.
        waitUntil(() -> tabs(page).getTabCount() == 2);
        assertEquals("hǎo", tabs(page).getTabAt(0).getText().toString());
        assertEquals("hào", tabs(page).getTabAt(1).getText().toString());
        RecyclerView grid = right(page, R.id.viewPager).findViewById(R.id.recyclerView);
        waitUntil(() -> grid.getChildCount() > 0);
        // Under hǎo the server lists only 好.
        assertEquals(Arrays.asList("好"), texts(grid, R.id.textView));
        assertEquals(Arrays.asList("hǎo"), texts(grid, R.id.pinyinTv));
        checkOpensDetail(grid, "好");
        // as after a rotation, the system makes the reading's page anew from its class and its arguments
        ViewPager readings = right(page, R.id.viewPager);
        // The adapter keeps the fragments it built; index 0 is the hǎo reading's page.
        PinyinRightChildFragment shown = (PinyinRightChildFragment) ((BaseFragmentPageAdapter<?>) readings.getAdapter()).getFragments().get(0);
        PinyinRightChildFragment again = SharedTestSetup.remade(shown);
        assertEquals("hǎo", again.getDuyin());
        // The remade page reloads as many characters as the shown grid holds.
        assertEquals(grid.getAdapter().getItemCount(),
                ((RecyclerView) again.requireView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void radicalsPageGroupsByStrokesAndPagesTheGrid() throws Exception {
        View page = page(openFromHome(R.id.tv_radicals), 1);
        RecyclerView groups = page.findViewById(R.id.recyclerView);
        waitUntil(() -> groups.getChildCount() > 0);
        assertEquals(Arrays.asList("1画", "2画", "3画", "4画", "5画", "6画", "7画"), texts(groups, R.id.titleTv));
        // Before any tap the right pane already shows the first radical's grid.
        waitUntil(() -> right(page, R.id.recyclerView) != null
                && texts(right(page, R.id.recyclerView), R.id.textView).equals(Arrays.asList("上")));

        tap(groups, R.id.titleTv, "1画");
        // Tapping 1画 expands it; id 0 reads rows that are TextViews themselves, here that group's
        // radicals.
        assertEquals(Arrays.asList("一", "丿", "丨"), texts(groups, 0));
        // one character a page, so the radical's two characters take two pages
        String path = "/api/read/zidian/querybs";
        // onePerPage installs a one-character-per-page handler and returns the route's previous
        // one, kept as querybs for finally; paged is the new handler.
        StubServer.Handler querybs = SharedTestSetup.onePerPage(path);
        StubServer.Handler paged = StubServer.ROUTES.get(path);
        try {
            tap(groups, 0, "丿");
            RecyclerView pages = right(page, R.id.recyclerView);
            waitUntil(() -> texts(pages, R.id.textView).equals(Arrays.asList("长")));
            // the next page fails once: the list stays, and the next scroll asks for that page again
            StubServer.ROUTES.put(path, (query, body) -> null);
            // Dragging, then scrolling by one pixel, runs the list's scroll listener, which asks
            // for the next page.
            pages.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
            pages.onScrolled(0, 1);
            waitUntil(() -> ShadowToast.shownToastCount() > 0);
            assertEquals(View.GONE, right(page, R.id.error).getVisibility());
            // With the paged handler back, the same scroll asks again for the page that failed,
            // and 乐 is appended after 长.
            StubServer.ROUTES.put(path, paged);
            pages.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
            pages.onScrolled(0, 1);
            waitUntil(() -> texts(pages, R.id.textView).equals(Arrays.asList("长", "乐")));
            checkOpensDetail(pages, "乐");
        } finally {
            StubServer.ROUTES.put(path, querybs);
        }
    }
}
