/*
 * Robolectric tests for the dictation screen, a single activity whose fragments are switched by a
 * Navigation controller: grade choice, lesson choice, dictation, results with answers, and a
 * wrong-word book. The helpers all work on the activity field, which start sets, so every test
 * must call start or chooseGrade first. Each test begins with SharedTestSetup's fresh speech
 * engine and ends by resetting RxJava's scheduler hooks. The dictation test replaces those hooks
 * so that its timers only move when the test advances them. After each click the main looper is
 * idled, so navigation and posted view updates are done before assertions.
 */
package com.fenritec.module_listen;

import com.fenritec.SharedTestSetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class ListenActivityTest {
    /**
     * Set by start and read by every helper below.
     */
    private ListenActivity activity;

    private ListenActivity start() {
        // An explicit class-name intent; resolving it checks that the manifest declares the
        // activity.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), ListenActivity.class.getName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        activity = Robolectric.buildActivity(ListenActivity.class, intent).setup().get();
        // Runs the work posted during setup, such as showing the first fragment, before the test
        // looks at views.
        idle();
        return activity;
    }

    @Before
    public void freshSpeechEngine() throws Exception {
        // Runs before every test, so each one begins with the speech state that SharedTestSetup
        // prepares.
        SharedTestSetup.freshSpeechEngine();
    }

    @After
    public void resetRx() {
        // Runs after every test, including those that set no hooks, so the dictation test's
        // schedulers cannot leak into the next test.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NavController nav() {
        // The current destination's id tells which fragment is on screen.
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private View row(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView binds rows only when laid out, so it is measured and laid out at 1080 by
        // 1920 on every call. Positions outside that area would still give null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void chooseGrade() {
        start();
        // The action bar shows the textbook edition, and the first grade row, 一年级上册, is the one
        // then chosen.
        assertEquals("人教部编最新版", activity.getSupportActionBar().getTitle());
        assertEquals("一年级上册", ((TextView) row(R.id.chose_grade_class, 0)).getText().toString());
        row(R.id.chose_grade_class, 0).performClick();
        idle();
    }

    @Test
    public void gradeListsItsLessonsAndStartingWithoutLessonGivesTheToast() {
        chooseGrade();
        assertEquals(R.id.courseChooseFragment, nav().getCurrentDestination().getId());
        RecyclerView lessons = activity.findViewById(R.id.choose_course);
        // Five rows: a unit heading at position 0, followed by lessons that include positions 1
        // and 4.
        assertEquals(5, lessons.getAdapter().getItemCount());
        assertEquals("第一单元", ((TextView) row(R.id.choose_course, 0)).getText().toString());
        assertEquals("天地人", ((TextView) row(R.id.choose_course, 1)).getText().toString());
        assertEquals("口耳目", ((TextView) row(R.id.choose_course, 4)).getText().toString());

        // With no lesson selected, starting gives the toast and stays on the lesson list.
        click(R.id.begin_listen);
        assertEquals("课程没生字，听写内容完全按照教学大纲排版", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.courseChooseFragment, nav().getCurrentDestination().getId());

        // The Home button finishes the activity rather than stepping back a fragment.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addedWordAppearsInTheBookAndAnEmptyOneTakesTheInvalidPath() {
        start();
        // The menu item opens the wrong-word book, which is empty at first.
        shadowOf(activity).clickMenuItem(R.id.action_typo);
        idle();
        assertEquals(R.id.wrongBookFragment, nav().getCurrentDestination().getId());
        assertEquals(0, ((ListView) activity.findViewById(R.id.wrong_book_list)).getCount());

        click(R.id.wrong_book_insert);
        ((EditText) activity.findViewById(R.id.edit_word)).setText("山");
        // Saving a non-empty entry adds it to the book's list, which is shown again after the
        // save.
        click(R.id.button_save);
        ListView book = activity.findViewById(R.id.wrong_book_list);
        assertEquals(1, book.getCount());
        assertEquals("山", book.getItemAtPosition(0));

        click(R.id.wrong_book_insert);
        // Saving with nothing typed gives the toast and leaves the book at one entry.
        click(R.id.button_save);
        assertEquals("没有输入字词", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) activity.findViewById(R.id.wrong_book_list)).getCount());
    }

    @Test
    public void dictationSpeaksPeeksMovesOnAndEndsWithTotalsAndAnswers() {
        // Timed Rx work on the computation scheduler only runs when this TestScheduler is
        // triggered or advanced. The trampoline runs main-thread work at once on the calling
        // thread.
        TestScheduler timer = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        chooseGrade();
        // Lessons at positions 1 and 2 are chosen, which gives six words in total.
        row(R.id.choose_course, 1).performClick();
        row(R.id.choose_course, 2).performClick();
        click(R.id.begin_listen);
        assertEquals(R.id.listenFragment, nav().getCurrentDestination().getId());

        click(R.id.textViewMiddle); // a peek before the first word shows nothing
        // Starts dictation; triggerActions runs the actions due at the scheduler's current time.
        click(R.id.listen_word_gif);
        timer.triggerActions();
        idle();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test fires the engine's init callback with SUCCESS itself; after that the first
        // word's character is spoken, then its word.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine is ready
        assertEquals(Arrays.asList("天", "天空"), shadowOf(tts).getSpokenTextList());
        // The counter reads as current and total: word 1 of 6.
        assertEquals("目前：1  总计：6", text(R.id.listen_fragment_nuber));
        // Peeking shows the current word's text; this peek is the one counted at the end.
        click(R.id.textViewMiddle);
        assertEquals("天空", text(R.id.textViewMiddle));

        click(R.id.listen_next);
        timer.triggerActions();
        assertEquals("地", shadowOf(tts).getSpokenTextList().get(2));
        // Twenty-five seconds of scheduler time move dictation from word 2 to word 3 without a
        // tap.
        timer.advanceTimeBy(25, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("目前：3  总计：6", text(R.id.listen_fragment_nuber));
        // Four more next taps from word 3 go past word 6 to the results screen.
        for (int i = 3; i <= 6; i++) {
            click(R.id.listen_next);
            timer.triggerActions();
        }
        assertEquals(R.id.listenCompleteFragment, nav().getCurrentDestination().getId());
        assertEquals("总共字词:6", text(R.id.listen_totalNumberView));
        // Only one peek is counted, because the earlier tap before the first word was not.
        assertEquals("偷看字词:1", text(R.id.listen_cheatNumberView));

        click(R.id.listen_button_answer);
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.answer_list)).getAdapter().getItemCount());
        // Each answer row shows the character followed by its words, with two spaces after the
        // character.
        assertEquals("天  天空 白天", ((TextView) row(R.id.answer_list, 0)).getText().toString());
        click(R.id.add_to_error_book); // back from the book: the answers are not doubled
        activity.onBackPressed();
        idle();
        // After returning from the book, the answer list still has six rows.
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.answer_list)).getAdapter().getItemCount());
        activity.onBackPressed();
        activity.onBackPressed(); // back to listening: the words are not doubled
        idle();
        // Once the pending timers run, dictation restarts at word 1 with a total of 6, not 12.
        timer.triggerActions();
        assertEquals("目前：1  总计：6", text(R.id.listen_fragment_nuber));
    }
}
