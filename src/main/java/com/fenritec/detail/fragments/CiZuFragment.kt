/*
 * Shows XiangJieBean entries in a four-column grid through CiZuAdapter. The list is not loaded
 * here: callers assign the data property, which forwards the list straight to the adapter.
 * setupViews then gives the recyclerView its margin and top decorations, the grid layout and that
 * adapter.
 */
package com.fenritec.detail.fragments

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenritec.common.base.BaseFragment
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.common.view.MarginDecoration
import com.fenritec.detail.R
import com.fenritec.detail.TopItemDecoration
import com.fenritec.detail.adapters.CiZuAdapter
import com.fenritec.detail.parser.XiangJieBean

import org.jetbrains.anko.dip

class CiZuFragment : BaseFragment<EmptyViewModel>() {
    /**
     * Assigning data before the view exists still works, because the adapter is built with the
     * fragment and is attached to the list later in setupViews.
     */
    var data: List<XiangJieBean>? = null
        set(value) {
            field = value
            adapter.data = value
        }

    private val adapter = CiZuAdapter()

    companion object {
        fun newInstance(): CiZuFragment {
            return CiZuFragment()
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_ci_zu
    }

    override fun setupViews() {
        // The first argument, 4, matches the GridLayoutManager span count set on the next line, so
        // margins follow the same columns.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .addItemDecoration(MarginDecoration(4, requireActivity().dip(12.5f)))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(requireContext(), 4)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(TopItemDecoration(requireActivity().dip(10), 3))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }
}
