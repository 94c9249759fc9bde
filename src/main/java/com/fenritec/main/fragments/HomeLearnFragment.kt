/*
 * A learning tab with no behaviour of its own: it only supplies its layout, the title 学习, and a
 * plain newInstance factory.
 */
package com.fenritec.main.fragments

import com.fenritec.main.R
import com.fenritec.main.viewmodel.HomeLearnViewModel

class HomeLearnFragment : HomeBaseFragment<HomeLearnViewModel>() {
    override fun getContentLayoutId(): Int {
        return R.layout.home_learn_fragment
    }

    override fun getTitle(): String {
        return "学习"
    }

    companion object {
        fun newInstance(): HomeLearnFragment {
            return HomeLearnFragment()
        }
    }
}
