/*
 * Empty CommonBean subclass; it only gives this response its own type.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class SetAsDefaultResult extends CommonBean {
}
