/*
 * Wraps two asynchronous word lookups in ZiDianModel and hands each result to the caller as a new
 * MutableLiveData. Because every call builds its own LiveData, repeated calls never share state.
 * Each observer receives one value per call: either the server result or a failure result built
 * here. Failures are turned into the normal result type, with code -2152 and the exception
 * message, so callers check the code instead of catching exceptions.
 */
package com.fenritec.detail.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenritec.common.api.entry.JiSuResult
import com.fenritec.common.api.entry.QueryBean
import com.fenritec.common.api.entry.Result
import com.fenritec.common.api.entry.WordBean
import com.fenritec.common.api.model.ZiDianModel
import com.fenritec.common.callback.RspListener
import com.fenritec.common.utils.ZDLog

private const val TAG = "DetailViewModel"
class DetailViewModel : ViewModel() {
    /**
     * 查询字的详情，失败时返回带错误码的结果
     */
    fun getDetail(lifecycleOwner: LifecycleOwner, word: String): MutableLiveData<Result<QueryBean>> {
        // The callbacks assign with value, which LiveData only allows on the main thread, so the
        // listener must be called back there.
        val detailLiveData = MutableLiveData<Result<QueryBean>>()
        ZiDianModel.query(lifecycleOwner, word, object : RspListener<Result<QueryBean>> {

            override fun onComplete(result: Result<QueryBean>) {
                detailLiveData.value = result
            }

            override fun onFail(e: Throwable) {
                val result = Result<QueryBean>()
                // The failure marker goes in error_code on Result. getWord puts the same -2152 in
                // status on JiSuResult instead.
                result.error_code = -2152
                result.reason = e.message
                detailLiveData.value = result
                ZDLog.e(TAG, e.message, e)
            }

        })
        return detailLiveData
    }

    /**
     * 查询字的释义，失败时返回带错误码的结果
     */
    fun getWord(lifecycleOwner: LifecycleOwner, word: String): MutableLiveData<JiSuResult<WordBean>> {
        val wordLiveData = MutableLiveData<JiSuResult<WordBean>>()
        ZiDianModel.word(lifecycleOwner, word, object : RspListener<JiSuResult<WordBean>> {

            override fun onComplete(result: JiSuResult<WordBean>) {
                wordLiveData.value = result
            }

            override fun onFail(e: Throwable) {
                val result = JiSuResult<WordBean>()
                result.status = -2152
                result.msg = e.message
                wordLiveData.value = result
                ZDLog.e(TAG, e.message, e)
            }

        })
        return wordLiveData
    }

}
