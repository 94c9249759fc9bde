/*
 * Builds a share screen that counts the rows in two LitePal tables and shows those counts with the
 * app's version name. From the counts it picks a rank label and shows how far the user is from the
 * next rank. setupViews stores both counts in fields before calling setupLabel, because
 * setupLabel's gap arithmetic reads those fields. It then wires the share button, which checks
 * through Umeng that WeChat is installed before opening a share panel. umShareListener reports the
 * panel's outcome as toasts. The counts are read only in setupViews, so later database changes are
 * not reflected until it runs again.
 */
package com.fenritec.my.activities

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritec.common.api.entry.CommonBean
import com.fenritec.common.api.entry.UnCommonBean
import com.fenritec.common.base.BaseApplication
import com.fenritec.common.base.BaseCompatActivity
import com.fenritec.common.constants.Constant
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.common.utils.LevelUtil
import com.fenritec.common.utils.ToastUtils
import com.fenritec.common.utils.ZDLog
import com.fenritec.my.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import kotlinx.android.synthetic.main.activity_share.*
import org.litepal.LitePal

@Route(path = "/my/share_activity")
class ShareActivity : BaseCompatActivity<EmptyViewModel>() {

    /**
     * Both counts are written only in setupViews, and setupLabel's gap formulas read them rather
     * than its own parameters, so they must be set before setupLabel runs.
     */
    private var mCommonWordsCount = 0
    private var mUnCommonWordsCount = 0

    override fun getContentLayoutId(): Int {
        return R.layout.activity_share
    }

