/*
 * Holds the single MutableLiveData through which DownloadListener publishes download status.
 */
package com.fenritec.detail.utils;

import androidx.lifecycle.MutableLiveData;

public class StatusLiveData {

    public MutableLiveData<DownLoadStatus> status;

    public StatusLiveData() {
        status = new MutableLiveData<>();
    }
}
