/*
 * Bundles many unrelated listener interfaces into one object, and the kind number picks which
 * branch a shared callback runs. The target field holds the object that branch works on: a screen,
 * fragment, layout manager, popup, asset manager or collection. Every callback casts target to the
 * type it expects, so a caller must pair each kind with the matching target, or the first callback
 * throws ClassCastException. Some kinds keep their own state in target, such as a cache, a set of
 * routes or a write queue. The gesture password flow keeps the first of two entries in the static
 * CommonUtils.pendingMessage between calls.
 */
package app.callback

import android.content.ClipDescription
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.appcompat.widget.SearchView
import com.dorlero.mc_android.R
import dialog.AlertDialogHandle
import com.dorlero.mc_android.activity.info.MyEWMActivity
import com.dorlero.mc_android.activity.main.AiListActivity
import com.dorlero.mc_android.activity.main.HomeActivity
import com.dorlero.mc_android.activity.merchant.HouseReplaceAddActivity
import com.dorlero.mc_android.activity.merchant.MerchantApplyActivity
import com.dorlero.mc_android.activity.merchant.MerchantAssistantRecycleActivity
import com.dorlero.mc_android.activity.systemSettings.FingerPrintActivity
import com.dorlero.mc_android.activity.systemSettings.GesturePwdActivity
import com.dorlero.mc_android.activity.systemSettings.GesturePwdEditActivity
import com.dorlero.mc_android.activity.systemSettings.OffsetSpecialCrdSetActivity
import com.dorlero.mc_android.activity.whiteList.WhiteListActivity
import com.dorlero.mc_android.view.CustomToast
import com.dorlero.mc_android.view.IndexCallback
import com.dorlero.mc_android.view.StringCallback
import com.dorlero.mc_android.view.SwitchBtt
import com.dorlero.mc_android.view.SwitchListener
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.luck.picture.lib.entity.LocalMedia
import app.creditor.listener.ActionClickListener
import app.dialogclick.ConfirmClickListener
import app.home.HouseTabFragment
import app.util2.AppHelper
import app.util2.CommonUtils
import app.util2.HttpRequest
import app.util2.StringUtils2
import popup.MenuPopup
import popup.OptionPopup
import popuplistener.PopupCancelListener
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import search.KeywordListener
import okhttp3.Route
import org.apache.mina.core.session.IoSession
import org.apache.mina.core.write.WriteRequest
import org.apache.mina.core.write.WriteRequestQueue
import org.json.JSONObject
import org.json.JSONTokener
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentLinkedQueue
import image.loader.ImageLoadCallback
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamAssetPathFetcher
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.othershe.groupindexlib.weiget.SideBar
import java.io.InputStream
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/**
 * For callbacks shared by several screens, kind picks the branch and the target type. For example,
 * kind 12 needs an OptionPopup in cancelTask, and any other kind reaching cancelTask needs a
 * MenuPopup.
 */
