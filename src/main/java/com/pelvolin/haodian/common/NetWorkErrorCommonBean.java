/*
 * Adds an error String to the fields inherited from CommonBean.
 */
package com.pelvolin.haodian.common;

public class NetWorkErrorCommonBean extends CommonBean {
    public String error;
}
