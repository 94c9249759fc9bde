/*
 * Shows a privacy statement screen under its route. It sets the same title on the toolbar and on
 * the platform action bar, and makes the status bar transparent on Lollipop and later.
 */
package com.fenritec.my.activities

import android.graphics.Color
import android.os.Build
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritec.common.base.BaseCompatActivity
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.my.R

@Route(path = "/my/private_activity")
class PrivateActivity : BaseCompatActivity<EmptyViewModel>() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_private
    }

    override fun setupViews() {
        setupToolbar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).title="象形字典隐私用户数据声明"

        // The ?. calls skip both of these lines when actionBar is null.
        actionBar?.setDisplayShowTitleEnabled(true)
        actionBar?.setTitle("象形字典隐私用户数据声明")
    }

    override fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
    }
}
