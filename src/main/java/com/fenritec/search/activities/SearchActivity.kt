/*
 * Shows one fragment at a time in the search container and swaps it each time the keyboard's
 * search action fires. History shows first, then a fragment chosen from the trimmed query. A
 * top-level check compares today's date with fixed start constants.
 */
package com.fenritec.search.activities

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.fenritec.common.base.BaseCompatActivity
import com.fenritec.common.empty.EmptyViewModel
import com.fenritec.search.R
import com.fenritec.search.fragments.SearchCharResultFragment
import com.fenritec.search.fragments.SearchHistoryFragment
import com.fenritec.search.fragments.SearchResultFragment
import java.util.Calendar

private const val AD_BANNER_FLIP_INTERVAL_MS = 6000
private const val RE_SHOW_SEARCH_AD_TIME = 30000
private const val SEARCH_AD_CAROUSEL_START_YEAR = 2026
private const val SEARCH_AD_CAROUSEL_START_MONTH = 3 // Calendar 0-11 对应 1-12 月
private const val SEARCH_AD_CAROUSEL_START_DAY = 14

/**
 * Compares the year, then the zero-based month, then the day, so it returns true from the start
 * day onward and false for any earlier date.
 */
private fun isSearchAdCarouselEnabled(): Boolean {
    val cal = Calendar.getInstance()
    val y = cal.get(Calendar.YEAR)
    val m = cal.get(Calendar.MONTH)
    val d = cal.get(Calendar.DAY_OF_MONTH)
    return y > SEARCH_AD_CAROUSEL_START_YEAR ||
        (y == SEARCH_AD_CAROUSEL_START_YEAR && (m > SEARCH_AD_CAROUSEL_START_MONTH ||
            (m == SEARCH_AD_CAROUSEL_START_MONTH && d >= SEARCH_AD_CAROUSEL_START_DAY)))
}

/**
 * 搜索页: 先显示搜索历史, 提交后汉字查单字, 字母查拼音; 空查询回到历史
 */
class SearchActivity : BaseCompatActivity<EmptyViewModel>() {
    override fun getContentLayoutId() = R.layout.search_activity

    override fun setupViews() {
        showFragment(SearchHistoryFragment.newInstance())
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { v, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            val query = v.text.toString().trim()
            showFragment(
                when {
                    // This case must come before the letter test below, because all() returns true
                    // for an empty string.
                    query.isEmpty() -> SearchHistoryFragment.newInstance()
                    // Only ASCII letters match, so "Hao" is passed on as "hao", while "hao3" or a
                    // Chinese character goes to the general result fragment.
                    query.all { it in 'a'..'z' || it in 'A'..'Z' } -> SearchCharResultFragment.newInstance(query.lowercase())
                    else -> SearchResultFragment.newInstance(query)
                }
            )
            true
        }
    }

    /**
     * Nothing is added to the back stack, so Back leaves the activity rather than restoring the
     * previous fragment.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.search_fragment_container, fragment).commit()
    }
}
