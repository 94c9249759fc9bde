/*
 * Hosts a WebView that loads the site's home page, under a one-tab MagicIndicator header drawn
 * entirely in white. setupViews wires the toolbar, the indicator and the WebView settings. It also
 * installs a progress client that toggles the loading view, and a WebViewClient that keeps the
 * site's own http/https links inside the WebView while handing every other link to an external
 * app. Back presses walk the WebView history before leaving the activity, and onDestroy stops and
 * destroys the WebView before the base class tears down.
 */
package com.fenritec.index.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.fenritec.common.base.BaseCompatActivity
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.index.R

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

import org.jetbrains.anko.dip

class XiangxingziActivity : BaseCompatActivity<EmptyViewModel>() {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_tujie
    }

    override fun setupViews() {
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(mToolbar)
        setupIndicator()
        // The WebView is looked up by id on each use rather than held in a field, so every
        // findViewById call here and below refers to the same view from the inflated layout.
        var webSettings= findViewById<WebView>(R.id.xiangxingweb).settings
        // MIXED_CONTENT_NEVER_ALLOW exists only from API 21, so older devices keep the platform
        // default; on newer ones an https page cannot pull in http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
//打开js支持
        webSettings.javaScriptEnabled= true;
        webSettings.domStorageEnabled = true
        // The loading view stays visible until the page reports 100 percent; for example, progress
        // 40 shows it and 100 hides it.
        findViewById<WebView>(R.id.xiangxingweb).webChromeClient  =object:WebChromeClient(){
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            setProgress(newProgress * 100)
            findViewById<View>(R.id.loading).visibility = if (newProgress == 100) View.GONE else View.VISIBLE
        }
    }

      // Both overloads route into handleUrl: the WebResourceRequest form is called from API 24,
      // the String form on older releases.
      val  webViewClient= object:WebViewClient(){

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return handleUrl(request.url.toString())
        }
        @Deprecated("Deprecated in API 24")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return handleUrl(url)
        }

        // Links outside the site are handed to an external app
        private fun handleUrl(url: String): Boolean {
            // Returning false lets the WebView load the URL itself; returning true means the
            // WebView does nothing further with it.
            val uri = Uri.parse(url)
            val scheme = uri.scheme?.lowercase()
            val host = uri.host?.lowercase()
            // Scheme and host are lowercased first, so letter case does not matter. Only http or
            // https with the site's exact host, or a host ending in a dot plus that host, stays
            // inside. A host that merely ends with the same letters without the dot, or a mailto:
            // or tel: link, takes the external branch.
            val isNotCallLocalClient = (scheme == "https" || scheme == "http") && host != null &&
                    (host == "wordsite.example" || host.endsWith(".wordsite.example"))
            if (!isNotCallLocalClient){
                // A link that no installed app can open is left alone.
                try {
                    startActivity( Intent(Intent.ACTION_VIEW,Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                }
                // Returning true whether or not startActivity succeeded keeps the WebView on its
                // current page for every link outside the site.
                return true
            }
            return false
        }

    }

        // Installed before loadUrl, so navigations started from the loaded page are routed through
        // handleUrl.
        findViewById<WebView>(R.id.xiangxingweb).webViewClient =webViewClient
        findViewById<WebView>(R.id.xiangxingweb)!!.loadUrl("https://wordsite.example/")
    }

    private fun setupIndicator() {
        // A single tab whose title text is empty, so the header shows only the 1dp white line
        // indicator; getCount returning 1 fixes the tab count.
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(this@XiangxingziActivity,android.R.color.white))
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(this@XiangxingziActivity,android.R.color.white))
                colorTransitionPagerTitleView.text = ""
                colorTransitionPagerTitleView.setTextSize(24f)
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    // MODE_EXACTLY makes the line take lineWidth as its fixed width instead of
                    // following the title's width.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineWidth = dip(1f).toFloat()
                    lineHeight = dip(1f).toFloat()
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator()
                    setColors(ContextCompat.getColor(this@XiangxingziActivity,android.R.color.white))
                }
            }

            override fun getCount(): Int = 1

        })
        // 0.5f keeps the selected title centred when the navigator scrolls.
        commonNavigator.scrollPivotX = 0.5f
        findViewById<MagicIndicator>(R.id.magicIndicatorTujie).navigator = commonNavigator
    }

    override fun onBackPressed() {
        // Back first steps through the WebView's page history; only when there is none does the
        // default behaviour finish the activity.
        if(findViewById<WebView>(R.id.xiangxingweb).canGoBack()){
            findViewById<WebView>(R.id.xiangxingweb).goBack()
        }else{
            super.onBackPressed()
        }

    }
    override fun onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy, while it can still be found
        // by id in the layout.
        findViewById<WebView>(R.id.xiangxingweb).stopLoading()
        findViewById<WebView>(R.id.xiangxingweb).destroy()
        super.onDestroy()
    }
}
