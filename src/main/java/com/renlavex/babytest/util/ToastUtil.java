/*
 * Shows the message as a short toast in the given context; nothing is kept between calls.
 */
package com.renlavex.babytest.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public void showTextToast(Context mContext, String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
}
