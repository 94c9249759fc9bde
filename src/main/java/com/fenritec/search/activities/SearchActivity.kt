package com.fenritec.search.activities

import java.util.Calendar

private const val AD_BANNER_FLIP_INTERVAL_MS = 6000
private const val RE_SHOW_SEARCH_AD_TIME = 30000
private const val SEARCH_AD_CAROUSEL_START_YEAR = 2026
private const val SEARCH_AD_CAROUSEL_START_MONTH = 3 // Calendar 0-11 对应 1-12 月
private const val SEARCH_AD_CAROUSEL_START_DAY = 14

private fun isSearchAdCarouselEnabled(): Boolean {
    val cal = Calendar.getInstance()
    val y = cal.get(Calendar.YEAR)
    val m = cal.get(Calendar.MONTH)
    val d = cal.get(Calendar.DAY_OF_MONTH)
    // Compares year, then month, then day, so the carousel is on from the start day onward, judged
    // by the device's default calendar and time zone.
    return y > SEARCH_AD_CAROUSEL_START_YEAR ||
        (y == SEARCH_AD_CAROUSEL_START_YEAR && (m > SEARCH_AD_CAROUSEL_START_MONTH ||
            (m == SEARCH_AD_CAROUSEL_START_MONTH && d >= SEARCH_AD_CAROUSEL_START_DAY)))
}
