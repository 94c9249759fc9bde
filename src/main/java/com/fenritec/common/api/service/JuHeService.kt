/*
 * Declares the Retrofit endpoints for dictionary lookups by pinyin, radical, character and id,
 * plus configuration, ad settings, cache clearing and reporting. Each method returns an Observable
 * that sends its request on subscription. Lookups use the Result wrapper, the config call uses
 * Result2 and the last three calls use ResultV3. The paths start with a slash, so they resolve
 * from the host root.
 */
package com.fenritec.common.api.service

import com.fenritec.common.api.entry.BuShouBean
import com.fenritec.common.api.entry.ConfigBean
import com.fenritec.common.api.entry.PinYinBean
import com.fenritec.common.api.entry.PinYinSortBean
import com.fenritec.common.api.entry.QueryBean
import com.fenritec.common.api.entry.QuerybsBean
import com.fenritec.common.api.entry.QueryidBean
import com.fenritec.common.api.entry.QuerypyBean
import com.fenritec.common.api.entry.Result
import com.fenritec.common.api.entry.Result2
import com.fenritec.common.api.entry.ResultV3
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 字典查询: 拼音表, 部首表, 按字/部首/拼音查字
 */
interface JuHeService {

    @GET("/api/read/zidian/config")
    fun requestConfig(@Query("channel") channel: String): Observable<Result2<ConfigBean>>

    @GET("/api/read/zidian/pinyin")
    fun requestPinYinList(@Query("type") type: Int): Observable<Result<List<PinYinBean>>>

    @GET("/api/read/zidian/bushou")
    fun requestBuShouList(@Query("type") type: Int): Observable<Result<List<BuShouBean>>>

    @GET("/api/read/zidian/query")
    fun query(@Query("type") type: Int, @Query("word") word: String): Observable<Result<QueryBean>>

    /**
     * page and pagesize select one slice of the matches; the page and totalpage returned in
     * QuerybsBean tell whether more remain.
     */
    @GET("/api/read/zidian/querybs")
    fun querybs(
            @Query("type") type: Int,
            @Query("word") word: String,
            @Query("page") page: Int,
            @Query("pagesize") pagesize: Int
    ): Observable<Result<QuerybsBean>>

    /**
     * Paged like querybs, with a pinyin syllable as the word.
     */
    @GET("/api/read/zidian/querypy")
    fun querypy(
            @Query("type") type: Int,
            @Query("word") word: String,
            @Query("page") page: Int,
            @Query("pagesize") pagesize: Int
    ): Observable<Result<QuerypyBean>>

    @GET("/api/read/zidian/queryid")
    fun queryid(@Query("type") type: Int, @Query("id") id: String): Observable<Result<QueryidBean>>

    /**
     * Returns the syllable's characters grouped by reading rather than split into pages.
     */
    @GET("/api/read/zidian/querypySort")
    fun querypySort(@Query("type") type: Int, @Query("word") word: String): Observable<Result<PinYinSortBean>>

    /**
     * adConfig, clearCache and reporter each send all of their input as one data query string.
     */
    @GET("/api/read/zidian/adConfig")
    fun adConfig(@Query("data") data: String): Observable<ResultV3<HashMap<String, String>>>

    @GET("/api/read/zidian/clearCache")
    fun clearCache(@Query("data") data: String): Observable<ResultV3<String>>

    @GET("/api/read/zidian/report")
    fun reporter(@Query("data") data: String): Observable<ResultV3<String>>
}
