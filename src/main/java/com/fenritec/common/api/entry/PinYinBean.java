/*
 * One syllable of the pinyin table, grouped by its first letter; only setSelected changes selected
 * after parsing, and it marks the item chosen in the list.
 */
package com.fenritec.common.api.entry;

/**
 * 拼音表的一项: 首字母 pinyin_key 与音节 pinyin; selected 是列表里的选中状态
 */
public class PinYinBean {
    private String pinyin_key;
    private String pinyin;
    private boolean selected;

    public String getPinyin_key() {
        return pinyin_key;
    }

    public String getPinyin() {
        return pinyin;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
