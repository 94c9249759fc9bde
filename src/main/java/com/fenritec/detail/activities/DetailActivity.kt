/*
 * Shows one entry looked up by the zi string: a toolbar, a ViewPager of DetailFragment pages under
 * a tab indicator, and a share button. initData observes two view-model queries. getWord's reply
 * picks the loading, empty, error or content state, records history when the screen is opened from
 * search, keeps the share URL and builds one page per explain item. getDetail's xiangjie list is
 * pushed into any pages that already exist and kept for pages built later. The indicator reads its
 * count and titles from pageAdapter, so both adapters are notified after pages are added.
 */
package com.fenritec.detail.activities

import android.content.Context
import android.graphics.Point
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritec.common.api.entry.CommonBean
import com.fenritec.common.api.entry.HistoryBean
import com.fenritec.common.api.entry.UnCommonBean
import com.fenritec.common.api.entry.WordBean
import com.fenritec.common.base.BaseCompatActivity
import com.fenritec.common.constants.Constant
import com.fenritec.common.utils.ToastUtils
import com.fenritec.common.utils.ZDLog
import com.fenritec.detail.R
import com.fenritec.detail.fragments.DetailFragment
import com.fenritec.detail.viewmodel.DetailViewModel
import com.fenritec.tts.ttsmanager.TTSManager
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.utils.DeviceConfigInternal
import kotlinx.android.synthetic.main.activity_detail.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.jetbrains.anko.dip
import org.litepal.LitePal

@Route(path = "/detail/detail_activity")
class DetailActivity : BaseCompatActivity<DetailViewModel>() {

    @JvmField
    var zi: String? = null

    private lateinit var commonNavigator: CommonNavigator
    /**
     * Holds the latest accepted getDetail list; it stays null until that reply arrives and is
     * handed to pages created afterwards.
     */
    private var xiangjie: ArrayList<String>? = null
    /**
     * Filled from the getWord result; while it is null, sharing falls back to Constant.SHARE_URL.
     */
    private var shareUrl: String? = null


    /**
     * This single adapter backs both the ViewPager and the navigator adapter, so their page counts
     * and titles stay in step.
     */
    private val pageAdapter = MyPageAdapter<DetailFragment>(supportFragmentManager)

    override fun getContentLayoutId() = R.layout.activity_detail

    /**
     * A null word does nothing. If a HistoryBean row with the same zi exists, only its time is
     * refreshed through updateAll on rows matching that zi. Otherwise a new row built from data is
     * saved, so repeat lookups do not add rows.
     */
    private fun saveHistory(data: WordBean?) {
        if (data == null) return
        val historyBeans = LitePal.where("zi = ?", data.name).find<HistoryBean>(HistoryBean::class.java)
        if (historyBeans != null && historyBeans.isNotEmpty()) {
            val history = historyBeans[0]
            history.time = System.currentTimeMillis()
            history.updateAll("zi = ?", history.zi)
        } else {
            HistoryBean(data).save()
        }
    }

    override fun setupViews() {
        zi = intent.getStringExtra("zi")
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar)

        TTSManager.setContext(DeviceConfigInternal.context)
        initViewPager()
        setupIndicator()
        // Binding makes page swipes move the indicator; title taps move the pager through the
        // click listener set in getTitleView.
        ViewPagerHelper.bind(pinyinIndicator, activityViewPager)

