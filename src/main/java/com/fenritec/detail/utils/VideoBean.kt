package com.fenritec.detail.utils

import com.fenritec.index.jsonbean.CFileNameList

/**
 * albumVideo.json 的结构与索引页的 CFileNameList 相同
 */
typealias VideoBean = CFileNameList
