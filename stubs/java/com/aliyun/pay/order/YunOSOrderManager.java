// Stand-in for Aliyun TV pay's YunOSOrderManager (not served by any registry): builds the order text
// from the arguments; nothing is signed.
package com.aliyun.pay.order;

public class YunOSOrderManager {

	private String order = "";

	public void GenerateOrder(String prikey, String partner, String productId, String productName,
			String price, String notifyUrl, String orderId) {
		order = "partner=" + partner + "&product_id=" + productId + "&product_name=" + productName
				+ "&price=" + price + "&notify_url=" + notifyUrl + "&order_no=" + orderId;
	}

	public String getOrder() {
		return order;
	}

	/** No key, no signature: always empty. */
	public String getSign() {
		return "";
	}
}
