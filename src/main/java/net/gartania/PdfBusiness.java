/*
 * Sends two PDF-related requests. downloadFile packs an ID and two names into JSON and runs a
 * FileTask on this class's own thread pool. generateElectronicContract builds a contract request
 * and passes it to the inherited sendRequest. Both look up their endpoint code in ApiUrls by name
 * and tag the request with a PdfViewerBusiness-prefixed string.
 */
package net.gartania;

import ui.TextUtil;

import android.util.Log;

import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.FileTask;
import app.api.RequestSender;
import app.util2.ApiUrls;

public final class PdfBusiness extends RequestSender {

    public final ExecutorService executor = newDownloadPool();

    /**
     * Five core and five maximum threads over an unbounded queue: extra tasks wait in the queue
     * instead of adding threads, and idle threads, core ones included, end after 60 seconds.
     */
    private static ExecutorService newDownloadPool() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(5, 5, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public PdfBusiness(BaseActivity activity) {
        super(activity);
    }


    /**
     * 下载文件--Pdf展示
     *
     * @param id             ID
     * @param originalName   filename
     * @param filePath       原始文件名
     * @throws JSONException
     */
    public void downloadFile(String id, String originalName, String filePath) throws JSONException {
        //downLoadFileName
        JSONObject jo = TextUtil.twoEntryJson("ID", id, "FILENAME", originalName);
        // originalName goes under FILENAME and filePath under ORIGINALNAME.
        jo.put("ORIGINALNAME", filePath);
        int apiUrl = ApiUrls.lookupCode("URL_HoldDetailDownLoadFileName");
        String tag = "PdfViewerBusiness." + "downLoadFileName";
        FileTask task = new FileTask(this, jo, apiUrl, tag);
        // submit returns at once; the download runs on one of the pool's threads.
        executor.submit(task);
    }


    /**
     * 请求生成电子凭证合同名称
     *
     * @param crdcode crdcode
     * @param custId
     * @param asset
     * @throws JSONException
     */
    public void generateElectronicContract(String crdcode, String custId, String asset) throws JSONException {
        JSONObject jo = TextUtil.twoEntryJson("CRDCODE", crdcode, "CUSTID", custId);
        jo.put("AMOUNT", asset);
        // TERMTYPE is always sent as "2", and asset goes in as AMOUNT.
        jo.put("TERMTYPE", "2");
        Log.e("TAG", "请求生成电子凭证合同名称：" + jo.toString());
        sendRequest(jo, ApiUrls.lookupCode("URL_HoldDetailGenerateFileName"), "PdfViewerBusiness." + "generateFileName", false, false, false, false, false);
    }


}
