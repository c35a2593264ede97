// Stand-in for Aliyun TV pay's PayClient (not served by any registry): a billing stand-in that
// reaches no pay service and answers unpaid. Only a test's own call to setPaidForTest(true) makes it
// answer paid; nothing in the app calls it.
package com.aliyun.pay.client;

import android.content.Context;
import android.os.Bundle;

public class PayClient {

	private static volatile boolean paidForTest = false;

	/** For tests only: make every following YunPay answer paid (true) or unpaid (false). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public YunOSPayResult YunPay(Context context, String order, String sign, Bundle bundle) {
		if (paidForTest) {
			return new YunOSPayResult(true, "支付成功");
		}
		return new YunOSPayResult(false, "未连接支付服务");
	}
}
