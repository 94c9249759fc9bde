package com.fenritec.index.fragments

/**
 * Keys for a bundle of this fragment; the fragment itself does not read them.
 */
private const val PARAM_LIST = "pinyin_list"
private const val PARAM_PINYIN = "pinyin"
