/*
 * Carries one set-meal name as the JSON body posted to the price endpoint.
 */
package com.fenritec.account.User;

public class PriceUser {
    String setmealname;

    public PriceUser(String setmealname) {
        this.setmealname = setmealname;
    }

    public String getSetmealname() {
        return setmealname;
    }

    public void setSetmealname(String setmealname) {
        this.setmealname = setmealname;
    }
}
