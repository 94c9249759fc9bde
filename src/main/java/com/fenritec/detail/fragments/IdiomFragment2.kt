/*
 * Shows a list of strings in a three-column grid through YiciAdapter. newInstance copies the given
 * list into the bundle, dropping zero-length entries, and initArguments reads it back. initData
 * then hands the list to the adapter and reveals the empty view when nothing remains.
 */
package com.fenritec.detail.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenritec.common.base.BaseFragment
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.common.view.MarginDecoration
import com.fenritec.detail.R
import com.fenritec.detail.TopItemDecoration
import com.fenritec.detail.adapters.YiciAdapter

import org.jetbrains.anko.dip

class IdiomFragment2 : BaseFragment<EmptyViewModel>() {
    private var data: List<String>? = null
    private val adapter = YiciAdapter()

    companion object {
        fun newInstance(data: List<String>?): IdiomFragment2 {
            return IdiomFragment2().apply {
                // Only zero-length strings are dropped; whitespace-only strings are kept. A null
                // input still yields an empty list, so the bundle always holds a list.
                val list = arrayListOf<String>()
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
        return R.layout.fragment_idiom_detail2
    }

    override fun initArguments(bundle: Bundle) {
        data = bundle.getStringArrayList("data")
    }

    override fun setupViews() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addItemDecoration(MarginDecoration(3, requireActivity().dip(15)))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(requireActivity(), 3)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(TopItemDecoration(requireActivity().dip(10)))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun initData() {
        // The empty view is shown, but the adapter is still assigned, so an empty or null list
        // simply renders no rows.
        if (data.isNullOrEmpty()){
            requireView().findViewById<TextView>(R.id.empty).visibility=View.VISIBLE
        }
        adapter.cis = data
    }
}
