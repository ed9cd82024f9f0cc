/*
 * Location response: besides error_code, msg and success, data holds the current city, a list of
 * lists of areas with coordinates, and a flat list of regions. Area coordinates are Strings. The
 * region fields that are null in the sample are typed Object, so they can take whatever value the
 * JSON holds.
 */
package com.pelvolin.haodian.bean;

import java.util.List;

public class LocationResult {

    /**
     * data : {"city":{"region_code":"120000","region_name":"北京市"},"location":[[{"area_id":"0","areaname":"全部","lat":"0","lon":"0"}]],"region":[{"region_type":"1","region_id":"1","parent_id":"0","region_name":"中国","region_code":"","isdefault":null,"lat":null,"lon":null,"enabled":"1"}]}
     * error_code : 0
     * msg :
     * success : true
     */

    public DataEntity data;
    public int error_code;
    public String msg;
    public boolean success;

    public static class DataEntity {
        /**
         * city : {"region_code":"120000","region_name":"北京市"}
         * location : [[{"area_id":"0","areaname":"全部","lat":"0","lon":"0"}]]
         * region : [{"region_type":"1","region_id":"1","parent_id":"0","region_name":"中国","region_code":"","isdefault":null,"lat":null,"lon":null,"enabled":"1"}]
         */

        public CityEntity city;
        /**
         * Nested lists: the sample wraps a single area in two arrays, so that area sits at
         * location.get(0).get(0).
         */
        public List<List<LocationEntity>> location;
        public List<RegionEntity> region;

        public static class CityEntity {
            /**
             * region_code : 120000
             * region_name : 北京市
             */

            public String region_code;
            public String region_name;

        }

        public static class LocationEntity {
            /**
             * area_id : 0
             * areaname : 全部
             * lat : 0
             * lon : 0
             */

            public String area_id;
            public String areaname;
            /**
             * lat and lon arrive as text such as 0; convert them with Double.parseDouble before
             * any arithmetic.
             */
            public String lat;
            public String lon;

        }

        public static class RegionEntity {
            /**
             * region_type : 1
             * region_id : 1
             * parent_id : 0
             * region_name : 中国
             * region_code :
             * isdefault : null
             * lat : null
             * lon : null
             * enabled : 1
             */

            public String region_type;
            public String region_id;
            public String parent_id;
            public String region_name;
            public String region_code;
            /**
             * Object rather than String because the sample value is null; code must check the
             * runtime type before casting.
             */
            public Object isdefault;
            public Object lat;
            public Object lon;
            public String enabled;

        }
    }
}
