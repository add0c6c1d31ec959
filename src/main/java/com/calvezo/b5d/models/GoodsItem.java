package com.calvezo.b5d.models;

public class GoodsItem {
	private String pic;
	private String name;
	private String price;
	private String chinese_price;
	private String market;
	private String default_product_id;

	public String getPic() {
		return pic;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getChinese_price() {
		return chinese_price;
	}

	public String getMarket() {
		return market;
	}

	public String getDefault_product_id() {
		return default_product_id;
	}
}
