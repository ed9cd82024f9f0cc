/*
 * Adds a single result String to the fields inherited from CommonBean.
 */
package com.pelvolin.haodian.common;

public class CommonErrorBean extends CommonBean {
    public String result;
}
