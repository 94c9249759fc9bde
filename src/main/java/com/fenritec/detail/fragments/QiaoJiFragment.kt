/*
 * Shows a downloaded GIF and its audio once a shared download status reports "finish", and gates
 * playback on a purchase check or a once-per-day free use. setupViews observes the StatusLiveData.
 * On "finish" it reveals the views, loads the GIF stopped at its first frame through initGifView,
 * and wires the two buttons to playAudio and playGif, or to the purchase dialog. Every loader
 * checks the path, the file's existence, a size above 100 bytes and LZTFileUtils.hasFile. Most
 * failures post DownLoadStatus(0, "failed") back into the same StatusLiveData the fragment
 * observes. onPause pauses the shared TTSMediaPlayer and stops the GIF.
 */
package com.fenritec.detail.fragments

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.fenritec.account.Util.DateController
import com.fenritec.common.base.BaseFragment
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.common.utils.ARouterUtil
import com.fenritec.common.utils.LZTFileUtils
import com.fenritec.common.utils.ZDLog
import com.fenritec.detail.R
import com.fenritec.detail.utils.DownLoadStatus
import com.fenritec.detail.utils.StatusLiveData
import com.fenritec.tts.ttsmanager.SpUtils
import com.fenritec.tts.ttsmanager.TTSMediaPlayer

import java.io.File
import java.io.IOException
import java.util.Date

import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 * paths[0] is read as the GIF file and paths[1] as the audio file. Every parameter has a default,
 * so a no-argument constructor exists. A fragment built that way has two null paths, so setupViews
 * only shows the hint.
 */
class QiaoJiFragment(private var paths: Array<String?> = arrayOfNulls(2), downloadStatus: StatusLiveData = StatusLiveData()) : BaseFragment<EmptyViewModel>(){
    /**
     * Key made of "qiaoji_time" followed by today's date in yyyy-MM-dd, so it changes each
     * calendar day and the free-use flag stored under it starts fresh daily. It is lateinit and
     * only assigned in setupViews, so the click handlers must not run before setupViews.
     */
    private lateinit var QIAOJI_TIME :String
    /**
     * The same StatusLiveData instance the caller passed in: this fragment both observes it and
     * posts "failed" into it.
     */
    private var status: StatusLiveData = downloadStatus


    override fun getContentLayoutId(): Int {
        return R.layout.fragment_qiao_ji
    }
    companion object{
        /**
         * Passes the caller's paths array and status object through unchanged, so the fragment
         * shares them with the caller.
         */
        fun newInstance(paths: Array<String?>,downloadStatus: StatusLiveData):QiaoJiFragment = QiaoJiFragment(paths,downloadStatus)
    }

