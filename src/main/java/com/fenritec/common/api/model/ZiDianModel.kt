/*
 * ZiDianModel is a stateless singleton that turns calls on the JuHeService and JiSuService
 * interfaces from ApiImp into RxJava subscriptions. Each method builds the service observable and
 * routes it through RxUtil.backgroundToMain or explicit io/main-thread schedulers. Every method
 * except requestConfig also converts the chain with RxUtil.bindLifecycle for the given
 * LifecycleOwner. It then subscribes, passing each emitted result to listener.onComplete and any
 * error to listener.onFail. The only shared state touched is ApiImp.CONNECT_TIME, which
 * requestConfig writes after subscribing.
 */
package com.fenritec.common.api.model

import androidx.lifecycle.LifecycleOwner

import com.fenritec.common.api.ApiImp
import com.fenritec.common.api.entry.BuShouBean
import com.fenritec.common.api.entry.CizuBean
import com.fenritec.common.api.entry.ConfigBean
import com.fenritec.common.api.entry.IdiomDetailBean
import com.fenritec.common.api.entry.JiSuResult
import com.fenritec.common.api.entry.PinYinBean
import com.fenritec.common.api.entry.PinYinSortBean
import com.fenritec.common.api.entry.QueryBean
import com.fenritec.common.api.entry.QuerybsBean
import com.fenritec.common.api.entry.QueryidBean
import com.fenritec.common.api.entry.QuerypyBean
import com.fenritec.common.api.entry.Result
import com.fenritec.common.api.entry.Result2
import com.fenritec.common.api.entry.ResultV3
import com.fenritec.common.api.entry.WordBean
import com.fenritec.common.api.service.JiSuService
import com.fenritec.common.api.service.JuHeService
import com.fenritec.common.callback.RspListener
import com.fenritec.common.utils.RxUtil
import com.fenritec.common.utils.ZDLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

object ZiDianModel {
    /**
     * Unlike the other methods, this one takes no LifecycleOwner, so nothing here ties the
     * subscription to a caller's lifecycle. The result comes back wrapped in Result2 rather than
     * Result.
     */
    fun requestConfig(channel: String, listener: RspListener<Result2<ConfigBean>>) {
        val observable = RxUtil.backgroundToMain(
                ApiImp.getInstance().getService(JuHeService::class.java)
                        .requestConfig(channel)
        )
        observable.subscribe({
            listener.onComplete(it)
        }, {
            listener.onFail(it)
        })
        // This runs as soon as subscribe returns, whether the config request later succeeds or
        // fails. So the new value applies only to whatever reads ApiImp.CONNECT_TIME afterwards,
        // not to the request just started.
        ApiImp.CONNECT_TIME=20
    }

    /**
     * This is the pattern most later methods follow. The service observable passes through
     * RxUtil.backgroundToMain, then the `as` converter from RxUtil.bindLifecycle(lifecycleOwner),
     * and only then is subscribed. Success and failure are forwarded unchanged to the listener.
     */
    fun requestPinYinList(lifecycleOwner: LifecycleOwner, listener: RspListener<Result<List<PinYinBean>>>) {
        val proxy = RxUtil.backgroundToMain(
                ApiImp.getInstance()
                        .getService(JuHeService::class.java)
                        .requestPinYinList(4)
        ).`as`(RxUtil.bindLifecycle(lifecycleOwner))
        proxy.subscribe({
            listener.onComplete(it)
        }, {
            listener.onFail(it)
        })
    }

    /**
     * Identical flow to requestPinYinList. Only the JuHeService method and the list element type
     * differ, and the same fixed first argument 4 is passed.
     */
    fun requestBuShouList(lifecycleOwner: LifecycleOwner, listener: RspListener<com.fenritec.common.api.entry.Result<List<BuShouBean>>>) {
        val proxy = RxUtil.backgroundToMain(
                ApiImp.getInstance()
                        .getService(JuHeService::class.java)
                        .requestBuShouList(4)
        ).`as`(RxUtil.bindLifecycle(lifecycleOwner))
        proxy.subscribe({
            listener.onComplete(it)
        }, {
            listener.onFail(it)
        })
    }

