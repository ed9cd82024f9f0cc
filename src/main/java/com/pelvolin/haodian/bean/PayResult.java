/*
 * Splits the raw string on ";" and matches each part to a field by its prefix. The value is the
 * text between "key={" and the last "}". Fields that are never found stay null, and all stay null
 * for an empty input.
 */
package com.pelvolin.haodian.bean;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析形如 resultStatus={9000};memo={...};result={...} 的字符串
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // Must be tested before "result", because "resultStatus" also starts with "result".
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int end = content.lastIndexOf("}");
        // Returns null unless the part starts with "key={" and has a closing brace after it. For
        // "memo={ok}", the prefix length is 6 and the end is 8, which gives "ok".
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return null;
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
