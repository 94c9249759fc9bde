/*
 * Gson model of one book: its bookname and units under unitlist.
 */
package com.fenritec.module_listen.jsonEntity

import com.google.gson.annotations.SerializedName

data class GDataList(
    //名称
    @SerializedName("bookname")
    val bookname: String?,
    @SerializedName("unitlist")
    val unitlist: List<GUnitList>?
)
