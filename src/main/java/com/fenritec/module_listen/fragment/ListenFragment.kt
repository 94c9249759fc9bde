/*
 * Runs a timed dictation session. On start it gathers the words of every course named in the
 * arguments. A repeating timer then speaks one word, plus its first group word, through TTS on
 * each tick and advances listenOrder. Buttons clear the play flag, skip ahead by restarting the
 * timer, or reveal the current word as a GIF or as text, and each reveal records the word in
 * checkSet. Once every word has played, the fragment navigates to the completion screen with the
 * course names, the reveal count and the total. onStop cancels the timer, clears the words and
 * resets the counter.
 */
package com.fenritec.module_listen.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fenritec.common.base.BaseFragment
import com.fenritec.common.constants.Constant
import com.fenritec.common.utils.DesUtil2
import com.fenritec.module_listen.R
import com.fenritec.module_listen.jsonEntity.GroupWords
import com.fenritec.module_listen.jsonEntity.ReadWord
import com.fenritec.module_listen.model.ListenViewModel
import com.fenritec.module_listen.timing.RxTimerUtil
import com.fenritec.module_listen.utils.ClistenConstant
import com.fenritec.tts.ttsmanager.TTSManager
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_listen.view.*
import java.net.URLEncoder

class ListenFragment : BaseFragment<ListenViewModel>() {

     override fun getContentLayoutId(): Int {
        return R.layout.fragment_listen
    }
    //目前已写完数量
    var listenOrder: Int = 0


    /**
     * Course names taken from the fragment arguments; they are passed unchanged to the completion
     * screen.
     */
    var listenCorseArg: ArrayList<String> = ArrayList()
    /**
     * Keyed by word text, so revealing the same word twice counts once, as do two entries with the
     * same spelling.
     */
    var checkSet: MutableSet<String> = LinkedHashSet() //作弊总计,会自动去重
    /**
     * Filled from every course in argument order in onActivityCreated and emptied in onStop.
     */
    var words: MutableList<GroupWords> = mutableListOf()

    /**
     * Cancelling and restarting the timer with delay 0 plays the next word at once and restarts
     * the 25-second wait. Setting listenStatus back to 1 also resumes a paused session. With 3
     * words and listenOrder 2, a tap plays the third word; at listenOrder 3 it goes straight to
     * completion.
     */
    private fun onPlayNext() = fun(v: View) {
        listenStatus = 1L
        if (listenOrder < words.size) {
            RxTimerUtil.cancel()
            updateListenData()
            MobclickAgent.onEvent(context, "listen_next_word")
        } else {
            requireView().listen_next.invalidate()
            goToCompleteFragment()
        }
    }

    /**
     * cheatNumber is the number of distinct revealed words, not the number of taps.
     */
    private fun goToCompleteFragment() {
        val bundle = Bundle()
        Log.d(mTag, "doNext thread 完成=" + Thread.currentThread() + "this =" + this.hashCode())
        bundle.putStringArrayList(ClistenConstant.courseName, listenCorseArg)
        bundle.putInt(ClistenConstant.cheatNumber, checkSet.size)
        bundle.putInt(ClistenConstant.listenTotalNumber, words.size)
        Navigation.findNavController(requireView().listen_next)
            .navigate(R.id.action_listenFragment_to_listenCompleteFragment, bundle)
    }

    /**
     * 切换播放状态 0 停止 , 1 播放
     */
    var listenStatus: Long = 1L


    /**
     * Passed to RxTimerUtil as the play-status check; the argument is ignored and the result
     * depends only on listenStatus.
     */
    private fun playStatus(num: Long): Boolean = listenStatus == 1L


    var desUtil2: DesUtil2 = DesUtil2(Constant.ENCRYP_KEY, Constant.ENCRYP_IV)
    /**
     * Only clears the flag read by playStatus; the timer itself is not cancelled here, and the
     * next button sets the flag back to 1.
     */
    private fun onPlayStop() = fun(v: View) {
        //停止播放
        listenStatus = 0L
        MobclickAgent.onEvent(context, "listen_pause_word")

    }

    /**
     * 默认背景
     */
    var defaultMiddleText: Drawable? = null
    /**
     * Reveal by GIF: records the current word, then loads its animation into listen_word_gif.
     */
    private fun onGetGif() = fun(v: View) {

        // listenOrder is 0 before the first tick: a word is only defined once doNext has run.
        if(listenOrder in 1..words.size) {
            words[listenOrder - 1]?.let {
                checkSet.add(it.word!!)
            }
            onUpdateGif(false)
        }
    }
    /**
     * 作弊时候将单词 显示在放动画的view中
     */
    private fun onGetWordToView() = fun(v: View) {

        if(listenOrder in 1..words.size) {
            words[listenOrder - 1]?.let {
                checkSet.add(it.word!!)
            }
            // Shows the first group word and restores the background saved in onActivityCreated in
            // place of the placeholder drawable.
            words[listenOrder - 1]?.groupWords?.get(0)?.let {

                requireView().textViewMiddle.text = it
                requireView().textViewMiddle.background = defaultMiddleText
                requireView().textViewMiddle.invalidate()
            }
        }
    }

