/*
 * Bean carrying a single express name with its getter and setter.
 */
package com.calvezo.b5d.models.user;

public class Expresses {
	String express_name;

	public String getExpress_name() {
		return express_name;
	}

	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}
}
