/*
 * Builds one process-wide table from string keys to request targets, where each value is either an
 * Integer request code or a String path such as "/R2/queryMyCreditor.shtml". The static block
 * fills the table once, when the class is first initialized, through direct put calls and through
 * helper calls on CodeEntries and PathEntries that receive the map as an argument. Every lookup
 * method here passes through lookupCode, which returns only Integer values, so none of them
 * returns a path and a caller wanting one must read urlMap itself. The map is public and mutable,
 * so a put from other code changes what every lookup returns from then on.
 */
package app.util2;

import collect.CodeEntries;
import java.util.HashMap;
import shared.PathEntries;

/**
 * Declared abstract and holding only static members, so it is used through the class name and
 * cannot be created with new.
 */
public abstract class ApiUrls {

	/**
	 * Raw HashMap whose values are Objects, which lets Integer codes and String paths share one
	 * map. Keys match exactly and case-sensitively, so "URL_QUERYCHATMSG" and "URL_queryChatMsg"
	 * are different entries. HashMap.put replaces any earlier value, so when a key is written
	 * twice the later write wins. Several keys share one code (15255, 15403, 15410 and others), so
	 * a code does not identify a single key.
	 */
	public static final HashMap urlMap = new HashMap<>();

	// Returns the numeric request code registered under the key, or 0 when the key maps to a path or nothing.
	public static final int lookupCode(final String n) {
		// A missing key gives null here and falls through to the same fallback as a key whose
		// value is a String path.
		final Object o = urlMap.get(n);
		// Only Integer values count as codes, and the Integer is unboxed on return; for example
		// "URL_CheckVerifyCode" is stored as 15422 below, so lookupCode("URL_CheckVerifyCode")
		// returns 15422.
		if (o != null && o instanceof Integer)
			return (Integer) o;

		// Reached both for unknown keys and for keys holding a path: lookupCode("URL_MyCreditor")
		// finds the String "/R2/queryMyCreditor.shtml", prints the key to standard output and
		// returns 0. The result does not tell those two cases apart, and 0 is not among the codes
		// stored by the direct put calls in this class.
		System.out.println(n);
		return 0;
	}

	// The same lookup as lookupCode, under the names other callers use.
	public static final int getUrl(final String n) {
		return lookupCode(n);
	}

	/**
	 * None of the aliases adds a check of its own, so each prints the key on a miss and returns 0
	 * exactly as lookupCode does.
	 */
	public static final int get(final String n) {
		return lookupCode(n);
	}

	public static final int getUrlId(final String n) {
		return lookupCode(n);
	}

	public static final int a(final String n) {
		return lookupCode(n);
	}

