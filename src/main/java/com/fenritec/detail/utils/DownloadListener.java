/*
 * Turns FileDownloader callbacks into DownLoadStatus values posted on a shared StatusLiveData, so
 * observers see progress, completion and failure, while pending, paused and warn post nothing.
 */
package com.fenritec.detail.utils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public class DownloadListener extends FileDownloadListener {
    private StatusLiveData statusLiveData;

    public DownloadListener(StatusLiveData statusLiveData) {
        this.statusLiveData = statusLiveData;
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // A total of zero or less yields 0 instead of dividing by it; otherwise the ratio is
        // truncated, e.g. 512 of 2048 bytes gives 25.
        int percent = totalBytes <= 0 ? 0 : (int) ((float) soFarBytes / totalBytes * 100);
        // postValue may be called from any thread and delivers on the main thread, but quick
        // successive posts can merge, so observers may skip some percents.
        statusLiveData.status.postValue(new DownLoadStatus(percent, "downloading"));
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void completed(BaseDownloadTask task) {
        // The finish status carries 0, not 100, so observers must branch on the text, not the
        // number.
        statusLiveData.status.postValue(new DownLoadStatus(0, "finish"));
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        statusLiveData.status.postValue(new DownLoadStatus(0, "failed"));
    }

    @Override
    protected void warn(BaseDownloadTask task) {

    }
}