    /**
     * Any exception from setting the status bar colour is swallowed, so the screen still opens
     * with the default colour.
     */
    override fun initStatusBar() {
        try {
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {

        }
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        // LitePal.count returns the number of stored rows for the mapped class, so neither count
        // can be negative.
        mCommonWordsCount = LitePal.count(CommonBean::class.java)
        mUnCommonWordsCount = LitePal.count(UnCommonBean::class.java)
        setupToolbar(toolbar)
        toolbar.title = "分享"
        // The total is the sum of both tables, shown with the "个" suffix; the next two lines show
        // each part separately.
        wordCountTv.text = String.format("%d个", (mUnCommonWordsCount + mCommonWordsCount))
        commonWordCount.text = String.format("%d个", mCommonWordsCount)
        unfamiliarWordTv.text = String.format("%d个", mUnCommonWordsCount)
        setupLabel(numCount = mCommonWordsCount + mUnCommonWordsCount, unCommonWordsCount = mUnCommonWordsCount)
        // Reads the version name of the app's own package from PackageManager for the footer text.
        val packInfo = packageManager.getPackageInfo(BaseApplication.getContext().packageName, 0)
        val versionName = packInfo.versionName
        versionTv.text = String.format("象形字典:%s", versionName)
        //分享
        initShare()
    }

    /**
     * Walks the rank bands from the highest threshold down. numCount picks the first band it
     * reaches, and that band's LevelUtil check is applied to unCommonWordsCount. If the check
     * fails, the method recurses with the next lower threshold, so the next band is tried. Gaps
     * always use the real total from the fields, not the lowered numCount. Example: total 100,
     * uncommon 10. isLevel7(10) is tested first; if it is false the call recurses with 80, and if
     * isLevel6(10) is true the label is the 80 band's, with commonGap 100−100=0 and uncommonGap
     * 15−10=5.
     */
    private fun setupLabel(numCount: Int, unCommonWordsCount: Int) {
        when {
            numCount >= 180 -> {
                if (LevelUtil.isLevel10(unCommonWordsCount)) {
                    labelTv.text = "火星人"
                    // The top rank names itself as the next title, with both gaps fixed at 0.
                    nextTitleGapTv.text = String.format(getString(R.string.next_title_gap), "火星人", 0)
                    nextTitleUncommonGapTv.text = String.format(getString(R.string.next_title_gap2), "火星人", 0)
                } else {
                    setupLabel(160, unCommonWordsCount)
                }
            }
            numCount >= 160 -> {
                if (LevelUtil.isLevel9(unCommonWordsCount)) {
                    // coerceIn clamps negative gaps to 0. A total of 175 gives 5 here. A total of
                    // 200 that failed the level-10 check gives −20, which is shown as 0.
                    val commonGap = (180 - (mCommonWordsCount + mUnCommonWordsCount)).coerceIn(0, 10000)
                    val uncommonGap = (70 - mUnCommonWordsCount).coerceIn(0, 10000)
                    labelTv.text = "冥王星人"
                    nextTitleGapTv.text = String.format(getString(R.string.next_title_gap), "火星人", commonGap)
                    nextTitleUncommonGapTv.text = String.format(getString(R.string.next_title_gap2), "火星人", uncommonGap)
                } else {
                    setupLabel(140, unCommonWordsCount)
                }
            }
            numCount >= 140 -> {
                if (LevelUtil.isLevel8(unCommonWordsCount)) {
                    val commonGap = (160 - (mCommonWordsCount + mUnCommonWordsCount)).coerceIn(0, 10000)
                    val uncommonGap = (40 - mUnCommonWordsCount).coerceIn(0, 10000)
                    labelTv.text = "海王星人"
                    nextTitleGapTv.text = String.format(getString(R.string.next_title_gap), "冥王星人", commonGap)
                    nextTitleUncommonGapTv.text = String.format(getString(R.string.next_title_gap2), "冥王星人", uncommonGap)
                } else {
                    // Each fallback passes the next lower threshold, so the chain checks every
                    // band in descending order.
                    setupLabel(100, unCommonWordsCount)
                }
            }
            numCount >= 100 -> {
                if (LevelUtil.isLevel7(unCommonWordsCount)) {
                    val commonGap = (140 - (mCommonWordsCount + mUnCommonWordsCount)).coerceIn(0, 10000)
                    val uncommonGap = (25 - mUnCommonWordsCount).coerceIn(0, 10000)
                    labelTv.text = "天王星人"
                    nextTitleGapTv.text = String.format(getString(R.string.next_title_gap), "海王星人", commonGap)
                    nextTitleUncommonGapTv.text = String.format(getString(R.string.next_title_gap2), "海王星人", uncommonGap)
                } else {
                    setupLabel(80, unCommonWordsCount)
                }
            }
            numCount >= 80 -> {
                if (LevelUtil.isLevel6(unCommonWordsCount)) {
                    val commonGap = (100 - (mCommonWordsCount + mUnCommonWordsCount)).coerceIn(0, 10000)
                    val uncommonGap = (15 - mUnCommonWordsCount).coerceIn(0, 10000)
                    labelTv.text = "土星人"
                    nextTitleGapTv.text = String.format(getString(R.string.next_title_gap), "天王星人", commonGap)
                    nextTitleUncommonGapTv.text = String.format(getString(R.string.next_title_gap2), "天王星人", uncommonGap)
                } else {
                    setupLabel(70, unCommonWordsCount)
                }
            }
            numCount >= 70 -> {
                if (LevelUtil.isLevel5(unCommonWordsCount)) {
                    val commonGap = (80 - (mCommonWordsCount + mUnCommonWordsCount)).coerceIn(0, 10000)
                    val uncommonGap = (6 - mUnCommonWordsCount).coerceIn(0, 10000)
                    labelTv.text = "木星人"
                    nextTitleGapTv.text = String.format(getString(R.string.next_title_gap), "土星人", commonGap)
                    nextTitleUncommonGapTv.text = String.format(getString(R.string.next_title_gap2), "土星人", uncommonGap)
                } else {
                    setupLabel(50, unCommonWordsCount)
                }
            }
            numCount >= 50 -> {
                if (LevelUtil.isLevel4(unCommonWordsCount)) {
                    val commonGap = (70 - (mCommonWordsCount + mUnCommonWordsCount)).coerceIn(0, 10000)
                    val uncommonGap = (3 - mUnCommonWordsCount).coerceIn(0, 10000)
                    labelTv.text = "金星人"
                    nextTitleGapTv.text = String.format(getString(R.string.next_title_gap), "木星人", commonGap)
                    nextTitleUncommonGapTv.text = String.format(getString(R.string.next_title_gap2), "木星人", uncommonGap)
                } else {
                    setupLabel(30, unCommonWordsCount)
                }
            }
            numCount >= 30 -> {
                if (LevelUtil.isLevel3(unCommonWordsCount)) {
                    val commonGap = (50 - (mCommonWordsCount + mUnCommonWordsCount)).coerceIn(0, 10000)
                    val uncommonGap = (1 - mUnCommonWordsCount).coerceIn(0, 10000)
                    labelTv.text = "水星人"
                    nextTitleGapTv.text = String.format(getString(R.string.next_title_gap), "金星人", commonGap)
                    nextTitleUncommonGapTv.text = String.format(getString(R.string.next_title_gap2), "金星人", uncommonGap)
                } else {
                    setupLabel(15, unCommonWordsCount)
                }
            }
            numCount >= 15 -> {
                if (LevelUtil.isLevel2(unCommonWordsCount)) {
                    val commonGap = (30 - (mCommonWordsCount + mUnCommonWordsCount)).coerceIn(0, 10000)
                    // 0 minus a non-negative count is never positive, so after clamping this gap
                    // is always 0.
                    val uncommonGap = (0 - mUnCommonWordsCount).coerceIn(0, 10000)
                    labelTv.text = "月球人"
                    nextTitleGapTv.text = String.format(getString(R.string.next_title_gap), "水星人", commonGap)
                    nextTitleUncommonGapTv.text = String.format(getString(R.string.next_title_gap2), "水星人", uncommonGap)
                } else {
                    // Passing 0 lands in the else branch, which does not consult LevelUtil, so the
                    // recursion always ends there at the latest.
                    setupLabel(0, unCommonWordsCount)
                }
            }
            else -> {
                // The lowest rank needs no LevelUtil check; a total of 4 gives commonGap 15−4=11.
                val commonGap = (15 - (mCommonWordsCount + mUnCommonWordsCount)).coerceIn(0, 10000)
                val uncommonGap = (0 - mUnCommonWordsCount).coerceIn(0, 10000)
                labelTv.text = "地球人"
                nextTitleGapTv.text = String.format(getString(R.string.next_title_gap), "月球人", commonGap)
                nextTitleUncommonGapTv.text = String.format(getString(R.string.next_title_gap2), "月球人", uncommonGap)
            }
        }
    }

    /**
     * WeChat availability is checked on each click, so installing WeChat while the screen is open
     * takes effect on the next tap.
     */
    private fun initShare() {
        materialButton.setOnClickListener {
            if (isWeixinAvilible(this)) {
                // A new web share object is built on each click from Constant.SHARE_URL, with a
                // title, a thumbnail from a raw resource and a description.
                val umWeb = UMWeb(Constant.SHARE_URL)
                umWeb.setTitle("老外学汉字使用什么软件？")//标题
                umWeb.setThumb(UMImage(this, R.raw.ic_launcher))  //缩略图
                umWeb.setDescription("1500汉字轻松学 老外学汉字也轻松")//描述
                // setDisplayList limits the panel to WeChat Moments and WeChat chat. open() shows
                // the panel, and umShareListener receives the result.
                ShareAction(this)
                        .withText("学汉字，老外都用它")
                        .withMedia(umWeb)
                        .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener).open()
            } else {
                ToastUtils.showLong("请安装微信后再分享")
            }
        }
    }


