/*
 * Standalone result, not a CommonBean, whose data holds area_name and area_id.
 */
package com.pelvolin.haodian.bean;

public class VersionResult {

    public String msg;
    public boolean success;
    public dataEntity data;


    public static class dataEntity {
        public String area_name;
        public String area_id;
    }
}
