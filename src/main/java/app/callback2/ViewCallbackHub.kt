package app.callback2

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ContentResolver
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.v_2

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dorlero.mc_android.activity.custFavorite.MyCustFavoriteDetailActivity
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoChatActivity
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoClusterActivity
import com.dorlero.mc_android.activity.merchant.HouseReplaceAddActivity
import com.dorlero.mc_android.activity.merchant.MerchantApplyActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.xuexiang.xupdate.entity.DownloadEntity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.SoftReference
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import app.home.FileHolder
import app.home.RegionSelectActivity
import math.galois.GaloisField929
import app.loader.TaskLoader
import app.net.ChatMessage
import app.task.ResourceHolder
import app.util2.CommonUtils
import app.util2.HttpRequest
import app.util2.JsonUtils

import org.apache.mina.core.session.IoSession
import org.apache.mina.core.session.IoSessionAttributeMap

/**
 * 多种回调与适配实现的合并类，按 kind 区分具体行为
 */
class ViewCallbackHub : i.h_2, m8.e_2, kb.d_2, v_2, m1.s_2, m1.a_2, g1.d_2, m1.d0_2, c8.i_2,
    IoSessionAttributeMap, na.c_2, OnApplyWindowInsetsListener, m8.d_2, ja.e_2, m6.a_2, c9.a_2, x7.k_2, OnResultCallbackListener<LocalMedia> {

    /**
     * Kind decides which of the interface methods are meaningful. Target must have the type that
     * kind expects, because every method casts it unchecked and a mismatch throws
     * ClassCastException.
     */
    val kind: Int

    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 18 holds the activity only through a SoftReference, so this object alone does not keep
     * the activity alive.
     */
    constructor(activity: Activity) {
        kind = 18
        target = SoftReference(activity)
        SoftReference<Any?>(null)
    }

    /**
     * Kinds 8, 16 and 19 get fixed targets. Every other kind gets a k0 object built with this hub,
     * chosen by whether the API level is at least 26.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> target = m1.a0_2(7)
            // Only kind 16 has a map target, so the IoSession attribute methods work only for that
            // kind.
            16 -> target = ConcurrentHashMap<Any?, Any?>(4)
            19 -> target = GaloisField929.INSTANCE
            else -> target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                k0.g_2(this)
            } else {
                k0.f_2(this)
            }
        }
    }

    /**
     * Kind 15 has zero core threads, no practical upper bound and a SynchronousQueue. Each task
     * that finds no idle thread starts a new one, and idle threads end after 60 seconds.
     */
    constructor(threadFactory: lb.a_2) {
        kind = 15
        target = ThreadPoolExecutor(
            0, Int.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(), threadFactory
        )
    }

    /**
     * Picking at a level clears everything below it before loading the next level, so an older
     * city or county never stays shown.
     */
    override fun a(position: Int) {
        val activity = target as RegionSelectActivity
        val map = activity.regionList[position] as Map<*, *>
        val level = activity.selectState.level
        if (level === "1") {
            activity.provinceId = JsonUtils.asString(map["PROVID"])
            activity.provinceName = JsonUtils.asString(map["PROVNAME"])
            activity.contentView.findViewById<TextView>(2131298180).text = activity.provinceName
            activity.contentView.findViewById<TextView>(2131297873).text = ""
            activity.contentView.findViewById<TextView>(2131297903).text = ""
            activity.cityId = ""
            activity.cityName = ""
            activity.countyId = ""
            activity.countyName = ""
            activity.loadRegions("2", activity.provinceId)
            return
        }
        // Picking a city clears only the county and loads level 3.
        if (level === "2") {
            activity.cityId = JsonUtils.asString(map["CITYID"])
            activity.cityName = JsonUtils.asString(map["CITYNAME"])
            activity.contentView.findViewById<TextView>(2131297873).text = activity.cityName
            activity.contentView.findViewById<TextView>(2131297903).text = ""
            activity.countyId = ""
            activity.countyName = ""
            activity.loadRegions("3", activity.cityId)
            return
        }
        if (level === "3") {
            activity.countyId = JsonUtils.asString(map["COUNTYID"])
            activity.countyName = JsonUtils.asString(map["COUNTYNAME"])
            activity.contentView.findViewById<TextView>(2131297903).text = activity.countyName
            // Final text joins the three names with single spaces, e.g. "A B C", and selection
            // then ends.
            activity.regionText.setText(activity.provinceName + " " + activity.cityName + " " + activity.countyName)
            RegionSelectActivity.finishSelect(activity)
        }
    }

    override fun dispose(session: IoSession?) {
    }

    override fun e(progress: Float) {
        // Progress fraction becomes a rounded percent: 0.456 gives 45.6, which rounds to 46.
        CommonUtils.updateDownloadProgress(Math.round(progress * 100.0f))
    }

    override fun c(model: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, model, 1)
    }

    override fun containsAttribute(session: IoSession?, key: Any?): Boolean {
        return (target as ConcurrentHashMap<Any?, Any?>).containsKey(key)
    }

    override fun f(value: Any?) {
        when (kind) {
            6 -> {
                val custNo = value as String?
                val activity = target as MyCustFavoriteDetailActivity
                activity.custNo = custNo
                // Exceptions are printed and not rethrown, so a failing bind leaves the callback
                // returning normally.
                try {
                    activity.detailBusiness.bindDetail(
                        activity.custId2, JsonUtils.userId(),
                        activity.detailId, activity.custNo,
                        "1", false
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            12 -> {
                val content = value as String?
                val activity1 = target as FenvaVoChatActivity
                activity1.pendingContent = content
                try {
                    activity1.addMessage(
                        ChatMessage(
                            activity1.myName, JsonUtils.userName(),
                            activity1.pendingContent, activity1.myCustId
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val clusterId = value as String?
                val activity2 = target as FenvaVoClusterActivity
                activity2.clusterId = clusterId
                activity2.updateClusterList(1)
            }
        }
    }

    override fun i() {
        val loader = (target as ResourceHolder).loader
        // Loader is released only when one exists.
        if (loader != null) {
            (loader as TaskLoader).release()
        }
    }

    /**
     * Each picked item replaces the last list entry, then a new empty entry is appended while the
     * list is under 5 for kind 28 or under 30 otherwise. With 4 photos plus one empty entry, one
     * more photo fills all 5 slots and no empty entry is added. The list must not be empty, or
     * removeAt(-1) throws.
     */
    override fun onCancel() {
    }

    override fun onResult(result: ArrayList<LocalMedia>) {
        when (kind) {
            28 -> {
                val activity = target as HouseReplaceAddActivity
                val itemList2 = activity.picItems
                HouseReplaceAddActivity.logMediaInfo(activity, result)
                for (media2 in result) {
                    val imgPath2 = media2.cutPath
                    val bmp2 = HouseReplaceAddActivity.compressBitmap(
                        activity,
                        HttpRequest.decodeScaledFile(activity, imgPath2)
                    )
                    activity.localPicList.add(bmp2)
                    activity.selectedMedia.add(imgPath2)
                    val map2 = HashMap<String, Any?>()
                    map2["ID"] = ""
                    map2["PICNAME"] = ""
                    map2["URI"] = imgPath2
                    itemList2.removeAt(itemList2.size - 1)
                    itemList2.add(map2)
                    if (itemList2.size < 5) {
                        val map3 = HashMap<String, Any?>()
                        map2["ID"] = ""
                        map2["PICNAME"] = ""
                        itemList2.add(map3)
                    }
                    val picAdapter = activity.picAdapter
                    picAdapter.items = itemList2
                    picAdapter.notifyDataSetChanged()
                }
            }
            else -> {
                val activity = target as MerchantApplyActivity
                val itemList = activity.picList
                MerchantApplyActivity.logMediaInfo(activity, result)
                for (media in result) {
                    val imgPath = media.availablePath
                    val bmp = MerchantApplyActivity.compressBitmap(
                        activity,
                        HttpRequest.decodeScaledFile(activity, imgPath)
                    )
                    activity.uploadPicList.add(bmp)
                    activity.extraPicList.add(imgPath)
                    val map = HashMap<String, Any?>()
                    map["ID"] = ""
                    map["PICNAME"] = ""
                    map["URI"] = imgPath
                    itemList.removeAt(itemList.size - 1)
                    itemList.add(map)
                    if (itemList.size < 30) {
                        val map1 = HashMap<String, Any?>()
                        map["ID"] = ""
                        map["PICNAME"] = ""
                        itemList.add(map1)
                    }
                    val picAdapter = activity.picAdapter
                    picAdapter.items = itemList
                    picAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun g(x: m1.x_2): m1.r_2 {
        return when (kind) {
            7 -> m1.b_2(
                target as AssetManager,
                this,
                0
            )
            8 -> m1.c_2(1, target as m1.a0_2)
            9 -> m1.b_2(
                target as Resources,
                x.c(Uri::class.java, InputStream::class.java)
            )
            else -> m1.e0(this)
        }
    }

    /**
     * Null key is rejected. With a null default this is a plain lookup that may return null.
     * Otherwise putIfAbsent stores the default atomically: an absent key with def "x" stores and
     * returns "x", and a present "y" returns "y".
     */
    override fun getAttribute(session: IoSession?, key: Any?, def: Any?): Any? {
        val attributes =
            target as ConcurrentHashMap<Any?, Any?>
        if (key == null) {
            throw IllegalArgumentException("key")
        }
        if (def == null) {
            return attributes[key]
        }
        val old = attributes.putIfAbsent(key, def)
        return old ?: def
    }

    /**
     * Returns a copy, so callers can iterate while the map changes, and editing the set never
     * touches the map.
     */
    override fun getAttributeKeys(session: IoSession?): MutableSet<Any?> {
        val attributes =
            target as ConcurrentHashMap<Any?, Any?>
        synchronized(attributes) {
            return HashSet<Any?>(attributes.keys)
        }
    }

    override fun h() {
        CommonUtils.dismissProgressDialog()
    }

    override fun iterator(): Iterator<Any?> {
        return (target as Iterable<Any?>).iterator()
    }

    /**
     * Closes the dialog, hands the file on, and always returns false.
     */
    override fun w(o: File): Boolean {
        CommonUtils.dismissProgressDialog()
        com.xuexiang.xupdate._XUpdate.startInstallApk((target as FileHolder).hostContext(), o, DownloadEntity())
        return false
    }

    override fun j(assetManager: AssetManager, assetPath: String): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.k_2(assetManager, assetPath, 0)
    }

    override fun k(menuItem: i.j_2, item: MenuItem): Boolean {
        return false
    }

    fun animateSpinner(arg: Int): ValueAnimator? {
        val layout = target as SmartRefreshLayout
        return layout.m(arg, 0, layout.z, layout.f)
    }

    fun createEmptyLoader(arg: Int): k0.e_2? {
        return null
    }

    /**
     * Kind 22 stores the insets only when the layout fits system windows, and stores null
     * otherwise. It relayouts only when the stored value actually changes.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            22 -> {
                val layout1 = target as CollapsingToolbarLayout
                val newInsets2 = if (layout1.fitsSystemWindows) insets else null
                if (!Objects.equals(layout1.w, newInsets2)) {
                    layout1.w = newInsets2
                    layout1.requestLayout()
                }
                return insets.a.c()
            }
            else -> {
                val impl = insets.a
                val layout = target as CoordinatorLayout
                // Work is done only when the insets differ from those stored.
                if (!Objects.equals(layout.n, insets)) {
                    layout.n = insets
                    val newInsetTop = insets.d() > 0
                    layout.o = newInsetTop
                    // Drawing stays enabled when the flag from insets.d() > 0 is set or a
                    // background exists. It is skipped only when neither applies.
                    layout.setWillNotDraw(!newInsetTop && layout.background == null)
                    if (!impl.j()) {
                        val count = layout.childCount
                        for (index in 0 until count) {
                            val child = layout.getChildAt(index)
                            if (child.fitsSystemWindows && (child.layoutParams as w.e_2).a != null
                                && impl.j()
                            ) {
                                break
                            }
                        }
                    }
                    layout.requestLayout()
                }
                return insets
            }
        }
    }

    override fun o(menuItem: i.j_2) {
    }

    override fun onStart() {
        CommonUtils.showDownloadProgress((target as FileHolder).progressTitle)
    }

    /**
     * Copies the stream into the file in 65536-byte chunks, using a buffer borrowed from the pool.
     * Returns true only after every byte is written and close succeeds. An IOException is logged
     * at debug level (3) and gives false.
     */
    override fun p(p1: Any, p2: File, p3: g1.l_2): Boolean {
        val str = p1 as InputStream
        val byteArrayPool = target as j1.g_2
        val buffer = byteArrayPool.d(65536, ByteArray::class.java) as ByteArray
        var z2 = false
        var fileOutputStream: OutputStream? = null
        try {
            fileOutputStream = FileOutputStream(p2)
            while (true) {
                val read = str.read(buffer)
                if (read == -1) {
                    break
                }
                fileOutputStream.write(buffer, 0, read)
            }
            // Close is called here so a failing close counts as a failure. The second close in
            // finally is a no-op on an already closed stream.
            fileOutputStream.close()
            z2 = true
        } catch (e2: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e2)
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (ignored: IOException) {
                }
            }
            // Buffer goes back to the pool on every path, success or failure.
            byteArrayPool.h(buffer)
        }
        return z2
    }

    fun createEmptyHolder(arg: Int): k0.e_2? {
        return null
    }

    /**
     * Previous spinner is kept in tempSpinner before the new value is stored, so the checks below
     * can tell when the offset crosses zero. A repeat of the same value returns early unless the
     * header or footer g() asks for updates anyway.
     */
    fun onSpinnerMoved(spinner: Int, isDragging: Boolean) {
        val layout = target as SmartRefreshLayout
        val wasDragging: Boolean = layout.G
        val endFloor = layout.F
        val noMoreData = layout.q0
        val mFooterHeight = layout.p0
        val mRefreshLayout = layout.x0
        if (layout.b == spinner) {
            val header = layout.s0
            if (header == null || !(header as SimpleComponent).g()) {
                val footer = layout.t0
                if (footer == null || !(footer as SimpleComponent).g()) {
                    return
                }
            }
        }
        val tempSpinner = layout.b
        layout.b = spinner
        if (isDragging) {
            val dragUtils = layout.z0
            if (dragUtils.isDragging || dragUtils.isOpening) {
                // A limit under 10 is read as a multiple of the size, otherwise as pixels: 2.0
                // with size 100 gives 200, while 250 stays 250. The same rule is used for the
                // header and footer limits further down.
                if (spinner > (if (mFooterHeight < 10.0f) layout.h0 * mFooterHeight else mFooterHeight)) {
                    // An existing ReleaseToTwoLevel state is never replaced by ReleaseToRefresh
                    // here.
                    if (layout.y0 != RefreshState.ReleaseToTwoLevel) {
                        mRefreshLayout.applyState(RefreshState.ReleaseToRefresh)
                    }
                } else if (-spinner > (if (noMoreData < 10.0f) layout.j0_3 * noMoreData else noMoreData)
                    && !layout.T
                ) {
                    mRefreshLayout.applyState(RefreshState.ReleaseToLoad)
                } else if (spinner < 0 && !layout.T) {
                    mRefreshLayout.applyState(RefreshState.PullUpToLoad)
                } else if (spinner > 0) {
                    mRefreshLayout.applyState(RefreshState.PullDownToRefresh)
                }
            }
        }
        if (layout.u0 != null) {
            var offset: Int
            var needDispatch: Boolean
            // A non-negative spinner passes its offset through only when v(endFloor, s0) holds.
            // Returning to zero or above from a negative value dispatches 0 once, e.g. -30 to 0
            // sends offset 0.
            if (spinner >= 0) {
                if (layout.v(endFloor, layout.s0)) {
                    offset = spinner
                    needDispatch = true
                } else if (tempSpinner >= 0) {
                    offset = 0
                    needDispatch = false
                } else {
                    offset = 0
                    needDispatch = true
                }
            } else {
                offset = 0
                needDispatch = false
            }
            // Same rule for the negative side. Coming down from a positive value dispatches offset
            // 0 so the header side is reset.
            if (spinner <= 0) {
                if (layout.v(wasDragging, layout.t0)) {
                    offset = spinner
                    needDispatch = true
                } else if (tempSpinner > 0) {
                    offset = 0
                    needDispatch = true
                }
            }
            if (needDispatch) {
                //需要重新派分事件到Header和Footer
                layout.u0.d(offset, layout.s, layout.t)
                if (layout.T && layout.U && layout.H) {
                    val footer = layout.t0
                    if (footer != null
                        && footer.spinnerStyle == SpinnerStyle.Translate
                        && layout.u(layout.C)
                    ) {
                        // Translation is clamped with max(0, offset), so the footer view is never
                        // moved up by a negative offset.
                        layout.t0.view.translationY = Math.max(0, offset).toFloat()
                    }
                }
                val header = layout.s0
                val drawFooter = (layout.D && header != null
                        && header.spinnerStyle == SpinnerStyle.FixedBehind) || layout.B0 != 0

                val footer = layout.t0
                val drawHeader = (layout.E && footer != null
                        && footer.spinnerStyle == SpinnerStyle.FixedBehind) || layout.C0 != 0

                // 背景固定在后方或设置了背景色时需要重绘
                if (drawFooter && (offset >= 0 || tempSpinner > 0) || drawHeader && (offset <= 0 || tempSpinner < 0)) {
                    layout.invalidate()
                }
            }
        }

        // 处理Header回弹高度及状态
        if ((spinner >= 0 || tempSpinner > 0) && layout.s0 != null) {
            val headerHeight = Math.max(spinner, 0)
            val headerSize = layout.h0
            val extendRate = layout.n0
            // Extend rate follows the same under-10 rule and is truncated to Int, e.g. 2.5 × 100 =
            // 250.
            val realHeaderHeight = (if (extendRate < 10.0f) extendRate * headerSize else extendRate).toInt()
            val maxDragHeightHeader = if (mFooterHeight < 10.0f) mFooterHeight * headerSize else mFooterHeight
            // Share of the drag limit reached, e.g. 150 / 200 = 0.75. Values above 1 mean the drag
            // went past the limit.
            val percent = headerHeight * 1.0f / maxDragHeightHeader
            if (layout.u(layout.B)
                || layout.y0 == RefreshState.RefreshFinish && !isDragging
            ) {
                if (tempSpinner != layout.b) {
                    if (layout.s0.spinnerStyle == SpinnerStyle.Translate) {
                        layout.s0.view.translationY = layout.b.toFloat()
                        if (layout.B0 != 0 && layout.v0 != null && !layout.v(endFloor, layout.s0)) {
                            layout.invalidate()
                        }
                    } else if (layout.s0.spinnerStyle.c) {
                        val headerView = layout.s0.view
                        val lpHeader = headerView.layoutParams
                        val mlpHeader =
                            if (lpHeader is ViewGroup.MarginLayoutParams) lpHeader else SmartRefreshLayout.L0
                        // Header is measured exactly to the current spinner minus its vertical
                        // margins, clamped at 0. For example, 120 with margins 10 and 10 gives
                        // 100.
                        headerView.measure(
                            View.MeasureSpec.makeMeasureSpec(headerView.measuredWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(
                                Math.max(layout.b - mlpHeader.bottomMargin - mlpHeader.topMargin, 0),
                                View.MeasureSpec.EXACTLY
                            )
                        )
                        val left = mlpHeader.leftMargin
                        val top = mlpHeader.topMargin + layout.l0
                        headerView.layout(
                            left,
                            top,
                            headerView.measuredWidth + left,
                            headerView.measuredHeight + top
                        )
                    }
                    (layout.s0 as SimpleComponent).i(
                        isDragging,
                        percent,
                        headerHeight,
                        headerSize,
                        realHeaderHeight
                    )
                }
                if (isDragging && (layout.s0 as SimpleComponent).g()) {
                    val dragX = layout.j.toInt()
                    val width = layout.width
                    // A width of 0 is replaced by 1 so the ratio never divides by zero.
                    val percentX = layout.j / (if (width == 0) 1 else width)
                    (layout.s0 as SimpleComponent).h(dragX, percentX, width)
                }
            }
        }

        // 处理Footer回弹高度及状态
        if ((spinner <= 0 || tempSpinner < 0) && layout.t0 != null) {
            // Footer height is the spinner's size below zero, e.g. -80 gives 80, and 0 for any
            // positive spinner.
            val footerHeight = -Math.min(spinner, 0)
            val footerSize = layout.j0_3
            val extendRate = layout.o0
            val realFooterHeight = (if (extendRate < 10.0f) extendRate * footerSize else extendRate).toInt()
            val maxDragHeightFooter = if (noMoreData < 10.0f) noMoreData * footerSize else noMoreData
            val percent = footerHeight * 1.0f / maxDragHeightFooter
            if (layout.u(layout.C)
                || layout.y0 == RefreshState.LoadFinish && !isDragging
            ) {
                if (tempSpinner != layout.b) {
                    if (layout.t0.spinnerStyle == SpinnerStyle.Translate) {
                        layout.t0.view.translationY = layout.b.toFloat()
                        if (layout.C0 != 0 && layout.v0 != null && !layout.v(wasDragging, layout.t0)) {
                            layout.invalidate()
                        }
                    } else if (layout.t0.spinnerStyle.c) {
                        val footerView = layout.t0.view
                        val lpFooter = footerView.layoutParams
                        val mlpFooter =
                            if (lpFooter is ViewGroup.MarginLayoutParams) lpFooter else SmartRefreshLayout.L0
                        footerView.measure(
                            View.MeasureSpec.makeMeasureSpec(footerView.measuredWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(
                                Math.max(-layout.b - mlpFooter.bottomMargin - mlpFooter.topMargin, 0),
                                View.MeasureSpec.EXACTLY
                            )
                        )
                        val left = mlpFooter.leftMargin
                        // Footer is anchored to the layout's bottom edge, and its top is derived
                        // from the measured height.
                        val bottom = layout.measuredHeight + mlpFooter.topMargin - layout.m0
                        footerView.layout(
                            left,
                            bottom - footerView.measuredHeight,
                            footerView.measuredWidth + left,
                            bottom
                        )
                    }
                    (layout.t0 as SimpleComponent).i(
                        isDragging,
                        percent,
                        footerHeight,
                        footerSize,
                        realFooterHeight
                    )
                }
                if (isDragging && (layout.t0 as SimpleComponent).g()) {
                    val dragX = layout.j.toInt()
                    val width = layout.width
                    val percentX = layout.j / (if (width == 0) 1 else width)
                    (layout.t0 as SimpleComponent).h(dragX, percentX, width)
                }
            }
        }
    }

    /**
     * Null key is rejected before the map would throw.
     */
    override fun removeAttribute(session: IoSession?, key: Any?): Any? {
        if (key == null) {
            throw IllegalArgumentException("key")
        }
        return (target as ConcurrentHashMap<Any?, Any?>).remove(key)
    }

    /**
     * ConcurrentHashMap throws NullPointerException for a null key or value. That case is reported
     * as false instead.
     */
    override fun replaceAttribute(session: IoSession?, key: Any?, oldValue: Any?, newValue: Any?): Boolean {
        return try {
            (target as ConcurrentHashMap<Any?, Any?>).replace(key, oldValue, newValue)
        } catch (e: NullPointerException) {
            false
        }
    }

    fun onTouch(event: MotionEvent) {
        val helper = target as k8.f_2
        // helper.e must be non-null, or the !! throws NullPointerException.
        helper.f.b(helper.e!!, helper.e!!, event, helper.d(), helper.c())
    }

    /**
     * A null value removes the key, because ConcurrentHashMap cannot store null. The previous
     * value, or null, is returned either way.
     */
    override fun setAttribute(session: IoSession?, key: Any?, value: Any?): Any? {
        val attributes = target as ConcurrentHashMap<Any?, Any?>
        if (key == null) {
            throw IllegalArgumentException("key")
        }
        if (value == null) {
            return attributes.remove(key)
        }
        return attributes.put(key, value)
    }

    override fun setAttributeIfAbsent(session: IoSession?, key: Any?, value: Any?): Any? {
        if (key == null) {
            throw IllegalArgumentException("key")
        }
        // Null value is never stored, and null is returned as if nothing was there before.
        if (value == null) {
            return null
        }
        return (target as ConcurrentHashMap<Any?, Any?>).putIfAbsent(key, value)
    }

    fun handleAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * Paint is created only once a non-zero color is requested. The color goes to the header or
     * footer that equals the component, and any other component changes nothing else.
     */
    fun requestDrawBackground(component: SimpleComponent, backgroundColor: Int) {
        val layout = target as SmartRefreshLayout
        if (layout.v0 == null && backgroundColor != 0) {
            layout.v0 = Paint()
        }
        if (component == layout.s0) {
            layout.B0 = backgroundColor
            return
        }
        if (component == layout.t0) {
            layout.C0 = backgroundColor
        }
    }

    /**
     * Each state is applied through y only when the relevant side is enabled and not already
     * opening. Otherwise it is only recorded with setViceState.
     */
    fun applyState(state: RefreshState) {
        val layout = target as SmartRefreshLayout
        val footerFollowWhenNoMoreData = layout.H
        val enableRefresh = layout.B
        when (state) {
            // Switch to None directly only when the value onSpinnerMoved stores in b is already 0.
            // Otherwise animate back to 0 first.
            RefreshState.None -> {
                val current = layout.y0
                val none = RefreshState.None
                if (current != none && layout.b == 0) {
                    layout.y(none)
                } else if (layout.b != 0) {
                    animateSpinner(0)
                }
            }
            RefreshState.PullDownToRefresh -> {
                if (!layout.y0.isOpening && layout.u(enableRefresh)) {
                    layout.y(RefreshState.PullDownToRefresh)
                } else {
                    layout.setViceState(RefreshState.PullDownToRefresh)
                }
            }
            // Loading states are refused while T, H and U are all true. Any one of them false lets
            // the state through.
            RefreshState.PullUpToLoad -> {
                if (layout.u(layout.C) && !layout.y0.isOpening && !layout.y0.isFinishing
                    && (!layout.T || !footerFollowWhenNoMoreData || !layout.U)
                ) {
                    layout.y(RefreshState.PullUpToLoad)
                } else {
                    layout.setViceState(RefreshState.PullUpToLoad)
                }
            }
            RefreshState.PullDownCanceled -> {
                if (!layout.y0.isOpening && layout.u(enableRefresh)) {
                    // A canceled pull is immediately followed by None, so the canceled state lasts
                    // only for this call.
                    layout.y(RefreshState.PullDownCanceled)
                    applyState(RefreshState.None)
                } else {
                    layout.setViceState(RefreshState.PullDownCanceled)
                }
            }
            RefreshState.PullUpCanceled -> {
                if (layout.u(layout.C) && !layout.y0.isOpening
                    && (!layout.T || !footerFollowWhenNoMoreData || !layout.U)
                ) {
                    layout.y(RefreshState.PullUpCanceled)
                    applyState(RefreshState.None)
                } else {
                    layout.setViceState(RefreshState.PullUpCanceled)
                }
            }
            RefreshState.ReleaseToRefresh -> {
                if (!layout.y0.isOpening && layout.u(enableRefresh)) {
                    layout.y(RefreshState.ReleaseToRefresh)
                } else {
                    layout.setViceState(RefreshState.ReleaseToRefresh)
                }
            }
            RefreshState.ReleaseToLoad -> {
                if (layout.u(layout.C) && !layout.y0.isOpening && !layout.y0.isFinishing
                    && (!layout.T || !footerFollowWhenNoMoreData || !layout.U)
                ) {
                    layout.y(RefreshState.ReleaseToLoad)
                } else {
                    layout.setViceState(RefreshState.ReleaseToLoad)
                }
            }
            RefreshState.ReleaseToTwoLevel -> {
                if (!layout.y0.isOpening && layout.u(enableRefresh)) {
                    layout.y(RefreshState.ReleaseToTwoLevel)
                } else {
                    layout.setViceState(RefreshState.ReleaseToTwoLevel)
                }
            }
            RefreshState.RefreshReleased -> {
                if (!layout.y0.isOpening && layout.u(enableRefresh)) {
                    layout.y(RefreshState.RefreshReleased)
                } else {
                    layout.setViceState(RefreshState.RefreshReleased)
                }
            }
            RefreshState.LoadReleased -> {
                if (!layout.y0.isOpening && layout.u(layout.C)) {
                    layout.y(RefreshState.LoadReleased)
                } else {
                    layout.setViceState(RefreshState.LoadReleased)
                }
            }
            // Refreshing and Loading skip every enable check and go straight to the layout's
            // setters.
            RefreshState.Refreshing -> layout.setStateRefreshing(true)
            RefreshState.Loading -> layout.setStateLoading(true)
            else -> layout.y(state)
        }
    }

    /**
     * Null value returns false before touching the map. A NullPointerException from the map also
     * leaves removed as false.
     */
    override fun removeAttribute(session: IoSession?, key: Any?, value: Any?): Boolean {
        if (key == null) {
            throw IllegalArgumentException("key")
        }
        var removed = false
        if (value == null) {
            return false
        }
        try {
            removed = (target as ConcurrentHashMap<Any?, Any?>).remove(key, value)
        } catch (e: NullPointerException) {
        }
        return removed
    }
}
