/*
 * Bundles several unrelated callback and adapter roles into one class, picking behaviour by the
 * integer kind and keeping each role's state in the single target object. The constructors fill
 * target: kind 15 gets a thread pool, 16 a concurrent map that backs the MINA session attribute
 * methods, 18 a soft reference to an activity, 19 the GaloisField929 singleton, and the
 * two-argument form stores whatever the caller passes. Most overrides cast target to the type
 * their role expects, so calling a method on a hub built for another kind fails with a
 * ClassCastException. Taps, LiveData values, picked media, Glide loader requests and download
 * events all arrive here and are forwarded into activities, fragments or loaders.
 */
package app.callback2

import android.app.Activity
import android.content.ContentResolver
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.util.Log
import android.widget.TextView

import androidx.lifecycle.Observer

import com.dorlero.mc_android.R
import com.dorlero.mc_android.activity.custFavorite.MyCustFavoriteDetailActivity
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoChatActivity
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoClusterActivity
import com.dorlero.mc_android.activity.merchant.HouseReplaceAddActivity
import com.dorlero.mc_android.activity.merchant.MerchantApplyActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.xuexiang.xupdate.entity.DownloadEntity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import app.home.HomeTabFragment2
import com.dorlero.mc_android.activity.more.AddressSelectActivity
import math.galois.GaloisField929
import app.loader.TaskLoader
import app.net.ChatMessage
import app.task.ResourceHolder
import app.util2.CommonUtils
import app.util2.HttpRequest
import app.util2.JsonUtils

import org.apache.mina.core.session.IoSession
import org.apache.mina.core.session.IoSessionAttributeMap
import android.content.res.AssetFileDescriptor
import app.adapter.OnItemClickListener
import app.util2.StringUtils2
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.model.UriLoader
import java.util.concurrent.ThreadFactory
import update.download.DownloadListener

/**
 * 多种回调与适配实现的合并类，按 kind 区分具体行为
 */
