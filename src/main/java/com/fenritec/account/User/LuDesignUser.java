/*
 * Holds the phone number and password code posted to the login endpoints, plus an app package name
 * that is fixed by its field initializer rather than passed in.
 */
package com.fenritec.account.User;

/**
 * 用户对象类
 */
public class LuDesignUser {
    /**
     * 包名
     */
    String apppackage="com.fenritec.ZiDian";
    /**
     * 用户手机
     */
    String phone;
    /**
     * 用户密码
     */
    String passwordcode;
public LuDesignUser(){}
    /**
     * apppackage is not a parameter, so it keeps its initial value whichever constructor runs.
     */
    public LuDesignUser(String phone, String passwordcode) {
        this();
        this.phone = phone;
        this.passwordcode = passwordcode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPasswordcode() {
        return passwordcode;
    }

    public void setPasswordcode(String passwordcode) {
        this.passwordcode = passwordcode;
    }

    @Override
    public String toString() {
        return "LuDesignUser{" +
                "phone='" + phone + '\'' +
                ", passwordcode='" + passwordcode + '\'' +
                ", apppackage='" + apppackage + '\'' +
                '}';
    }
}
