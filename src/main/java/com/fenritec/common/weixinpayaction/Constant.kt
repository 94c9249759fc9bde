/*
 * Groups three action name strings that mark how a payment ended: success, cancellation or error.
 */
package com.fenritec.common.weixinpayaction

object Constant {

    object WXPay {
        const val SUCCESS_ACTION = "com.fenritec.reading.wxapi.pay_success"
        const val CANCEL_ACTION = "com.fenritec.reading.wxapi.pay_cancel"
        const val ERROR_ACTION = "com.fenritec.reading.wxapi.pay_error"
    }
}
