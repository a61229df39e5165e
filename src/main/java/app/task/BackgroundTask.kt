/*
 * Runs one of several unrelated actions on the main thread or elsewhere, chosen by kind, with
 * target cast to the type that branch expects. Kinds 0 and 1 send a keepalive JSON request through
 * the service's RequestSender. They do so only when the network check passes and the session has
 * both a customer id and number. Kind 3 shows the soft keyboard, 4 scrolls a scroll view to its
 * bottom, and 5 opens a drop-down popup. Kind 6 and the fallback branch load cached bytes for each
 * comma-separated picture URL into two parallel lists on an activity.
 */
package app.task

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.media.UserSession
import app.api.RequestSender
import app.callback2.TaskRunnable
import app.task2.TaskDispatcher
import app.util2.ApiUrls
import app.util2.ByteLoader
import app.util2.StringUtils2
import app.home.HomeTabFragment
import com.dorlero.mc_android.activity.main.AiListActivity
import com.dorlero.mc_android.activity.merchant.HouseReplaceAddActivity
import com.dorlero.mc_android.activity.merchant.MerchantApplyProdHouseAddActivity
import com.dorlero.mc_android.message.LongRunningService
import com.dorlero.mc_android.message.LongRunningService2
import com.dorlero.mc_android.message.socket.SocketClient
import org.json.JSONObject
import java.util.Date

/**
 * The target must be an instance of the type the chosen branch casts to, or run throws
 * ClassCastException. Kind 2, and any value other than 0, 1, 3, 4, 5 or 6, reaches the else
 * branch, which expects a MerchantApplyProdHouseAddActivity.
 */
