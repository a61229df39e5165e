package com.dorlero.mc_android.activity.main

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.FinanceHoldDeclareViews
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import androidx.media.UserSession

import app.adapter.MultiTypeListAdapter2
import app.callback.ActivityCallback
import app.callback2.ViewCallbackHub
import app.home.HomeClickListener
import app.home.HomeDismissRunnable
import app.home.HomeTabFragment
import app.home.HomeTabFragment2
import app.home.HouseTabFragment
import app.home.MerchantHuntFragment
import app.home.MessageListFragment
import app.home.NavLongClickListener
import app.home.NotificationHelper
import app.net.ApiResponse
import app.util2.AppHelper
import app.util2.CommonUtils
import app.util2.StringUtils2
import app.util2.ResultCode
import com.bumptech.glide.DetailScreenViews
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener
import com.dorlero.mc_android.R
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddActivity
import com.dorlero.mc_android.activity.debtQualaria.CrdTranEWMActivity
import com.dorlero.mc_android.activity.login.LoginActivity
import com.dorlero.mc_android.base.activity.BaseActivity
import com.dorlero.mc_android.view.WindowAlphaResetListener
import com.dorlero.mc_android.zbar.CaptureActivity
import com.lzf.easyfloat.data.FloatConfig

import compat.ChannelHelper
import pub.devrel.easypermissions.helper.PermissionHelper

import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.permission.PermissionFragment
import com.lzf.easyfloat.core.FloatingWindowManager

import java.util.Objects
import java.util.concurrent.Executors

import app.api.CreditRequests
import kotlin.Pair as OffsetPair
import com.lzf.easyfloat.enums.SidePattern as LayoutDirection
import com.lzf.easyfloat.enums.ShowPattern
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks
import pub.devrel.easypermissions.PermissionRequest
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import q.rorbin.badgeview.QBadgeView
import ui.TextUtil
import com.lzf.easyfloat.permission.PermissionUtils
import com.lzf.easyfloat.utils.LifecycleUtils

import org.json.JSONArray
import org.json.JSONObject

class HomeActivity : BaseActivity(), OnNavigationItemSelectedListener, PermissionCallbacks {

    companion object {
        @JvmField
        var instance: HomeActivity? = null

        /**
         * Static, and null until onCreate assigns it.
         */
        @JvmField
        var fenvaVoDataKey3: String? = null

        var clusterDataKey: String? = null

        @JvmStatic
        fun shiftViewTowardEdge(activity: Activity, v: View) {
            val position = IntArray(2)
            v.getLocationOnScreen(position)
            val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(outMetrics)
            val average = outMetrics.widthPixels / 2
            // This moves the view half its width toward the nearer screen edge, judged from its
            // left x. Example: screen width 1080 gives 540; a 200 px view at x=100 moves by -100,
            // and the same view at x=700 moves by +100.
            val offset = (if (position[0] < average) -v.width else v.width) * 0.5f
            v.animate().translationX(offset).setDuration(300L).start()
        }

    }

    var aiShowState: String? = ""

    var scanPopup: PopupWindow? = null

    @JvmField
    var tempList: ArrayList<*>? = ArrayList<Any>()

    @JvmField
    var clusterList: ArrayList<*>? = ArrayList<Any>()

    var enabled: Boolean = true

    @JvmField
    var loaded: Boolean = false

    lateinit var pageManager: FragmentManager

    lateinit var merchantFragment: HomeTabFragment

    lateinit var discoverFragment: MerchantHuntFragment

    lateinit var messageFragment: MessageListFragment

    lateinit var assetFragment: HouseTabFragment

    lateinit var mineFragment: HomeTabFragment2

    lateinit var pages: Array<Fragment>

    var currentIndex: Int = 0

    var nextFragment: Int = 0

    /**
     * 消息角标锚点
     */
    lateinit var badgeTarget: View

    lateinit var homeMenuItem: MenuItem

    lateinit var marketMenuItem: MenuItem

    lateinit var messageMenuItem: MenuItem

    lateinit var assetMenuItem: MenuItem

    lateinit var mineMenuItem: MenuItem

    lateinit var badgeView: QBadgeView

    lateinit var cityLocator: CreditRequests

    lateinit var bottomNav: BottomNavigationView

    lateinit var settings: SharedPreferences

