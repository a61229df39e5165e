/*
 * Shows and saves one attachment described by the ATTACHMAP extra. onCreate takes the extension
 * from ATTACHSAVENAME to choose a type icon and wires the open button and both image views to
 * AttachmentButtonListener with indices 0, 1 and 2. When a downLoadOffsetAttach reply carries
 * bytes, handleResponse shows PDFs in the PDFView straight from memory. It writes zip and rar
 * files to the cache path and reports where. Any other type is written to disk, decoded into a
 * downsampled bitmap for both image views, and then enables the open button and sets downloaded.
 * progressBar is static, so onDestroy clears it only when it still holds this screen's bar.
 */
package com.dorlero.mc_android.activity.receivePay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;
import com.dorlero.mc_android.view.TouchImageView;

import app.api.CreditRequests;
import com.github.barteksc.pdfviewer.source.ByteArraySource;
import app.clicks.AttachmentButtonListener;
import app.clicks.ProgressImageHandler;
import app.creditor.listener.ActionClickListener;
import app.net.ApiResponse;
import app.util2.ByteLoader;
import app.util2.HttpRequest;
import app.util2.ResultCode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

import org.json.JSONObject;

/**
 * 附件下载
 */
public class ReceivePayAttachmentActivity extends BaseActivity {
	public Button openButton = null;
	public Map attachInfo = null;
	public CreditRequests requester = null;
	public String attachName = "";
	public ImageView imageView = null;
	public TouchImageView zoomImageView = null;
	/**
	 * Set to true only in the image branch; after that, further download replies are ignored. PDF
	 * and zip/rar replies leave it false.
	 */
	public Boolean downloaded = false;
	public LinearLayout infoLayout = null;
	public TextView sizeText = null;
	public String fileExtension = "";
	public PDFView pdfView;
	/**
	 * Static, so it is shared by every instance and reachable without one; onDestroy releases it.
	 */
	public static ProgressBar progressBar;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so its views already exist while the base
		// onCreate runs.
		setContentView(R.layout.attachment_download_activity);
		super.onCreate(savedInstanceState);
		attachInfo = (Map)getIntent().getSerializableExtra("ATTACHMAP");
		// The extension is the text after the last dot, lower-cased: "Scan.Final.PDF" gives "pdf".
		// With no dot, lastIndexOf gives -1, so the whole name is used, e.g. "README" gives
		// "readme" and matches no icon. A null ATTACHSAVENAME throws.
		fileExtension = ((String)attachInfo.get("ATTACHSAVENAME")).substring(
				((String)attachInfo.get("ATTACHSAVENAME")).lastIndexOf(".")+1)
				.toLowerCase();
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlebar);
		titleBarView.setTitle("查看附件");
		pdfView = (PDFView) findViewById(R.id.pdfView);
		imageView = (ImageView) findViewById(R.id.imagePreview);
		zoomImageView = (TouchImageView) findViewById(R.id.imagePreview02);
		infoLayout = (LinearLayout) findViewById(R.id.info);
		sizeText = (TextView) findViewById(R.id.file_size);
		TextView nameText = (TextView) findViewById(R.id.file_name);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		nameText.setText((CharSequence)attachInfo.get("ATTACHNAME"));
		openButton = (Button) findViewById(R.id.open);
		requester = new CreditRequests(this, 0);
		attachName = (String)attachInfo.get("ATTACHNAME");
		progressBar.setProgress(0);
		// Extensions not listed here keep whatever image the layout gives imagePreview.
		if ("bmp".equals(fileExtension)) {
			imageView.setImageResource(R.drawable.bmp_icon);
		} else if ("jpg".equals(fileExtension)
				|| ("jpeg".equals(fileExtension))) {
			imageView.setImageResource(R.drawable.jpg_icon);
		} else if ("pdf".equals(fileExtension)) {
			imageView.setImageResource(R.drawable.pdf_icon);
		} else if ("png".equals(fileExtension)) {
			imageView.setImageResource(R.drawable.png_icon);
		} else if ("zip".equals(fileExtension)
				|| ("rar".equals(fileExtension))) {
			imageView.setImageResource(R.drawable.rar_icon);
		}
		openButton.setOnClickListener(new AttachmentButtonListener(this, 0));
		zoomImageView.setOnClickListener(new AttachmentButtonListener(this, 1));
		imageView.setOnClickListener(new AttachmentButtonListener(this, 2));
		
	}

	@Override
	public void onDestroy() {
		// Compared with this activity's own bar, so a newer instance that has already replaced the
		// static field keeps its bar.
		if (progressBar == findViewById(R.id.progress_bar)) {
			progressBar = null;
		}
		super.onDestroy();
	}

	@Override
	public final void handleResponse(Object obj, ResultCode resultCode) {
		try {
			if (obj instanceof ApiResponse) {
				ApiResponse response = (ApiResponse) obj;
				JSONObject json = response.body;
				if (ApiResponse.isStatus1000Or1001(json)) {
					final String method = response.message;
					byte[] data = null;
					//文件下载
					if ("CommonBussiness.downLoadOffsetAttach".equals(method)) {
						data = response.data;
						if (data != null) {
							if (!downloaded) {
								// attachmentPath throws IOException when the name does not resolve
								// directly inside the cache path; the outer catch only prints it,
								// so nothing is shown or saved.
								String fileName = attachmentPath(getCachePath(), attachName);
								// The shown path drops the "/storage/emulated/0" prefix, e.g.
								// "/storage/emulated/0/app/cache/a.zip" is shown as
								// "/app/cache/a.zip".
								String showText = "附件保存到" + fileName.replace("/storage/emulated/0", "");
								if ("pdf".equals(fileExtension)) {
									this.findViewById(R.id.progress_layout).setVisibility(View.GONE);
									this.progressBar.setVisibility(View.GONE);
									this.findViewById(R.id.all_layout).setBackgroundColor(getResources().getColor(R.color.white));
									this.pdfView.setVisibility(View.VISIBLE);
									// PDF bytes are read from memory by ByteArraySource; this
									// branch writes nothing to disk.
									ByteArraySource source = new ByteArraySource(data);
									PDFView.Configurator loader = pdfView.fromSource(source);
									loader.enableSwipe(true);
									loader.scrollHandle(new DefaultScrollHandle(this));
									// Pages are drawn with a gap of 5 between them, and swipe plus
									// a scroll handle allow paging.
									loader.spacing(5);
									loader.load();
								} else if ("zip".equals(fileExtension)
								|| ("rar".equals(fileExtension))) {
									ByteLoader.writeFile(data, fileName);
									this.infoLayout.setVisibility(View.VISIBLE);
									sizeText.setText(formatSize(data));
									this.showPopupMessage(showText,
											new ActionClickListener(10, ReceivePayAttachmentActivity.this));
								} else {
									this.findViewById(R.id.all_layout).setBackgroundColor(getResources().getColor(R.color.white));
									ByteLoader.writeFile(data, fileName);
									int widthPixels;
									int heightPixels;
									// The bytes are re-encoded by compressJpeg and decoded with
									// the screen's pixel count as the limit, e.g. 1080×1920 passes
									// 2073600.
									byte[] compress = HttpRequest.compressJpeg(data);
									ByteArrayInputStream bais = new ByteArrayInputStream(compress);
									Bitmap bmp = null;
									try {
										DisplayMetrics dm = new DisplayMetrics();
										getWindowManager().getDefaultDisplay().getMetrics(dm);
										widthPixels = dm.widthPixels;
										heightPixels = dm.heightPixels;
										bmp = HttpRequest.decodeSampledStream(
												bais,
												widthPixels
														* heightPixels);
										bais.close();
									} catch (IOException e) {
										e.printStackTrace();
										// If closing the stream fails, bmp is reset to null and
										// both image views are given null, so they show nothing.
										bmp = null;
									}
									this.imageView.setImageBitmap(bmp);
									this.zoomImageView.setVisibility(View.VISIBLE);
									this.zoomImageView.setImageBitmap(bmp);
									this.zoomImageView.setMaxZoom(4f);
									// Zoom runs from one third of the fitted size up to four times
									// it.
									this.zoomImageView.setMinZoom(0.33333334f);
								
									this.infoLayout.setVisibility(View.VISIBLE);
									sizeText.setText(formatSize(data));
									// The open button is enabled only here, once the file is
									// written and decoded.
									openButton.setEnabled(true);
									downloaded = true;
								}
							}
						}
					}
				} else {
					// A failed status shows the server msg and leaves downloaded unchanged, so a
					// later successful reply is still processed.
					String msg = json.getString("msg");
					this.showMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Drops any directories from name with File.getName, so "../x/a.png" becomes "a.png", then
	 * joins it to base. Both paths are made canonical, and the method throws IOException unless
	 * the target's parent is exactly base. The returned path is the uncanonicalised join, e.g.
	 * base + "/a.png".
	 */
	private static String attachmentPath(String base, String name) throws IOException {
		String fileName = base + "/" + new File(name).getName();
		File baseDir = new File(base).getCanonicalFile();
		File target = new File(fileName).getCanonicalFile();
		if (!baseDir.equals(target.getParentFile())) {
			throw new IOException("Invalid attachment name: " + name);
		}
		return fileName;
	}

	/**
	 * Sizes under 1024*1024 bytes are shown in KB and larger ones in MB, with at most two
	 * decimals. For example, 1536 bytes gives "1.5KB", 1000 gives "0.98KB", 3145728 gives "3MB"
	 * and 0 gives "0KB".
	 */
	public static String formatSize(byte[] data) {
		NumberFormat nf = new DecimalFormat("###.##");
		int len = data.length;
		float size = len / 1024f;
		String fileSize = "";
		if (len < 1024 * 1024) {
			fileSize = nf.format(new Float(size).doubleValue()) + "KB";
		} else {
			size = len / (1024 * 1024f);
			fileSize = nf.format(new Float(size).doubleValue()) + "MB";
		}
		return fileSize;

	}

	public static final ProgressImageHandler DEFAULT_HANDLER = new ProgressImageHandler(0);

}
