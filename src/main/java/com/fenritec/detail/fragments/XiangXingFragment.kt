/*
 * Shows the pictograph evolution image and two HTML panels for the word passed in the arguments.
 * It also covers the page with an overlay that blocks scrolling unless access is open. setupViews
 * loads the image with Glide and binds the animation helper to the same image view. It then
 * requests two HTML bodies, and the success and failure paths of each fill their own WebView.
 * Access is checked once per fragment instance, from setupViews if the fragment is already visible
 * or later from setUserVisibleHint. onResume retries the check on a one-second handler loop, but
 * only after the user has left and come back while the overlay is showing.
 */
package com.fenritec.detail.fragments

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fenritec.account.Util.DateController
import com.fenritec.common.api.model.ZiDianModel
import com.fenritec.common.base.BaseFragment
import com.fenritec.common.callback.RspListener
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.detail.R
import com.fenritec.detail.springAnimationtion.CspringAnimation
import com.fenritec.tts.ttsmanager.SpUtils
import java.util.Date
import okhttp3.ResponseBody

class XiangXingFragment : BaseFragment<EmptyViewModel>() {
    override fun getContentLayoutId() = R.layout.fragment_xiang_xing

    /**
     * Main-looper handler that runs the delayed recheckAccess posts; onPause and onDestroyView
     * clear every callback queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Counts the delayed posts in the current retry round; onResume sets it back to 0 before
     * starting a new round.
     */
    private var retryCount = 0
    private val maxRetries = 5
    /**
     * Set in onPause and never cleared, so after the first pause every resume with the overlay
     * showing starts a retry round.
     */
    private var hasLeftPage = false

    /**
     * When this is null, the block that requests the two HTML panels is skipped entirely.
     */
    var mword: String? = null //传递过来的象形

    companion object {
        @JvmStatic
        fun newInstance(word: String): XiangXingFragment {
            val fragment = XiangXingFragment()
            // Kept in the arguments, so a fragment the system recreates reads it back.
            fragment.arguments = Bundle().apply { putString("word", word) }
            return fragment
        }
    }

    /**
     * Restores mword from the bundle that newInstance wrote, including after the system recreates
     * the fragment.
     */
    override fun initArguments(bundle: Bundle) {
        mword = bundle.getString("word")
    }

    /**
     * Bound in setupViews to the same image view that Glide fills, and paused and resumed along
     * with the fragment.
     */
    var mZitiyan = CspringAnimation() //字体圆

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Preference key made of a fixed prefix plus the current date in yyyy-MM-dd, so each calendar
     * day gets its own key. It must be built before checkAccess reads it.
     */
    var XIANGXING_TIME:String? = null
    /**
     * Never reset, so checkAccess does its work at most once per fragment instance, even if
     * visibility changes many times.
     */
    private var hasCheckedAccess = false
    /**
     * True only while showOverlay was the last one applied; onResume starts retries only in that
     * state.
     */
    private var isOverlayShowing = false
    override fun setupViews() {
        //调用象形设置
        XIANGXING_TIME = "xiangxing_time" + DateController.getInstance().StringDate("yyyy-MM-dd", Date())
        val imgurl = "https://api.charsite.example/res/xiangxing/" + mword + "/zixingyanbian.jpg"
        // Stores the day's key under a fixed name, overwriting the key from any earlier day.
        SpUtils.putString(context, "xiangxing_time", XIANGXING_TIME)
        // Both callbacks return false, so Glide still delivers the result to the image view
        // itself. A failed load also calls showError from the base fragment.
        Glide.with(this).load(imgurl).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
            ): Boolean {
                Log.d(mTag, "onLoadFailed")
                showError()
                return false
            }

