/*
 * Reports share-SDK results and hosts several unrelated helpers: a lazily created singleton, the
 * share reporting calls, a window snap animation, a pinyin-based list sort, and interface
 * callbacks. The SDK check report is built into a Bundle plus a URL prefix and handed to a
 * ReportTask on one shared background handler thread, created on first use. The other two reports
 * build their Bundle through ShareReportHelper and pass it to HttpRequest. createSnapAnimator
 * works out a start and end coordinate and relies on getStatusBarOffset when sliding toward the
 * bottom edge.
 */
package app.http

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import app.layout.SnapUpdateListener
import app.net.StringPair
import b1.IndexComparator
import c2.ShareObserver
import com.google.gson.internal.ObjectConstructor
import java.net.SocketAddress
import java.util.Collections
import java.util.TreeSet
import com.lzf.easyfloat.enums.SidePattern as LayoutDirection
import m8.MediaSourceSetter
import org.apache.mina.core.session.IoSession
import org.apache.mina.core.session.IoSessionRecycler
import p1.ShareListener
import t2.PinyinUtil
import y0.ShareReportHelper
import y9.AppContext
import y9.HandlerHolder
import kotlin.Triple as SnapRange

/**
 * Implements five interfaces; most callbacks do nothing or return fixed values, and the two media
 * setters require a ParcelFileDescriptor source.
 */
class ShareManager : ShareObserver, ObjectConstructor<Any>, MediaSourceSetter, IoSessionRecycler, ShareListener {

