/*
 * Fetches the radical list through ZiDianModel and republishes it as sections grouped by bihua,
 * built by Util.bushouTransform and wrapped in the same Result shape. On failure it publishes a
 * Result with error code -2152 and the throwable's message, and logs the error.
 */
package com.fenritec.index.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenritec.common.api.entry.BuShouBean
import com.fenritec.common.api.entry.Result
import com.fenritec.common.api.model.ZiDianModel
import com.fenritec.common.callback.RspListener
import com.fenritec.common.utils.ZDLog
import com.fenritec.index.entry.BuShouIndexBean
import com.fenritec.index.utils.Util

private const val TAG = "BushouGroupViewModel"

class BushouGroupViewModel : ViewModel() {

    /**
     * Created lazily on the first request and then reused, so every later request posts to the
     * LiveData that observers already hold.
     */
    private var mBushouListLiveData: MutableLiveData<Result<List<BuShouIndexBean>>>? = null

    /**
     * Each call starts a new request and returns at once; the data arrives later through the
     * listener, not in the returned value.
     */
    fun requestBushouList(lifecycleOwner: LifecycleOwner): MutableLiveData<Result<List<BuShouIndexBean>>> {
        if (mBushouListLiveData == null) {
            mBushouListLiveData = MutableLiveData()
        }

        ZiDianModel.requestBuShouList(lifecycleOwner, object : RspListener<Result<List<BuShouBean>>> {
            override fun onComplete(t: Result<List<BuShouBean>>) {
                val indexResult = Result<List<BuShouIndexBean>>()
                indexResult.error_code = t.error_code
                indexResult.reason = t.reason
                indexResult.result = Util.bushouTransform(t.result)

                mBushouListLiveData?.value = indexResult
            }

            override fun onFail(t: Throwable) {
                val indexResult = Result<List<BuShouIndexBean>>()
                indexResult.error_code = -2152
                indexResult.reason = t.message

                mBushouListLiveData!!.value = indexResult

                ZDLog.e(TAG, t.message, t)
            }
        })

        return mBushouListLiveData!!
    }
}
