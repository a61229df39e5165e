/*
 * A single class stands in for many Glide, Gson, MINA and app callback interfaces, most of which
 * it implements as no-ops. Its kind decides which new object create and construct return. The
 * companion holds a lazily created kind-0 instance and static helpers. hasMediaPermission picks
 * permissions by SDK level and media type, then checks them through hasPermissions.
 * requestPermissions asks only for the ones still denied. protocolNames and encodeProtocols turn
 * an OkHttp protocol list into names and then into a length-prefixed byte array.
 */
package app.util

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import androidx.appcompat.app.ScrollBoundarySettings
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks
import okio.Buffer
import com.bumptech.glide.load.engine.cache.DiskCache
import com.google.gson.internal.ObjectConstructor
import compat.ColorUtils
import display.BitmapDisplayer
import engine.CouponType
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.util.pool.FactoryPools
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.util.ByteBufferUtil
import com.luck.picture.lib.basic.PictureCommonFragment
import com.luck.picture.lib.permissions.PermissionResultCallback
import hooks.StartHook
import app.image.target.ImageTarget
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import okhttp3.Protocol
import org.apache.mina.core.session.IoSession
import org.apache.mina.filter.keepalive.KeepAliveFilter
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import dialogs.Provider
import androidx.core.app.ActivityCompat
import com.luck.picture.lib.utils.ActivityCompatHelper
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap

/**
 * One class serves several callback interfaces. kind picks what create and construct return.
 */
