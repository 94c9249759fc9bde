/*
 * Supplies the fragment_bihua_group layout to BaseFragment and nothing more: no data is loaded and
 * no views are set up here, and newInstance just builds a plain instance.
 */
package com.fenritec.index.fragments

import com.fenritec.common.base.BaseFragment
import com.fenritec.index.R
import com.fenritec.index.viewmodel.IndexViewModel

class BiHuaGroupFragment : BaseFragment<IndexViewModel>() {

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_bihua_group
    }

    companion object {
        fun newInstance(): BiHuaGroupFragment {
            return BiHuaGroupFragment()
        }
    }
}
