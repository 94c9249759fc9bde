/*
 * Gson model of one unit: its unitname and lessons under textlist.
 */
package com.fenritec.module_listen.jsonEntity

import com.google.gson.annotations.SerializedName

data class GUnitList(
    @SerializedName("textlist")
    val textlist: List<GClassTextlist>?,
    //单元名称
    @SerializedName("unitname")
    val unitname: String?
)