class AppUtils(val kind: Int) : FactoryPools.Factory<Any?>, ObjectConstructor<Any?>,
    Provider, KeepAliveRequestTimeoutHandler, DiskCache, DecodeCallbacks, StartHook, ResourceEncoder<GifDrawable>,
    BitmapDisplayer {

    /**
     * Used as a DiskCache, get always returns null and put, delete and clear do nothing, so
     * nothing is ever stored or found.
     */
    override fun get(key: Key): File? = null

    override fun delete(key: Key) {}

    override fun clear() {}

    /**
     * SOURCE tells Glide to cache the source data, which encode below writes out.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy = EncodeStrategy.SOURCE

    /**
     * A keepalive timeout is ignored here; the session is not closed by this handler.
     */
    override fun keepAliveRequestTimedOut(filter: KeepAliveFilter?, session: IoSession?) {}
    /**
     * Kind 2 gives a new ArrayList and every other kind, including the singleton's 0, gives a new
     * CouponType. Each call returns a fresh object.
     */
    override fun create(): Any? {
        return when (kind) {
            2 -> ArrayList<Any?>()
            else -> CouponType()
        }
    }

    /**
     * Writes the GIF's backing byte buffer straight to the file and returns true. An IOException
     * returns false and is logged only when the GifEncoder tag allows WARN.
     */
    override fun encode(data: Resource<GifDrawable>, file: File, options: Options): Boolean {
        val drawable = (data as Resource<*>).get() as GifDrawable
        return try {
            ByteBufferUtil.toFile(drawable.buffer, file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun createDialog(): ScrollBoundarySettings {
        return ScrollBoundarySettings(1)
    }

    /**
     * The bitmap goes to the target unchanged, with no scaling or effect.
     */
    override fun display(b: Bitmap, t: ImageTarget) {
        t.setBitmap(b)
    }

    /**
     * onStart, e, onObtainBounds and onDecodeComplete are empty, so these callbacks have no
     * effect.
     */
    override fun onStart() {}

    fun e(a: FragmentActivity) {}

    override fun put(key: Key, writer: DiskCache.Writer) {}

    override fun onObtainBounds() {}

    override fun onDecodeComplete(pool: BitmapPool, bitmap: Bitmap) {}

    /**
     * Kind 5 gives a ConcurrentHashMap; every other kind gives a LinkedHashSet, which keeps
     * insertion order.
     */
    override fun construct(): Any? {
        return when (kind) {
            5 -> ConcurrentHashMap<Any, Any>()
            else -> LinkedHashSet<Any>()
        }
    }

    companion object {
        @JvmField
        var instance: AppUtils? = null

        /**
         * The outer check skips locking once the instance exists. The inner check, under the class
         * lock, stops two racing threads from each creating one.
         */
        fun getInstance(): AppUtils {
            if (instance == null) {
                synchronized(AppUtils::class.java) {
                    if (instance == null) {
                        instance = AppUtils(0)
                    }
                }
            }
            return instance!!
        }

        fun isDalvikVm(): Boolean {
            val isV = "Dalvik" == System.getProperty("java.vm.name")
            return isV
        }

        @JvmStatic
        fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
            // Returns false at the first permission whose check result is not 0, and true when all
            // pass. An empty array therefore gives true. The application context is used for every
            // check.
            for (permission in permissions) {
                if (ColorUtils.checkSelfPermission(
                        context.applicationContext,
                        permission
                    ) != 0
                ) {
                    return false
                }
            }
            return true
        }

        /**
         * Drops HTTP_1_0 and returns the rest as their protocol strings, for example HTTP_1_0,
         * HTTP_1_1, HTTP_2 giving "http/1.1" and "h2".
         */
        fun protocolNames(protocols: List<Protocol>): ArrayList<Any?> {
            val result = ArrayList<Protocol>()
            for (protocol in protocols) {
                if (protocol != Protocol.HTTP_1_0) {
                    result.add(protocol)
                }
            }

            val names = ArrayList<Any?>(result.size)
            for (protocol in result) {
                names.add(protocol.toString())
            }

            return names
        }

        // each name is written with a one-byte length prefix
        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            val out = Buffer()
            val names = protocolNames(protocols)
            for (s in names) {
                val name = s as String
                // The length byte is name.length, a character count that equals the byte count
                // only for ASCII names. For example, "h2" becomes 2, 'h', '2'.
                out.writeByte(name.length)
                out.writeUtf8(name)
            }
            // Reading out.size bytes drains the whole buffer into the returned array.
            return out.readByteArray(out.size)
        }

        /**
         * 判断媒体权限
         */
        fun hasMediaPermission(context: Context, mediaType: Int): Boolean {
            // From API 33, type 1 checks images, 2 video and 3 audio, and any other type needs
            // both images and video. Below 33, every type checks READ_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= 33) { // Android 13
                return when (mediaType) {
                    1 -> hasPermissions(context, arrayOf(Manifest.permission.READ_MEDIA_IMAGES))
                    2 -> hasPermissions(context, arrayOf(Manifest.permission.READ_MEDIA_VIDEO))
                    3 -> hasPermissions(context, arrayOf(Manifest.permission.READ_MEDIA_AUDIO))
                    else -> hasPermissions(context, arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    ))
                }
            } else {
                return hasPermissions(context, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
            }
        }

        /**
         * 请求权限（通用）
         */
        fun requestPermissions(d: PictureCommonFragment, permissions: Array<String>, c: PermissionResultCallback) {
            val permissionList = ArrayList<Array<String>>()
            permissionList.add(permissions)
            // When the activity is destroyed the method returns without calling the callback at
            // all.
            if (ActivityCompatHelper.isDestroy(d.activity)) {
                return
            }
            // Below API 23 there are no runtime permissions, so the callback is told they are
            // granted at once.
            if (Build.VERSION.SDK_INT < 23) {
                c.onGranted()
            } else {
                val activity = d.requireActivity()
                val deniedPermissions = ArrayList<String>()
                for (permissionArray in permissionList) {
                    for (permission in permissionArray) {
                        if (ColorUtils.checkSelfPermission(activity, permission) != 0) {
                            deniedPermissions.add(permission)
                        }
                    }
                }
                // Only denied permissions are requested. The callback is first stored on the
                // fragment so it can handle the result. The same array and request code go through
                // both the fragment and ActivityCompat.
                if (deniedPermissions.size > 0) {
                    d.setPermissionsResultAction(c)
                    val permissionsDeniedArr = deniedPermissions.toTypedArray()
                    d.requestPermissions(permissionsDeniedArr, 10086)
                    ActivityCompat.requestPermissions(activity, permissionsDeniedArr, 10086)
                } else {
                    // When nothing is denied, onGranted runs immediately and no request is made.
                    c.onGranted()
                }
            }
        }
    }
}
