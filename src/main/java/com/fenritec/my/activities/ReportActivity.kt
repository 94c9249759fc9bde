/*
 * Shows a report screen under the /my/ReportActivity route. Apart from its layout and title, it
 * works like the contact screen: tapping copyTv copies a fixed text to the clipboard and confirms
 * with a toast.
 */
package com.fenritec.my.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritec.common.base.BaseCompatActivity
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.my.R

@Route(path = "/my/ReportActivity")
class ReportActivity : BaseCompatActivity<EmptyViewModel>() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_report
    }

    override fun setupViews() {
        setupToolbar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).title="举报专区"

        findViewById<TextView>(R.id.copyTv).setOnClickListener {
            this.copy("示例公众号")
            Toast.makeText(this,"已复制到粘贴板",Toast.LENGTH_SHORT).show()
        }
    }




    /**
     * The transparent status bar is applied only on Lollipop and later, because statusBarColor
     * does not exist below that level.
     */
    override fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Puts a plain-text ClipData with the label Label on the clipboard as the primary clip.
     * Exceptions are printed and swallowed, so the toast still shows even if the copy failed.
     */
    private fun copy(copyStr: String) {
        try {
            //获取剪贴板管理器
            val cm: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 创建普通字符型ClipData
            val mClipData = ClipData.newPlainText("Label", copyStr)
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
