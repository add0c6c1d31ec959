package com.calvezo.b5d.models;

import java.io.Serializable;

public class ShopItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String market_id;
	private String market_name;
	private String market_logo;
	private String market_banner;
	private String intro_link;

	public String getMarket_id() {
		return market_id;
	}

	public String getMarket_name() {
		return market_name;
	}

	public String getMarket_logo() {
		return market_logo;
	}

	public String getMarket_banner() {
		return market_banner;
	}

	public String getIntro_link() {
		return intro_link;
	}
}
