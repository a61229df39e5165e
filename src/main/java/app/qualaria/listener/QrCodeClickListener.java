/*
 * Handles taps on the transfer QR code screen, chosen by kind. Kind 0 toggles the amount: while
 * the label shows the set-amount text it opens an amount input dialog, and otherwise it clears the
 * amount and redraws the QR code without one. Kind 1 saves the QR area as a PNG in the cache
 * directory and then to the gallery. Kind 2 opens SelectPicPopupWindow, and any other kind opens
 * PaySceneListActivity for a result with request code 1.
 */
package app.qualaria.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.clicks.CancelClickListener;
import app.listener.DialogClickListener;
import app.util2.CommonUtils;
import app.util2.DecimalInputFilter;

import com.dorlero.mc_android.activity.debtQualaria.CrdTranEWMActivity;
import com.dorlero.mc_android.activity.debtQualaria.PaySceneListActivity;
import com.dorlero.mc_android.activity.debtQualaria.SelectPicPopupWindow;
import com.dorlero.mc_android.view.ConfirmDialog;
import com.dorlero.mc_android.view.CustomToast;
import com.dorlero.mc_android.view.DialogActionListener;
import com.youth.banner.R;

import view.DialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class QrCodeClickListener implements View.OnClickListener {
	public final int kind;
	public final CrdTranEWMActivity activity;

	public QrCodeClickListener(CrdTranEWMActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	public final void onClick(View view) {
		CrdTranEWMActivity activity = this.activity;
		switch(this.kind) {
		case 0:
			if (activity.nameView.getText().toString().trim().equals("设置金额")) {
				// The builder collects the button texts, the listeners and later the input field.
				// The code below reads them back to wire the layout, so they must be set before
				// that.
				DialogBuilder builder = new DialogBuilder(1);
				DialogClickListener positiveListener = new DialogClickListener(activity, builder, 11);
				builder.positiveText = "确定";
				builder.positiveListener = positiveListener;
				CancelClickListener negativeListener = new CancelClickListener(1);
				builder.negativeText = "取消";
				builder.negativeListener = negativeListener;
				LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
				ConfirmDialog dialog = new ConfirmDialog(activity, com.dorlero.mc_android.R.style.Dialog, 0);
				View layout = inflater.inflate(com.dorlero.mc_android.R.layout.qr_code_click_listener, null);
				// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the content fills the dialog's
				// width and wraps its height.
				dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -2));
				((TextView) layout.findViewById(R.id.title)).setText("收款金额");
				TextView input = (EditText) layout.findViewById(com.dorlero.mc_android.R.id.tvinput);
				builder.inputField = input;
				// Input is capped at 10 characters and also passes through DecimalInputFilter.
				input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new DecimalInputFilter()});
				if (builder.positiveText != null) {
					((Button) layout.findViewById(com.dorlero.mc_android.R.id.positiveButton)).setText((String) builder.positiveText);
					if (builder.positiveListener != null) {
						// DialogActionListener index 0 serves the positive button and 1 the
						// negative one. A button whose text is null is hidden instead.
						layout.findViewById(com.dorlero.mc_android.R.id.positiveButton).setOnClickListener(new DialogActionListener(builder, dialog, 0));
					}
				} else {
					layout.findViewById(com.dorlero.mc_android.R.id.positiveButton).setVisibility(View.GONE);
				}

				if (builder.negativeText != null) {
					((Button) layout.findViewById(com.dorlero.mc_android.R.id.negativeButton)).setText((String) builder.negativeText);
					if (builder.negativeListener != null) {
						layout.findViewById(com.dorlero.mc_android.R.id.negativeButton).setOnClickListener(new DialogActionListener(builder, dialog, 1));
					}
				} else {
					layout.findViewById(com.dorlero.mc_android.R.id.negativeButton).setVisibility(View.GONE);
				}

				((TextView) layout.findViewById(com.dorlero.mc_android.R.id.message)).setText("");
				dialog.setContentView(layout);
				// The dialog is kept in imageLoader2, and btn is looked up through it only after
				// show().
				activity.imageLoader2 = dialog;
				dialog.show();
				activity.btn = (Button) activity.imageLoader2.findViewById(com.dorlero.mc_android.R.id.positiveButton);
			} else {
				activity.findViewById(com.dorlero.mc_android.R.id.layout_amount).setVisibility(View.GONE);
				ImageView qrView = activity.qrImageView;
				// An empty amount string is passed with the sceneId, so the QR code carries no
				// amount. The label returns to the set-amount text, so the next tap opens the
				// dialog again.
				String content = CrdTranEWMActivity.buildQrContent("", activity.sceneId);
				qrView.setImageBitmap(CommonUtils.createQrCode(activity.qrWidth, activity.qrHeight, content));
				activity.nameView.setText("设置金额");
			}
			return;
		case 1:
			// shopView is disabled for the save and re-enabled on both the success and failure
			// paths.
			activity.shopView.setEnabled(false);
			try {
				activity.qrBitmap = CommonUtils.captureViewBitmap(activity.findViewById(com.dorlero.mc_android.R.id.ll_ewm));
				new Canvas(activity.qrBitmap).drawBitmap(activity.qrBitmap, 0.0F, 0.0F, null);
				File dir = new File(activity.getCachePath());
				// mkdir creates only the last directory of the cache path.
				if (!dir.exists()) {
					dir.mkdir();
				}

				File file = new File(dir, "ewm.png");

				try {
					if (file.exists()) {
						file.delete();
					}

					// An existing ewm.png is deleted first. An IOException here is only printed,
					// and the write below still runs.
					file.createNewFile();
				}
				catch (IOException e) {
					e.printStackTrace();
				}

				FileOutputStream stream = new FileOutputStream(file);
				// PNG is lossless, so the quality value of 100 does not change the output.
				activity.qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				stream.flush();
				stream.close();
				CommonUtils.saveImageToGallery(activity, file);
			}
			catch (Exception e) {
				CustomToast.createToast(0, activity.getApplicationContext(), "保存受让码失败").show();
				activity.shopView.setEnabled(true);
				return;
			}

			activity.shopView.setEnabled(true);
			CustomToast.createToast(0, activity.getApplicationContext(), "已保存到系统相册").show();
			return;
		case 2:
			activity.startActivity(new Intent(activity, SelectPicPopupWindow.class));
			return;
		}

		Intent intent = new Intent();
		intent.setClass(activity, PaySceneListActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
