/*
 * Mutable holder for a status, a message and an optional nested result that carries a list of
 * explanation items; every field starts at null or zero, so an instance can be created empty and
 * filled field by field.
 */
package com.fenritec.common.api.entry

class Test {

    var status: Int = 0
    var msg: String? = null
    var result: ResultBean? = null

    class ResultBean {
        var name: String? = null
        var bihua: Int = 0
        var bushou: String? = null
        var jiegou: String? = null
        var bishun: String? = null
        var wubi: String? = null
        var pinyin: String? = null
        var gif: String? = null
        var shareURL: String? = null
        var english: List<String>? = null
        var explain: List<ExplainBean>? = null

        class ExplainBean {
            var content: String? = null
            var pinyin: String? = null
        }
    }
}
