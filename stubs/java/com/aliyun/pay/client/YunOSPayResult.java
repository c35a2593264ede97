// Stand-in for Aliyun TV pay's YunOSPayResult (not served by any registry): the answer of PayClient.
package com.aliyun.pay.client;

public class YunOSPayResult {

	private final boolean payResult;
	private final String payFeedback;

	YunOSPayResult(boolean payResult, String payFeedback) {
		this.payResult = payResult;
		this.payFeedback = payFeedback;
	}

	public boolean getPayResult() {
		return payResult;
	}

	public String getPayFeedback() {
		return payFeedback;
	}
}
