/*
 * Shows the detail page for one reading of a character. The header holds the character, a radical
 * and stroke line, the pinyin and an animated GIF, above a seven-page ViewPager tied to a
 * MagicIndicator tab strip. Arguments supply the WordBean, which explain entry to show, and an
 * optional list of raw detail strings. The entry's pinyin filters the parsed detail entries that
 * feed the detail and word-group pages. setupViews first starts downloading two media files, then
 * builds the pages, so the page given paths and downloadStatus sees the computed file locations
 * and later status posts.
 */
package com.fenritec.detail.fragments

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hw.ycshareelement.YcShareElement
import com.hw.ycshareelement.transition.ShareElementInfo
import com.hw.ycshareelement.transition.TextViewStateSaver
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import com.fenritec.common.api.entry.ResultTemplate
import com.fenritec.common.api.entry.VoiceButtonConfig
import com.fenritec.common.api.entry.WordBean
import com.fenritec.common.api.model.AdconfigModel
import com.fenritec.common.base.BaseFragment
import com.fenritec.common.base.adapter.BaseFragmentPageAdapter
import com.fenritec.common.callback.RspListener
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.common.utils.LZTFileUtils
import com.fenritec.common.utils.ZDLog
import com.fenritec.detail.R
import com.fenritec.detail.parser.XiangJieParser
import com.fenritec.detail.utils.DownLoadStatus
import com.fenritec.detail.utils.DownloadListener
import com.fenritec.detail.utils.PathGetter
import com.fenritec.detail.utils.StatusLiveData
import com.fenritec.detail.view.PInYinShowTextView
import com.fenritec.detail.view.ZiShowTextView
import com.fenritec.tts.ttsmanager.TTSManager
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.jetbrains.anko.dip

class DetailFragment : BaseFragment<EmptyViewModel>() {
    /**
     * Holds the seven pages in a fixed order. setupHeader and xiangJieCiZuValues look up positions
     * 0, 1, 5 and 6 by number, and the tab titles and analytics events follow the same order, so
     * reordering the addFragment calls means updating all of them.
     */
    private var pagerAdapter: BaseFragmentPageAdapter<BaseFragment<*>>? = null
    /**
     * Position within bean.explain of the reading this page shows; it also selects the pinyin used
     * for filtering.
     */
    private var index = 0
    private var bean: WordBean? = null
    /**
     * Setting this pushes parsed entries into the pages at once. When initArguments sets it the
     * adapter does not exist yet, so nothing reaches the pages until setupHeader calls
     * xiangJieCiZuValues again.
     */
    var xiangjie: List<String>? = null
        set(value) {
            field = value
            xiangJieCiZuValues(value)
        }

    /**
     * Local file paths that downLoad fills: slot 0 for the GIF and slot 1 for the audio. A slot
     * stays null when its name is empty.
     */
    private val paths = arrayOfNulls<String>(2)
    override fun getContentLayoutId(): Int = R.layout.fragment_detail
    override fun initArguments(bundle: Bundle) {
        index = bundle.getInt(INDEX)
        bean = bundle.getSerializable(BEAN) as? WordBean
        pinyin = bean?.explain?.get(index)?.pinyin ?: ""
        // Falls back to any value already assigned when the argument is absent; either way the
        // assignment runs the setter.
        xiangjie = bundle.getStringArrayList(XIANGJIE) ?: xiangjie
    }

    override fun setupViews() {

        downLoad()

        // Hidden first so the speaker stays invisible until fetchVoiceButtonStatus decides.
        requireView().findViewById<AppCompatImageView>(R.id.iv_pronounce).visibility = View.GONE

        fetchVoiceButtonStatus()

        requireView().findViewById<AppCompatImageView>(R.id.iv_pronounce).setOnClickListener {
            MobclickAgent.onEvent(activity, "detail_speaker")
            TTSManager.setContext(context)
            TTSManager.playerTTS(bean?.name)

        }

        // downLoad has already run, so paths is filled before QiaoJiFragment receives it. The
        // adapter must exist before the indicator is bound and before setupHeader reads pages from
        // it.
        setupViewPager()
        setupIndicator()
        ViewPagerHelper.bind(requireView().findViewById(R.id.magicIndicator), requireView().findViewById(R.id.viewPager))
        setupHeader()

    }

