/*
 * Adds to CommonBean a single LoginUserBean held in userinfo.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class UserInfoResult extends CommonBean {
    public LoginUserBean userinfo ;
}
