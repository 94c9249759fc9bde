/*
 * LitePal-backed record with the same single string field as CommonBean, kept as a separate type
 * and so in its own table.
 */
package com.fenritec.common.api.entry;

import org.litepal.crud.LitePalSupport;

public class UnCommonBean extends LitePalSupport {
    private String zi;

    public UnCommonBean() {
    }

    public UnCommonBean(String zi) {
        this.zi = zi;
    }

    public String getZi() {
        return zi;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }
}
