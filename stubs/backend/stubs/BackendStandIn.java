/*
 * A stand-in for the app's backend, for runs and tests. It is not the real backend: it listens on
 * 127.0.0.1, reads the app's request packets (SocketClient.buildReqData's layout), and answers each
 * request code the way the app's callers read the reply, from state kept in memory and seeded from
 * stubs/seed.json. What the app creates, changes or deletes is what later reads return.
 *
 * Start: java -cp <test class path> stubs.BackendStandIn [port]   (default port 9527)
 * Tests: BackendStandIn backend = BackendStandIn.start(port); ... backend.stop();
 * System properties (paths relative to the working directory): stubs.seed (stubs/seed.json),
 * stubs.files (stubs/files), stubs.strings (src/main/res/values/strings.xml, for socket_des_key).
 */
package stubs;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import crypto2.Base64Codec;
import crypto2.CryptoUtil;

public final class BackendStandIn {

    /**
     * Request code -> operation, collection, key, extra (the code's ApiUrls key after #).
     * key: request field(s) that pick the row, "REQ=ROW" when the row names it otherwise, "+" joins
     * several, "F?" picks any row when the request leaves F empty; "-" for none. extra: conf/list: settings keys put into the result (list: LIST:KEY
     * repeats the list under KEY); get: IN:KEY repeats the row under KEY, EMPTY
     * answers success with an empty result when no row matches; upload: F=V put into the result (a key: its rows replaced); set/add: F=V
     * assignments, NEED:F refuses a request without F; pwd: stored field[/field the old password is checked against]; check: REQ=ROW
     * fields compared as passwords (a missing or empty one is wrong). An op ending in * needs no login.
     * Generic ops: list (filter by the request's fields that rows have, paged), get, add, set
     * (update or add), del, read (READSTATE 1), pwd, check, flag (FLAG 1 when a row has the key,
     * else 2 when a row of extra's collection:F has its value in F, else 0), search (extra: LIST=collection:F1/F2/F3,... rows holding SEARCHTEXT as INFO1-3, TYPE the
     * list's number, *collection for everyone's rows; the request's TYPE 0 asks for every list). The rest are handled below by name.
     * In any extra, ME:F puts the logged-in account's CUSTID into the request as F, @F=V puts V.
     */
    static final String TABLE = """
            13015 conf - - APPSTATE,APPDES,FILEADDR,APPURL  # URL_GetMobileVersion
            15836 conf - - AISHOWSTATE                      # URL_getAiShowState
            15010 conf - - LOGOSVRADDR,LOGOSVRPORT          # URL_FILESERVERADDR
            15132 conf - - ADPICURL,PRODADPICURL,HEADADLIST,BODYADLIST,BODYPRODADLIST  # URL_getMerchantAdInfo
            14110 key - -                                   # URL_SynoData (CommonBusiness.GetK3)
            15015 login accounts -                          # URL_Login
            15003 reconnect - -                             # URL_RECONNECT
            15000 ok - -                                    # URL_KEEPALIVE
            15002 logout - -                                # URL_LoginOut
            15421 sendcode verifyCodes -                    # URL_GetVerifyCode
            15422 checkcode verifyCodes -                   # URL_CheckVerifyCode
            15218 unread messages - CREDITINVEST=quotations:-:11,TRANSACTIONCONFIRM=orders:OUTCUSTID:14  # URL_queryMyNoreadMessage
            15017 file - -                                  # URL_DOWNCUSTIMG
            15018 file - -                                  # URL_DownOffsetAttach
            15019 file - -                                  # URL_DownOffsetContract
            15022 file - -                                  # URL_HoldDetailDownLoadFileName
            15023 file - -                                  # URL_HoldDetailDownLoadCreditExplain
            15141 upload productPics PRODID                 # URL_uploadMerchantApplyProdPics (the product's whole set: an edit sends them all again)
            15140 upload productDetailPics PRODID           # URL_uploadMerchantApplyProdDetailPics
            15622 upload uploads -                          # URL_uploadResetPWDIDCardImg
            15116 add* copyCards NEWINFOID                  # URL_sendCopyCard
            13574 get documents CRDCODE                     # URL_HoldDetailGenerateFileName
            13575 get documents CUSTID                      # URL_HoldDetailGenerateAssetFileName
            20108 get accounts CUSTID                       # URL_getCustInfo
            15107 regist* accounts PHONENUMBER=MOBILE USERROLE=R1  # URL_RegSubmitNew
            13903 pwd accounts CUSTNO LOGINPWD              # URL_EditPassword
            15610 pwd accounts MOBILE LOGINPWD              # URL_R1EditPassword
            13904 pwd accounts CUSTNO TRADEPWD              # URL_EditTradePassword
            15599 pwd accounts CUSTNO CONFIRMPWD            # URL_EditConfirmPassword
            15603 pwd* accounts MOBILE LOGINPWD             # URL_setMobileLoginPassword
            15463 check accounts CUSTID TRADEPWD=TRADEPWD   # URL_CHECKTRADEPWD
            15598 check accounts CUSTID PWD=CONFIRMPWD      # URL_checkConfirmPwd
            15406 check accounts OUTCUSTNO=CUSTNO ACCESSPWD=TRADEPWD  # URL_checkCustInfoAndTrandePwdBeforeTransfer
            15008 del accounts CUSTID                       # URL_CancelAccount
            15009 del accounts CUSTID                       # URL_CancelAccountR1
            15007 add scanLogins UUID                       # URL_ScanLogin
            15621 add resetApplies ID                       # URL_resetTradePwdApply
            15627 list services -                           # URL_getExemptOpenSrv
            15612 set services CUSTID+SRVCODE OPENFLAG=1    # URL_SecuritySetting_Open
            15613 set services CUSTID+SRVCODE OPENFLAG=0    # URL_SecuritySetting_Close
            15628 set services CUSTID+SRVCODE OPENFLAG=1    # URL_setExemptAmount
            15834 set services CUSTID+SRVCODE               # URL_updateSrvParamValue
            15668 set services CUSTID+SRVCODE               # URL_setNonConfirmExemptDate
            15830 get specialCrdSigns CUSTID+OPEN @OPEN=1,IN:SPECIALCRDSIGN,EMPTY  # URL_getSpecialCrdSign (the open settings, under the key the screen reads)
            15831 crdsign specialCrdSigns CUSTID HAVEPURCHASEDISCOUNT,NONPURCHASEDISCOUNT  # URL_setSpecialCrdSign
            15663 list whitelist -                          # URL_getCrdWhitelist
            15664 addall whitelist WHITELIST                # URL_addCrdWhitelist
            15665 delall whitelist -                        # URL_delCrdWhitelist
            15826 list dorsaTix -                           # URL_getCustShareAuthlist
            15827 addall dorsaTix AUTHLIST                  # URL_addDorsaTix
            15828 delall dorsaTix -                         # URL_delDorsaTix
            15657 list nonConfirmCodes -                    # URL_getNonConfirmCrdCode
            15659 add nonConfirmCodes ID                    # URL_addNonConfirmCrdCode
            15660 set nonConfirmCodes ID                    # URL_editNonConfirmCrdCode
            15658 del nonConfirmCodes ID                    # URL_delNonConfirmCrdCode
            15202 addbysg friends -                         # URL_AddFriendFriendInfoBySg (a member's mobile names the customer, else adds a friend by name and mobile)
            15239 set clusterInvites INVITEID=ID            # URL_RefusedAddCluster
            15238 add clusterUsers ID                       # insertAcceptClusterInvited
            15221 read messages MSGID=ID                    # URL_UPDATEMSGSTATE
            15600 list notices -                            # URL_getNoticeList
            15101 list merchants - SHOPPICURL,PRODPICURL,LIKE:CUSTNAME  # URL_queryMerchantList
            15135 list merchantKinds - KINDPICURL           # URL_getMerchantKindInfo
            15133 hunt products - PRODPICURL,ADPICURL,@SHOWSTATE=1,@REVIEWSTATE=2  # URL_getMerchantProducthuntList (HUNTTYPE 1 the merchants, else the products, on show)
            15134 list products - PRODPICURL,@SHOWSTATE=1,@REVIEWSTATE=2  # URL_getProdList (the products on show)
            15481 list assets - ASSETPICURL                 # URL_getAssetList
            15300 couponindex myCoupons -                   # URL_getCouponIndexInfo (the customer's, with the claims' limit)
            15304 list myCoupons - SHOPPICURL,ME:OWNERCUSTID,PAST:STATE  # URL_getMyCouponList (the customer's own; STATE 1: the history, those used or given)
            15401 list holdings - ME:CUSTID                 # ACT_MyHoldedCreditList (the logged-in customer's)
            15024 list holdings -                           # URL_getNotUseCrd
            15275 either holdings CRDCODE transferDemands:CRDCODE,IN:RSPBEAN  # URL_queryCrdDetail (a holding or a transferable credit)
            15402 get holdings CRDCODE                      # URL_queryCreditorDetail
            15835 list capitalFlows -                       # URL_getCapitalBalanceList
            15465 list sales -                              # URL_queryTransferingOfCreditList
            15464 sell sales -                              # URL_transferCrdConfirm
            15468 unsell sales CANCELSALEID=ID+CUSTID       # URL_cancelTransferingCrd (the amount is available again)
            15471 list tradeRecords -                       # URL_queryTradeRecord
            15283 list quotations -                         # URL_queryQuotationList
            15277 buy orders ORDERNO                        # URL_insertOrder (filled from the quotation it buys)
            15278 list orders -                             # URL_queryUnfinishedOrderList
            15279 list orderHistory -                       # URL_queryHistoryOrderList
            15284 list orders -                             # URL_queryTransactionConfirmList
            15281 closeorder orders ORDERNO+CUSTID ME:CUSTID,已取消  # URL_cancelOrder (the buyer's order goes to the history)
            15408 closeorder orders BUYORDERID+OUTCUSTID ME:OUTCUSTID,成交  # URL_insertDealRecord (the seller confirms: a deal, its amount to the buyer)
            15409 list transferDemands - ME:CUSTID          # URL_PublishCreditTransferDemandList (the customer's own)
            15417 list transferRegs -                       # URL_CustStockTransferReg
            15411 offers transferInvites -                  # URL_CreditProtocTransList
            15419 list transferSigns -                      # URL_CustStockTransferSign
            15407 transfer transferInvites -                # URL_CreditProtocolTransfer
            15416 offer transferInvites ID 出让方撤销       # URL_UndoInviteTransferSign
            15412 get contracts SIGNID                      # URL_GetContact
            15405 fee fees ORGID                            # URL_QUERYTRANSFERFEE
            15289 get payRates ORGID                        # URL_getPayRate
            15451 get offsets ORDERID=ID                    # URL_queryOffSetProtol
            15438 set receivePays ID                        # URL_updateToConfirmReceivePay
            15452 list debtAssets - AS:BIZSTATE=BIZSTATEVAL  # URL_getDebtAssetsList (the state asked for is the value)
            15454 del debtAssets ID                         # URL_deleteDebtAssets
            15604 get orgs ORGID                            # URL_queryContractUs
            15106 list* orgs -                              # URL_GetCrdOrgList
            15120 list* regions -                           # URL_getProvice
            15121 list* regions -                           # URL_getCity
            15122 list* regions -                           # getCounty
            15605 list bankCards -                          # URL_getBankInfoByCustIdNew
            15626 add bankCards ID                          # URL_insertReceiveBankCard
            15607 list commonCustomers -                    # URL_queryCommonCustomerList
            15173 add aiLogs ID                             # URL_aiOperateLog

            # -- start
            15157 count favorites - SHOPCOUNT=FAVORITETYPE:1,PRODCOUNT=FAVORITETYPE:2  # URL_getMerchantMyFavoriteCount

            # -- registration
            15105 regexists* accounts MOBILE                # URL_RegCheckPhoneExist
            15669 conf - - MINLEN,MAXLEN,PWDREGEX,PWDDESC   # URL_getLoginPwdStrategy
            15108 auth* certifications MOBILE               # URL_GetAuthInfo
            15115 certify* certifications MOBILE            # URL_AuthSubmit
            15124 list* idTypes -                           # URL_getCardTypeList
            15014 upload uploads -                          # URL_UPLOADIDCARD
            15462 get* params PARAMCODE IN:RSP              # URL_getPublishRuleURL (BindingBankCard 1: a bank card is needed; DorleroPayBusinessRule: the publish rules page)

            # -- passwords
            15614 custnos* accounts MOBILE                  # URL_checkMobileForgetPwd
            15620 resetby* accounts CUSTNO LOGINPWD/TRADEPWD  # URL_resetLoginPwdByTradePwd
            15623 hasfield accounts CUSTNO HASTRANSPASSWORD=TRADEPWD  # URL_checkIfSettedTransferPwd
            15625 set accounts CUSTID                       # URL_SetTransferPwd

            # -- account and settings
            15616 map services - SRVCODE=OPENFLAG           # URL_SecuritySetting_Query (each service's switch under its code)
            15125 list* orgBankBinds - NATUREID             # URL_getOrgBankBind (certification asks before any login)
            15123 list* banks -                             # URL_getCodeBankListPage
            15661 del bankCards ID                          # URL_delBankCard
            15608 commoncust commonCustomers CUSTNO+OWNERCUSTID  # URL_addCommonCustomer (the account with the customer number)
            15609 del commonCustomers CUSTID+OWNERCUSTID    # URL_delCommonCustomer
            15217 list messages - LIST:MESSAGE              # URL_queryTradeMessageList (the group system lists read MESSAGE)
            15100 get smsTemplates SMSID                    # URL_GetSMSTemplate
            15403 bills bills -                             # URL_queryMyBillList (the latest three months)
            15016 upload uploads - STATUS=1                 # URL_UPLOADCUSTIMG (the avatar; STATUS 1: stored)
            0 mine privacySettings - balances,customerData  # the web paths ApiUrls gives no code: getCustInfo, queryAllBalance, get/saveCustPrivacySetInfo, creditProtocolHistory

            # -- friends and chat
            15200 friendlist friends -                      # URL_QueryFenvaVoFriendList / URL_QueryFenvaVoGroupList
            15201 findcust accounts -                       # URL_QueryFenvaVoFriendInfo
            15203 invite friendInvites -                    # URL_AddFriendFriendInfo
            15234 invites friendInvites -                   # URL_QueryCustFrientMessage
            15236 acceptfriend friendInvites -              # URL_AccpetAddFriend
            15237 refusefriend friendInvites -              # URL_RefusedAddFriend
            15205 editfriend friends -                      # URL_EditFriendFriendInfo
            15204 delfriend friends -                       # URL_DeleteFriendFriendInfo
            15248 sendchat chats -                          # URL_SENDCHATMESSGAE
            15249 querychat chats -                         # URL_QUERYCHATMSG
            15250 querychat chats -                         # URL_QUERYQUNCHATMSG
            15216 sysmsg chats -                            # URL_queryMessageNum (queryAllSystemMsg)
            15230 circle friends -                          # URL_queryCircleOfFriendList
            15231 circlecredits friendSales -               # URL_QUERYCIRCLEOFFRIENDINFO
            15210 clusterlist clusters -                    # URL_QueryClusterList
            15212 setcluster clusters -                     # URL_CreateFenvaVoCluser (no ID creates, an ID renames)
            15211 clusterusers clusterUsers -               # URL_QueryClusterUserList
            15226 joincluster clusterUsers -                # URL_addCluster
            15222 exitcluster clusterUsers -                # URL_EXITCLUSTER
            15213 dismisscluster clusters -                 # URL_dismissCluster
            15207 set friendGroups ID+CUSTID ME:CUSTID,NAME=#CUSTNAME  # URL_AddFenvaVoGroup (ID 0 adds a group named CUSTNAME, the group's ID renames it)
            15209 delgroup friendGroups ID+CUSTID ME:CUSTID  # URL_DeleteFenvaVoGroup (an empty group of the user's)

            # -- merchants
            15102 view merchants CUSTID MERCHANTINFOLIST,PRODLIST=products,COUPONLISTINFO=merchantCoupons,DETAILPIC=merchantPics,SHOPPICURL,PRODPICURL,DETAILPICURL,@SHOWSTATE=1,@REVIEWSTATE=2  # URL_queryMerchantInfo (its products on show)
            15155 favorites favorites - SHOPLIST=1,PRODLIST=2,SHOPPICURL,PRODPICURL  # URL_getMerchantMyFavorite
            15161 list products - PRODPICURL,@CATEGORY=2,@SHOWSTATE=1,@REVIEWSTATE=2,FROM:neighborhoods:NEIGHBORHOODID=ID:COUNTYNAME  # URL_getHouseList (the houses among the products, on show, with their neighbourhood's district)
            15162 view products PRODID PRODINFO,dataList=productPics,PRODPICURL,FROM:neighborhoods:NEIGHBORHOODID=ID:PROVINCENAME/CITYNAME/COUNTYNAME/ADDRESS  # URL_getHouseDetail (with its neighbourhood's address)
            15166 list exchangeHouses - REPLACEPICURL       # URL_getExchangeHouseList
            15167 view exchangeHouses INFOID HOUSEINFO,dataList=exchangeHousePics,REPLACEPICURL  # URL_getExchangeHouseDetail
            15165 add exchangeHouses ID INFOID=#ID,STATE=1,RESULT=已提交  # URL_insertExchangeHouse
            15168 set exchangeHouses INFOID                 # URL_updateExchangeHouse
            15169 del exchangeHouses INFOID                 # URL_deleteExchangeHouse
            15170 upload exchangeHousePics -                # URL_uploadExchangeHousePics
            15159 list neighborhoods -                      # URL_getNeighborHoodList
            15158 add neighborhoods ID                      # URL_insertNeighborHood
            15171 set neighborhoods ID                      # URL_updateNeighborHood
            15103 levels industries GRANDCODE INDUSTRYID    # URL_queryMerchantIndustryList
            15153 get accounts CUSTID                       # URL_getMerchantFromCustInfo
            15104 view products PRODID PRODINFO,PRODPIC=productPics,PRODDETAILPIC=productDetailPics,PICURL,FROM:merchants:CUSTID:PROVINCENAME/CITYNAME/COUNTYNAME/ADDR/MOBILE  # URL_queryMerchantProductInfo (with its merchant's address)
            15151 list merchantApplies -                    # URL_getMerchantApplyState
            15152 view merchantApplies ID MERCHANTDETAIL,dataList=merchantPics,SHOPPICURL,DETAILPICURL  # URL_getMerchantApplyDetail
            15150 addup merchantApplies ID MERCHANTID=#ID,REVIEWSTATE=1,REVIEWSTATENAME=待审核,SUBMITTIME=#CREATETIME  # URL_insertMerchantApply
            15012 upload uploads -                          # URL_uploadMerchantApplyPic
            15013 upload uploads -                          # URL_uploadMerchantDetailPics
            15137 own products - MERCHANTINFO=merchantApplies,PRODPICURL,ISHUNT,LIKE:PRODNAME  # URL_listPageMerchantApplyProd
            15144 view products PRODID PRODINFO,PRODPIC=productPics,PRODDETAILPIC=productDetailPics,PICURL,DETAILPICURL  # URL_getMerchantApplyProdDetail
            15138 add products ID PRODID=#ID,CUSTPRODUCTID=#ID,CUSTID=@CUSTID,SHOWSTATE=0,SHOWSTATENAME=未上架,REVIEWSTATENAME=待审核,NEWDEGREENAME=%NEWDEGREE,CUSTNAME=@CUSTNAME  # URL_insertMerchantApplyProd
            15139 set products PRODID REVIEWSTATENAME=待审核,NEWDEGREENAME=%NEWDEGREE  # URL_updateMerchantApplyProd
            15142 del products PRODID                       # URL_deleteMerchantApplyProd
            15143 set products PRODID SHOWSTATENAME=%SHOWSTATE  # URL_updateProdShowState
            15160 add products ID PRODID=#ID,CUSTPRODUCTID=#ID,CUSTID=@CUSTID,CUSTNAME=@CUSTNAME,CATEGORY=2,PRODNAME=#HOUSENAME,PRICE=#TOTALPRICE,SHOWSTATE=0,SHOWSTATENAME=未上架,REVIEWSTATENAME=待审核  # URL_insertHouse
            15163 set products PRODID REVIEWSTATENAME=待审核,PRICE=#TOTALPRICE  # URL_updateHouse
            15174 list merchantCities -                     # URL_getAllCityByOrg (the cities that have merchants)
            15400 tipinfo holdings - MYPAYEDBALANCE         # URL_GetTipInfo (the mine tab's balance: holdings, their interest and the balances' cash)
            15154 favorite favorites CUSTID+FAVORITETYPE+CUSTPRODUCTID 1=merchants,2=products  # URL_setMerchantMyFavorite

            # -- coupons and red packets
            15301 list merchantCoupons - SHOPPICURL,LIKE:CUSTNAME  # URL_getMerchantCouponList
            15302 either myCoupons CUSTCOUPONID merchantCoupons:COUPONSID  # URL_getMyCouponDetail, URL_getMerchantCouponDetail
            15303 claim myCoupons COUPONSID merchantCoupons:CUSTCOUPONID  # URL_obtainCoupon
            15306 coded myCoupons CUSTCOUPONID STATE=1,USEMEMO  # URL_useCoupon
            15307 give myCoupons COUPONID=CUSTCOUPONID STATE=3,FRIENDCUSTID,REMARK  # URL_couponToFriend (the friend gets a copy)
            15640 list holdings -                           # URL_GETRECRDLIST
            15630 redpacket redPackets ID REDSTATE=0,REDSTATENAME=未领完,GETNUM=0  # URL_CREATEREDPACKET (its total, REDTYPE 1 one packet's × REDNUM, leaves the sender's right)
            15635 totals redPackets - RESULT:REDAMOUNT,REDNUM   # URL_QUERYSENDREDPACKET
            15636 list redPackets -                         # URL_QUERYSENDREDPACKETLIST
            15638 list redPacketRushes -                    # URL_QUERYRECEIVEDREDPACKETLIST
            15637 totals redPacketRushes - RESULT:REDAMOUNT,REDNUM,LUCKNUM  # URL_QUERYRECEIVEDREDPACKET
            15639 template - - RESULT=REDPACKETCONTRACT      # URL_REDPACKETCONTACT
            15634 rush redPackets REDID=ID STATE           # URL_QUERYREDPACKETSTATE (state only)
            15631 rush redPackets REDID=ID GRAB            # URL_RUSHREDPACKET
            15632 get redPackets REDID=ID IN:RESULT         # URL_QUERYREINFO
            15633 rushlist redPacketRushes -                # URL_QUERYRERUSHLIST (each grab under the grabber's name)

            # -- receivables
            15446 rpcount receivePays -                     # URL_queryToConfirmReceivePayCount
            13526 list customers -                          # URL_selectCustList (the platform's customer directory)
            15435 rplist receivePays - DECLARE              # URL_getDeclareList
            15441 rplist receivePays - DECLARE              # URL_getDeclareDetail
            15436 rplist receivePays - CONFIRM              # URL_toConfirmReceivePayList
            15437 rplist receivePays - CONFIRM              # URL_toConfirmReceivePayDetail
            15439 rpsave receivePays ID                     # URL_saveCrdRecord (BIZSTATE 1 submits: 3 waits)
            15447 list offsets -                            # URL_getOffsetList
            15449 list offsets -                            # URL_getOffsetConfirmList
            15448 offsetdetail offsets ID OFFSETRECORD      # URL_getOffsetDetail
            15450 offsetdetail offsets ID OFFSETCONFIRMLIST # URL_getOffsetConfirmDetail
            15453 add debtAssets ID BIZSTATE=待审核,BIZSTATEVAL=1  # URL_insertDebtAssets
            15257 offsetscan offsets OFFSETNO               # URL_getOffsetScanInfo (a scanned offset code)
            15440 rpattach receivePays ID                   # URL_UPLOADATTACH (a declaration's attachment)
            15442 flag receivePaySrvs CUSTID                # URL_checkReceivePaySrvIsOpen (FLAG 1: signed up)
            15458 chain receivePays -                       # URL_getChainListPic (the customer's debt chain)
            15443 set receivePaySrvs CUSTID                 # URL_openCustReceivePaySrv
            15444 conf - - SERVICEHTML,PROMISEHTML          # URL_queryApplyProtocol (the service's agreement and promise)

            # -- debt transfer
            15127 list payScenes -                          # URL_getPayScene
            15128 add payScenes ID                          # URL_setPayScene
            15129 set payScenes ID                          # URL_updatePayScene
            15418 contract contracts SIGNID                 # URL_CustStockTransferContact (contract view)
            15413 offer transferInvites ID 1                # URL_CreditProtocoledTransfer (the transferee takes it)
            15414 offer transferInvites ID 受让方拒绝       # URL_CreditProtocolNotAgree
            15832 ok - -                                    # URL_getTransferDiscount
            15130 get payScenes SCENEID=ID IN:RESULT        # URL_getPaySceneDetail
            15287 paykey payKeys -                          # URL_generateKey (the key that signs a fee's pay order)

            # -- publishing
            15655 get services CUSTID+SRVCODE @SRVCODE=113  # URL_getNonConfirm
            15667 get services CUSTID+SRVCODE IN:RESULT     # URL_getNonConfirmExemptDate
            15460 list holdings - ME:CUSTID,YEARRATE        # URL_queryTransferableOfCreditList
            15467 list sales -                              # URL_querySaleOrderList
            15469 get sales ORDERNO IN:MYPAYORDER           # URL_queryHisSaleCrdDetail
            15461 publishfee fees -                         # URL_queryPublishFee (the fee rule of the customer's organisation)
            15470 sum sales - TOTALCRDNUMBER=SALENUMBER,TOTALPRICE=SALEPRICE,@HISSALE=0,CLUSTERMSGCOUNT  # URL_queryTRZAmountURL

            # -- investment information
            15286 get quotations ID IN:DETAIL               # URL_queryQuotationDetail
            15276 get holdings CRDCODE                      # URL_creditExplainReview
            15258 flag holdings IDCODE=CRDCODE offsets:OFFSETNO  # URL_crdSearch (FLAG 2: an offset's number)
            15021 search - - CREDITLIST=holdings:CRDCODE/ORGNAME/CRDAMOUNT,FRIENDLIST=friends:SHOWNAME/MOBILE/FRIENDNAME,SHOPLIST=*merchants:MERCHANTNAME/ADDRESS/TEL  # URL_HOMESEARCHLIST

            # -- my creditor rights
            15825 profits sales -                           # URL_getHistoryProfitList (what the rights sold brought, less their cost)
            15256 list crdHolders -                         # URL_queryCreditTransDetail (the holders of a registered right, by its CRDCODE)
            15270 list financeOrgs - LIKE:ORGNAME           # URL_getFinanceOrgList (ORGTYPE 300 banks, 400 small loan firms)
            15271 add loanApplies ID=id amount=#AMOUNT,period=#PERIOD,contact=#CONTACTNAME,tel=#CONTACTPHONE,remark=#REMARK,bankname=#ORGNAME,createtime=#CREATETIME,processstate=待受理,processtime=#CREATETIME,processremark=无  # URL_submitLoanApply
            15272 list loanApplies -                        # URL_getMyLoanApplyList
            15273 get loanApplies ID=id IN:RESULT           # URL_getMyLoanApplyDetailInfo
            15430 list serviceApplies -                     # URL_getServiceApplyList
            15431 get serviceApplies ID                     # URL_getServiceApplyDetailInfo
            15432 add serviceApplies ID NEED:AMOUNT,NEED:DEBTORNAME,SENDDATE=#CREATETIME  # URL_submitServiceApply
            15255 get crdRegisters CRDCODE+CREDITOR?=CREDITORCUSTNAME IN:RESULT,EMPTY  # URL_CreditorQuery (a registered right, by its code and creditor if given; none: no RESULT)

            # -- white list and receiving
            15666 addable orgs - whitelist                  # URL_getWhiteOrglist (all but the own organisation and those on the list)
            15829 addable orgs - dorsaTix                   # URL_getShareAuthOrgList (the same, for the directed tickets)
            15650 list services -                           # URL_getLimitOpenSrv (the circulation limits: each service's switch and amount)

            # -- scanning

            # -- documents and update

            """;

