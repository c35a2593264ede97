/*
 * Converts dp to whole pixels using the display density, adding 0.5 before truncating so positive
 * values round: 3dp at density 1.5 gives 4.5 + 0.5, which is 5.
 */
package com.renlavex.babytest.util;

import android.content.Context;

public class DPIUtil {

	/** dp转为px **/
	public int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
