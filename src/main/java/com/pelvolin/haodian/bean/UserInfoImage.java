/*
 * Adds to CommonBean a list of LoginUserBean entries held in infor.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

import java.util.List;

public class UserInfoImage extends CommonBean {
    public List<LoginUserBean> infor ;
}
