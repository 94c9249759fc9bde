/*
 * Declares the two payment POST calls; each sends the token header and a RequestBody built by the
 * caller, so the caller chooses the body's content type.
 */
package com.fenritec.common.api.service

import com.fenritec.common.api.entry.OrderBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 微信支付下单与查单, token 放在请求头
 */
interface PayService {

    @POST("/api/read/pay/createOrder")
    fun createOrder(@Header("token") token: String, @Body body: RequestBody): Observable<PayResult<OrderBean>>

    @POST("/api/read/pay/queryOrder")
    fun queryOrder(@Header("token") token: String, @Body body: RequestBody): Observable<PayResult<String>>
}
