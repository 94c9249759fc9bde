/*
 * Streams a per-word MP4 through ExoPlayer, allowing playback whenever DateController's OpenTime()
 * is true and otherwise once per calendar day, with a purchase dialog after that. newInstance puts
 * the word into the arguments and initArguments reads it into mword. setupViews builds the day's
 * preference key, shows the buffering view and calls initPlayer. initPlayer creates and prepares
 * the player, binds it to the PlayerView, and wires the play button and an event listener whose
 * callbacks switch between the buffering, video and error views. onDestroyView detaches the
 * listener and releases the player.
 */
package com.fenritec.detail.fragments

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.fenritec.account.Util.DateController
import com.fenritec.common.base.BaseFragment
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.common.utils.ARouterUtil
import com.fenritec.common.utils.ZDLog
import com.fenritec.detail.R
import com.fenritec.tts.ttsmanager.SpUtils

import java.io.FileNotFoundException
import java.util.Date

class VideoFragment : BaseFragment<EmptyViewModel>() {

    /**
     * Per-day preference key: "video_time" followed by the date as yyyy-MM-dd, so the flag stored
     * under it starts fresh each new day.
     */
    private var VIDEO_TIME : String ?= null
    /**
     * Kept so onDestroyView can remove this same listener instance from the player before
     * releasing it.
     */
    private var playerListener : Player.EventListener ?= null
    var mword : String ?= null
    var player : SimpleExoPlayer ?= null

    companion object {
        @JvmStatic
        fun newInstance(word : String): VideoFragment {
            val fragment = VideoFragment()
            // The word travels in the arguments under "word", which initArguments reads back into
            // mword.
            fragment.arguments = Bundle().apply { putString("word", word) }
            return fragment
        }
    }

    override fun initArguments(bundle: Bundle) {
        mword = bundle.getString("word")
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_video
    }

    override fun onDestroyView() {
        // The listener is detached, then the player is released and nulled, so a later initPlayer
        // call starts with a new player rather than a released one.
        playerListener?.let { this.player?.removeListener(it) }
        this.playerListener =null
       this.player?.release()
        this.player =null
        super.onDestroyView()
    }

    override fun setupViews() {
        VIDEO_TIME = "video_time" + DateController.getInstance().StringDate("yyyy-MM-dd",Date())
        hideVideoViewForBuffer()
        initPlayer()
    }