    private fun fetchVoiceButtonStatus() {
        // Both calendars are taken now and only the year, month and day of the second are
        // overwritten. Its time of day is therefore a moment later than currentDate's, so after()
        // is false for the whole cutoff day and true from the next day on.
        val currentDate = Calendar.getInstance()
        val dateTwo = Calendar.getInstance()
        dateTwo.set(2025, Calendar.APRIL, 30)

        // Past the cutoff the button is shown without asking the server.
        if (currentDate.after(dateTwo)) {
            requireView().findViewById<AppCompatImageView>(R.id.iv_pronounce).visibility = View.VISIBLE
        } else {
            val appId = "com.fenritec.zidian"
            val wxAppId = "YOUR_WX_APP_ID"
            val fullVersion = "7.6.6"

            if (appId.isNotEmpty() && wxAppId.isNotEmpty() && fullVersion.isNotEmpty()) {
                AdconfigModel.getVoiceButtonStatus(wxAppId, appId, fullVersion, object : RspListener<ResultTemplate<VoiceButtonConfig>> {
                    override fun onComplete(rsp: ResultTemplate<VoiceButtonConfig>) {
                        ZDLog.e(mTag, "onComplete: $rsp")
                        // Both code 0 and an explicit enabled == true are required; a null data
                        // also hides the button.
                        // The page may be gone by the time the answer comes.
                        if (rsp.code == 0 && rsp.data?.enabled == true) {
                            view?.findViewById<AppCompatImageView>(R.id.iv_pronounce)?.visibility = View.VISIBLE
                        } else {
                            view?.findViewById<AppCompatImageView>(R.id.iv_pronounce)?.visibility = View.GONE
                        }
                    }

                    // A failed request leaves the button hidden, the same outcome as a refusal.
                    override fun onFail(e: Throwable?) {
                        view?.findViewById<AppCompatImageView>(R.id.iv_pronounce)?.visibility = View.GONE
                        ZDLog.e(mTag, "Failed to fetch voice button status: ${e?.message}")
                    }
                })
            } else {

                requireView().findViewById<AppCompatImageView>(R.id.iv_pronounce).visibility = View.GONE
                ZDLog.w(mTag, "Could not retrieve necessary app info for voice button status check.")
            }
        }
    }