        iv_share.setOnClickListener {
            val application = this@DetailActivity.application
            // The share panel offers only the WEIXIN platforms, so without that client sharing
            // stops here with a toast.
            if (!isWeixinAvilible(application)) {
                ToastUtils.showLong("请安装微信后再分享")
                return@setOnClickListener
            }
            MobclickAgent.onEvent(this, "detail_share")
            val web = UMWeb(shareUrl ?: Constant.SHARE_URL)
            web.setTitle("史上最好用的汉语字典")//标题
            web.setThumb(UMImage(this, R.raw.ic_launcher))  //缩略图
            web.setDescription("提高汉语学习效率，为西邮70周年校庆献礼。")//描述
            ShareAction(this)
                    .withText("hello")
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                    .setCallback(umShareListener)
                    .open()
        }
    }

    private val umShareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA?) {
        }

        override fun onResult(platform: SHARE_MEDIA?) {
            Toast.makeText(this@DetailActivity, "分享成功", Toast.LENGTH_SHORT).show()
        }

        override fun onCancel(platform: SHARE_MEDIA?) {
            Toast.makeText(this@DetailActivity, "分享取消", Toast.LENGTH_SHORT).show()
        }

        override fun onError(platform: SHARE_MEDIA?, throwable: Throwable?) {
            Toast.makeText(this@DetailActivity, "分享错误", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks UMShareAPI whether the SHARE_MEDIA.WEIXIN client is installed and logs the answer
     * before returning it.
     */
    fun isWeixinAvilible(context: Context): Boolean {
        val isInstall = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)
        ZDLog.d(mTag, "isInstallWeixin =$isInstall")
        return isInstall
    }

    override fun initData() {
        // When zi is null, initData returns here, so neither query is observed. A nonzero status
        // shows the error state, and every status except -2152 also puts its msg into errorTv.
        // Status 0 with a null result shows the empty state; otherwise the content is shown and
        // pages are built.
        mViewModel!!.getWord(this, zi ?: return).observe(this, Observer {
            if (it.status != 0) {
                showError()
                if (it.status != -2152) {
                    findViewById<TextView>(R.id.errorTv).text = it.msg
                }
            } else {
                if (it.result == null) {
                    showEmpty()
                    return@Observer
                }
                showContent()
                shareUrl = it.result?.shareURL
                // History is saved only when the launch intent carries fromSearch set to true; the
                // default is false.
                if (intent.getBooleanExtra("fromSearch", false))
                    saveHistory(it.result)

                it.result ?: return@Observer
                updateData(it.result!!)
            }
        })
        mViewModel!!.getDetail(this, zi ?: return).observe(this, Observer {
            // Only codes 0 and 6666 are accepted; other replies are ignored, and pages keep
            // whatever xiangjie they had. If getWord already built two pages, the loop updates
            // both. If this reply comes first, the count is 0 and updateData passes the stored
            // list to newInstance.
            if (it.error_code == 0 || it.error_code == 6666) {
                xiangjie = it.result?.xiangjie as? ArrayList<String>
                for (i in 0 until pageAdapter.count) {
                    pageAdapter.getItem(i).xiangjie = xiangjie
                }
            }
        })

    }


    private fun initViewPager() {
        activityViewPager.adapter = pageAdapter
        // Each page change sends a detail_multitone_change analytics event.
        activityViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                MobclickAgent.onEvent(this@DetailActivity, "detail_multitone_change")
            }
        })
    }

    private fun setupIndicator() {
        commonNavigator = CommonNavigator(this)
        // getCount reads pageAdapter each time the navigator is notified, and it builds one black
        // 18sp title per page from getTitle.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return pageAdapter.count
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = ContextCompat.getColor(this@DetailActivity, android.R.color.black)
                colorTransitionPagerTitleView.selectedColor = ContextCompat.getColor(this@DetailActivity, android.R.color.black)
                colorTransitionPagerTitleView.text = pageAdapter.getTitle(index)
                colorTransitionPagerTitleView.textSize = 18f
                colorTransitionPagerTitleView.setOnClickListener {
                    activityViewPager?.setCurrentItem(index, true)
                }

                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 18dp lineWidth, whatever the title's
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = indicator.dip(18f).toFloat()
                indicator.lineHeight = indicator.dip(3f).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator()
                indicator.setColors(ContextCompat.getColor(this@DetailActivity, android.R.color.black))
                indicator.translationY = -(indicator.dip(7)).toFloat()
                return indicator
            }
        }

        // A pivot of 0.5 keeps the selected title centred while the navigator scrolls.
        commonNavigator.scrollPivotX = 0.5f
        pinyinIndicator.navigator = commonNavigator
    }

    private fun updateData(data: WordBean) {
        Log.d(mTag, "isCommon :${data.isCommon}")
        // Each call saves the name as a CommonBean or an UnCommonBean, depending on isCommon.
        if (data.isCommon)
            CommonBean(data.name).save()
        else
            UnCommonBean(data.name).save()
        // For example, one explain item gives size 1, which hides the indicator and builds one
        // page. Three items build three pages titled by pinyin, with the indicator shown. A null
        // explain list gives size 0, which hides the indicator and adds no pages.
        val size = data.explain?.size ?: 0
        if (size < 2) {
            pinyinIndicator.visibility = View.GONE
        }
        for (i in 0 until size) {
            pageAdapter.addItem(data.explain?.get(i)?.pinyin, DetailFragment.newInstance(i, data, xiangjie = xiangjie))
        }
        // Both notifications are needed: the pager picks up the new pages, and the navigator calls
        // getCount again and rebuilds its titles.
        pageAdapter.notifyDataSetChanged()
        commonNavigator.notifyDataSetChanged()
    }

    private fun getUnifiedBannerLayoutParams(): ConstraintLayout.LayoutParams? {
        val point = Point()
        val display = windowManager?.defaultDisplay
        display?.getSize(point) ?: return null
        return (ad_container.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            height = Math.round(point.x / 6.4f)
        }
    }

    /**
     * Each flag sets its own view on its own, so more than one of loading, empty and error shows
     * when more than one flag is true.
     */
    override fun changeState(isLoading: Boolean, isEmpty: Boolean, isError: Boolean) {
        loading.visibility = if (isLoading) View.VISIBLE else View.GONE
        empty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        error.visibility = if (isError) View.VISIBLE else View.GONE
    }
}