            override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
            ): Boolean {
                Log.d(mTag, "onResourceReady")
                return false
            }
        }).into(requireView().findViewById<AppCompatImageView>(R.id.imageView))
        mZitiyan.initZitiyanbianView(requireView().findViewById<AppCompatImageView>(R.id.imageView))

        //这里是字源解说
        mword?.let {
            ZiDianModel.loadZiyuanjieshuo(requireActivity(), it, object : RspListener<ResponseBody> {

                override fun onComplete(t: ResponseBody) {
                    // mixedContentMode exists only from LOLLIPOP onward, so older devices skip
                    // this setting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val settings = requireView().findViewById<WebView>(R.id.webViewziyuanjieshuo).settings
                        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    }
                    requireView().findViewById<WebView>(R.id.webViewziyuanjieshuo).webViewClient = WebViewClient()
                    requireView().findViewById<WebView>(R.id.webViewziyuanjieshuo).settings.defaultTextEncodingName = "UTF-8"
                    // Used as the base URL so relative links in the returned HTML resolve against
                    // this word's folder; t.string() reads the whole body at once.
                    val ziyuanwangzhi = "https://api.charsite.example/res/xiangxing/" + mword + "/" + mword + "ziyuanjieshuo.html"
                    requireView().findViewById<WebView>(R.id.webViewziyuanjieshuo).loadDataWithBaseURL(
                            ziyuanwangzhi, t.string(),
                            "text/html", "UTF-8", null
                    )
                }

                // On failure a fixed local notice is shown with no base URL, so that page has
                // nothing to resolve relative links against.
                override fun onFail(t: Throwable) {
                    requireView().findViewById<WebView>(R.id.webViewziyuanjieshuo).settings.defaultTextEncodingName = "UTF-8"
                    requireView().findViewById<WebView>(R.id.webViewziyuanjieshuo).loadDataWithBaseURL(
                            null,
                            "<html><body>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;小主，汉字的象形字可真是博大精深，小编已排" +
                                    "版1200余个，但仍有部分汉字尚未找到象形字，敬请期待我的最新成果！</body></html>",
                            "text/html", "UTF-8", null
                    )
                }
            })

            //这里是词汇分类
            ZiDianModel.loadCihuifenlei(requireActivity(), it, object : RspListener<ResponseBody> {

                override fun onComplete(t: ResponseBody) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val settings = requireView().findViewById<WebView>(R.id.webViewcihuifenlei).settings
                        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    }
                    requireView().findViewById<WebView>(R.id.webViewcihuifenlei).webViewClient = WebViewClient()
                    requireView().findViewById<WebView>(R.id.webViewcihuifenlei).settings.defaultTextEncodingName = "UTF-8"
                    val cihuiwangzhi = "https://api.charsite.example/res/xiangxing/" + mword + "/" + mword + "cihuifenlei.html"
                    requireView().findViewById<WebView>(R.id.webViewcihuifenlei).loadDataWithBaseURL(
                            cihuiwangzhi, t.string(),
                            "text/html", "UTF-8", null
                    )
                }

                override fun onFail(t: Throwable) {
                    requireView().findViewById<WebView>(R.id.webViewcihuifenlei).settings.defaultTextEncodingName = "UTF-8"
                    requireView().findViewById<WebView>(R.id.webViewcihuifenlei).loadDataWithBaseURL(
                            null,
                            "<html><body>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;小主，汉字的象形字可真是博大精深，小编已排" +
                                    "版1200余个，但仍有部分汉字尚未找到象形字，敬请期待我的最新成果！</body></html>",
                            "text/html", "UTF-8", null
                    )
                }
            })
        }

        // If the fragment is already visible when its view is created, the check runs now;
        // otherwise setUserVisibleHint runs it later.
        if (userVisibleHint) {
            checkAccess()
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view != null test matters because checkAccess calls requireView, which throws when
        // there is no view yet.
        if (isVisibleToUser && !hasCheckedAccess && view != null) {
            checkAccess()
        }
    }

    private fun checkAccess() {
        if (hasCheckedAccess) return
        hasCheckedAccess = true
        // Order of cases: if OpenTime is true, the overlay is hidden. If the day's key is missing,
        // it reads as true, is set to false, and the overlay is hidden once. A later check on the
        // same day reads false and shows the overlay.
        if (DateController.getInstance().OpenTime()) {
            hideOverlay()
        } else if (SpUtils.getBoolean(context, XIANGXING_TIME, true)) {
            SpUtils.putBoolean(context, XIANGXING_TIME, false)
            hideOverlay()
        } else {
            showOverlay()
        }
    }

    /**
     * INVISIBLE keeps the overlay's layout space, and removing the touch listener lets the scroll
     * view scroll again.
     */
    private fun hideOverlay() {
        requireView().findViewById<ImageView?>(R.id.iv_view)?.visibility = View.INVISIBLE
        requireView().findViewById<TextView?>(R.id.buy_taocan)?.visibility = View.INVISIBLE
        requireView().findViewById<NestedScrollView?>(R.id.scroll_view)?.setOnTouchListener(null)
        isOverlayShowing = false
    }

    private fun showOverlay() {
        requireView().findViewById<ImageView?>(R.id.iv_view)?.visibility = View.VISIBLE
        requireView().findViewById<TextView?>(R.id.buy_taocan)?.visibility = View.VISIBLE
        // The listener returns true, so it consumes every touch and the scroll view cannot scroll
        // while the overlay is shown.
        requireView().findViewById<NestedScrollView?>(R.id.scroll_view)?.setOnTouchListener { _, _ -> true }
        isOverlayShowing = true
    }

    override fun onResume() {
        super.onResume()
        //动画视图恢复
        mZitiyan.onResume()

        // 只有用户离开过页面后再回来才重试
        if (hasCheckedAccess && isOverlayShowing && hasLeftPage) {
            retryCount = 0
            recheckAccess()
        }
    }

    private fun recheckAccess() {
        // Guards requireView inside hideOverlay, because a posted call can arrive when the
        // fragment has no view.
        if (!isAdded || view == null) return

        if (DateController.getInstance().OpenTime()) {
            hideOverlay()
            return
        }

        // With maxRetries at 5, the first call plus up to five delayed calls check OpenTime, over
        // about five seconds. After that the overlay stays until the next resume.
        if (retryCount >= maxRetries) return

        retryCount++
        handler.postDelayed({ recheckAccess() }, 1000)
    }

    override fun onPause() {
        super.onPause()
        //动画视图暂停
        mZitiyan.onPause()
        // Drops any pending retries so none of them run while the fragment is paused.
        handler.removeCallbacksAndMessages(null)
        hasLeftPage = true
    }

    override fun onDestroyView() {
        // Callbacks are cleared before super so that no queued retry runs against a view that is
        // being destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

}
