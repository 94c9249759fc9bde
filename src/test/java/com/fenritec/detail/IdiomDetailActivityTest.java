/*
 * Drives the word page through the route the character page uses, reusing DetailActivityTest's
 * follow, await, texts, shows and clickText and its server setup. The tests check the characters
 * with their pinyin and the four tabs filled from the server, switching tabs by tapping their
 * titles, the links to another word's page and to a character page, how the meaning and example
 * fragments format unusual input, and the not-found path.
 */
package com.fenritec.detail;

import static com.fenritec.detail.DetailActivityTest.await;
import static com.fenritec.detail.DetailActivityTest.clickText;
import static com.fenritec.detail.DetailActivityTest.follow;
import static com.fenritec.detail.DetailActivityTest.shows;
import static com.fenritec.detail.DetailActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenritec.common.utils.ARouterUtil;
import com.fenritec.detail.activities.DetailActivity;
import com.fenritec.detail.activities.IdiomDetailActivity;
import com.fenritec.detail.fragments.IdiomFragment1;
import com.fenritec.detail.fragments.IdiomFragment3;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The word page, opened by its route as the character page's 组词 and 成语 tabs open it. */
@RunWith(RobolectricTestRunner.class)
public class IdiomDetailActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Calls the other class's @BeforeClass method directly, because JUnit runs that method
        // only for its own class.
        DetailActivityTest.server();
    }

    static IdiomDetailActivity open(String word) {
        ARouterUtil.go("/detail/idiom_activity").withString("idiom", word).navigation();
        IdiomDetailActivity activity = follow(IdiomDetailActivity.class);
        // As in DetailActivityTest.open, loading turning GONE marks the reply as applied.
        await(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void aWordShowsItsCharactersWithPinyinAndFourTabsFromTheServer() {
        IdiomDetailActivity activity = open("画蛇添足");
        View root = activity.getWindow().getDecorView();
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        // These texts are expected before any tab is tapped; the 反义词 and 例句 contents are waited
        // for only after tapping their titles.
        for (String text : new String[]{"huà", "shé", "tiān", "zú", "比喻做了多余的事", "to draw legs on a snake",
                "《战国策·齐策二》", "多此一举", "弄巧成拙"}) {
            assertTrue(text, shows(root, text));
        }
        clickText(root, "反义词");
        await(() -> shows(root, "恰到好处") && shows(root, "画龙点睛"));
        clickText(root, "例句");
        await(() -> shows(root, "文章已经写得很好，再加这一段反而是画蛇添足。"));
    }

    @Test
    public void aSynonymOpensItsOwnPageAndACharacterOpensTheCharacterPage() {
        View root = open("画蛇添足").getWindow().getDecorView();
        // Lays the tree out first so the rows clickText searches exist.
        texts(root);
        clickText(root, "多此一举");
        assertEquals("多此一举", follow(IdiomDetailActivity.class).getIntent().getStringExtra("idiom"));
        clickText(root, "蛇");
        // The character row opens the character page by route; only its intent is read, the page
        // is not built.
        Intent zi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), zi.getComponent().getClassName());
        assertEquals("蛇", zi.getStringExtra("zi"));
    }

    @Test
    public void aMeaningEndingInANewlineAndBlankExamplesShowCleanly() {
        IdiomDetailActivity activity = open("画蛇添足");
        // The fragments are built directly with edge-case input: a meaning with leading, inner and
        // trailing newlines, and examples made only of spaces.
        IdiomFragment1 meaning = IdiomFragment1.Companion.newInstance("\n比喻\n反而\n", null, null);
        IdiomFragment3 examples = IdiomFragment3.Companion.newInstance(Arrays.asList(" ", "  "));
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, meaning).add(android.R.id.content, examples).commitNow();
        // Traced: "\n比喻\n反而\n" leaves the non-empty lines 比喻 and 反而, each led by two ideographic
        // spaces and joined by a blank line; the outer newlines leave nothing.
        assertEquals("\u3000\u3000比喻\n\n\u3000\u3000反而",
                ((TextView) meaning.requireView().findViewById(R.id.shiyiContent)).getText().toString());
        // Examples that are only spaces count as none, so the empty view shows.
        assertEquals(View.VISIBLE, examples.requireView().findViewById(R.id.empty).getVisibility());
    }

    /** The server answers a word it lacks with its not-found status: the page shows its error view and no tabs. */
    @Test
    public void aWordTheServerLacksShowsTheErrorView() {
        // 多此一举 appears as a synonym on 画蛇添足's page, but the replacement server has no entry for
        // it.
        IdiomDetailActivity activity = open("多此一举");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error).getVisibility());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
