/*
 * Shows the user's QR code on a screen titled through the title bar. When there is no customer
 * logo value, it decodes a bundled logo and builds a 500 by 500 code with it at once. Otherwise it
 * loads the logo from a formatted URL through the image loader and hands the result to a callback.
 * The decoded bitmap is freed in onDestroy.
 */
package com.dorlero.mc_android.activity.info;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.media.UserSession;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import app.callback.ActivityCallback;
import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.StringUtils2;

/**
 * 我的二维码
 */
public class MyEWMActivity extends BaseActivity {
	public ImageView qrImageView;
	public Bitmap qrBitmap;
	public int qrWidth = 0;
	public int qrHeight = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ewm);

		TitleBarView titleBar = findViewById(R.id.title_bar);
		titleBar.setTitle("我的二维码");
		qrImageView = findViewById(R.id.iv_code);
		if (qrBitmap != null && !qrBitmap.isRecycled()) {
			qrBitmap.recycle();
		}
		// Both image loader caches are cleared before any load, so the logo is fetched again
		// rather than reused from cache.
		getImageLoader().clearMemoryCache();
		getImageLoader().clearDiskCache();
		qrWidth = 500;
		qrHeight = 500;

		String userId = UserSession.getInstance().getCustLogo();
		// An empty logo value takes the local branch; a non-empty one starts an asynchronous load,
		// and the callback built with 19 receives its result.
		if (!StringUtils2.isNotEmpty(userId)) {
			qrBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.iv_shoplistlogo);
			Bitmap bitmap = CommonUtils.createQrCodeWithLogo(StringUtils2.getQrText(), qrWidth, qrHeight, qrBitmap);
			qrImageView.setImageBitmap(bitmap);
		} else {
			this.getImageLoader().loadImage(AppHelper.formatHttpUrl(userId), displayOptions, new ActivityCallback(19, this));
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Recycling frees the bitmap's pixel memory, and clearing the field drops the reference as
		// well.
		if (qrBitmap != null && !qrBitmap.isRecycled()) {
			qrBitmap.recycle();
			qrBitmap = null;
		}
		// System.gc only requests a collection, and the runtime may ignore the request.
		System.gc();
	}

}
