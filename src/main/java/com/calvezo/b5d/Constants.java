/*
 * Groups the app's shared constants into nested classes by topic. These cover screen request and
 * result codes, order, payment, sharing and message codes, preference key strings and date
 * patterns. Fields not marked final are public static and can be reassigned at runtime, and every
 * reader then sees the new value. Final ones are compile-time constants, copied into callers when
 * they are compiled. Several groups reuse the same small numbers with different meanings, so a
 * value only means something together with the group it came from.
 */
package com.calvezo.b5d;

public class Constants {

	public static class Camera {
		/**
		 * 101 and 102 lie outside RequestCode's values of 999 and 1001–1029, so the two sets do
		 * not collide if handled in the same result callback.
		 */
		public static int FLAG_CHOOSE_IMG = 101;
		public static int FLAG_MODIFY_FINISH = 102;

		/**
		 * Width and height are both 200, giving a square 1:1 avatar crop.
		 */
		public static int cut_width_user = 200;// 头像裁剪宽度
		public static int cut_height_user = 200;// 头像裁剪高度
	}

	/**
	 * Every field in this group is non-final, so an assignment anywhere changes it for all
	 * readers. order_type_* and order_status_* are both strings from "1" upward, but the same
	 * string means different things, e.g. "2" is wait_send as an order type and wait_receive as an
	 * order status.
	 */
	public static class App {

		public static int PageSize = 10;
		public static String APP_TOKEN = "MYBG2015";
		public static String middle_picture_url_end = "_middle.jpg";
		public static String small_picture_url_end = "_small.jpg";

		// 小图
		public static int get_small_pic = 0;
		// 中图
		public static int get_middle_pic = 1;

		public static String app_cache_file = "AntGoCache";

		public static String file_name_collection = "collection";
		public static String file_name_searchHistory = "searchHistory";

		// 二手类型 购买
		public static int second_hand_type_buy = 2;
		// 二手类型 出售
		public static int second_hand_type_sale = 1;

		// 快递配送
		public static int ship_type_Courier = 2;
		// 到店付款
		public static int ship_type_to_pay = 3;
		// 无需配送
		public static int ship_type_no = 0;

		// 支付宝 支付方式
		public static int pay_type_zhifubao = 1;
		// 货到付款 支付方式
		public static int pay_type_over = 4;

		// 全部
		public static String order_type_all = "0";
		// 待支付
		public static String order_type_wait_pay = "1";
		// 待发货
		public static String order_type_wait_send = "2";
		// 待收货
		public static String order_type_wait_receive = "3";
		// 关闭
		public static String order_type_close = "4";
		// 售后
		public static String order_type_after_sales = "5";

		// 未提交
		public static String ship_status_no = "0";
		// 已提交
		public static String ship_status_yes = "1";

		// 待付款
		public static String order_status_wait_pay = "1";
		// 待确认
		public static String order_status_wait_receive = "2";
		// 已拍下
		public static String order_status_buy_now = "3";
		// 待发货
		public static String order_status_wait_send = "4";
		// 已发货
		public static String order_status_is_send = "5";
		// 待评价
		public static String order_status_wait_talk = "6";
		// 已完成
		public static String order_status_complete = "7";
		// 已取消
		public static String order_status_cancel = "8";

		// 支付 成功
		public static int pay_success = 1;

		// 已发货
		public static String refund_send = "sent";
		// 同意
		public static String refund_agree = "agree";

		public static int refund_type_one = 1;
		public static int refund_type_two = 2;

		/**
		 * 是否提示授权
		 */
		public static boolean isAgainAuthorization = false;

	}

	/**
	 * 错误状态码
	 */
	public static class ErrCode {
		/**
		 * 用户未登陆
		 */
		public static int Unauthorized = 1106;

	}

	/**
	 * api接口用的参数key
	 * 
	 */
	public static class ApiKey {
		public static String shop_id = "shop_id";
		public static String product_id = "product_id";
		public static String goods_id = "goods_id";
		public static String num = "num";
		public static String type = "type";
		public static String cart_id = "cart_id";
	}

	/**
	 * 会员相关
	 * 
	 */
	public static class Member {
		public static int source_Weibo = 1;
		public static int source_Weixin = 2;
		public static int source_QQ = 3;
		public static int source_Mobile = 4;
	}

