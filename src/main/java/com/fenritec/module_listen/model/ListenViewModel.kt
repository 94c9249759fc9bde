/*
 * Looks up a word through ZiDianModel and hands the outcome to the UI as LiveData. Failures become
 * a Result that carries an error code and message, so observers deal with only one type.
 */
package com.fenritec.module_listen.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenritec.common.api.entry.QueryBean
import com.fenritec.common.api.entry.Result
import com.fenritec.common.api.model.ZiDianModel
import com.fenritec.common.callback.RspListener
import com.fenritec.common.utils.ZDLog

class ListenViewModel : ViewModel() {
    val TAG by lazy { javaClass.simpleName }

    /**
     * Each call makes a new LiveData, so callers must observe the instance this call returns; an
     * earlier one never gets later results.
     */
    fun getListenDetail(lifecycleOwner: LifecycleOwner, word:String): MutableLiveData<Result<QueryBean>> {
        val data = MutableLiveData<Result<QueryBean>>()
        ZiDianModel.query(lifecycleOwner,word, object : RspListener<Result<QueryBean>> {
            override fun onComplete(t: Result<QueryBean>) {
                data.setValue(t)
            }

            override fun onFail(t: Throwable) {
                val result = Result<QueryBean>()
                result.setError_code(-2152)
                result.setReason(t.message)
                data.setValue(result)

                ZDLog.e(TAG, t.message, t)
            }

        })
        return data

    }

}