    /** Fields that steer paging or ordering, not data. */
    private static final Set<String> CONTROL = Set.of("CURRENTPAGE", "SHOWCOUNT", "ORDERBYFIELD", "ASCFIELD",
            "SETDEFAULTPARAM", "CLIENTTYPE", "SEQID", "SEQ");

    /** Ops that answer 2000 (login timed out) on a connection with no login. */
    private static final Set<String> NEED_LOGIN = Set.of("list", "hunt", "get", "add", "addup", "set", "del", "read", "pwd", "check", "unread",
            "addall", "delall", "count", "commoncust");

    private final Map<Integer, String[]> table = new HashMap<>();
    private final Map<String, List<JSONObject>> data = new LinkedHashMap<>();
    private final JSONObject settings;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
    private final File filesDir = new File(System.getProperty("stubs.files", "stubs/files"));
    private final Random random = new Random();
    private final ServerSocket server;
    private String fixedKey;
    private long nextId = 100000;
    /** The unused coupons of a kind that a customer may hold (claim refuses more; the coupon rules tell it). */
    private static final int COUPON_LIMIT = 1;

    /** One client connection: its session key and the account logged in on it. */
    private static final class Conn {
        String key;
        String nextKey;
        JSONObject account;
        OutputStream out;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9527;
        start(port);
        System.out.println("backend stand-in listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    public static BackendStandIn start(int port) throws IOException, JSONException {
        return new BackendStandIn(port);
    }

    private BackendStandIn(int port) throws IOException, JSONException {
        File seedFile = new File(System.getProperty("stubs.seed", "stubs/seed.json"));
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
        settings = seed.getJSONObject("settings");
        JSONObject collections = seed.getJSONObject("collections");
        for (Iterator<String> it = collections.keys(); it.hasNext(); ) {
            String name = it.next();
            data.put(name, rows(collections.getJSONArray(name)));
        }
        // Seed passwords are plain; the app sends MD5 hex, so they are kept that way.
        for (JSONObject account : rows("accounts")) {
            for (String field : keys(account)) {
                if (field.endsWith("PWD")) account.put(field, pw(account.getString(field)));
            }
        }
        for (String line : TABLE.split("\n")) {
            String[] cols = line.replaceAll("(^|\\s)#.*", "").trim().split("\\s+");
            if (cols.length >= 4) table.put(Integer.parseInt(cols[0]), cols);
        }
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "backend-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() throws IOException {
        server.close();
        for (Socket socket : sockets) socket.close();
    }

    /** The settings the conf ops answer from (live: change them under synchronized (backend)). */
    public JSONObject settings() {
        return settings;
    }

