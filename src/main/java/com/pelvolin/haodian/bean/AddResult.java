/*
 * Adds no fields to CommonBean; it only gives the add response its own type.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class AddResult extends CommonBean {
}