	/**
	 * Keys for stored values; changing one of these strings leaves values already saved under the
	 * old string unread.
	 */
	public static class PrefKey {
		public static class Member {
			/**
			 * UserId uses the "user." prefix while every other member key uses "member.", so a
			 * lookup by the "member." prefix misses it.
			 */
			public static final String UserId = "user.userId";
			public static final String Password = "member.password";
			public static final String Username = "member.username";
			public static final String Source = "member.source";
			public static final String AutoLogin = "member.autoLogin";
			public static final String Head = "member.head";
			public static final String Nickname = "member.nickname";
			public static final String CreateDate = "member.createDate";
			public static final String IsBinding = "member.isBinding";
			public static final String QrCode = "member.qrCode";
			public static final String SessionId = "member.sessionId";
		}

		public static class School {
			public static final String schoolName = "school.name";
			public static final String schoolId = "school.Id";
			/**
			 * "short.name" lacks the "school." prefix shared by the other two School keys.
			 */
			public static final String shortName = "short.name";
		}

		public static class Shop {
			public static final String shopName = "shop.name";
			public static final String shopId = "shop.Id";
			public static final String shopURLPath = "shop.url.path";
			public static final String shopLogoPath = "shop.logo.path";
		}
	}

	public static class DateTimePattern {
		/**
		 * In these patterns MM is the month, mm the minute and HH the 24-hour clock. LongTime2
		 * drops the year, so a string formatted with it cannot be parsed back into a full date.
		 */
		public static final String LongTime = "yyyy-MM-dd HH:mm:ss";
		public static final String LongTime2 = "MM-dd HH:mm:ss";
	}

	/**
	 * 分享去向
	 */
	public static class ShareTo {

		/** 微信好友 */
		public static final int ShareTo_WeixinSession = 1;
		/** 微信朋友圈 */
		public static final int ShareTo_WeixinTimeline = 2;
		/** 新浪微博 */
		public static final int ShareTo_SinaWeibo = 3;
		/** QQ空间 */
		public static final int ShareTo_QZone = 4;
		/** QQ */
		public static final int ShareTo_QQ = 5;
		/** 二维码 */
		public static final int ShareTo_QRCode = 1002;
		/** 复制链接 */
		public static final int ShareTo_CopyLink = 1001;
		/** 店铺预览 */
		public static final int ShareTo_Preview = 1003;
		/** 编辑店铺 */
		public static final int ShareTo_EditShop = 1004;
		/** 保存到相册 */
		public static final int ShareTo_StoreToPhotosAlbum = 1005;
		/** 短信分享 */
		public static final int ShareTo_SMS = 1006;
		/** 升级为商品详情 */
		public static final int ShareTo_UpgradeToGoods = 1007;

	}

	/**
	 * 分享的内容的结果
	 */
	public static class ShareResult {

		/**
		 * Success is 0, the default value of an unset int field, while error and cancel are 1 and
		 * 2.
		 */
		public static final int ShareResult_Success = 0;
		public static final int ShareResult_Error = 1;
		public static final int ShareResult_Cancelled = 2;
	}

	/**
	 * 支付方式
	 */
	public static class PayWay {

		/**
		 * PayWay values are the strings "1" and "2", unlike the int PayType codes, so comparisons
		 * must use equals rather than ==.
		 */
		public static String ZhiFuBao = "1";
		public static String BankNumber = "2";
	}

	public static class ShareType {

		/** 分享店铺 */
		public static final int ShareType_Shop = 0x01;
		/** 分享商品 */
		public static final int ShareType_Goods = 0x02;
	}

	/**
	 * PayType_Alipay (1) and PayType_Huodaofukuan (4) equal App.pay_type_zhifubao and
	 * App.pay_type_over, so those pairs compare equal across the two groups. PayType_None (0)
	 * marks that nothing is chosen yet.
	 */
	public static class PayType {

		/** 未选定 */
		public static final int PayType_None = 0x00;
		/** 支付宝 */
		public static final int PayType_Alipay = 0x01;
		/** 微信 */
		public static final int PayType_Weixin = 0x02;
		/** 财付通 */
		public static final int PayType_Caifutong = 0x03;
		/** 货到付款 */
		public static final int PayType_Huodaofukuan = 0x04;
	}

	/**
	 * 旅程类型
	 * 
	 */
	public static class TravelType {

		public static int TravelTypeGroup = 1;
		public static int TravelTypeFreedom = 2;
	}

	/**
	 * 我的任务商品状态
	 * 
	 */
	public static class MyTaskGoodsStatus {

		public static int GoodsNotCash = 1;
		public static int GoodsPurchased = 2;
		public static int GoodsNot = 3;
	}

