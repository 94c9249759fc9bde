/*
 * Speaks text through one static TextToSpeech engine. The first request creates the engine from
 * the application context and leaves the texts in waiting; the init callback then sets the Chinese
 * locale and speaks them. setContext must be called before the first request.
 */
package com.fenritec.tts.ttsmanager;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 用系统的TextToSpeech朗读汉字: 引擎在第一次朗读时创建, 初始化完成前要读的内容先排队
 */
public class TTSManager {
    private static Context context;
    private static TextToSpeech textToSpeech;
    private static boolean ready;
    private static final List<String> waiting = new ArrayList<>();

    public static void setContext(Context context) {
        TTSManager.context = context;
    }

    public static void playerTTS(String text) {
        playerStringListTTS(Collections.singletonList(text));
    }

    /** 依次朗读texts, 打断正在读的内容 */
    public static void playerStringListTTS(List<String> texts) {
        // Replacing the queue means a request made before init finishes overrides the earlier
        // ones, so only the latest list is spoken.
        waiting.clear();
        waiting.addAll(texts);
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> {
                ready = status == TextToSpeech.SUCCESS;
                if (ready) {
                    textToSpeech.setLanguage(Locale.CHINA);
                    speakWaiting();
                }
            });
        } else if (ready) {
            // If init failed, ready stays false and the engine is not created again, so later
            // requests are only stored.
            speakWaiting();
        }
    }

    public static void Stop() {
        waiting.clear();
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    private static void speakWaiting() {
        for (int i = 0; i < waiting.size(); i++) {
            // The first text flushes whatever is being spoken; the rest queue behind it with the
            // ids tts0, tts1 and so on.
            textToSpeech.speak(waiting.get(i), i == 0 ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, "tts" + i);
        }
        waiting.clear();
    }
}
