/*
 * Declares two static helpers taking an inflater, context, keyword index and title list;
 * setIconInfoView returns null and setHoverPopupWithIconInfo performs no action.
 */
package com.renlavex.babytest.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;

public class TestGameBiz {

	public static View setIconInfoView(LayoutInflater inflater,
			Context mContext, int keyword, ArrayList<String> keyword_title)
			throws IOException {

		return null;
	}

	public static void setHoverPopupWithIconInfo(LayoutInflater inflater,
			Context mContext, int keyword, ArrayList<String> keyword_title,
			View view) {

	}

}
