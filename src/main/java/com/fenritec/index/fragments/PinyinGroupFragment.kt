/*
 * Shows pinyin groups in an expandable list on the left and puts a PinyinRightFragment for the
 * chosen pinyin into fragment_container. initData observes the list from the view model, fills the
 * adapter and opens the first group's first pinyin. A click on a group row flips its expanded
 * flag, and a click on a pinyin row moves the highlight and swaps the right-side fragment.
 * selectedPosition keeps the parent and child index of the highlighted pinyin between clicks so
 * that the old highlight can be cleared.
 */
package com.fenritec.index.fragments

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenritec.common.base.BaseFragment
import com.fenritec.common.utils.ToastUtils
import com.fenritec.index.R
import com.fenritec.index.adapters.PinYinLeftAdapter
import com.fenritec.index.entry.PinyinIndexBean
import com.fenritec.index.viewmodel.PinyinGroupViewModel
import kotlinx.android.synthetic.main.fragment_pinyin_group.*

class PinyinGroupFragment : BaseFragment<PinyinGroupViewModel>() {

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_pinyin_group
    }

    override fun setupViews() {
        setupRecyclerView()
    }

    override fun initData() {

        // A non-zero error_code marks a failed reply: the error view is shown and the reason is
        // toasted, and the adapter and right side are left as they were.
        mViewModel!!
            .requestPinYinList(this).observe(this, Observer {
                if (it.error_code != 0) {
                    showError()
                    ToastUtils.showShort(it.reason)
                } else {
                    val list: List<PinyinIndexBean>? = it.result
                    if (list == null || list.isEmpty()) {
                        showEmpty()
                    } else {
                        showContent()
                    }
                    // The adapter gets the list even when it is null or empty, so an earlier list
                    // is cleared from the view.
                    mAdapter.data = list
                    // Nothing to show on the right side without a first pinyin
                    if (list == null || list.isEmpty()) return@Observer
                    // commitAllowingStateLoss lets the replace run even after the host's state has
                    // been saved, at the cost that the change can be lost on restore.
                    childFragmentManager.beginTransaction()
                        .replace(
                            R.id.fragment_container,
                            PinyinRightFragment.newInstance(mAdapter.data!![0].pinyins[0].pinyin)
                        )
                        .commitAllowingStateLoss()
                }
            }
            )
    }

    // Each flag drives its own view, so more than one of loading, empty and error can be visible
    // at once.
    override fun changeState(isLoading: Boolean, isEmpty: Boolean, isError: Boolean) {
        loading.visibility = if (isLoading) {
            View.VISIBLE
        } else {
            View.GONE
        }
        empty.visibility = if (isEmpty) {
            View.VISIBLE
        } else {
            View.GONE
        }
        error.visibility = if (isError) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }


    private val mAdapter = PinYinLeftAdapter()

    override fun initViewModel(): PinyinGroupViewModel? {
        return ViewModelProviders.of(this).get(PinyinGroupViewModel::class.java)
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        // A row is either a group header or a pinyin inside an expanded group, and the adapter
        // maps the flat position to parent and child indexes.
        recyclerView.setOnItemClickListener { view, position ->
            if (mAdapter.isParentItem(position)) { //动画伸缩没做
                val parentItemPosition = mAdapter.parentItemPosition(position)
                // The bean's isExpanded flag is set before notifyParentChanged so the header
                // redraws in its new state, and only then are the children removed or inserted.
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
                val parentItemPosition = mAdapter.parentItemPosition(position)
                val childItemPosition = mAdapter.childItemPosition(position)
                val childBean = mAdapter.data!![parentItemPosition].pinyins[childItemPosition]
                // The stored indexes can point past the current data, for example after a new list
                // was loaded, so any exception is printed and the new selection still goes ahead.
                try {
                    // Clear the previously selected child
                    if (!selectedPosition.isNullOrEmpty()) {
                        mAdapter.data!![this.selectedPosition!![0]].pinyins[this.selectedPosition!![1]]
                            .setSelected(false)
                        mAdapter.notifyChildChanged(this.selectedPosition!![0], this.selectedPosition!![1])
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // For example, a click on the second pinyin of the third group stores [2, 1].
                this.selectedPosition = arrayOf(parentItemPosition, childItemPosition)
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.fragment_container,
                        PinyinRightFragment.newInstance(childBean.pinyin)
                    )
                    .commitAllowingStateLoss()
                childBean.setSelected(true)
                // Only the clicked row is redrawn here; the old row was refreshed through
                // notifyChildChanged above.
                mAdapter.notifyItemChanged(position)
            }
        }
        recyclerView.adapter = mAdapter
    }

    // Parent and child position of the selected child item
    private var selectedPosition: Array<Int>? = null

    companion object {
        fun newInstance(): PinyinGroupFragment {
            return PinyinGroupFragment()
        }
    }
}