    override fun setupViews() {
        QIAOJI_TIME = "qiaoji_time" + DateController.getInstance()
            .StringDate("yyyy-MM-dd", Date())
        // With no GIF path the observer is never registered, so neither button is wired and the
        // audio cannot be played either.
        if (paths[0] == null) showHint() else status.status.observe(this, { t ->
            if (t.status == "finish") {
                showGif()
                paths.get(0)?.let { initGifView(gifSource = it) }
                // Stores today's key under the fixed key "qiaoji_time", recording the last day the
                // content finished loading.
                SpUtils.putString(context,"qiaoji_time",QIAOJI_TIME)
                val buyTime = DateController.getInstance().OpenTime()
                // When OpenTime() is true, playback is never gated and tv_qiaoji stays hidden.
                if (buyTime) {
                    requireView().findViewById<TextView>(R.id.tv_qiaoji).visibility = View.INVISIBLE
                    requireView().findViewById<ImageView>(R.id.im_study_play)
                        .setOnClickListener(View.OnClickListener {
                            // initGifView clears learn_block before it loads, so a failed load
                            // leaves the drawable null; reloading here gives playGif a GifDrawable
                            // to restart.
                            if (requireView().findViewById<GifImageView>(R.id.learn_block).drawable == null) {
                                paths.get(0)?.let { initGifView(gifSource = it) }
                            }
                            requireView().findViewById<ImageView>(R.id.im_study_play).visibility =
                                View.INVISIBLE
                            // Marks today's free use as spent even on this ungated branch, so if
                            // OpenTime() is false on a later "finish" the same day, the locked
                            // branch is taken.
                            SpUtils.putBoolean(context,QIAOJI_TIME,false)
                            // Audio starts first, then playGif restarts the loaded drawable from
                            // frame 0 for one loop.
                            playAudio()
                            playGif()
                        })
                    // Replays the audio and reloads the GIF, but initGifView leaves it stopped at
                    // frame 0, so this button does not animate the GIF.
                    requireView().findViewById<ImageView>(R.id.play_audio).setOnClickListener(
                        View.OnClickListener {
                            playAudio()
                            paths.get(0)?.let { initGifView(gifSource = it) }
                        })
                } else {
                    // Defaults to true when today's key is absent, so the first "finish" of each
                    // day unlocks play. The flag is read once per "finish" event, so handlers
                    // wired here keep playing until the next "finish" checks it again.
                    var b = SpUtils.getBoolean(context,QIAOJI_TIME,true)
                    if (b) {
                        requireView().findViewById<TextView>(R.id.tv_qiaoji).visibility = View.INVISIBLE
                        requireView().findViewById<ImageView>(R.id.im_study_play)
                            .setOnClickListener(View.OnClickListener {
                                if (requireView().findViewById<GifImageView>(R.id.learn_block).drawable == null) {
                                    paths.get(0)?.let { initGifView(it) }
                                }
                                requireView().findViewById<ImageView>(R.id.im_study_play).visibility =
                                    View.INVISIBLE
                                SpUtils.putBoolean(context,QIAOJI_TIME,false)
                                playAudio()
                                playGif()
                            })
                        requireView().findViewById<ImageView>(R.id.play_audio).setOnClickListener(
                            View.OnClickListener {
                                playAudio()
                                paths[0]?.let { initGifView(it) }
                            })

                    } else {
                        // Locked state: tv_qiaoji is shown and both buttons only open the purchase
                        // dialog.
                        requireView().findViewById<TextView>(R.id.tv_qiaoji).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.im_study_play)
                            .setOnClickListener(View.OnClickListener {
                                showBuyTips()
                            })
                        requireView().findViewById<ImageView>(R.id.play_audio).setOnClickListener(
                            View.OnClickListener {
                                showBuyTips()
                            })
                    }
                }
            }
        })
    }

    /**
     * Prefers restarting the drawable already in learn_block. If there is none, or restarting
     * throws, it checks paths[0] and reloads through initGifView, which leaves the GIF at frame 0
     * without starting it in this call.
     */
    private fun playGif() {
        try {
            val preDraw = requireView().findViewById<GifImageView>(R.id.learn_block).drawable
            if (preDraw != null && preDraw is GifDrawable) {
                // 如果是GifDrawable，确保重置位置和状态
                try {
                    // A GifDrawable reporting zero frames is recycled and reported as a failed
                    // download instead of being started.
                    if (preDraw.numberOfFrames <= 0) {
                        ZDLog.e("QiaoJiFragment", "GIF帧数为0，可能已损坏")
                        context?.let { Toast.makeText(it, "GIF文件无效，正在重新下载", Toast.LENGTH_SHORT).show() }
                        preDraw.recycle()
                        status.status.postValue(DownLoadStatus(0, "failed"))
                        return
                    }
                    // One loop, so the animation listener added in initGifView fires once the GIF
                    // has played through, showing the play button again.
                    preDraw.loopCount = 1
                    preDraw.reset()
                    preDraw.start()
                    ZDLog.d("QiaoJiFragment", "GIF播放成功，帧数: ${preDraw.numberOfFrames}")
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    ZDLog.e("QiaoJiFragment", "GIF播放异常: ${e.message}")
                    context?.let { Toast.makeText(it, "GIF播放失败: ${e.message}", Toast.LENGTH_SHORT).show() }
                }
            }

            // 没有可用的GifDrawable时，按路径重新加载
            val gifPath = paths[0]
            // A null path only shows a toast. Unlike the other failure branches, it posts no
            // "failed" status.
            if (gifPath != null) {
                if (gifPath.isEmpty()) {
                    ZDLog.e("QiaoJiFragment", "GIF路径为空")
                    context?.let { Toast.makeText(it, "GIF文件路径无效", Toast.LENGTH_SHORT).show() }
                    return
                }

                // 检查文件是否存在且大小有效
                val gifFile = File(gifPath)
                if (!gifFile.exists()) {
                    ZDLog.e("QiaoJiFragment", "GIF文件不存在: $gifPath")
                    context?.let { Toast.makeText(it, "GIF文件不存在，正在重新下载", Toast.LENGTH_SHORT).show() }
                    status.status.postValue(DownLoadStatus(0, "failed"))
                    return
                }

                // Files of 100 bytes or less are rejected: a 100-byte file fails, and a 101-byte
                // file goes on to the hasFile check.
                if (gifFile.length() <= 100) {
                    ZDLog.e("QiaoJiFragment", "GIF文件过小可能已损坏: $gifPath, 大小: ${gifFile.length()}")
                    context?.let { Toast.makeText(it, "GIF文件可能已损坏，正在重新下载", Toast.LENGTH_SHORT).show() }
                    status.status.postValue(DownLoadStatus(0, "failed"))
                    return
                }

                // A further check through LZTFileUtils.hasFile; a false result is handled like a
                // broken file and reported as failed.
                if (LZTFileUtils.hasFile(gifPath)) {
                    ZDLog.d("QiaoJiFragment", "尝试重新加载GIF: $gifPath")
                    initGifView(gifPath)
                } else {
                    ZDLog.e("QiaoJiFragment", "LZTFileUtils.hasFile返回false: $gifPath")
                    context?.let { Toast.makeText(it, "GIF文件无效，正在重新下载", Toast.LENGTH_SHORT).show() }
                    status.status.postValue(DownLoadStatus(0, "failed"))
                }
            } else {
                ZDLog.e("QiaoJiFragment", "GIF路径为null")
                context?.let { Toast.makeText(it, "GIF文件路径不存在", Toast.LENGTH_SHORT).show() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ZDLog.e("QiaoJiFragment", "GIF播放出错: ${e.message}")
            context?.let { Toast.makeText(it, "GIF播放出错: ${e.message}", Toast.LENGTH_SHORT).show() }
            status.status.postValue(DownLoadStatus(0, "failed"))
        }
    }

    /**
     * Plays paths[1] through the shared TTSMediaPlayer instance after the same checks as the GIF.
     * A null or empty path only shows a toast. A missing file, a file of 100 bytes or less, a
     * false hasFile result or a playback exception also posts "failed".
     */
    private fun playAudio(){
        try {
            val audioPath = paths[1]
            if (audioPath == null) {
                ZDLog.e("QiaoJiFragment", "音频路径为null")
                context?.let { Toast.makeText(it, "音频文件路径不存在", Toast.LENGTH_SHORT).show() }
                return
            }
            if (audioPath.isEmpty()) {
                ZDLog.e("QiaoJiFragment", "音频路径为空")
                context?.let { Toast.makeText(it, "音频文件路径无效", Toast.LENGTH_SHORT).show() }
                return
            }
            
            // 检查文件是否存在且有效
            val audioFile = File(audioPath)
            if (!audioFile.exists()) {
                ZDLog.e("QiaoJiFragment", "音频文件不存在: $audioPath")
                context?.let { Toast.makeText(it, "音频文件不存在，正在重新下载", Toast.LENGTH_SHORT).show() }
        
                // 通知重新下载
                status.status.postValue(DownLoadStatus(0, "failed"))
                return
            }
            
            // 检查文件大小
            if (audioFile.length() <= 100) {
                ZDLog.e("QiaoJiFragment", "音频文件过小可能已损坏: $audioPath, 大小: ${audioFile.length()}")
                context?.let { Toast.makeText(it, "音频文件可能已损坏，正在重新下载", Toast.LENGTH_SHORT).show() }
                status.status.postValue(DownLoadStatus(0, "failed"))
                return
            }
            
            if (LZTFileUtils.hasFile(audioPath)) {
                try {
                    ZDLog.d("QiaoJiFragment", "开始播放音频: $audioPath")
                    TTSMediaPlayer.getIntance().play(audioPath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ZDLog.e("QiaoJiFragment", "音频播放异常: ${e.message}")
                    context?.let { Toast.makeText(it, "音频播放失败: ${e.message}", Toast.LENGTH_SHORT).show() }
                    status.status.postValue(DownLoadStatus(0, "failed"))
                }
            } else {
                ZDLog.e("QiaoJiFragment", "LZTFileUtils.hasFile返回false: $audioPath")
                context?.let { Toast.makeText(it, "音频文件无效，正在重新下载", Toast.LENGTH_SHORT).show() }
                status.status.postValue(DownLoadStatus(0, "failed"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ZDLog.e("QiaoJiFragment", "音频播放出错: ${e.message}")
            context?.let { Toast.makeText(it, "音频播放出错: ${e.message}", Toast.LENGTH_SHORT).show() }
            status.status.postValue(DownLoadStatus(0, "failed"))
        }
    }

    /**
     * Shows the play button first, even when a later check fails. It then validates the file and
     * releases the old drawable. Next it decodes a new GifDrawable and rejects it if it has zero
     * frames. Finally it attaches it to learn_block, stopped at frame 0, so nothing animates until
     * playGif.
     */
    private fun initGifView(gifSource: String) {
        // 检查GIF路径是否有效
        requireView().findViewById<ImageView>(R.id.im_study_play).visibility = View.VISIBLE
        if (gifSource.isEmpty()) {
            ZDLog.e("QiaoJiFragment", "GIF路径为空")
            context?.let { Toast.makeText(it, "GIF文件路径无效", Toast.LENGTH_SHORT).show() }
            return
        }
        
        // 检查GIF文件是否存在
        val gifFile = File(gifSource)
        if (!gifFile.exists()) {
            ZDLog.e("QiaoJiFragment", "GIF文件不存在: $gifSource")
            context?.let { Toast.makeText(it, "GIF文件不存在，正在重新下载", Toast.LENGTH_SHORT).show() }

            // 通知重新下载
            status.status.postValue(DownLoadStatus(0, "failed"))
            return
        }
        
        // 检查文件大小
        if (gifFile.length() <= 100) {
            ZDLog.e("QiaoJiFragment", "GIF文件过小可能已损坏: $gifSource, 大小: ${gifFile.length()}")
            context?.let { Toast.makeText(it, "GIF文件可能已损坏，正在重新下载", Toast.LENGTH_SHORT).show() }
            status.status.postValue(DownLoadStatus(0, "failed"))
            return
        }
        
        // 清理当前的资源
        try {
            // The old GifDrawable is recycled and then detached, so the view is never left holding
            // a recycled drawable. After this step learn_block stays empty if any later check
            // fails, which the null-drawable test in the click handler relies on.
            if (requireView().findViewById<GifImageView>(R.id.learn_block).drawable != null) {
                val currentDrawable = requireView().findViewById<GifImageView>(R.id.learn_block).drawable
                if (currentDrawable is GifDrawable) {
                    currentDrawable.recycle()
                }
                requireView().findViewById<GifImageView>(R.id.learn_block).setImageDrawable(null)
            }
            } catch (e: Exception) {
            ZDLog.e("QiaoJiFragment", "清理旧GIF资源异常: ${e.message}")
        }
        
        // 进行二次确认文件有效性
        if (LZTFileUtils.hasFile(gifSource)) {
            try {
                ZDLog.d("QiaoJiFragment", "开始加载GIF: $gifSource")
                // Decoding can throw IOException or OutOfMemoryError; each catch below reports the
                // download as failed.
                val gifFromFile = GifDrawable(gifSource)

                // 检查GifDrawable是否有效
                if (gifFromFile.numberOfFrames <= 0) {
                    ZDLog.e("QiaoJiFragment", "GIF文件帧数为0: $gifSource")
                    context?.let { Toast.makeText(it, "GIF文件无效，正在重新下载", Toast.LENGTH_SHORT).show() }
                    gifFromFile.recycle()
                    status.status.postValue(DownLoadStatus(0, "failed"))
                    return
                }
                
                // 动画播放完成后重新显示播放按钮
                gifFromFile.addAnimationListener { loopNumber ->
                    requireView().findViewById<ImageView>(R.id.im_study_play).visibility = View.VISIBLE
                }

                // 设置GIF到ImageView
                requireView().findViewById<GifImageView>(R.id.learn_block).setImageDrawable(gifFromFile)
                
                // 确保不立即开始播放，等待时机
                gifFromFile.stop()
                gifFromFile.seekToFrame(0)
                
                ZDLog.d("QiaoJiFragment", "GIF加载成功: $gifSource, 帧数: ${gifFromFile.numberOfFrames}, 大小: ${gifFile.length()}字节")
            } catch (e: IOException) {
                e.printStackTrace()
                ZDLog.e("QiaoJiFragment", "GIF加载IO异常: ${e.message}, 文件路径: $gifSource")
                context?.let { Toast.makeText(it, "GIF加载失败: ${e.message}，正在重新下载", Toast.LENGTH_SHORT).show() }
        
                // 通知重新下载
                status.status.postValue(DownLoadStatus(0, "failed"))
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                ZDLog.e("QiaoJiFragment", "GIF加载内存不足: ${e.message}, 文件路径: $gifSource")
                context?.let { Toast.makeText(it, "GIF加载失败: 内存不足，正在重新下载", Toast.LENGTH_SHORT).show() }
                status.status.postValue(DownLoadStatus(0, "failed"))
            }  catch (e: Exception) {
                e.printStackTrace()
                ZDLog.e("QiaoJiFragment", "GIF加载异常: ${e.message}, 文件路径: $gifSource")
                context?.let { Toast.makeText(it, "GIF加载失败: ${e.message}，正在重新下载", Toast.LENGTH_SHORT).show() }
        
                // 通知重新下载
                status.status.postValue(DownLoadStatus(0, "failed"))
            }
        } else {
            ZDLog.e("QiaoJiFragment", "LZTFileUtils.hasFile返回false: $gifSource")
            context?.let { Toast.makeText(it, "GIF文件不存在或已损坏，正在重新下载", Toast.LENGTH_SHORT).show() }
            status.status.postValue(DownLoadStatus(0, "failed"))
        }
    }




    /**
     * Audio and GIF are stopped in separate try blocks, so an exception while pausing the player
     * does not skip stopping the GIF.
     */
    override fun onPause() {
        super.onPause()
        try {
            TTSMediaPlayer.getIntance().pause()
            ZDLog.d("QiaoJiFragment", "音频播放已暂停")
        } catch (e: Exception) {
            e.printStackTrace()
            ZDLog.e("QiaoJiFragment", "暂停音频播放异常: ${e.message}")
        }
        
        try {
            if (requireView().findViewById<GifImageView>(R.id.learn_block) != null && 
                requireView().findViewById<GifImageView>(R.id.learn_block).drawable != null) {
            requireView().findViewById<GifImageView>(R.id.learn_block).drawable.let {
                if (it is GifDrawable) {
                        it.stop()
                        ZDLog.d("QiaoJiFragment", "GIF动画已停止")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ZDLog.e("QiaoJiFragment", "暂停GIF播放异常: ${e.message}")
        }
    }

    /**
     * Swaps the buffering view for the GIF view and shows both play buttons; called before the GIF
     * is loaded on each "finish".
     */
    private fun showGif(){
        requireView().findViewById<View>(R.id.video_buffer).visibility = View.INVISIBLE
        requireView().findViewById<GifImageView>(R.id.learn_block).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.im_study_play).visibility = View.VISIBLE

        requireView().findViewById<ImageView>(R.id.play_audio).visibility = View.VISIBLE
    }
    /**
     * Used only when paths[0] is null: the buffering view is hidden and the hint is shown in its
     * place.
     */
    private fun showHint(){
        requireView().findViewById<View>(R.id.video_buffer).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.hint).visibility = View.VISIBLE
    }
    /**
     * With no attached context the builder is null and every call here does nothing, so no dialog
     * appears. "购买" navigates to the purchase activity route through ARouter. "取消" has an empty
     * handler, so the dialog only closes.
     */
    fun showBuyTips(){
        val alertDialog = context?.let {
                AlertDialog.Builder(it, com.fenritec.common.R.style.AppTheme_AlertDialog)
            }
        alertDialog?.setTitle("象形字典温馨提示：")
        alertDialog?.setIcon(R.drawable.buytips)
        alertDialog?.setMessage("购买后才能继续使用此功能，点击下方-购买-按钮，进行购买。")
        alertDialog?.setPositiveButton("购买"){
                dialog, which ->

            ARouterUtil.go("/account/purchase_activity").navigation()
        }
        alertDialog?.setNegativeButton("取消"){
                dialog, which ->

        }
            alertDialog?.create()?.show()
    }

}
