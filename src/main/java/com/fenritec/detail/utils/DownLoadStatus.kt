package com.fenritec.detail.utils

/**
 * 下载的进度(0..100)与状态: "downloading", "finish", "failed"
 */
class DownLoadStatus(val progress: Int, val status: String)