    override fun handleResponse(message: Any?, mcApiResult: ResultCode) {
        super.handleResponse(message, mcApiResult)
        try {
            if (message is ApiResponse) {
                val response = message.body
                // Only status 1000 or 1001 is dispatched by message name; any other status shows
                // the server's msg in a popup.
                if (ApiResponse.isStatus1000Or1001(response)) {
                    if ("CommonBusiness.GetMobileVersion" == message.message) {
                        val response = response.getJSONObject("result")
                        mineFragment.handleAppState(response)
                    } else if ("CommonBussiness.getTipInfo" == message.message) {
                        val response = response.getJSONObject("result")
                        mineFragment.onBalanceLoaded(response)
                    } else if ("CommonBusiness.queryMyNoreadMessage" == message.message) {
                        // While the message tab's view is not ready, the unread counts still feed
                        // the badge through handleUnreadMessages.
                        if (messageFragment.viewReady)
                            messageFragment.handleMessageResponse(message)
                        else
                            handleUnreadMessages(message)
                    } else if ("CommonBusiness.getNotUseCrd" == message.message) {
                        val response = response.getJSONObject("result")
                        messageFragment.showUnreadDialog(response)
                    } else if ("CommonBusiness.getAlertMessage" == message.message) {
                        val response = response.getJSONObject("result")
                        messageFragment.showAlertFromJson(response)
                    } else if ("CustFirendBusiness.QueryCluserList" == message.message) {
                        val response = response.getJSONObject("result")
                        // The cluster list is stored before loadClusterList runs, because that
                        // method reads it back from settings rather than from this response.
                        settings.edit().putString(clusterDataKey, response.toString()).commit()
                        loadClusterList()
                    } else if ("CustFirendBusiness.UPDATEMSGSTATE" == message.message) {
                        messageFragment.loadMessages()
                    } else if (StringUtils2.decodeCode(13115) == message.message) {
                        messageFragment.refreshIfVisible()
                    } else if (StringUtils2.decodeCode(13116) == message.message) {
                        messageFragment.refreshIfVisible()
                    } else if ("MerchantBusiness.queryMerchantList" == message.message) {
                        merchantFragment.handleShopResponse(message)
                    } else if ("MerchantBusiness.getMerchantKindInfo" == message.message) {
                        merchantFragment.handleKindResponse(message)
                    } else if ("MerchantBusiness.getMerchantAdInfo" == message.message) {
                        merchantFragment.handleAdResponse(message)
                    } else if ("MerchantBusiness.getMerchantProducthuntList" == message.message) {
                        discoverFragment.onProductsLoaded(message)
                    } else if ("MerchantBusiness.getProdList" == message.message) {
                        merchantFragment.handleProductResponse(message)
                    } else if ("MerchantBusiness.getProdKindList" == message.message) {
                        merchantFragment.areaList = StringUtils2.toMapList(
                            message.body.getJSONObject("result").getJSONArray("dataList")
                        )
                    } else if ("MerchantBusiness.getMerchantApplyState" == message.message) {
                        val response = response.getJSONObject("result")
                        mineFragment.onApplyStateLoaded(response)
                    } else if ("MerchantBusiness.getMerchantMyFavoriteCount" == message.message) {
                        val response = response.getJSONObject("result")
                        mineFragment.onFavoriteCountLoaded(response)
                    } else if ("AssetBusiness.getAssetList" == message.message) {
                        assetFragment.handleHouseList(message)
                    } else if ("MerchantBusiness.getHouseList" == message.message) {
                        assetFragment.handleProductList(message)
                    } else if ("MyCreditorBusiness.getCapitalBalanceList" == message.message) {
                        val response = response.getJSONObject("result")
                        mineFragment.onMerchantListLoaded(response)
                    } else if ("CommonBusiness.ACT_GetProvice" == message.message) {
                        assetFragment.handleProvCity(message)
                    } else if ("CommonBusiness.GETCITY" == message.message) {
                        assetFragment.handleHouseListSource(message)
                    } else if ("CommonBusiness.ACT_GETCOUNTY" == message.message) {
                        assetFragment.handleCountyList(message)
                    }
                } else {
                    showPopupMessage(response.getString("msg"), HomeClickListener(this, 2))
                }
                // The header is reset after every ApiResponse, whether it succeeded or failed.
                this.refreshableView?.resetHeader()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理未读消息
     */
    fun handleUnreadMessages(result: ApiResponse) {
        val dataList = ArrayList<Any>()
        val response = result.body
        if (ApiResponse.isStatus1000Or1001(response)) {
            val unReadMessages = response.getJSONObject("result")
            var totalCount = 0
            val messageList = HashMap<String, Any>()

            messageList["MSGSOURCE"] = "10000"
            messageList["MSGFROM"] = "0"
            messageList["RECEIVETIME"] = "2099-12-31 23:59:59"

            dataList.add(messageList)

            val sysMessageList = HashMap<String, Any>()
            sysMessageList["MSGSOURCE"] = "20000"
            sysMessageList["MSGFROM"] = "0"
            var sysMsgCount = 0
            if (unReadMessages.has("TRADEMSGCOUNT")) {
                // The total starts from TRADEMSGCOUNT, or from 0 when that field is absent.
                totalCount = unReadMessages.getInt("TRADEMSGCOUNT")
                sysMsgCount = totalCount
            }

            sysMessageList["MSGCOUNT"] = sysMsgCount
            sysMessageList["RECEIVETIME"] = "2099-12-31 23:59:58"

            dataList.add(sysMessageList)

            if (unReadMessages.has("CREDITCONFIRM")) {
                val creditConfirm = unReadMessages.getJSONObject("CREDITCONFIRM")
                val creditConfirmList = StringUtils2.toMap(creditConfirm)
                val modeOrgList = MultiTypeListAdapter2.modeOrgList
                val msgCount = StringUtils2.asText(creditConfirmList["MSGCOUNT"])
                val creditConfirmCount = StringUtils2.parseNumber(msgCount)
                // Each optional section adds its own MSGCOUNT. Example: TRADEMSGCOUNT 3 and a
                // CREDITCONFIRM MSGCOUNT of "2" give 5.
                totalCount = (creditConfirmCount + totalCount).toInt()
                dataList.add(creditConfirmList)
            }

            if (unReadMessages.has("CREDITINVEST")) {
                val resourceCreditConfirm = unReadMessages.getJSONObject("CREDITINVEST")
                val resourceCreditConfirmList = StringUtils2.toMap(resourceCreditConfirm)
                val modeOrgList = MultiTypeListAdapter2.modeOrgList
                val msgCount = StringUtils2.asText(resourceCreditConfirmList["MSGCOUNT"])
                val creditInvestCount = StringUtils2.parseNumber(msgCount)
                totalCount = (creditInvestCount + totalCount).toInt()
                dataList.add(resourceCreditConfirmList)
            }

            if (unReadMessages.has("SELLORDER")) {
                val sellOrder = unReadMessages.getJSONObject("SELLORDER")
                val sellOrderList = StringUtils2.toMap(sellOrder)
                val modeOrgList = MultiTypeListAdapter2.modeOrgList
                val msgCount = StringUtils2.asText(sellOrderList["MSGCOUNT"])
                val sellCount = StringUtils2.parseNumber(msgCount)
                totalCount = (sellCount + totalCount).toInt()
                dataList.add(sellOrderList)
            }

            if (unReadMessages.has("BUYORDER")) {
                val buyOrder = unReadMessages.getJSONObject("BUYORDER")
                val buyOrderList = StringUtils2.toMap(buyOrder)
                val modeOrgList = MultiTypeListAdapter2.modeOrgList
                val msgCount = StringUtils2.asText(buyOrderList["MSGCOUNT"])
                val buyCount = StringUtils2.parseNumber(msgCount)
                totalCount = (buyCount + totalCount).toInt()
                dataList.add(buyOrderList)
            }

            if (unReadMessages.has("TRANSACTIONCONFIRM")) {
                val transactionConfirm =
                    unReadMessages.getJSONObject("TRANSACTIONCONFIRM")
                val transactionConfirmList = StringUtils2.toMap(transactionConfirm)
                val modeOrgList = MultiTypeListAdapter2.modeOrgList
                val msgCount = StringUtils2.asText(transactionConfirmList["MSGCOUNT"])
                val confirmCount = StringUtils2.parseNumber(msgCount)
                totalCount = (confirmCount + totalCount).toInt()
                dataList.add(transactionConfirmList)
            }

            // totalCount is the sum of TRADEMSGCOUNT and every present section's MSGCOUNT.
            this.badgeView.c(totalCount)
        } else {
            // A status other than 1000 or 1001 shows the server's msg as a dialog, and the badge
            // is left unchanged.
            sendHandlerMessage(response.getString("msg"), ResultCode.SHOW_DIALOG)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        Log.i("HomeActivity", "onPermissionsGranted:=================成功授权================== ")
        merchantFragment.dialog?.dismiss()
    }

    fun loadClusterList(): List<*>? {
        try {
            // With no stored entry, strData is null and the JSONObject constructor throws; the
            // exception is caught, and clusterList keeps its previous value.
            val strData = settings.getString(clusterDataKey, null as String?)
            val jsonObj = JSONObject(strData)
            var jsonArray = JSONArray()
            // An absent or null dataList leaves an empty array, so clusterList becomes an empty
            // list instead of failing.
            if (!jsonObj.isNull("dataList")) {
                jsonArray = jsonObj.getJSONArray("dataList")
            }
            clusterList = StringUtils2.toMapList(jsonArray)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return clusterList
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Log.d("HomeActivity", "onPermissionsDenied:" + requestCode + ":" + perms.size)
        merchantFragment.dialog?.dismiss()
        if (EasyPermissions.somePermissionPermanentlyDenied(this@HomeActivity, perms)) {
            var callBackMsg: String? = "请先打开手机位置权限，否则无法定位"
            val title: String?
            val positive: String?
            val negative: String?
            if (TextUtils.isEmpty(callBackMsg)) {
                callBackMsg = getString(pub.devrel.easypermissions.R.string.rationale_ask_again)
            }
            title = if (TextUtils.isEmpty("权限申请")) getString(pub.devrel.easypermissions.R.string.title_settings_dialog) else "权限申请"
            positive = if (TextUtils.isEmpty("去设置")) getString(android.R.string.ok) else "去设置"
            negative = if (TextUtils.isEmpty("退出")) getString(android.R.string.cancel) else "退出"

            AppSettingsDialog.Builder(this@HomeActivity).setThemeResId(R.style.AlertDialogManyTwo).setRationale(callBackMsg).setTitle(title).setPositiveButton(positive).setNegativeButton(negative).setRequestCode(16061).build()
                .show()
        } else {
            showPopupMessage("已拒绝权限,请手动选择所在城市", HomeClickListener(this, 1))
        }
    }

    fun switchFragment(targetIndex: Int) {
        Objects.toString(pages[currentIndex])
        Objects.toString(pages[targetIndex])
        // 隐藏当前的fragment，显示下一个
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.hide(pages[currentIndex])
        if (!pages[targetIndex].isAdded) {
            transaction.add(R.id.sub_container_fl, pages[targetIndex], null)
        }
        transaction.show(pages[targetIndex])
        transaction.commit()
        // currentIndex is updated only after the transaction is built, because the next call hides
        // pages[currentIndex]; targetIndex must be 0 to 4, or indexing pages throws.
        currentIndex = targetIndex
    }

    /**
     * 底部栏切换: the menu item picks the tab by the same index as pages, and the index is kept in
     * nextFragment so that onSaveInstanceState restores the tab last shown.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val index = when (item.itemId) {
            R.id.nav_home -> 0
            R.id.nav_market -> 1
            R.id.nav_message -> 2
            R.id.nav_asset -> 3
            R.id.nav_mine -> 4
            else -> return false
        }
        nextFragment = index
        switchFragment(index)
        return true
    }

    /**
     * 首页
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("HomeActivity", "onCreateView")
        super.onCreate(savedInstanceState)
        instance = this

        // 初始化消息推送
        if (!StringUtils2.isBlankValue(UserSession.getInstance().getRoleType())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 创建有声音的通知频道
                val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                if (ChannelHelper.findChannel(manager) == null) {
                    val channel = NotificationHelper.createNotificationChannel()
                    ChannelHelper.prepareChannel(channel)
                    ChannelHelper.describeChannel(channel)
                    // 设置默认铃声
                    val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val audioAttributes = AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
                    channel.setSound(soundUri, audioAttributes)
                    ChannelHelper.enableChannelLights(channel)
                    ChannelHelper.setChannelLightColor(channel)
                    ChannelHelper.enableChannelVibration(channel)

                    manager.createNotificationChannel(channel)
                }
            }
        }

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(R.layout.activity_home)
        pageManager = supportFragmentManager
        // On restore the saved tab index replaces the intent extra. Every fragment the manager
        // already holds passes through one transaction before the new tab instances are created
        // below.
        if (savedInstanceState != null) {
            nextFragment = savedInstanceState.getInt("nextfragment")
            val mFragments = supportFragmentManager.fragments
            if (mFragments!!.size > 0) {
                val transaction = pageManager.beginTransaction()
                for (fragment in mFragments) {
                    transaction.remove(fragment)
                }
                transaction.commit()
            }
        } else {
            // Without a fragmentNum extra, the home tab opens.
            nextFragment = intent.getIntExtra("fragmentNum", 0)
        }

        // 初始化标签页
        merchantFragment = HomeTabFragment()
        discoverFragment = MerchantHuntFragment()
        messageFragment = MessageListFragment()
        assetFragment = HouseTabFragment()
        mineFragment = HomeTabFragment2()
        // The array order is the tab index used everywhere: 0 home, 1 market, 2 message, 3 asset,
        // 4 mine. It must match the NavLongClickListener indices and the nextFragment mapping
        // below.
        pages =
            arrayOf<Fragment>(merchantFragment, discoverFragment, messageFragment, assetFragment, mineFragment)

        // 初始化底部栏
        bottomNav = findViewById<BottomNavigationView>(R.id.bottom_nav)
        // A null tint list shows the menu icons in their own colors instead of the navigation
        // tint.
        bottomNav.itemIconTintList = null
        bottomNav.setOnNavigationItemSelectedListener(this)

        // 获取菜单项
        this.homeMenuItem = bottomNav.menu.findItem(R.id.nav_home)
        this.marketMenuItem = bottomNav.menu.findItem(R.id.nav_market)
        this.messageMenuItem = bottomNav.menu.findItem(R.id.nav_message)
        this.assetMenuItem = bottomNav.menu.findItem(R.id.nav_asset)
        this.mineMenuItem = bottomNav.menu.findItem(R.id.nav_mine)

        // 给每个菜单项的 View 设置长按监听器
        bottomNav.findViewById<View>(R.id.nav_home).setOnLongClickListener(
            NavLongClickListener(bottomNav, 0)
        )
        bottomNav.findViewById<View>(R.id.nav_market).setOnLongClickListener(
            NavLongClickListener(bottomNav, 1)
        )
        bottomNav.findViewById<View>(R.id.nav_message).setOnLongClickListener(
            NavLongClickListener(bottomNav, 2)
        )
        bottomNav.findViewById<View>(R.id.nav_asset).setOnLongClickListener(
            NavLongClickListener(bottomNav, 3)
        )
        bottomNav.findViewById<View>(R.id.nav_mine).setOnLongClickListener(
            NavLongClickListener(bottomNav, 4)
        )

        // 设置角标
        this.badgeTarget = bottomNav.findViewById<View>(R.id.nav_message)
        val badge = QBadgeView(this.applicationContext)
        badge.a(this.badgeTarget)
        this.badgeView = badge

        // The listener was registered above, so selecting an item here goes through the same path
        // as a tap. Any value other than 0 to 3, including a negative one, selects the mine tab.
        if (nextFragment == 0)
            bottomNav.setSelectedItemId(R.id.nav_home)
        else if (nextFragment == 1)
            bottomNav.setSelectedItemId(R.id.nav_market)
        else if (nextFragment == 2)
            bottomNav.setSelectedItemId(R.id.nav_message)
        else if (nextFragment == 3)
            bottomNav.setSelectedItemId(R.id.nav_asset)
        else
            bottomNav.setSelectedItemId(R.id.nav_mine)

        Executors.newFixedThreadPool(5)

        cityLocator = CreditRequests(this, 0)

        // Both cache keys carry the UserSession.getInstance().getCustId() prefix, so cached data is kept apart for each
        // value of it. They stay null until the first onCreate, and handleResponse uses
        // clusterDataKey.
        fenvaVoDataKey3 = UserSession.getInstance().getCustId() + "FenvaVo_DATA"
        clusterDataKey = UserSession.getInstance().getCustId() + "Cluster_DATA"
        var appTxt = AppHelper.pendingText

        settings = getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", Context.MODE_PRIVATE)

        // Flag "R2" also gates the scan handlers below.
        if (TextUtil.isFlagOn("R2")) {
            try {
                cityLocator.queryUnreadMessages()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        this.aiShowState = settings.getString("AISHOWSTATE", "")
        // Only AISHOWSTATE "1" turns the float on; the same check guards onRestart, onStop and
        // onDestroy.
        if ("1" == aiShowState) {
            // AI Show
            if (DetailScreenViews.y() == null) {
                val context = this.applicationContext
                val builder = EasyFloat.Builder(context)

                val config: FloatConfig = builder.config as FloatConfig
                val invokeView = ActivityCallback(24, this)
                config.layoutId = R.layout.layout_image
                config.invokeView = invokeView
                config.showPattern = ShowPattern.CURRENT_ACTIVITY
                config.gravity = Gravity.END or Gravity.BOTTOM
                config.offsetPair = OffsetPair(0, -300)
                config.sidePattern = LayoutDirection.RESULT_HORIZONTAL
                // The tag "AI" is the same one passed to FloatWindowManager in onRestart, onStop
                // and onDestroy; changing it here alone would leave those calls acting on a
                // different float.
                config.floatTag = "AI"
                config.dragEnable = true
                config.callbacks = ViewCallbackHub(23, this)
                if (config.layoutId == null && config.layoutView == null) {
                    builder.callbackCreateFailed("No layout exception. You need to set up the layout file.")
                } else {
                    if (config.showPattern === ShowPattern.CURRENT_ACTIVITY) {
                        builder.show()
                    } else {
                        if (PermissionUtils.checkPermission(context)) {
                            builder.show()
                        } else {
                            config.permissionRequester
                            val cxt = LifecycleUtils.getTopActivity()
                            if (cxt != null) {
                                PermissionFragment.onPermissionResult = builder
                                val pendingManager = cxt.getFragmentManager()
                                pendingManager.beginTransaction().add(
                                    PermissionFragment(),
                                    cxt.getLocalClassName()
                                ).commitAllowingStateLoss()
                            }
                            cxt ?: builder.callbackCreateFailed("Context exception. Request Permission need to pass in a activity context.")
                        }
                    }
                }
            } else {
                FloatingWindowManager.visible(true, "AI", true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if ("1" == aiShowState) {
            FloatingWindowManager.dismiss("AI", false)
            DetailScreenViews.floatView = null
            instance = null
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onRestart() {
        super.onRestart()
        if ("1" == aiShowState) {
            FloatingWindowManager.visible(true, "AI", true)
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // This key must match the one read in onCreate on restore.
        savedInstanceState.putInt("nextfragment", nextFragment)//此处的键值对的键不要用重复的字符串
    }

    /**
     * The float is hidden when the activity stops and shown again in onRestart, but only while
     * AISHOWSTATE is "1".
     */
    override fun onStop() {
        super.onStop()
        if ("1" == aiShowState) {
            FloatingWindowManager.visible(false, "AI", false)
        }
    }


    /**
     * Measured sizes are zero until layout has run, so the badge sizing waits for the window to
     * get focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The "AI" float is created once this activity is resumed; from then on DetailScreenViews.y() gives
        // its view (onDestroy clears it with the float).
        if ("1" == aiShowState) {
            DetailScreenViews.floatView = FloatingWindowManager.getView("AI")
        }

        val w = badgeTarget.measuredWidth
        badgeTarget.measuredHeight

        // The value is 20% of the anchor's width; a measured width of 216 gives 43.
        this.badgeView.i = (w * 0.2).toInt()
        this.badgeView.j = 0f
        this.badgeView.invalidate()
    }

    /**
     * This code and the one passed to PermissionRequest.Builder below are both 10004 and must stay
     * equal.
     */
    @AfterPermissionGranted(10004)
    fun reqLocationPermission() {
        val perms = arrayOf<String>(android.Manifest.permission.ACCESS_FINE_LOCATION)
        if (EasyPermissions.hasPermissions(this@HomeActivity, *perms)) {
            val locationAddress = CommonUtils.getCurrentLocationAddress(this)
            // A bare "," is treated as no location. Otherwise the first comma-separated part is
            // used as the city: "Shanghai,Pudong" gives "Shanghai".
            if ("," != locationAddress) {
                val cityName = locationAddress.split(",".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                merchantFragment.locationText.text = cityName[0]
                settings.edit().putString("CurrentCityName", cityName[0]).apply()
                // cityName is set before requestAdInfo so that the ad request uses the new city.
                merchantFragment.cityName = cityName[0]
                merchantFragment.requestAdInfo()
            } else {
                showPopupMessage("获取不到位置信息，请手动选择", HomeClickListener(this, 0))
            }
            if (merchantFragment.menuPopup.isShowing()) {
                merchantFragment.menuPopup.dismiss()
            }
        } else {
            // The dialog is kept on merchantFragment so that onPermissionsGranted and
            // onPermissionsDenied can dismiss it.
            merchantFragment.dialog = CommonUtils.createLoadingDialog(this)
            merchantFragment.dialog!!.findViewById<TextView>(R.id.tipTextView).text = "用于判断您所处的地点，自动为您筛选您所在区域的特约商户信息。比如为您筛选离您最近的可选特约商户门店等信息。"

            val permHelper = PermissionHelper.newInstance(this)
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(permHelper.host, 10004, *perms)
                    .setRationale("请先打开手机位置权限，否则无法定位")
                    .setPositiveButtonText("去设置")
                    .setNegativeButtonText("退出")
                    .build()
            )
        }
    }

    fun scanToAddHy(view: View?) {
        val fuYouAllowed = AppHelper.pendingText
        // With flag "R2" off, the view posts a HomeDismissRunnable with index 0 and nothing is
        // started. The sibling handlers use indices 1 and 2.
        if (!TextUtil.isFlagOn("R2")) {
            view!!.post(HomeDismissRunnable(this, view, 0))
            return
        }
        // This assumes showScanErweima has already created scanPopup; otherwise the !! throws.
        scanPopup!!.dismiss()
        val intent = Intent()
        intent.setClass(this@HomeActivity, FenvaVoAddActivity::class.java)
        intent.putExtra("data", 1)
        startActivity(intent)
    }

    fun scanToAll(view: View?) {
        val fuYouAllowed = AppHelper.pendingText
        if (!TextUtil.isFlagOn("R2")) {
            view!!.post(HomeDismissRunnable(this, view, 1))
            return
        }
        scanPopup!!.dismiss()
        val intent = Intent()
        intent.setClass(this@HomeActivity, CaptureActivity::class.java)
        intent.putExtra("data", 100)
        startActivity(intent)
    }

    fun scanToreceiver(view: View?) {
        val fuYouAllowed = AppHelper.pendingText
        if (!TextUtil.isFlagOn("R2")) {
            view!!.post(HomeDismissRunnable(this, view, 2))
            return
        }

        scanPopup!!.dismiss()
        val intent = Intent()
        intent.setClass(this@HomeActivity, CrdTranEWMActivity::class.java)
        intent.putExtra("FROM", "scan")
        startActivity(intent)
    }

    /**
     * 扫码入口
     *
     * @param v
     */
    fun showScanErweima(v: View) {
        // When this value is blank, the user is sent to login and this activity finishes.
        if (StringUtils2.isBlankValue(UserSession.getInstance().getRoleType())) {
            val intent = Intent()
            intent.setClass(this@HomeActivity, LoginActivity::class.java)
            startActivity(intent)
            finish()
            return
        }

        // The popup is built once and reused; later calls only toggle it.
        if (scanPopup == null) {
            val view = getLayoutInflater().inflate(
                R.layout.activity_home_pop_erweima,
                null
            )
            // The add row is hidden when UserSession.getInstance().getUserNo() equals AppHelper.clusterId.
            if (UserSession.getInstance().getUserNo() == AppHelper.clusterId) {
                val relativeLayout = view.findViewById<View>(R.id.rl_pop_erweima_add)
                relativeLayout.visibility = View.GONE
            }
            scanPopup = PopupWindow(
                view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true
            )
            scanPopup!!.setContentView(view)
            // Even a transparent background lets outside touches and back dismiss the popup on
            // older platform versions.
            scanPopup!!.setBackgroundDrawable(ColorDrawable(0x00000000))
            scanPopup!!.setOnDismissListener(
                WindowAlphaResetListener(
                    5,
                    this
                )
            )
            scanPopup!!.dismiss()
        }
        if (scanPopup!!.isShowing()) {
            scanPopup!!.dismiss()
        } else {
            // The x offset is v.width - 330 px from the anchor's left edge. An anchor 100 px wide
            // puts the popup 230 px to the left, and it sits 20 px below the anchor.
            scanPopup!!.showAsDropDown(v, v.width - 330, 20)
        }
    }

}
