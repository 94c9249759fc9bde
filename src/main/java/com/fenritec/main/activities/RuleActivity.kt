/*
 * Shows the page from the url extra in a WebView and takes the screen title from the privateRule
 * extra; when that extra is absent, the agreement title is used.
 */
package com.fenritec.main.activities

import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritec.common.base.BaseCompatActivity
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.main.R

/**
 * 用户协议/隐私政策页面: 在WebView中显示extra "url"的页面, privateRule为true时是隐私政策
 */
@Route(path = "/main/RuleActivity")
class RuleActivity : BaseCompatActivity<EmptyViewModel>() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_rule
    }

    override fun setupViews() {
        setupToolbar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = if (intent.getBooleanExtra("privateRule", false)) "隐私政策" else "用户协议"
        // A missing url ends setupViews early, which leaves the WebView blank.
        findViewById<WebView>(R.id.webView).loadUrl(intent.getStringExtra("url") ?: return)
    }
}
