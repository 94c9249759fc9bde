/*
 * Shows a paged list of results for one pinyin string. newInstance stores the string in the
 * arguments bundle, initArguments reads it back, setupViews wires the list and its load-more
 * footer, and initData fetches page 1 through the view model. Each load-more event runs loadMore,
 * which asks for the next page and appends it. Both fetch paths end with loadMoreFinish, whose
 * second argument is true only while the returned page is below totalpage, so it decides whether
 * the list keeps offering more. changeState turns three flags into the visibility of the loading,
 * empty and error views.
 */
package com.fenritec.search.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenritec.common.base.BaseFragment
import com.fenritec.search.R
import com.fenritec.search.adapters.SearchCharResultAdapter
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class SearchCharResultFragment : BaseFragment<SearchCharResultViewModel>() {


    /**
     * One adapter holds every loaded page: initData replaces its data and loadMore appends to it.
     */
    private var adapter = SearchCharResultAdapter()
    /**
     * Null when the argument is missing, in which case initData and loadMore return before any
     * request.
     */
    private var pinyin: String? = null
    /**
     * 1-based page number, reset to 1 by initData and increased before each loadMore request.
     */
    private var page: Int = 1
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_search_char_result
    }

    override fun initArguments(bundle: Bundle) {
        pinyin = bundle.getString(PARAM)
    }

    override fun setupViews() {
        // The check guards the context!! used for the divider below.
        if (context != null) {
            requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView)
                .layoutManager = LinearLayoutManager(context)
            requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView)
                .addItemDecoration(
                    DividerItemDecoration(
                        context!!,
                        DividerItemDecoration.VERTICAL
                    )
                )
        }
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).useDefaultLoadMore()
        // The list's load-more event is routed to loadMore, which requests page + 1.
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).setLoadMoreListener {
            loadMore()
        }
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun initData() {
        page = 1
        // Each call returns a new LiveData, observed with this fragment as owner.
        mViewModel!!.requestQueryBeans(this, pinyin ?: return, page).observe(this) {
            if (it.error_code != 0) {
                showError()
            } else if (it.result?.list.isNullOrEmpty()) {
                showEmpty()
            } else {
                showContent()
                adapter.setData(it.result?.list)
                // With page 2 of totalpage 3 the second argument is true and load-more stays open;
                // with page 3 of 3 it is false and loading stops.
                requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).loadMoreFinish(
                    false,
                    it.result.page < it.result.totalpage
                )

                // Returning here skips the loadMoreFinish(false, false) below, which only the
                // error and empty branches reach.
                return@observe
            }
            // On an error or an empty page, load-more is closed.
            requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView)
                .loadMoreFinish(false, false)
        }
    }

    private fun loadMore() {
        page++
        mViewModel!!.requestQueryBeans(this, pinyin?: return, page).observe(this) {
            if (it.error_code != 0) {
                showError()
            } else if (it.result?.list.isNullOrEmpty()) {
                showEmpty()
            } else {
                showContent()
                // Appends the new page instead of replacing the list, so earlier pages stay
                // visible.
                adapter.addDataList(it.result.list)
                requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).loadMoreFinish(
                    false,
                    it.result.page < it.result.totalpage
                )
                return@observe
            }
            requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView)
                .loadMoreFinish(false, false)
        }
    }


    /**
     * Each overlay view is visible only while its own flag is true.
     */
    override fun changeState(isLoading: Boolean, isEmpty: Boolean, isError: Boolean) {
        requireView().findViewById<View>(R.id.loading).visibility =
            if (isLoading) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.empty).visibility =
            if (isEmpty) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.error).visibility =
            if (isError) View.VISIBLE else View.GONE
    }

    companion object {


        /**
         * Bundle key shared by newInstance and initArguments.
         */
        private const val PARAM = "chars"

        /**
         * @return A new instance of fragment SearchCharResultFragment.
         */
        fun newInstance(pinyin: String): SearchCharResultFragment {
            // The value travels in the arguments bundle, which Android restores when the fragment
            // is recreated.
            val fragment = SearchCharResultFragment()
            val args = Bundle()
            args.putString(PARAM, pinyin)
            fragment.arguments = args
            return fragment
        }
    }
}
