/*
 * Plays audio files by path through one MediaPlayer held by a single static instance; each play
 * call resets the player, cutting off whatever it was playing, then prepares the file
 * synchronously and starts it.
 */
package com.fenritec.tts.ttsmanager;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * 播放本地音频文件(巧记的读音), 同一时间只放一个
 */
public class TTSMediaPlayer {
    private static final String TAG = "TTSMediaPlayer";
    private static final TTSMediaPlayer INSTANCE = new TTSMediaPlayer();
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public static TTSMediaPlayer getIntance() {
        return INSTANCE;
    }

    public void play(String path) {
        try {
            // reset puts the player back in the idle state, the only state in which setDataSource
            // may be called.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.e(TAG, "can't play " + path, e);
        }
    }

    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }
}
