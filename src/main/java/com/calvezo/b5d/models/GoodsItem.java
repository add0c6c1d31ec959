package com.calvezo.b5d.models;

public class GoodsItem {
	private String goods_id;
	private String pic;
	private String name;
	private String price;
	private String chinese_price;
	private String market;
	private String region;
	private String default_product_id;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getChinese_price() {
		return chinese_price;
	}

	public String getMarket() {
		return market;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getDefault_product_id() {
		return default_product_id;
	}
}
