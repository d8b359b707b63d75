package com.q1.platform;

/**
 * Q1协议参数
 * */
public interface Q1ProtocolKeys {
	
	/**用户ID*/
	public final static String Q1_UID = "q1_uid";
	
	/**非消耗品请求*/
    public final static String Q1_NON_PRODUCTS = "q1_nonprops";
	
	/**平台订单号*/
	public final static String Q1_ORDER_ID = "q1_order_id";
	
	/**付费id*/
	public final static String Q1_ORDER_PRODUCT_ID = "q1_order_product_id";
	/**付费金额*/
	public final static String Q1_ORDER_PRICE = "q1_order_price";
	/**原始付费金额*/
	public final static String Q1_ORDER_PAY_ORIGINAL = "q1_order_price_original";
	
	/**订单状态*/
	public final static String Q1_ORDER_STATUS = "q1_order_status";
	/**付费渠道*/
	public final static String Q1_ORDER_PAY_CHANNEL = "q1_order_pay_channel";
	
	/**回调状态码*/
	public final static String FUNCTION_STATUS_CODE = "function_status_code";
	/**回调function code*/
	public final static String FUNCTION_CODE = "function_code";

}
