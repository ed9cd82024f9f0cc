/*
 * Adds nothing to CommonBean; it is an empty subclass under another name.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class BaseBean extends CommonBean{
}