    fun initPlayer() {
        try {
            // The word is inserted directly into the path, so each word maps to its own file name.
            val url = "https://media.dictionary-host.example/res/video/"+ mword +".mp4"
            ZDLog.d(mTag,"urlVideo ="+url+Uri.parse(url))

            player = ExoPlayerFactory.newSimpleInstance(context!!)
            val playerView = view!!.findViewById<PlayerView>(R.id.videoView)
            playerView?.setPlayer(player)
            val uri = Uri.parse(url)
            player?.prepare(buildMediaSource(uri))
            // Stores today's key under the fixed "video_time" entry so the click handler can find
            // which per-day flag to read.
            SpUtils.putString(context,"video_time", VIDEO_TIME)

            view!!.findViewById<ImageView>(R.id.xiangxing_vide_play)?.setOnClickListener {
                //判断是否开通了VIP会员
                val openTime = DateController.getInstance().OpenTime()
                if (openTime) {
                    playVideo()
                } else {
                    // First click of the day reads today's key, finds no flag and gets the default
                    // true, writes false under that key and plays. A second click the same day
                    // reads false and shows the buy dialog. The next day's key has no flag, so one
                    // play is allowed again.
                    val mfileTime = SpUtils.getString(context,"video_time")
                    val videoTime = SpUtils.getBoolean(context,mfileTime,true)
                    if (videoTime) {
                        SpUtils.putBoolean(context,VIDEO_TIME,false)
                        playVideo()
                    } else {
                        showBuyTips()
                    }
                }
            }
            playerListener = object :Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when(playbackState){
                        Player.STATE_IDLE -> ZDLog.d(mTag,"Player.STATE_IDLE")
                        Player.STATE_BUFFERING -> ZDLog.d(mTag,"Player.STATE_BUFFERING")
                        // The video view only becomes visible once enough has buffered to play;
                        // until then the buffering view from setupViews stays up. Once playing, the
                        // play button that playVideo hid stays hidden.
                        Player.STATE_READY -> {if (!playWhenReady) showVideoView();ZDLog.d(mTag,"Player.STATE_READY")}
                        Player.STATE_ENDED -> ZDLog.d(mTag,"Player.STATE_ENDED")
                    }

                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    hideVideoViewForError()
                }
            }
            player?.addListener(playerListener!!)


        } catch (e: FileNotFoundException) {
            ZDLog.d(mTag,"setVideoURI= Exception" + e)
            hideVideoViewForError()
        }
    }

    /**
     * 显示缓冲界面，隐藏其他界面
     */
    private fun hideVideoViewForBuffer() {
        // Returns early when the fragment is detached or has no view, because player callbacks can
        // arrive after that.
        if (!isAdded || view == null) return
        view?.findViewById<PlayerView>(R.id.videoView)?.visibility = View.INVISIBLE

        view?.findViewById<ImageView>(R.id.xiangxing_vide_play)?.visibility = View.INVISIBLE
        view?.findViewById<TextView>(R.id.vide_error_tips)?.visibility = View.INVISIBLE

        view?.findViewById<View>(R.id.video_buffer)?.visibility = View.VISIBLE
    }


    /**
     * 显示错误界面，隐藏其他界面
     */
    private fun hideVideoViewForError() {
        if (!isAdded || view == null) return
        view?.findViewById<PlayerView>(R.id.videoView)?.visibility = View.INVISIBLE

        view?.findViewById<ImageView>(R.id.xiangxing_vide_play)?.visibility = View.INVISIBLE
        view?.findViewById<View>(R.id.video_buffer)?.visibility = View.INVISIBLE

        view?.findViewById<TextView>(R.id.vide_error_tips)?.visibility = View.VISIBLE

    }

    /**
     * 显示视频界面
     */
    private fun showVideoView() {
        if (!isAdded || view == null) return
        view?.findViewById<PlayerView>(R.id.videoView)?.visibility = View.VISIBLE

        view?.findViewById<ImageView>(R.id.xiangxing_vide_play)?.visibility = View.VISIBLE

        view?.findViewById<TextView>(R.id.vide_error_tips)?.visibility = View.INVISIBLE
        view?.findViewById<View>(R.id.video_buffer)?.visibility = View.INVISIBLE
    }

    /**
     * 显示播放界面
     */
    private fun showPlayButoon() {
        if (!isAdded || view == null) return
        view?.findViewById<PlayerView>(R.id.videoView)?.visibility = View.VISIBLE

        view?.findViewById<ImageView>(R.id.xiangxing_vide_play)?.visibility = View.VISIBLE

        view?.findViewById<TextView>(R.id.vide_error_tips)?.visibility = View.INVISIBLE
        view?.findViewById<View>(R.id.video_buffer)?.visibility = View.INVISIBLE
    }


    private fun playVideo() {
        // Playback begins as soon as enough has buffered; the play button is hidden so it is not
        // shown during playback.
        player?.playWhenReady = true
        view!!.findViewById<ImageView>(R.id.xiangxing_vide_play)?.visibility = View.INVISIBLE
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        // The data source carries a user agent derived from the context, and the extractor source
        // reads the MP4 container from it.
        val factory = DefaultDataSourceFactory(context!!, Util.getUserAgent(context!!, "applicationName"))
        return ExtractorMediaSource.Factory(factory).createMediaSource(uri)
    }

    fun showBuyTips() {
        // When context is null the builder is null and every call below does nothing, so no dialog
        // appears.
        val builder = context?.let { AlertDialog.Builder(it, com.fenritec.common.R.style.AppTheme_AlertDialog) }
        builder?.setTitle("象形字典温馨提示：")
        builder?.setIcon(R.drawable.buytips)
        builder?.setMessage("购买后才能继续使用此功能，点击下方-购买-按钮，进行购买。")
        // The purchase button opens the purchase screen through its router path; the cancel button
        // only lets the dialog close.
        builder?.setPositiveButton("购买") { dialog, which ->
            //购买页
            ARouterUtil.go("/account/purchase_activity").navigation()
        }

        builder?.setNegativeButton("取消") { dialog, which ->

        }
        val dialog = builder?.create()
        dialog?.show()
    }


}
