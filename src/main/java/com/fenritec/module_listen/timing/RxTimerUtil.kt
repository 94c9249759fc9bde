/*
 * Runs one-shot delays and repeating ticks with RxJava and passes each value to an IRxNext
 * callback on the Android main thread. Both timer and interval save their subscription in the
 * shared mDisposable, so cancel stops only the one that started last. setHandler installs a
 * process-wide RxJava error handler that is separate from the timers.
 */
package com.fenritec.module_listen.timing

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException
import java.util.concurrent.TimeUnit

object RxTimerUtil {
    interface IRxNext {
        fun doNext(number:Long)
    }

    /**
     * Holds one handle at a time. Each new subscription overwrites it, and earlier ones keep
     * running with no reference kept here.
     */
    private var mDisposable: Disposable ?=null

    //毫秒后执行next操作
    fun  timer(milliseconds: Long,next: IRxNext? = null){
       // Emits a single 0L after the delay. When next is null, the timer still runs and simply
       // completes.
       var observable= Observable.timer(milliseconds,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(object : Observer<Any>{
            private var own: Disposable? = null

            override fun onComplete() {
                // Disposing after completion clears the stored handle's subscription only while it
                // is this timer's own; a timer or interval started later keeps running.
                if (mDisposable === own) cancel()
            }

            override fun onNext(t: Any) {
                next?.let {
                    it.doNext(t as Long)
                }
            }

            override fun onError(e: Throwable) {
                if (mDisposable === own) cancel()
            }

            override fun onSubscribe(d: Disposable) {
                // own keeps this subscription, so that completion or error can tell whether
                // mDisposable still points at it.
                own = d
                mDisposable = d
            }
        })
    }

    fun  interval(
        period:Long,
        milliseconds: Long,
        predicate:(Long) -> Boolean,
        times:Long,
        next:IRxNext){
        // The first argument is the initial delay and the second is the period. For example,
        // interval(0, 1000, { it < 3 }, 5, n) ticks 0, 1, 2 one second apart, and takeWhile ends
        // the stream at 3 before the limit of five from take is reached.
        Observable.interval(period,milliseconds,TimeUnit.MILLISECONDS).take(times)
            .takeWhile(predicate)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any>{
                override fun onComplete() {
                }

                override fun onNext(t: Any) {
                    next.let {
                        it.doNext(t as Long)
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onSubscribe(d: Disposable) {
                    mDisposable = d
                }
            })
    }

    fun setHandler(){
        // IO, socket and interrupt errors are printed and dropped. Null-pointer, illegal-argument
        // and illegal-state errors go to the current thread's uncaught handler. Any other type,
        // including an UndeliverableException after it is printed, passes through with no further
        // action.
        RxJavaPlugins.setErrorHandler { e ->
            if (e is UndeliverableException){
                e.printStackTrace()
            }
            if (e is IOException || e is SocketException ){
                e.printStackTrace();
                return@setErrorHandler
            }
            if (e is InterruptedException){
                e.printStackTrace();
                return@setErrorHandler
            }
            if ((e is NullPointerException) || (e is IllegalArgumentException)){
                e.printStackTrace();
                var currentThread = Thread.currentThread()
                currentThread.uncaughtExceptionHandler.uncaughtException(currentThread,e)
                return@setErrorHandler
            }
            if (e is IllegalStateException){
                e.printStackTrace();
                var currentThread = Thread.currentThread()
                currentThread.uncaughtExceptionHandler.uncaughtException(currentThread,e)
                return@setErrorHandler
            }
        }
    }

    fun cancel() {
        if (mDisposable != null){
            if (!mDisposable!!.isDisposed) {
                mDisposable!!.dispose()
            }
        }
    }

}
