/*
 * Plays a video bundled as a raw resource with an ExoPlayer in a PlayerView. It starts with a
 * buffering layout, shows the video and a play button once the player reports STATE_READY, and
 * shows an error message on playback failure. buildMediaSource turns the raw resource id into a
 * URI by briefly opening a RawResourceDataSource, then hands that URI to a progressive media
 * source. Playback waits for a tap on the play image, and onDestroy releases the player.
 */
package com.fenritec.index.activities

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util
import com.fenritec.common.base.BaseCompatActivity
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.common.utils.ZDLog
import com.fenritec.index.R

import java.io.FileNotFoundException

class XiyouActivity : BaseCompatActivity<EmptyViewModel>(){
    override fun getContentLayoutId(): Int {
        return R.layout.activity_shizi
    }
    /**
     * Holds the one player created in initPlayer; onDestroy releases it.
     */
    var player: SimpleExoPlayer? = null

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }

    override fun setupViews() {
        // The buffering layout must be set before initPlayer, because only the listener's
        // STATE_READY or error callback later moves the screen out of it.
        hideVideoViewForBuffer()
        initPlayer()
    }



    fun initPlayer(){
        try {
            player =  ExoPlayerFactory.newSimpleInstance(this)
            findViewById<PlayerView>(R.id.videoView).player = player
            // Preparing starts loading the resource, but playWhenReady stays false until the play
            // image is tapped, which then hides the button.
            player?.prepare(buildMediaSource())
            findViewById<ImageView>(R.id.xiangxing_vide_play).setOnClickListener {
                player?.playWhenReady = true
                findViewById<ImageView>(R.id.xiangxing_vide_play).visibility = View.INVISIBLE
            }
            // Only STATE_READY and playback errors touch the layout; idle, buffering and ended are
            // logged and leave the views as they are.
            player?.addListener( object :Player.EventListener{
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_IDLE -> {
                            ZDLog.d(mTag, "Player.STATE_IDLE")
                        }
                        Player.STATE_BUFFERING -> {
                            ZDLog.d(mTag, "Player.STATE_BUFFERING")
                        }
                        Player.STATE_READY -> {
                            showVideoView()
                            ZDLog.d(mTag, "Player.STATE_READY")
                        }
                        Player.STATE_ENDED ->{ ZDLog.d(mTag, "Player.STATE_ENDED") }
                        else -> {

                        }
                    }
                }
                // Any playback error swaps the video for the error tips and hides the buffer view
                // and play button.
                override fun onPlayerError(error: ExoPlaybackException) {
                    hideVideoViewForError()
                }
            })
        }catch (e:FileNotFoundException){
            ZDLog.d(mTag,"setVideoURI= Exception$e")
            hideVideoViewForError()
        }

    }
    private fun hideVideoViewForBuffer(){
        findViewById<PlayerView>(R.id.videoView).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.xiangxing_vide_play).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.vide_error_tips).visibility = View.INVISIBLE
        findViewById<View>(R.id.video_buffer).visibility = View.VISIBLE
    }
    private fun hideVideoViewForError(){
        findViewById<PlayerView>(R.id.videoView).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.xiangxing_vide_play).visibility = View.INVISIBLE
        findViewById<View>(R.id.video_buffer).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.vide_error_tips).visibility = View.VISIBLE
    }
    private fun showVideoView(){
        findViewById<PlayerView>(R.id.videoView).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.xiangxing_vide_play).visibility = View.VISIBLE
        findViewById<TextView>(R.id.vide_error_tips).visibility = View.INVISIBLE
        findViewById<View>(R.id.video_buffer).visibility =  View.INVISIBLE
    }
    private fun showPlayButoon(){
        findViewById<PlayerView>(R.id.videoView).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.xiangxing_vide_play).visibility = View.VISIBLE
        findViewById<TextView>(R.id.vide_error_tips).visibility = View.INVISIBLE
        findViewById<View>(R.id.video_buffer).visibility =  View.INVISIBLE
    }

    private fun buildMediaSource(): MediaSource {
        // Opening the data source resolves the rawresource URI built from the resource id. Its uri
        // is read after open, and the source is closed at once because only the URI is needed.
        val dataSource = RawResourceDataSource(this)
        val rawDataSpec = DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.xiyoushizi))
        dataSource.open(rawDataSpec)
        val uri = dataSource.uri!!
        dataSource.close()
        // DefaultDataSourceFactory handles the rawresource scheme, so the progressive source reads
        // the same resource again when the player prepares.
        val dataSourceFactory = DefaultDataSourceFactory(
            this, Util.getUserAgent(this, "myExoPlayer"))
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

}
