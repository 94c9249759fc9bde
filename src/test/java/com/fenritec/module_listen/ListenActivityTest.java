package com.fenritec.module_listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListenActivityTest {
    private ListenActivity activity;

    private ListenActivity start() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), ListenActivity.class.getName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        activity = Robolectric.buildActivity(ListenActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NavController nav() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private View row(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void chooseGrade() {
        start();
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
        assertEquals(5, lessons.getAdapter().getItemCount());
        assertEquals("第一单元", ((TextView) row(R.id.choose_course, 0)).getText().toString());
        assertEquals("天地人", ((TextView) row(R.id.choose_course, 1)).getText().toString());
        assertEquals("口耳目", ((TextView) row(R.id.choose_course, 4)).getText().toString());

        click(R.id.begin_listen);
        assertEquals("课程没生字，听写内容完全按照教学大纲排版", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.courseChooseFragment, nav().getCurrentDestination().getId());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addedWordAppearsInTheBookAndAnEmptyOneTakesTheInvalidPath() {
        start();
        shadowOf(activity).clickMenuItem(R.id.action_typo);
        idle();
        assertEquals(R.id.wrongBookFragment, nav().getCurrentDestination().getId());
        assertEquals(0, ((ListView) activity.findViewById(R.id.wrong_book_list)).getCount());

        click(R.id.wrong_book_insert);
        ((EditText) activity.findViewById(R.id.edit_word)).setText("山");
        click(R.id.button_save);
        ListView book = activity.findViewById(R.id.wrong_book_list);
        assertEquals(1, book.getCount());
        assertEquals("山", book.getItemAtPosition(0));

        click(R.id.wrong_book_insert);
        click(R.id.button_save);
        assertEquals("没有输入字词", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) activity.findViewById(R.id.wrong_book_list)).getCount());
    }
}
