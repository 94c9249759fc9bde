/*
 * Stores a search-history row through LitePal, built from a WordBean when a character is looked
 * up; setTime lets an existing row be stamped again.
 */
package com.fenritec.common.api.entry;

import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * One looked-up character of the search history, keyed by zi; time is when it was last looked up.
 */
public class HistoryBean extends LitePalSupport {
    private String zi;
    private String pinyin;
    private String bushou;
    private int bihua;
    private String shiyi;
    private long time;

    /**
     * The empty constructor lets LitePal create instances when it reads rows.
     */
    public HistoryBean() {
    }

    public HistoryBean(WordBean word) {
        this.zi = word.getName();
        this.pinyin = word.getPinyin();
        this.bushou = word.getBushou();
        this.bihua = word.getBihua();
        List<WordBean.ExplainBean> explain = word.getExplain();
        // Only the first explanation is kept; a null or empty list leaves shiyi null.
        this.shiyi = explain == null || explain.isEmpty() ? null : explain.get(0).getContent();
        // Stamped with the current wall-clock time in milliseconds.
        this.time = System.currentTimeMillis();
    }

    public String getZi() {
        return zi;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getBushou() {
        return bushou;
    }

    public int getBihua() {
        return bihua;
    }

    public String getShiyi() {
        return shiyi;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
