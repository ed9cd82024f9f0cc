/*
 * Adds no fields to CommonBean; it only gives the delete response its own type.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class DelResult extends CommonBean {
}
