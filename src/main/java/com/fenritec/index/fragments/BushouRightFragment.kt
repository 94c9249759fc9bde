/*
 * Shows the characters for one bushou in a three-column grid with paged loading. newInstance
 * stores the bushou in the arguments under ARG_PARAM, and initArguments reads it back. loadData
 * fetches page 1 through ZiDianModel.querybs and replaces the list. Scrolling to the end calls
 * loadMore, which appends the next page. Both share the page field and report to the list through
 * loadMoreFinish, whose second argument says whether more pages remain. Tapping an item routes to
 * the detail screen with that item's zi.
 */
package com.fenritec.index.fragments

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.fenritec.common.api.entry.QuerybsBean
import com.fenritec.common.api.entry.Result
import com.fenritec.common.api.model.ZiDianModel
import com.fenritec.common.base.BaseFragment
import com.fenritec.common.callback.RspListener
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.common.utils.ARouterUtil
import com.fenritec.common.utils.ToastUtils
import com.fenritec.common.utils.ZDLog
import com.fenritec.index.R
import com.fenritec.index.adapters.BushouRightAdapter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.fragment_bushou_right.*

private const val ARG_PARAM = "bushow"

/**
 * A simple [Fragment] subclass.
 * Use the [BushouRightFragment.newInstance] factory method to
 * create an instance of this fragment.
 */

/**
 * 部首查字右侧内容
 */
class BushouRightFragment : BaseFragment<EmptyViewModel>() {
    private lateinit var adapter: BushouRightAdapter
    /**
     * Null if no argument was given; loadData and loadMore then return before calling querybs.
     */
    private var bushou: String? = null
    /**
     * The last page the server reported as loaded; loadData sets it back to 1.
     */
    private var page = 1

    companion object {
        @JvmStatic
        fun newInstance(bushou: String) =
            BushouRightFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM, bushou)
                }
            }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_bushou_right
    }

    override fun initArguments(bundle: Bundle) {
        bushou = bundle.getString(ARG_PARAM)
    }

    override fun setupViews() {
        setupRecyclerView()
    }

    override fun initData() {
        loadData()
    }

    override fun changeState(isLoading: Boolean, isEmpty: Boolean, isError: Boolean) {
        loading.isVisible = isLoading
        empty.isVisible = isEmpty
        error.isVisible = isError
    }

    private fun setupRecyclerView() {
        recyclerView.setLayoutManager(GridLayoutManager(activity, 3))
        // The position indexes adapter.data directly and is passed to the detail route as the "zi"
        // extra.
        recyclerView.setOnItemClickListener { view, adapterPosition ->
            ARouterUtil.go("/detail/detail_activity").withString("zi",
                adapter.data!![adapterPosition].zi).navigation()
        }
        // The default footer keeps asking for more until loadMoreFinish reports that no pages
        // remain.
        recyclerView.useDefaultLoadMore()
        recyclerView.setLoadMoreListener(object : SwipeRecyclerView.LoadMoreListener {
            override fun onLoadMore() {
                loadMore();
            }
        })
        // The adapter is assigned before any click or load-more callback can read it, which the
        // lateinit field requires.
        adapter = BushouRightAdapter();
        recyclerView.setAdapter(adapter);
    }

    private fun loadData() {
        // Resets paging so a reload always starts from the first page and replaces the list rather
        // than appending.
        page = 1
        showLoading()
        ZiDianModel.querybs(this, bushou ?: return, page, 0,
            object : RspListener<Result<QuerybsBean>> {
                override fun onComplete(t: Result<QuerybsBean>) {
                    if (t.error_code != 0) {
                        showError()
                    } else {
                        // A null or empty list, like a non-zero error_code, falls through to
                        // loadMoreFinish(false, false), which stops further loading.
                        if (t.result.list.isNullOrEmpty()) {
                            showEmpty()
                        } else {
                            showContent()

                            adapter.setData(t.result.list)
                            // page takes the server's page value. For example, page 1 of totalpage
                            // 3 leaves hasMore true, and page 3 of 3 turns it off.
                            page = t.result.page
                            recyclerView.loadMoreFinish(false,
                                page < t.result.totalpage)
                            // Returning here keeps the closing loadMoreFinish from overwriting
                            // hasMore.
                            return;
                        }
                    }

                    recyclerView.loadMoreFinish(false, false)
                }

                // A failed first load shows the error state and a toast; page stays at 1 and the
                // footer is not updated.
                override fun onFail(t: Throwable) {
                    ZDLog.e(mTag, t.message, t)
                    ToastUtils.showShort(t.message)
                    showError()
                }
            })
    }

    /**
     * Appends the next page to the adapter; called by the load-more listener.
     */
    private fun loadMore() {
        // Incremented before the request; a failed call steps it back, so the next scroll asks for
        // that page again.
        page++
        ZiDianModel.querybs(this, bushou ?: return, page, 0,
            object : RspListener<Result<QuerybsBean>> {
                override fun onComplete(t: Result<QuerybsBean>) {
                    if (t.error_code != 0) {
                        page--
                    } else {
                        if (t.result.list.isNullOrEmpty()) {
                            // An empty later page keeps the items already loaded in view.
                            showContent()
                        } else {
                            showContent()
                            adapter.addDataList(t.result.list)
                            // For example, after page 1 of 3 the request for 2 sets page to 2 with
                            // hasMore true; reaching page 3 turns it off.
                            page = t.result.page
                            recyclerView.loadMoreFinish(false,
                                page < t.result.totalpage)
                            return;
                        }
                    }

                    // Unlike loadData, hasMore stays true after an error or empty page, so
                    // scrolling can retry: the same page after an error, the next after an empty one.
                    recyclerView.loadMoreFinish(false, true)
                }

                // A thrown failure gets the same handling as a non-zero error_code: a log, a
                // toast, a step back on page and hasMore left true.
                override fun onFail(t: Throwable) {
                    ZDLog.e(mTag, t.message, t)
                    ToastUtils.showShort(t.message)
                    page--
                    recyclerView.loadMoreFinish(false, true)
                }
            })
    }
}
