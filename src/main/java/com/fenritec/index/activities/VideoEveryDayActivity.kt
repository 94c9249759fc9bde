/*
 * Picks one video per day from a list in an asset JSON file and streams it from a remote folder
 * with ExoPlayer. setupViews hides the video views, then initWord sets videoWordName, then
 * initPlayer builds the URL from that name and prepares the player. initWord stores today's choice
 * in a store keyed by the yyyyMMdd date, so the same video is shown for the rest of that day, and
 * a new date triggers a fresh random pick. Playback starts only when the play button is tapped.
 * The listener shows the views on STATE_READY and hides them on errors, and onDestroy releases the
 * player.
 */
package com.fenritec.index.activities

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.fenritec.common.base.BaseCompatActivity
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.common.utils.SPUtils
import com.fenritec.common.utils.ZDLog
import com.fenritec.index.R
import com.fenritec.index.jsonbean.CFileNameList
import kotlinx.android.synthetic.main.every_day_xiangxing.*

import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

class VideoEveryDayActivity : BaseCompatActivity<EmptyViewModel>() {
    override fun getContentLayoutId(): Int = R.layout.every_day_xiangxing
    /**
     * Default file name, kept if initWord never replaces it and used as the fallback when the
     * asset list gives no name.
     */
    var videoWordName: String ="采.mp4"
    var player: SimpleExoPlayer? = null
    /**
     * Name of the store that holds one entry, mapping today's date to the chosen file name.
     */
    var  spName="nameOfAlbumVideo"

    override fun onDestroy() {
        super.onDestroy();

        player?.release()
    }
    /**
     * Looks up today's date; the default "false" returned for a missing key means no video has
     * been chosen yet today.
     */
    private fun initWord() {
        val dateNow =getDate()
        val videoName =SPUtils.getInstance(spName).getString(dateNow,"false")
        if (videoName=="false"){
            val jsonFileName ="cang_ji_ye_Video.json"
            val input: InputStream = this.assets.open(jsonFileName)

            val bufferedReader = BufferedReader(InputStreamReader(input))
            // use closes the reader, and with it the asset stream, after the whole file is read
            // into one string.
            val json = bufferedReader.use { it.readText() }
            val gson = Gson()
            // Gson leaves fileNameList null if the JSON lacks it, which is why the code below
            // reads it with safe calls.
            val data = gson.fromJson(json, CFileNameList::class.java)

            ZDLog.d(mTag,"data="+data)

            val random =Random()
            // an absent or empty list falls back to the default video
            val size = data.fileNameList?.size?:0
            // For a list of size 5, nextInt gives 0 to 4; an empty or missing list gives index 0,
            // getOrNull then returns null and the default name is used.
            val index = if (size > 0) random.nextInt(size) else 0


          
            videoWordName = data.fileNameList?.getOrNull(index) ?: "采.mp4"
            // Clearing before the put leaves only today's entry, so the store never grows and any
            // later date misses and picks again.
            SPUtils.getInstance(spName).clear();
            SPUtils.getInstance(spName).put(dateNow, videoWordName)
        }else{
            // No default is passed because the lookup above already found a value for this key.
            videoWordName = SPUtils.getInstance(spName).getString(dateNow)



        }




    }
    override fun setupViews() {

        // Order matters: initWord must run before initPlayer, because the URL is built from
        // videoWordName.
        hideVideoViewForBuffer()
        initWord()
        initPlayer()
    }
    fun initPlayer(){
        try {



            // The chosen file name is appended as is to a fixed remote folder path.
            val urlVideo="https://media.example/res/canjiye/canjienew/${videoWordName}"
            ZDLog.d(mTag, "urlVideo =$urlVideo")

            player = ExoPlayerFactory.newSimpleInstance(this)
            val playerView = videoView
            playerView.setPlayer(player)
            // The source is prepared but nothing plays until the tap handler sets playWhenReady.
            player?.prepare(buildMediaSource(Uri.parse(urlVideo)))
            xiangxing_vide_play.setOnClickListener {
                player?.playWhenReady = true
                xiangxing_vide_play.visibility = View.INVISIBLE

            }

            player?.addListener(object : Player.EventListener {
                override fun onPlayerError(error: ExoPlaybackException) {

                    hideVideoViewForError()

                }
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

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
         // Network failures do not reach this catch; they arrive through onPlayerError instead.
         ZDLog.d(mTag,"setVideoURI= Exception"+e)
            hideVideoViewForError()

        }

    }

    /**
     * Unlike the bundled-video screen, these helpers toggle only the video view and the play
     * button.
     */
    private fun hideVideoViewForBuffer() {
        videoView.visibility = View.INVISIBLE
        xiangxing_vide_play.visibility = View.INVISIBLE

    }
    private fun hideVideoViewForError() {
        videoView.visibility = View.INVISIBLE
        xiangxing_vide_play.visibility = View.INVISIBLE

    }
    private fun showVideoView() {
        videoView.visibility = View.VISIBLE
        xiangxing_vide_play.visibility = View.VISIBLE

    }
    private  fun showPlayButoon() {
        videoView.visibility = View.VISIBLE
        xiangxing_vide_play.visibility = View.VISIBLE

    }


    private  fun getDate():String{
            // The eight-digit year-month-day key uses the device's default time zone, so it
            // changes at local midnight.
            val df = SimpleDateFormat("yyyyMMdd")
    //            获取当前时间
            var date = df.format(Date(System.currentTimeMillis()))
            ZDLog.d(mTag, "Date获取当前日期时间=" + date)
        return date

    }
    @SuppressLint("InlinedApi")
    private fun buildMediaSource(uri: Uri): MediaSource {
        // The user agent string is built from the app name plus the given label; the extractor
        // source loads the single remote file through this factory.
        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "applicationName"))
        return ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

}
