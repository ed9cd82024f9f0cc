/*
 * Adds no fields to CommonBean; it only gives the edit response its own type.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class EditResult extends CommonBean {
}
