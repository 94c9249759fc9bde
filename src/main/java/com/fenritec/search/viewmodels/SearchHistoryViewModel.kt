/*
 * Each read of searchHistory queries HistoryBean rows through LitePal with no conditions and wraps
 * them, highest time first, in a new MutableLiveData.
 */
package com.fenritec.search.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenritec.common.api.entry.HistoryBean
import org.litepal.LitePal

/**
 * 搜索历史, 最近的在前; 每次读取都重新查询, 清空后再观察即得到空列表
 */
class SearchHistoryViewModel : ViewModel() {
    val searchHistory: LiveData<List<HistoryBean>?>
        get() = MutableLiveData(LitePal.where().find(HistoryBean::class.java).sortedByDescending { it.time })
}