class ActivityCallback(
    @JvmField val kind: Int,
    @JvmField var target: Any?
) : SwitchListener, StringCallback, ModelLoaderFactory<Any, InputStream>,
    AssetUriLoader.AssetFetcherFactory<InputStream>, AlertDialogHandle, WriteRequestQueue, ImageLoadCallback, ImageLoadingListener,
    SideBar.OnLetterTouchListener, RecognizerListener, KeywordListener,
    IndexCallback, OnResultCallbackListener<LocalMedia>, SearchView.OnQueryTextListener {

    /**
     * The flag is ignored and target starts as null, so it has to be set through the public field
     * before any callback that casts it runs.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Creates target for the kinds that own their state. Every other kind starts with a null
     * target.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            // Kind 11 keeps a cache of 500 entries, which the HTTP loader returned by build reads
            // from.
            11 -> ModelCache<GlideUrl, GlideUrl>(500L)
            14 -> okhttp3.ConnectionPool()
            // Kind 15 keeps the insertion-ordered set that removeRoute removes from.
            15 -> LinkedHashSet<Any?>()
            // Kind 16 keeps the queue behind offer, poll, isEmpty, clear, size and toString.
            16 -> ConcurrentLinkedQueue<Any?>()
            else -> null
        }
    )

    /**
     * Kind 7 stores the committed content's uri, description and link uri as one
     * InputContentInfoCompat target.
     */
    constructor(uri: Uri, description: ClipDescription, linkUri: Uri) : this(
        7,
        InputContentInfoCompat(uri, description, linkUri)
    )

    /**
     * Kind 9 returns an asset loader that calls back into buildFetcher on this object. Every other
     * kind assumes target is the ModelCache that kind 11 creates.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Any, InputStream> {
        return when (kind) {
            9 -> AssetUriLoader(target as AssetManager, this) as ModelLoader<Any, InputStream>
            else -> HttpGlideUrlLoader(target as ModelCache<GlideUrl, GlideUrl>) as ModelLoader<Any, InputStream>
        }
    }

    override fun teardown() {
    }

    /**
     * Extra events from the speech engine are ignored.
     */
    override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
    }

    /**
     * This method, isEmpty, offer and poll all lock on this callback object. Removing a route that
     * is not in the set does nothing.
     */
    @Synchronized
    fun removeRoute(route: Route) {
        (this.target as LinkedHashSet<Route>).remove(route)
    }

    /**
     * Passes the popup's cancel on to its listener. A null listener means no one is told, and a
     * listener that is set must implement PopupCancelListener.
     */
    override fun cancelTask() {
        when (kind) {
            12 -> {
                val listener = (target as OptionPopup).listener
                if (listener != null) {
                    (listener as PopupCancelListener).onCancel()
                }
            }
            else -> {
                val listener = (target as MenuPopup).listener
                if (listener != null) {
                    (listener as PopupCancelListener).onCancel()
                }
            }
        }
    }

    /**
     * The session argument is never read, so one queue serves every session that uses this object.
     */
    @Synchronized
    override fun isEmpty(session: IoSession?): Boolean  = (this.target as ConcurrentLinkedQueue<*>).isEmpty()

    /**
     * clear and size take no lock, unlike offer, poll and isEmpty, and rely only on the concurrent
     * queue.
     */
    override fun clear(session: IoSession?) {
        (this.target as ConcurrentLinkedQueue<*>).clear()
    }

    /**
     * The kind 9 asset loader calls this to open the asset at path as a stream.
     */
    override fun buildFetcher(manager: AssetManager, path: String): DataFetcher<InputStream> {
        return StreamAssetPathFetcher(manager, path)
    }

    /**
     * The start and end of speech change nothing on screen.
     */
    override fun onBeginOfSpeech() {
    }

    /**
     * Adds to the tail. offer on an unbounded ConcurrentLinkedQueue never refuses an element, so
     * no request is dropped.
     */
    @Synchronized
    override fun offer(session: IoSession?, message: WriteRequest) {
        (this.target as ConcurrentLinkedQueue<WriteRequest>).offer(message)
    }

    override fun onEndOfSpeech() {
    }

    /**
     * 听写结果回调：解析 ws/cw/w 字段并拼接识别文本。
     */
    override fun onResult(result: RecognizerResult, isLast: Boolean) {
        val text: String
        val text2 = result.getResultString()
        var sb = StringBuffer()
        try {
            // The result string is parsed as JSON with a "ws" array of word slots, each holding
            // "cw" candidates with a "w" text.
            val resultJson = JSONObject(JSONTokener(text2))
            val jSONArray = resultJson.getJSONArray("ws")
            // Only the first candidate of each slot is kept. For example, ws of
            // [{cw:[{w:"你"}]},{cw:[{w:"好"}]}] builds "你好".
            for (i in 0 until jSONArray.length()) {
                sb.append(
                    jSONArray.getJSONObject(i).getJSONArray("cw")
                        .getJSONObject(0).getString("w")
                )
            }
        } catch (e: Exception) {
            // On malformed JSON the stack trace is printed, and any words appended before the
            // error are still sent.
            e.printStackTrace()
        }

        text = sb.toString()
        // Empty text sends nothing. isLast is never checked, so every non-empty partial result
        // goes out as its own message.
        if (!StringUtils2.isEmpty(text)) {
            val activity = target as AiListActivity
            activity.sendMessage(text)
        }
    }

    /**
     * 音量变化时记录当前音量
     */
    override fun onVolumeChanged(volume: Int, data: ByteArray?) {
        // The volume is only logged, and the raw audio data is not used.
        val text = "当前音量：$volume"
        Log.d("Volume", text)
    }

    /**
     * 会话发生错误回调接口
     */
    override fun onError(error: SpeechError) {
        // Shows the engine's plain error description as a toast over the AiListActivity target.
        val toast = CustomToast.createToast(0, target as AiListActivity, error.getPlainDescription(true))
        toast.show()
    }

    /**
     * Disposing a session leaves the shared queue and its entries in place.
     */
    override fun dispose(session: IoSession?) {
    }

    /**
     * Returns null when the queue is empty.
     */
    @Synchronized
    override fun poll(session: IoSession?): WriteRequest?
            = (target as ConcurrentLinkedQueue<WriteRequest>).poll()


    /**
     * size on a ConcurrentLinkedQueue walks the whole queue, so its cost grows with the queue's
     * length.
     */
    override fun size(): Int {
        return (target as ConcurrentLinkedQueue<*>).size
    }

    /**
     * Closing the picker without a choice changes nothing.
     */
    override fun onCancel() {
    }

    /**
     * Handles images picked by the user. Kind 27 fills the house replacement form, and every other
     * kind fills the merchant application form.
     */
    override fun onResult(result: ArrayList<LocalMedia>) {
        when(kind) {
            27 -> {
                val targetMedia = target as HouseReplaceAddActivity
                val list = targetMedia.picItems
                HouseReplaceAddActivity.logMediaInfo(targetMedia, result)
                for (media in result){
                    // This branch uses the cropped path of each image.
                    val mediaPath = media.cutPath
                    // Each image is decoded at a reduced scale, compressed to bytes and added to
                    // localPicList. Its path goes to selectedMedia in the same order.
                    val picBytes = HouseReplaceAddActivity.compressBitmap(targetMedia, HttpRequest.decodeScaledFile(targetMedia,mediaPath))
                    targetMedia.localPicList.add(picBytes)
                    targetMedia.selectedMedia.add(mediaPath)
                    val b = HashMap<String,String>()
                    b["ID"] = ""
                    b["PICNAME"] = ""
                    b["URI"] = mediaPath
                    // The list must end with a blank entry, with empty ID and PICNAME and no URI.
                    // That entry is removed, the image's entry is added, and a new blank entry is
                    // added back while size is under 5. For example, 3 images plus the blank entry
                    // makes 4; one pick gives 4 images, and since 4 < 5 a blank entry follows. The
                    // next pick gives 5 images with no blank entry.
                    list.removeAt(list.size - 1)
                    list.add(b)
                    if (list.size < 5) {
                        val hashMap = HashMap<String,String>()
                        hashMap["ID"] = ""
                        hashMap["PICNAME"] = ""
                        list.add(hashMap)
                    }
                    // The adapter is refreshed after each image, not once per batch.
                    targetMedia.picAdapter.items = list
                    targetMedia.picAdapter.notifyDataSetChanged()
                }
            }
        else -> {
            val targetMedia = target as MerchantApplyActivity
            val list = targetMedia.picList
            MerchantApplyActivity.logMediaInfo(targetMedia, result)
            for (media in result){
                // This branch uses availablePath instead of the cropped path.
                val mediaPath = media.availablePath
                val picBytes = MerchantApplyActivity.compressBitmap(targetMedia, HttpRequest.decodeScaledFile(targetMedia,mediaPath))
                // uploadPicList and extraPicList each grow by one entry per image, in pick order.
                targetMedia.uploadPicList.add(picBytes)
                targetMedia.extraPicList.add(mediaPath)
                val b = HashMap<String,String>()
                b["ID"] = ""
                b["PICNAME"] = ""
                b["URI"] = mediaPath
                // Same handling of the blank entry, with a limit of 30. For example, 28 images
                // plus the blank entry makes 29; one pick gives 29 images, and since 29 < 30 a new
                // blank entry is added.
                list.removeAt(list.size - 1)
                list.add(b)
                if (list.size < 30) {
                    val hashMap = HashMap<String,String>()
                    hashMap["ID"] = ""
                    hashMap["PICNAME"] = ""
                    list.add(hashMap)
                }
                targetMedia.picAdapter.items = list
                targetMedia.picAdapter.notifyDataSetChanged()
            }
        }
    }
    }

    /**
     * Only reports a pattern that is too short. A text of 4 or more characters returns at once,
     * while null, empty or 1 to 3 characters shows the red hint and plays the shake animation.
     */
    override fun onSuccess(text: String?) {
        val activity = target as GesturePwdEditActivity
        if (!TextUtils.isEmpty(text) && text!!.length >= 4) {
            return
        }
        activity.tipText.text = Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>")
        activity.tipText.startAnimation(AnimationUtils.loadAnimation(activity, com.dorlero.mc_android.R.anim.error_shake))
    }

    /**
     * Acts only when the box becomes empty: it clears the product-name filter and reloads from
     * page 1. Non-empty text is left to onKeywordChanged.
     */
    override fun onKeywordCleared(s: String?) {
        val activity = target as MerchantAssistantRecycleActivity
        if (StringUtils2.isEmpty(s)) {
            // dataList and page are reset before loading, so the list starts over from page 1.
            activity.prodName = ""
            activity.dataList.clear()
            activity.page = 1
            activity.loadMerchantApplyList()
        }
    }

    /**
     * For kind 16 the queue's own text is shown; other kinds use the default object text.
     */
    override fun toString(): String {
        return when(kind) {
            16 -> (target as ConcurrentLinkedQueue<*>).toString()
            else -> super.toString()
        }
    }

    /**
     * When the scroll view is at the bottom and hasMore is set, the next page is requested.
     */
    override fun onIndexChanged(position: Int) {
        val activity = target as HouseTabFragment
        if (activity.scrollView!!.isAtBottom()) {
            Log.i("dovan", "======================已经到达底部================================")

            //有更多数据时加载下一页
            if (activity.hasMore) {
                Log.i("dovan", "加载更多")
                activity.pageIndex++
                activity.loadHouseList()
                // hasMore is cleared right after the request, so later scroll events at the bottom
                // don't ask for the same page again. Paging continues only once something sets
                // hasMore back to true.
                activity.hasMore = false
            }
        }
        // When this view is non-null, the host HomeActivity moves it once. home.loaded stops later
        // index changes from moving it again.
        val view = com.bumptech.glide.DetailScreenViews.y()
        if (view != null) {
            val home = activity.activity
            if (!home.loaded) {
                HomeActivity.shiftViewTowardEdge(home, view)
                home.loaded = true
            }
        }
    }

    /**
     * Non-empty text becomes the product-name filter and reloads from page 1. Empty text is left
     * to onKeywordCleared.
     */
    override fun onKeywordChanged(text: String?) {
        val activity = target as MerchantAssistantRecycleActivity
        if (StringUtils2.isNotEmpty(text)) {
            activity.prodName = text
            activity.dataList.clear()
            activity.page = 1
            activity.loadMerchantApplyList()
        }
    }

    /**
     * Handles a finished gesture j, and the activity's state picks the phase. With no stored
     * password, the user sets one by entering it twice. With a stored password and isSettingNew
     * false, the old pattern is checked. With isSettingNew true, the new pattern is confirmed
     * twice.
     */
    override fun onFailure(j: String?) {
        val activity = target as GesturePwdEditActivity
        // A pattern shorter than 4 is rejected first and leaves pendingMessage as it was.
        if (TextUtils.isEmpty(j) || j!!.length < 4) {
            activity.tipText.text = Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>")
            activity.tipText.startAnimation(AnimationUtils.loadAnimation(activity, com.dorlero.mc_android.R.anim.error_shake))
            return
        }
        // The first entry is kept in pendingMessage, and the second must equal it.
        if (TextUtils.isEmpty(activity.originalPwd)) {
            if (TextUtils.isEmpty(CommonUtils.pendingMessage)) {
                CommonUtils.pendingMessage = j
                activity.tipText.text = Html.fromHtml("<font color='#c70c1e'>请再次输入手势密码<font>")
            } else if (j == CommonUtils.pendingMessage) {
                // On a match, the open state "1", a try count of 5 and the pattern are saved under
                // keys built from the current customer id. pendingMessage is then cleared so the
                // next setup starts fresh.
                activity.preferences.edit().putString(AppHelper.buildOpenStateKey(androidx.media.UserSession.getInstance().getCustId()), "1").apply()
                activity.preferences.edit().putInt("handpwderrcounts", 5).apply()
                activity.preferences.edit().putString(AppHelper.buildHdKey(androidx.media.UserSession.getInstance().getCustId()), j).apply()
                CustomToast.createToast(0, activity, "手势密码设置成功").show()
                activity.tipText.text = Html.fromHtml("<font color='#c70c1e'>手势密码设置成功<font>")
                CommonUtils.pendingMessage = null
                activity.startActivity(Intent(activity, GesturePwdActivity::class.java))
                activity.finish()
            } else {
                // A mismatch throws away the first entry, so the user starts again with two new
                // entries.
                CommonUtils.pendingMessage = null
                activity.tipText.text = Html.fromHtml("<font color='#c70c1e'>两次输入的密码不一样，请重新输入手势密码<font>")
                val errorShake = AnimationUtils.loadAnimation(activity, com.dorlero.mc_android.R.anim.error_shake)
                activity.tipText.startAnimation(errorShake)
            }
        } else if (!activity.isSettingNew) {
            if (activity.originalPwd == j) {
                // The stored pattern is blanked with commit, which writes at once. Then
                // isSettingNew sends the next entries to the confirm branches below.
                activity.preferences.edit().putString(AppHelper.buildHdKey(androidx.media.UserSession.getInstance().getCustId()), "").commit()
                CommonUtils.pendingMessage = null
                activity.isSettingNew = true
                activity.tipText.text = Html.fromHtml("<font color='#c70c1e'>请输入新密码<font>")
            } else {
                // The remaining tries are read from preferences, with 5 as the default. With 2 or
                // more left, the message shows one fewer and that number is saved; for example, a
                // stored 5 shows "4 more times" and saves 4. With 1 or fewer left,
                // handleErrorLimit runs.
                activity.errorCount = activity.preferences.getInt("handpwderrcounts", 5)
                if (activity.errorCount < 2) {
                    activity.handleErrorLimit()
                } else {
                    activity.tipText.text = Html.fromHtml("<font color='#c70c1e'>原始密码不正确" +
                                "，还可以输入" + (activity.errorCount - 1) + "次<font>")
                    val errorShake = AnimationUtils.loadAnimation(activity, com.dorlero.mc_android.R.anim.error_shake)
                    activity.tipText.startAnimation(errorShake)
                    activity.preferences.edit().putInt("handpwderrcounts", activity.errorCount - 1).commit()
                }
            }
        } else if (TextUtils.isEmpty(CommonUtils.pendingMessage)) {
            CommonUtils.pendingMessage = j
            activity.tipText.text = Html.fromHtml("<font color='#c70c1e'>请再次输入密码<font>")
        } else if (j == CommonUtils.pendingMessage) {
            activity.preferences.edit().putString(AppHelper.buildOpenStateKey(androidx.media.UserSession.getInstance().getCustId()), "1").apply()
            activity.preferences.edit().putInt("handpwderrcounts", 5).apply()
            activity.preferences.edit().putString(AppHelper.buildHdKey(androidx.media.UserSession.getInstance().getCustId()), j).apply()
            CustomToast.createToast(0, activity, "手势密码设置成功").show()
            activity.tipText.text = Html.fromHtml("<font color='#c70c1e'>手势密码设置成功<font>")
            CommonUtils.pendingMessage = null
            activity.isSettingNew = false
            activity.startActivity(Intent(activity, GesturePwdActivity::class.java))
            activity.finish()
        } else {
            CommonUtils.pendingMessage = null
            activity.tipText.text = Html.fromHtml("<font color='#c70c1e'>两次输入的密码不一样，请重新输入手势密码<font>")
            val errorShake = AnimationUtils.loadAnimation(activity, com.dorlero.mc_android.R.anim.error_shake)
            activity.tipText.startAnimation(errorShake)
        }
    }

    /**
     * Draws the QR code for the current content at qrWidth by qrHeight, using a bitmap decoded
     * from a packaged resource as its logo.
     */
    override fun onLoadingCancelled() {
        val targetActivity = target as MyEWMActivity
        targetActivity.qrBitmap = BitmapFactory.decodeResource(targetActivity.resources,2131231416)
        val qrBitmap = CommonUtils.createQrCodeWithLogo(StringUtils2.getQrContent(), targetActivity.qrWidth, targetActivity.qrHeight, targetActivity.qrBitmap)
        targetActivity.qrImageView.setImageBitmap(qrBitmap)
    }
    /**
     * Kind 0 has the fingerprint helper verify before the switch turns off. Kind 2 hides the sign
     * row, stores "0" and sends it. Every other kind sets actionType to 0 and updates the
     * whitelist rule.
     */
    override fun onSwitchOff(btt: SwitchBtt?) {
        when(kind) {
            0 -> {
                val activity = target as FingerPrintActivity
                val switch = activity.stateSwitch
                activity.fingerHelper.verify(switch)
            }
            2 -> {
                val activity = target as OffsetSpecialCrdSetActivity
                activity.findViewById<View>(R.id.ll_custacceptspecialcrdsign).visibility = View.GONE
                activity.openState = "0"
                activity.requestSpecialCrdOpen("0")
            }
            else -> {
                val targetActivity = target as WhiteListActivity
                targetActivity.actionType = 0
                targetActivity.updateRule()
            }
        }
    }
    /**
     * The downloaded bitmap becomes the logo. A null bitmap is passed to createQrCodeWithLogo
     * unchanged.
     */
    override fun onLoadingComplete(uri: String?, view: View?, data: Bitmap?) {
        val targetActivity = target as MyEWMActivity
        targetActivity.qrBitmap = data
        val qrBitmap = CommonUtils.createQrCodeWithLogo(StringUtils2.getQrContent(), targetActivity.qrWidth, targetActivity.qrHeight, targetActivity.qrBitmap)
        targetActivity.qrImageView.setImageBitmap(qrBitmap)
    }

    /**
     * Kind 0 turns fingerprint login on, kind 2 asks for a password, and every other kind submits
     * the whitelist.
     */
    override fun onSwitchOn(btt: SwitchBtt?) {
        when(kind) {
            0 -> {
                val activity = target as FingerPrintActivity
                activity.fingerSwitch.setOpened(true)
                // The key is a fixed prefix plus the customer id, so each customer has a separate
                // fingerprint state.
                activity.preferences.edit().putString("OPEN_STATE_FINGER_" + androidx.media.UserSession.getInstance().getCustId(), "1").apply()
                CustomToast.createToast(0, activity, "指纹登录开启成功").show()
            }
            2 -> {
                val specialActivity = target as OffsetSpecialCrdSetActivity
                // openState is set to "1" before the password dialog opens. The confirm listener
                // (2) and the cancel listener (24) decide what happens next.
                specialActivity.openState = "1"
                val pwFactory = com.google.android.material.datepicker.TradePwdDialogBuilder(specialActivity,1)
                pwFactory.message = ""
                pwFactory.prompt = "请输入受让密码"
                val confirmListener = ConfirmClickListener(specialActivity, pwFactory, 2)
                pwFactory.confirmText = "受让"
                pwFactory.confirmListener = confirmListener
                val strCacel = "取消"
                val cancelListener = ActionClickListener(24, specialActivity)
                pwFactory.cancelText = strCacel
                pwFactory.cancelListener = cancelListener
                val dialog = pwFactory.create()
                specialActivity.confirmDialog = dialog
                specialActivity.confirmDialog.show()
                // The shown dialog and its positive button are kept on the activity.
                specialActivity.confirmButton = dialog.findViewById<View>(R.id.positiveButton) as Button
            }
            else -> {
                val targetActivity = target as WhiteListActivity
                targetActivity.submitWhitelist()
            }
        }
    }
    /** Kind 26: the city list scrolls the first city of the touched letter to the top. */
    override fun onLetterTouch(letter: String?, position: Int) {
        (target as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    }

    /**
     * Lifting a finger from the side bar needs no action.
     */
    override fun onActionUp() {
    }

    /** A submitted keyword searches; an emptied search box reloads the whole list. */
    override fun onQueryTextSubmit(query: String?): Boolean {
        onKeywordChanged(query)
        // Returning true marks the submit as handled, so SearchView skips its default search
        // action.
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Every change is passed on, but only a change to empty text reloads. Typing doesn't
        // search until the query is submitted.
        onKeywordCleared(newText)
        return true
    }
    /** Kind 19: the image loader's callbacks for the QR logo; a failed or cancelled load uses the default logo. */
    override fun onLoadingStarted(uri: String?, view: View?) {
    }

    /**
     * A failed load is treated like a cancelled one and uses the same fallback logo.
     */
    override fun onLoadingFailed(uri: String?, view: View?, reason: FailReason?) {
        onLoadingCancelled()
    }

    override fun onLoadingCancelled(uri: String?, view: View?) {
        onLoadingCancelled()
    }
}