    /**
     * The word is encrypted with desUtil2 and then URL-encoded as the query parameter. Both
     * callbacks return false, so Glide goes on with its default handling of the loaded image or
     * the failure.
     */
    private fun onUpdateGif(preLoad: Boolean) {
        if(listenOrder <= words.size) {
            words[listenOrder - 1].word?.let {
                val url =
                    "https://api.dictation.example/api/v2/gif?word=" + URLEncoder.encode(desUtil2.encodeByNoWrap(it))
                Glide.with(this@ListenFragment).load(url.trim())
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            Log.d(mTag, "onResourceReady")
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            Log.d(mTag, "onLoadFailed")
                            return false
                        }
                    })
                    .into(requireView().listen_word_gif)
            }
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle("听写")
        // The arguments must hold a string list under ClistenConstant.courseName, or this cast
        // fails.
        listenCorseArg = arguments?.get(ClistenConstant.courseName) as ArrayList<String>
        //得到课程中的所有的单词列表,记录下听写的总数量
        listenCorseArg.forEach {
            words.addAll(ReadWord.getCourseData(it))
        }

        // The original background is saved before the placeholder drawable replaces it, so that a
        // text reveal can restore it.
        defaultMiddleText = requireView().textViewMiddle.background
        requireView().textViewMiddle.text = ""
        requireView().textViewMiddle.background = context?.getDrawable(R.drawable.listen_fragment_cheat_)
        requireView().textViewMiddle.setOnClickListener(onGetWordToView())
        requireView().listen_next.setOnClickListener(onPlayNext())
        requireView().listen_stop.setOnClickListener(onPlayStop())
        requireView().listen_word_gif.setOnClickListener(onGetGif())
        // Starts the session at once; the first tick plays the first word.
        updateListenData()
    }

    /**
     * Each call starts a timer that fires immediately and then every 25000 ms, with words.size
     * passed as the tick count and playStatus as its gate. onPlayNext cancels the previous timer
     * before calling this.
     */
    private fun  updateListenData() {
        //立即开始，之后每25秒播放一个单词
        RxTimerUtil.interval(
            0L, 25000L,
            ::playStatus,
            words.size.toLong(),
            onRxJavaOnNext
        )
    }



    /**
     * rxJava biu setting
     */
    var onRxJavaOnNext: RxTimerUtil.IRxNext = object : RxTimerUtil.IRxNext {
        override fun doNext(number: Long) {
            Log.d(mTag, "doNext thread =" + Thread.currentThread())
            // listenOrder is raised before the index is read, so it counts words already played
            // and words[listenOrder - 1] is the current word; the first tick at delay 0 plays
            // index 0.
            if (listenOrder < words.size) {
                //全局变量listenOrder ++ 来判断是否进行停止播放
                listenOrder++
                val ttsString = arrayListOf<String>()
                words[listenOrder - 1]?.word?.let {
                    ttsString.add(it)
                }
                words[listenOrder - 1]?.groupWords?.get(0)?.let {
                    ttsString.add(it)
                    requireView().findViewById<TextView>(R.id.listen_fragment_nuber).text =
                        "目前：${listenOrder}  总计：" + words.size
                }
                // Alternates the prompt images by position. At listenOrder 1, checkOrder is 0, so
                // the check image and the cheat background are shown. At listenOrder 2, checkOrder
                // is 1, so the cizu variants are shown.
                val checkOrder = (listenOrder -1) % 2
                if (checkOrder == 0) {
                    requireView().findViewById<AppCompatImageView>(R.id.listen_word_gif).setImageResource(R.drawable.listen_fragment_check)
                    requireView().textViewMiddle.text = ""
                    requireView().textViewMiddle.background = context?.getDrawable(R.drawable.listen_fragment_cheat_)
                }else{
                    requireView().findViewById<AppCompatImageView>(R.id.listen_word_gif).setImageResource(R.drawable.listen_fragment_checkt_zi)
                    requireView().textViewMiddle.text = ""
                    requireView().textViewMiddle.background = context?.getDrawable(R.drawable.listen_fragment_cheat_cizu)
                }
                // ttsString holds the word followed by its first group word; either one is left
                // out when null.
                TTSManager.playerStringListTTS(ttsString)
            } else {
                //全部单词已播放完，进入完成页

                requireView().listen_next?.invalidate()
                // Navigation receives the same arguments whether completion is reached by a timer
                // tick or by the next button.
                goToCompleteFragment()
                // Raising listenOrder past words.size keeps later ticks in this branch rather
                // than playing a word again.
                listenOrder ++
            }
        }

    }

    /**
     * Clearing the words and resetting the counter means that a later onActivityCreated rebuilds
     * the list from the arguments and starts again from the first word.
     */
    override fun onStop() {
        super.onStop()
        RxTimerUtil.cancel()
        words.clear()
        listenOrder = 0
        TTSManager.Stop()
        Log.d(mTag, "onStop()")

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
    /**
     * Only logs; all cleanup happens in onStop.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d(mTag, "onDestroy() thread =" + Thread.currentThread())

    }
}