    /**
     * The word string is sent as given, with the fixed first argument 4. No trimming or empty
     * check happens here, so an empty word still triggers a request.
     */
    fun query(lifecycleOwner: LifecycleOwner, word: String, listener: RspListener<com.fenritec.common.api.entry.Result<QueryBean>>) {
        val proxy = RxUtil.backgroundToMain(
                ApiImp.getInstance()
                        .getService(JuHeService::class.java)
                        .query(4, word)
        ).`as`(RxUtil.bindLifecycle(lifecycleOwner))
        proxy.subscribe({
            listener.onComplete(it)
        }, {
            listener.onFail(it)
        })
    }

    /**
     * pagesize defaults to 50, but it sits before the non-default listener. To keep the default, a
     * caller must name the listener, e.g. querybs(owner, w, 2, listener = l), which requests page
     * 2 with pagesize 50.
     */
    fun querybs(lifecycleOwner: LifecycleOwner, word: String,page:Int,pagesize:Int=50, listener: RspListener<com.fenritec.common.api.entry.Result<QuerybsBean>>) {
        val proxy = RxUtil.backgroundToMain(
                ApiImp.getInstance()
                        .getService(JuHeService::class.java)
                        .querybs(4, word,page,pagesize)
        ).`as`(RxUtil.bindLifecycle(lifecycleOwner))
        proxy.subscribe({
            listener.onComplete(it)
        }, {
            listener.onFail(it)
        })
    }

    /**
     * Both paging values have defaults. So querypy(owner, "a", listener = l) sends page 1 with
     * pagesize 50, while querypy(owner, "a", 3, listener = l) sends page 3 with pagesize 50.
     */
    fun querypy(lifecycleOwner: LifecycleOwner, pinyin: String,page:Int=1,pagesize:Int=50, listener: RspListener<Result<QuerypyBean>>) {
        val proxy = RxUtil.backgroundToMain(
                ApiImp.getInstance()
                        .getService(JuHeService::class.java)
                        .querypy(4, pinyin, page,pagesize)
        ).`as`(RxUtil.bindLifecycle(lifecycleOwner))
        proxy.subscribe({
            listener.onComplete(it)
        }, {
            listener.onFail(it)
        })
    }

    /**
     * The id is forwarded as a String with the fixed first argument 4, and the QueryidBean result
     * is delivered inside Result.
     */
    fun queryid(lifecycleOwner: LifecycleOwner, id: String, listener: RspListener<Result<QueryidBean>>) {
        val proxy = RxUtil.backgroundToMain(
                ApiImp.getInstance()
                        .getService(JuHeService::class.java)
                        .queryid(4, id)
        ).`as`(RxUtil.bindLifecycle(lifecycleOwner))
        proxy.subscribe({
            listener.onComplete(it)
        }, {
            listener.onFail(it)
        })
    }

    /**
     * From here on, the scheduling is spelled out directly: subscribeOn(Schedulers.io()) for the
     * request and observeOn(AndroidSchedulers.mainThread()) for the callbacks, instead of
     * RxUtil.backgroundToMain. This call targets JiSuService with first argument 2, and its result
     * is wrapped in JiSuResult.
     */
    fun word(lifecycleOwner: LifecycleOwner, word: String, listener: RspListener<JiSuResult<WordBean>>) {
        val proxy=ApiImp.getInstance().getService(JiSuService::class.java)
                .word(2,word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxUtil.bindLifecycle(lifecycleOwner))
        proxy.subscribe( {
            listener.onComplete(it)
        }, {
            listener.onFail(it)
        })
    }

    /**
     * Goes to JuHeService like the earlier query methods, but passes 2 as the first argument
     * instead of 4.
     */
    fun querypySort(lifecycleOwner: LifecycleOwner, word: String, listener: RspListener<Result<PinYinSortBean>>) {
        val proxy=ApiImp.getInstance().getService(JuHeService::class.java)
                .querypySort(2,word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxUtil.bindLifecycle(lifecycleOwner))
        proxy.subscribe({
            listener.onComplete(it)
        }, {
            listener.onFail(it)
        })
    }

    /**
     * The JiSuService call takes only the word, with no leading numeric argument. The same applies
     * to idiom, loadCihuifenlei, loadZiyuanjieshuo and getIdiomList below.
     */
    fun cizu(lifecycleOwner: LifecycleOwner, word: String, listener: RspListener<JiSuResult<CizuBean>>) {
        val proxy=ApiImp.getInstance().getService(JiSuService::class.java)
                .ciZu(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxUtil.bindLifecycle(lifecycleOwner))
        proxy.subscribe({
            listener.onComplete(it)
        }, {
            listener.onFail(it)
        })
    }

