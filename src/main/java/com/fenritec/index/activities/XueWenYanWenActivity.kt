/*
 * Streams one lesson video over the network with ExoPlayer and switches the screen between three
 * states: buffering, error, and video with a play button. setupViews shows the buffering state
 * first, then initPlayer builds and prepares the player without starting it. Playback only begins
 * when the overlay play button is tapped. The player listener drives every later view change:
 * READY shows the video, an error shows the error tip, and both the end of playback and any jump
 * into the last fifth seek back to 80% and pause. The nullable player field is shared by the
 * listener, checkPlaybackPosition and onDestroy, which releases it.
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

/**
 * 学文言文
 */
@Route(path = "/index/XueWenYanWenActivity")
class XueWenYanWenActivity : BaseCompatActivity<EmptyViewModel>() {

    override fun getContentLayoutId(): Int {
        return R.layout.xuewenyanwen_activity
    }

    override fun setupViews() {
        // The buffering state must be set before the player is built, because only the listener's
        // READY or error callbacks change the views afterwards.
        hideVideoViewForBuffer()


        initPlayer()

    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the player built in initPlayer; if it was never created, the safe call skips
        // this.
        player?.release()

    }

    /**
     * This file name is appended to the fixed base path to form the stream location, so changing
     * it selects a different video.
     */
    var videoWordName = "鄙shuping.mp4";
    var player: SimpleExoPlayer? = null


    fun initPlayer() {
        try {
            // The controller is enabled, but it neither appears on its own nor hides on touch,
            // which leaves the overlay button as the start trigger.
            findViewById<PlayerView>(R.id.videoView).useController = true
            findViewById<PlayerView>(R.id.videoView).controllerAutoShow =false
            findViewById<PlayerView>(R.id.videoView).controllerHideOnTouch = false

            val urlVideo = "https://read.dictionary.example/res/xuewenyanwen/" + videoWordName
            ZDLog.d(mTag, "urlVideo =" + urlVideo)


            //1.创建SimpleExoPlayer
            player = ExoPlayerFactory.newSimpleInstance(this)
            //2.与播放器和视频绑定
            findViewById<PlayerView>(R.id.videoView).setPlayer(player)
            // prepare only starts loading the source; nothing plays until playWhenReady is set by
            // the play button.
            player?.let {
                val mediaUri = Uri.parse(urlVideo)
                val mediaSource = buildMediaSource(mediaUri)
                it.prepare(mediaSource)
            }

            //点击播放控件。
            findViewById<ImageView>(R.id.xiangxing_vide_play).setOnClickListener { v ->
                player?.setPlayWhenReady(true)
                // The button hides once playback starts, and showVideoView shows it again on every
                // later READY, for example after the end-of-video seek.
                findViewById<ImageView>(R.id.xiangxing_vide_play).setVisibility(View.INVISIBLE)

            }
            player?.addListener(object : Player.EventListener {


                // Any playback failure, including a failed network load of the stream, replaces
                // the video with the error tip.
                override fun onPlayerError(error: ExoPlaybackException) {
                    hideVideoViewForError()
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_IDLE -> {
                            ZDLog.d(mTag, "Player.STATE_IDLE")
                        }
                        Player.STATE_BUFFERING -> {
                            ZDLog.d(mTag, "Player.STATE_BUFFERING")
                        }
                        // READY recurs after each seek or rebuffer, so the video view and the play
                        // button reappear every time.
                        Player.STATE_READY -> {
                            showVideoView()
                            ZDLog.d(mTag, "Player.STATE_READY")
                        }
                        // Worked example: a 30000 ms video ends, seeks to 24000 ms and pauses. The
                        // 0L fallback only applies when the player is null.
                        Player.STATE_ENDED -> {
                            //得到视频播放总时长
                            val duration = player?.duration ?: 0L
                            //播放结束后回到总时长的80%处，并暂停
                            val ms = (duration * 0.8).toLong()
                            player?.seekTo(ms)
                            player?.playWhenReady = false
                        }
                    }
                }


                // Seeks, including scrubbing with the controller, land here, so a jump into the
                // last fifth is pulled back to 80% and paused.
                override fun onPositionDiscontinuity(reason: Int) {
                    checkPlaybackPosition()
                }

                }
            )
        } catch (e: FileNotFoundException) {
            ZDLog.d(mTag, "setVideoURI= Exception$e")
            hideVideoViewForError()
        }

    }

    /**
     * Reads the player at call time and does nothing if it is null or its duration is not yet
     * known or positive, since 80% of such a value would be meaningless.
     */
    private fun checkPlaybackPosition() {
        val exoPlayer=this@XueWenYanWenActivity.player ?: return
        val duration = exoPlayer.duration
        if (duration <= 0) {
            return
        }
        val currentPosition = exoPlayer.currentPosition
        // True in the last 20% of the video: with a 50000 ms video any position past 40000 ms
        // counts.
        val inLastFifth = currentPosition > (0.8 * duration).toLong()
        // The strict comparison matters. The seek below lands exactly on the threshold, and the
        // discontinuity it fires finds the position no longer greater, which ends the loop.
        if (inLastFifth) {
            //播放位置超过总时长的80%时，回到80%处并暂停
            val ms = (0.8 * duration).toLong()
            exoPlayer.seekTo(ms)
            exoPlayer.playWhenReady = false
        }
    }

    /**
     * 显示缓冲提示
     */
    private fun hideVideoViewForBuffer() {
        findViewById<PlayerView>(R.id.videoView).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.xiangxing_vide_play).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.vide_error_tips).visibility = View.INVISIBLE
        findViewById<View>(R.id.video_buffer).visibility = View.VISIBLE
    }

    /**
     * 显示错误提示
     */
    private fun hideVideoViewForError() {
        findViewById<PlayerView>(R.id.videoView).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.xiangxing_vide_play).visibility = View.INVISIBLE
        findViewById<View>(R.id.video_buffer).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.vide_error_tips).visibility = View.VISIBLE
    }

    /**
     * 显示视频和播放按钮
     */
    private fun showVideoView() {
        findViewById<PlayerView>(R.id.videoView).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.xiangxing_vide_play).visibility = View.VISIBLE
        findViewById<TextView>(R.id.vide_error_tips).visibility = View.INVISIBLE
        findViewById<View>(R.id.video_buffer).visibility = View.INVISIBLE
    }

    private fun showPlayButoon() {
        findViewById<PlayerView>(R.id.videoView).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.xiangxing_vide_play).visibility = View.VISIBLE
        findViewById<TextView>(R.id.vide_error_tips).visibility = View.INVISIBLE
        findViewById<View>(R.id.video_buffer).visibility = View.INVISIBLE
    }

    private fun buildMediaSource(uri: Uri): MediaSource {

        // The user agent joins the given name with the app version and device details, and the
        // factory serves both network and local URIs.
        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "applicationName"))
        // ExtractorMediaSource plays single progressive files such as MP4, not adaptive streams.
        return ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(uri)

    }

}