    /** The in-memory collections, by name (live: read them under synchronized (backend)). */
    public Map<String, List<JSONObject>> collections() {
        return data;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                sockets.add(socket);
                Thread thread = new Thread(() -> serve(socket), "backend-stand-in-conn");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                if (!server.isClosed()) e.printStackTrace();
            }
        }
    }

    /** Reads request packets: {len 4}{0x2F9C 2}{version 2}{server_id 4}{crc32 4}{payload length 4}{payload}, little-endian. */
    private void serve(Socket socket) {
        Conn conn = new Conn();
        try (socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            OutputStream out = socket.getOutputStream();
            conn.out = out;
            conns.add(conn);
            while (true) {
                int length = Integer.reverseBytes(in.readInt());
                byte[] body = new byte[length];
                in.readFully(body);
                ByteBuffer header = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
                if (header.getShort() != 0x2F9C) throw new IOException("not a request packet");
                header.getShort();
                int code = header.getInt();
                int crc = header.getInt();
                byte[] payload = new byte[header.getInt()];
                header.get(payload);
                CRC32 checksum = new CRC32();
                checksum.update(payload);
                byte[] reply = (int) checksum.getValue() == crc ? handle(conn, code, payload) : json(code, fail("1003", "校验码错误"));
                synchronized (out) {
                    out.write(reply);
                    out.flush();
                }
            }
        } catch (EOFException | SocketException e) {
            // the client went away
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            conns.remove(conn);
            sockets.remove(socket);
        }
    }

    /** Answers one request with a whole reply packet. */
    private synchronized byte[] handle(Conn conn, int code, byte[] payload) {
        String[] row = table.get(code);
        String op = row == null ? "" : row[1];
        JSONObject reply;
        try {
            JSONObject req = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            String key = null;
            if ("1".equals(req.optString("ENCRYPTED"))) {
                key = "1".equals(req.optString("FIXEDKEY")) ? fixedKey() : conn.key;
                if (key == null) return json(code, fail("2000", "登录超时，请重新登录"));
                req = new JSONObject(CryptoUtil.desDecrypt(req.getString("data"), key));
            }
            if ("file".equals(op)) return file(code, req);
            if (row == null) {
                reply = fail("1009", "未知的请求代码 " + code);
            } else if (NEED_LOGIN.contains(op) && conn.account == null) {
                reply = fail("2000", "登录超时，请重新登录");
            } else {
                reply = dispatch(conn, row, req);
            }
            // The key request's reply is always encrypted: with the request's key, else the fixed key.
            if ("key".equals(op) && key == null) key = fixedKey();
            JSONObject result = reply.optJSONObject("result");
            if (key != null && result != null && result.length() > 0 && isOk(reply)) {
                reply.put("result", new JSONObject().put("data", CryptoUtil.desEncrypt(result.toString(), key)));
            }
            if (conn.nextKey != null) {
                conn.key = conn.nextKey;
                conn.nextKey = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail("9999", "服务处理失败：" + e);
        }
        System.out.println("[stand-in] " + code + " " + op + " -> " + reply.optString("status") + " " + reply.optString("msg"));
        return json(code, reply);
    }

    private JSONObject dispatch(Conn conn, String[] row, JSONObject req) throws Exception {
        String op = row[1].replace("*", "");
        List<JSONObject> rows = rows(row[2]);
        String[][] keys = keyPairs(row[3]);
        String extra = row.length > 4 ? row[4] : "";
        JSONObject rec = flatten(req);
        for (String name : extra.split(",")) {
            if (name.startsWith("ME:") && conn.account != null) rec.put(name.substring(3), conn.account.optString("CUSTID"));
            if (name.startsWith("@")) rec.put(name.substring(1).split("=")[0], name.split("=")[1]);
        }
        JSONObject found = find(rows, keys, rec);
        switch (op) {
            case "conf": {
                JSONObject result = new JSONObject();
                for (String name : extra.split(",")) {
                    result.put(name, settings.has(name) ? settings.get(name) : "APPSTATE".equals(name) ? "1" : "");
                }
                return ok(result);
            }
            case "key": {
                JSONObject result = new JSONObject().put("Key1", hex(6)).put("Key2", hex(6));
                conn.nextKey = buildKey(result.getString("Key1"), result.getString("Key2"));
                return ok(result);
            }
            case "login": {
                String user = rec.optString("CUSTTEL", rec.optString("CUSTNO"));
                JSONObject account = null;
                for (JSONObject a : rows) {
                    if (user.equals(a.optString("MOBILE")) || user.equals(a.optString("CUSTNO"))) account = a;
                }
                if (account == null || !pw(rec.optString("LOGINPWD")).equals(pw(account.optString("LOGINPWD")))) {
                    return fail("1002", "用户名或密码错误");
                }
                JSONObject result = copy(account);
                result.remove("TRADEPWD");
                result.remove("CONFIRMPWD");
                JSONObject defaults = settings.optJSONObject("LOGINDEFAULTS");
                for (String name : keys(defaults)) {
                    if (!result.has(name)) result.put(name, defaults.get(name));
                }
                String token = hex(16);
                String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                result.put("LOGINTOKEN", token).put("LOGINTIME", time);
                tokens.put(token, account);
                conn.account = account;
                conn.nextKey = buildKey(token, time);
                return ok(result);
            }
            case "reconnect": {
                JSONObject account = tokens.get(rec.optString("TOKEN"));
                if (account == null) return fail("2000", "登录超时，请重新登录").put("code", "1");
                conn.account = account;
                return ok(new JSONObject().put("RESTOKEN", rec.optString("TOKEN"))).put("code", "0");
            }
            case "logout":
                tokens.values().removeIf(account -> account == conn.account);
                conn.account = null;
                return ok(new JSONObject());
            case "ok":
                return ok(new JSONObject());
            case "sendcode": {
                String mobile = rec.optString("SENDVCODEMOBILE");
                String custId = rec.optString("CUSTID", mobile);
                String verifyCode = String.format("%06d", random.nextInt(1000000));
                rows.removeIf(r -> custId.equals(r.optString("CUSTID")));
                rows.add(new JSONObject().put("CUSTID", custId).put("MOBILE", mobile).put("TYPE", rec.optString("TYPE"))
                        .put("CODE", verifyCode));
                System.out.println("[stand-in] verification code for " + mobile + ": " + verifyCode);
                return ok(new JSONObject().put("millisInFuture", settings.optLong("VERIFYCODEMILLIS", 60000))
                        .put("sendTime", System.currentTimeMillis()));
            }
            case "checkcode":
                for (JSONObject r : rows) {
                    String id = rec.optString("CUSTID");
                    if ((id.equals(r.optString("CUSTID")) || id.equals(r.optString("MOBILE")))
                            && rec.optString("CODE").equals(r.optString("CODE"))) {
                        return ok(new JSONObject());
                    }
                }
                return fail("1002", "验证码错误");
            case "regexists":
                // RESULT "0": an account already has the number; "1": none has
                return ok(new JSONObject().put("RESULT", found != null ? "0" : "1"));
            case "regist": {
                // A new account from the registration form, under the number it was verified with.
                JSONObject account = rename(rec, keys);
                for (String field : keys(account)) {
                    if (field.endsWith("PWD")) account.put(field, pw(account.getString(field)));
                }
                account.put("CUSTID", String.valueOf(nextId++)).put("CUSTNO", String.valueOf(80000000 + nextId++))  // eight digits, as the seed's
                        .put("CREATETIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                for (String assignment : extra.isEmpty() ? new String[0] : extra.split(",")) {
                    account.put(assignment.split("=")[0], assignment.split("=")[1]);
                }
                rows.add(account);
                return ok(new JSONObject().put("RESULT", "REGIST_SUCCESS").put("CUSTID", account.get("CUSTID"))
                        .put("CUSTNO", account.get("CUSTNO")));
            }
            case "auth": {
                // The account of the number with what its certification has saved so far.
                JSONObject account = find(rows("accounts"), keys, rec);
                if (account == null && found == null) return fail("1002", "用户不存在");
                JSONObject result = new JSONObject();
                for (JSONObject source : new JSONObject[]{account, found}) {
                    for (String name : keys(source)) {
                        if (!name.endsWith("PWD")) result.put(name, source.get(name));
                    }
                }
                result.put("SETTRADEPWD", account != null && account.has("TRADEPWD") ? "1" : "0");
                // the certification's papers go under the customer's id; its uploaded pictures by name
                if (!result.has("INFOID") && account != null) result.put("INFOID", account.optString("CUSTID"));
                for (JSONObject upload : rows("uploads")) {
                    String name = upload.optString("FILENAME");
                    if (!upload.optString("INFOID").equals(result.optString("INFOID"))) continue;
                    if (name.endsWith("_front.jpg")) result.put("IDCARDFRONTUPLOADED", name);
                    if (name.endsWith("_back.jpg")) result.put("IDCARDBACKUPLOADED", name);
                }
                if (!result.has("AUDITSTATE")) result.put("AUDITSTATE", "");
                // the fields the steps read back, empty until a step saves them
                JSONObject empty = settings.optJSONObject("AUTHDEFAULTS");
                for (String name : keys(empty)) {
                    if (!result.has(name)) result.put(name, empty.get(name));
                }
                JSONObject defaults = settings.optJSONObject("LOGINDEFAULTS");
                result.put("PWDSTRATEGY2", String.valueOf(defaults.opt("PWDSTRATEGY2")));
                return ok(result);
            }
            case "certify": {
                // One step of real-name certification: its fields kept under the number, the
                // passwords set on the number's accounts; the last step (SUBTAG 1) waits for audit.
                if (found == null) {
                    found = new JSONObject().put(keys[0][1], rec.optString(keys[0][0]));
                    rows.add(found);
                }
                for (String name : keys(rec)) {
                    if (!name.endsWith("PWD")) {
                        found.put(name, rec.get(name));
                        continue;
                    }
                    for (JSONObject account : rows("accounts")) {
                        if (matchesKeys(account, keys, rec)) account.put(name, pw(rec.getString(name)));
                    }
                }
                if ("1".equals(rec.optString("SUBTAG"))) found.put("AUDITSTATE", "1");
                return ok(new JSONObject());
            }
            case "custnos": {
                // The customer numbers under a mobile number; BUNDCOUNT only when there are several.
                JSONArray list = new JSONArray();
                for (JSONObject r : rows) {
                    if (matchesKeys(r, keys, rec)) list.put(r.optString("CUSTNO"));
                }
                if (list.length() == 0) return fail("1002", "该手机号码未注册");
                return ok(new JSONObject().put("dataList", list).put("BUNDCOUNT", list.length() > 1 ? String.valueOf(list.length()) : ""));
            }
            case "hasfield": {
                // "1" under each NAME=FIELD of extra when the row has that field filled, else "0".
                if (found == null) return fail("1002", "用户不存在");
                JSONObject result = new JSONObject();
                for (String pair : extra.split(",")) {
                    result.put(pair.split("=")[0], found.optString(pair.split("=")[1]).isEmpty() ? "0" : "1");
                }
                return ok(result);
            }
            case "resetby": {
                // A new password (NEWPWD) for extra's first field, given the second one's password.
                String[] fields = extra.split("/");
                if (found == null || !pw(rec.optString(fields[1])).equals(pw(found.optString(fields[1])))) {
                    return fail("1002", "客户号或密码错误");
                }
                found.put(fields[0], pw(rec.optString("NEWPWD")));
                return ok(new JSONObject());
            }
            case "unread": {
                int count = 0;
                for (JSONObject r : rows) {
                    if (r.optString("CUSTID").equals(rec.optString("CUSTID")) && "0".equals(r.optString("READSTATE"))) count++;
                }
                JSONObject result = new JSONObject().put("TRADEMSGCOUNT", count);
                // extra: SECTION=collection:FIELD:MSGSOURCE, a section row counting the collection's
                // rows whose FIELD is the account's CUSTID (FIELD "-": every row); none when nothing counts.
                for (String spec : extra.isEmpty() ? new String[0] : extra.split(",")) {
                    String[] part = spec.split("[=:]");
                    int n = 0;
                    for (JSONObject r : rows(part[1])) {
                        if ("-".equals(part[2]) || me(conn).equals(r.optString(part[2]))) n++;
                    }
                    if (n > 0) result.put(part[0], new JSONObject().put("MSGSOURCE", part[3]).put("MSGCOUNT", String.valueOf(n))
                            .put("RECEIVETIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                }
                return ok(result);
            }
            case "upload": {
                JSONArray files = req.getJSONArray("FILES");
                rec.remove("FILES");
                if (keys.length > 0) rows.removeIf(r -> matchesKeys(r, keys, rec));
                List<String> names = new ArrayList<>();
                for (int i = 0; i < files.length(); i++) {
                    JSONObject file = files.getJSONObject(i);
                    String name = new File(file.getString("FILENAME")).getName();
                    byte[] bytes = Base64Codec.decode(file.getString("DATA"));
                    uploads.put(name, bytes);
                    rows.add(copy(rec).put("ID", String.valueOf(nextId++)).put("FILENAME", name).put("PICNAME", name).put("SIZE", bytes.length));
                    names.add(name);
                }
                JSONObject uploaded = new JSONObject().put("FILENAME", String.join(",", names));
                for (String pair : extra.split(",")) {
                    if (pair.contains("=")) uploaded.put(pair.split("=")[0], pair.split("=")[1]);
                }
                return ok(uploaded);
            }
            case "view": {
                // The row under extra's first name; NAME=collection lists that collection's rows
                // with the same key values (and @F=V where they have F); any other name is a setting.
                if (found == null) return fail("1002", "记录不存在");
                String[] names = extra.split(",");
                JSONObject result = new JSONObject().put(names[0], from(extra, copy(found)));
                JSONObject fixed = new JSONObject();
                for (String name : names) if (name.startsWith("@")) fixed.put(name.substring(1).split("=")[0], name.split("=")[1]);
                for (int i = 1; i < names.length; i++) {
                    String[] pair = names[i].split("=");
                    if (names[i].startsWith("@") || names[i].startsWith("FROM:")) continue;
                    JSONArray list = new JSONArray();
                    for (JSONObject r : pair.length > 1 ? rows(pair[1]) : List.<JSONObject>of()) {
                        if (matchesKeys(r, keys, rec) && matches(r, fixed, false)) list.put(copy(r));
                    }
                    result.put(pair[0], pair.length > 1 ? list : settings.opt(pair[0]));
                }
                // The app renames a result's only list to dataList (BunHandler.resetJsonObject)
                // unless there is one already; the list is handed on under both names.
                for (String name : keys(result)) {
                    if (result.get(name) instanceof JSONArray && !result.has("dataList")) result.put("dataList", result.get(name));
                }
                return ok(result);
            }
            case "favorite": {
                // CANCEL "1" drops the favourite; else it is kept with the fields of the row whose ID
                // it names, in the collection that extra gives for its FAVORITETYPE.
                if ("1".equals(rec.optString("CANCEL"))) {
                    rows.removeIf(r -> matchesKeys(r, keys, rec));
                } else if (found == null) {
                    found = new JSONObject();
                    for (String pair : extra.split(",")) {
                        if (!pair.startsWith(rec.optString("FAVORITETYPE") + "=")) continue;
                        for (JSONObject r : rows(pair.split("=")[1])) {
                            if (r.optString("ID").equals(rec.optString("CUSTPRODUCTID"))) found = copy(r);
                        }
                    }
                    for (String name : keys(rec)) found.put(name, rec.get(name));
                    rows.add(found);
                }
                return ok(new JSONObject());
            }
            case "count": {
                // extra KEY=F:V,...: KEY is the number of the customer's rows whose F is V
                JSONObject result = new JSONObject();
                for (String spec : extra.split(",")) {
                    String[] part = spec.split("[=:]");
                    int n = 0;
                    for (JSONObject r : rows) {
                        if (matches(r, rec, false) && part[2].equals(r.optString(part[1]))) n++;
                    }
                    result.put(part[0], String.valueOf(n));
                }
                return ok(result);
            }
            case "favorites": {
                // The matching favourites, one list per FAVORITETYPE (extra: LIST=TYPE), and settings.
                JSONObject result = new JSONObject();
                for (String name : extra.split(",")) {
                    String[] pair = name.split("=");
                    JSONArray list = new JSONArray();
                    for (JSONObject r : rows) {
                        if (pair.length > 1 && matches(r, rec, false) && pair[1].equals(r.optString("FAVORITETYPE"))) list.put(copy(r));
                    }
                    result.put(pair[0], pair.length > 1 ? list : settings.opt(pair[0]));
                }
                return ok(result.put("PAGEINFO", new JSONObject().put("currentPage", 1).put("totalPage", 1)));
            }
            case "either": {
                // The row by the key, else the row of extra's collection:KEY by that request field.
                String[] other = extra.split(",")[0].split(":");
                for (JSONObject r : found == null ? rows(other[0]) : List.<JSONObject>of()) {
                    if (r.optString(other[1]).equals(rec.optString(other[1])) && rec.has(other[1])) found = r;
                }
                if (found == null) return fail("1002", "记录不存在");
                JSONObject view = rows("holdings").contains(found) ? holdingView(found) : copy(found);
                JSONObject result = copy(view);
                for (String name : extra.split(",")) {
                    // "IN:KEY" also hands the row on under the key that the screen reads
                    if (name.startsWith("IN:")) result.put(name.substring(3), copy(view));
                }
                return ok(result);
            }
            case "claim": {
                // Copies the row of extra's collection that the key names into this collection
                // under a new ID field (extra: collection:IDFIELD); answers as the coupon calls read.
                String[] other = extra.split(":");
                JSONObject source = find(rows(other[0]), keys, rec);
                if (source == null) return fail("1002", "记录不存在").put("code", "1").put("msg", "记录不存在");
                int held = 0;
                for (JSONObject r : rows) {
                    // COUPON_LIMIT unused coupons of a kind at a time
                    if (matchesKeys(r, keys, rec) && me(conn).equals(r.optString("OWNERCUSTID")) && "0".equals(r.optString("STATE"))) held++;
                }
                if (held >= COUPON_LIMIT) return fail("1002", "您已领取过该优惠券").put("code", "1");
                JSONObject claimed = copy(source).put(other[1], String.valueOf(nextId++)).put("STATE", "0")
                        .put("OWNERCUSTID", conn.account.optString("CUSTID"))
                        .put("CREATETIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                rows.add(claimed);
                return ok(copy(claimed)).put("code", "0").put("subCode", "0").put("msg", "领取成功");
            }
            case "couponindex": {
                // The face values of the coupons on offer and of the customer's unused ones; LIMIT as claim applies it.
                double offered = 0;
                double held = 0;
                for (JSONObject r : rows("merchantCoupons")) offered += r.optDouble("FACEVALUE", 0);
                for (JSONObject r : rows) {
                    if (me(conn).equals(r.optString("OWNERCUSTID")) && "0".equals(r.optString("STATE"))) held += r.optDouble("FACEVALUE", 0);
                }
                return ok(new JSONObject().put("CUSTID", me(conn)).put("TOTALAMOUNT", String.format("%.2f", offered))
                        .put("MYTOTALAMOUNT", String.format("%.2f", held)).put("LIMIT", String.valueOf(COUPON_LIMIT)));
            }
            case "give": {
                // coded, and a copy of the row (a new ID, unused) for the customer FRIENDCUSTID names by id or number
                String to = rec.optString("FRIENDCUSTID");
                JSONObject friend = null;
                for (JSONObject a : rows("accounts")) {
                    if (to.equals(a.optString("CUSTID")) || to.equals(a.optString("CUSTNO"))) friend = a;
                }
                if (friend == null) return fail("1002", "该用户不存在").put("code", "1");
                if (found != null) {
                    rows.add(copy(found).put(keys[0][1], String.valueOf(nextId++)).put("OWNERCUSTID", friend.optString("CUSTID")).put("STATE", "0"));
                }
            }
            case "coded": {
                // Updates the row: extra's F=V assignments, and plain F names copied from the
                // request; answered with the code field that the coupon calls read.
                if (found == null) return fail("1002", "记录不存在").put("code", "1");
                for (String assignment : extra.split(",")) {
                    String[] pair = assignment.split("=");
                    found.put(pair[0], pair.length > 1 ? pair[1] : rec.optString(pair[0]));
                }
                return ok(copy(found)).put("code", "0").put("subCode", "0");
            }
            case "rush": {
                // A red packet's state for the user (extra STATE: 0 open, 1 all taken, 4 grabbed
                // already), or a grab (GRAB): an equal share in cents of what is left, the last one takes the
                // rest, of the sender's right; subCode -1 grabbed already, -2 all taken, -3 not in the packet's group.
                if (found == null) return fail("1002", "红包不存在");
                boolean mine = false;
                for (JSONObject r : rows("redPacketRushes")) {
                    if (found.optString("ID").equals(r.optString("REDID")) && me(conn).equals(r.optString("CUSTID"))) mine = true;
                }
                int left = found.optInt("REDNUM") - found.optInt("GETNUM");
                if ("STATE".equals(extra)) {
                    return ok(new JSONObject().put("STATE", mine ? "4" : left <= 0 ? "1" : "0").put("REDTYPE", found.optString("REDTYPE")));
                }
                if (!found.optString("TOGROUPID").isEmpty() && clusterMember(found.optString("TOGROUPID"), me(conn)) == null) {
                    return fail("1002", "您不在该红包的群中").put("subCode", "-3");
                }
                if (mine) return fail("1002", "同一个红包只能抢一次").put("subCode", "-1");
                if (left <= 0) return fail("1002", "手慢了，红包派完了").put("subCode", "-2");
                double rest = found.optDouble("REDAMOUNT", 0) - found.optDouble("GETAMOUNT", 0);
                double amount = (left == 1 ? Math.round(rest * 100) : Math.round(rest * 100) / left) / 100.0;  // in cents
                found.put("GETNUM", String.valueOf(found.optInt("GETNUM") + 1))
                        .put("GETAMOUNT", String.format("%.2f", found.optDouble("GETAMOUNT", 0) + amount));
                if (left == 1) found.put("REDSTATE", "1").put("REDSTATENAME", "已领完");
                JSONObject sent = holding(found.optString("CRDCODE"), found.optString("CUSTID"));
                if (sent != null) addToHolding(sent, me(conn), amount);
                JSONObject grab = new JSONObject().put("ID", String.valueOf(nextId++)).put("REDID", found.optString("ID"))
                        .put("CUSTID", me(conn)).put("CUSTNAME", found.optString("CUSTNAME")).put("CUSTLOGO", found.optString("CUSTLOGO"))
                        .put("GETTIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                        .put("REDAMOUNT", String.format("%.2f", amount)).put("REDTYPE", found.optString("REDTYPE"))
                        .put("REDNUM", "1").put("LUCKNUM", "0");
                rows("redPacketRushes").add(grab);
                return ok(copy(grab));
            }
            case "redpacket": {
                // A new red packet (extra: F=V assignments): its total (REDTYPE 1: the amount of one packet × REDNUM) leaves the sender's holding of the right.
                JSONObject holding = holding(rec.optString("CRDCODE"), me(conn));
                double amount = rec.optDouble("REDAMOUNT", 0) * ("1".equals(rec.optString("REDTYPE")) ? rec.optInt("REDNUM", 1) : 1);
                if (holding == null || amount > holding.optDouble("AVAILABLENUMBER", 0)) return fail("1002", "可发红包的债权余额不足");
                addToHolding(holding, me(conn), -amount);
                JSONObject packet = copy(rec).put("ID", String.valueOf(nextId++)).put("REDAMOUNT", String.format("%.2f", amount))
                        .put("CREATETIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                for (String assignment : extra.split(",")) packet.put(assignment.split("=")[0], assignment.split("=")[1]);
                rows.add(packet);
                return ok(copy(packet));
            }
            case "rushlist": {
                // A packet's grabs (of one customer when CUSTID is given), each under the grabber's name and logo.
                JSONArray list = new JSONArray();
                for (JSONObject r : rows) {
                    if (!r.optString("REDID").equals(rec.optString("REDID"))) continue;
                    if (!rec.optString("CUSTID").isEmpty() && !rec.optString("CUSTID").equals(r.optString("CUSTID"))) continue;
                    JSONObject grabber = account(r.optString("CUSTID"));
                    list.put(copy(r).put("CUSTNAME", grabber == null ? "" : grabber.optString("CUSTNAME"))
                            .put("CUSTLOGO", grabber == null ? "" : grabber.optString("CUSTLOGO")));
                }
                return ok(new JSONObject().put("dataList", list).put("PAGEINFO", new JSONObject().put("currentPage", 1)
                        .put("totalPage", 1).put("totalResult", list.length())));
            }
            case "totals": {
                // Totals of numeric fields over the matching rows, under a key (extra: KEY:F1,F2).
                String[] spec = extra.split(":");
                JSONObject totals = new JSONObject();
                for (String name : spec[1].split(",")) {
                    double total = 0;
                    for (JSONObject r : rows) {
                        if (matches(r, rec, false)) total += r.optDouble(name, 0);
                    }
                    totals.put(name, name.endsWith("NUM") ? String.valueOf((long) total) : String.format("%.2f", total));
                }
                return ok(new JSONObject().put(spec[0], totals));
            }
            case "template": {
                // KEY=SETTING: the setting's text with each ${FIELD} filled from the request.
                JSONObject result = new JSONObject();
                for (String pair : extra.split(",")) {
                    String text = settings.optString(pair.split("=")[1]);
                    for (String name : keys(rec)) text = text.replace("${" + name + "}", rec.optString(name));
                    result.put(pair.split("=")[0], text);
                }
                return ok(result);
            }
            case "levels": {
                // Two-level list: with the key field given, the rows under it that have extra's
                // field; without it, the rows that lack that field.
                String parent = rec.optString(keys[0][0]);
                JSONArray list = new JSONArray();
                for (JSONObject r : rows) {
                    boolean child = r.has(extra);
                    if (parent.isEmpty() ? !child : child && parent.equals(r.optString(keys[0][1]))) list.put(copy(r));
                }
                return ok(new JSONObject().put("dataList", list).put("TOTALCOUNT", list.length()));
            }
            case "own": {
                // The logged-in customer's rows (CUSTID), filtered like list; NAME=collection hands
                // on that collection's row of the same customer; other names are settings.
                String custId = conn.account.optString("CUSTID");
                JSONArray list = new JSONArray();
                JSONObject result = new JSONObject();
                for (String name : extra.split(",")) {
                    if (name.startsWith("LIKE:") && rec.has(name.substring(5))) rec.put("KEYWORD", rec.remove(name.substring(5)));
                }
                for (JSONObject r : rows) {
                    if (custId.equals(r.optString("CUSTID")) && matches(r, rec, false)) list.put(copy(r));
                }
                for (String name : extra.split(",")) {
                    String[] pair = name.split("=");
                    if (name.startsWith("LIKE:")) continue;
                    if (pair.length == 1) {
                        result.put(name, settings.opt(name));
                        continue;
                    }
                    for (JSONObject r : rows(pair[1])) {
                        if (custId.equals(r.optString("CUSTID"))) result.put(pair[0], copy(r));
                    }
                }
                return ok(result.put("dataList", list).put("PAGEINFO", new JSONObject().put("currentPage", 1).put("totalPage", 1)));
            }
            case "list": {
                String past = null;
                for (String name : extra.split(",")) {
                    // "LIKE:FIELD": the field is searched for in the rows, as a KEYWORD is
                    if (name.startsWith("LIKE:") && rec.has(name.substring(5))) rec.put("KEYWORD", rec.remove(name.substring(5)));
                    // "AS:REQ=ROW": the request's field is compared with another field of the rows
                    if (name.startsWith("AS:") && rec.has(name.substring(3).split("=")[0])) {
                        rec.put(name.substring(3).split("=")[1], rec.remove(name.substring(3).split("=")[0]));
                    }
                    // "PAST:F": a request's F of 1 asks the rows whose F is no longer 0 (a coupon used or given)
                    if (name.startsWith("PAST:") && "1".equals(rec.optString(name.substring(5)))) rec.remove(past = name.substring(5));
                }
                List<JSONObject> hits = new ArrayList<>();
                for (JSONObject r : rows) {
                    // a holding or transferable credit of which nothing is held any more (sold or transferred in full) is left out
                    boolean usedUp = row[2].matches("holdings|transferDemands") && r.optDouble(r.has("HOLDNUMBER") ? "HOLDNUMBER" : "HOLDAMOUNT", 0) < 0.005;
                    if (!usedUp && matches(from(extra, copy(r)), rec, false) && (past == null || !"0".equals(r.optString(past)))) hits.add(r);
                }
                // a request's orderByField (one column, its table's alias aside) orders the rows, ascField DESC newest first
                String order = req.optString("orderByField").replaceFirst("^\\w+\\.", "").toUpperCase();
                if (order.matches("\\w+")) {
                    hits.sort(Comparator.comparing((JSONObject r) -> r.optString(order)));
                    if ("DESC".equalsIgnoreCase(req.optString("ascField"))) Collections.reverse(hits);
                }
                int page = Math.max(1, number(req, "CURRENTPAGE", 1));
                int size = number(req, "SHOWCOUNT", 10);
                if (size <= 0) size = 10;
                JSONArray list = new JSONArray();
                for (long i = (long) (page - 1) * size; i < hits.size() && i < (long) page * size; i++) {
                    JSONObject hit = hits.get((int) i), shown = from(extra, copy(hit));
                    JSONObject sold = "orders".equals(row[2]) ? credit(hit.optString("CRDCODE"), hit.optString("OUTCUSTID")) : null;
                    if (sold != null) {
                        // an order answers the interest of its amount on the seller's right, as an offer does, and the two together
                        String owed = interest(sold, hit.optDouble("CRDNUMBER", 0));
                        shown.put("INTEREST", owed).put("CANNUMBERANDINTEREST", String.format("%.2f", hit.optDouble("CRDNUMBER", 0) + Double.parseDouble(owed)));
                    }
                    // a transferable credit's days left are counted to its BUYBACKDATE, as a holding's to its DUEDATE, and its
                    // interest on what is held (HOLDAMOUNT) as a holding's
                    if ("transferDemands".equals(row[2])) shown.put("REMAININGDAYS", daysLeft(hit.optString("BUYBACKDATE"), hit.optString("REMAININGDAYS")))
                            .put("INTEREST", interest(hit, hit.optDouble("HOLDAMOUNT", 0)));
                    list.put("holdings".equals(row[2]) ? holdingView(hit) : shown);
                }
                JSONObject result = new JSONObject().put("dataList", list).put("TOTALCOUNT", hits.size());
                result.put("PAGEINFO", new JSONObject().put("currentPage", page).put("showCount", size)
                        .put("totalResult", hits.size()).put("total", hits.size()).put("totalPage", Math.max(1, (hits.size() + size - 1) / size)));
                for (String name : extra.isEmpty() ? new String[0] : extra.split(",")) {
                    if (name.startsWith("LIKE:") || name.startsWith("ME:") || name.startsWith("@") || name.startsWith("AS:") || name.startsWith("PAST:") || name.startsWith("FROM:")) continue;
                    // "LIST:KEY" also hands the list on under the key that the screen reads
                    result.put(name.startsWith("LIST:") ? name.substring(5) : name,
                            name.startsWith("LIST:") ? list : settings.opt(name));
                }
                return ok(result);
            }
            case "hunt": {
                // The 市场 tab (MERCHANTPRODUCTHUNTLIST, paged): HUNTTYPE 1 the merchants (CUSTPRODUCTID their customer, MERCHANTINFOID
                // their MERCHANTID) with their products on show (PRODLIST) and coupons (COUPONLIST), else the products on show;
                // HEADLIST the first three products on show, as hunt rows (HUNTTYPE 2) that open their product.
                boolean merchants = "1".equals(rec.remove("HUNTTYPE"));
                JSONObject area = copy(rec);
                area.remove("KEYWORD");
                List<JSONObject> hits = new ArrayList<>();
                JSONArray head = new JSONArray();
                for (JSONObject r : rows) {
                    if (head.length() < 3 && matches(r, area, false)) head.put(copy(r).put("HUNTTYPE", "2").put("IMG", r.optString("PIC")));
                    if (!merchants && matches(r, rec, false)) hits.add(copy(r));
                }
                for (JSONObject m : merchants ? rows("merchants") : List.<JSONObject>of()) {
                    JSONObject own = new JSONObject().put("CUSTID", m.optString("CUSTID")).put("SHOWSTATE", "1").put("REVIEWSTATE", "2");
                    JSONArray prods = new JSONArray(), coupons = new JSONArray();
                    for (JSONObject p : rows) if (matches(p, own, false)) prods.put(copy(p));
                    for (JSONObject c : rows("merchantCoupons")) if (m.optString("CUSTID").equals(c.optString("CUSTID"))) coupons.put(copy(c));
                    JSONObject hit = copy(m).put("CUSTPRODUCTID", m.optString("CUSTID")).put("MERCHANTINFOID", m.optString("MERCHANTID"))
                            .put("PRODLIST", prods).put("COUPONLIST", coupons);
                    if (matches(hit, rec, false)) hits.add(hit);  // a KEYWORD may name the merchant or one of its products
                }
                int page = Math.max(1, number(req, "CURRENTPAGE", 1));
                int size = Math.max(1, number(req, "SHOWCOUNT", 10));
                JSONArray list = new JSONArray();
                for (int i = (page - 1) * size; i < hits.size() && i < page * size; i++) list.put(hits.get(i));
                JSONObject result = new JSONObject().put("MERCHANTPRODUCTHUNTLIST", list).put("HEADLIST", head).put("TOTALCOUNT", hits.size())
                        .put("PAGEINFO", new JSONObject().put("currentPage", page).put("totalPage", Math.max(1, (hits.size() + size - 1) / size)));
                for (String name : extra.split(",")) if (!name.startsWith("@")) result.put(name, settings.opt(name));
                return ok(result);
            }
            case "sum": {
                // extra: TOTAL=FIELD sums FIELD over the request's rows, @F=V keeps rows with F=V, a bare name is a setting
                JSONObject result = new JSONObject();
                JSONObject filter = copy(rec);
                for (String name : extra.split(",")) {
                    if (name.startsWith("@")) continue;
                    if (!name.contains("=")) {
                        result.put(name, settings.optString(name, "0"));
                        continue;
                    }
                    double total = 0;
                    for (JSONObject r : rows) {
                        if (matches(r, filter, false)) total += r.optDouble(name.split("=")[1], 0);
                    }
                    result.put(name.split("=")[0], String.format("%.2f", total));
                }
                return ok(result);
            }
            case "sell": {
                // Publishes a holding for transfer: the sale row, less available on the holding
                String pwd = rec.optString("TRANSFERPWD");
                if (!pwd.isEmpty() && !pw("null").equals(pw(pwd)) && !pw(pwd).equals(pw(conn.account.optString("TRADEPWD")))) {
                    return fail("1002", "转让密码错误");
                }
                JSONObject holding = null;
                for (JSONObject r : rows("holdings")) {
                    if (r.optString("CRDCODE").equals(rec.optString("CRDCODE")) && r.optString("CUSTID").equals(rec.optString("CUSTID"))) holding = r;
                }
                double number = rec.optDouble("CRDNUMBER", 0);
                if (holding == null || number > holding.optDouble("AVAILABLENUMBER", 0)) return fail("1002", "可转让额不足");
                moveCredit(holding, -number, 0);
                String id = String.valueOf(nextId++);
                JSONObject sale = copy(rec);
                sale.remove("TRANSFERPWD");
                sale.put("ID", id).put("ORDERNO", "S" + id).put("HISSALE", "0").put("SALENUMBER", rec.optString("CRDNUMBER"))
                        .put("SALESTATUSDESC", "转让中").put("ISSUEDATE", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                        .put("ISSUETIME", new SimpleDateFormat("HH:mm:ss").format(new Date())).put("VALIDDATE", rec.optString("DUEDATE"))
                        .put("ORGNAME", holding.optString("ORGNAME"));
                rows.add(sale);
                return new JSONObject().put("status", "1000").put("msg", "债权融资信息发布成功")
                        .put("result", new JSONObject().put("SALECRDBEAN", copy(sale)));
            }
            case "flag": {
                String flag = found == null ? "0" : "1";
                for (JSONObject r : found == null && extra.contains(":") ? rows(extra.split(":")[0]) : List.<JSONObject>of()) {
                    if (r.optString(extra.split(":")[1]).equals(rec.optString(keys[0][0]))) flag = "2";
                }
                return ok(new JSONObject().put("FLAG", flag));
            }
            case "search": {
                String[] lists = extra.split(",");
                JSONObject result = new JSONObject();
                for (int i = 0; i < lists.length; i++) {
                    String[] spec = lists[i].split("[=:]");
                    String[] fields = spec[2].split("/");
                    JSONArray hits = new JSONArray();
                    boolean wanted = "0".equals(rec.optString("TYPE", "0")) || String.valueOf(i + 1).equals(rec.optString("TYPE"));
                    // "*collection": everyone's rows (merchants); else only the customer's own
                    boolean everyone = spec[1].startsWith("*");
                    for (JSONObject r : wanted ? rows(spec[1].replace("*", "")) : new ArrayList<JSONObject>()) {
                        if (!everyone && r.has("CUSTID") && !r.optString("CUSTID").equals(rec.optString("CUSTID"))) continue;
                        JSONObject hit = new JSONObject().put("TYPE", String.valueOf(i + 1));
                        for (int f = 0; f < fields.length; f++) hit.put("INFO" + (f + 1), r.optString(fields[f]));
                        if (hit.toString().contains(rec.optString("SEARCHTEXT"))) hits.put(hit);
                    }
                    result.put(spec[0], hits);
                }
                return ok(result);
            }
            case "get": {
                if (found == null) return extra.contains("EMPTY") ? ok(new JSONObject()) : fail("1002", "记录不存在");
                JSONObject result = copy(found);
                for (String name : extra.isEmpty() ? new String[0] : extra.split(",")) {
                    // "IN:KEY" also hands the row on under the key that the screen reads
                    if (name.startsWith("IN:")) result.put(name.substring(3), copy(found));
                }
                return ok(result);
            }
            case "addup":
                // add, with the request's field names in capitals (a form's bean in camel case)
                for (String name : keys(rec)) rec.put(name.toUpperCase(), rec.remove(name));
                found = null;
            case "add":
            case "set": {
                for (String name : extra.split(",")) {
                    if (name.startsWith("NEED:") && rec.optString(name.substring(5)).isEmpty()) return fail("1002", "申请信息不完整");
                }
                if (found == null || "add".equals(op)) {
                    String id = rec.optString(keys[0][0]);
                    found = copy(rec);
                    found.put(keys[0][1], id.isEmpty() || "0".equals(id) ? String.valueOf(nextId++) : id);
                    found.put("CREATETIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    rows.add(found);
                } else {
                    for (String name : keys(rec)) {
                        if (!isKey(keys, name)) found.put(name, rec.get(name));
                    }
                }
                for (String assignment : extra.isEmpty() ? new String[0] : extra.split(",")) {
                    if (assignment.startsWith("NEED:") || assignment.startsWith("ME:")) continue;
                    String value = assignment.split("=")[1];
                    // "@FIELD": the logged-in account's field; "#FIELD": the row's own field; "%FIELD": the setting FIELD's name for it
                    found.put(assignment.split("=")[0], value.startsWith("@") ? conn.account.optString(value.substring(1))
                            : value.startsWith("#") ? found.optString(value.substring(1))
                            : value.startsWith("%") ? settings.getJSONObject(value.substring(1)).optString(found.optString(value.substring(1))) : value);
                }
                return ok(copy(found));
            }
            case "delgroup":
                // only an empty friend group goes, as the group screen tells
                for (JSONObject f : rows("friends")) {
                    if (me(conn).equals(f.optString("OWNERCUSTID")) && f.optString("GROUPID").equals(rec.optString("ID"))) return fail("1002", "只有空的分组才能被删除");
                }
            case "del": {
                int before = rows.size();
                rows.removeIf(r -> matchesKeys(r, keys, rec));
                return before == rows.size() ? fail("1002", "记录不存在") : ok(new JSONObject());
            }
            case "read":
                for (JSONObject r : rows) {
                    if (matches(r, rename(rec, keys), true)) r.put("READSTATE", "1");
                }
                return ok(new JSONObject());
            case "pwd": {
                if (found == null) return fail("1002", "用户不存在");
                String[] fields = extra.split("/");
                String old = rec.optString("OLDLOGINPWD");
                // an empty field sent hashed is no old password either (a reset after an SMS code)
                if (!old.isEmpty() && !pw(old).equals(pw("")) && !pw(old).equals(pw(found.optString(fields[fields.length - 1])))) {
                    return fail("1002", "原密码错误");
                }
                found.put(fields[0], pw(rec.optString("NEWLOGINPWD", rec.optString("NEWPWD"))));
                return ok(new JSONObject());
            }
            case "check": {
                if (found == null) return fail("1002", "用户不存在");
                for (int i = 4; i < row.length; i++) {
                    String[] pair = row[i].split("=");
                    if (!samePwd(rec.optString(pair[0]), found.optString(pair[1]))) {
                        return fail("1002", "密码错误");
                    }
                }
                return ok(new JSONObject());
            }
            case "bills": {
                // index 0..2: the latest three MONTHs of the matching rows, with their IN, OUT and
                // other (expired) TRANSFERAMOUNT sums and the rows themselves (an empty list for a
                // month without rows: the monthly stock transfer list reads every BILLLIST key)
                List<String> months = new ArrayList<>();
                for (JSONObject r : rows) {
                    if (matches(r, rec, false) && !months.contains(r.optString("MONTH"))) months.add(r.optString("MONTH"));
                }
                months.sort(java.util.Collections.reverseOrder());
                JSONObject result = new JSONObject();
                for (int i = 0; i < 3; i++) {
                    String month = i < months.size() ? months.get(i) : "";
                    double[] sums = new double[3];
                    JSONArray list = new JSONArray();
                    for (JSONObject r : rows) {
                        if (month.isEmpty() || !month.equals(r.optString("MONTH")) || !matches(r, rec, false)) continue;
                        String direction = r.optString("DIRECTION");
                        sums["IN".equals(direction) ? 0 : "OUT".equals(direction) ? 1 : 2] += r.optDouble("TRANSFERAMOUNT", 0);
                        list.put(copy(r));
                    }
                    result.put("CURRENTMONTHVALUE" + i, month).put("INMONEY" + i, String.format("%.2f", sums[0]))
                            .put("OUTMONEY" + i, String.format("%.2f", sums[1])).put("EXPIREMONEY" + i, String.format("%.2f", sums[2]));
                    result.put("BILLLIST" + i, list);
                }
                return ok(result);
            }
            case "map": {
                // extra K=V: the result holds each matching row's V under the row's K
                String[] pair = extra.split("=");
                JSONObject result = new JSONObject();
                for (JSONObject r : rows) {
                    if (matches(r, rec, false)) result.put(r.optString(pair[0]), r.opt(pair[1]));
                }
                return ok(result);
            }
            case "rplist": {
                // Receivables and payables. Stored BIZSTATE: 0 draft, 3 waits for the other side, 4 agreed,
                // 5 refused. DECLARE lists a customer's own declarations by that state; CONFIRM lists what
                // the other side submitted, filtered by the confirm list's states (3 waits, 1 agreed, 2 refused).
                // Both show the state's name as BIZSTATE; its number is BIZSTATEVAL.
                boolean confirm = "CONFIRM".equals(extra);
                String state = rec.optString("BIZSTATE");
                rec.remove("BIZSTATE");
                String otherSide = rec.has("CREDITORCUSTID") ? "2" : "1";
                Map<String, String> confirmStates = Map.of("3", "3", "4", "1", "5", "2");
                Map<String, String> names = Map.of("0", "草稿", "3", "待确认", "4", "已同意", "5", "已拒绝");
                Map<String, String> types = Map.of("1", "合同", "2", "借条借据", "3", "法律文书", "4", "其他");
                JSONArray list = new JSONArray();
                for (JSONObject r : rows) {
                    String stored = r.optString("BIZSTATE");
                    if (!matches(r, rec, false)) continue;
                    if (confirm && ("0".equals(stored) || !rec.has("ID") && !otherSide.equals(r.optString("FROMFLAG")))) continue;
                    if (!state.isEmpty() && !state.equals(confirm ? confirmStates.get(stored) : stored)) continue;
                    JSONObject out = copy(r).put("BIZSTATEVAL", stored).put("BIZSTATEVALUE", stored)
                            .put("CONTRACTTYPENAME", types.getOrDefault(r.optString("CONTRACTTYPE"), ""));
                    list.put(out.put("BIZSTATE", names.getOrDefault(stored, stored)));
                }
                return ok(new JSONObject().put("dataList", list).put("TOTALCOUNT", list.length()));
            }
            case "commoncust": {
                // A common customer: the account of the customer number, its id, name, mobile and organisation
                // kept with the request's remark (an edit changes only that); a number no account has is refused.
                JSONObject customer = null;
                for (JSONObject a : rows("accounts")) {
                    if (a.optString("CUSTNO").equals(rec.optString("CUSTNO"))) customer = a;
                }
                if (customer == null) return fail("1002", "该客户号不存在");
                if (found == null) {
                    found = new JSONObject().put("ID", String.valueOf(nextId++)).put("OWNERCUSTID", rec.optString("OWNERCUSTID"));
                    rows.add(found);
                }
                for (String name : new String[] {"CUSTID", "CUSTNO", "CUSTNAME", "MOBILE", "ORGID", "ORGNAME", "ISCORP", "CUSTLOGO"}) {
                    found.put(name, customer.optString(name));
                }
                return ok(copy(found.put("REMARK", rec.optString("REMARK"))));
            }
            case "rpsave": {
                if ("1".equals(rec.optString("BIZSTATE"))) rec.put("BIZSTATE", "3");
                if (found == null) {
                    found = new JSONObject().put("ID", String.valueOf(nextId++))
                            .put("CREATETIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    rows.add(found);
                }
                for (String name : keys(rec)) {
                    if (!"ID".equals(name)) found.put(name, rec.get(name));
                }
                return ok(copy(found));
            }
            case "offsetdetail": {
                // One offset under the key the screen reads, with the debts of its chain (offsetItems) as dataList.
                if (found == null) return fail("1002", "记录不存在");
                JSONArray items = new JSONArray();
                for (JSONObject item : rows("offsetItems")) {
                    if (found.optString("ID").equals(item.optString("OFFSETID"))) items.put(copy(item));
                }
                return ok(new JSONObject().put(extra, copy(found)).put("dataList", items));
            }
            case "chain": {
                // The customer's debt chain: the declarations submitted or agreed where the customer is
                // creditor or debtor, each with the first published asset (BIZSTATEVAL 2) of its debtor.
                String custId = rec.optString("CUSTID");
                JSONArray list = new JSONArray();
                for (JSONObject r : rows) {
                    if (!Set.of("3", "4").contains(r.optString("BIZSTATE"))) continue;
                    if (!custId.equals(r.optString("CREDITORCUSTID")) && !custId.equals(r.optString("DEBTORCUSTID"))) continue;
                    String asset = "";
                    for (JSONObject a : rows("debtAssets")) {
                        if (asset.isEmpty() && r.optString("DEBTORCUSTID").equals(a.optString("CUSTID"))
                                && "2".equals(a.optString("BIZSTATEVAL"))) asset = a.optString("ASSETNAME");
                    }
                    list.put(new JSONObject().put("CREDITORNAME", r.optString("CREDITORNAME")).put("DEBTORNAME", r.optString("DEBTORNAME"))
                            .put("DEBTORCUSTID", r.optString("DEBTORCUSTID")).put("DEBTORASSETNAME", asset).put("AMOUNT", r.optString("AMOUNT")));
                }
                return ok(new JSONObject().put("dataList", list));
            }
            case "rpattach": {
                // A declaration's attachment: the file kept for download, named on the declaration.
                if (found == null) return fail("1002", "记录不存在");
                JSONObject file = req.getJSONArray("FILES").getJSONObject(0);
                String name = new File(file.getString("FILENAME")).getName();
                uploads.put(name, Base64Codec.decode(file.getString("DATA")));
                found.put("ATTACHNAME", name).put("ATTACHSAVENAME", name);
                return ok(new JSONObject().put("FILENAME", name));
            }
            case "offsetscan": {
                // The offset of the scanned number (none: an empty result), with its debts only when the
                // code's customer number is that of the offset's customer.
                if (found == null) return ok(new JSONObject());
                JSONObject result = new JSONObject().put("OFFSETREGINFO", copy(found));
                JSONObject owner = account(found.optString("CUSTID"));
                if (owner == null || !owner.optString("CUSTNO").equals(rec.optString("CUSTNO"))) return ok(result);
                JSONArray items = new JSONArray();
                for (JSONObject item : rows("offsetItems")) {
                    if (found.optString("ID").equals(item.optString("OFFSETID"))) items.put(copy(item));
                }
                return ok(result.put("dataList", items));
            }
            case "contract":
                // The transfer contract's page; subCode 04 tells the screen no electronic contract exists.
                return found == null ? ok(new JSONObject()).put("subCode", "04") : ok(copy(found)).put("subCode", "00");
            case "fee": {
                // The transfer fee: RATE percent of TRANSFERAMOUNT by the organisation's rule (fees: RATE,
                // STTLTYPE, FEEPAYER), the same for both ways of settling; no rule, no fee.
                JSONObject rule = found == null ? new JSONObject() : copy(found);
                String fee = String.format("%.2f", rec.optDouble("TRANSFERAMOUNT", 0) * rule.optDouble("RATE", 0) / 100);
                for (String name : new String[] {"FEE", "CRDFEE", "CRDFEENOINTEREST", "MAXCRDFEE", "MAXCRDFEENOINTEREST"}) rule.put(name, fee);
                return ok(new JSONObject().put("RESULT", rule.put("TRANSFERAMOUNT", rec.optString("TRANSFERAMOUNT"))));
            }
            case "transfer": {
                // A transfer offer (creditProtocolTransfer): the offered amount of the transferor's credit is
                // frozen and the offer waits for the transferee (STATEVALUE 0). A transferee whose auto-accept
                // takes it (autoAccepts) takes it at once; either way the transferee is told by a push (13940).
                if (conn.account == null) return fail("2000", "登录超时，请重新登录");
                JSONObject in = null;
                for (JSONObject a : rows("accounts")) {
                    if (a.optString("CUSTNO").equals(rec.optString("INCUSTNO"))) in = a;
                }
                if (in == null) return fail("1002", "受让人客户号不存在");
                JSONObject credit = credit(rec.optString("CRDCODE"), me(conn));
                double amount = rec.optDouble("TRANSFERAMOUNT", 0);
                if (credit == null || amount <= 0 || amount > usable(credit) + 0.001) return fail("1002", "可转让的债权余额不足");
                moveCredit(credit, -amount, 0);
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                JSONObject offer = copy(rec).put("ID", String.valueOf(nextId++)).put("OUTCUSTID", me(conn))
                        .put("OUTCUSTNO", conn.account.optString("CUSTNO")).put("OUTCUSTNAME", conn.account.optString("CUSTNAME"))
                        .put("INCUSTID", in.optString("CUSTID")).put("INCUSTNAME", in.optString("CUSTNAME"))
                        .put("STATEVALUE", "0").put("STATE", "待受让人确认").put("REGDATE", today).put("CREATEDATE", today)
                        .put("EXPIRETIME", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 3 * 86400000L)))
                        .put("CRDORGID", rec.optString("ORGID")).put("CRDPAYTYPE", credit.optString("CRDPAYTYPE"))
                        .put("CRDID", credit.optString("CRDID", credit.optString("ID"))).put("RATE", credit.optString("RATE"))
                        .put("TRANSFERINTEREST", interest(credit, amount));
                rows.add(offer);
                boolean auto = autoAccepts(in.optString("CUSTID"), offer);
                if (auto) closeOffer(offer, null);
                push(in.optString("CUSTID"), 13940, new JSONObject().put("AUTOACCEPT", auto ? "1" : "0").put("AMOUNT", offer.optString("TRANSFERAMOUNT"))
                        .put("OUTCUSTNAME", conn.account.optString("CUSTNAME")).put("OUTCUSTNO", conn.account.optString("CUSTNO"))
                        .put("OUTCUSTID", me(conn)).put("ORGID", conn.account.optString("ORGID")).put("CRDCODE", offer.optString("CRDCODE")));
                return ok(copy(offer).put("AUTOACCEPT", auto ? "1" : "0"));
            }
            case "crdsign": {
                // The offset-only credit settings: the request's fields kept on the customer's row, the
                // discounts (extra) typed in percent kept as fractions, as the screens show them times 100;
                // answered under the key the screens read.
                for (String name : extra.split(",")) {
                    if (rec.has(name)) rec.put(name, String.valueOf(rec.optDouble(name, 0) / 100));
                }
                if (found == null) rows.add(found = new JSONObject());
                for (String name : keys(rec)) found.put(name, rec.get(name));
                return ok(new JSONObject().put("SPECIALCRDSIGN", copy(found)));
            }
            case "offers": {
                // The customer's open offers, either side; STATE 7: only those waiting for the customer to accept.
                if (conn.account == null) return fail("2000", "登录超时，请重新登录");
                boolean mine = "7".equals(rec.optString("STATE"));
                JSONArray list = new JSONArray();
                for (JSONObject o : rows) {
                    boolean in = me(conn).equals(o.optString("INCUSTID"));
                    if ((in || me(conn).equals(o.optString("OUTCUSTID"))) && (!mine || in && "0".equals(o.optString("STATEVALUE")))) list.put(copy(o));
                }
                return ok(new JSONObject().put("dataList", list).put("PAGEINFO", new JSONObject().put("currentPage", 1).put("totalPage", 1)));
            }
            case "offer": {
                // An open offer ends: the transferee accepts (extra 1, with the receiving password as ACCESSPWD) or
                // refuses, or the transferor withdraws it (extra the failure's state). An offer whose fee the
                // transferee pays (FEEPAYER 1, FEE above 0) waits for that fee once accepted (STATEVALUE 6);
                // while it waits the transferee may withdraw it too.
                if (conn.account == null) return fail("2000", "登录超时，请重新登录");
                if (found == null) return fail("1002", "该转让已失效");
                boolean accept = "1".equals(extra);
                boolean unpaid = "6".equals(found.optString("STATEVALUE")) && me(conn).equals(found.optString("INCUSTID"));
                if (!unpaid && !me(conn).equals(found.optString(accept || extra.startsWith("受让") ? "INCUSTID" : "OUTCUSTID"))) return fail("1002", "无权操作该转让");
                if (accept && !samePwd(rec.optString("ACCESSPWD"), conn.account.optString("CONFIRMPWD"))) return fail("1002", "受让密码错误");
                if (accept && "1".equals(rec.optString("FEEPAYER")) && rec.optDouble("FEE", 0) > 0) {
                    found.put("STATEVALUE", "6").put("STATE", "待受让人支付服务费").put("FEE", rec.optString("FEE")).put("FEEPAYER", "1")
                            .put("STTLTYPE", rec.optString("STTLTYPE"));
                    return ok(new JSONObject().put("STATE", "6"));
                }
                closeOffer(found, accept ? null : unpaid && !extra.startsWith("受让") ? "受让方撤销" : extra);
                return ok(new JSONObject().put("STATE", accept ? "1" : "4"));
            }
            case "paykey": {
                // A new key for each pay order, kept with the offer (SIGNID) and the customer: the pay server
                // (AiStandIn, /pay.shtml) checks the order's sign with it.
                if (conn.account == null) return fail("2000", "登录超时，请重新登录");
                String key = hex(16);
                rows.add(new JSONObject().put("SIGNID", rec.optString("SIGNID")).put("CUSTID", me(conn)).put("KEY", key));
                return ok(new JSONObject().put("KEY", key));
            }
            case "rpcount": {
                // Declarations the other side submitted (BIZSTATE 1) that wait for this customer.
                String custId = rec.optString("CUSTID");
                int recv = 0, pay = 0, offset = 0;
                for (JSONObject r : rows) {
                    if (!"3".equals(r.optString("BIZSTATE"))) continue;
                    if ("2".equals(r.optString("FROMFLAG")) && custId.equals(r.optString("CREDITORCUSTID"))) recv++;
                    if ("1".equals(r.optString("FROMFLAG")) && custId.equals(r.optString("DEBTORCUSTID"))) pay++;
                }
                for (JSONObject r : rows("offsets")) {
                    if (custId.equals(r.optString("CUSTID")) && "0".equals(r.optString("CONFIRMSTATE"))) offset++;
                }
                return ok(new JSONObject().put("RECVCOUNT", String.valueOf(recv)).put("PAYCOUNT", String.valueOf(pay))
                        .put("OFFSETCOUNT", String.valueOf(offset)));
            }
            case "addall": {
                // key names the request's list field: one row per item, with the request's other fields
                JSONArray items = rec.optJSONArray(row[3]);
                JSONObject outer = copy(rec);
                outer.remove(row[3]);
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject added = copy(outer);
                    JSONObject item = items.getJSONObject(i);
                    for (String name : keys(item)) added.put(name, item.get(name));
                    // an organisation already on the customer's list isn't added twice
                    if (rows.stream().anyMatch(r -> r.optString("CUSTID").equals(added.optString("CUSTID")) && r.optString("ORGID").equals(added.optString("ORGID")))) continue;
                    rows.add(added.put("ID", String.valueOf(nextId++)).put("CREATETIME", time));
                }
                return ok(new JSONObject());
            }
            case "addable": {
                // The organisations the customer can add to its list in extra: not its own, nor one on the list
                JSONArray list = new JSONArray();
                for (JSONObject r : rows) {
                    String org = r.optString("ORGID");
                    if (!org.equals(conn.account == null ? "" : conn.account.optString("ORGID"))
                            && rows(extra).stream().noneMatch(l -> me(conn).equals(l.optString("CUSTID")) && org.equals(l.optString("ORGID")))) list.put(copy(r));
                }
                return ok(new JSONObject().put("dataList", list).put("TOTALCOUNT", list.length()));
            }
            case "delall":
                // every row that the request's fields match (at least one compared)
                rows.removeIf(r -> matches(r, rec, true));
                return ok(new JSONObject());
            case "friendlist": {
                // The user's friend groups and friends (rows owned through CUSTID / OWNERCUSTID).
                JSONArray groups = new JSONArray();
                JSONArray friends = new JSONArray();
                for (JSONObject r : rows("friendGroups")) {
                    if (me(conn).equals(r.optString("CUSTID"))) groups.put(copy(r));
                }
                for (JSONObject r : rows) {
                    // a friend row stands for an accepted friendship
                    if (me(conn).equals(r.optString("OWNERCUSTID"))) friends.put(copy(r).put("ISPASSED", "1"));
                }
                return ok(new JSONObject().put("GROUPLIST", groups).put("FRIENDLIST", friends).put("dataList", friends));
            }
            case "addbysg": {
                // A mobile that a customer has: the reply names the customer (the app then offers a
                // friend request). Any other mobile is kept as a friend by name and mobile.
                if (!rec.optString("MOBILE").matches("1\\d{10}")) return fail("1002", "请输入正确的手机号");
                for (JSONObject a : rows("accounts")) {
                    if (rec.optString("MOBILE").equals(a.optString("MOBILE"))) {
                        return ok(new JSONObject().put("CUSTID", a.optString("CUSTID")).put("CUSTNAME", a.optString("CUSTNAME")));
                    }
                }
                for (JSONObject f : rows) {
                    if (me(conn).equals(f.optString("OWNERCUSTID")) && rec.optString("MOBILE").equals(f.optString("MOBILE"))) {
                        return fail("1002", "该好友已在好友列表，无需重复添加");
                    }
                }
                rows.add(new JSONObject().put("ID", String.valueOf(nextId++)).put("OWNERCUSTID", me(conn)).put("FRIENDCUSTID", "")
                        .put("FRIENDNAME", rec.optString("FRIENDNAME")).put("CUSTNAME", rec.optString("FRIENDNAME"))
                        .put("SHOWNAME", rec.optString("SHOWNAME").isEmpty() ? rec.optString("FRIENDNAME") : rec.optString("SHOWNAME"))
                        .put("GROUPID", rec.optString("GROUPID")).put("MOBILE", rec.optString("MOBILE")).put("REMARKS", rec.optString("REMARKS")));
                return ok(new JSONObject());
            }
            case "findcust": {
                // Accounts whose mobile or customer number is the value, or whose name holds it.
                String value = rec.optString("PVALUE").trim();
                JSONArray list = new JSONArray();
                for (JSONObject a : rows) {
                    if (!value.isEmpty() && (value.equals(a.optString("MOBILE")) || value.equals(a.optString("CUSTNO"))
                            || a.optString("CUSTNAME").contains(value))) {
                        list.put(new JSONObject().put("CUSTID", a.optString("CUSTID")).put("CUSTNO", a.optString("CUSTNO"))
                                .put("CUSTNAME", a.optString("CUSTNAME")).put("MOBILE", a.optString("MOBILE"))
                                .put("CUSTLOGO", a.optString("CUSTLOGO"))
                                .put("ISPASSED", friendRow(me(conn), a.optString("CUSTID")) != null ? "1" : "0"));
                    }
                }
                return ok(new JSONObject().put("dataList", list).put("TOTALCOUNT", list.length()));
            }
            case "invite": {
                JSONObject invitee = account(rec.optString("INVITEECUSTID"));
                if (invitee == null) return fail("1002", "该用户不存在");
                if (friendRow(me(conn), invitee.optString("CUSTID")) != null) return fail("1002", "该好友已在好友列表，无需重复添加");
                JSONObject invite = copy(rec).put("ID", String.valueOf(nextId++)).put("STATE", "0")
                        .put("INVITERCUSTID", me(conn)).put("INVITERCUSTNAME", conn.account.optString("CUSTNAME"))
                        .put("INVITERCUSTNO", conn.account.optString("CUSTNO")).put("INVITERMOBILE", conn.account.optString("MOBILE"))
                        .put("INVITERCUSTLOGO", conn.account.optString("CUSTLOGO")).put("INVITEECUSTNAME", invitee.optString("CUSTNAME"))
                        .put("MSGCONTENT", conn.account.optString("CUSTNAME") + "请求加你为好友")
                        .put("INVITEDDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                rows.add(invite);
                return ok(copy(invite));
            }
            case "invites": {
                // Friend requests waiting for the user's answer; LINKID names the request.
                JSONArray list = new JSONArray();
                for (JSONObject r : rows) {
                    if (me(conn).equals(r.optString("INVITEECUSTID")) && "0".equals(r.optString("STATE"))) {
                        list.put(copy(r).put("LINKID", r.optString("ID")).put("ISPASS", "false"));
                    }
                }
                return ok(new JSONObject().put("dataList", list).put("TOTALCOUNT", list.length()));
            }
            case "acceptfriend":
            case "refusefriend": {
                JSONObject invite = null;
                for (JSONObject r : rows) {
                    if (r.optString("ID").equals(rec.optString("INVITEDID")) && me(conn).equals(r.optString("INVITEECUSTID"))
                            && "0".equals(r.optString("STATE"))) invite = r;
                }
                if (invite == null) return fail("1002", "该好友请求不存在或已处理");
                invite.put("STATE", "acceptfriend".equals(op) ? "1" : "2");
                if ("acceptfriend".equals(op)) {
                    JSONObject inviter = account(invite.optString("INVITERCUSTID"));
                    if (inviter == null) return fail("1002", "该用户不存在");
                    addFriendRow(conn.account, inviter, rec.optString("SHOWNAME"), rec.optString("CUSTGROUPID"));
                    addFriendRow(inviter, conn.account, invite.optString("SHOWNAME"), invite.optString("GROUPID"));
                }
                return ok(new JSONObject());
            }
            case "editfriend": {
                for (JSONObject r : rows) {
                    if (me(conn).equals(r.optString("OWNERCUSTID")) && r.optString("ID").equals(rec.optString("ID"))) {
                        if (rec.has("SHOWNAME")) r.put("SHOWNAME", rec.optString("SHOWNAME"));
                        if (!rec.optString("GROUPID").isEmpty()) r.put("GROUPID", rec.optString("GROUPID"));
                        return ok(copy(r));
                    }
                }
                return fail("1002", "好友不存在");
            }
            case "delfriend": {
                int before = rows.size();
                rows.removeIf(r -> me(conn).equals(r.optString("OWNERCUSTID")) && r.optString("ID").equals(rec.optString("ID")));
                if (before == rows.size()) return fail("1002", "好友不存在");
                rows.removeIf(r -> rec.optString("FCUSTID").equals(r.optString("OWNERCUSTID")) && me(conn).equals(r.optString("FRIENDCUSTID")));
                return ok(new JSONObject());
            }
            case "sendchat": {
                if (rec.optString("MSGCONTENT").isEmpty()) return fail("1002", "请输入内容");
                JSONObject chat = copy(rec).put("ID", String.valueOf(nextId++)).put("MSGFROM", me(conn))
                        .put("SHOWNAME", conn.account.optString("CUSTNAME")).put("SENDCUSTLOGO", conn.account.optString("CUSTLOGO"))
                        .put("RECEIVETIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).put("READSTATE", "0");
                if ("1".equals(rec.optString("ISCLUSTER"))) chat.put("CLUSTERID", rec.optString("RECVCUSTID"));
                rows.add(chat);
                return ok(copy(chat));
            }
            case "querychat": {
                // A conversation's messages, newest first; MARKID > 0 with ISBACKQUERY 1 pages back from that message.
                String other = rec.optString("SENDCUSTID");
                String cluster = rec.optString("CLUSTERID");
                long mark = number(req, "MARKID", 0);
                List<JSONObject> hits = new ArrayList<>();
                for (JSONObject r : rows) {
                    boolean mine = cluster.isEmpty()
                            ? !"1".equals(r.optString("ISCLUSTER")) && (me(conn).equals(r.optString("MSGFROM")) && other.equals(r.optString("RECVCUSTID"))
                                    || other.equals(r.optString("MSGFROM")) && me(conn).equals(r.optString("RECVCUSTID")))
                            : cluster.equals(r.optString("CLUSTERID"));
                    if (mine && ("1".equals(rec.optString("ISBACKQUERY")) ? Long.parseLong(r.optString("ID")) < mark : true)) hits.add(0, r);
                }
                int size = Math.max(1, number(req, "PERPAGESIZE", 10));
                JSONArray list = new JSONArray();
                for (int i = 0; i < hits.size() && i < size; i++) {
                    if (me(conn).equals(hits.get(i).optString("RECVCUSTID"))) hits.get(i).put("READSTATE", "1");
                    list.put(copy(hits.get(i)));
                }
                return ok(new JSONObject().put("dataList", list).put("PAGEINFO", new JSONObject().put("currentPage", 1)
                        .put("totalPage", Math.max(1, (hits.size() + size - 1) / size)).put("totalResult", hits.size())));
            }
            case "clusterlist": {
                // The groups the user is a member of, with their member count and logos.
                JSONArray list = new JSONArray();
                for (JSONObject c : rows) {
                    if (clusterMember(c.optString("ID"), me(conn)) != null) list.put(clusterView(c));
                }
                return ok(new JSONObject().put("dataList", list).put("TOTALCOUNT", list.length()));
            }
            case "setcluster": {
                String id = rec.optString("ID");
                if (rec.optString("NAME").trim().isEmpty()) return fail("1002", "请输入群名称");
                JSONObject cluster = null;
                for (JSONObject c : rows) {
                    if (!id.isEmpty() && id.equals(c.optString("ID"))) cluster = c;
                }
                if (cluster == null) {
                    cluster = new JSONObject().put("ID", String.valueOf(nextId++)).put("CREATECUSTID", me(conn))
                            .put("CREATETIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    rows.add(cluster);
                    rows("clusterUsers").add(new JSONObject().put("ID", String.valueOf(nextId++)).put("CLUSTERID", cluster.getString("ID"))
                            .put("CUSTID", me(conn)).put("CUSTNO", conn.account.optString("CUSTNO"))
                            .put("CUSTNAME", conn.account.optString("CUSTNAME")).put("SHOWNAME", conn.account.optString("CUSTNAME"))
                            .put("CUSTLOGO", conn.account.optString("CUSTLOGO")));
                }
                cluster.put("NAME", rec.optString("NAME")).put("REMARK", rec.optString("REMARK"));
                return ok(clusterView(cluster));
            }
            case "clusterusers": {
                JSONArray list = new JSONArray();
                for (JSONObject u : rows) {
                    if (u.optString("CLUSTERID").equals(rec.optString("CLUSTERID"))) list.put(copy(u));
                }
                return ok(new JSONObject().put("dataList", list).put("PAGEINFO", new JSONObject().put("total", list.length())
                        .put("currentPage", 1).put("totalPage", 1)));
            }
            case "joincluster": {
                // Adds each customer of ARRCUST to the group; the reply names the group (the scanner opens its chat).
                JSONArray members = req.optJSONArray("ARRCUST");
                String clusterId = members == null || members.length() == 0 ? "" : members.getJSONObject(0).optString("CLUSTERID");
                JSONObject cluster = null;
                for (JSONObject c : rows("clusters")) {
                    if (clusterId.equals(c.optString("ID"))) cluster = c;
                }
                if (cluster == null) return fail("1002", "该群不存在或已解散");
                for (int i = 0; i < members.length(); i++) {
                    JSONObject m = members.getJSONObject(i);
                    JSONObject a = account(m.optString("CUSTID"));
                    if (clusterMember(clusterId, m.optString("CUSTID")) == null && a != null) {
                        rows.add(copy(m).put("ID", String.valueOf(nextId++)).put("CUSTNO", a.optString("CUSTNO"))
                                .put("CUSTNAME", a.optString("CUSTNAME")).put("CUSTLOGO", a.optString("CUSTLOGO")));
                    }
                }
                JSONObject view = clusterView(cluster);
                return ok(view.put("CLUSTERID", clusterId).put("CLUSTERNAME", cluster.optString("NAME")));
            }
            case "exitcluster": {
                String clusterId = rec.optString("ID");
                if (clusterMember(clusterId, me(conn)) == null) return fail("1002", "您不在该群中");
                rows.removeIf(u -> clusterId.equals(u.optString("CLUSTERID")) && me(conn).equals(u.optString("CUSTID")));
                return ok(new JSONObject());
            }
            case "dismisscluster": {
                String clusterId = rec.optString("ID");
                if (!rows.removeIf(c -> clusterId.equals(c.optString("ID")) && me(conn).equals(c.optString("CREATECUSTID")))) {
                    return fail("1002", "只有群主可以解散该群");
                }
                rows("clusterUsers").removeIf(u -> clusterId.equals(u.optString("CLUSTERID")));
                return ok(new JSONObject());
            }
            case "sysmsg": {
                // Unread counts: chats from each friend, each group's messages, friend requests waiting.
                JSONArray friendMessages = new JSONArray();
                Map<String, JSONObject> bySender = new LinkedHashMap<>();
                for (JSONObject c : rows) {
                    if (!"1".equals(c.optString("ISCLUSTER")) && me(conn).equals(c.optString("RECVCUSTID")) && "0".equals(c.optString("READSTATE"))) {
                        JSONObject m = bySender.computeIfAbsent(c.optString("MSGFROM"), k -> new JSONObject());
                        JSONObject sender = account(c.optString("MSGFROM"));
                        m.put("MSGSOURCE", "1").put("MSGFROM", c.optString("MSGFROM")).put("MSGCOUNT", String.valueOf(m.optInt("MSGCOUNT") + 1))
                                .put("MSGFROMNAME", sender == null ? "" : sender.optString("CUSTNAME")).put("MSGCONTENT", c.optString("MSGCONTENT"))
                                .put("RECEIVETIME", c.optString("RECEIVETIME"))
                                .put("FRIEND", new JSONArray().put(new JSONObject().put("CUSTLOGO", sender == null ? "" : sender.optString("CUSTLOGO"))));
                    }
                }
                bySender.values().forEach(friendMessages::put);
                JSONArray groupMessages = new JSONArray();
                for (JSONObject g : rows("clusters")) {
                    if (clusterMember(g.optString("ID"), me(conn)) == null) continue;
                    int unread = 0;
                    for (JSONObject c : rows) {
                        if (g.optString("ID").equals(c.optString("CLUSTERID")) && !me(conn).equals(c.optString("MSGFROM")) && "0".equals(c.optString("READSTATE"))) unread++;
                    }
                    groupMessages.put(new JSONObject().put("MSGSOURCE", "2").put("MSGFROM", g.optString("ID")).put("SHOWNAME", g.optString("NAME"))
                            .put("MSGCOUNT", String.valueOf(unread)));
                }
                int invites = 0;
                for (JSONObject i : rows("friendInvites")) {
                    if (me(conn).equals(i.optString("INVITEECUSTID")) && "0".equals(i.optString("STATE"))) invites++;
                }
                String type = rec.optString("TYPE");
                JSONArray list = "2".equals(type) ? friendMessages : "3".equals(type) ? groupMessages : new JSONArray();
                if (!"2".equals(type) && !"3".equals(type)) {
                    for (int i = 0; i < friendMessages.length(); i++) list.put(friendMessages.get(i));
                    for (int i = 0; i < groupMessages.length(); i++) list.put(groupMessages.get(i));
                }
                return ok(new JSONObject().put("TYPE", type).put("dataList", list).put("CUSTMESSAGE", friendMessages)
                        .put("CLUSTERMESSAGE", groupMessages).put("INVITEMSGCOUNT", invites).put("INVITEMSGNOREADCOUNT", invites)
                        .put("SYSTEMMSGCOUNT", 0));
            }
            case "circle": {
                // The user's friends, each with the number of creditor rights the friend offers.
                JSONArray list = new JSONArray();
                for (JSONObject f : rows) {
                    if (!me(conn).equals(f.optString("OWNERCUSTID"))) continue;
                    int offers = 0;
                    for (JSONObject o : rows("friendSales")) {
                        if (f.optString("FRIENDCUSTID").equals(o.optString("CUSTID"))) offers++;
                    }
                    list.put(copy(f).put("SELLORDERNUM", String.valueOf(offers)));
                }
                return ok(new JSONObject().put("dataList", list).put("TOTALCOUNT", list.length()));
            }
            case "circlecredits": {
                if (friendRow(me(conn), rec.optString("FRIENDCUSTID")) == null) return fail("1002", "对方不是您的好友");
                JSONArray list = new JSONArray();
                for (JSONObject o : rows) {
                    if (rec.optString("FRIENDCUSTID").equals(o.optString("CUSTID"))) list.put(copy(o));
                }
                return ok(new JSONObject().put("dataList", list));
            }
            case "mine": {
                // The requests that go out with code 0 (their ApiUrls entry is a web path, not a code):
                // the logged-in account's row with its rows (by CUSTID) of the collection and of extra's;
                // PROPERTYID/PROPERTYVALUE set that field of its row in the collection (privacy switches).
                if (conn.account == null) return fail("2000", "登录超时，请重新登录");
                // the transfer history (creditProtocolHistory) asks a page at a time; the push list's
                // common customers (queryCommonCustomerList) ask for all at once
                if (req.has("CURRENTPAGE") && !String.valueOf(Integer.MAX_VALUE).equals(req.optString("SHOWCOUNT"))) return history(conn, req);
                JSONObject own = null;
                for (JSONObject r : rows) {
                    if (me(conn).equals(r.optString("CUSTID"))) own = r;
                }
                if (rec.has("PROPERTYID")) {
                    if (own == null) rows.add(own = new JSONObject().put("CUSTID", me(conn)));
                    own.put(rec.getString("PROPERTYID").toUpperCase(), rec.optString("PROPERTYVALUE"));
                    return ok(new JSONObject());
                }
                JSONObject result = copy(conn.account);
                for (String field : keys(conn.account)) {
                    if (field.endsWith("PWD")) result.remove(field);
                }
                List<JSONObject> owned = new ArrayList<>();
                if (own != null) owned.add(own);
                for (String name : extra.split(",")) {
                    for (JSONObject r : rows(name)) {
                        if (me(conn).equals(r.optString("CUSTID"))) owned.add(r);
                    }
                }
                for (JSONObject r : owned) {
                    for (String field : keys(r)) result.put(field, r.get(field));
                }
                return ok(result);
            }
            case "tipinfo": {
                // The mine tab's balance: the principal the customer holds (HOLDNUMBER, AMOUNT3), its interest
                // (AMOUNT2), the cash of the customer's balances row (extra's field, AMOUNT1) and their sum.
                double principal = 0, interest = 0, cash = 0;
                for (JSONObject r : rows) {
                    if (!me(conn).equals(r.optString("CUSTID"))) continue;
                    principal += r.optDouble("HOLDNUMBER", 0);
                    interest += holdingView(r).optDouble("INTEREST", 0);
                }
                for (JSONObject r : rows("balances")) {
                    if (me(conn).equals(r.optString("CUSTID"))) cash += r.optDouble(extra, 0);
                }
                return ok(new JSONObject().put("MYHOLDEDBALANCE", String.format("%.2f", principal + interest + cash))
                        .put("TOTALAMOUNT", new JSONObject().put("AMOUNT1", String.format("%.2f", cash))
                                .put("AMOUNT2", String.format("%.2f", interest)).put("AMOUNT3", String.format("%.2f", principal))));
            }
            case "buy": {
                // A buy order for the quotation the request names (SELLORDERID): the right, its seller and dates
                // from the quotation, the amount (CRDINNUMBER) and price from the request; it waits (ORDERSTATUS 1).
                if (conn.account == null) return fail("2000", "登录超时，请重新登录");
                JSONObject quote = null;
                for (JSONObject q : rows("quotations")) {
                    if (q.optString("ID").equals(rec.optString("SELLORDERID"))) quote = q;
                }
                if (quote == null) return fail("1002", "该债权已不可受让");
                if (rec.optDouble("CRDINNUMBER", 0) > onSale(quote) + 0.001) return fail("1002", "可受让的债权余额不足");
                String id = String.valueOf(nextId++);
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                JSONObject order = copy(rec).put("ID", id).put("BUYORDERID", id).put("ORDERNO", "B" + id).put("ORDERSTATUS", "1")
                        .put("CUSTID", me(conn)).put("OUTCUSTID", quote.optString("SELLCUSTID")).put("CRDID", quote.optString("CRDID"))
                        .put("CRDCODE", quote.optString("CRDCODE")).put("CRDNUMBER", String.format("%.2f", rec.optDouble("CRDINNUMBER", 0)))
                        .put("ORGNAME", quote.optString("CRDORGNAME")).put("CRDORGNAME", quote.optString("CRDORGNAME"))
                        .put("CRDEXPIREDATE", quote.optString("BACKBUYDATE")).put("SELLCUSTNAME", quote.optString("SELLCUSTNAME"))
                        .put("SELLCUSTNO", quote.optString("SELLCUSTNO")).put("SELLMOBILE", quote.optString("SELLCUSTMOBILE"))
                        .put("BUYCUSTNO", conn.account.optString("CUSTNO")).put("BUYCUSTNAME", conn.account.optString("CUSTNAME"))
                        .put("ORDERDATE", today).put("ORDERTIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                        .put("PAYDUEDATE", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 5 * 86400000L)))
                        .put("CANNUMBERANDINTEREST", String.format("%.2f", rec.optDouble("CRDINNUMBER", 0) + rec.optDouble("INTEREST", 0)))
                        .put("FEE", quote.optString("FEE")).put("CRDFEE", quote.optString("FEE"));
                order.remove("ACCEPTPWD");
                // the quotation's terms where the app sends none (no FEEPAYER, STTLTYPE or INTEREST when the seller pays)
                for (String name : new String[] {"STTLTYPE", "FEEPAYER", "INTEREST"}) if (order.optString(name).isEmpty()) order.put(name, quote.optString(name));
                rows.add(order);
                return ok(copy(order));
            }
            case "closeorder": {
                // An order ends with extra's last name as its state: it leaves the orders (the seller's list to
                // confirm and its count) for the buyer's history; a confirmed one (成交) is kept as a deal too, and
                // its amount (CRDNUMBER) leaves the seller's holding for the buyer's, who paid PRICE for it. An order
                // of a quotation or sale (SELLORDERID) takes from what that holds back, as far as the seller holds it
                // apart from its open offers; else from what the seller has available.
                if (conn.account == null) return fail("2000", "登录超时，请重新登录");
                if (found == null) return fail("1002", "该订单不存在或已处理");
                String state = extra.substring(extra.lastIndexOf(',') + 1);
                if ("成交".equals(state)) {
                    JSONObject sold = holding(found.optString("CRDCODE"), found.optString("OUTCUSTID"));
                    JSONObject quote = quote(found.optString("SELLORDERID"));
                    double number = found.optDouble("CRDNUMBER", 0);
                    double free = sold == null ? 0 : sold.optDouble("HOLDNUMBER", 0);
                    for (JSONObject o : rows("transferInvites")) {
                        if (o.optString("CRDCODE").equals(found.optString("CRDCODE")) && o.optString("OUTCUSTID").equals(found.optString("OUTCUSTID"))) free -= o.optDouble("TRANSFERAMOUNT", 0);
                    }
                    if (sold == null || number > (quote == null ? usable(sold) : Math.min(onSale(quote), free)) + 0.001) return fail("1002", "可转让的债权余额不足");
                    moveCredit(sold, quote == null ? -number : Math.min(0, sold.optDouble("HOLDNUMBER", 0) - number - usable(sold)), -number);
                    if (quote != null) takeFrom(quote, number);
                    addToHolding(sold, found.optString("CUSTID"), number, found.optDouble("PRICE", 0));
                }
                rows.remove(found);
                rows("orderHistory").add(copy(found).put("ORDERSTATUS", state));
                if ("成交".equals(state)) {
                    JSONObject deal = copy(found);
                    for (String name : keys(rec)) deal.put(name, rec.get(name));
                    rows("deals").add(deal.put("ID", String.valueOf(nextId++))
                            .put("DEALTIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                }
                return ok(new JSONObject());
            }
            case "unsell": {
                // The customer's sales withdrawn: each goes, and its amount is available on the holding again
                // (never more than is held).
                List<JSONObject> gone = new ArrayList<>();
                for (JSONObject r : rows) {
                    if (matchesKeys(r, keys, rec)) gone.add(r);
                }
                if (gone.isEmpty()) return fail("1002", "记录不存在");
                for (JSONObject sale : gone) {
                    rows.remove(sale);
                    for (JSONObject h : rows("holdings")) {
                        if (!h.optString("CRDCODE").equals(sale.optString("CRDCODE")) || !h.optString("CUSTID").equals(sale.optString("CUSTID"))) continue;
                        double available = Math.min(h.optDouble("HOLDNUMBER", 0), h.optDouble("AVAILABLENUMBER", 0) + sale.optDouble("SALENUMBER", 0));
                        moveCredit(h, available - h.optDouble("AVAILABLENUMBER", 0), 0);
                    }
                }
                return ok(new JSONObject());
            }
            case "publishfee": {
                // The publishing fee rule of the customer's organisation (fees: RATE percent, its payer and way of
                // settling) for the pay type asked; an organisation without a rule charges none.
                if (conn.account == null) return fail("2000", "登录超时，请重新登录");
                JSONObject rule = new JSONObject().put("ORGID", conn.account.optString("ORGID")).put("RATE", "0");
                for (JSONObject r : rows) {
                    if (r.optString("ORGID").equals(conn.account.optString("ORGID"))) rule = copy(r);
                }
                return ok(new JSONObject().put("RSPBEAN", rule.put("PAYTYPE", rec.optString("PAYTYPE"))));
            }
            case "profits": {
                // History profits, a row per right the customer sold: its finished sales (HISSALE 1, SALESTATUS 1)
                // and the deals it confirmed as seller. What they brought is TOTALSELLBALANCE, or BUYBACKBALANCE
                // (and BUYBACKAMOUNT) when the right's promised buyer (GUACUSTID) took it; TOTALBUYBALANCE is the
                // cost of the parts sold at the holding's cost price (COSTPRICE for CRDNUMBER); SUMPROFIT the total.
                if (conn.account == null) return fail("2000", "登录超时，请重新登录");
                List<JSONObject> sold = new ArrayList<>();
                for (JSONObject r : rows) {
                    if (me(conn).equals(r.optString("CUSTID")) && "1".equals(r.optString("HISSALE")) && "1".equals(r.optString("SALESTATUS"))) {
                        sold.add(copy(r).put("BUYCUSTID", ""));
                    }
                }
                for (JSONObject d : rows("deals")) {
                    if (me(conn).equals(d.optString("OUTCUSTID"))) {
                        sold.add(copy(d).put("SALENUMBER", d.optString("CRDNUMBER")).put("SALEPRICE", d.optString("PRICE")).put("BUYCUSTID", d.optString("CUSTID")));
                    }
                }
                Map<String, JSONObject> byRight = new LinkedHashMap<>();
                double sum = 0;
                for (JSONObject s : sold) {
                    JSONObject holding = new JSONObject();
                    for (JSONObject h : rows("holdings")) {
                        if (h.optString("CRDCODE").equals(s.optString("CRDCODE")) && me(conn).equals(h.optString("CUSTID"))) holding = h;
                    }
                    JSONObject p = byRight.get(s.optString("CRDCODE"));
                    if (p == null) {
                        byRight.put(s.optString("CRDCODE"), p = new JSONObject().put("CRDCODE", s.optString("CRDCODE"))
                                .put("ORGNAME", s.optString("ORGNAME", holding.optString("ORGNAME"))));
                    }
                    double number = s.optDouble("SALENUMBER", 0), price = s.optDouble("SALEPRICE", 0);
                    double cost = holding.optDouble("COSTPRICE", 0) * number / holding.optDouble("CRDNUMBER", number == 0 ? 1 : number);
                    boolean buyBack = !holding.optString("GUACUSTID").isEmpty() && holding.optString("GUACUSTID").equals(s.optString("BUYCUSTID"));
                    p.put(buyBack ? "BUYBACKBALANCE" : "TOTALSELLBALANCE", p.optDouble(buyBack ? "BUYBACKBALANCE" : "TOTALSELLBALANCE", 0) + price);
                    p.put("BUYBACKAMOUNT", p.optDouble("BUYBACKAMOUNT", 0) + (buyBack ? number : 0));
                    p.put("TOTALBUYBALANCE", p.optDouble("TOTALBUYBALANCE", 0) + cost).put("PROFIT", p.optDouble("PROFIT", 0) + price - cost);
                    sum += price - cost;
                }
                JSONArray list = new JSONArray();
                for (JSONObject p : byRight.values()) {
                    for (String name : new String[] {"TOTALSELLBALANCE", "BUYBACKBALANCE", "BUYBACKAMOUNT", "TOTALBUYBALANCE", "PROFIT"}) {
                        p.put(name, String.format("%.2f", p.optDouble(name, 0)));
                    }
                    list.put(p);
                }
                return ok(new JSONObject().put("dataList", list).put("TOTALCOUNT", list.length()).put("SUMPROFIT", String.format("%.2f", sum))
                        .put("PAGEINFO", new JSONObject().put("currentPage", 1).put("totalPage", 1).put("totalResult", list.length())));
            }
            default:
                return fail("1009", "未知的请求代码 " + row[0]);
        }
    }

    /** The customer's completed transfers out (transferRegs), newest first, a page of them, each dated as it was registered. */
    private JSONObject history(Conn conn, JSONObject req) throws JSONException {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject r : rows("transferRegs")) {
            if (me(conn).equals(r.optString("CUSTID")) && me(conn).equals(r.optString("OUTCUSTID"))) hits.add(0, r);
        }
        int page = Math.max(1, number(req, "CURRENTPAGE", 1));
        int size = Math.max(1, number(req, "SHOWCOUNT", 10));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < hits.size() && i < page * size; i++) {
            list.put(copy(hits.get(i)).put("CREATEDATE", hits.get(i).optString("CREATEDATE", hits.get(i).optString("REGDATE"))));
        }
        return ok(new JSONObject().put("dataList", list).put("PAGEINFO", new JSONObject().put("currentPage", page)
                .put("totalPage", Math.max(1, (hits.size() + size - 1) / size)).put("totalResult", hits.size())));
    }

    /** The customer's holding of the right, or null. */
    private JSONObject holding(String crdCode, String custId) {
        for (JSONObject r : rows("holdings")) {
            if (crdCode.equals(r.optString("CRDCODE")) && custId.equals(r.optString("CUSTID"))) return r;
        }
        return null;
    }

    /** Adds the amount (less when negative) to the customer's holding of the right; a first one copies the holding given. */
    private void addToHolding(JSONObject from, String custId, double amount) throws JSONException {
        addToHolding(from, custId, amount, Double.NaN);
    }

    /**
     * As above; a price (not NaN) is what the customer paid for the amount: the holding then costs what it
     * cost before and the price (COSTPRICE, for CRDNUMBER: all that it then holds).
     */
    private void addToHolding(JSONObject from, String custId, double amount, double price) throws JSONException {
        String[] amounts = {"HOLDNUMBER", "AVAILABLENUMBER", "HOLDAMOUNT", "CANUSEDMONEY"};
        JSONObject held = holding(from.optString("CRDCODE"), custId);
        double cost = held == null || Double.isNaN(price) ? price : holdingView(held).optDouble("COST", 0) + price;
        if (held == null) {
            rows("holdings").add(held = copy(from).put("ID", String.valueOf(nextId++)).put("CUSTID", custId));
            for (String f : amounts) if (held.has(f) || f.endsWith("NUMBER")) held.put(f, "0.00");
            if (held.has("FROZENAMOUNT")) held.put("FROZENAMOUNT", "0.00");
        }
        for (String f : amounts) if (held.has(f)) held.put(f, String.format("%.2f", held.optDouble(f, 0) + amount));
        if (!Double.isNaN(price)) held.put("CRDNUMBER", held.optString("HOLDNUMBER")).put("COSTPRICE", String.format("%.2f", cost));
    }

    /** The quotation or sale (by its ID) that an order buys from, or null. */
    private JSONObject quote(String id) {
        for (String name : new String[] {"quotations", "sales"}) {
            for (JSONObject r : rows(name)) if (!id.isEmpty() && id.equals(r.optString("ID"))) return r;
        }
        return null;
    }

    /** What a quotation (CANNUMBER) or sale (SALENUMBER) still puts on sale. */
    private static double onSale(JSONObject quote) {
        return quote.optDouble(quote.has("CANNUMBER") ? "CANNUMBER" : "SALENUMBER", 0);
    }

    /** A deal takes the amount from a quotation or sale: its amounts less, its prices in proportion; a quotation or sale taken whole goes. */
    private void takeFrom(JSONObject quote, double amount) throws JSONException {
        double left = onSale(quote);
        for (String f : new String[] {"CRDMONEY", "CRDMONEYANDINTEREST", "CANNUMBER", "CANNUMBERANDINTEREST", "SALENUMBER", "PLANTRANSMONEY", "SALEPRICE"}) {
            if (quote.has(f)) quote.put(f, String.format("%.2f", f.startsWith("PLAN") || f.endsWith("PRICE") ? quote.optDouble(f, 0) * (left - amount) / left : quote.optDouble(f, 0) - amount));
        }
        if (left - amount < 0.005) for (String name : new String[] {"quotations", "sales"}) rows(name).remove(quote);
    }

    /**
     * Whether the transferee's auto-accept (service 113, as its screens saved it) takes the offer: open,
     * the amount within its limit per offer (SRVPARAM), the credit of its type (SRVPARAM2 = CRDPAYTYPE;
     * 3 or none: any) and its code within one of the transferee's code ranges (nonConfirmCodes), when it has any.
     */
    private boolean autoAccepts(String custId, JSONObject offer) {
        String code = offer.optString("CRDCODE");
        boolean ranged = false;
        boolean inRange = false;
        for (JSONObject r : rows("nonConfirmCodes")) {
            if (!custId.equals(r.optString("CUSTID"))) continue;
            ranged = true;
            inRange |= code.compareTo(r.optString("STARTCRDCODE")) >= 0 && code.compareTo(r.optString("ENDCRDCODE")) <= 0;
        }
        for (JSONObject s : rows("services")) {
            if (!custId.equals(s.optString("CUSTID")) || !"113".equals(s.optString("SRVCODE")) || !"1".equals(s.optString("OPENFLAG"))) continue;
            String type = s.optString("SRVPARAM2");
            return (!ranged || inRange) && offer.optDouble("TRANSFERAMOUNT", 0) <= s.optDouble("SRVPARAM", 0)
                    && (type.isEmpty() || "3".equals(type) || type.equals(offer.optString("CRDPAYTYPE")));
        }
        return false;
    }

    /** The customer's credit by its code: its transferable credit (transferDemands), else its holding. */
    private JSONObject credit(String crdCode, String custId) {
        for (JSONObject r : rows("transferDemands")) {
            if (crdCode.equals(r.optString("CRDCODE")) && custId.equals(r.optString("CUSTID"))) return r;
        }
        for (JSONObject r : rows("holdings")) {
            if (crdCode.equals(r.optString("CRDCODE")) && custId.equals(r.optString("CUSTID"))) return r;
        }
        return null;
    }

    /**
     * A holding as the lists read it: HOLDAMOUNT, what is held (HOLDNUMBER); COST, what is held at the
     * cost price (COSTPRICE for the whole CRDNUMBER); INTEREST, interest(holding, what is held); RESTDAY and
     * REMAININGDAYS, the days from today until DUEDATE; GUALIST, the customer who promised to buy it (GUACUSTID), if any.
     */
    private static JSONObject holdingView(JSONObject holding) throws JSONException {
        JSONObject view = copy(holding);
        double held = holding.optDouble("HOLDNUMBER", 0);
        double whole = holding.optDouble("CRDNUMBER", 0);
        view.put("HOLDAMOUNT", String.format("%.2f", held)).put("COST", String.format("%.2f", holding.optDouble("COSTPRICE", 0) * (whole > 0 ? held / whole : 1)));
        view.put("INTEREST", interest(holding, held));
        String left = daysLeft(holding.optString("DUEDATE"), holding.optString("RESTDAY"));
        view.put("RESTDAY", left).put("REMAININGDAYS", left);
        JSONArray guarantors = new JSONArray();
        if (!holding.optString("GUACUSTID").isEmpty()) {
            guarantors.put(new JSONObject().put("GUACUSTID", holding.optString("GUACUSTID")).put("GUACUSTNAME", holding.optString("GUACUSTNAME")));
        }
        return view.put("GUALIST", guarantors);
    }

    /** The days from today until a due date (none: the seeded days). */
    private static String daysLeft(String due, String seeded) {
        return due.isEmpty() ? seeded : String.valueOf(Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(due))));
    }

    /** A right's interest on an amount: RATE percent a year from INTERESTSTARTDAY until today (as the app's transfer form counts it). */
    private static String interest(JSONObject credit, double amount) {
        String start = credit.optString("INTERESTSTARTDAY");
        long days = start.isEmpty() ? 0 : Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(start), java.time.LocalDate.now()));
        return String.format("%.2f", amount * credit.optDouble("RATE", 0) / 100 * days / 365);
    }

    private static double usable(JSONObject credit) {
        return credit.optDouble(credit.has("CANUSEDMONEY") ? "CANUSEDMONEY" : "AVAILABLENUMBER", 0);
    }

    /**
     * Changes a credit's usable amount (CANUSEDMONEY, AVAILABLENUMBER: the rest of what is held is frozen) and
     * the amount held (HOLDAMOUNT, HOLDNUMBER), in each of these fields that it has.
     */
    private static void moveCredit(JSONObject credit, double usable, double held) throws JSONException {
        for (String f : new String[] {"CANUSEDMONEY", "AVAILABLENUMBER", "HOLDAMOUNT", "HOLDNUMBER"}) {
            if (credit.has(f)) credit.put(f, String.format("%.2f", credit.optDouble(f, 0) + (f.startsWith("HOLD") ? held : usable)));
        }
        if (credit.has("CANUSEDMONEY")) credit.put("FROZENAMOUNT", String.format("%.2f", credit.optDouble("HOLDAMOUNT", 0) - usable(credit)));
    }

    /**
     * Ends an open offer (transferInvites): taken (failure null) moves the amount to the transferee's holding
     * of the right, bought at the offer's PRICE, and records the transfer for both sides (transferRegs); else the frozen amount is freed
     * and the failure recorded for both sides (transferSigns, STATE the failure).
     */
    private void closeOffer(JSONObject offer, String failure) throws JSONException {
        rows("transferInvites").remove(offer);
        double amount = offer.optDouble("TRANSFERAMOUNT", 0);
        JSONObject credit = credit(offer.optString("CRDCODE"), offer.optString("OUTCUSTID"));
        if (credit != null) moveCredit(credit, failure == null ? 0 : amount, failure == null ? -amount : 0);
        if (failure == null && credit != null) {
            String amountText = String.format("%.2f", amount);
            addToHolding(credit, offer.optString("INCUSTID"), amount, offer.optDouble("PRICE", 0));
            // the electronic contract that the registrations show (15418, by the offer's ID)
            rows("contracts").add(new JSONObject().put("SIGNID", offer.optString("ID")).put("MYHTML", "<h3>债权转让合同</h3><p>转让方："
                    + offer.optString("OUTCUSTNAME") + "；受让方：" + offer.optString("INCUSTNAME") + "；凭证 " + offer.optString("CRDCODE")
                    + "，金额 " + amountText + " 元。</p>"));
        }
        for (String side : new String[] {"OUTCUSTID", "INCUSTID"}) {
            JSONObject record = copy(offer).put("ID", String.valueOf(nextId++)).put("CUSTID", offer.optString(side))
                    .put("SOURCETYPE", "2").put("SOURCEID", offer.optString("ID")).put("STATE", failure == null ? "" : failure);
            rows(failure == null ? "transferRegs" : "transferSigns").add(record);
        }
    }

    /** Sends a push packet (the app's pull codes) to every connection the customer is logged in on. */
    private void push(String custId, int code, JSONObject body) {
        for (Conn c : conns) {
            if (c.account == null || !custId.equals(c.account.optString("CUSTID")) || c.out == null) continue;
            try {
                synchronized (c.out) {
                    c.out.write(packet(code, 0, body.toString().getBytes(StandardCharsets.UTF_8)));
                    c.out.flush();
                }
            } catch (IOException e) {
                // the customer went away
            }
        }
    }

    /** Answers a request as another customer would get it (for tests: the other side of a transfer). */
    public synchronized JSONObject request(String custId, int code, JSONObject req) throws Exception {
        Conn conn = new Conn();
        conn.account = account(custId);
        return dispatch(conn, table.get(code), req);
    }

    /** The CUSTID of the account logged in on the connection, or "" with none. */
    private static String me(Conn conn) {
        return conn.account == null ? "" : conn.account.optString("CUSTID");
    }

    private JSONObject account(String custId) {
        for (JSONObject a : rows("accounts")) {
            if (!custId.isEmpty() && custId.equals(a.optString("CUSTID"))) return a;
        }
        return null;
    }

    /** The owner's row for the friend, or null when they are not friends. */
    private JSONObject friendRow(String owner, String friendCustId) {
        for (JSONObject r : rows("friends")) {
            if (owner.equals(r.optString("OWNERCUSTID")) && friendCustId.equals(r.optString("FRIENDCUSTID"))) return r;
        }
        return null;
    }

    private void addFriendRow(JSONObject owner, JSONObject friend, String showName, String groupId) throws JSONException {
        rows("friends").add(new JSONObject().put("ID", String.valueOf(nextId++)).put("OWNERCUSTID", owner.optString("CUSTID"))
                .put("FRIENDCUSTID", friend.optString("CUSTID")).put("FRIENDCUSTNO", friend.optString("CUSTNO"))
                .put("FRIENDNAME", friend.optString("CUSTNAME")).put("CUSTNAME", friend.optString("CUSTNAME"))
                .put("SHOWNAME", showName.isEmpty() ? friend.optString("CUSTNAME") : showName).put("GROUPID", groupId)
                .put("MOBILE", friend.optString("MOBILE")).put("CUSTLOGO", friend.optString("CUSTLOGO")));
    }

    private JSONObject clusterMember(String clusterId, String custId) {
        for (JSONObject u : rows("clusterUsers")) {
            if (clusterId.equals(u.optString("CLUSTERID")) && custId.equals(u.optString("CUSTID"))) return u;
        }
        return null;
    }

    /** A group row as the lists read it: its fields, member count and members' logos. */
    private JSONObject clusterView(JSONObject cluster) throws JSONException {
        JSONArray members = new JSONArray();
        for (JSONObject u : rows("clusterUsers")) {
            if (cluster.optString("ID").equals(u.optString("CLUSTERID"))) members.put(new JSONObject().put("CUSTLOGO", u.optString("CUSTLOGO")));
        }
        return copy(cluster).put("CLUSTERFRIENDCOUNT", String.valueOf(members.length())).put("MEMBERS", members)
                .put("SHOWNAME", cluster.optString("NAME"));
    }

    /** A file reply: {client sequence LE 4}{bytes}, found by a request value naming a file, or by a matching documents row. */
    private byte[] file(int code, JSONObject req) throws Exception {
        JSONObject rec = flatten(req);
        byte[] bytes = null;
        for (String name : keys(rec)) {
            bytes = bytes != null ? bytes : fileNamed(rec.optString(name));
        }
        for (JSONObject doc : rows("documents")) {
            if (bytes == null && matches(doc, rec, true)) bytes = fileNamed(doc.optString("FILENAME"));
        }
        if (bytes == null) {
            System.out.println("[stand-in] " + code + " file: nothing found for " + req);
            bytes = new byte[0];
        }
        System.out.println("[stand-in] " + code + " file -> " + bytes.length + " bytes");
        ByteBuffer data = ByteBuffer.allocate(4 + bytes.length).order(ByteOrder.LITTLE_ENDIAN);
        data.putInt(req.optInt("SEQID", req.optInt("SEQ"))).put(bytes);
        return packet(code, 1, data.array());
    }

    byte[] fileNamed(String value) throws IOException {
        String name = new File(value).getName();
        if (name.isEmpty()) return null;
        if (uploads.containsKey(name)) return uploads.get(name);
        File file = new File(filesDir, name);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    /** Reply packet: {server_id 4}{total length 4}{data type 4: 0 JSON, 1 file}{data length 4}{8 zero bytes}{data}. */
    static byte[] packet(int serverId, int type, byte[] data) {
        ByteBuffer buffer = ByteBuffer.allocate(24 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(serverId).putInt(24 + data.length).putInt(type).putInt(data.length).putLong(0).put(data);
        return buffer.array();
    }

    private static byte[] json(int serverId, JSONObject reply) {
        return packet(serverId, 0, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject ok(JSONObject result) throws JSONException {
        return new JSONObject().put("status", "1000").put("msg", "操作成功").put("result", result);
    }

    private static JSONObject fail(String status, String msg) {
        try {
            return new JSONObject().put("status", status).put("msg", msg).put("result", new JSONObject());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isOk(JSONObject reply) {
        return "1000".equals(reply.optString("status")) || "1001".equals(reply.optString("status"));
    }

    /** The fixed DES key: the app's string resource socket_des_key. */
    private String fixedKey() throws Exception {
        if (fixedKey == null) {
            File strings = new File(System.getProperty("stubs.strings", "src/main/res/values/strings.xml"));
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(strings).getElementsByTagName("string");
            for (int i = 0; i < list.getLength(); i++) {
                Element element = (Element) list.item(i);
                if ("socket_des_key".equals(element.getAttribute("name"))) fixedKey = element.getTextContent().trim();
            }
            if (fixedKey == null) throw new IllegalStateException("string socket_des_key is missing from " + strings.getAbsolutePath());
        }
        return fixedKey;
    }

    /** Same as the app's StringUtils2.buildKey: a + b, padded with '0' or cut to 24 characters. */
    static String buildKey(String a, String b) {
        StringBuilder key = new StringBuilder(a + b);
        while (key.length() < 24) key.append('0');
        return key.substring(0, 24);
    }

    /** Passwords as the app sends them: MD5 hex in capitals (CryptoUtil.md5Hex); a value already in that form is kept. */
    private static String pw(String value) {
        return value.matches("[0-9A-Fa-f]{32}") ? value.toUpperCase() : CryptoUtil.md5Hex(value);
    }

    /** The password given is the stored one; a missing or empty one (sent hashed too) is no password. */
    private static boolean samePwd(String given, String stored) {
        return !pw(given).equals(pw("")) && pw(given).equals(pw(stored));
    }

    private String hex(int bytes) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < bytes; i++) text.append(String.format("%02x", random.nextInt(256)));
        return text.toString();
    }

    /** Request fields of the data: nested objects (REQBEAN, FRIEND ...) merged in, paging and control fields left out. */
    private static JSONObject flatten(JSONObject req) throws JSONException {
        JSONObject rec = new JSONObject();
        for (String name : keys(req)) {
            Object value = req.get(name);
            if (value instanceof JSONObject) {
                for (String inner : keys((JSONObject) value)) rec.put(inner, ((JSONObject) value).get(inner));
            } else if (!CONTROL.contains(name.toUpperCase())) {
                rec.put(name, value);
            }
        }
        return rec;
    }

    /**
     * A row matches when every non-empty plain request field that the row also has is equal; a
     * KEYWORD or SEARCHTEXT must occur in one of its values. With needOne, at least one field must
     * have been compared.
     */
    private static boolean matches(JSONObject row, JSONObject rec, boolean needOne) {
        boolean compared = false;
        for (String name : keys(rec)) {
            Object value = rec.opt(name);
            if (value instanceof JSONArray || value instanceof JSONObject || String.valueOf(value).isEmpty()) continue;
            if ("KEYWORD".equals(name) || "SEARCHTEXT".equals(name)) {
                if (!row.toString().contains(String.valueOf(value))) return false;
            } else if (row.has(name)) {
                if (!String.valueOf(value).equals(row.optString(name))) return false;
                compared = true;
            }
        }
        return compared || !needOne;
    }

    private static JSONObject find(List<JSONObject> rows, String[][] keys, JSONObject rec) {
        for (JSONObject row : rows) {
            if (keys.length > 0 && matchesKeys(row, keys, rec)) return row;
        }
        return null;
    }

    /** Every key field given in the request equals the row's; a list value matches any of its items. */
    private static boolean matchesKeys(JSONObject row, String[][] keys, JSONObject rec) {
        for (String[] key : keys) {
            if (key[0].endsWith("?") && rec.optString(key[0].replace("?", "")).isEmpty()) continue;
            Object value = rec.opt(key[0].replace("?", ""));
            JSONArray values = value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(value);
            boolean any = false;
            for (int i = 0; i < values.length(); i++) {
                any |= value != null && String.valueOf(values.opt(i)).equals(row.optString(key[1]));
            }
            if (!any) return false;
        }
        return true;
    }

    private static boolean isKey(String[][] keys, String name) {
        for (String[] key : keys) {
            if (key[0].equals(name)) return true;
        }
        return false;
    }

    /** "A=B+C" -> {{A, B}, {C, C}}; "-" -> none. */
    private static String[][] keyPairs(String spec) {
        if ("-".equals(spec)) return new String[0][];
        String[] parts = spec.split("\\+");
        String[][] pairs = new String[parts.length][];
        for (int i = 0; i < parts.length; i++) {
            pairs[i] = parts[i].contains("=") ? parts[i].split("=") : new String[]{parts[i], parts[i]};
        }
        return pairs;
    }

    private static JSONObject rename(JSONObject rec, String[][] keys) throws JSONException {
        JSONObject renamed = copy(rec);
        for (String[] key : keys) {
            if (renamed.has(key[0])) renamed.put(key[1], renamed.remove(key[0]));
        }
        return renamed;
    }

    private static int number(JSONObject req, String name, int fallback) {
        String value = req.optString(name, req.optString(name.toLowerCase().replace("page", "Page").replace("count", "Count")));
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** "FROM:collection:KEY:F1/F2" in extra: the row takes those fields of the collection's row with its KEY (KEY=ROWKEY: named otherwise there). */
    private JSONObject from(String extra, JSONObject row) throws JSONException {
        for (String name : extra.split(",")) {
            if (!name.startsWith("FROM:")) continue;
            String[] from = name.split(":"), key = from[2].split("=");
            for (JSONObject r : rows(from[1])) {
                if (!r.optString(key[key.length - 1]).equals(row.optString(key[0]))) continue;
                for (String f : from[3].split("/")) row.put(f, r.opt(f));
            }
        }
        return row;
    }

    private List<JSONObject> rows(String collection) {
        return data.computeIfAbsent(collection, name -> new ArrayList<>());
    }

    private static List<JSONObject> rows(JSONArray array) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) rows.add(array.getJSONObject(i));
        return rows;
    }

    private static List<String> keys(JSONObject object) {
        List<String> names = new ArrayList<>();
        if (object != null) object.keys().forEachRemaining(names::add);
        return names;
    }

    private static JSONObject copy(JSONObject object) throws JSONException {
        return new JSONObject(object.toString());
    }
}