class ViewCallbackHub : OnItemClickListener, DownloadListener, Sequence<Any?>, Observer<Any?>, ModelLoaderFactory<Any, Any>,
    AssetUriLoader.AssetFetcherFactory<AssetFileDescriptor>, Encoder<Any>, UriLoader.LocalUriFetcherFactory<InputStream>,
    IoSessionAttributeMap, OnResultCallbackListener<LocalMedia> {

    /**
     * Selects the branch taken by onChanged, onResult and build(MultiModelLoaderFactory); every
     * other method ignores it and depends only on what target holds.
     */
    val kind: Int

    /**
     * Holds the role's state and is never reassigned after construction; its runtime type must
     * match the casts of whichever methods the caller invokes.
     */
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Wraps the activity in a SoftReference, so the hub alone does not keep it strongly reachable
     * and the garbage collector may clear it under memory pressure.
     */
    constructor(activity: Activity) {
        kind = 18
        target = SoftReference(activity)
        SoftReference<Any?>(null)
    }

    /**
     * Kinds 16 and 19 get fixed targets. Every other kind gets none.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Initial capacity 4; each attribute method below except dispose reads or writes this
            // map.
            16 -> target = ConcurrentHashMap<Any?, Any?>(4)
            19 -> target = GaloisField929.INSTANCE
            else -> target = null
        }
    }

    constructor(threadFactory: ThreadFactory) {
        kind = 15
        // No core threads and an unbounded maximum: with a SynchronousQueue each task goes
        // straight to an idle thread or a new one, and idle threads end after 60 seconds.
        target = ThreadPoolExecutor(
            0, Int.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(), threadFactory
        )
    }

    /**
     * Handles a tap in the region list of an AddressSelectActivity target, with the adapter's
     * level string saying which tier was shown. Choosing a province clears city and county and
     * loads level 2 for that province. Choosing a city clears the county and loads level 3.
     * Choosing a county completes the address and closes the popup.
     */
    override fun onItemClick(position: Int) {
        val activity = target as AddressSelectActivity
        val map = activity.items[position] as Map<*, *>
        val level = activity.addressAdapter.level
        if (level === "1") {
            activity.provinceId = JsonUtils.asString(map["PROVID"])
            activity.provinceName = JsonUtils.asString(map["PROVNAME"])
            activity.popupContentView.findViewById<TextView>(R.id.tv_provname).text = activity.provinceName
            activity.popupContentView.findViewById<TextView>(R.id.tv_cityname).text = ""
            activity.popupContentView.findViewById<TextView>(R.id.tv_countyname).text = ""
            // Clearing the lower tiers keeps a city or county from a previously chosen province
            // from surviving into the new selection.
            activity.cityId = ""
            activity.cityName = ""
            activity.countyId = ""
            activity.countyName = ""
            activity.loadRegion("2", activity.provinceId)
            return
        }
        if (level === "2") {
            activity.cityId = JsonUtils.asString(map["CITYID"])
            activity.cityName = JsonUtils.asString(map["CITYNAME"])
            activity.popupContentView.findViewById<TextView>(R.id.tv_cityname).text = activity.cityName
            activity.popupContentView.findViewById<TextView>(R.id.tv_countyname).text = ""
            activity.countyId = ""
            activity.countyName = ""
            activity.loadRegion("3", activity.cityId)
            return
        }
        if (level === "3") {
            activity.countyId = JsonUtils.asString(map["COUNTYID"])
            activity.countyName = JsonUtils.asString(map["COUNTYNAME"])
            activity.popupContentView.findViewById<TextView>(R.id.tv_countyname).text = activity.countyName
            // Joins the three names with single spaces, so province P, city C and county X show as
            // "P C X".
            activity.regionTextView.setText(activity.provinceName + " " + activity.cityName + " " + activity.countyName)
            activity.popupWindow.dismiss()
            // Sets the window back to full opacity once the popup is gone.
            activity.setWindowAlpha(1.0f)
        }
    }

    /**
     * Does no cleanup, so the attribute map keeps its entries after the session is disposed.
     */
    override fun dispose(session: IoSession?) {
    }

    override fun onProgress(progress: Float) {
        // Scales the fraction to a rounded whole number before passing it on: a progress of 0.456
        // becomes 46.
        CommonUtils.updateDownloadProgress(Math.round(progress * 100.0f))
    }

    /**
     * Serves as the local fetcher factory for the UriLoader made in the else branch of build
     * below, so that kind's target must be a ContentResolver.
     */
    override fun build(model: Uri): DataFetcher<InputStream> {
        return StreamLocalUriFetcher(target as ContentResolver, model)
    }

    override fun containsAttribute(session: IoSession?, key: Any?): Boolean {
        return (target as ConcurrentHashMap<Any?, Any?>).containsKey(key)
    }

    /**
     * Kind 6 stores the value as chatContent and sends it through detailBusiness; kind 12 stores
     * it as pendingContent and appends a ChatMessage stamped with the current time; any other kind
     * treats it as a cluster id and calls updateClusterList(1). Exceptions from the send and
     * append calls are printed and swallowed, while the cluster branch has no such guard.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            6 -> {
                val custNo = value as String?
                val activity = target as MyCustFavoriteDetailActivity
                activity.chatContent = custNo
                try {
                    activity.detailBusiness.sendChatMessage(
                        activity.custName, StringUtils2.defaultMessageType(),
                        activity.custId2, activity.chatContent,
                        "1", false
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            12 -> {
                val content = value as String?
                val chatActivity = target as FenvaVoChatActivity
                chatActivity.pendingContent = content
                try {
                    chatActivity.addMessage(
                        ChatMessage(
                            chatActivity.myName, StringUtils2.currentTime(),
                            chatActivity.pendingContent, chatActivity.myCustId
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val clusterId = value as String?
                val clusterActivity = target as FenvaVoClusterActivity
                clusterActivity.clusterId = clusterId
                clusterActivity.updateClusterList(1)
            }
        }
    }

    /**
     * Releases the loader held by a ResourceHolder target; a null loader is skipped, and a
     * non-null one must be a TaskLoader or the cast fails.
     */
    fun i() {
        val loader = (target as ResourceHolder).loader
        if (loader != null) {
            (loader as TaskLoader).release()
        }
    }

    /**
     * Cancelling the picker leaves the activity unchanged.
     */
    override fun onCancel() {
    }

    /**
     * Adds each picked image to the target activity's picture grid. The loop expects the grid list
     * to end with a placeholder entry that has no URI: for each image it drops the last entry,
     * adds the picture, and appends a fresh placeholder only while the list is under the cap, 5
     * for kind 28 and 30 otherwise. With a cap of 5 and four pictures plus a placeholder, one more
     * picture leaves five entries and no placeholder.
     */
    override fun onResult(result: ArrayList<LocalMedia>) {
        when (kind) {
            28 -> {
                val activity = target as HouseReplaceAddActivity
                val itemList = activity.picItems
                HouseReplaceAddActivity.logMediaInfo(activity, result)
                for (media in result) {
                    // Uses the cropped path, whereas the other branch uses availablePath.
                    val imgPath = media.cutPath
                    val bmp = HouseReplaceAddActivity.compressBitmap(
                        activity,
                        HttpRequest.decodeScaledFile(activity, imgPath)
                    )
                    // Each image appends one compressed bitmap and one path, so these two lists
                    // grow together.
                    activity.localPicList.add(bmp)
                    activity.selectedMedia.add(imgPath)
                    val picture = HashMap<String, Any?>()
                    picture["ID"] = ""
                    picture["PICNAME"] = ""
                    picture["URI"] = imgPath
                    itemList.removeAt(itemList.size - 1)
                    itemList.add(picture)
                    if (itemList.size < 5) {
                        val placeholder = HashMap<String, Any?>()
                        placeholder["ID"] = ""
                        placeholder["PICNAME"] = ""
                        itemList.add(placeholder)
                    }
                    val picAdapter = activity.picAdapter
                    // The adapter is refreshed after each image, inside the loop, rather than once
                    // at the end.
                    picAdapter.items = itemList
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
                    val picture = HashMap<String, Any?>()
                    picture["ID"] = ""
                    picture["PICNAME"] = ""
                    picture["URI"] = imgPath
                    itemList.removeAt(itemList.size - 1)
                    itemList.add(picture)
                    if (itemList.size < 30) {
                        val placeholder = HashMap<String, Any?>()
                        placeholder["ID"] = ""
                        placeholder["PICNAME"] = ""
                        itemList.add(placeholder)
                    }
                    val picAdapter = activity.picAdapter
                    picAdapter.items = itemList
                    picAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Kind 7 builds an asset loader that uses this hub as its fetcher factory, so buildFetcher
     * below supplies its fetchers. Kind 9 wraps Resources around the Uri-to-InputStream loader
     * that the multi factory provides. Any other kind builds a UriLoader whose local fetchers come
     * from build(Uri), which needs a ContentResolver target.
     */
    override fun build(x: MultiModelLoaderFactory): ModelLoader<Any, Any> {
        return when (kind) {
            7 -> AssetUriLoader(
                target as AssetManager,
                this
            ) as ModelLoader<Any, Any>
            9 -> ResourceLoader(
                target as Resources,
                x.build(Uri::class.java, InputStream::class.java)
            ) as ModelLoader<Any, Any>
            else -> UriLoader(this) as ModelLoader<Any, Any>
        }
    }

    /**
     * Nothing is held that Glide needs released on teardown.
     */
    override fun teardown() {
    }

    /**
     * A null def is a plain read. Otherwise def is stored only when the key is absent, and the
     * existing value wins: with key "a" already mapped to 1 and def 2, the call returns 1 and
     * leaves the map unchanged.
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
     * Copies the keys into a new HashSet, so the caller gets a snapshot that later map writes do
     * not change.
     */
    override fun getAttributeKeys(session: IoSession?): MutableSet<Any?> {
        val attributes =
            target as ConcurrentHashMap<Any?, Any?>
        synchronized(attributes) {
            return HashSet<Any?>(attributes.keys)
        }
    }

    /**
     * Closes the progress dialog when the download finishes.
     */
    override fun onFinish() {
        CommonUtils.dismissProgressDialog()
    }

    /**
     * Delegates to target, which must be an Iterable; whether the sequence can be iterated more
     * than once depends on that Iterable.
     */
    override fun iterator(): Iterator<Any?> {
        return (target as Iterable<Any?>).iterator()
    }

    /**
     * Receives the downloaded file, closes the progress dialog and starts the APK install with the
     * host activity of the HomeTabFragment2 target, then returns false.
     */
    override fun isFileValid(o: File): Boolean {
        CommonUtils.dismissProgressDialog()
        com.xuexiang.xupdate._XUpdate.startInstallApk((target as HomeTabFragment2).requireActivity(), o, DownloadEntity())
        return false
    }

    /**
     * Fetcher factory for the kind 7 AssetUriLoader built above; it does not use target.
     */
    override fun buildFetcher(assetManager: AssetManager, assetPath: String): DataFetcher<AssetFileDescriptor> {
        return FileDescriptorAssetPathFetcher(assetManager, assetPath)
    }

    /**
     * requireActivity throws if the fragment is not attached, so this must run while the fragment
     * is attached.
     */
    override fun onStart() {
        CommonUtils.showDownloadDialog((target as HomeTabFragment2).requireActivity())
    }

    /**
     * Copies the stream into the file through a 64 KiB buffer borrowed from the ArrayPool target.
     * It returns true only when both the copy and the close finish. An IOException is logged at
     * debug level when that level is enabled and results in false.
     */
    override fun encode(p1: Any, p2: File, p3: Options): Boolean {
        val str = p1 as InputStream
        val byteArrayPool = target as ArrayPool
        val buffer = byteArrayPool.get(65536, ByteArray::class.java) as ByteArray
        var success = false
        var fileOutputStream: OutputStream? = null
        try {
            fileOutputStream = FileOutputStream(p2)
            // Loops until read returns -1 at end of stream, writing only the bytes actually read,
            // which may be fewer than 65536.
            while (true) {
                val read = str.read(buffer)
                if (read == -1) {
                    break
                }
                fileOutputStream.write(buffer, 0, read)
            }
            fileOutputStream.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // Closes the stream after a failure; after success this second close on a
            // FileOutputStream has no further effect.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (ignored: IOException) {
                }
            }
            // Returns the buffer to the pool on every path so later encodes can reuse it.
            byteArrayPool.put(buffer)
        }
        return success
    }

    /**
     * Rejects a null key; otherwise returns the removed value, or null if the key was absent.
     */
    override fun removeAttribute(session: IoSession?, key: Any?): Any? {
        if (key == null) {
            throw IllegalArgumentException("key")
        }
        return (target as ConcurrentHashMap<Any?, Any?>).remove(key)
    }

    /**
     * Succeeds only if the key currently maps to oldValue. A null argument makes ConcurrentHashMap
     * throw NullPointerException, which is reported as false.
     */
    override fun replaceAttribute(session: IoSession?, key: Any?, oldValue: Any?, newValue: Any?): Boolean {
        return try {
            (target as ConcurrentHashMap<Any?, Any?>).replace(key, oldValue, newValue)
        } catch (e: NullPointerException) {
            false
        }
    }

    /**
     * A null value removes the key, because ConcurrentHashMap cannot store null; either way the
     * previous value, or null, is returned.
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

    /**
     * A null value stores nothing and returns null. Otherwise the result is the value already
     * present, or null when this call stored the new one.
     */
    override fun setAttributeIfAbsent(session: IoSession?, key: Any?, value: Any?): Any? {
        if (key == null) {
            throw IllegalArgumentException("key")
        }
        if (value == null) {
            return null
        }
        return (target as ConcurrentHashMap<Any?, Any?>).putIfAbsent(key, value)
    }

    /**
     * Removes the key only when it maps to an equal value. A null value returns false without
     * touching the map, and a NullPointerException from the map also yields false.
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
