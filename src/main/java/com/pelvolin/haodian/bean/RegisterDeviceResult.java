/*
 * CommonBean plus info, a list of RegisterDeviceBean entries.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

import java.util.List;

public class RegisterDeviceResult extends CommonBean{
	public List<RegisterDeviceBean> info;
}
