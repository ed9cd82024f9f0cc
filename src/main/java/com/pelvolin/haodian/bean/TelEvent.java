/*
 * Carries only the fields inherited from CommonBean and adds none of its own.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

public class TelEvent extends CommonBean {
}
