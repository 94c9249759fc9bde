/*
 * Checks that the network models, calling a local replacement server, parse its replies into the
 * entry beans and report them, or a connection failure, through RspListener. Each test hands an
 * Answer to a model call, Answer.await pumps the main looper until a value or failure arrives, and
 * the test then reads the bean. The last test points the server property at a closed port and
 * clears ApiImp's cached instance so the next call builds its client from the new address,
 * restoring both afterwards.
 */
package com.fenritec.common.api;

import com.fenritec.SharedTestSetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.fenritec.common.api.entry.JiSuResult;
import com.fenritec.common.api.entry.PinYinSortBean;
import com.fenritec.common.api.entry.QuerypyBean;
import com.fenritec.common.api.entry.Result;
import com.fenritec.common.api.entry.ResultTemplate;
import com.fenritec.common.api.entry.VoiceButtonConfig;
import com.fenritec.common.api.entry.WordBean;
import com.fenritec.common.api.model.AdconfigModel;
import com.fenritec.common.api.model.ZiDianModel;
import com.fenritec.common.callback.RspListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.ServerSocket;

/** The models reach the replacement server on 127.0.0.1 and hand its parsed answers to their listeners. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /**
     * Records whichever callback fires; value and failure stay null until then, which is what
     * await polls.
     */
    static class Answer<T> implements RspListener<T> {
        T value;
        Throwable failure;

        public void onComplete(T t) {
            value = t;
        }

        public void onFail(Throwable t) {
            failure = t;
        }

        /** Replies come on the main looper. */
        Answer<T> await() throws InterruptedException {
            // Up to 1000 passes of 10 ms, about ten seconds; unlike the other classes' helpers it
            // returns without asserting, so a timeout shows up in the caller as a
            // NullPointerException on value or a failed assertNotNull.
            for (int i = 0; i < 1000 && value == null && failure == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        SharedTestSetup.useReplacementServer();
    }

    /**
     * A fresh set-up ComponentActivity is the lifecycle owner the models' calls take; each call
     * gets its own.
     */
    private LifecycleOwner owner() {
        return Robolectric.buildActivity(ComponentActivity.class).setup().get();
    }

    @Test
    public void juHeCallsGetReadingsOfASyllable() throws Exception {
        Answer<Result<PinYinSortBean>> answer = new Answer<>();
        ZiDianModel.INSTANCE.querypySort(owner(), "hao", answer);
        PinYinSortBean sort = answer.await().value.getResult();
        assertEquals("hǎo", sort.getSortlist().get(0).getDuyin());
        assertEquals("hào", sort.getSortlist().get(1).getDuyin());
        assertEquals("好", sort.getSortlist().get(1).getList().get(0).getZi());
    }

    @Test
    public void jiSuCallsGetACharactersReadings() throws Exception {
        Answer<JiSuResult<WordBean>> answer = new Answer<>();
        ZiDianModel.INSTANCE.word(owner(), "行", answer);
        WordBean word = answer.await().value.getResult();
        assertEquals(6, word.getBihua());
        assertEquals("háng", word.getExplain().get(1).getPinyin());
        assertTrue(word.getExplain().get(0).getContent().startsWith("1.走"));
    }

    @Test
    public void adconfigGetsTheVoiceButtonStatus() throws Exception {
        Answer<ResultTemplate<VoiceButtonConfig>> answer = new Answer<>();
        AdconfigModel.INSTANCE.getVoiceButtonStatus("appid", "com.fenritec.zidian", "7.6.6", answer);
        assertTrue(answer.await().value.getData().getEnabled());
    }

    @Test
    public void aSyllableWithNoCharactersGivesAnEmptyList() throws Exception {
        Answer<Result<QuerypyBean>> answer = new Answer<>();
        ZiDianModel.INSTANCE.querypy(owner(), "xyz", 1, 50, answer);
        // error_code 0 means the server answered normally; the empty list is the expected result,
        // not an error.
        assertEquals(0, answer.await().value.getError_code());
        assertEquals(0, answer.value.getResult().getList().size());
    }

    @Test
    public void aServerThatIsDownReachesOnFail() throws Exception {
        // sApiImp is reached by reflection so the test can reset the singleton; setting it to null
        // makes the next model call build it again from the zidian.server property.
        Field instance = ApiImp.class.getDeclaredField("sApiImp");
        instance.setAccessible(true);
        String server = System.getProperty("zidian.server");
        // Binding port 0 gets a free port from the system; closing the socket at the end of the
        // block leaves that port with no listener, so a connection to it is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("zidian.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        instance.set(null, null);
        try {
            Answer<JiSuResult<WordBean>> answer = new Answer<>();
            ZiDianModel.INSTANCE.word(owner(), "行", answer);
            assertNotNull(answer.await().failure);
        } finally {
            // Restoring the property and clearing the instance again makes later tests build a
            // client for the replacement server instead of the closed port.
            System.setProperty("zidian.server", server);
            instance.set(null, null);
        }
    }
}
