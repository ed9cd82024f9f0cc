// A plain stand-in for the old WeChat SDK's PayResp: the answer to a PayReq.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Empty here; the SDK's PayResp carries prepayId, returnKey and extData.
 */
public class PayResp extends BaseResp {
}
