/*
 * Robolectric tests that open the share screen from the home drawer and check how saved lookup
 * records set its counts, its title and the gaps to the next title. Each check builds a new
 * screen, so counts are read afresh after records are saved. With no records the title is 地球人 and
 * 15 more characters are needed. 50 CommonBean records give 水星人, with 1 uncommon character still
 * needed. Adding one UnCommonBean makes the total 51 and the title 金星人, with 19 characters and 2
 * uncommon ones to go.
 */
package com.fenritec.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenritec.common.api.entry.CommonBean;
import com.fenritec.common.api.entry.UnCommonBean;
import com.fenritec.main.activities.MainActivity;
import com.fenritec.my.activities.ShareActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 29: the drawer's share entry shows the looked-up counts, the title and the gaps to the next. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private static ShareActivity openFromDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer's ids come from the main module's R class, not this module's.
        NavigationView nav = main.findViewById(com.fenritec.main.R.id.nav_view);
        // The selection handler is called directly, and the share screen is then built from the
        // intent it started.
        main.onNavigationItemSelected(nav.getMenu().findItem(com.fenritec.main.R.id.nav_share));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private static String text(ShareActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void withNothingLookedUpShowsTheFirstTitleAndSharingAsksForWeChat() {
        ShareActivity screen = openFromDrawer();
        // With no records saved, the total is 0.
        assertEquals("0个", text(screen, R.id.wordCountTv));
        assertEquals("地球人", text(screen, R.id.labelTv));
        assertEquals("距离月球人还需查15个字", text(screen, R.id.nextTitleGapTv));
        screen.findViewById(R.id.materialButton).performClick();
        // In the test environment, sharing ends in this toast instead of starting a share.
        assertEquals("请安装微信后再分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countsDecideTheTitleAndTheGaps() {
        // Saves 50 distinct CommonBean records, which count as common words.
        for (int i = 0; i < 50; i++) new CommonBean("字" + i).save();
        ShareActivity screen = openFromDrawer();
        assertEquals("50个", text(screen, R.id.commonWordCount));
        // Common records do not count toward the uncommon total.
        assertEquals("0个", text(screen, R.id.unfamiliarWordTv));
        assertEquals("水星人", text(screen, R.id.labelTv));
        assertEquals("距离金星人还需查1个生僻字", text(screen, R.id.nextTitleUncommonGapTv));

        new UnCommonBean("龘").save();
        // A new screen is opened so that the saved uncommon record is counted.
        screen = openFromDrawer();
        // The total counts both kinds: 50 common plus 1 uncommon.
        assertEquals("51个", text(screen, R.id.wordCountTv));
        assertEquals("金星人", text(screen, R.id.labelTv));
        assertEquals("距离木星人还需查19个字", text(screen, R.id.nextTitleGapTv));
        assertEquals("距离木星人还需查2个生僻字", text(screen, R.id.nextTitleUncommonGapTv));
    }
}
