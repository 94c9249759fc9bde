/*
 * Hands each query to a new DetailViewModel and returns whatever its getDetail gives for the word
 * and the lifecycle owner.
 */
package com.fenritec.search.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.fenritec.detail.viewmodel.DetailViewModel

/**
 * 单字查询, 与详情页的查询相同
 */
class SearchResultViewModel : ViewModel() {
    fun requestQueryBeans(lifecycleOwner: LifecycleOwner, word: String) =
        DetailViewModel().getDetail(lifecycleOwner, word)
}
