/*
 * Plays a video bundled in the app's raw resources with ExoPlayer inside this screen. setupViews
 * first shows the buffering state and then calls initPlayer, which creates the player, attaches it
 * to videoView and prepares a media source built by buildMediaSource. Playback starts only after
 * the play button is tapped. A player listener moves the screen to the video state on STATE_READY
 * and to the error state on any playback error. The four visibility helpers each set videoView,
 * the play button, the error tips and the buffer indicator, so each call leaves one consistent
 * state, and onDestroy releases the player.
 */
package com.fenritec.index.activities

import android.annotation.SuppressLint
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util
import com.fenritec.common.base.BaseCompatActivity
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.common.utils.ZDLog
import com.fenritec.index.R
import kotlinx.android.synthetic.main.activity_shizi.*

import java.io.FileNotFoundException

@Route(path = "/index/ShiZiActivity")
class ShiZiActivity : BaseCompatActivity<EmptyViewModel>() {
    override fun getContentLayoutId(): Int = R.layout.activity_shizi

    /**
     * Created in initPlayer and released in onDestroy; the null-safe calls mean onDestroy does
     * nothing if the player was never created.
     */
    var player: SimpleExoPlayer? = null
    override fun onDestroy() {
        super.onDestroy();

        player?.release()
    }

    override fun setupViews() {
        // The buffering state is set before the player exists, so the indicator stays up until the
        // listener sees STATE_READY.
        hideVideoViewForBuffer()
        initPlayer()
    }
    fun initPlayer(){
        try {
            player = ExoPlayerFactory.newSimpleInstance(this)
            val playerView = videoView
            playerView.setPlayer(player)
            // Preparing loads the source without playing, because playWhenReady stays false until
            // the tap handler below sets it.
            player?.prepare(buildMediaSource())
            // Tapping starts playback and hides the button; showVideoView makes it visible again
            // whenever the player reports STATE_READY.
            xiangxing_vide_play.setOnClickListener {
                player?.playWhenReady = true
                xiangxing_vide_play.visibility = View.INVISIBLE

            }

            player?.addListener(object : Player.EventListener {
                // Any playback error, such as an unreadable source, switches to the error tips
                // state.
                override fun onPlayerError(error: ExoPlaybackException) {

                    hideVideoViewForError()

                }
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

                    // Only STATE_READY changes the views; the other states are just logged.
                    when (playbackState) {
                        Player.STATE_ENDED -> {
                            ZDLog.d(mTag, "Player.STATE_ENDED")
                        }
                        Player.STATE_READY -> {

                            showVideoView()
                            ZDLog.d(mTag, "Player.STATE_READY")


                        }
                        Player.STATE_BUFFERING -> {
                            ZDLog.d(mTag, "Player.STATE_BUFFERING")


                        }
                        Player.STATE_IDLE -> {
                            ZDLog.d(mTag, "Player.STATE_IDLE")

                        }

                    }
                }
            })


        }catch (e: FileNotFoundException){
            ZDLog.d(mTag,"setVideoURI= Exception"+e)
            // Only a FileNotFoundException is caught, which can come from opening the raw resource
            // in buildMediaSource; other exceptions are not handled by this block.
            hideVideoViewForError()

        }

    }

    /**
     * Shows only the buffer indicator; the other three views are hidden.
     */
    private fun hideVideoViewForBuffer() {
        videoView.visibility = View.INVISIBLE
        xiangxing_vide_play.visibility = View.INVISIBLE
        vide_error_tips.visibility = View.INVISIBLE
        video_buffer.visibility = View.VISIBLE
    }
    private fun hideVideoViewForError() {
        videoView.visibility = View.INVISIBLE
        xiangxing_vide_play.visibility = View.INVISIBLE
        video_buffer.visibility = View.INVISIBLE
        vide_error_tips.visibility = View.VISIBLE
    }
    private fun showVideoView() {
        videoView.visibility = View.VISIBLE
        xiangxing_vide_play.visibility = View.VISIBLE
        vide_error_tips.visibility = View.INVISIBLE
        video_buffer.visibility = View.INVISIBLE
    }
    private  fun showPlayButoon() {
        videoView.visibility = View.VISIBLE
        xiangxing_vide_play.visibility = View.VISIBLE
        vide_error_tips.visibility = View.INVISIBLE
        video_buffer.visibility = View.INVISIBLE
    }

    @SuppressLint("InlinedApi")
    private fun buildMediaSource(): MediaSource {
        // This source is used only to turn the resource id into a URI; playback itself reads
        // through the factory below.
        val dataSource = RawResourceDataSource(this)
        val dataSpec = DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.xiangxing_xuanchuan))
        // Opening here resolves the raw resource into a URI; dataSource.uri is only set after a
        // successful open, so it is read before the source is closed again.
        dataSource.open(dataSpec)
        val uri = dataSource.uri!!
        dataSource.close()
        // DefaultDataSourceFactory chooses a data source by URI scheme, so the raw resource URI
        // resolved above is read from the app's own resources.
        val factory = DefaultDataSourceFactory(
            this,
            Util.getUserAgent(this, "myExoPlayer")
        )
        // A progressive source plays a single media file, which fits one bundled video.
        return ProgressiveMediaSource.Factory(factory).createMediaSource(uri)
    }

}
