/*
 * CommonBean plus infor, a list of LoginUserBean entries.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

import java.util.List;

public class LoginUserResult extends CommonBean{

	public List<LoginUserBean> infor;
}
