/*
 * Shows a list of strings in a vertical RecyclerView through a JianJieAdapter that exists from
 * construction. The data setter forwards each assignment straight to that adapter, and initData
 * copies the current value over again.
 */
package com.fenritec.detail.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenritec.common.base.BaseFragment
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.detail.R
import com.fenritec.detail.adapters.JianJieAdapter

class JianJieFragment : BaseFragment<EmptyViewModel>() {
    var data: List<String>? = null

        set(value) {
            field = value
            adapter.data = value
        }

    private val adapter = JianJieAdapter()

    companion object {
        fun newInstance(): JianJieFragment {
            return JianJieFragment()
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_jian_jie
    }

    override fun setupViews() {
        // Layout manager and adapter go on the same RecyclerView from the inflated layout; view!!
        // throws if the view does not exist yet.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun initData() {
        adapter.data = data
    }
}
