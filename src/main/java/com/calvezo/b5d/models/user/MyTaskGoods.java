package com.calvezo.b5d.models.user;

/**
 * A task's goods row; every field is text because each is shown as it is.
 */
public class MyTaskGoods {

	public static class Goods {
		private String order_id;
		private String order_item_id;
		private String name;
		private String pic;
		private String price;
		private String num;
		private String spec;
		private String region;
		private String fee;
		private String mark_status;
		private String statusdetail;
		private String market_logo;
		private String express_id;
		private String express_name;

		public String getOrder_id() {
			return order_id;
		}

		public String getOrder_item_id() {
			return order_item_id;
		}

		public String getName() {
			return name;
		}

		public String getPic() {
			return pic;
		}

		public String getPrice() {
			return price;
		}

		public String getNum() {
			return num;
		}

		public String getSpec() {
			return spec;
		}

		public String getRegion() {
			return region;
		}

		public String getFee() {
			return fee;
		}

		public String getMark_status() {
			return mark_status;
		}

		public String getStatusdetail() {
			return statusdetail;
		}

		public String getMarket_logo() {
			return market_logo;
		}

		public String getExpress_id() {
			return express_id;
		}

		public String getExpress_name() {
			return express_name;
		}
	}
}
