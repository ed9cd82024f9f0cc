/*
 * Location payload that JsonObjectBean.getLocation fills in and serializes to JSON for the page.
 */
package com.pelvolin.haodian.bean;

/**
 * options:{lat:fs.merchantParams.lat,lng:fs.merchantParams.lng,address:fs.PageSetting.CurrentAddress,city:""},
 */
public class JsBean {
    public String lat;
    public String lng;
    public String address;
    public String city;
}
