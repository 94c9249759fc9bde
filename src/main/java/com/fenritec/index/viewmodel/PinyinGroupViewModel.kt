/*
 * Fetches the pinyin list through ZiDianModel and republishes it as pinyin_key sections built by
 * Util.pinyinTransform, copying error_code and reason across. On failure it publishes a Result
 * with error code -2152 and the throwable's message, and logs the error.
 */
package com.fenritec.index.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenritec.common.api.entry.PinYinBean
import com.fenritec.common.api.entry.Result
import com.fenritec.common.api.model.ZiDianModel
import com.fenritec.common.callback.RspListener
import com.fenritec.common.utils.ZDLog
import com.fenritec.index.entry.PinyinIndexBean
import com.fenritec.index.utils.Util

class PinyinGroupViewModel : ViewModel() {
    private var mPinYinListLiveData: MutableLiveData<Result<List<PinyinIndexBean>>>? = null

    /**
     * Reuses one lazily created LiveData, so repeated calls each issue a new request and post
     * their result to the same observers.
     */
    fun requestPinYinList(lifecycleOwner: LifecycleOwner): MutableLiveData<Result<List<PinyinIndexBean>>> {
        if (mPinYinListLiveData == null) {
            mPinYinListLiveData = MutableLiveData()
        }

        ZiDianModel.requestPinYinList(lifecycleOwner, object : RspListener<Result<List<PinYinBean>>> {
            override fun onComplete(listResult: Result<List<PinYinBean>>) {
                val indexResult = Result<List<PinyinIndexBean>>()
                indexResult.error_code = listResult.error_code
                indexResult.reason = listResult.reason
                // A null or empty result list is published as an empty section list, not as null.
                indexResult.result = Util.pinyinTransform(listResult.result)

                mPinYinListLiveData!!.value = indexResult
            }

            override fun onFail(t: Throwable) {
                val indexResult = Result<List<PinyinIndexBean>>()
                indexResult.error_code = -2152
                indexResult.reason = t.message

                mPinYinListLiveData!!.value = indexResult

                ZDLog.e(TAG, t.message, t)
            }
        })

        return mPinYinListLiveData!!
    }

    companion object {
        private const val TAG = "PinyinGroupViewModel"
    }
}