    fun idiom(lifecycleOwner: LifecycleOwner, word: String, listener: RspListener<JiSuResult<IdiomDetailBean>>) {
        val proxy=ApiImp.getInstance().getService(JiSuService::class.java)
                .idiom(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxUtil.bindLifecycle(lifecycleOwner))
        proxy.subscribe({
            listener.onComplete(it)
        }, {
            listener.onFail(it)
        })
    }
    /**
     * The listener receives the raw OkHttp ResponseBody rather than a parsed bean. The listener is
     * therefore responsible for reading and closing the body; this method does neither.
     */
    fun loadCihuifenlei(lifecycleOwner: LifecycleOwner, word: String, listener: RspListener<ResponseBody>) {
        val proxy=ApiImp.getInstance().getService(JiSuService::class.java)
                .loadCihuifenlei(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxUtil.bindLifecycle(lifecycleOwner))
        proxy.subscribe({
            listener.onComplete(it)
        }, {
            listener.onFail(it)
        })
    }

    /**
     * Same raw ResponseBody delivery as loadCihuifenlei, with the same duty on the listener to
     * read and close the body.
     */
    fun loadZiyuanjieshuo(lifecycleOwner: LifecycleOwner, word: String, listener: RspListener<ResponseBody>) {
        val proxy=ApiImp.getInstance().getService(JiSuService::class.java)
                .loadZiYuanJieShuo(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxUtil.bindLifecycle(lifecycleOwner))
        proxy.subscribe({
            listener.onComplete(it)
        }, {
            listener.onFail(it)
        })
    }

    /**
     * The result reaches the listener as a bare List<String>, with no Result or JiSuResult wrapper
     * around it.
     */
    fun getIdiomList(lifecycleOwner: LifecycleOwner, word: String, listener: RspListener<List<String>>) {
        val proxy=ApiImp.getInstance().getService(JiSuService::class.java)
                .idiomList(word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxUtil.bindLifecycle(lifecycleOwner))
        proxy.subscribe({
            listener.onComplete(it)
        }, {
            listener.onFail(it)
        })
    }

    /**
     * The data string is passed unchanged to adConfig. The answer comes back as a ResultV3 holding
     * a String-to-String HashMap.
     */
    fun getAdConfig(lifecycleOwner: LifecycleOwner,data:String, listener: RspListener<ResultV3<HashMap<String, String>>>) {
        val proxy=ApiImp.getInstance().getService(JuHeService::class.java)
                .adConfig(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxUtil.bindLifecycle(lifecycleOwner))
        proxy.subscribe({
            listener.onComplete(it)
        }, {
            listener.onFail(it)
        })
    }

    /**
     * data is forwarded to clearCache without any change; whatever the service returns is passed
     * through as ResultV3<String>.
     */
    fun getCacheClear(lifecycleOwner: LifecycleOwner,data:String, listener: RspListener<ResultV3<String>>) {
        val proxy=ApiImp.getInstance().getService(JuHeService::class.java)
                .clearCache(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxUtil.bindLifecycle(lifecycleOwner))
        proxy.subscribe({
            listener.onComplete(it)
        }, {
            listener.onFail(it)
        })
    }

    /**
     * Private, so the only way in is report_log. Here the result arrives on the main thread after
     * lifecycle binding, like the public methods above.
     */
    private fun report(lifecycleOwner: LifecycleOwner,data:String, listener: RspListener<ResultV3<String>>) {
        val proxy=ApiImp.getInstance().getService(JuHeService::class.java)
                .reporter(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxUtil.bindLifecycle(lifecycleOwner))
        proxy.subscribe({
            listener.onComplete(it)
        }, {
            listener.onFail(it)
        })
    }

     /**
      * Fire-and-forget wrapper around report that supplies its own listener. The caller gets no
      * callback, and neither the response content nor the error details are kept.
      */
     fun report_log(lifecycleOwner: LifecycleOwner,data: String){
         report(lifecycleOwner,data,object :RspListener<ResultV3<String>>{
             // Only a fixed tag and message are logged; the ResultV3 contents are ignored.
             override fun onComplete(t: ResultV3<String>) {
                 ZDLog.d("report_log","onComplete")
             }

             // The Throwable is dropped, so the failure cause is not written to the log.
             override fun onFail(t: Throwable) {
                 ZDLog.d("report_log","onFail")
             }

         })
    }
}
