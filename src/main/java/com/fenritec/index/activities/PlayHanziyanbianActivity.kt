/*
 * Plays one video with ExoPlayer inside a PlayerView, taking its address from the first entry of a
 * string list passed in the intent. setupViews first puts the screen into the buffering state,
 * then initPlayer creates the player, prepares the media source and registers a state listener.
 * The four view-state helpers each set the visibility of the same four views (video, play button,
 * error text and buffering view), so whichever helper runs last decides what is shown. The
 * listener switches to the video when the player is ready and to the error text when playback
 * fails. The player lives in a nullable field and is released in onDestroy.
 */
package com.fenritec.index.activities

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.fenritec.common.base.BaseCompatActivity
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.common.utils.ZDLog
import com.fenritec.index.R
import java.io.FileNotFoundException
import java.util.ArrayList

@Route(path = "/index/PlayHanziyanbianActivity")
class PlayHanziyanbianActivity : BaseCompatActivity<EmptyViewModel>() {
    companion object {
        /**
         * Intent extra key. Its value must be a non-empty ArrayList of strings, and only the first
         * entry is read.
         */
        val GuessWordARG = "WordName"
    }



    override fun getContentLayoutId(): Int {
        return R.layout.playzitiyanbian_activity
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ?. call skips release when no player was created.
        player?.release()
    }



    var videoWordName: String = "亥.mp4" // video   的名字
    var words: ArrayList<String>? = null
    var player: SimpleExoPlayer? = null

    override fun setupViews() {
        // The buffering view stays visible until the listener reports STATE_READY or an error.
        hideVideoViewForBuffer()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        initPlayer()
    }

    fun initPlayer() {
        // This line throws if the extra is missing (the !! fails) or the list is empty (index 0 is
        // out of range). It sits outside the try, which only catches FileNotFoundException.
        val urlVideo = intent.getStringArrayListExtra(GuessWordARG)!![0]
        try {
            ZDLog.d(mTag, "urlVideo =" + urlVideo)
            player =  ExoPlayerFactory.newSimpleInstance(this@PlayHanziyanbianActivity)

            findViewById<PlayerView>(R.id.videoView).setPlayer(player)
            player?.let {
                // Uri.parse keeps the string as is, so any scheme the data source factory in
                // buildMediaSource can open will work.
                val uri = Uri.parse(urlVideo)
                it.prepare(buildMediaSource(uri))
            }


            findViewById<ImageView>(R.id.xiangxing_vide_play).setOnClickListener {
                // Starts playback and hides the button. STATE_READY also sets playWhenReady to
                // true, so playback can begin without this tap.
                player?.playWhenReady = true
                findViewById<ImageView>(R.id.xiangxing_vide_play).visibility = View.INVISIBLE
            }

            player?.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_IDLE -> {
                            ZDLog.d(mTag, "Player.STATE_IDLE")
                        }
                        Player.STATE_BUFFERING -> {
                            ZDLog.d(mTag, "Player.STATE_BUFFERING")
                        }
                        // Reaching STATE_READY switches to the video view and sets playWhenReady
                        // to true, so playback starts as soon as enough media is buffered.
                        Player.STATE_READY -> {
                            showVideoView()
                            player?.playWhenReady = true
                            ZDLog.d(mTag, "Player.STATE_READY")
                        }
                        Player.STATE_ENDED -> {
                            ZDLog.d(mTag, "Player.STATE_ENDED")
                        }
                    }
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    // Any playback error, such as a source that cannot be opened or decoded,
                    // switches to the error text. The player itself is released later in
                    // onDestroy.
                    hideVideoViewForError()
                }
            })

        } catch (e: FileNotFoundException) {
            // Only FileNotFoundException is handled here. Other exceptions thrown while setting up
            // the player propagate out of setupViews.
            ZDLog.d(mTag, "setVideoURI= Exception" + e)
            hideVideoViewForError()
        }
    }



    /**
     * Each helper writes all four views, so the result never depends on the previous state. They
     * differ only in what is visible: the buffering view here, the error text in
     * hideVideoViewForError, the video alone in showVideoView, and the video plus play button in
     * showPlayButoon.
     */
    private fun hideVideoViewForBuffer() {
        findViewById<PlayerView>(R.id.videoView).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.xiangxing_vide_play).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.vide_error_tips).visibility = View.INVISIBLE
        findViewById<View>(R.id.video_buffer).visibility = View.VISIBLE
    }

    private fun hideVideoViewForError() {
        findViewById<PlayerView>(R.id.videoView).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.xiangxing_vide_play).visibility = View.INVISIBLE
        findViewById<View>(R.id.video_buffer).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.vide_error_tips).visibility = View.VISIBLE
    }

    private fun showVideoView() {
        findViewById<PlayerView>(R.id.videoView).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.xiangxing_vide_play).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.vide_error_tips).visibility = View.INVISIBLE
        findViewById<View>(R.id.video_buffer).visibility = View.INVISIBLE
    }

    private fun showPlayButoon() {
        findViewById<PlayerView>(R.id.videoView).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.xiangxing_vide_play).visibility = View.VISIBLE
        findViewById<TextView>(R.id.vide_error_tips).visibility = View.INVISIBLE
        findViewById<View>(R.id.video_buffer).visibility = View.INVISIBLE
    }


    /**
     * DefaultDataSourceFactory picks a file, asset, content or HTTP source from the URI scheme,
     * and ExtractorMediaSource detects the container format, such as MP4, from the stream.
     * Util.getUserAgent combines the given name with device and library details for HTTP requests.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "applicationName"))
        return ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

}
