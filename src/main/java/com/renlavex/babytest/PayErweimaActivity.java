/*
 * Shows a payment QR code image for the current baby's account, with a home button that only
 * closes the screen. The image URL is built from "pay", "erweima" and Constants.baby.uid. On each
 * create the shared image loader is initialised with default settings before it is asked to load
 * the image.
 */
package com.renlavex.babytest;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renlavex.babytest.model.GetSpliceUrl;
import com.renlavex.babytest.util.Constants;

/**
 * 手机扫码购买VIP：显示后台按宝宝uid生成的支付二维码
 */
public class PayErweimaActivity extends UmengActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_erweima);

		ImageView ivHome = (ImageView) findViewById(R.id.iv_home);
		ivHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageView ivErweima = (ImageView) findViewById(R.id.iv_erweima);
		ImageLoader mImageLoader = ImageLoader.getInstance();
		// The loader needs a configuration before displayImage can be called, so init must stay
		// ahead of the next line.
		mImageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		mImageLoader.displayImage(GetSpliceUrl.getURL("pay", "erweima", Constants.baby.uid), ivErweima);
	}
}
