package com.pelvolin.haodian.common;

/**
 * webView返回的错误信息
 */
public class CommonWebViewError extends CommonBean {
}
