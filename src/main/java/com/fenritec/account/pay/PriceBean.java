/*
 * Has no setters, so its fields are only read through the getters after parsing.
 */
package com.fenritec.account.pay;

/**
 * 价格令牌中 price 声明的一项: 套餐名与价格(分)
 */
public class PriceBean {
    String packagename;
    int price;

    public String getPackagename() {
        return packagename;
    }

    public int getPrice() {
        return price;
    }
}