    /**
     * Decides per file whether a fresh copy is needed and queues only those files. The outcome is
     * reported through downloadStatus, which DownloadListener and QiaoJiFragment share.
     */
    private fun downLoad() {
        val pathGetter = PathGetter(context)
        val names = pathGetter.getPath(bean?.name)

        if (names == null) {
            ZDLog.e(mTag, "获取路径失败，无法下载文件，汉字: ${bean?.name}")
            // postValue delivers the failure to observers even though no task is started.
            downloadStatus.status.postValue(DownLoadStatus(0, "failed"))
            return
        }

        ZDLog.d(mTag, "开始下载文件，汉字: ${bean?.name}")
        val downloadListener = DownloadListener(downloadStatus)
        //创建一个属于串行队列的下载队列集合
        val queueSet = FileDownloadQueueSet(downloadListener)

        val downloads = mutableListOf<BaseDownloadTask>()
        // Reads slots 0 and 1 of names. A missing name skips its slot, leaving that paths entry
        // null and queuing nothing for it.
        for (index in 0 until 2) {
            val name = names[index]
            if (name.isNullOrEmpty()) {
                ZDLog.e(mTag, "路径为空，无法下载文件，索引: $index, 汉字: ${bean?.name}")
                continue
            }

            val url = "https://read.dict.example/res/iteracy/shiziNozip/${names[index]}"
            ZDLog.d(mTag, "下载URL = $url")

            val target = LZTFileUtils.getSchoolWorkFileName(url)
            ZDLog.d(mTag, "下载目录 = $target")

            val downloadFilePath = LZTFileUtils.getSchoolDownloadPath(url)
            ZDLog.d(mTag, "下载文件路径 = $downloadFilePath")

            // Recorded before the validity check, so paths names the expected file whether or not
            // it is already on disk.
            paths[index] = downloadFilePath

            // Check if the file exists and is valid
            val fileExists = LZTFileUtils.hasFile(downloadFilePath)
            val file = File(downloadFilePath)
            // Starts from the LZTFileUtils verdict and is only ever raised to true below. Example:
            // a 5000-byte file that hasFile reports present stays false and is skipped, while an
            // 80-byte or missing file becomes true.
            var needsDownload = !fileExists

            if (file.exists()) {
                if (file.length() > 100) { // 检查文件大小是否大于100字节
                    ZDLog.d(mTag, "文件存在且大小正常: $downloadFilePath, 大小: ${file.length()}")
                } else {
                    ZDLog.w(mTag, "文件存在但过小，可能已损坏: $downloadFilePath, 大小: ${file.length()}")
                    needsDownload = true // 标记需要下载
                }
            } else {
                ZDLog.w(mTag, "文件不存在: $downloadFilePath")
                needsDownload = true
            }

            // 针对GIF文件进一步检查完整性
            val fileExtension = file.extension.lowercase()
            // These extension checks apply the same 100-byte limit, only when slot 0 ends in gif
            // or slot 1 ends in mp3 or wav.
            if (index == 0 && fileExtension == "gif") { // 第一个URL是GIF
                ZDLog.d(mTag, "检查GIF文件: $downloadFilePath")
                if (file.exists() && file.length() <= 100) {
                    ZDLog.w(mTag, "GIF文件过小，可能已损坏: $downloadFilePath, 大小: ${file.length()}")
                    needsDownload = true // 标记需要强制重下
                }
            }
            // 针对音频文件进一步检查完整性
            else if (index == 1 && (fileExtension == "mp3" || fileExtension == "wav")) { // 第二个URL是音频
                ZDLog.d(mTag, "检查音频文件: $downloadFilePath")
                if (file.exists() && file.length() <= 100) {
                    ZDLog.w(mTag, "音频文件过小，可能已损坏: $downloadFilePath, 大小: ${file.length()}")
                    needsDownload = true // 标记需要强制重下
                }
            }

            if (!needsDownload) {
                ZDLog.d(mTag, "文件已存在且有效，无需下载: $downloadFilePath")
            } else {
                ZDLog.d(mTag, "需要下载文件: $downloadFilePath, 原因: ${if (!fileExists) "文件不存在或无效" else "需要重新下载"}")
                // The tag is the slot plus one, so the listener sees 1 for the GIF and 2 for the
                // audio. Forcing a re-download overwrites a short file at the same path.
                val task = FileDownloader.getImpl().create(url)
                    .setPath(downloadFilePath)
                    .setTag(index + 1)
                    .setForceReDownload(true) // 强制重下，确保替换任何可能损坏的文件
                downloads.add(task)
            }
        }

        // When every file is valid no task runs, so finish is posted directly and observers are
        // not left waiting.
        if (downloads.isEmpty()) {
            ZDLog.d(mTag, "所有文件已存在且有效，无需下载，汉字: ${bean?.name}")
            downloadStatus.status.postValue(DownLoadStatus(0, "finish"))
        } else {
            ZDLog.d(mTag, "开始下载队列，任务数: ${downloads.size}，汉字: ${bean?.name}")
            // Progress callbacks are off and each task is retried up to three times.
            // downloadSequentially runs tasks one after another in list order, GIF before audio
            // when both are queued.
            queueSet.disableCallbackProgressTimes() // 不回调下载进度
            queueSet.setAutoRetryTimes(3) // 设置3次重试
            queueSet.downloadSequentially(downloads)
            queueSet.start()
        }
    }