    /**
     * Asks UMShareAPI whether the WeChat client is installed and logs the answer under mTag before
     * returning it.
     */
    fun isWeixinAvilible(context: Context): Boolean {
        val isInstall = UMShareAPI.get(this@ShareActivity).isInstall(this@ShareActivity, SHARE_MEDIA.WEIXIN)
        ZDLog.d(mTag, "isInstallWeixin =$isInstall")
        return isInstall
    }

    /**
     * The property initializer creates the listener when the activity is constructed, so it exists
     * before the click lambda can use it. onStart does nothing; success, cancel and error each
     * show a short toast.
     */
    private val umShareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA?) {

        }

        override fun onResult(platform: SHARE_MEDIA?) {

            Toast.makeText(this@ShareActivity, "分享成功", Toast.LENGTH_SHORT).show()
        }

        override fun onCancel(platform: SHARE_MEDIA?) {
            Toast.makeText(this@ShareActivity, "分享取消", Toast.LENGTH_SHORT).show()
        }

        // Any failure shows the same generic toast; the throwable itself is neither shown nor
        // logged.
        override fun onError(platform: SHARE_MEDIA?, throwable: Throwable?) {
            Toast.makeText(this@ShareActivity, "分享错误", Toast.LENGTH_SHORT).show()
        }
    }

}