    companion object {
        /**
         * Public and mutable, so code outside getInstance can also replace or clear the singleton.
         */
        @JvmField
        var instance: ShareManager? = null

        /**
         * Synchronized, so concurrent first callers share one instance instead of each creating
         * their own.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ShareManager {
            if (instance == null) {
                instance = ShareManager()
            }
            return instance!!
        }

        /**
         * 检查sdk是否可用结果上报
         *
         * @param ret 结果
         */
        @JvmStatic
        fun reportShareCheck(ret: Int, appId: String?, shareType: String?, startTime: Long, detail: String?) {
            // Elapsed time is measured on the boot-relative clock, so startTime must come from
            // SystemClock.elapsedRealtime too.
            var costTime = SystemClock.elapsedRealtime() - startTime
            // A startTime of 0 means no start was recorded; a negative difference also reports 0
            // rather than a bogus duration.
            if (startTime == 0L || costTime < 0L) {
                costTime = 0L
            }
            // Only the result code and the cost time vary in this query prefix; code, rate and uin
            // are fixed, matching the Bundle below.
            val `val` = StringBuffer("https://huatuocode.huatuo.qq.com?domain=mobile.opensdk.com&cgi=opensdk&type=")
                .append(ret).append("&code=0&time=")
                .append(costTime).append("&rate=1&uin=1000&data=")
            val data = Bundle()
            data.putString("platform", "1")
            data.putString("result", ret.toString())
            data.putString("code", 0.toString())
            data.putString("tmcost", costTime.toString())
            data.putString("rate", 1.toString())
            data.putString("cmd", "SHARE_CHECK_SDK")
            data.putString("uin", "1000")
            data.putString("appid", appId)
            data.putString("share_type", shareType)
            data.putString("detail", detail)
            data.putString("os_ver", Build.VERSION.RELEASE)
            data.putString("network", NetUtil.networkType(AppContext.context))
            data.putString("apn", NetUtil.apnName(AppContext.context))
            data.putString("model_name", Build.MODEL)
            data.putString("sdk_ver", "3.3.0.lite")
            data.putString("packagename", AppContext.packageName())
            val context: Context? = AppContext.context
            val packageName = AppContext.packageName()
            // With no application context the version is sent as an empty string instead of null.
            val appVersion: String? = if (context == null) {
                ""
            } else {
                // loadVersion must run before versionName is read, because the version comes from
                // ShareReportHelper rather than from a return value.
                ShareReportHelper.loadVersion(context, packageName)
                ShareReportHelper.versionName
            }
            data.putString("app_ver", appVersion)
            HttpRequest.getInstance()
            // The task holds both the Bundle and the URL prefix, so nothing is sent on the
            // caller's thread.
            val task = ReportTask(data, `val`.toString())
            // start the shared background handler on first use
            if (HandlerHolder.handler == null) {
                // Double-checked creation: the outer check skips the lock once the handler exists,
                // and the inner check stops two racing callers from each starting a thread.
                synchronized(HandlerHolder::class.java) {
                    if (HandlerHolder.handler == null) {
                        HandlerHolder.thread = HandlerThread("SDK_SUB")
                        HandlerHolder.thread.start()
                        HandlerHolder.handler = Handler(HandlerHolder.thread.looper)
                    }
                }
            }
            // Every task goes through this one looper, so reports run one at a time in posting
            // order.
            HandlerHolder.handler.post(task)
        }

        /**
         * The name the share requests report the SDK check under (see reportShareCheck).
         */
        @JvmStatic
        fun report(ret: Int, appId: String?, shareType: String?, startTime: Long, detail: String?) {
            reportShareCheck(ret, appId, shareType, startTime, detail)
        }

        @JvmStatic
        fun reportShare(appId: String?, openId: String?, uin: String?) {
            // Arguments are positional; the fixed values and blank strings fill the fields that a
            // plain share report leaves unset.
            val data = ShareReportHelper.buildBundle(
                appId,
                "1",
                "7",
                "2",
                openId,
                uin,
                "",
                "",
                "",
                ""
            )
            // Passes true as the last argument, where reportShareResult passes false.
            HttpRequest.getInstance().send(data, openId, true)
        }

        @JvmStatic
        fun reportShareResult(
            appId: String?,
            openId: String?,
            uin: String?,
            errCode: String?,
            result: String?,
            costTime: String?,
            serialNumber: String?
        ) {
            // Same positional layout as reportShare, but the slots carry the error code, result,
            // cost time and serial number.
            val data = ShareReportHelper.buildBundle(
                appId,
                errCode,
                "3",
                uin,
                openId,
                result,
                costTime,
                "0",
                serialNumber,
                "0"
            )
            HttpRequest.getInstance().send(data, openId, false)
        }

        /**
         * Builds an animator that slides a floating window in from or out to a screen edge;
         * reverse swaps start and end, turning the slide-in into a slide-out.
         */
        @JvmStatic
        fun createSnapAnimator(
            view: View,
            layoutParams: WindowManager.LayoutParams,
            manager: WindowManager,
            layoutDirection: LayoutDirection,
            reverse: Boolean
        ): ValueAnimator {
            val fromTo: SnapRange<Int, Int, Boolean>
            val screenRect = Rect()
            manager.defaultDisplay.getRectSize(screenRect)
            val left = layoutParams.x
            // Gap between the view's right side and the screen's right edge; view.right is
            // measured in the view's parent.
            val right = screenRect.right - (layoutParams.x + view.right)
            val top = layoutParams.y
            val bottom = screenRect.bottom - (layoutParams.y + view.bottom)
            val toLeftOrRight = Math.min(left, right)
            val toTopOrBottom = Math.min(top, bottom)
            // Each range is start, end and a flag; the flag is true for every x-based case and
            // false for every y-based case. Example: screen width 1080, x 100, view.right 200
            // gives left 100 and right 780, so a horizontal case yields (-200, 100, true), moving
            // in from just past the left edge.
            fromTo = when (layoutDirection) {
                LayoutDirection.LEFT, LayoutDirection.RESULT_LEFT -> SnapRange(
                    -view.right,
                    layoutParams.x,
                    true
                )
                LayoutDirection.RIGHT, LayoutDirection.RESULT_RIGHT -> SnapRange(
                    screenRect.right,
                    layoutParams.x,
                    true
                )
                LayoutDirection.TOP, LayoutDirection.RESULT_TOP -> SnapRange(
                    -view.bottom,
                    layoutParams.y,
                    false
                )
                // Starts below the screen, adding the status bar height when getStatusBarOffset
                // finds it applies.
                LayoutDirection.BOTTOM, LayoutDirection.RESULT_BOTTOM ->
                    SnapRange(
                        screenRect.bottom + getStatusBarOffset(view, layoutParams),
                        layoutParams.y,
                        false
                    )
                // Picks the nearer side; on a tie (left equals right) it goes right.
                LayoutDirection.DEFAULT, LayoutDirection.AUTO_HORIZONTAL, LayoutDirection.RESULT_HORIZONTAL ->
                    if (left < right) SnapRange(
                        -view.right,
                        layoutParams.x,
                        true
                    ) else SnapRange(
                        screenRect.right,
                        layoutParams.x,
                        true
                    )
                // Picks the nearer of top and bottom; a tie goes to the bottom.
                LayoutDirection.AUTO_VERTICAL, LayoutDirection.RESULT_VERTICAL ->
                    if (top < bottom) SnapRange(
                        -view.bottom,
                        layoutParams.y,
                        false
                    ) else SnapRange(
                        screenRect.bottom + getStatusBarOffset(view, layoutParams),
                        layoutParams.y,
                        false
                    )
                else -> if (toLeftOrRight <= toTopOrBottom)
                    if (left < right) SnapRange(
                        -view.right,
                        layoutParams.x,
                        true
                    ) else SnapRange(
                        screenRect.right,
                        layoutParams.x,
                        true
                    )
                else if (top < bottom) SnapRange(
                    -view.bottom,
                    layoutParams.y,
                    false
                ) else SnapRange(
                    screenRect.bottom + getStatusBarOffset(view, layoutParams),
                    layoutParams.y,
                    false
                )
            }
            // ofInt interpolates the chosen coordinate; the update listener receives the range and
            // the window objects it needs to move the view.
            val valueAnimator = ValueAnimator.ofInt(if (reverse) fromTo.second else fromTo.first, if (reverse) fromTo.first else fromTo.second)
            valueAnimator.addUpdateListener(SnapUpdateListener(fromTo, layoutParams, manager, view, valueAnimator))
            return valueAnimator
        }

        @JvmStatic
        fun getStatusBarOffset(view: View, layoutParams: WindowManager.LayoutParams): Int {
            // Returns the status bar height only when the view's on-screen y equals its layout y,
            // and 0 otherwise or when the dimension resource is not found.
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            if (location[1] == layoutParams.y) {
                val appContext = view.context.applicationContext
                val resources = appContext.resources
                val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
                if (statusBarHeightId > 0) {
                    return resources.getDimensionPixelSize(statusBarHeightId)
                }
            }
            return 0
        }

        @JvmStatic
        fun sortByPinyinIndex(filterDataNews: ArrayList<Any?>) {
            var i = 0
            val length = filterDataNews.size
            while (i < length) {
                val person = filterDataNews[i] as StringPair
                val c = person.second!!.toCharArray()[0]
                // Example: "abc" gives "A", "〇号" gives "L" from "LING", "1号" gives "#".
                if (c.toString().matches("[A-Za-z]".toRegex())) {
                    person.first = c.toString().uppercase()
                } else if (c >= 0x4E00.toChar() && c <= 0x9FA5.toChar()
                    && PinyinUtil.getIndex(c) > 0 || '〇' == c) {
                    person.first = if (c >= 0x4E00.toChar() && c <= 0x9FA5.toChar()
                        && PinyinUtil.getIndex(c) > 0 || '〇' == c) {
                        if (c == '〇') "LING" else PinyinUtil.indexTable[PinyinUtil.getIndex(
                            c
                        )] }
                    else {c.toString()
                    }
                    .substring(0, 1)
                } else {
                    person.first = "#"
                }
                i++
            }
            // Sorting happens after all keys are assigned, because the comparator reads the keys
            // set in the loop.
            Collections.sort(filterDataNews, IndexComparator(2))
        }

    }

    /**
     * Intentionally empty: share events are accepted and ignored.
     */
    override fun onShareEvent(msg: Any?) {
    }

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any) {
        // A source of any other type throws a ClassCastException.
        retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    override fun setExtractorSource(extractor: MediaExtractor, source: Any?) {

        // Same rule as setRetrieverSource; a null source also throws instead of being skipped.
        extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)

    }

    override fun construct(): Any {

        // Each call returns a new empty TreeSet with natural ordering, so the elements added later
        // must be Comparable to each other.
        return TreeSet<Any>()

    }

    /**
     * Stores nothing, so recycle can never find a session.
     */
    override fun put(session: IoSession) {

    }

    override fun recycle(remoteAddress: SocketAddress?, port: Int): IoSession? {

        // Always null, so callers must always open a new session.
        return null

    }

    /**
     * Nothing is stored, so there is nothing to remove.
     */
    override fun remove(session: IoSession) {

    }
}
