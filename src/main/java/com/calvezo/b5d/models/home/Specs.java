package com.calvezo.b5d.models.home;

public class Specs {
	private int product_id;
	private String spec;
	private String price;
	private String chinese_price;

	public int getProduct_id() {
		return product_id;
	}

	public String getSpec() {
		return spec;
	}

	public String getPrice() {
		return price;
	}

	public String getChinese_price() {
		return chinese_price;
	}
}
