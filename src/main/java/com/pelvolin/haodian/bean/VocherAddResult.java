/*
 * Adds no fields; it carries only what CommonBean declares.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class VocherAddResult extends CommonBean {
}
