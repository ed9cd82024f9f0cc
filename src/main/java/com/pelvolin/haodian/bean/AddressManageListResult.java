/*
 * Address list response: CommonBean plus a list of Address entries, each of which can be written
 * with Java serialization on its own.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

import java.io.Serializable;
import java.util.List;

public class AddressManageListResult extends CommonBean{
	public List<Address> data;

	public static class Address implements Serializable{
		public String address_id;
		public String name;
		public String mobile;
		public String address;
		public String is_default;
		/**
		 * isChanged and isDel start false on every new instance, so an entry is unmarked until
		 * code sets them.
		 */
		public boolean isChanged = false;
		public boolean isDel = false;

	}
}
