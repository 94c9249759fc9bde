package com.fenritec.common.base

/**
 * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
 */
const val RE_SHOW_AD_TIME = 5 *60*1000
