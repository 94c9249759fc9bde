/*
 * Shows bushou groups in an expandable list on the left and hosts a BushouRightFragment in
 * fragment_container for the chosen bushou. initData asks BushouGroupViewModel for the groups,
 * hands them to BuShouLeftAdapter and opens the first group's first bushou on the right. A tap on
 * a group row flips its isExpanded flag and expands or collapses it. A tap on a child row clears
 * the highlight recorded in selectedPosition, marks the new child and replaces the right pane.
 * changeState sets the loading, empty and error views from the flags it receives.
 */
package com.fenritec.index.fragments

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenritec.common.base.BaseFragment
import com.fenritec.common.utils.ToastUtils
import com.fenritec.index.R
import com.fenritec.index.adapters.BuShouLeftAdapter
import com.fenritec.index.viewmodel.BushouGroupViewModel
import kotlinx.android.synthetic.main.fragment_bushou_group.*

/**
 * 部首分组数据
 */
class BushouGroupFragment : BaseFragment<BushouGroupViewModel>() {
    private val mAdapter = BuShouLeftAdapter()

    companion object {
        fun newInstance(): BushouGroupFragment {
            return BushouGroupFragment()
        }
    }
    // Group index and child index of the highlighted child, stored as [group, child]; null until
    // the first child tap.
    private var selectedPosition: Array<Int>? = null
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_bushou_group
    }

    override fun setupViews() {
        setupRecyclerView()
    }

    override fun initData() {
        // The fragment is the lifecycle owner of the observer. A non-zero error_code shows the
        // error state and a toast with reason, and leaves the adapter untouched.
        mViewModel!!.requestBushouList(this).observe(this@BushouGroupFragment) {
            if (it.error_code != 0) {
                showError()
                ToastUtils.showShort(it.reason)
            } else {
                val data = it.result
                // A null or empty result shows the empty state but is still assigned to the
                // adapter.
                if (data.isNullOrEmpty()) showEmpty() else showContent()
                mAdapter.data = data
                // The right pane opens on the first radical, so there must be at least one group
                if (!data.isNullOrEmpty()) {
                    // Requires the first group to hold at least one bushou, since bushous[0] is
                    // read. commitAllowingStateLoss lets the replace go through even after the
                    // fragment's state has been saved.
                    childFragmentManager.beginTransaction().replace(R.id
                        .fragment_container, BushouRightFragment.newInstance(mAdapter.data!![0].bushous[0].bushou)).commitAllowingStateLoss()
                }
            }
        }
    }

    private fun setupRecyclerView() {
        recyclerView.setLayoutManager(LinearLayoutManager(activity))
        recyclerView.addItemDecoration(DividerItemDecoration(activity, RecyclerView.VERTICAL))
        // Group rows and child rows share one flat position range, so the adapter maps a position
        // to a group index and, for children, to an index within that group.
        recyclerView.setOnItemClickListener { view, adapterPosition ->
            if (mAdapter.isParentItem(adapterPosition)) {
                val parentItemPosition = mAdapter.parentItemPosition(adapterPosition)
                // The flag in data changes first, so the group row redrawn by notifyParentChanged
                // sees the new value; its children are then shown or hidden.
                if (mAdapter.isExpanded(parentItemPosition)) {
                    mAdapter.data!![parentItemPosition].isExpanded = false
                    mAdapter.notifyParentChanged(parentItemPosition)
                    mAdapter.collapseParent(parentItemPosition)
                } else {
                    mAdapter.data!![parentItemPosition].isExpanded = true
                    mAdapter.notifyParentChanged(parentItemPosition)
                    mAdapter.expandParent(parentItemPosition)
                }
            } else {
                val groupPosition = mAdapter.parentItemPosition(adapterPosition)
                val childPosition = mAdapter.childItemPosition(adapterPosition)
                val bushouBean = mAdapter.data!![groupPosition].bushous[childPosition]
                // selectedPosition is not reset when new data arrives, so the stored indices may
                // be out of range for the current groups; any such exception is only printed.
                try {
                    if (selectedPosition != null && selectedPosition!!.isNotEmpty()) {
                        mAdapter.data!![selectedPosition!![0]].bushous[selectedPosition!![1]].isSelected = false
                        mAdapter.notifyChildChanged(selectedPosition!![0], selectedPosition!![1])
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // For example, tapping child 2 of group 1 stores [1, 2], and the next child tap
                // clears isSelected at that spot first.
                selectedPosition = arrayOf(groupPosition, childPosition)
                childFragmentManager.beginTransaction().replace(R.id
                    .fragment_container, BushouRightFragment.newInstance(bushouBean.bushou)).commitAllowingStateLoss()
                bushouBean.isSelected = true
                // The new row is redrawn by its flat position, while the old one was redrawn by
                // group and child index.
                mAdapter.notifyItemChanged(adapterPosition)
            }
        }
        recyclerView.setAdapter(mAdapter)
    }

    override fun changeState(isLoading: Boolean, isEmpty: Boolean, isError: Boolean) {
        loading.isVisible = isLoading
        empty.isVisible = isEmpty
        error.isVisible = isError
    }
}
