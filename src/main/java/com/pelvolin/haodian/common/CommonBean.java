/*
 * Shared base holding a success flag, msg, status, error_code and url.
 */
package com.pelvolin.haodian.common;

public class CommonBean {
    public boolean success;
    public String msg;
    public String status;
    public String error_code;
    //提示网页界面
    public String url;


}
