package app.callback

import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.appcompat.widget.a2_2
import dialog.AlertDialogHandle
import com.google.android.material.appbar.AppBarLayout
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
import j0.o_2
import j0.s0_2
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
import m1.r_2
import m1.s_2
import m1.x_2
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import search.KeywordListener
import kb.d_2
import kb.e_2
import okhttp3.b0_2
import org.apache.mina.core.session.IoSession
import org.apache.mina.core.write.WriteRequest
import org.apache.mina.core.write.WriteRequestQueue
import org.apache.mina.filter.reqres.ResponseInspector
import org.apache.mina.filter.reqres.ResponseInspectorFactory
import org.json.JSONObject
import org.json.JSONTokener
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import image.loader.ImageLoadCallback

class ActivityCallback(
    @JvmField val kind: Int,
    @JvmField var target: Any?
) : SwitchListener, StringCallback, ResponseInspectorFactory, d_2, s_2,
    m1.a_2, AlertDialogHandle, WriteRequestQueue, ImageLoadCallback, sa.d_2,
    na.b_2, o_2, RecognizerListener, KeywordListener,
    IndexCallback, OnResultCallbackListener<LocalMedia>, a2_2 {

    constructor(kind: Int, flag: Boolean) : this(kind, null)

    constructor(context: Context) : this(4, com.bumptech.glide.manager.m_2(context, 1))

    constructor(kind: Int) : this(
        kind,
        when (kind) {
            11 -> ActivityCallback(10)
            14 -> run {
                val taskRunner = nb.d_2.h
                val unit = TimeUnit.MINUTES
                val pool = okhttp3.internal.connection.n_2()
                pool.a = unit.toNanos(5L)
                pool.b = taskRunner.e()
                val name = lb.b_2.g + " ConnectionPool"
                pool.c = nb.b_2(pool, name, 1)
                pool.d = ConcurrentLinkedQueue()
                pool
            }
            15 -> LinkedHashSet<Any?>()
            16 -> ConcurrentLinkedQueue<Any?>()
            else -> m1.o_2(500L)
        }
    )

    constructor(uri: Uri, description: ClipDescription, linkUri: Uri) : this(
        7,
        if (Build.VERSION.SDK_INT >= 25) {
            l0.d_2(uri, description, linkUri)
        } else {
            com.nostra13.universalimageloader.core.d_2(uri, description, linkUri, 16)
        }
    )

    override fun g(multiFactory: x_2): r_2 {
        return when (kind) {
            9 -> m1.b_2(target as AssetManager, this, 0)
            else -> n1.a_2(target as ActivityCallback)
        }
    }

    override fun getResponseInspector(): ResponseInspector = target as ResponseInspector

    override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
    }

    @Synchronized
    fun removeRoute(route: b0_2) {
        (this.target as LinkedHashSet<b0_2>).remove(route)
    }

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

    @Synchronized
    override fun isEmpty(session: IoSession?): Boolean  = (this.target as ConcurrentLinkedQueue<*>).isEmpty()

    override fun clear(session: IoSession?) {
        (this.target as ConcurrentLinkedQueue<*>).clear()
    }

    override fun iterator(): Iterator<Any?> {
        val block = target as cb.a_2
        val iterator = e_2()
        iterator.c = block.create(iterator, iterator)
        return iterator
    }

    override fun j(manager: AssetManager, path: String): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.k_2(manager, path, 1)
    }

    override fun onBeginOfSpeech() {
    }

    override fun n(view: View, insets: s0_2): s0_2 {
        val targetView = (target as AppBarLayout)
        val newInsets = if (targetView.getFitsSystemWindows()) insets else null
        if (!Objects.equals(targetView.g, newInsets)) {
            targetView.g = newInsets
            targetView.setWillNotDraw(!(targetView.p != null && targetView.getTopInset() > 0))
            targetView.requestLayout()
        }
        return insets
    }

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
            val resultJson = JSONObject(JSONTokener(text2))
            val jSONArray = resultJson.getJSONArray("ws")
            for (i in 0 until jSONArray.length()) {
                sb.append(
                    jSONArray.getJSONObject(i).getJSONArray("cw")
                        .getJSONObject(0).getString("w")
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        text = sb.toString()
        if (!StringUtils2.isEmpty(text)) {
            val activity = target as AiListActivity
            activity.sendMessage(text)
        }
    }

    /**
     * 音量变化时记录当前音量
     */
    override fun onVolumeChanged(volume: Int, data: ByteArray?) {
        val text = "当前音量：$volume"
        Log.d("Volume", text)
    }

    /**
     * 会话发生错误回调接口
     */
    override fun onError(error: SpeechError) {
        val toast = CustomToast.createToast(0, target as AiListActivity, error.getPlainDescription(true))
        toast.show()
    }

    override fun dispose(session: IoSession?) {
    }

    @Synchronized
    override fun poll(session: IoSession?): WriteRequest?
            = (target as ConcurrentLinkedQueue<WriteRequest>).poll()


    override fun size(): Int {
        return (target as ConcurrentLinkedQueue<*>).size
    }

    override fun onCancel() {
    }

    override fun onResult(result: ArrayList<LocalMedia>) {
        when(kind) {
            27 -> {
                val targetMedia = target as HouseReplaceAddActivity
                val list = targetMedia.picList
                HouseReplaceAddActivity.logMediaInfo(targetMedia, result)
                for (media in result){
                    val mediaPath = media.cutPath
                    val picBytes = HouseReplaceAddActivity.compressBitmap(targetMedia, HttpRequest.decodeScaledFile(targetMedia,mediaPath))
                    targetMedia.localPicList.add(picBytes)
                    targetMedia.selectedMedia.add(mediaPath)
                    val b = HashMap<String,String>()
                    b["ID"] = ""
                    b["PICNAME"] = ""
                    b["URI"] = mediaPath
                    list.removeAt(list.size - 1)
                    list.add(b)
                    if (list.size < 5) {
                        val hashMap = HashMap<String,String>()
                        b["ID"] = ""
                        b["PICNAME"] = ""
                        list.add(hashMap)
                    }
                    targetMedia.picAdapter.items = list
                    targetMedia.picAdapter.notifyDataSetChanged()
                }
            }
        else -> {
            val targetMedia = target as MerchantApplyActivity
            val list = targetMedia.picList
            MerchantApplyActivity.logMediaInfo(targetMedia, result)
            for (media in result){
                val mediaPath = media.availablePath
                val picBytes = MerchantApplyActivity.compressBitmap(targetMedia, HttpRequest.decodeScaledFile(targetMedia,mediaPath))
                targetMedia.uploadPicList.add(picBytes)
                targetMedia.extraPicList.add(mediaPath)
                val b = HashMap<String,String>()
                b["ID"] = ""
                b["PICNAME"] = ""
                b["URI"] = mediaPath
                list.removeAt(list.size - 1)
                list.add(b)
                if (list.size < 30) {
                    val hashMap = HashMap<String,String>()
                    b["ID"] = ""
                    b["PICNAME"] = ""
                    list.add(hashMap)
                }
                targetMedia.picAdapter.items = list
                targetMedia.picAdapter.notifyDataSetChanged()
            }
        }
    }
    }

    override fun onSuccess(text: String?) {
        val activity = target as GesturePwdEditActivity
        if (!TextUtils.isEmpty(text) && text!!.length >= 4) {
            return
        }
        activity.tipText.text = Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>")
        activity.tipText.startAnimation(AnimationUtils.loadAnimation(activity, com.dorlero.mc_android.R.anim.error_shake))
    }

    override fun onKeywordCleared(s: String?) {
        val activity = target as MerchantAssistantRecycleActivity
        if (StringUtils2.isEmpty(s)) {
            activity.prodName = ""
            activity.dataList.clear()
            activity.page = 1
            activity.loadMerchantApplyList()
        }
    }

    override fun toString(): String {
        return when(kind) {
            16 -> (target as ConcurrentLinkedQueue<*>).toString()
            else -> super.toString()
        }
    }

    override fun onIndexChanged(position: Int) {
        val activity = target as HouseTabFragment
        if (activity.scrollView!!.isAtBottom()) {
            Log.i("dovan", "======================已经到达底部================================")

            //有更多数据时加载下一页
            if (activity.hasMore) {
                Log.i("dovan", "加载更多")
                activity.pageIndex++
                activity.loadHouseList()
                activity.hasMore = false
            }
        }
        val view = com.bumptech.glide.c_2.y()
        if (view != null) {
            val home = activity.activity
            if (!home.loaded) {
                HomeActivity.shiftViewTowardEdge(home, view)
                home.loaded = true
            }
        }
    }

    override fun onKeywordChanged(text: String?) {
        val activity = target as MerchantAssistantRecycleActivity
        if (StringUtils2.isNotEmpty(text)) {
            activity.prodName = text
            activity.dataList.clear()
            activity.page = 1
            activity.loadMerchantApplyList()
        }
    }

    override fun onFailure(j: String?) {
        val activity = target as GesturePwdEditActivity
        if (TextUtils.isEmpty(j) || j!!.length < 4) {
            activity.tipText.text = Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>")
            activity.tipText.startAnimation(AnimationUtils.loadAnimation(activity, com.dorlero.mc_android.R.anim.error_shake))
            return
        }
        if (TextUtils.isEmpty(activity.originalPwd)) {
            if (TextUtils.isEmpty(CommonUtils.pendingMessage)) {
                CommonUtils.pendingMessage = j
                activity.tipText.text = Html.fromHtml("<font color='#c70c1e'>请再次输入手势密码<font>")
            } else if (j == CommonUtils.pendingMessage) {
                activity.preferences.edit().putString(AppHelper.buildOpenStateKey(androidx.media.b_2.p().l()), "1").apply()
                activity.preferences.edit().putInt("handpwderrcounts", 5).apply()
                activity.preferences.edit().putString(AppHelper.buildHdKey(androidx.media.b_2.p().l()), j).apply()
                CustomToast.createToast(0, activity, "手势密码设置成功").show()
                activity.tipText.text = Html.fromHtml("<font color='#c70c1e'>手势密码设置成功<font>")
                CommonUtils.pendingMessage = null
                activity.startActivity(Intent(activity, GesturePwdActivity::class.java))
                activity.finish()
            } else {
                CommonUtils.pendingMessage = null
                activity.tipText.text = Html.fromHtml("<font color='#c70c1e'>两次输入的密码不一样，请重新输入手势密码<font>")
                val errorShake = AnimationUtils.loadAnimation(activity, com.dorlero.mc_android.R.anim.error_shake)
                activity.tipText.startAnimation(errorShake)
            }
        } else if (!activity.isSettingNew) {
            if (activity.originalPwd == j) {
                activity.preferences.edit().putString(AppHelper.buildHdKey(androidx.media.b_2.p().l()), "").commit()
                CommonUtils.pendingMessage = null
                activity.isSettingNew = true
                activity.tipText.text = Html.fromHtml("<font color='#c70c1e'>请输入新密码<font>")
            } else {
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
            activity.preferences.edit().putString(AppHelper.buildOpenStateKey(androidx.media.b_2.p().l()), "1").apply()
            activity.preferences.edit().putInt("handpwderrcounts", 5).apply()
            activity.preferences.edit().putString(AppHelper.buildHdKey(androidx.media.b_2.p().l()), j).apply()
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

    override fun onLoadingCancelled() {
        val targetActivity = target as MyEWMActivity
        targetActivity.qrBitmap = BitmapFactory.decodeResource(targetActivity.resources,2131231416)
        val qrBitmap = CommonUtils.createQrCodeWithLogo(StringUtils2.getQrContent(), targetActivity.qrWidth, targetActivity.qrHeight, targetActivity.qrBitmap)
        targetActivity.qrImageView.setImageBitmap(qrBitmap)
    }
    override fun onSwitchOff(btt: SwitchBtt?) {
        when(kind) {
            0 -> {
                val activity = target as FingerPrintActivity
                val switch = activity.stateSwitch
                activity.fingerHelper.verify(switch)
            }
            2 -> {
                val activity = target as OffsetSpecialCrdSetActivity
                activity.findViewById<View>(2131297104).visibility = View.GONE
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
    override fun onLoadingComplete(uri: String?, view: View?, data: Bitmap?) {
        val targetActivity = target as MyEWMActivity
        targetActivity.qrBitmap = data
        val qrBitmap = CommonUtils.createQrCodeWithLogo(StringUtils2.getQrContent(), targetActivity.qrWidth, targetActivity.qrHeight, targetActivity.qrBitmap)
        targetActivity.qrImageView.setImageBitmap(qrBitmap)
    }

    override fun onSwitchOn(btt: SwitchBtt?) {
        when(kind) {
            0 -> {
                val activity = target as FingerPrintActivity
                activity.fingerSwitch.setOpened(true)
                activity.preferences.edit().putString("OPEN_STATE_FINGER_" + androidx.media.b_2.p().l(), "1").apply()
                CustomToast.createToast(0, activity, "指纹登录开启成功").show()
            }
            2 -> {
                val specialActivity = target as OffsetSpecialCrdSetActivity
                specialActivity.openState = "1"
                val pwFactory = com.google.android.material.datepicker.c_2(specialActivity,1)
                pwFactory.c = ""
                pwFactory.b = "请输入受让密码"
                val confirmListener = ConfirmClickListener(specialActivity, pwFactory, 2)
                pwFactory.d = "受让"
                pwFactory.g = confirmListener
                val strCacel = "取消"
                val cancelListener = ActionClickListener(24, specialActivity)
                pwFactory.e = strCacel
                pwFactory.h = cancelListener
                val dialog = pwFactory.a()
                specialActivity.confirmDialog = dialog
                specialActivity.confirmDialog.show()
                specialActivity.confirmButton = dialog.findViewById<View>(2131297367) as Button
            }
            else -> {
                val targetActivity = target as WhiteListActivity
                targetActivity.submitWhitelist()
            }
        }
    }
}
