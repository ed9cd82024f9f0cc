// A plain stand-in for the old WeChat SDK's BaseReq: a request sent through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

/**
 * The SDK's BaseReq also has transaction, getType and checkArgs, which this stub leaves out.
 */
public abstract class BaseReq {
}
