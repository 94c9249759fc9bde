/*
 * Creates and queries payment orders by posting JSON bodies, along with a caller-supplied token,
 * to the pay service. Each call builds a JSONObject, wraps it as a UTF-8 JSON RequestBody, runs
 * the request on the IO scheduler with results on the main thread, and forwards success to the
 * RspListener's onComplete. A failure is first sent to the analytics agent's reportError, tagged
 * with the operation name, and then passed to onFail. Both calls return the Disposable, so callers
 * can cancel a pending request.
 */
package com.fenritec.common.api.model

import com.fenritec.common.api.PayImp
import com.fenritec.common.api.entry.OrderBean
import com.fenritec.common.api.service.PayResult
import com.fenritec.common.api.service.PayService
import com.fenritec.common.base.BaseApplication
import com.fenritec.common.callback.RspListener
import com.fenritec.common.utils.NetworkUtils
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

object PayModel {


    fun createOrder(productid: String, price: Int, productdetail: String, token:String,listener: RspListener<PayResult<OrderBean>>): Disposable {
        // Price is sent as a string, so 990 becomes "990". The client IP comes from
        // NetworkUtils.getIPAddress called with true, and apppackage is a fixed value.
        val json = JSONObject()
            .put("productid", productid)
            .put("price", price.toString())
            .put("clientip", NetworkUtils.getIPAddress(true))
            .put("productdetail", productdetail)
            .put("apppackage", "com.fenritec.ZiDian")
            .toString()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json)
        return backgroundToMain(PayImp.getInstance().getService(PayService::class.java).createOrder(token,body))
                .subscribe({ t -> listener.onComplete(t) }
                ) { t ->
                    MobclickAgent.reportError(BaseApplication.getContext(), "createOrder fail: $t")
                    listener.onFail(t)
                }
    }


    /**
     * The query body carries the order id, a fixed appid and the merchant id, while the token is
     * passed to the service call separately.
     */
    fun queryOrder(payOrderId: String,mchid: String, token:String,listener: RspListener<PayResult<String>>): Disposable {
        val json = JSONObject()
            .put("orderid", payOrderId)
            .put("appid", "YOUR_WECHAT_APP_ID")
            .put("mchid", mchid)
            .toString()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json)
        return backgroundToMain(PayImp.getInstance().getService(PayService::class.java).queryOrder(token,body))
            .subscribe({ t -> listener.onComplete(t) }
            ) { t ->
                MobclickAgent.reportError(BaseApplication.getContext(), "queryOrder fail: $t")
                listener.onFail(t)
            }
    }

    // Runs the request on the IO scheduler and delivers results on the main thread.
    private fun <T> backgroundToMain(observable: Observable<T>): Observable<T>{
        return observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
