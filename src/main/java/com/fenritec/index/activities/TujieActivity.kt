/*
 * Shows a web page in a WebView below a toolbar and a one-tab indicator header. setupViews sets up
 * the toolbar, builds the indicator, turns on JavaScript and DOM storage, and installs a
 * WebChromeClient before it loads the page. The client forwards load progress to the activity and
 * hides the loading view when progress reaches 100. The indicator has a single white tab with an
 * empty title, and it is not bound to any pager here.
 */
package com.fenritec.index.activities

import android.content.Context
import android.os.Build
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritec.common.base.BaseCompatActivity
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.index.R
import kotlinx.android.synthetic.main.activity_tujie.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

import org.jetbrains.anko.dip

@Route(path = "/index/TujieActivity")
class TujieActivity : BaseCompatActivity<EmptyViewModel>() {
    override fun getContentLayoutId(): Int = R.layout.activity_tujie


    override fun setupViews() {
        setupToolbar(toolbar)
        setupIndicator()

        // The settings are applied before loadUrl so that the first load already uses them.
        with(xiangxingweb.settings) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Keeps an HTTPS page from loading HTTP subresources; below Lollipop this setting
                // does not exist.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            javaScriptEnabled = true
            domStorageEnabled =true;
        }

        xiangxingweb.webChromeClient = object :WebChromeClient(){
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Activity.setProgress takes 0 to 10000 while WebView reports 0 to 100, so the
                // value is scaled by 100; for example 50 becomes 5000.
                setProgress(newProgress * 100)


                // The loading view is hidden only at full progress, and nothing in this code shows
                // it again for later loads.
                if (newProgress==100){
                    loading.visibility =View.GONE
                }

            }
        }

        // The page is loaded last, after the client is set, so its progress callbacks reach the
        // handler above.
        xiangxingweb.loadUrl("https://articles.example/s?id=tujie#rd")
    }

    /**
     * Builds a navigator with one tab whose title is empty text and whose indicator is a short
     * white line.
     */
    private fun setupIndicator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ColorTransitionPagerTitleView(context).apply {
                    normalColor = ContextCompat.getColor(this@TujieActivity, android.R.color.white)
                    selectedColor = ContextCompat.getColor(this@TujieActivity, android.R.color.white)
                    text = ""
                    textSize = 24f
                }
            }

            override fun getIndicator(context: Context) = LinePagerIndicator(context).apply {
                // MODE_EXACTLY draws the line at exactly lineWidth rather than the title's width.
                mode = LinePagerIndicator.MODE_EXACTLY
                // dip converts dp to pixels using screen density; for example, at density 3, 1dp
                // becomes 3 pixels.
                lineWidth = context.dip(1f).toFloat()
                lineHeight = context.dip(1f).toFloat()
                startInterpolator = AccelerateInterpolator()
                endInterpolator = DecelerateInterpolator()
                setColors(ContextCompat.getColor(this@TujieActivity, android.R.color.white))
            }

            // With a count of 1, getTitleView is only ever asked for index 0.
            override fun getCount() = 1
        }
        // A pivot of 0.5 keeps the selected tab centered when the navigator scrolls.
        commonNavigator.scrollPivotX = 0.5f
        magicIndicatorTujie.navigator = commonNavigator
    }

}
