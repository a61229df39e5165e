/*
 * Shows a PDF chosen by the intent's "type" extra and sets the title bar from that type; an absent
 * or 0 type becomes 3. On wifi loadByType runs at once; on any other network a two-button dialog
 * with a DialogCallback is shown instead. loadByType either fetches the file through PdfBusiness
 * right away or first asks for a file name, which handleResponse then downloads. When a download
 * reply brings bytes, the loading layout gives way to the PDF view; when it brings none, the empty
 * layout is shown. Replies that fail the status check show their "msg" in a popup.
 */
package com.dorlero.mc_android.activity.pdfViewer;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.api.FileTask;
import app.callback.DialogCallback;
import app.net.ApiResponse;
import app.util2.AppHelper;
import app.util2.ApiUrls;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;


import net.gartania.PdfBusiness;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.github.barteksc.pdfviewer.source.ByteArraySource;

/**
 * Pdf 阅读器页面
 */
public class ComPdfViewActivity extends BaseActivity {
	/**
	 * 默认值-0
	 */
	public static final int DEFAULT_TYPE = 0;

	//展示pdf
	public PDFView pdfView;
	/**
	 * Replaced by a new instance in downloadCreditExplain and loadElectronicCert before they send,
	 * so replies go through the latest instance.
	 */
	public PdfBusiness presenter = null;
	/**
	 * Read from the "data" JSON for the credit explanation, or from the CRDCODE extra for type 1.
	 */
	public String crdCode = null;
	public String amount = null;
	/**
	 * Taken from the "fName" extra. Types 11 and 12 download only when it is non-empty.
	 */
	public String fileName = "";

