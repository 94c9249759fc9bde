/*
 * Fetches ad configuration and voice-button status from the ad-config service. Each public call
 * gets the service, runs its Observable on the IO scheduler with delivery on the Android main
 * thread, then subscribes once. A success goes to the RspListener's onComplete and any error goes
 * to onFail.
 */
package com.fenritec.common.api.model

import com.fenritec.common.api.ApiImpAdconfig
import com.fenritec.common.api.entry.ResultTemplate
import com.fenritec.common.api.entry.TAdConfig
import com.fenritec.common.api.entry.VoiceButtonConfig
import com.fenritec.common.api.service.AdconfigService
import com.fenritec.common.callback.RspListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object AdconfigModel {

    // Runs the request on the IO scheduler and delivers results on the main thread.
    private fun <T> backgroundToMain(observable: Observable<T>): Observable<T>{
       return observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The subscription starts at once and is not returned to the caller, so the listener fires
     * whenever the response or error arrives.
     */
    fun getAdConfig(appid: String,platform: String, listener: RspListener<ResultTemplate<TAdConfig>>) {
        backgroundToMain(ApiImpAdconfig.getInstance().getService(AdconfigService::class.java).getAdConfig(appid,platform))
            .subscribe(
                { t -> listener.onComplete(t) }
            ) { t -> listener.onFail(t) }
    }

    fun getVoiceButtonStatus(appid: String,
                             apppackage:String, version: String,listener: RspListener<ResultTemplate<VoiceButtonConfig>>){

        backgroundToMain(ApiImpAdconfig.getInstance().getService(AdconfigService::class.java).getVoiceButtonStatus(appid,
            apppackage,version))
            .subscribe(
                { t -> listener.onComplete(t) }
            ) { t -> listener.onFail(t) }
    }
}