	/**
	 * 任务的请求类型 接单1,商品2
	 * 
	 */
	public static class OrderType {
		public static int GotOrder = 1;
		public static int GoodsList = 2;
	}

	/**
	 * 商品列表搜索条件
	 * 
	 */
	public static class GoodsList {

		/**
		 * sales and asc both equal 1, and price and desc both equal 2, so a sort field and a sort
		 * direction cannot be told apart by value; keep them in separate variables.
		 */
		public static int sales = 1;// 销量
		public static int price = 2;// 价格

		public static int asc = 1;// 升序
		public static int desc = 2;// 降序
	}

	/**
	 * 会话 消息分类
	 */
	public static class MessageType {

		public static final int MessageType_Business = 1;// 消息类型：消息跟业务流程相关的那种
		public static final int MessageType_Product = 2;// 消息类型：衣食住行相关的那些
		public static final int MessageType_System = 3;// 消息类型：系统消息
		public static final int MessageType_Refund = 4;// 消息类型：记录退款过程的各阶段留言
		public static final int MessageType_Purchase = 5;// 消息类型：记录购买过程涉及到的讨论和留言
	}

	/**
	 * ResultsCode, RequestCode and TaskListByGoods are inner (non-static) classes. They may
	 * declare static fields only because each field is a static final compile-time constant.
	 * Before Java 16, adding a static field that is not such a constant here would not compile.
	 */
	public class ResultsCode {

		public static final int EditorSuccess = 2001;
		// 去购物车
		public static final int GoCart = 2002;
		// 支付成功
		public static final int PaySuccess = 2003;
	}

	public class RequestCode {
		/**
		 * Request codes are all distinct but not in declaration order: GetCartPrice is 1026 and is
		 * declared before 1024 and 1025, and no field holds 1022 or 1023. A new code must avoid
		 * every existing value, not just the last one declared.
		 */
		public static final int NotCode = 999;
		// 去百度地图选择位置
		public static final int GoToLocation = 1001;
		// 去编辑地址
		public static final int AddressChange = 1002;
		// 去地址列表
		public static final int GoToAddressList = 1003;
		// 调用相机
		public static final int CameraGetPic = 1004;
		// 去切图
		public static final int CutBigPic = 1005;
		// 选择相册
		public static final int PhotoGetPic = 1006;
		// 预览本地或网络图片
		public static final int PreviewPic = 1007;
		// 添加二手商品
		public static final int AddSecondHand = 1008;
		// 编辑二手
		public static final int EditorSecondHand = 1009;
		// 去二手订单详情
		public static final int GoSecondHandInfo = 1010;
		// 去评价
		public static final int GoComment = 1011;
		// 去预约商品
		public static final int GoReservation = 1012;
		// 去淘热点详情
		public static final int GoHotDetail = 1013;
		// 去 校淘拍详情
		public static final int GoSchoolBuyDetail = 1014;
		// 去登陆
		public static final int GoLogin = 1015;
		// 去购买页面
		public static final int GoPayShip = 1016;
		// 去付款页面
		public static final int GoPay = 1017;
		// 订单 退货退款
		public static final int OrderPreview = 1018;
		// 去收藏
		public static final int Collection = 1019;
		// 去申请退货退款
		public static final int GoRefund = 1020;
		// 添加退货单号
		public static final int RefundShip = 1021;
		// 去 购物车 判断商品库存
		public static final int GetCartPrice = 1026;
		// 团队认证
		public static final int GroupAuthentication = 1024;
		// 提现
		public static final int Withdraw = 1025;
		// 查看订单详情
		public static final int OrderInfo = 1027;
		// 快递发货 订单 填快递单号
		public static final int SentGoods = 1028;
		// 我的任务 放弃订单
		public static final int MyTaskCancel = 1029;

	}

	/**
	 * 按商品划分的任务订单状态
	 */
	public class TaskListByGoods {
		/**
		 * These ints run from 1 to 8, like the strings App.order_status_* "1" to "8". The names
		 * match for 1 and 3 to 8, but 2 is WaitTask here and wait_receive there. A string status
		 * must be parsed to an int before it is compared with these.
		 */
		public static final int kOrderStatusDetailWaitPay = 1;
		public static final int kOrderStatusDetailWaitTask = 2;
		public static final int kOrderStatusDetailBuying = 3;
		public static final int kOrderStatusDetailWaitShip = 4;
		public static final int kOrderStatusDetailShipped = 5;
		public static final int kOrderStatusDetailWaitComment = 6;
		public static final int kOrderStatusDetailFinished = 7;
		public static final int kOrderStatusDetailCancel = 8;
	}
}
