/*
 * Retrofit interface exposing two endpoints as RxJava Observables wrapped in ResultTemplate: a GET
 * for ad configuration keyed by appid and platform, and a POST for voice button status keyed by
 * appid, package and version.
 */
package com.fenritec.common.api.service

import com.fenritec.common.api.entry.ResultTemplate
import com.fenritec.common.api.entry.TAdConfig
import com.fenritec.common.api.entry.VoiceButtonConfig
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AdconfigService {

    /**
     * The Cache-Control header lets a client-side HTTP cache reuse this response for up to 600
     * seconds.
     */
    @GET("/api/read/reader/config/adconfig")
    @Headers(value = ["Cache-Control: max-age=600"])
    fun getAdConfig(
            @Query("appid") appid: String,
            @Query("platform") platform: String
    ): Observable<ResultTemplate<TAdConfig>>


    /**
     * All parameters travel in the query string even though this is a POST, so no request body is
     * sent.
     */
    @POST("/api/read/voiceButton/getStatus")
    fun getVoiceButtonStatus(
            @Query("appid") appid: String,
            @Query("apppackage") apppackage: String,
            @Query("version") version: String
    ): Observable<ResultTemplate<VoiceButtonConfig>>
}
