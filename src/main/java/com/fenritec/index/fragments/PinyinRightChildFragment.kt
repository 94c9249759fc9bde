/*
 * Shows the characters of one pinyin reading in a three-column grid and opens the detail screen
 * for a tapped character through ARouter, passing it as the "zi" string. newInstance passes the
 * reading and list both to the constructor and into the arguments. initArguments reads them back
 * into duyin and sortList. setupRecyclerView hands these to the adapter, and setupViews uses
 * sortList to pick the empty or content state.
 */
package com.fenritec.index.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.fenritec.common.api.entry.PinYinSortBean
import com.fenritec.common.base.BaseFragment
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.index.R
import com.fenritec.index.adapters.PinYinRightAdapter
import kotlinx.android.synthetic.main.fragment_pinyin_right_child.*

private const val PARAM_LIST = "pinyin_list"
private const val PARAM_PINYIN = "pinyin"

class PinyinRightChildFragment : BaseFragment<EmptyViewModel> {

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_pinyin_right_child
    }

    override fun setupViews() {
        setupRecyclerView()

        // The check is true when sortList is null or empty, so both cases show the empty view.
        if (sortList?.isEmpty() != false) {
            showEmpty()
        } else {
            showContent()
        }
    }

    override fun initArguments(bundle: Bundle) {
        duyin = bundle.getString(PARAM_PINYIN)
        sortList = bundle.getSerializable(PARAM_LIST) as List<PinYinSortBean.SortlistBean.ListBean>?
    }

    /**
     * Only the loading and empty views exist here; isError is not used.
     */
    override fun changeState(isLoading: Boolean, isEmpty: Boolean, isError: Boolean) {
        loading.visibility = if (isLoading) View.VISIBLE else View.GONE
        empty.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = GridLayoutManager(activity!!, 3)
        recyclerView.setOnItemClickListener { itemView, position ->
            ARouter.getInstance()
                .build("/detail/detail_activity")
                .withString("zi", adapter.data!![position].zi)
                .navigation()
        }
        recyclerView.useDefaultLoadMore()
        recyclerView.setLoadMoreListener {
        }

        // The adapter is created here, so the click listener above only reads it once rows exist.
        adapter = PinYinRightAdapter(duyin)
        adapter.setData(sortList)
        recyclerView.adapter = adapter
    }

    private lateinit var adapter: PinYinRightAdapter

    constructor()

    // The values are also kept in the arguments, so a fragment the system recreates reads them back.
    constructor(duyin: String, sortList: List<PinYinSortBean.SortlistBean.ListBean>?) {
        this.duyin = duyin
        this.sortList = sortList
    }

    var duyin: String? = null
    private var sortList: List<PinYinSortBean.SortlistBean.ListBean>? = null

    companion object {
        fun newInstance(
            pinyin: String,
            sortList: List<PinYinSortBean.SortlistBean.ListBean>?
        ): PinyinRightChildFragment {
            return PinyinRightChildFragment(pinyin, sortList).apply {
                arguments = Bundle().apply {
                    putString(PARAM_PINYIN, pinyin)
                    // The list is copied into an ArrayList so that putSerializable gets a
                    // Serializable value; a null list is stored as null.
                    putSerializable(PARAM_LIST, sortList?.let { ArrayList(it) })
                }
            }
        }
    }
}
