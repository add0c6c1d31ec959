package com.calvezo.b5d.models.cart;

import java.io.Serializable;

/**
 * A cart row; priceCommission is kept on the device only.
 */
public class Carts implements Serializable {

	private static final long serialVersionUID = 1L;

	public int cart_id;
	public int num;
	public double price;
	private int goods_id;
	private String title;
	private String pic;
	private String spec;
	private String region;
	private String priceCommission;

	public int getCart_id() {
		return cart_id;
	}

	public int getNum() {
		return num;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getSpec() {
		return spec;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getPriceCommission() {
		return priceCommission;
	}

	public void setPriceCommission(String priceCommission) {
		this.priceCommission = priceCommission;
	}
}
