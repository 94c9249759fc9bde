/*
 * Wraps one pinyin-and-page query in LiveData. Each call creates a fresh MutableLiveData, starts
 * ZiDianModel.querypy with a listener, and returns the LiveData before any result arrives. Success
 * and failure both end by setting a single Result value, so observers only need to check
 * error_code.
 */
package com.fenritec.search.fragments

import android.content.ContentValues.TAG
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenritec.common.api.entry.QuerypyBean
import com.fenritec.common.api.entry.Result
import com.fenritec.common.api.model.ZiDianModel
import com.fenritec.common.callback.RspListener
import com.fenritec.common.utils.ToastUtils
import com.fenritec.common.utils.ZDLog

class SearchCharResultViewModel : ViewModel() {

    fun requestQueryBeans(lifecycleOwner: LifecycleOwner, pinyin: String, page: Int) =
        MutableLiveData<Result<QuerypyBean>>().apply {
            ZiDianModel.querypy(lifecycleOwner, pinyin, page, listener = object :
                RspListener<Result<QuerypyBean>> {
                override fun onComplete(t: Result<QuerypyBean>) {
                    // A non-zero error_code is still published as the value, after the toast and
                    // the log.
                    if (t.error_code != 0) {
                        ToastUtils.showShort(t.reason)
                        ZDLog.e(TAG, "query failed! reason :${t.reason}")
                    }
                    // setValue is the LiveData setter that must run on the main thread.
                    value = t
                }

                // A thrown failure becomes a Result with a non-zero error_code, which sends
                // SearchCharResultFragment into its showError branch.
                override fun onFail(t: Throwable) {
                    ToastUtils.showShort(t.message)
                    ZDLog.e(TAG, t.message, t)
                    // request failure is reported as a result with a local error code
                    value = Result<QuerypyBean>().apply {
                        error_code = -2152
                        reason = t.message
                    }
                }
            })
        }
}
