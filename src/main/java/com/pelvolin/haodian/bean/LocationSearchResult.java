package com.pelvolin.haodian.bean;

import java.util.List;

public class LocationSearchResult {

	/**
	 * data : [{"area_id":"239","area_name":"中国传媒大学博士生7号楼"}]
	 * msg :
	 * success : true
	 */

	public String msg;
	public boolean success;
	/**
	 * area_id : 239
	 * area_name : 中国传媒大学博士生7号楼
	 */

	public List<DataEntity> data;

	public static class DataEntity {
		public String area_id;
		public String area_name;
	}
}
