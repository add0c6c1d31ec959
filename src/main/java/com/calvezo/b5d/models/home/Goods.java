package com.calvezo.b5d.models.home;

public class Goods {
	private String goods_id;
	private String pic;
	private String name;
	private String price;
	private String chinese_price;
	private String market_name;

	public String getGoods_id() {
		return goods_id;
	}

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

	public String getMarket_name() {
		return market_name;
	}
}