	static {
		// Runs once during class initialization, before any lookup method or read of urlMap sees
		// the map, so the entries below are present when lookupCode first runs. Each
		// CodeEntries.putCodes call receives a code, the map, a key, a second code and a second
		// key. Each PathEntries.putPathAndCode call receives the map, a key, a path string, a code
		// and a second key. Among the direct put calls, order matters only where a key repeats,
		// because the later write replaces the earlier one.
		CodeEntries.putCodes(15000, urlMap, "URL_KEEPALIVE", 15003, "URL_RECONNECT");
		CodeEntries.putCodes(15256, urlMap, "URL_queryCreditTransDetail", 14110, "URL_SynoData");
		CodeEntries.putCodes(13015, urlMap, "URL_GetMobileVersion", 15015, "URL_Login");
		CodeEntries.putCodes(15007, urlMap, "URL_ScanLogin", 20108, "URL_getCustInfo");
		CodeEntries.putCodes(13903, urlMap, "URL_EditPassword", 15610, "URL_R1EditPassword");
		PathEntries.putPathAndCode(urlMap, "URL_ResetPassword", "/R0/resetCustPassword.shtml", 15621, "URL_resetTradePwdApply");
		CodeEntries.putCodes(15622, urlMap, "URL_uploadResetPWDIDCardImg", 13904, "URL_EditTradePassword");
		CodeEntries.putCodes(15599, urlMap, "URL_EditConfirmPassword", 15002, "URL_LoginOut");
		CodeEntries.putCodes(15008, urlMap, "URL_CancelAccount", 15009, "URL_CancelAccountR1");
		// The first direct entry whose value is a String path rather than a code, so
		// lookupCode("URL_BindDevice") prints the key and returns 0.
		urlMap.put("URL_BindDevice", "/R1/addImeiBind.shtml");
		PathEntries.putPathAndCode(urlMap, "URL_ReBindDevice", "/R1/reBindPhone.shtml", 15421, "URL_GetVerifyCode");
		urlMap.put("URL_CheckVerifyCode", 15422);

		// This key and the next direct entry both carry 15255, so either lookup returns 15255 and
		// the result does not show which key was used.
		urlMap.put("URL_CreditorQueryFromZbar", 15255);

		urlMap.put("URL_CreditorQuery", 15255);

		urlMap.put("URL_MyCreditor", "/R2/queryMyCreditor.shtml");

		// Holds 15402, the same code given to "ACT_queryMyHoldedCreditDetail" a few lines below.
		urlMap.put("URL_queryCreditorDetail", 15402);

		// Keys need not start with "URL_"; lookups take any exact string, so the "ACT_" entries
		// are found only under that spelling.
		CodeEntries.putCodes(15401, urlMap, "ACT_MyHoldedCreditList", 15835, "URL_getCapitalBalanceList");

		urlMap.put("ACT_queryMyHoldedCreditDetail", 15402);

		urlMap.put("URL_getHistoryProfitList", 15825);

		// From here through "URL_AccoutOverviewDetail" every entry is a String path, so none of
		// these keys yields a code through lookupCode.
		urlMap.put("URL_myRepurchaseList", "/R2/queryMyWaitForBuyBackCreditList.shtml");

		urlMap.put("URL_myRepurchaseDetail", "/R2/queryMyWaitForBuyBackCreditInfo.shtml");

		urlMap.put("URL_MyAppliedCreditList", "/R2/queryMyAppliedPrimaryCreditList.shtml");

		urlMap.put("URL_MyAppliedCreditDetail", "/R2/queryMyAppliedPrimaryCreditInfo.shtml");

		urlMap.put("URL_MyAppliedPrimaryCreditTransferDetail", "/R2/queryMyAppliedPrimaryCreditTransferDetail.shtml");

		urlMap.put("URL_MyAppliedCreditTransferList", "/R2/queryMyAppliedCreditTransferList.shtml");

		urlMap.put("URL_MyAppliedCreditTransferDetail", "/R2/queryMyAppliedCreditTransferInfo.shtml");

		urlMap.put("URL_MyAppliedCreditPledgeList", "/R2/queryMyAppliedCreditPledgeList.shtml");

		urlMap.put("URL_MyAppliedCreditPledgeDetail", "/R2/queryMyAppliedCreditPledgeInfo.shtml");

		urlMap.put("URL_MyAppliedCreditLendedList", "/R2/queryMyAppliedCreditLendedList.shtml");

		urlMap.put("URL_MyAppliedCreditLendedDetail", "/R2/queryMyAppliedCreditLendedInfo.shtml");

		// Keys are stored with their spelling as written, so this one is found only as
		// "URL_AccoutOverviewDetail".
		urlMap.put("URL_AccoutOverviewDetail", "/R1/queryAllBalance.shtml");

		// 15403 is also stored under "URL_getMonthsStockTransferList" further down.
		urlMap.put("URL_queryMyBillList", 15403);

		// 15410 is also stored under "URL_contentPreview" a few lines below.
		urlMap.put("URL_ContractReview", 15410);

		urlMap.put("URL_getTransactionContract", 15479);

		CodeEntries.putCodes(15477, urlMap, "URL_ContractReviewFinacing", 15406, "URL_checkCustInfoAndTrandePwdBeforeTransfer");

		urlMap.put("URL_CreditProtocolTransfer", 15407);

		// A path entry among code entries, so this key gives 0 from lookupCode while its
		// neighbours give codes.
		urlMap.put("URL_HoldCreditTransfer", "/R2/holdCreditTransfer.shtml");

		urlMap.put("URL_contentPreview", 15410);

		urlMap.put("URL_CreditProtocTransList", 15411);

		urlMap.put("URL_PublishCreditTransferDemandList", 15409);

		urlMap.put("URL_CheckCustBycustNo", "/R2/checkStockCustInfo.shtml");

		CodeEntries.putCodes(15412, urlMap, "URL_GetContact", 15418, "URL_CustStockTransferContact");

		CodeEntries.putCodes(15413, urlMap, "URL_CreditProtocoledTransfer", 15414, "URL_CreditProtocolNotAgree");

		PathEntries.putPathAndCode(urlMap, "URL_CreditProtocolHistory", "/R2/creditProtocolHistory.shtml", 15416, "URL_UndoInviteTransferSign");

		CodeEntries.putCodes(15478, urlMap, "URL_getCrd2CashYearRate", 15832, "URL_getTransferDiscount");

		CodeEntries.putCodes(15417, urlMap, "URL_CustStockTransferReg", 15419, "URL_CustStockTransferSign");

		CodeEntries.putCodes(15127, urlMap, "URL_getPayScene", 15128, "URL_setPayScene");

		CodeEntries.putCodes(15129, urlMap, "URL_updatePayScene", 15130, "URL_getPaySceneDetail");

		CodeEntries.putCodes(15287, urlMap, "URL_generateKey", 15289, "URL_getPayRate");

		// The next four entries are paths as well, so all of them take the print-and-return-0
		// branch in lookupCode.
		urlMap.put("URL_CustomerDataDetail", "/R2/getCustInfo.shtml");

		urlMap.put("URL_queryRepurchaseExpireWarningList", "/R2/queryBackbuyAlarmInfo.shtml");

		urlMap.put("URL_queryRepurchaseExpireWarningDetail", "/R2/queryBackbuyAlarmDetail.shtml");

		urlMap.put("URL_queryPaymentExpireWarningList", "/R2/queryCashAlarmInfo.shtml");

		// This helper call is handed both a path string and a code, so one call puts both kinds of
		// value next to each other in the map.
		PathEntries.putPathAndCode(urlMap, "URL_queryAbontUs", "/R2/queryAbontUs.shtml", 15604, "URL_queryContractUs");

		urlMap.put("URL_RecommendFriends", "/R1/recommendFriends.shtml");

		PathEntries.putPathAndCode(urlMap, "URL_QueryCreditDemandList", "/R2/queryCreditDemandList.shtml", 15100, "URL_GetSMSTemplate");

		CodeEntries.putCodes(15400, urlMap, "URL_GetTipInfo", 14100, "URL_GetCommonParam");

		PathEntries.putPathAndCode(urlMap, "URL_GetMessageType", "/R0/getChatMsgType.shtml", 15607, "URL_queryCommonCustomerList");

		PathEntries.putPathAndCode(urlMap, "URL_queryMyCustFavoriteDetail", "/R2/queryMyCustFavoriteDetail.shtml", 15608, "URL_addCommonCustomer");

		CodeEntries.putCodes(15609, urlMap, "URL_delCommonCustomer", 15101, "URL_queryMerchantList");

		CodeEntries.putCodes(15150, urlMap, "URL_insertMerchantApply", 15151, "URL_getMerchantApplyState");

		CodeEntries.putCodes(15152, urlMap, "URL_getMerchantApplyDetail", 15153, "URL_getMerchantFromCustInfo");

		CodeEntries.putCodes(15154, urlMap, "URL_setMerchantMyFavorite", 15155, "URL_getMerchantMyFavorite");

		CodeEntries.putCodes(15157, urlMap, "URL_getMerchantMyFavoriteCount", 15134, "URL_getProdList");

		CodeEntries.putCodes(15137, urlMap, "URL_listPageMerchantApplyProd", 15138, "URL_insertMerchantApplyProd");

		CodeEntries.putCodes(15144, urlMap, "URL_getMerchantApplyProdDetail", 15139, "URL_updateMerchantApplyProd");

		CodeEntries.putCodes(15142, urlMap, "URL_deleteMerchantApplyProd", 15158, "URL_insertNeighborHood");

		CodeEntries.putCodes(15171, urlMap, "URL_updateNeighborHood", 15172, "URL_deleteNeighborHood");

		CodeEntries.putCodes(15159, urlMap, "URL_getNeighborHoodList", 15160, "URL_insertHouse");

		CodeEntries.putCodes(15163, urlMap, "URL_updateHouse", 15162, "URL_getHouseDetail");

		CodeEntries.putCodes(15161, urlMap, "URL_getHouseList", 15481, "URL_getAssetList");

		CodeEntries.putCodes(15165, urlMap, "URL_insertExchangeHouse", 15168, "URL_updateExchangeHouse");

		CodeEntries.putCodes(15166, urlMap, "URL_getExchangeHouseList", 15167, "URL_getExchangeHouseDetail");

		CodeEntries.putCodes(15169, urlMap, "URL_deleteExchangeHouse", 15143, "URL_updateProdShowState");

		CodeEntries.putCodes(15133, urlMap, "URL_getMerchantProducthuntList", 15102, "URL_queryMerchantInfo");

		PathEntries.putPathAndCode(urlMap, "URL_queryMyCouponInfo", "/R0/queryMyCouponInfo.shtml", 15104, "URL_queryMerchantProductInfo");

		CodeEntries.putCodes(15126, urlMap, "URL_getAllCity", 15174, "URL_getAllCityByOrg");

		CodeEntries.putCodes(15135, urlMap, "URL_getMerchantKindInfo", 15136, "URL_getProdKindList");

		urlMap.put("URL_getMerchantAdInfo", 15132);

		// The entries from here through "URL_queryChooseThePushFriendCommonCustomerList" are all
		// paths.
		urlMap.put("URL_commitFeedback", "/R2/commitFeedback.shtml");

		urlMap.put("URL_getMerchantFeedbackList", "/R0/getMerchantFeedbackList.shtml");

		urlMap.put("URL_PublishCreditQualariaInfo", "/R2/PublishCreditQualaria.shtml");

		urlMap.put("URL_checkTrandePwdBeforePublishQualaria", "/R2/checkTrandePwdBeforePublishQualaria.shtml");

		urlMap.put("URL_queryChooseThePushFriendList", "/R2/queryChooseThePushFriendList.shtml");

		urlMap.put("URL_queryChooseThePushFriendCommonCustomerList", "/R2/queryCommonCustomerList.shtml");

		// 15200 is also stored under "URL_QueryFenvaVoFriendList", so group and friend lists
		// resolve to one code.
		urlMap.put("URL_QueryFenvaVoGroupList", 15200);

		CodeEntries.putCodes(15207, urlMap, "URL_AddFenvaVoGroup", 15209, "URL_DeleteFenvaVoGroup");

		urlMap.put("URL_QueryFenvaVoFriendList", 15200);

		urlMap.put("URL_QueryFenvaVoFriendInfo", 15201);

		CodeEntries.putCodes(15203, urlMap, "URL_AddFriendFriendInfo", 15205, "URL_EditFriendFriendInfo");

		CodeEntries.putCodes(15204, urlMap, "URL_DeleteFriendFriendInfo", 15216, "URL_queryMessageNum");

		CodeEntries.putCodes(15218, urlMap, "URL_queryMyNoreadMessage", 15836, "URL_getAiShowState");

		CodeEntries.putCodes(15024, urlMap, "URL_getNotUseCrd", 15025, "URL_getAlertMessage");

		CodeEntries.putCodes(15202, urlMap, "URL_AddFriendFriendInfoBySg", 15210, "URL_QueryClusterList");

		CodeEntries.putCodes(15211, urlMap, "URL_QueryClusterUserList", 15223, "URL_EditClusterShowName");

		CodeEntries.putCodes(15212, urlMap, "URL_CreateFenvaVoCluser", 15222, "URL_EXITCLUSTER");

		CodeEntries.putCodes(15213, urlMap, "URL_dismissCluster", 15226, "URL_addCluster");

		urlMap.put("URL_queryCircleOfFriendList", 15230);

		urlMap.put("URL_deleteClusterUser", "/R2/deleteClusterUser.shtml");

		// Upper-case keys such as "URL_SENDCHATMESSGAE" must be looked up with exactly that case
		// and spelling.
		CodeEntries.putCodes(15248, urlMap, "URL_SENDCHATMESSGAE", 15249, "URL_QUERYCHATMSG");

		CodeEntries.putCodes(15250, urlMap, "URL_QUERYQUNCHATMSG", 15251, "URL_READCHATMSG");

		urlMap.put("URL_UPDATEMSGSTATE", 15221);

		urlMap.put("URL_queryAllSystemMsg", "/R2/queryAllSystemMsg.shtml");

		urlMap.put("URL_QUERYCLUSTERCRDINFO", 15225);

		urlMap.put("URL_queryIDTYPELIST", "/R2/getIndTypeQueryList.shtml");

		urlMap.put("URL_UploadFile_nologin", "/R0/fileUploadIDcard.shtml");

		PathEntries.putPathAndCode(urlMap, "URL_CopyFile", "/R1/fileChangeIDcard.shtml", 15115, "URL_AuthSubmit");

		urlMap.put("URL_sendCopyCard", 15116);

		// This key and the next both carry 15234, so the two lookups return the same code.
		urlMap.put("URL_QueryCustFrientInventMessage", 15234);

		urlMap.put("URL_QueryCustFrientMessage", 15234);

		urlMap.put("URL_RefusedAddFriend", 15237);

		CodeEntries.putCodes(15239, urlMap, "URL_RefusedAddCluster", 15236, "URL_AccpetAddFriend");

		PathEntries.putPathAndCode(urlMap, "URL_getCodeBankList", "/R0/getCodeBankList.shtml", 15124, "URL_getCardTypeList");

		urlMap.put("URL_getCodeBankListPage", 15123);

		urlMap.put("URL_getCodeBankTypeList", "/R0/getCodeBankTypeList.shtml");

		urlMap.put("URL_getCustPrivacySetInfo", "/R2/getCustPrivacySetInfo.shtml");

		urlMap.put("URL_saveCustPrivacySetInfo", "/R2/saveCustPrivacySetInfo.shtml");

		PathEntries.putPathAndCode(urlMap, "URL_queryTouziXinXiList", "/R0/queryTouZiXinXiList.shtml", 15276, "URL_creditExplainReview");

		CodeEntries.putCodes(15274, urlMap, "URL_queryCanBuyCrdList", 15278, "URL_queryUnfinishedOrderList");

		CodeEntries.putCodes(15279, urlMap, "URL_queryHistoryOrderList", 15277, "URL_insertOrder");

		// 15650 is stored again under "URL_FinanceTransLimit" further down, so both keys return
		// 15650.
		urlMap.put("URL_cancelOrder", 15281);

		urlMap.put("URL_getLimitOpenSrv", 15650);

		CodeEntries.putCodes(15282, urlMap, "URL_queryByOrderNo", 15284, "URL_queryTransactionConfirmList");

		CodeEntries.putCodes(15285, urlMap, "URL_queryTransactionConfirmDetail", 15408, "URL_insertDealRecord");

		CodeEntries.putCodes(15283, urlMap, "URL_queryQuotationList", 15286, "URL_queryQuotationDetail");

		// Repeats 15403, already stored under "URL_queryMyBillList".
		urlMap.put("URL_getMonthsStockTransferList", 15403);

		urlMap.put("URL_getMonthStockTransferDetailList", "/R2/getMonthStockTransferDetailList.shtml");

		PathEntries.putPathAndCode(urlMap, "URL_queryFriendListAndCluserList", "/R2/queryFriendListAndCluserList.shtml", 15120, "URL_getProvice");

		// The second key here has no "URL_" prefix, so a lookup only finds it as "getCounty".
		CodeEntries.putCodes(15121, urlMap, "URL_getCity", 15122, "getCounty");

		PathEntries.putPathAndCode(urlMap, "URL_getBankInfoByCustId", "/R2/getBankInfoByCustId.shtml", 15605, "URL_getBankInfoByCustIdNew");

		CodeEntries.putCodes(15606, urlMap, "URL_getBankInfoByCustIdNew_2", 15626, "URL_insertReceiveBankCard");

		// The path carries {fileCode} and {suffix} placeholders; nothing in this class fills them
		// in, and because the value is a String, lookupCode never returns it.
		PathEntries.putPathAndCode(urlMap, "URL_getBankIcon", "/R2/getBankLogo/{fileCode}.{suffix}", 15108, "URL_GetAuthInfo");

		urlMap.put("URL_RegCheckPhoneExist", 15105);

		urlMap.put("URL_RegSubmit", "/R0/activationPhone.shtml");

		CodeEntries.putCodes(15106, urlMap, "URL_GetCrdOrgList", 15107, "URL_RegSubmitNew");

		// 15275 is stored again under "URL_queryCreditorFinancingDetail" further down.
		urlMap.put("URL_queryCrdDetail", 15275);

		urlMap.put("URL_getCouponIndexInfo", 15300);

		CodeEntries.putCodes(15301, urlMap, "URL_getMerchantCouponList", 15304, "URL_getMyCouponList");

		urlMap.put("URL_obtainCoupon", 15303);

		// This key and the next both carry 15302.
		urlMap.put("URL_getMerchantCouponDetail", 15302);

		urlMap.put("URL_getMyCouponDetail", 15302);

		urlMap.put("URL_useCoupon", 15306);

		urlMap.put("URL_couponToFriend", 15307);

		// The next call is handed this key and the identical path string again.
		urlMap.put("URL_QueryMyCoupons", "/R1/queryMyCoupons.shtml");

		PathEntries.putPathAndCode(urlMap, "URL_QueryMyCoupons", "/R1/queryMyCoupons.shtml", 15231, "URL_QUERYCIRCLEOFFRIENDINFO");

		CodeEntries.putCodes(15270, urlMap, "URL_getFinanceOrgList", 15271, "URL_submitLoanApply");

		CodeEntries.putCodes(15272, urlMap, "URL_getMyLoanApplyList", 15273, "URL_getMyLoanApplyDetailInfo");

		CodeEntries.putCodes(15430, urlMap, "URL_getServiceApplyList", 15431, "URL_getServiceApplyDetailInfo");

		CodeEntries.putCodes(15432, urlMap, "URL_submitServiceApply", 15600, "URL_getNoticeList");

		urlMap.put("URL_getNoticeDetail", "/R0/getNoticeDetail.shtml");

		PathEntries.putPathAndCode(urlMap, "URL_checkRegisterOrAuthenticateByMobile", "", 15603, "URL_setMobileLoginPassword");

		CodeEntries.putCodes(15614, urlMap, "URL_checkMobileForgetPwd", 15617, "URL_checkCustCountByMobile");

		CodeEntries.putCodes(15620, urlMap, "URL_resetLoginPwdByTradePwd", 15669, "URL_getLoginPwdStrategy");

		CodeEntries.putCodes(15012, urlMap, "URL_uploadMerchantApplyPic", 15013, "URL_uploadMerchantDetailPics");

		CodeEntries.putCodes(15017, urlMap, "URL_DOWNCUSTIMG", 15016, "URL_UPLOADCUSTIMG");

		CodeEntries.putCodes(15014, urlMap, "URL_UPLOADIDCARD", 15141, "URL_uploadMerchantApplyProdPics");

		CodeEntries.putCodes(15140, urlMap, "URL_uploadMerchantApplyProdDetailPics", 15170, "URL_uploadExchangeHousePics");

		CodeEntries.putCodes(15010, urlMap, "URL_FILESERVERADDR", 15460, "URL_queryTransferableOfCreditList");

		urlMap.put("URL_queryTransferingOfCreditList", 15465);

		urlMap.put("URL_queryTransferedOfCreditList", "/R2/queryTransferedOfCreditList.shtml");

		PathEntries.putPathAndCode(urlMap, "URL_queryTransferingOfCreditNum", "/R2/queryTransferingOfCreditNum.shtml", 15466, "URL_querySaledCrdList");

		PathEntries.putPathAndCode(urlMap, "URL_queryCanSaleCrdDetail", "/R2/queryCanSaleCrdDetail.shtml", 15467, "URL_querySaleOrderList");

		urlMap.put("URL_queryHoldAmountOfCustStock", "/R2/queryHoldAmountOfCustStock.shtml");

		PathEntries.putPathAndCode(urlMap, "URL_queryBuyOrder", "/R2/queryBuyOrder.shtml", 15469, "URL_queryHisSaleCrdDetail");

		CodeEntries.putCodes(15468, urlMap, "URL_cancelTransferingCrd", 15461, "URL_queryPublishFee");

		urlMap.put("URL_transferCrdConfirm", 15464);

		// 15462 is stored again under "URL_getSysParam" further down, so both keys return 15462.
		urlMap.put("URL_getPublishRuleURL", 15462);

		CodeEntries.putCodes(15470, urlMap, "URL_queryTRZAmountURL", 15471, "URL_queryTradeRecord");

		urlMap.put("URL_getCacheInfo", 15472);

		urlMap.put("URL_queryCreditorFinancingDetail", 15275);

		CodeEntries.putCodes(15435, urlMap, "URL_getDeclareList", 15439, "URL_saveCrdRecord");

		CodeEntries.putCodes(13526, urlMap, "URL_selectCustList", 15436, "URL_toConfirmReceivePayList");

		CodeEntries.putCodes(15446, urlMap, "URL_queryToConfirmReceivePayCount", 15437, "URL_toConfirmReceivePayDetail");

		CodeEntries.putCodes(15438, urlMap, "URL_updateToConfirmReceivePay", 15442, "URL_checkReceivePaySrvIsOpen");

		CodeEntries.putCodes(15444, urlMap, "URL_queryApplyProtocol", 15443, "URL_openCustReceivePaySrv");

		CodeEntries.putCodes(15441, urlMap, "URL_getDeclareDetail", 15440, "URL_UPLOADATTACH");

		CodeEntries.putCodes(15449, urlMap, "URL_getOffsetConfirmList", 15450, "URL_getOffsetConfirmDetail");

		CodeEntries.putCodes(15447, urlMap, "URL_getOffsetList", 15448, "URL_getOffsetDetail");

		CodeEntries.putCodes(15257, urlMap, "URL_getOffsetScanInfo", 15258, "URL_crdSearch");

		CodeEntries.putCodes(15018, urlMap, "URL_DownOffsetAttach", 15451, "URL_queryOffSetProtol");

		CodeEntries.putCodes(15019, urlMap, "URL_DownOffsetContract", 15458, "URL_getChainListPic");

		CodeEntries.putCodes(15452, urlMap, "URL_getDebtAssetsList", 15453, "URL_insertDebtAssets");

		CodeEntries.putCodes(15454, urlMap, "URL_deleteDebtAssets", 15616, "URL_SecuritySetting_Query");

		CodeEntries.putCodes(15612, urlMap, "URL_SecuritySetting_Open", 15613, "URL_SecuritySetting_Close");

		CodeEntries.putCodes(15627, urlMap, "URL_getExemptOpenSrv", 15628, "URL_setExemptAmount");

		CodeEntries.putCodes(15463, urlMap, "URL_CHECKTRADEPWD", 15598, "URL_checkConfirmPwd");

		CodeEntries.putCodes(15652, urlMap, "URL_updateMobile", 15623, "URL_checkIfSettedTransferPwd");

		CodeEntries.putCodes(15625, urlMap, "URL_SetTransferPwd", 15630, "URL_CREATEREDPACKET");

		CodeEntries.putCodes(15634, urlMap, "URL_QUERYREDPACKETSTATE", 15631, "URL_RUSHREDPACKET");

		CodeEntries.putCodes(15632, urlMap, "URL_QUERYREINFO", 15633, "URL_QUERYRERUSHLIST");

		CodeEntries.putCodes(15640, urlMap, "URL_GETRECRDLIST", 15635, "URL_QUERYSENDREDPACKET");

		CodeEntries.putCodes(15636, urlMap, "URL_QUERYSENDREDPACKETLIST", 15637, "URL_QUERYRECEIVEDREDPACKET");

		CodeEntries.putCodes(15638, urlMap, "URL_QUERYRECEIVEDREDPACKETLIST", 15639, "URL_REDPACKETCONTACT");

		CodeEntries.putCodes(15021, urlMap, "URL_HOMESEARCHLIST", 15173, "URL_aiOperateLog");

		urlMap.put("URL_FinanceTransLimit", 15650);

		// Codes are not confined to one range: this 13574 sits among 15xxx values, and 13015,
		// 14110 and 20108 appear in helper calls above, so a key's group cannot be read from the
		// size of its code.
		urlMap.put("URL_HoldDetailGenerateFileName", 13574);

		CodeEntries.putCodes(13575, urlMap, "URL_HoldDetailGenerateAssetFileName", 15022, "URL_HoldDetailDownLoadFileName");

		CodeEntries.putCodes(15405, urlMap, "URL_QUERYTRANSFERFEE", 15023, "URL_HoldDetailDownLoadCreditExplain");

		// Repeats 15462 from "URL_getPublishRuleURL".
		urlMap.put("URL_getSysParam", 15462);

		urlMap.put("URL_getNonConfirm", 15655);

		CodeEntries.putCodes(15657, urlMap, "URL_getNonConfirmCrdCode", 15658, "URL_delNonConfirmCrdCode");

		CodeEntries.putCodes(15659, urlMap, "URL_addNonConfirmCrdCode", 15660, "URL_editNonConfirmCrdCode");

		CodeEntries.putCodes(15667, urlMap, "URL_getNonConfirmExemptDate", 15668, "URL_setNonConfirmExemptDate");

		CodeEntries.putCodes(15834, urlMap, "URL_updateSrvParamValue", 15663, "URL_getCrdWhitelist");

		CodeEntries.putCodes(15664, urlMap, "URL_addCrdWhitelist", 15665, "URL_delCrdWhitelist");

		CodeEntries.putCodes(15666, urlMap, "URL_getWhiteOrglist", 15830, "URL_getSpecialCrdSign");

		CodeEntries.putCodes(15831, urlMap, "URL_setSpecialCrdSign", 15826, "URL_getCustShareAuthlist");

		CodeEntries.putCodes(15827, urlMap, "URL_addDorsaTix", 15828, "URL_delDorsaTix");

		CodeEntries.putCodes(15829, urlMap, "URL_getShareAuthOrgList", 15103, "URL_queryMerchantIndustryList");

		CodeEntries.putCodes(15217, urlMap, "URL_queryTradeMessageList", 15662, "URL_validBankCardNo");

		// Once this call returns, initialization ends; any key not written in this block gives 0
		// from lookupCode unless other code later puts it into urlMap.
		CodeEntries.putCodes(15661, urlMap, "URL_delBankCard", 15125, "URL_getOrgBankBind");
	}
}