	//PDF加载等待layout
	public LinearLayout loadingLayout = null;
	//失败空白layout
	public LinearLayout emptyLayout = null;
	//PDF反馈layout
	public RelativeLayout pdfLayout = null;
	//操作类型
	public int type = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.pdf_view);
		super.onCreate(savedInstanceState);

		type = getIntent().getIntExtra("type",DEFAULT_TYPE);
		fileName = getIntent().getStringExtra("fName");
		//如果没有传递type，默认是债权说明-3
		if(type == DEFAULT_TYPE){
			type = 3;
		}
		TitleBarView title = (TitleBarView) findViewById(R.id.titleBar);
		presenter = new PdfBusiness(this);
		pdfView = (PDFView) findViewById(R.id.fragment_pdf);

		loadingLayout = (LinearLayout) findViewById(R.id.pdf_bg);
		emptyLayout = (LinearLayout) findViewById(R.id.pdf_empty);
		pdfLayout = (RelativeLayout) findViewById(R.id.pdf_rl);

		//默认显示等待contentView
		loadingLayout.setVisibility(View.VISIBLE);

		// Types 12 and 2 share a title. Type 13 only sets a title; loadByType sends it to the
		// default branch, the same as 3.
		switch (type){
			case 3:
				title.setTitle("债权说明");
				break;
			case 13:
				title.setTitle("电子合同");
				break;
			case 11:
				title.setTitle("电子回单");
				break;
			case 12:
				title.setTitle("资产证明");
				break;
			case 2:
				title.setTitle("资产证明");
				break;
			case 1:
				title.setTitle("电子凭证（合同）");
				break;
			default:
				title.setTitle("债权说明");
				break;
		}



		//联网,通过网络类型进行下载
		String currentWifiStatus = CommonUtils.getActiveNetworkType(this);
		String tag = AppHelper.TAG;
		// Any network type other than "wifi" asks first, and the answer goes to a DialogCallback
		// with code 0. loadByType is called here only on wifi.
		if (!currentWifiStatus.equals("wifi")) {
			showTwoButtonDialog("非WIFI环境下操作将会产生数据流量，确定继续？",
					"温馨提示", "确定", "取消",
			 new DialogCallback(this,0), null);
		}else {
			loadByType();
		}
	}

	public final void loadByType() {
		try {
			switch (type){
				//电子凭证（合同）
				case 1:
					loadElectronicCert();
					break;
				//资产证明，先获取文件名称
				case 2: {
					JSONObject params = new JSONObject();
					params.put("CUSTID", androidx.media.UserSession.getInstance().getCustId());
					// The reply comes back as PdfViewerBusiness.generateAssetFileName, and
					// handleResponse downloads the returned FILENAME.
					presenter.sendRequest(params, ApiUrls.getUrlId("URL_HoldDetailGenerateAssetFileName"),
							"PdfViewerBusiness.generateAssetFileName", false, false, false, false, false);
					break;
				}
				//电子回单
				case 11:
					// Without a file name nothing is requested, so no reply arrives and the
					// loading layout stays visible.
					if(StringUtils.isNotEmpty(fileName)) {
						presenter.downloadFile("9", fileName, "0");
					}
					break;
				//资产证明
				case 12:
					if( StringUtils.isNotEmpty(fileName)){
						presenter.downloadFile("9",fileName,"1");
					}
					break;
				//其他，默认是债权说明书
				case 3:
				default:
					downloadCreditExplain();
					break;
			}
		}catch (JSONException e){
			e.printStackTrace();
		}

	}

	public final void downloadCreditExplain() throws JSONException {
		String data = getIntent().getStringExtra("data");
		// Malformed JSON in "data" throws JSONException out to loadByType, which only prints it.
		JSONObject dataObj = new JSONObject(data);
		presenter = new PdfBusiness(this);
		// optString returns "" for absent keys, so each parameter is sent as a string.
		String crdId = StringUtils2.nullToEmpty(dataObj.optString("CRDID"));
		this.crdCode = StringUtils2.nullToEmpty(dataObj.optString("CRDCODE"));
		String crdNumber = StringUtils2.nullToEmpty(dataObj.optString("CRDNUMBER"));
		String viewForm = StringUtils2.nullToEmpty(dataObj.optString("VIEWFROM"));
		PdfBusiness business = presenter;
		String code = crdCode;
		try {
			JSONObject params = new SafeJsonObject();
			params.put("CRDID", crdId);
			params.put("CRDCODE", code);
			params.put("CRDNUMBER", crdNumber);
			params.put("VIEWFROM", viewForm);
			int urlId = ApiUrls.getUrlId("URL_HoldDetailDownLoadCreditExplain");
			// Submits a FileTask to the presenter's executor. Its reply carries the
			// downLoadCreditExplainMethod message handled below.
			business.executor.submit(new FileTask(business, params, urlId, "PdfViewerBusiness.downLoadCreditExplainMethod"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载电子合同/凭证
	 * @throws JSONException 加载异常
	 */
	public final void loadElectronicCert() throws JSONException {
		presenter = new PdfBusiness(this);
		crdCode = StringUtils2.nullToEmpty(getIntent().getStringExtra("CRDCODE"));
		amount = StringUtils2.nullToEmpty(getIntent().getStringExtra("AMOUNT"));
		String outCustId = StringUtils2.nullToEmpty(getIntent().getStringExtra("OUTCUSTID"));
		//未传入OUTCUSTID时使用当前用户
		if(StringUtils.isEmpty(outCustId)){
			// generateElectronicContract receives crdCode, a customer id and the amount; both
			// branches differ only in the customer id.
			presenter.generateElectronicContract(crdCode, androidx.media.UserSession.getInstance().getCustId(),amount);
		}else{
			presenter.generateElectronicContract(crdCode,outCustId,amount);
		}
	}

	@Override
	public final void handleResponse(Object taskType, ResultCode resultCode) {
		try{
			if (taskType instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) taskType;
				JSONObject body = response.body;
				if(ApiResponse.isStatus1000Or1001(body)){
					SafeJsonObject responseBody = (SafeJsonObject) body;
					// Replies with these three messages carry the PDF bytes in response.data.
					if("PdfViewerBusiness.downLoadCreditExplainMethod".equals(response.message)||
							"PdfViewerBusiness.downLoadFileName".equals(response.message)||
							"PdfViewerBusiness.downLoadECertificateMethod".equals(response.message)){
						//关闭加载pdf资源，开启pdf显示模块
						byte[] data = response.data;
						// A null or empty payload swaps the loading layout for the empty layout
						// and skips rendering.
						if( data == null || data.length == 0){
							loadingLayout.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
							return;
						}
						loadingLayout.setVisibility(View.GONE);
						pdfLayout.setVisibility(View.VISIBLE);
						PDFView view = pdfView;
						ByteArraySource source = new ByteArraySource(data);
						// The configurator is set to render annotations, add a scroll handle and
						// leave a spacing of 5 between pages; load starts rendering.
						PDFView.Configurator loader = view.fromSource(source);
						loader.enableAnnotationRendering(true);
						loader.scrollHandle(new DefaultScrollHandle(this));
						loader.spacing(5);
						loader.load();
					}else if("PdfViewerBusiness.generateFileName".equals(response.message)){
						JSONObject resultObj = responseBody.getSafeJsonObject("result");
						String name = resultObj.getString("FILENAME");
						// The returned FILENAME is passed as both the second and third
						// downloadFile arguments.
						presenter.downloadFile("11",name,name);
						Log.e("TAG","成功获取电子凭证合同文件名称："+responseBody);
					}else if("PdfViewerBusiness.generateAssetFileName".equals(response.message)){
						JSONObject resultObj = responseBody.getSafeJsonObject("result");
						String name = resultObj.getString("FILENAME");
						// Asset file names are downloaded with "9" and "2", while type 12 uses "9"
						// and "1" with the fName extra.
						presenter.downloadFile("9",name,"2");
						Log.e("TAG","成功获取资产证明文件名称："+responseBody);
					}
				}else{
					// On a failed status, "msg" is shown in a popup whose DialogCallback has code
					// 1.
					showPopupMessage(body.getString("msg"), new DialogCallback(this, 1));
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
