/*
 * Shows example strings one per row through IdiomExampleAdapter. newInstance drops zero-length
 * entries into the bundle, and initArguments reads them back. initData trims each entry, removes
 * those left empty and passes the result to the adapter.
 */
package com.fenritec.detail.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenritec.common.base.BaseFragment
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.detail.R
import com.fenritec.detail.adapters.IdiomExampleAdapter

class IdiomFragment3 : BaseFragment<EmptyViewModel>() {
    private var data: List<String>? = null
    private val adapter = IdiomExampleAdapter()

    companion object {
        fun newInstance(data: List<String>?): IdiomFragment3 {
            return IdiomFragment3().apply {
                val list = arrayListOf<String>()
                // Whitespace-only strings survive this filter and are removed later, in initData.
                data?.forEach {
                    if (it.isNotEmpty())
                        list.add(it)
                }
                arguments = Bundle().apply {
                    putStringArrayList("data", list)
                }
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_idiom_detail3
    }

    override fun initArguments(bundle: Bundle) {
        data = bundle.getStringArrayList("data")
    }

    override fun setupViews() {
        // A plain vertical list with no decorations, unlike the grid fragments.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Entries made only of spaces count as empty.
     */
    override fun initData() {
        // The !! is reached only when the null check is false, so data is non-null at that point.
        // For example, ["  ", ""] is all blank and shows the empty view.
        if (data.isNullOrEmpty() || data!!.all { it.isBlank() }) {
            requireView().findViewById<TextView>(R.id.empty).visibility = View.VISIBLE
        }
        // Whitespace-only entries are removed after trimming; if all were blank, the adapter gets
        // an empty list and the empty view shows.
        val list = data?.map {
            // For example, ["  a ", "   "] becomes ["a"].
            it.trim()
        }?.filter {
            it.isNotEmpty()
        }
        adapter.data = list
    }
}
