/*
 * Payment method list: CommonBean plus PayStyle entries, each with an id, a name and a boolean
 * default flag.
 */
package com.pelvolin.haodian.bean;

import com.pelvolin.haodian.common.CommonBean;

import java.io.Serializable;
import java.util.List;

public class PayStyleBean extends CommonBean{

	public List<PayStyle> data;


	public static class PayStyle implements Serializable{
		public String pay_id;
		public String pay_name;
		public boolean is_default;
	}
}
