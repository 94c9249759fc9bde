/*
 * Shows the "zi" string extra in tv_zi after setting up the toolbar. It also uses that same string
 * as tv_zi's transition name, and installs a shared-element enter transition that combines bounds
 * and transform changes for that view only.
 */
package com.fenritec.detail.activities

import android.transition.ChangeBounds
import android.transition.ChangeTransform
import android.transition.TransitionSet
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.fenritec.common.base.BaseCompatActivity
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.detail.R
import kotlinx.android.synthetic.main.activity_detail2.*

class Detail2Activity : BaseCompatActivity<EmptyViewModel>() {
    override fun getContentLayoutId() = R.layout.activity_detail2

    override fun setupViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar)
        val zi = intent.getStringExtra("zi")
        tv_zi.text = zi
        // The shared-element transition pairs views by this name, so the launching screen has to
        // use the same zi string.
        ViewCompat.setTransitionName(tv_zi, zi)
        val set = TransitionSet()
        set.addTransition(ChangeBounds())
        set.addTransition(ChangeTransform())
        set.addTarget(tv_zi)
        window.sharedElementEnterTransition = set
    }
}
