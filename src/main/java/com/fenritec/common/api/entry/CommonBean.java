/*
 * LitePal-backed record holding a single string, zi; extending LitePalSupport lets instances be
 * saved and queried through LitePal.
 */
package com.fenritec.common.api.entry;

import org.litepal.crud.LitePalSupport;

public class CommonBean extends LitePalSupport {
    private String zi;

    public CommonBean() {
    }

    public CommonBean(String zi) {
        this.zi = zi;
    }

    public String getZi() {
        return zi;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }
}
