package com.calvezo.b5d.models;

import java.io.Serializable;
import java.util.List;

/**
 * A market on the trip's route with its waiting orders.
 */
public class MarketItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private ShopItem market_info;
	private List<Orders> orders;

	public ShopItem getMarket_info() {
		return market_info;
	}

	public List<Orders> getOrders() {
		return orders;
	}

	public static class Orders implements Serializable {

		private static final long serialVersionUID = 1L;

		private String order_id;
		private String fee;
		private OrderGoods order_goods;

		public String getOrder_id() {
			return order_id;
		}

		public String getFee() {
			return fee;
		}

		public OrderGoods getOrder_goods() {
			return order_goods;
		}
	}

	public static class OrderGoods implements Serializable {

		private static final long serialVersionUID = 1L;

		private String pic;
		private String name;
		private String region;
		private String local_price;
		private String price;

		public String getPic() {
			return pic;
		}

		public String getName() {
			return name;
		}

		public String getRegion() {
			return region;
		}

		public String getLocal_price() {
			return local_price;
		}

		public String getPrice() {
			return price;
		}
	}
}
