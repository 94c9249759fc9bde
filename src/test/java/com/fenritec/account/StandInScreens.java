/*
 * Gives the account tests three helpers: pointing the app at the replacement server, reaching a
 * screen through the home screen's drawer, and polling until an asynchronous answer has been
 * applied. openFromDrawer drives the real navigation code, then builds the started activity from
 * the recorded intent, so the screen gets the same extras the app set.
 */
package com.fenritec.account;

import com.fenritec.SharedTestSetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenritec.main.R;
import com.fenritec.main.activities.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Test helpers: the replacement server, the drawer's way into a screen, waiting for answers. */
class StandInScreens {
    /**
     * Delegates to SharedTestSetup, which the other test classes call too, so they share one
     * server setup.
     */
    static void startServer() throws Exception {
        SharedTestSetup.useReplacementServer();
    }

    /** Opens the drawer entry on the home screen and starts the activity its route leads to. */
    static <T extends Activity> T openFromDrawer(int item, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Clears the dialogs recorded while the home screen started, so a later
        // ShadowDialog.getLatestDialog check sees only the new screen's dialogs.
        ShadowDialog.reset();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Replies arrive on the main looper. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 passes of 10 ms, about five seconds; each pass runs the main looper's queued
        // tasks, where replies are posted, then sleeps so the network thread can progress.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Compares only with the latest toast, so an earlier toast with this text no longer counts
     * once a newer one replaced it.
     */
    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
