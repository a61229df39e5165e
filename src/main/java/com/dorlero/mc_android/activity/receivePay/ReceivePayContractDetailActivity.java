/*
 * Shows a contract, or an offset proof voucher, as a PDF built from bytes the server returns.
 * onCreate reads the ID, FILENAME and FROM extras, sets the title from FROM, binds the views and
 * creates a CreditRequests helper. It also attaches an ActivityClickListener to the download
 * button. When the response to "CommonBussiness.downloadContract" succeeds with data,
 * handleResponse hides the download area and the progress bar and renders the bytes in the
 * PDFView. The progress bar sits in a static field, so onDestroy clears it.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.api.CreditRequests;
import app.clicks.ActivityClickListener;
import app.clicks.ProgressImageHandler;
import com.dorlero.mc_android.R;
import com.github.barteksc.pdfviewer.source.ByteArraySource;
import app.net.ApiResponse;
import app.util2.ResultCode;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import org.json.JSONObject;

public class ReceivePayContractDetailActivity extends BaseActivity  {
	public Button actionButton = null;
	public String contractId = "";
	public String fileName = "";
	public String source = "";
	public TitleBarView titleBar = null;
	public ImageView headerImage = null;
	public CreditRequests loader = null;
	public static final ProgressImageHandler sharedConfig = new ProgressImageHandler(1);
	public static ProgressBar progressBar;
	public PDFView pdfView;

	@Override
	public final void onCreate(Bundle bundle) {
		setContentView(R.layout.activity_receive_pay_contract_detail);
		super.onCreate(bundle);
		contractId = getIntent().getStringExtra("ID");
		fileName = getIntent().getStringExtra("FILENAME");
		// 入口区分
		source = getIntent().getStringExtra("FROM");

		titleBar = (TitleBarView) findViewById(R.id.titleBar);
		// If FROM is neither "contract" nor "voucher", the title set in the layout stays.
		if ("contract".equals(source)) {
			titleBar.setTitle("抵销合同");
		}
		if ("voucher".equals(source)) {
			titleBar.setTitle("抵销证明凭证（合同）");
		}
		headerImage = (ImageView) findViewById(R.id.iv_attachFile);
		pdfView = (PDFView) findViewById(R.id.pdfView);
		TextView fileNameText = (TextView) findViewById(R.id.tv_attachname);
		progressBar = (ProgressBar) findViewById(R.id.pb_progressBar);
		fileNameText.setText(fileName);
		actionButton = (Button) findViewById(R.id.btn_download);
		loader = new CreditRequests(this, 0);

		// 设置头部图片
		headerImage.setImageResource(2131231253);
		// 底部按钮
		actionButton.setOnClickListener(new ActivityClickListener(2,this));
	}

	@Override
	public void onDestroy() {
		// The static field is cleared only while it still holds this screen's bar, so destroying
		// an older screen does not drop the bar of a newer one.
		if (progressBar == findViewById(R.id.pb_progressBar)) {
			progressBar = null;
		}
		super.onDestroy();
	}


	// 处理服务器响应
	@Override
	public final void handleResponse(Object target, ResultCode resultCode) {
		try {
			// Responses that are not ApiResponse objects are ignored.
			if(target instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) target;
				JSONObject result = response.body;
				// 接口成功
				if(ApiResponse.isStatus1000Or1001(result)) {

					// 获取合同，证明电子凭证（合同）
					if ("CommonBussiness.downloadContract".equals(response.message)) {
						final byte[] data = response.data;
						// With null data, the download area and the progress bar stay visible and
						// no PDF is shown.
						if (data != null) {
							findViewById(R.id.ll_download).setVisibility(View.GONE);
							progressBar.setVisibility(View.GONE);
							findViewById(R.id.parent).setBackgroundColor(getResources().getColor(R.color.contract_bg));
							findViewById(R.id.pdfView).setVisibility(View.VISIBLE);
							// 显示合同
							ByteArraySource byteSource = new ByteArraySource(data);
							// The configurator enables swipe paging, adds a scroll handle and puts
							// 5 units of spacing between pages. Nothing is rendered until load()
							// is called.
							PDFView.Configurator pdfLoader = pdfView.fromSource(byteSource);
							pdfLoader.enableSwipe(true);
							pdfLoader.scrollHandle(new DefaultScrollHandle(this));
							pdfLoader.spacing(5);
							pdfLoader.load();
						}
					}
					// 错误信息
				} else {
					// A failed call shows the server's "msg". If that key is missing, getString
					// throws, and the catch below handles it.
					showMessage(result.getString("msg"));
				}
			}
		}catch (Exception exception) {
			// Every exception is only logged, so a bad response leaves the screen as it was.
			exception.printStackTrace();
		}
	}

}
