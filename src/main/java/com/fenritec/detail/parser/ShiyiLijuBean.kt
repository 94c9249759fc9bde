/*
 * One sense of an entry: definition text and example lines, filled by XiangJieParser.
 */
package com.fenritec.detail.parser

import java.io.Serializable

//释义例句
class ShiyiLijuBean : Serializable {
    var shiyi: String = ""//释义

    var liju: String = ""//例句

    override fun toString(): String {
        return "ShiyiLijuBean(shiyi='$shiyi', liju='$liju')"
    }

}