class BackgroundTask(
    val kind: Int,
    val target: Any,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val service = target as LongRunningService
                // When the network check fails the whole keepalive is skipped, and nothing here
                // retries it.
                if (SocketClient.checkNetWork()) {
                    val dateString = Date().toString()

                    // 检查用户是否已登录
                    val custId = UserSession.getInstance().getCustId()
                    val custNo = UserSession.getInstance().getUserNo()
                    try {
                        // The RequestSender is created on first need and kept on the service, so
                        // later runs reuse the same instance.
                        if (service.baseBusiness == null) {
                            service.baseBusiness = RequestSender()
                        }
                        // Both values must be non-empty, otherwise no request is built or sent.
                        if (StringUtils2.isNotEmpty(custId) && StringUtils2.isNotEmpty(custNo)) {
                            val custName = UserSession.getInstance().getCustName()
                            val mobile = UserSession.getInstance().getMobile()
                            val json = JSONObject()
                            json.put(
                                "CUSTID",
                                custId
                            )
                            json.put(
                                "CUSTNO",
                                custNo
                            )
                            // The token is the session's b value cast to String?; a non-string
                            // value throws ClassCastException, which the catch below absorbs.
                            json.put(
                                "TOKEN",
                                UserSession.getInstance().b as String?
                            )
                            json.put(
                                "CHANNEL",
                                "ANDROID"
                            )
                            json.put(
                                "CUSTNAME",
                                custName
                            )
                            json.put(
                                "MOBILE",
                                mobile
                            )
                            // Posts the JSON to the address returned for the key URL_KEEPALIVE;
                            // the five boolean flags are passed through unchanged.
                            service.baseBusiness!!.send(
                                json,
                                ApiUrls.lookupCode("URL_KEEPALIVE"),
                                false,
                                false,
                                false, false, false
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception from building or sending is caught and dropped, so run
                        // returns normally and the caller sees no error.
                        e.message
                        e.toString()
                    }
                }
            }
            1 -> {
                // Same keepalive as kind 0, but it uses LongRunningService2 and that service's own
                // baseBusiness field.
                val service = target as LongRunningService2
                if (SocketClient.checkNetWork()) {
                    val dateString = Date().toString()

                    val custId = UserSession.getInstance().getCustId()
                    val custNo = UserSession.getInstance().getUserNo()

                    // 检查用户是否已登录
                    try {
                        if (service.baseBusiness == null) {
                            service.baseBusiness = RequestSender()
                        }

                        if (StringUtils2.isNotEmpty(custId) && StringUtils2.isNotEmpty(custNo)) {
                            val custName = UserSession.getInstance().getCustName()
                            val mobile = UserSession.getInstance().getMobile()

                            val json = JSONObject()
                            json.put(
                                "CUSTID",
                                custId
                            )
                            json.put(
                                "CUSTNO",
                                custNo
                            )
                            json.put(
                                "TOKEN",
                                UserSession.getInstance().b as String?
                            )
                            json.put(
                                "CHANNEL",
                                "ANDROID"
                            )
                            json.put(
                                "CUSTNAME",
                                custName
                            )
                            json.put(
                                "MOBILE",
                                mobile
                            )
                            service.baseBusiness!!.send(
                                json,
                                ApiUrls.lookupCode("URL_KEEPALIVE"),
                                false,
                                false,
                                false, false, false
                            )
                        }
                    } catch (e: Exception) {
                        e.message
                        e.toString()
                    }
                }
            }
            3 -> {
                val editText = target as EditText
                // getSystemService may yield null, and the safe call then skips showing the
                // keyboard.
                val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.showSoftInput(editText, 0)
            }
            4 -> {
                // Unwraps twice: the TaskRunnable's target is a TaskDispatcher, whose payload is
                // the activity.
                val dispatcher = (target as TaskRunnable).target as TaskDispatcher
                val activity = dispatcher.payload as AiListActivity
                // The largest scroll offset is content height minus viewport height, for example
                // 2000 - 800 = 1200. If the content is shorter than the view, this is negative.
                val maxScroll = activity.scrollView.getChildAt(0).height - activity.scrollView.height

                val scrollView = activity.scrollView
                // smoothScrollBy takes deltas, so subtracting the current position lands at x 0
                // and y maxScroll. For example, with scrollY 300 and maxScroll 1200, dy is 900.
                scrollView.smoothScrollBy(
                    0 - scrollView.scrollX,
                    maxScroll - scrollView.scrollY,
                )
            }
            5 -> {
                val fragment = target as HomeTabFragment
                val popup = fragment.menuPopup
                // The popup is shown only if it exists and is not already visible, so a repeated
                // run does not show it twice.
                if (popup != null && !popup.isShowing) {
                    val anchor = fragment.locationText
                    popup.showAsDropDown(anchor)
                }
            }
            6 -> {
                val activity = target as HouseReplaceAddActivity
                if (StringUtils2.isNotEmpty(activity.picUrls)) {
                    // same result as Java's String.split: trailing empty parts are dropped
                    val urls = activity.picUrls.split(",").dropLastWhile { it.isEmpty() }
                    // Each URL adds one entry to localPicList and one to selectedMedia in the same
                    // order, keeping indexes aligned. For example, "a,b," gives two URLs and two
                    // entries per list.
                    for (i in urls.indices) {
                        // A null result is still added, so the lists stay the same length even
                        // when no bytes come back.
                        val bytes: ByteArray? = ByteLoader.downloadCached(urls[i])
                        activity.localPicList.add(bytes)
                        activity.selectedMedia.add(urls[i])
                    }
                }
            }
            else -> {
                val activity =
                    target as MerchantApplyProdHouseAddActivity
                // This mirrors kind 6 but fills uploadPhotos with bytes and cameraPhotos with
                // URLs.
                if (StringUtils2.isNotEmpty(activity.picUrls)) {
                    val urls = activity.picUrls.split(",").dropLastWhile { it.isEmpty() }
                    for (i in urls.indices) {
                        val bytes: ByteArray? = ByteLoader.downloadCached(urls[i])
                        activity.uploadPhotos.add(bytes)
                        activity.cameraPhotos.add(urls[i])
                    }
                }
            }
        }
    }
}
