package com.calvezo.b5d.models;

public class GoodsClassifyItem {
	private String category_id;
	private String category_name;

	public String getCategory_id() {
		return category_id;
	}

	public String getCategory_name() {
		return category_name;
	}
}
