// A plain stand-in for the old WeChat SDK's BaseResp: the answer, errCode 0 = done, -2 = cancelled.
package com.tencent.mm.sdk.modelbase;

/**
 * The SDK's BaseResp also carries errStr, transaction and openId besides errCode.
 */
public abstract class BaseResp {
    public int errCode;
}