    /**
     * Fills the header and the first page from the chosen explain entry. When bean or its name is
     * null it returns at once and every later step is skipped, including the GIF load.
     */
    private fun setupHeader() {
        requireView().findViewById<ZiShowTextView>(R.id.tv_zi).text = bean?.name ?: return
        requireView().findViewById<TextView>(R.id.tv_bushou).text = String.format(getString(R.string.jianjie2_bushou, bean?.bushou, bean?.bihua))
        requireView().findViewById<PInYinShowTextView>(R.id.tv_pinyin).text = bean?.explain?.get(index)?.pinyin
        var jianjie = bean?.explain?.get(index)?.content
        // Only one leading newline is dropped. A content of a newline followed by two lines joined
        // by a newline yields a two-element list for the first page.
        if (jianjie != null && jianjie.startsWith("\n")) {
            jianjie = jianjie.substring(1)
        }
        // The safe cast gives null if position 0 is not a JianJieFragment, and the short text is
        // then not shown.
        val jianjieFragment = pagerAdapter?.getItem(0) as? JianJieFragment
        jianjieFragment?.data = subJianJieString(jianjie)
        xiangJieCiZuValues(xiangjie)

        // Returning false from both listener methods lets Glide carry on with its normal handling;
        // a failure also schedules one retry.
        Glide.with(this)
                .load(bean?.gif)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        Log.d(mTag, "onLoadFailed")
                        retryGif()
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        Log.d(mTag, "onResourceReady")
                        return false
                    }

                })
                .into(requireView().findViewById<AppCompatImageView>(R.id.gif_iv))
    }

    // 在下一帧清除图片后跳过内存缓存重新加载GIF
    private fun retryGif() {
        // Posting to a view's queue runs the retry after the current pass. Clearing first and
        // skipping the memory cache forces a new fetch. The retry has no listener, so a second
        // failure is not retried.
        requireView().findViewById<PInYinShowTextView>(R.id.tv_pinyin).post {
            Glide.with(this)
                    .clear(requireView().findViewById<AppCompatImageView>(R.id.gif_iv))
            Glide.with(this)
                    .load(bean?.gif)
                    .skipMemoryCache(true)
                    .into(requireView().findViewById<AppCompatImageView>(R.id.gif_iv))
        }
    }

    /**
     * Seven pages are added. The indicator count of 7 and both when blocks assume this order.
     */
    private fun setupViewPager() {

        pagerAdapter = BaseFragmentPageAdapter(childFragmentManager)
        pagerAdapter?.addFragment(JianJieFragment.newInstance())
        pagerAdapter?.addFragment(XiangJieFragment.newInstance())
        // These pass null to addFragment when bean or its name is null.
        pagerAdapter?.addFragment(bean?.name?.let { XiangXingFragment.newInstance(it) })
        pagerAdapter?.addFragment(bean?.name?.let { VideoFragment.newInstance(it) })
        pagerAdapter?.addFragment(QiaoJiFragment.newInstance(paths, downloadStatus))
        pagerAdapter?.addFragment(CiZuFragment.newInstance())
        pagerAdapter?.addFragment(IdiomFragment.newInstance(bean?.name ?: ""))

        // With a limit of 6 and seven pages, every page stays attached once created instead of
        // being destroyed when far away.
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 6
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter

        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Every position from 6 up maps to the idiom event.
                val event = when (position) {
                    0 -> "detail_jianjie"
                    1 -> "detail_xiangjie"
                    2 -> "detail_xiangxing"
                    3 -> "detail_video"
                    4 -> "detail_qiaoji"
                    5 -> "detail_zuci"
                    else -> "detail_idiom"
                }
                MobclickAgent.onEvent(activity, event)
            }
        })
    }


    private fun setupIndicator() {
        val commonNavigator = CommonNavigator(requireActivity())
        // Adjust mode spreads the seven equally weighted titles across the width instead of
        // scrolling them.
        commonNavigator.isAdjustMode = true

        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount() = 7

            override fun getTitleWeight(context: Context, index: Int): Float {
                return 1F
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ColorTransitionPagerTitleView(context).apply {
                    normalColor = 0xb3FFFFFF.toInt()
                    selectedColor = 0xffffffff.toInt()
                    text = when (index) {
                        0 -> getString(R.string.jian_jie)
                        1 -> getString(R.string.xiang_jie)
                        2 -> getString(R.string.xiang_xing)
                        3 -> getString(R.string.xiang_xing_video)
                        4 -> getString(R.string.qiao_ji)
                        5 -> getString(R.string.ci_zu)
                        else -> getString(R.string.idiom)
                    }
                    textSize = 15f
                    setOnClickListener {
                        // Uses the nullable view so a tap after the view is gone does nothing.
                        view?.findViewById<ViewPager>(R.id.viewPager)?.setCurrentItem(index, true)
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                // A fixed 18dp by 3dp line, raised 5dp, accelerating at the start of each move and
                // decelerating at its end.
                linePagerIndicator.lineWidth = linePagerIndicator.dip(18F).toFloat()
                linePagerIndicator.lineHeight = linePagerIndicator.dip(3F).toFloat()
                linePagerIndicator.startInterpolator = AccelerateInterpolator()
                linePagerIndicator.endInterpolator = DecelerateInterpolator()
                linePagerIndicator.setColors(ContextCompat.getColor(activity!!, android.R.color.white))
                linePagerIndicator.translationY = -linePagerIndicator.dip(5).toFloat()
                return linePagerIndicator
            }
        }
        commonNavigator.scrollPivotX = 0.5F

        requireView().findViewById<MagicIndicator>(R.id.magicIndicator)?.navigator = commonNavigator
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Names the first child of the character view after the character, so the shared-element
        // enter transition can match it with the view of the same name on the previous screen.
        val sharedView = requireView().findViewById<ZiShowTextView>(R.id.tv_zi).getChildAt(0)
        ViewCompat.setTransitionName(sharedView, bean?.name)
        YcShareElement.setEnterTransitions(requireActivity(),
                {
                    arrayOf(
                            ShareElementInfo(
                                    requireView().findViewById<ZiShowTextView>(R.id.tv_zi).getChildAt(0),
                                    TextViewStateSaver()
                            )
                    )
                },
                false)
    }

    /**
     * Returns null for null input; an empty string gives a list holding one empty string.
     */
    private fun subJianJieString(jianjie: String?): List<String>? {
        return jianjie?.split('\n')
    }

    /**
     * The detail page receives parsed entries that have a word or part of speech and whose pinyin
     * contains this reading's pinyin. The word-group page then receives those of length 2 or 3.
     * Example: with entries of lengths 1, 2 and 4, only the 2-character one reaches CiZuFragment.
     */
    private fun xiangJieCiZuValues(xiangjie: List<String>?) {
        val xiangJieFragment = pagerAdapter?.getItem(1) as? XiangJieFragment
        val ciZuFragment = pagerAdapter?.getItem(5) as? CiZuFragment
        val idiomFragment = pagerAdapter?.getItem(6) as? IdiomFragment
        if (xiangJieFragment != null) {
            // A null list returns before the word-group page is touched, leaving its earlier data
            // in place.
            xiangjie?.let {
                // An empty pinyin matches every entry whose pinyin is non-null; an entry with a
                // null pinyin is always excluded.
                val list = XiangJieParser.parse(it).filter {
                    (!it.ciXing.isNullOrEmpty() || !it.ziOrci.isNullOrEmpty()) && (it.pinyin?.contains(pinyin)
                            ?: false)
                }
                xiangJieFragment.data = list

            } ?: return
        }

        // When the detail page is missing, CiZuFragment receives null. A missing word counts as
        // length 0 and is dropped.
        ciZuFragment?.data = xiangJieFragment?.data?.filter {
            val length = it.ziOrci?.length ?: 0
            length in 2..3
        }
    }

    /**
     * Declared here but initialized at construction like every property, so it is "" until
     * initArguments sets it.
     */
    private var pinyin = ""
    companion object {
        private const val INDEX = "index"
        private const val BEAN = "resultBean"
        private const val XIANGJIE = "xiangjie"

        /**
         * Bundles the arguments that initArguments reads back. A null xiangjie stores a null list,
         * which initArguments replaces with the current property value.
         */
        fun newInstance(index: Int, bean: WordBean, xiangjie: ArrayList<String>?): DetailFragment {
            val fragment = DetailFragment()
            val bundle = Bundle()
            bundle.putInt(INDEX, index)
            bundle.putSerializable(BEAN, bean)
            bundle.putStringArrayList(XIANGJIE, xiangjie)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created with the fragment and shared with DownloadListener and QiaoJiFragment, so download
     * outcomes reach that page.
     */
    var downloadStatus = StatusLiveData()
}
