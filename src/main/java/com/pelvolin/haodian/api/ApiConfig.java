/*
 * Builds the app's endpoint addresses by appending fixed paths to one base server address, so
 * changing BASE_SERVER moves all three together.
 */
package com.pelvolin.haodian.api;

/**
 * API 接口定义
 */
public class ApiConfig {
    /**
     * API接口地址
     */
    public static final String BASE_SERVER = "https://app.shop.example/";
    public static final String BASEURL = BASE_SERVER + "rest.php"; // 配置基础地址
    public static final String LOCATIONURL = BASE_SERVER + "app.php?s=/Home/index.html";
    public static final String ORDER_CONFIRM = BASE_SERVER + "app.php?s=/cart/checkout/";
}
