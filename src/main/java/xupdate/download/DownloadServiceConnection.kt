/*
 * Starts an update download once the download service binds. The binder yields the service, which
 * with the update entity and listener forms a completion handler. An empty URL instead posts an
 * error notification and stops the service. Otherwise it resolves a save directory, builds a GET
 * request for the shared OkHttp client and resets the service's notification. It then reports the
 * start and enqueues the call with a DownloadTask given the computed path. Disconnection is
 * ignored.
 */
package xupdate.download

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import com.dorlero.mc_android.R
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.service.DownloadService
import com.xuexiang.xupdate.proxy.IUpdateDownloader as UpdateDownloader
import downloadtask.DownloadTask
import fileutil.UpdateFileUtils
import util.JsonObjectWrapper
import okhttp3.Request
import httpcallback.CallbackAdapter
import app.util2.HttpClientHolder
import notifychannel.NotificationChannelHelper
import okhttp3.OkHttpClient
import update.download.DownloadCompleteHandler
import update.download.DownloadListener
import update.download.ServiceBinder
import update.download.StateNotifier
import java.io.File

/**
 * 下载服务连接
 */
internal class DownloadServiceConnection
/**
 * 构造方法
 *
 * @param downloader     下载器
 * @param updateEntity   更新实体
 * @param callback       用户更新过程回调
 */
(
        private val downloader: UpdateDownloader,
        private val updateEntity: UpdateEntity,
        private val callback: DownloadListener?
) : ServiceConnection {

    /**
     * 当与服务的连接已建立时调用。
     *
     * @param name    该方法成功调用的组件的类名
     * @param service 返回服务的通信通道
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        // Fails with ClassCastException if the binder is not a ServiceBinder.
        val downloadService: DownloadService = (service as ServiceBinder).service
        val completeHandler = DownloadCompleteHandler(downloadService, updateEntity, callback)

        val downloadEntity = updateEntity.g
        val downloadUrl = downloadEntity.a
        // Null counts as empty here, so both stop the service before any request is built; the
        // error notification appears only if a builder was already stored.
        if (TextUtils.isEmpty(downloadUrl)) {
            val message = downloadService.getString(R.string.xupdate_tip_download_url_error)
            val notificationBuilder = downloadService.b
            if (notificationBuilder != null) {
                notificationBuilder.setContentTitle(JsonObjectWrapper.appName(downloadService))
                notificationBuilder.setContentText(message)
                val notification = downloadService.b.build()
                // auto-cancel flag
                notification.flags = 16
                downloadService.a.notify(1000, notification)
            }
            downloadService.stopSelf()
            return
        }
        val fileName = JsonObjectWrapper.fileNameFromUrl(downloadUrl)

        // If the configured path resolves to null, the default directory is used.
        val fileDir = UpdateFileUtils.getFileByPath(downloadEntity.b)
                ?: UpdateFileUtils.getFileByPath(JsonObjectWrapper.defaultDir())

        // A failure creating the directory is only printed, and the download still proceeds.
        try {
            if (!UpdateFileUtils.isDirExists(fileDir)) {
                fileDir.mkdirs()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Example: directory /d and updateEntity.e "u.apk" give /d/u.apk; the URL-derived fileName
        // goes to the task separately.
        val apkPath = fileDir.toString() + File.separator + updateEntity.e

        JsonObjectWrapper.logInfo("开始下载更新文件, 下载地址:$downloadUrl, 保存路径:$apkPath, 文件名:$fileName")

        val requestBuilder = Request.Builder()
        if (downloadUrl == null) {
            throw IllegalArgumentException("url can not be null.")
        }
        requestBuilder.url(downloadUrl)
        requestBuilder.tag(Any::class.java, downloadUrl)
        // allocated but left unused
        ArrayList<Any>(20)
        val downloadTask = DownloadTask(apkPath, fileName, completeHandler)
        requestBuilder.method("GET", null)
        val request = requestBuilder.build()
        val client = HttpClientHolder.getInstance(null).client as OkHttpClient
        val call = client.newCall(request)

        // Id 1000 is shared with the error notification; the old one is cancelled and its builder
        // dropped before a new one may be posted.
        val handlerService = completeHandler.service
        handlerService.a.cancel(1000)
        handlerService.b = null
        if (completeHandler.entity.e) {
            // From API 26 a notification needs a channel, so it is created before posting.
            if (Build.VERSION.SDK_INT >= 26) {
                val notificationChannel = NotificationChannelHelper.createChannel()
                NotificationChannelHelper.configureLights(notificationChannel)
                NotificationChannelHelper.configureVibration(notificationChannel)
                handlerService.a.createNotificationChannel(notificationChannel)
            }
            val notificationBuilder = handlerService.b()
            handlerService.b = notificationBuilder
            handlerService.a.notify(1000, notificationBuilder.build())
        }
        // On the main thread the listener's onStart is called directly; from any other thread a
        // StateNotifier is posted to the handler instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            completeHandler.listener.onStart()
        } else {
            completeHandler.handler.post(StateNotifier(completeHandler))
        }
        val clientHolder = HttpClientHolder.getInstance(null)
        // The call runs asynchronously, so this method returns before any response arrives.
        call.enqueue(CallbackAdapter(clientHolder, downloadTask, 19, false))
    }

    /**
     * 当与服务的连接已断开时调用。
     *
     * @param name 该方法成功调用的组件的类名
     */
    override fun onServiceDisconnected(name: ComponentName) {}
}
