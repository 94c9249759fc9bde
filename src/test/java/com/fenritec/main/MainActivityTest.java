/*
 * Robolectric tests for the app's entry screen and the screens reached from it. They cover
 * launcher resolution, the toolbar, the drawer menu and version header, the privacy dialog and its
 * links, drawer navigation, ARouter routing and injection, the home pager's tabs and the contact
 * screen's copy action. Most tests start through startFromLauncher, which checks the manifest's
 * launcher entry before building MainActivity with that intent. Dialogs, started activities and
 * toasts are read back from Robolectric's shadows, so the main looper is idled after clicks to let
 * posted work record its effect first.
 */
package com.fenritec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritec.common.base.BaseApplication;
import com.fenritec.detail.activities.DetailActivity;
import com.fenritec.main.activities.MainActivity;
import com.fenritec.main.activities.RuleActivity;
import com.fenritec.my.activities.ContactActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resolving a MAIN/LAUNCHER intent limited to this package proves that the manifest makes
     * MainActivity the launcher entry; the same intent then starts it.
     */
    private MainActivity startFromLauncher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher);
        return controller.setup().get();
    }

    @Test
    public void launcherStartsHomeWithToolbarDrawerAndPrivacyDialogOnce() {
        // The manifest's application class must be BaseApplication or a subclass of it.
        assertTrue(app instanceof BaseApplication);
        MainActivity activity = startFromLauncher();
        assertNotNull(activity.<Toolbar>findViewById(R.id.toolbar));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The drawer menu must hold exactly six items.
        assertEquals(6, nav.getMenu().size());
        assertTrue(((TextView) nav.getHeaderView(0).findViewById(R.id.versionTv)).getText().toString()
                .startsWith("版本: v"));
        assertNotNull(drawer);

        // The privacy dialog is an appcompat AlertDialog shown on first launch; a dialog of
        // another type would fail the cast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Accepting the dialog must be remembered beyond this activity instance.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Clears Robolectric's dialog record, so the null below can only come from the second
        // launch showing no dialog.
        ShadowDialog.reset();
        startFromLauncher();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyLinksAndDrawerEntriesOpenTheirScreens() {
        MainActivity activity = startFromLauncher();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is read from the dialog's custom view (see findMessage), and its text
        // carries clickable spans.
        Spanned text = (Spanned) findMessage(dialog).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The second span returned opens the rules screen. The URL extra is compared exactly, its
        // four slashes included.
        links[1].onClick(findMessage(dialog));
        Intent rule = shadowOf(app).getNextStartedActivity();
        assertEquals(RuleActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals("file:////android_asset/userRule.html", rule.getStringExtra("url"));

        RuleActivity ruleActivity = Robolectric.buildActivity(RuleActivity.class, rule).setup().get();
        // RuleActivity loads the URL it was given into its WebView unchanged.
        assertEquals("file:////android_asset/userRule.html",
                shadowOf((WebView) ruleActivity.findViewById(R.id.webView)).getLastLoadedUrl());

        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Calls the drawer's selection handler directly instead of tapping the drawer.
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_send));
        Intent contact = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), contact.getComponent().getClassName());

        // An unknown route yields null from navigation and starts nothing. The null next start
        // also shows that the contact entry started only one screen.
        assertNull(ARouter.getInstance().build("/no/such_path").navigation());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static TextView findMessage(AlertDialog dialog) {
        // The dialog's content is placed in appcompat's custom frame, whose first child is the
        // message TextView.
        return (TextView) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    @Test
    public void injectFillsTheFieldThatTheRouteCarries() {
        // Only constructed, not set up, so onCreate has not run and inject alone must copy the
        // "zi" extra into the field.
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("zi", "好")).get();
        ARouter.getInstance().inject(activity);
        assertEquals("好", activity.zi);
    }

    @Test
    public void tabsShowTheirFragments() {
        MainActivity activity = startFromLauncher();
        ViewPager pager = activity.findViewById(R.id.home_pager);
        assertEquals("字典", pager.getAdapter().getPageTitle(0));
        assertEquals("学习", pager.getAdapter().getPageTitle(1));
        // The first tab's fragment must already be in the view tree after setup.
        assertNotNull(activity.findViewById(R.id.tv_spell));
        pager.setCurrentItem(1);
        // Lets the pager settle before its current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void contactCopiesTheAccountName() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        assertEquals("联系我们", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Clicking copy must put the account name as the first item of the primary clip and show
        // the toast.
        activity.findViewById(R.id.copyTv).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("示例公众号", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }
}
