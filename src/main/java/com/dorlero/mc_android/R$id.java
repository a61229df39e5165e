/*
 * Gives each view identifier name in the app a fixed int, so Java code can name views and
 * view-related keys instead of writing raw numbers. The single class holds 2157 public static
 * final int fields whose values run from 0x7f090000 to 0x7f09086c. Each value is one more than the
 * one declared before it, so no two fields share a value. There is no state and no method; callers
 * only read fields statically. Because every field is a compile-time constant, each caller keeps
 * its own copy of each value it reads.
 */
package com.dorlero.mc_android;

/**
 * Holds the constants and nothing else. Being final with a private constructor, it can be neither
 * subclassed nor instantiated, so every use is a static read such as R$id.btnOk. Each field is
 * static final with a constant initializer, so callers may use these names as case labels in a
 * switch on a view's ID. Dropping final from a field would make such labels stop compiling.
 * Nothing here ever changes after class load, so reads need no ordering or locking.
 */
public final class R$id {
  /**
   * Values follow the Android resource ID layout 0xPPTTEEEE. The top byte 0x7f is the package byte
   * for an app's own resources, the next byte 0x09 is shared by every field here, and the low 16
   * bits are an entry index. ADDR holds entry 0, which is 2131296256 in decimal, the form a log
   * shows when it prints the int without hex. Every later field adds one, so a field's entry index
   * equals its zero-based place in this list.
   */
  public static final int ADDR = 0x7f090000;
  
  /**
   * AGREECONFIRMBUTTON is entry 1, or 2131296257 in decimal. To get from an ID seen in hex back to
   * a name, subtract 0x7f090000 and count that many fields on from ADDR. For instance, 0x7f0904a5
   * leaves 0x4a5, which is 1189, and the field at that place is rl_fingerprint.
   */
  public static final int AGREECONFIRMBUTTON = 0x7f090001;
  
  public static final int ALT = 0x7f090002;
  
  /**
   * Java names are case-sensitive, so AMOUNT (entry 3), Amount (entry 5) and amount (entry 0xbf,
   * 191) are three separate constants with three different values. A view tagged with one spelling
   * only matches code that passes that same spelling. For example, AMOUNT is 2131296259 while
   * amount is 2131296447, so a lookup with the wrong one carries a number that view does not have.
   */
  public static final int AMOUNT = 0x7f090003;
  
  /**
   * AVAILABLEAMOUNT (entry 4) and availableAmount (entry 0xd3, 211) differ only in case and have
   * different values. Code must use exactly the spelling the target view was given.
   */
  public static final int AVAILABLEAMOUNT = 0x7f090004;
  
  public static final int Amount = 0x7f090005;
  
  /**
   * BACKBUYDATE (entry 6), backbuydate (0xd5), tv_backBuyDate (0x61c) and tv_backbuydate (0x61d)
   * are four distinct IDs. The last two differ by only one, so a hex value in a log gives little
   * hint of which spelling was meant; compare the exact field name instead.
   */
  public static final int BACKBUYDATE = 0x7f090006;
  
  public static final int BANKFULLNAME = 0x7f090007;
  
  public static final int BILLTYPE = 0x7f090008;
  
  /**
   * BOTTOM_END is entry 9 and BOTTOM_START is entry 10. TOP_END and TOP_START later take 0x70 and
   * 0x71. The numbers only identify; they encode no position or geometry, whatever the names
   * suggest.
   */
  public static final int BOTTOM_END = 0x7f090009;
  
  public static final int BOTTOM_START = 0x7f09000a;
  
  public static final int BREEDNAME = 0x7f09000b;
  
  public static final int CANCELCRDREMARK = 0x7f09000c;
  
  public static final int CANUSEDMONEY = 0x7f09000d;
  
  public static final int CHILDLAYOUT = 0x7f09000e;
  
  /**
   * CLUSTERNAME (entry 0x0f, 15) and clusterName (0x16e, 366) are separate values. Underscores
   * also make names distinct, so tv_clusterName (0x655) and tv_cluster_name (0x656) are two more
   * separate IDs next to each other.
   */
  public static final int CLUSTERNAME = 0x7f09000f;
  
  public static final int COUPON = 0x7f090010;
  
  public static final int COUPONBUTTON = 0x7f090011;
  
  public static final int CRDAPPLYUSER = 0x7f090012;
  
  /**
   * Three spellings give three values: CRDCODE is entry 0x13 (19), crdCode is 0x182 (386) and
   * crdcode is 0x183 (387). The tv_ variants tv_crdCode (0x676) and tv_crdcode (0x680) are
   * separate again.
   */
  public static final int CRDCODE = 0x7f090013;
  
  public static final int CRDLENDCODE = 0x7f090014;
  
  /**
   * CRDNUMBER (0x15), tv_CRDNUMBER (0x5f4), tv_crdNumber (0x678) and tvCrdNumber (0x5eb) are four
   * separate IDs. A view found under one of them is not found under the others.
   */
  public static final int CRDNUMBER = 0x7f090015;
  
  public static final int CREATEDATE = 0x7f090016;
  
  public static final int CREDITOR = 0x7f090017;
  
  public static final int CTRL = 0x7f090018;
  
  public static final int CURRENTMONTHVALUE0 = 0x7f090019;
  
  public static final int CUSTNAME = 0x7f09001a;
  
  /**
   * CUSTNO is entry 0x1b (27), while custno is 0x194 (404). In the tv_ group, tv_custNo and
   * tv_custno are separate as well, so each pair needs its exact spelling.
   */
  public static final int CUSTNO = 0x7f09001b;
  
  public static final int CreditExplain = 0x7f09001c;
  
  public static final int CustFavoriteListView = 0x7f09001d;
  
  /**
   * Each value depends only on the field's place in this list, not on its name. FenvaVoGroupID
   * comes right after CustFavoriteListView and so takes entry 0x1e (30); FenvaVoGroupName takes
   * 0x1f (31), leaving DEBTOR at 0x20. Every field carries its own literal, so adding or moving a
   * line by hand renumbers nothing. Two fields could share a value unless every later literal is
   * changed to match.
   */
  public static final int FenvaVoGroupID = 0x7f09001e;
  
  public static final int FenvaVoGroupName = 0x7f09001f;
  
  /**
   * DEBTOR is entry 0x20, 32, which is 2131296288 in decimal. DEBTORCUSTNAME follows at entry 33.
   */
  public static final int DEBTOR = 0x7f090020;
  
  public static final int DEBTORCUSTNAME = 0x7f090021;
  
  public static final int DownloadPdf = 0x7f090022;
  
  public static final int ENDCRDCODE = 0x7f090023;
  
  public static final int EXPIREDAY = 0x7f090024;
  
  public static final int EXPIRETIME = 0x7f090025;
  
  /**
   * ExpandableListView here is only an int that shares its spelling with the platform widget class
   * android.widget.ExpandableListView. The two are unrelated. Code that imports the widget class
   * can still write R$id.ExpandableListView without a clash, because the field is always reached
   * through its owning class name.
   */
  public static final int ExpandableListView = 0x7f090026;
  
  public static final int FACEVALUE = 0x7f090027;
  
  public static final int FROZENAMOUNT = 0x7f090028;
  
  public static final int FUNCTION = 0x7f090029;
  
  public static final int FixedBehind = 0x7f09002a;
  
  public static final int FixedFront = 0x7f09002b;
  
  public static final int HOLDAMOUNT = 0x7f09002c;
  
  public static final int HOLDERCUSTNAME = 0x7f09002d;
  
  public static final int HOLDERMONEY = 0x7f09002e;
  
  public static final int IMMEDIATETRANSFERBUTTON = 0x7f09002f;
  
  public static final int INMONEY0 = 0x7f090030;
  
  public static final int ISALLDF = 0x7f090031;
  
  public static final int ISDISCOUNT = 0x7f090032;
  
  /**
   * ISSUEDATE is entry 0x33 (51) and issuedate is 0x27f (639). These are two separate IDs. The
   * nearby etIssuedate, tv_etIssuedate and btn_select_issueDate are further separate values.
   */
  public static final int ISSUEDATE = 0x7f090033;
  
  public static final int ITEM_LAYOUT = 0x7f090034;
  
  public static final int LEFTLAYOUT = 0x7f090035;
  
  public static final int LENDAMOUNT = 0x7f090036;
  
  public static final int LENDDATE = 0x7f090037;
  
  public static final int LENDREVIEWTIME = 0x7f090038;
  
  /**
   * Layout_Tips, Layout_pdfView and Layout_progressBar take the consecutive entries 0x39, 0x3a and
   * 0x3b. pdfView (0x44e) and pb_progressBar (0x44d) are different IDs, so a view declared under
   * one spelling is not reached through the other.
   */
  public static final int Layout_Tips = 0x7f090039;
  
  public static final int Layout_pdfView = 0x7f09003a;
  
  public static final int Layout_progressBar = 0x7f09003b;
  
  public static final int MAINPRODUCTS = 0x7f09003c;
  
  public static final int MERCHANTNAME = 0x7f09003d;
  
  public static final int META = 0x7f09003e;
  
  public static final int MOBILE = 0x7f09003f;
  
  public static final int MatchLayout = 0x7f090040;
  
  /**
   * NEW_PASSWORD (0x41), NEW_REPASSWORD (0x42) and OLD_PASSWORD (0x44) hold only view identifiers,
   * not any text. NO_DEBUG sits between them at 0x43 because values follow list position.
   */
  public static final int NEW_PASSWORD = 0x7f090041;
  
  public static final int NEW_REPASSWORD = 0x7f090042;
  
  public static final int NO_DEBUG = 0x7f090043;
  
  public static final int OLD_PASSWORD = 0x7f090044;
  
  public static final int ORDERDATE = 0x7f090045;
  
  public static final int ORDERNO = 0x7f090046;
  
  public static final int ORDERSTATUS = 0x7f090047;
  
  public static final int ORGNAME = 0x7f090048;
  
  public static final int ORGNAMEType = 0x7f090049;
  
  public static final int ORGaddress = 0x7f09004a;
  
  public static final int ORGtel = 0x7f09004b;
  
  public static final int ORIGINALCONTRACT = 0x7f09004c;
  
  public static final int OUTMONEY0 = 0x7f09004d;
  
  public static final int OutCustLogo = 0x7f09004e;
  
  public static final int OutCustName = 0x7f09004f;
  
  public static final int OutCustNo = 0x7f090050;
  
  public static final int PASSMONEY = 0x7f090051;
  
  public static final int PAYDUEDATE = 0x7f090052;
  
  public static final int PLEDGEENAME = 0x7f090053;
  
  public static final int PLEDGORCUSTNAME = 0x7f090054;
  
  public static final int PLEDGORMONEY = 0x7f090055;
  
  /**
   * PRICE is entry 0x56 (86) and price is 0x45a (1114). tv_PRICE (0x5fc), tv_price (0x76b),
   * tvPrice (0x5f1) and et_price (0x209) are four more distinct IDs, so each one matches only the
   * view declared with that exact name.
   */
  public static final int PRICE = 0x7f090056;
  
  public static final int RATE = 0x7f090057;
  
  public static final int REFERCURRENTPRICE = 0x7f090058;
  
  public static final int REFERCURRENTPRICESIGN = 0x7f090059;
  
  public static final int REFERYEARRATE = 0x7f09005a;
  
  public static final int REFERYEARRATESIGN = 0x7f09005b;
  
  public static final int REFUSECONFIRMBUTTON = 0x7f09005c;
  
  public static final int REGDATE = 0x7f09005d;
  
  public static final int RELEASDATE = 0x7f09005e;
  
  public static final int REMARK = 0x7f09005f;
  
  public static final int RIGHTLAYOUT = 0x7f090060;
  
  public static final int SELLCUST = 0x7f090061;
  
  public static final int SELLCUSTMOBILE = 0x7f090062;
  
  public static final int SELLCUSTNAME = 0x7f090063;
  
  /**
   * ALT, CTRL, META, SHIFT, SYM and FUNCTION are ordinary view IDs. They are unrelated to KeyEvent
   * meta-state flags such as KeyEvent.META_SHIFT_ON, which is 1. Passing SHIFT (0x7f090064) where
   * a meta-state mask is expected would set many unrelated bits.
   */
  public static final int SHIFT = 0x7f090064;
  
  public static final int SHOW_ALL = 0x7f090065;
  
  public static final int SHOW_PATH = 0x7f090066;
  
  public static final int SHOW_PROGRESS = 0x7f090067;
  
  public static final int STARTCRDCODE = 0x7f090068;
  
  public static final int SURPLUSDAYS = 0x7f090069;
  
  public static final int SYM = 0x7f09006a;
  
  /**
   * Scale is entry 0x6b (107) and scale is 0x4f9 (1273). scaleView, state_scale and
   * scale_scroll_wheel are further separate names with their own values.
   */
  public static final int Scale = 0x7f09006b;
  
  public static final int ShowHoldList = 0x7f09006c;
  
  public static final int TEL = 0x7f09006d;
  
  public static final int TELICON = 0x7f09006e;
  
  /**
   * TITLE (0x6f), title (0x5ba), tv_title (0x7d3), tvTitle (0x5f2) and txtTitle (0x813) are all
   * separate IDs. So are alertTitle (0xb6) and alert_title (0xba). Each lookup must match the name
   * its view was declared with.
   */
  public static final int TITLE = 0x7f09006f;
  
  public static final int TOP_END = 0x7f090070;
  
  public static final int TOP_START = 0x7f090071;
  
  /**
   * TRANSAMOUNT (0x72, 114) and transAmount (0x5dc, 1500) differ only in case, as do
   * TRANSFERAMOUNT (0x73, 115) and transferAmount (0x5dd, 1501). Each pair is two values, not one.
   */
  public static final int TRANSAMOUNT = 0x7f090072;
  
  public static final int TRANSFERAMOUNT = 0x7f090073;
  
  public static final int Translate = 0x7f090074;
  
  public static final int USECONDITION = 0x7f090075;
  
  public static final int USEDATE = 0x7f090076;
  
  /**
   * VALIDDATE is entry 0x77 (119) and validdate is 0x829 (2089), so the two spellings never match
   * the same view.
   */
  public static final int VALIDDATE = 0x7f090077;
  
  /**
   * WebHtml is entry 0x78, 120, the last of the run of capitalised names at the top of the list.
   * aboutus_menu_btn_01 follows at 121. webView and webview further down are unrelated to it.
   */
  public static final int WebHtml = 0x7f090078;
  
  public static final int aboutus_menu_btn_01 = 0x7f090079;
  
  public static final int aboutus_menu_btn_02 = 0x7f09007a;
  
  public static final int accelerate = 0x7f09007b;
  
  public static final int accessibility_action_clickable_span = 0x7f09007c;
  
  /**
   * The 32 accessibility_custom_action_N fields run in string order, not numeric order. _0 is 0x7d
   * and _1 is 0x7e, then _10 to _19 take 0x7f to 0x88, and _2 only comes at 0x89. Code that
   * reaches the Nth action by adding N to accessibility_custom_action_0 gets the wrong field for
   * every N from 2 up. For N = 2, the sum 0x7f09007f is _10. An explicit array of these names maps
   * an index to a field correctly.
   */
  public static final int accessibility_custom_action_0 = 0x7f09007d;
  
  public static final int accessibility_custom_action_1 = 0x7f09007e;
  
  public static final int accessibility_custom_action_10 = 0x7f09007f;
  
  public static final int accessibility_custom_action_11 = 0x7f090080;
  
  public static final int accessibility_custom_action_12 = 0x7f090081;
  
  public static final int accessibility_custom_action_13 = 0x7f090082;
  
  public static final int accessibility_custom_action_14 = 0x7f090083;
  
  public static final int accessibility_custom_action_15 = 0x7f090084;
  
  public static final int accessibility_custom_action_16 = 0x7f090085;
  
  public static final int accessibility_custom_action_17 = 0x7f090086;
  
  public static final int accessibility_custom_action_18 = 0x7f090087;
  
  public static final int accessibility_custom_action_19 = 0x7f090088;
  
  /**
   * After _2 at 0x89 the same shape repeats for the twenties. _20 to _29 fill 0x8a to 0x93, _3
   * sits at 0x94, _30 and _31 at 0x95 and 0x96, and _4 to _9 at 0x97 to 0x9c.
   */
  public static final int accessibility_custom_action_2 = 0x7f090089;
  
  public static final int accessibility_custom_action_20 = 0x7f09008a;
  
  public static final int accessibility_custom_action_21 = 0x7f09008b;
  
  public static final int accessibility_custom_action_22 = 0x7f09008c;
  
  public static final int accessibility_custom_action_23 = 0x7f09008d;
  
  public static final int accessibility_custom_action_24 = 0x7f09008e;
  
  public static final int accessibility_custom_action_25 = 0x7f09008f;
  
  public static final int accessibility_custom_action_26 = 0x7f090090;
  
  public static final int accessibility_custom_action_27 = 0x7f090091;
  
  public static final int accessibility_custom_action_28 = 0x7f090092;
  
  public static final int accessibility_custom_action_29 = 0x7f090093;
  
  public static final int accessibility_custom_action_3 = 0x7f090094;
  
  public static final int accessibility_custom_action_30 = 0x7f090095;
  
  public static final int accessibility_custom_action_31 = 0x7f090096;
  
  public static final int accessibility_custom_action_4 = 0x7f090097;
  
  public static final int accessibility_custom_action_5 = 0x7f090098;
  
  public static final int accessibility_custom_action_6 = 0x7f090099;
  
  public static final int accessibility_custom_action_7 = 0x7f09009a;
  
  public static final int accessibility_custom_action_8 = 0x7f09009b;
  
  /**
   * The block spans 0x7d to 0x9c, which is exactly 32 entries, so no number above 31 has a field.
   * Any index past 31 has no matching constant here.
   */
  public static final int accessibility_custom_action_9 = 0x7f09009c;
  
  public static final int action0 = 0x7f09009d;
  
  public static final int actionDown = 0x7f09009e;
  
  public static final int actionDownUp = 0x7f09009f;
  
  public static final int actionUp = 0x7f0900a0;
  
  public static final int action_bar = 0x7f0900a1;
  
  public static final int action_bar_activity_content = 0x7f0900a2;
  
  public static final int action_bar_container = 0x7f0900a3;
  
  public static final int action_bar_root = 0x7f0900a4;
  
  public static final int action_bar_spinner = 0x7f0900a5;
  
  public static final int action_bar_subtitle = 0x7f0900a6;
  
  public static final int action_bar_title = 0x7f0900a7;
  
  public static final int action_container = 0x7f0900a8;
  
  public static final int action_context_bar = 0x7f0900a9;
  
  public static final int action_divider = 0x7f0900aa;
  
  public static final int action_image = 0x7f0900ab;
  
  public static final int action_menu_divider = 0x7f0900ac;
  
  public static final int action_menu_presenter = 0x7f0900ad;
  
  public static final int action_mode_bar = 0x7f0900ae;
  
  public static final int action_mode_bar_stub = 0x7f0900af;
  
  public static final int action_mode_close_button = 0x7f0900b0;
  
  public static final int action_text = 0x7f0900b1;
  
  public static final int actions = 0x7f0900b2;
  
  public static final int activity_chooser_view_content = 0x7f0900b3;
  
  public static final int add = 0x7f0900b4;
  
  public static final int agreeProtoBtn = 0x7f0900b5;
  
  public static final int alertTitle = 0x7f0900b6;
  
  public static final int alert_btn_no = 0x7f0900b7;
  
  public static final int alert_btn_yes = 0x7f0900b8;
  
  public static final int alert_content = 0x7f0900b9;
  
  public static final int alert_title = 0x7f0900ba;
  
  public static final int aligned = 0x7f0900bb;
  
  public static final int all = 0x7f0900bc;
  
  public static final int allStates = 0x7f0900bd;
  
  public static final int always = 0x7f0900be;
  
  /**
   * amount (0xbf) is the lower-case member of the AMOUNT and Amount trio. tv_amount (0x609) and
   * ll_amount (0x324) are still more separate IDs that share the word.
   */
  public static final int amount = 0x7f0900bf;
  
  public static final int animateToEnd = 0x7f0900c0;
  
  public static final int animateToStart = 0x7f0900c1;
  
  public static final int antiClockwise = 0x7f0900c2;
  
  public static final int anticipate = 0x7f0900c3;
  
  public static final int apploginctl = 0x7f0900c4;
  
  public static final int apptransferctl = 0x7f0900c5;
  
  public static final int asConfigured = 0x7f0900c6;
  
  public static final int assigneeCustName = 0x7f0900c7;
  
  public static final int assigneeCustNo = 0x7f0900c8;
  
  public static final int async = 0x7f0900c9;
  
  public static final int authed_menu_btn_01 = 0x7f0900ca;
  
  public static final int authed_menu_btn_02 = 0x7f0900cb;
  
  public static final int authed_menu_btn_03 = 0x7f0900cc;
  
  public static final int authed_menu_btn_04 = 0x7f0900cd;
  
  public static final int author = 0x7f0900ce;
  
  public static final int auto = 0x7f0900cf;
  
  public static final int autoComplete = 0x7f0900d0;
  
  public static final int autoCompleteToEnd = 0x7f0900d1;
  
  public static final int autoCompleteToStart = 0x7f0900d2;
  
  /**
   * availableAmount is entry 0xd3, 211, which is 2131296467 in decimal. This is the value a
   * decimal log would show for it, distinct from AVAILABLEAMOUNT's 2131296260.
   */
  public static final int availableAmount = 0x7f0900d3;
  
  public static final int availablenumber = 0x7f0900d4;
  
  /**
   * backbuydate is entry 0xd5, 213, two above availableAmount. This is the lower-case twin of
   * BACKBUYDATE at entry 6.
   */
  public static final int backbuydate = 0x7f0900d5;
  
  public static final int banner = 0x7f0900d6;
  
  /**
   * View.setTag(int, Object) accepts only keys that are application resource IDs. It throws
   * IllegalArgumentException when the key's top byte is below 2. Every value here has top byte
   * 0x7f, so keys such as banner_data_key (0x7f0900d7) and banner_pos_key (0x7f0900d9) pass that
   * check, where a small literal such as 1 would not. No two fields share a value, so two key
   * fields never overwrite each other's tag on one view.
   */
  public static final int banner_data_key = 0x7f0900d7;
  
  public static final int banner_kind = 0x7f0900d8;
  
  public static final int banner_pos_key = 0x7f0900d9;
  
  public static final int bar_bottom = 0x7f0900da;
  
  public static final int barrier = 0x7f0900db;
  
  public static final int base_list_top = 0x7f0900dc;
  
  public static final int base_list_top1 = 0x7f0900dd;
  
  public static final int base_list_top1_text = 0x7f0900de;
  
  public static final int base_list_top1_title = 0x7f0900df;
  
  public static final int base_waitDialog = 0x7f0900e0;
  
  public static final int baseline = 0x7f0900e1;
  
  public static final int beginOnFirstDraw = 0x7f0900e2;
  
  public static final int beginning = 0x7f0900e3;
  
  public static final int bestChoice = 0x7f0900e4;
  
  public static final int bidirectional = 0x7f0900e5;
  
  public static final int big = 0x7f0900e6;
  
  public static final int bizState = 0x7f0900e7;
  
  public static final int blocking = 0x7f0900e8;
  
  public static final int bottom = 0x7f0900e9;
  
  public static final int bottom_delive = 0x7f0900ea;
  
  public static final int bottom_line = 0x7f0900eb;
  
  public static final int bottom_nar_bar = 0x7f0900ec;
  
  public static final int bottom_navigation = 0x7f0900ed;
  
  public static final int bounce = 0x7f0900ee;
  
  public static final int bounceBoth = 0x7f0900ef;
  
  public static final int bounceEnd = 0x7f0900f0;
  
  public static final int bounceStart = 0x7f0900f1;
  
  /**
   * btn, btn1 and btn2 take 0xf2, 0xf3 and 0xf4. btn1 is btn + 1 only because of where these lines
   * sit, not because of any rule tying the suffix to the value.
   */
  public static final int btn = 0x7f0900f2;
  
  public static final int btn1 = 0x7f0900f3;
  
  public static final int btn2 = 0x7f0900f4;
  
  public static final int btnBackMain = 0x7f0900f5;
  
  /**
   * Several cancel spellings coexist as separate IDs: btnCancel (0xf6), btn_Cancel (0x100),
   * btn_cancel (0x107), btncancel (0x13c), cancel_action (0x144) and cancel_button (0x145). A
   * click handler switching on the view ID must list each one its views actually use.
   */
  public static final int btnCancel = 0x7f0900f6;
  
  public static final int btnCheck = 0x7f0900f7;
  
  public static final int btnConfirm = 0x7f0900f8;
  
  public static final int btnGetCode = 0x7f0900f9;
  
  public static final int btnGoto = 0x7f0900fa;
  
  public static final int btnGotoLogin = 0x7f0900fb;
  
  public static final int btnLeft = 0x7f0900fc;
  
  public static final int btnNext = 0x7f0900fd;
  
  /**
   * btnOk is entry 0xfe (254), while btn_ok is 0x117 (279). alert_btn_yes (0xb8), confirm_button
   * (0x172) and positiveButton (0x457) are separate too, so a handler for one does not catch
   * clicks on views declared with the others.
   */
  public static final int btnOk = 0x7f0900fe;
  
  public static final int btnSubmit = 0x7f0900ff;
  
  public static final int btn_Cancel = 0x7f090100;
  
  public static final int btn_add = 0x7f090101;
  
  public static final int btn_addFriend = 0x7f090102;
  
  public static final int btn_add_customer = 0x7f090103;
  
  public static final int btn_apply = 0x7f090104;
  
  public static final int btn_background_update = 0x7f090105;
  
  public static final int btn_business_msg = 0x7f090106;
  
  public static final int btn_cancel = 0x7f090107;
  
  public static final int btn_cancelSell = 0x7f090108;
  
  public static final int btn_cancelTransfer = 0x7f090109;
  
  public static final int btn_cancle = 0x7f09010a;
  
  public static final int btn_commit = 0x7f09010b;
  
  public static final int btn_confirmTransfer = 0x7f09010c;
  
  public static final int btn_download = 0x7f09010d;
  
  public static final int btn_groupMgr = 0x7f09010e;
  
  public static final int btn_group_put_money = 0x7f09010f;
  
  public static final int btn_layout = 0x7f090110;
  
  public static final int btn_merchatapply = 0x7f090111;
  
  public static final int btn_more = 0x7f090112;
  
  public static final int btn_myCode = 0x7f090113;
  
  public static final int btn_myfavorite = 0x7f090114;
  
  public static final int btn_next = 0x7f090115;
  
  public static final int btn_normalrp = 0x7f090116;
  
  /**
   * btn_ok is 2131296535 in decimal, that is 2131296256 plus 279. btnConfirm, at entry 0xf8, is
   * 2131296504.
   */
  public static final int btn_ok = 0x7f090117;
  
  public static final int btn_open_money = 0x7f090118;
  
  public static final int btn_otherApp = 0x7f090119;
  
  public static final int btn_pay = 0x7f09011a;
  
  public static final int btn_payFee = 0x7f09011b;
  
  public static final int btn_pay_deposit = 0x7f09011c;
  
  public static final int btn_pick_photo = 0x7f09011d;
  
  public static final int btn_pop = 0x7f09011e;
  
  public static final int btn_randomrp = 0x7f09011f;
  
  public static final int btn_reg = 0x7f090120;
  
  public static final int btn_release = 0x7f090121;
  
  public static final int btn_request_location_permission = 0x7f090122;
  
  public static final int btn_reset = 0x7f090123;
  
  public static final int btn_save = 0x7f090124;
  
  public static final int btn_scanEWM = 0x7f090125;
  
  public static final int btn_seacherCustName = 0x7f090126;
  
  public static final int btn_seacherFriend = 0x7f090127;
  
  public static final int btn_seacherFriendToAdd = 0x7f090128;
  
  public static final int btn_seacherFriendToAddFromTXL = 0x7f090129;
  
  public static final int btn_seacherScan = 0x7f09012a;
  
  public static final int btn_selectCommonCust = 0x7f09012b;
  
  public static final int btn_selectFriend = 0x7f09012c;
  
  public static final int btn_select_cust = 0x7f09012d;
  
  public static final int btn_select_customer = 0x7f09012e;
  
  public static final int btn_select_duedate = 0x7f09012f;
  
  public static final int btn_select_effectDate = 0x7f090130;
  
  public static final int btn_select_effectDateOther = 0x7f090131;
  
  public static final int btn_select_issueDate = 0x7f090132;
  
  public static final int btn_select_signDate = 0x7f090133;
  
  public static final int btn_send = 0x7f090134;
  
  public static final int btn_take_photo = 0x7f090135;
  
  public static final int btn_toBePay = 0x7f090136;
  
  public static final int btn_trans = 0x7f090137;
  
  public static final int btn_transfer = 0x7f090138;
  
  public static final int btn_update = 0x7f090139;
  
  public static final int btn_voice = 0x7f09013a;
  
  public static final int btn_voice_setting = 0x7f09013b;
  
  public static final int btncancel = 0x7f09013c;
  
  public static final int btnshourang = 0x7f09013d;
  
  public static final int bubble = 0x7f09013e;
  
  public static final int buttonPanel = 0x7f09013f;
  
  public static final int button_clearText = 0x7f090140;
  
  public static final int buyCustName = 0x7f090141;
  
  public static final int cache_measures = 0x7f090142;
  
  public static final int callMeasure = 0x7f090143;
  
  public static final int cancel_action = 0x7f090144;
  
  public static final int cancel_button = 0x7f090145;
  
  public static final int captureCard = 0x7f090146;
  
  public static final int capture_container = 0x7f090147;
  
  public static final int capture_crop_view = 0x7f090148;
  
  public static final int capture_preview = 0x7f090149;
  
  public static final int cardNameTip = 0x7f09014a;
  
  public static final int cardno = 0x7f09014b;
  
  public static final int carryVelocity = 0x7f09014c;
  
  public static final int cb1 = 0x7f09014d;
  
  public static final int cb_login = 0x7f09014e;
  
  public static final int cb_offset = 0x7f09014f;
  
  public static final int cb_openAppTrans = 0x7f090150;
  
  public static final int cb_openWebTrans = 0x7f090151;
  
  public static final int cb_original = 0x7f090152;
  
  public static final int cb_transfer = 0x7f090153;
  
  /**
   * center, center_horizontal and center_vertical are IDs, not Gravity flags. Gravity.CENTER is 17
   * (0x11), CENTER_HORIZONTAL is 1 and CENTER_VERTICAL is 16. Passing center (0x7f090154) to a
   * setGravity call would supply none of those bit patterns.
   */
  public static final int center = 0x7f090154;
  
  public static final int center_horizontal = 0x7f090155;
  
  public static final int center_vertical = 0x7f090156;
  
  public static final int chageViewBar = 0x7f090157;
  
  public static final int chain = 0x7f090158;
  
  public static final int chain2 = 0x7f090159;
  
  public static final int chains = 0x7f09015a;
  
  public static final int checkContractTip = 0x7f09015b;
  
  public static final int checkbox = 0x7f09015c;
  
  public static final int checked = 0x7f09015d;
  
  /**
   * chip is 0x15e and chip1 to chip3 follow at 0x15f to 0x161. chip + n gives chipN for n from 1
   * to 3, but only because these lines sit together; chip_group comes next at 0x162.
   */
  public static final int chip = 0x7f09015e;
  
  public static final int chip1 = 0x7f09015f;
  
  public static final int chip2 = 0x7f090160;
  
  public static final int chip3 = 0x7f090161;
  
  public static final int chip_group = 0x7f090162;
  
  public static final int choose_org = 0x7f090163;
  
  public static final int choosed_orgname = 0x7f090164;
  
  public static final int chronometer = 0x7f090165;
  
  public static final int circle = 0x7f090166;
  
  public static final int circle_center = 0x7f090167;
  
  public static final int circular = 0x7f090168;
  
  public static final int clear_text = 0x7f090169;
  
  public static final int clip_horizontal = 0x7f09016a;
  
  public static final int clip_vertical = 0x7f09016b;
  
  public static final int clockwise = 0x7f09016c;
  
  public static final int closest = 0x7f09016d;
  
  public static final int clusterName = 0x7f09016e;
  
  public static final int clusterNameTip = 0x7f09016f;
  
  public static final int collapseActionView = 0x7f090170;
  
  public static final int company_address = 0x7f090171;
  
  public static final int confirm_button = 0x7f090172;
  
  public static final int constraint = 0x7f090173;
  
  public static final int container = 0x7f090174;
  
  /**
   * content here is the app's own ID and differs from the platform's android.R.id.content, which
   * has package byte 0x01 and marks the root of an Activity's content area. A lookup for the
   * window's content root must use the platform constant, not this one.
   */
  public static final int content = 0x7f090175;
  
  public static final int contentPanel = 0x7f090176;
  
  public static final int continuousVelocity = 0x7f090177;
  
  public static final int contract = 0x7f090178;
  
  public static final int contractName = 0x7f090179;
  
  public static final int contractNo = 0x7f09017a;
  
  public static final int contractText = 0x7f09017b;
  
  public static final int contractstatename = 0x7f09017c;
  
  public static final int controls_shadow = 0x7f09017d;
  
  public static final int controls_wrapper = 0x7f09017e;
  
  public static final int coordinator = 0x7f09017f;
  
  public static final int cos = 0x7f090180;
  
  public static final int crdAmount = 0x7f090181;
  
  /**
   * crdCode and crdcode sit next to each other at 386 and 387. A one-off value in a log therefore
   * does not tell which spelling produced it without checking against these two literals.
   */
  public static final int crdCode = 0x7f090182;
  
  public static final int crdcode = 0x7f090183;
  
  /**
   * createTime (0x184) and createtime (0x185) differ only in case. CREATEDATE (0x16),
   * tv_createTime (0x686), tv_createtime (0x688) and tv_CreateTime (0x5f7) are further distinct
   * IDs.
   */
  public static final int createTime = 0x7f090184;
  
  public static final int createtime = 0x7f090185;
  
  public static final int currentState = 0x7f090186;
  
  public static final int custCommitBook = 0x7f090187;
  
  public static final int cust_cluster_invite = 0x7f090188;
  
  public static final int cust_friend = 0x7f090189;
  
  /**
   * The ten fenvavo_friend fields fill 0x18a to 0x193, between cust_friend (0x189) and custno
   * (0x194). Their values follow only from this placement.
   */
  public static final int fenvavo_friend_addMsg_added = 0x7f09018a;
  
  public static final int fenvavo_friend_addMsg_toAdd = 0x7f09018b;
  
  public static final int fenvavo_friend_listview_child_avatar = 0x7f09018c;
  
  public static final int fenvavo_friend_listview_child_nick = 0x7f09018d;
  
  public static final int fenvavo_friend_listview_child_nick_remark = 0x7f09018e;
  
  public static final int fenvavo_friend_listview_group_name = 0x7f09018f;
  
  public static final int fenvavo_friend_listview_group_num = 0x7f090190;
  
  public static final int fenvavo_friend_listview_image = 0x7f090191;
  
  public static final int fenvavo_friendlist_ListView = 0x7f090192;
  
  public static final int fenvavo_friendlist_expandableListView = 0x7f090193;
  
  /**
   * custno is entry 0x194, 404, which is 2131296660 in decimal. It is separate from CUSTNO at 27.
   */
  public static final int custno = 0x7f090194;
  
  public static final int custom = 0x7f090195;
  
  public static final int customPanel = 0x7f090196;
  
  public static final int cut = 0x7f090197;
  
  public static final int cv_coupon = 0x7f090198;
  
  public static final int date_picker_actions = 0x7f090199;
  
  public static final int dayreceiverstatu = 0x7f09019a;
  
  public static final int daytransferstatu = 0x7f09019b;
  
  public static final int decelerate = 0x7f09019c;
  
  public static final int decelerateAndComplete = 0x7f09019d;
  
  public static final int decode = 0x7f09019e;
  
  public static final int decode_failed = 0x7f09019f;
  
  public static final int decode_succeeded = 0x7f0901a0;
  
  public static final int decor_content_parent = 0x7f0901a1;
  
  public static final int default_activity_button = 0x7f0901a2;
  
  public static final int deltaRelative = 0x7f0901a3;
  
  public static final int dependency_ordering = 0x7f0901a4;
  
  public static final int descripText = 0x7f0901a5;
  
  public static final int design_bottom_sheet = 0x7f0901a6;
  
  public static final int design_menu_item_action_area = 0x7f0901a7;
  
  public static final int design_menu_item_action_area_stub = 0x7f0901a8;
  
  public static final int design_menu_item_text = 0x7f0901a9;
  
  public static final int design_navigation_view = 0x7f0901aa;
  
  public static final int dialog_button = 0x7f0901ab;
  
  public static final int dimensions = 0x7f0901ac;
  
  public static final int direct = 0x7f0901ad;
  
  public static final int disableHome = 0x7f0901ae;
  
  public static final int disableIntraAutoTransition = 0x7f0901af;
  
  public static final int disablePostScroll = 0x7f0901b0;
  
  public static final int disableScroll = 0x7f0901b1;
  
  public static final int divider = 0x7f0901b2;
  
  public static final int dragAnticlockwise = 0x7f0901b3;
  
  public static final int dragClockwise = 0x7f0901b4;
  
  public static final int dragDown = 0x7f0901b5;
  
  public static final int dragEnd = 0x7f0901b6;
  
  public static final int dragLeft = 0x7f0901b7;
  
  public static final int dragRight = 0x7f0901b8;
  
  public static final int dragStart = 0x7f0901b9;
  
  public static final int dragUp = 0x7f0901ba;
  
  public static final int dropdown_menu = 0x7f0901bb;
  
  public static final int easeIn = 0x7f0901bc;
  
  public static final int easeInOut = 0x7f0901bd;
  
  public static final int easeOut = 0x7f0901be;
  
  public static final int east = 0x7f0901bf;
  
  public static final int edit_query = 0x7f0901c0;
  
  public static final int edithandpwd = 0x7f0901c1;
  
  public static final int editloginpw = 0x7f0901c2;
  
  public static final int editmobile = 0x7f0901c3;
  
  public static final int editshourangpwd = 0x7f0901c4;
  
  public static final int edittradepw = 0x7f0901c5;
  
  public static final int end = 0x7f0901c6;
  
  public static final int end_padder = 0x7f0901c7;
  
  public static final int end_viewstub = 0x7f0901c8;
  
  public static final int enterAlways = 0x7f0901c9;
  
  public static final int enterAlwaysCollapsed = 0x7f0901ca;
  
  public static final int errorMsg = 0x7f0901cb;
  
  public static final int etEffectdate = 0x7f0901cc;
  
  public static final int etEffectdateOther = 0x7f0901cd;
  
  public static final int etIssuedate = 0x7f0901ce;
  
  public static final int etSigndate = 0x7f0901cf;
  
  /**
   * et_Duedate (0x1d0), tv_DUEDATE (0x5f8), tv_duedate (0x6b5), tv_dueDay (0x6b4) and
   * btn_select_duedate (0x12f) are five separate IDs. Each reaches only the view declared with
   * that exact name.
   */
  public static final int et_Duedate = 0x7f0901d0;
  
  public static final int et_LinkName = 0x7f0901d1;
  
  /**
   * et_Tel is 0x1d2 and et_tel is 0x215, 67 apart. TEL (0x6d), tv_TEL (0x601) and tv_tel (0x7cd)
   * are three more IDs that differ only by prefix or case.
   */
  public static final int et_Tel = 0x7f0901d2;
  
  /**
   * The et_ names run from et_Duedate at 0x1d0 to et_value at 0x21e, which is 0x4e + 1 = 79
   * fields. The four names just before them, etEffectdate to etSigndate at 0x1cc to 0x1cf, have no
   * underscore and are separate from any et_ spelling.
   */
  public static final int et_addInfo = 0x7f0901d3;
  
  public static final int et_address = 0x7f0901d4;
  
  public static final int et_assetdescription = 0x7f0901d5;
  
  public static final int et_assetname = 0x7f0901d6;
  
  public static final int et_bankNo = 0x7f0901d7;
  
  public static final int et_branchBankName = 0x7f0901d8;
  
  public static final int et_canCashPromiseAmount_max = 0x7f0901d9;
  
  public static final int et_canCashPromiseAmount_min = 0x7f0901da;
  
  public static final int et_canNonCashPromiseAmount_max = 0x7f0901db;
  
  public static final int et_canNonCashPromiseAmount_min = 0x7f0901dc;
  
  public static final int et_cardName = 0x7f0901dd;
  
  public static final int et_cashpromiseamount = 0x7f0901de;
  
  public static final int et_code = 0x7f0901df;
  
  public static final int et_confirmRemark = 0x7f0901e0;
  
  public static final int et_contactperson = 0x7f0901e1;
  
  public static final int et_crd2CashYearRate = 0x7f0901e2;
  
  public static final int et_custName = 0x7f0901e3;
  
  public static final int et_custNo = 0x7f0901e4;
  
  public static final int et_degreedesc = 0x7f0901e5;
  
  public static final int et_description = 0x7f0901e6;
  
  public static final int et_detailAddr = 0x7f0901e7;
  
  public static final int et_endcrdcode = 0x7f0901e8;
  
  public static final int et_estatecompany = 0x7f0901e9;
  
  public static final int et_floor = 0x7f0901ea;
  
  public static final int et_floorspace = 0x7f0901eb;
  
  public static final int et_friendMobile = 0x7f0901ec;
  
  public static final int et_friendName = 0x7f0901ed;
  
  public static final int et_friendRemark = 0x7f0901ee;
  
  public static final int et_greeningrate = 0x7f0901ef;
  
  public static final int et_greeningspace = 0x7f0901f0;
  
  public static final int et_greetings = 0x7f0901f1;
  
  public static final int et_housename = 0x7f0901f2;
  
  public static final int et_hpshowdesc = 0x7f0901f3;
  
  public static final int et_idNo = 0x7f0901f4;
  
  public static final int et_input = 0x7f0901f5;
  
  public static final int et_internalspace = 0x7f0901f6;
  
  public static final int et_invertMsg = 0x7f0901f7;
  
  public static final int et_linkman = 0x7f0901f8;
  
  public static final int et_mainproducts = 0x7f0901f9;
  
  public static final int et_managementcompany = 0x7f0901fa;
  
  public static final int et_managementfee = 0x7f0901fb;
  
  public static final int et_merchantshowname = 0x7f0901fc;
  
  public static final int et_mobile = 0x7f0901fd;
  
  public static final int et_money_amount = 0x7f0901fe;
  
  public static final int et_money_count = 0x7f0901ff;
  
  public static final int et_moneyrang = 0x7f090200;
  
  public static final int et_moneyrang_tip = 0x7f090201;
  
  public static final int et_neighborhoodname = 0x7f090202;
  
  public static final int et_nocashpromiseamount = 0x7f090203;
  
  public static final int et_offsetRemark = 0x7f090204;
  
  public static final int et_parkingfee = 0x7f090205;
  
  public static final int et_parkingratio = 0x7f090206;
  
  public static final int et_pay_pwd = 0x7f090207;
  
  public static final int et_plotratio = 0x7f090208;
  
  public static final int et_price = 0x7f090209;
  
  /**
   * et_price_max (0x20a) and et_price_min (0x20b) are separate from ev_price_max (0x21f) and
   * ev_price_min (0x220). The two pairs differ by one letter of prefix but are four distinct
   * values.
   */
  public static final int et_price_max = 0x7f09020a;
  
  public static final int et_price_min = 0x7f09020b;
  
  public static final int et_pricedesc = 0x7f09020c;
  
  public static final int et_prod_name = 0x7f09020d;
  
  public static final int et_proddesc = 0x7f09020e;
  
  public static final int et_realizeamount = 0x7f09020f;
  
  public static final int et_reqinfo = 0x7f090210;
  
  public static final int et_seacher = 0x7f090211;
  
  public static final int et_send = 0x7f090212;
  
  public static final int et_sendmessage = 0x7f090213;
  
  public static final int et_startcrdcode = 0x7f090214;
  
  public static final int et_tel = 0x7f090215;
  
  public static final int et_totalbuildings = 0x7f090216;
  
  public static final int et_totalfloor = 0x7f090217;
  
  public static final int et_totalhouseholds = 0x7f090218;
  
  public static final int et_totalparking = 0x7f090219;
  
  public static final int et_transAmount = 0x7f09021a;
  
  public static final int et_transferAmount = 0x7f09021b;
  
  public static final int et_transferRemark = 0x7f09021c;
  
  public static final int et_unitprice = 0x7f09021d;
  
  public static final int et_value = 0x7f09021e;
  
  public static final int ev_price_max = 0x7f09021f;
  
  public static final int ev_price_min = 0x7f090220;
  
  public static final int executeOrg = 0x7f090221;
  
  public static final int exitUntilCollapsed = 0x7f090222;
  
  public static final int expand_activities_button = 0x7f090223;
  
  public static final int expanded_menu = 0x7f090224;
  
  public static final int fade = 0x7f090225;
  
  public static final int fee = 0x7f090226;
  
  public static final int fileName = 0x7f090227;
  
  public static final int fill = 0x7f090228;
  
  public static final int fill_horizontal = 0x7f090229;
  
  public static final int fill_vertical = 0x7f09022a;
  
  public static final int filled = 0x7f09022b;
  
  public static final int fingerprint_description = 0x7f09022c;
  
  public static final int fingerprint_error = 0x7f09022d;
  
  public static final int fingerprint_icon = 0x7f09022e;
  
  public static final int fingerprint_subtitle = 0x7f09022f;
  
  public static final int finishtime = 0x7f090230;
  
  public static final int first_image = 0x7f090231;
  
  public static final int fitToContents = 0x7f090232;
  
  public static final int fixed = 0x7f090233;
  
  public static final int flip = 0x7f090234;
  
  public static final int floating = 0x7f090235;
  
  public static final int flowlayout = 0x7f090236;
  
  public static final int folder_list = 0x7f090237;
  
  public static final int forever = 0x7f090238;
  
  public static final int forgetPasswordTextLink = 0x7f090239;
  
  public static final int fragment_container = 0x7f09023a;
  
  public static final int fragment_container_view_tag = 0x7f09023b;
  
  public static final int frame = 0x7f09023c;
  
  public static final int framelayout = 0x7f09023d;
  
  public static final int friendAdd = 0x7f09023e;
  
  public static final int frost = 0x7f09023f;
  
  public static final int gesturepwdctl = 0x7f090240;
  
  public static final int ghost_view = 0x7f090241;
  
  public static final int ghost_view_holder = 0x7f090242;
  
  public static final int glide_custom_view_target_tag = 0x7f090243;
  
  /**
   * gone, invisible and visible are IDs, not visibility values. View.VISIBLE is 0, View.INVISIBLE
   * is 4 and View.GONE is 8. gone (0x7f090244) is none of those, so it cannot stand in for
   * View.GONE in a setVisibility call.
   */
  public static final int gone = 0x7f090244;
  
  public static final int goupContetNum = 0x7f090245;
  
  public static final int graph = 0x7f090246;
  
  public static final int graph_wrap = 0x7f090247;
  
  public static final int greeting_layout = 0x7f090248;
  
  public static final int gridview_coupon = 0x7f090249;
  
  public static final int gridview_pro = 0x7f09024a;
  
  public static final int group_divider = 0x7f09024b;
  
  public static final int group_name = 0x7f09024c;
  
  public static final int grouping = 0x7f09024d;
  
  public static final int groups = 0x7f09024e;
  
  public static final int guideline = 0x7f09024f;
  
  public static final int header = 0x7f090250;
  
  public static final int header_title = 0x7f090251;
  
  public static final int hideable = 0x7f090252;
  
  public static final int higher = 0x7f090253;
  
  public static final int hodleritem = 0x7f090254;
  
  /**
   * home here is the app's own ID. The action bar's Home or Up item arrives in
   * onOptionsItemSelected with the platform value android.R.id.home, whose package byte is 0x01.
   * Comparing that item against this field never matches.
   */
  public static final int home = 0x7f090255;
  
  public static final int homeAsUp = 0x7f090256;
  
  public static final int honorRequest = 0x7f090257;
  
  /**
   * horizontal (0x258) and vertical (0x832) are IDs, not orientations. LinearLayout.HORIZONTAL is
   * 0 and LinearLayout.VERTICAL is 1. horizontal_only (0x259) and vertical_only (0x833) are
   * separate values as well.
   */
  public static final int horizontal = 0x7f090258;
  
  public static final int horizontal_only = 0x7f090259;
  
  public static final int ib_pay_closed = 0x7f09025a;
  
  public static final int ibtn_tel = 0x7f09025b;
  
  public static final int icon = 0x7f09025c;
  
  public static final int icon_group = 0x7f09025d;
  
  /**
   * A field named id inside R$id is legal Java and is read as R$id.id. It is entry 0x25e, 606,
   * which is 2131296862 in decimal.
   */
  public static final int id = 0x7f09025e;
  
  public static final int idcard_back = 0x7f09025f;
  
  public static final int idcard_back_note = 0x7f090260;
  
  public static final int idcard_front = 0x7f090261;
  
  public static final int idcard_front_note = 0x7f090262;
  
  public static final int ifRoom = 0x7f090263;
  
  public static final int ignore = 0x7f090264;
  
  public static final int ignoreRequest = 0x7f090265;
  
  public static final int image = 0x7f090266;
  
  public static final int imageBtn = 0x7f090267;
  
  public static final int image_view_crop = 0x7f090268;
  
  public static final int image_view_logo = 0x7f090269;
  
  public static final int image_view_state_aspect_ratio = 0x7f09026a;
  
  public static final int image_view_state_rotate = 0x7f09026b;
  
  public static final int image_view_state_scale = 0x7f09026c;
  
  public static final int imgGotoCertificate = 0x7f09026d;
  
  public static final int img_friend_avatar = 0x7f09026e;
  
  public static final int img_friend_avatar_info = 0x7f09026f;
  
  public static final int immediateStop = 0x7f090270;
  
  public static final int included = 0x7f090271;
  
  public static final int incoming = 0x7f090272;
  
  public static final int incustName = 0x7f090273;
  
  public static final int incustNo = 0x7f090274;
  
  public static final int indicator_view = 0x7f090275;
  
  public static final int info = 0x7f090276;
  
  public static final int inputContent = 0x7f090277;
  
  public static final int inputId = 0x7f090278;
  
  public static final int inputpwd = 0x7f090279;
  
  public static final int interest = 0x7f09027a;
  
  public static final int invis = 0x7f09027b;
  
  public static final int invis_fixed = 0x7f09027c;
  
  public static final int invisible = 0x7f09027d;
  
  public static final int issue = 0x7f09027e;
  
  public static final int issuedate = 0x7f09027f;
  
  public static final int italic = 0x7f090280;
  
  /**
   * item_01 to item_05 are consecutive, 0x281 to 0x285, so item_01 + (n - 1) gives item_0n for n
   * from 1 to 5. Unlike the accessibility block, string order and numeric order agree here because
   * of the zero padding.
   */
  public static final int item_01 = 0x7f090281;
  
  public static final int item_02 = 0x7f090282;
  
  public static final int item_03 = 0x7f090283;
  
  public static final int item_04 = 0x7f090284;
  
  public static final int item_05 = 0x7f090285;
  
  /**
   * item_right, item_right2 and item_right3 take 0x286, 0x287 and 0x288. item_right + 1 is
   * item_right2 even though item_right has no digit of its own.
   */
  public static final int item_right = 0x7f090286;
  
  public static final int item_right2 = 0x7f090287;
  
  public static final int item_right3 = 0x7f090288;
  
  public static final int item_select = 0x7f090289;
  
  public static final int item_touch_helper_previous_elevation = 0x7f09028a;
  
  public static final int ivEditor = 0x7f09028b;
  
  public static final int ivIcon = 0x7f09028c;
  
  public static final int ivImage = 0x7f09028d;
  
  public static final int ivLeft = 0x7f09028e;
  
  public static final int ivPicture = 0x7f09028f;
  
  public static final int ivPlay = 0x7f090290;
  
  /**
   * The iv_ names run from iv_add (0x291) to iv_wxfriend (0x2df), which is 0x4e + 1 = 79 fields.
   * ivEditor to ivPlay, just before them at 0x28b to 0x290, lack the underscore and are separate
   * names.
   */
  public static final int iv_add = 0x7f090291;
  
  public static final int iv_ai = 0x7f090292;
  
  public static final int iv_album = 0x7f090293;
  
  public static final int iv_asset_delete = 0x7f090294;
  
  public static final int iv_attachFile = 0x7f090295;
  
  public static final int iv_attachFileEnlarge = 0x7f090296;
  
  public static final int iv_attachment = 0x7f090297;
  
  public static final int iv_back = 0x7f090298;
  
  public static final int iv_check = 0x7f090299;
  
  public static final int iv_checkoffsetfalse = 0x7f09029a;
  
  public static final int iv_checkoffsettrue = 0x7f09029b;
  
  public static final int iv_checktransferfalse = 0x7f09029c;
  
  public static final int iv_checktransfertrue = 0x7f09029d;
  
  public static final int iv_circulationstatic = 0x7f09029e;
  
  public static final int iv_close = 0x7f09029f;
  
  public static final int iv_cluster_logo = 0x7f0902a0;
  
  public static final int iv_coupon_state = 0x7f0902a1;
  
  public static final int iv_creditType = 0x7f0902a2;
  
  public static final int iv_creditTypeBg = 0x7f0902a3;
  
  public static final int iv_creditTypeName = 0x7f0902a4;
  
  public static final int iv_custlogo = 0x7f0902a5;
  
  public static final int iv_delete = 0x7f0902a6;
  
  public static final int iv_edit = 0x7f0902a7;
  
  public static final int iv_ewm = 0x7f0902a8;
  
  public static final int iv_filter = 0x7f0902a9;
  
  public static final int iv_goback = 0x7f0902aa;
  
  public static final int iv_graph = 0x7f0902ab;
  
  public static final int iv_group_random = 0x7f0902ac;
  
  public static final int iv_hpimg = 0x7f0902ad;
  
  public static final int iv_img = 0x7f0902ae;
  
  public static final int iv_img_danger = 0x7f0902af;
  
  public static final int iv_item_select01 = 0x7f0902b0;
  
  public static final int iv_item_select02 = 0x7f0902b1;
  
  public static final int iv_jiahao = 0x7f0902b2;
  
  public static final int iv_kindImg = 0x7f0902b3;
  
  public static final int iv_list_item_del = 0x7f0902b4;
  
  public static final int iv_list_item_edit = 0x7f0902b5;
  
  public static final int iv_list_item_logo = 0x7f0902b6;
  
  public static final int iv_list_item_right = 0x7f0902b7;
  
  public static final int iv_list_item_select = 0x7f0902b8;
  
  public static final int iv_ll_01 = 0x7f0902b9;
  
  public static final int iv_ll_02 = 0x7f0902ba;
  
  public static final int iv_logo = 0x7f0902bb;
  
  public static final int iv_manualService = 0x7f0902bc;
  
  public static final int iv_merchant_assistant = 0x7f0902bd;
  
  public static final int iv_merchantimg = 0x7f0902be;
  
  public static final int iv_message = 0x7f0902bf;
  
  public static final int iv_money_icon = 0x7f0902c0;
  
  public static final int iv_msg_pic = 0x7f0902c1;
  
  public static final int iv_nodata = 0x7f0902c2;
  
  public static final int iv_order_comprehensive = 0x7f0902c3;
  
  public static final int iv_order_comprehensive2 = 0x7f0902c4;
  
  public static final int iv_phoneService = 0x7f0902c5;
  
  public static final int iv_photo = 0x7f0902c6;
  
  public static final int iv_pic = 0x7f0902c7;
  
  public static final int iv_pic_path = 0x7f0902c8;
  
  public static final int iv_play_back = 0x7f0902c9;
  
  public static final int iv_play_fast = 0x7f0902ca;
  
  public static final int iv_play_video = 0x7f0902cb;
  
  public static final int iv_prodImg = 0x7f0902cc;
  
  public static final int iv_qq = 0x7f0902cd;
  
  public static final int iv_question = 0x7f0902ce;
  
  public static final int iv_random_icon = 0x7f0902cf;
  
  public static final int iv_redtype = 0x7f0902d0;
  
  public static final int iv_right = 0x7f0902d1;
  
  public static final int iv_search_icon = 0x7f0902d2;
  
  public static final int iv_select = 0x7f0902d3;
  
  public static final int iv_selected = 0x7f0902d4;
  
  public static final int iv_send = 0x7f0902d5;
  
  public static final int iv_sendmoney = 0x7f0902d6;
  
  public static final int iv_sendrp = 0x7f0902d7;
  
  public static final int iv_sendtrans = 0x7f0902d8;
  
  public static final int iv_shadow_top = 0x7f0902d9;
  
  public static final int iv_table = 0x7f0902da;
  
  public static final int iv_telIcon = 0x7f0902db;
  
  public static final int iv_top = 0x7f0902dc;
  
  public static final int iv_type = 0x7f0902dd;
  
  public static final int iv_wx = 0x7f0902de;
  
  public static final int iv_wxfriend = 0x7f0902df;
  
  public static final int jumpToEnd = 0x7f0902e0;
  
  public static final int jumpToStart = 0x7f0902e1;
  
  public static final int labelGroup = 0x7f0902e2;
  
  public static final int labeled = 0x7f0902e3;
  
  public static final int largeLabel = 0x7f0902e4;
  
  public static final int last_refresh_time = 0x7f0902e5;
  
  public static final int layout = 0x7f0902e6;
  
  public static final int layoutChild = 0x7f0902e7;
  
  public static final int layoutPwd = 0x7f0902e8;
  
  public static final int layout_Fee = 0x7f0902e9;
  
  public static final int layout_HPSHOWDESC = 0x7f0902ea;
  
  public static final int layout_NonConfirm = 0x7f0902eb;
  
  public static final int layout_NonConfirmLevel2_hided = 0x7f0902ec;
  
  public static final int layout_NonConfirm_CrdCodeRang = 0x7f0902ed;
  
  public static final int layout_NonConfirm_SelectMoney = 0x7f0902ee;
  
  public static final int layout_RATE = 0x7f0902ef;
  
  public static final int layout_RateInterest = 0x7f0902f0;
  
  public static final int layout_aspect_ratio = 0x7f0902f1;
  
  public static final int layout_city = 0x7f0902f2;
  
  public static final int layout_closed = 0x7f0902f3;
  
  public static final int layout_custlogo = 0x7f0902f4;
  
  public static final int layout_delete = 0x7f0902f5;
  
  public static final int layout_edit = 0x7f0902f6;
  
  public static final int layout_filt = 0x7f0902f7;
  
  public static final int layout_industry = 0x7f0902f8;
  
  public static final int layout_interest = 0x7f0902f9;
  
  public static final int layout_members = 0x7f0902fa;
  
  public static final int layout_province = 0x7f0902fb;
  
  public static final int layout_rotate_wheel = 0x7f0902fc;
  
  public static final int layout_scale_wheel = 0x7f0902fd;
  
  public static final int layout_title = 0x7f0902fe;
  
  public static final int layout_todayInterest = 0x7f0902ff;
  
  public static final int layout_top = 0x7f090300;
  
  public static final int layout_white = 0x7f090301;
  
  public static final int leaveMessage = 0x7f090302;
  
  /**
   * left (0x303), right (0x498), top (0x5cf) and bottom (0xe9) are IDs, not Gravity values.
   * Gravity.LEFT is 3, RIGHT is 5, TOP is 48 and BOTTOM is 80. start (0x54c) and end (0x1c6)
   * likewise are not Gravity.START or Gravity.END.
   */
  public static final int left = 0x7f090303;
  
  public static final int left_layout = 0x7f090304;
  
  public static final int legacy = 0x7f090305;
  
  public static final int legalText = 0x7f090306;
  
  public static final int legalTextName = 0x7f090307;
  
  public static final int line = 0x7f090308;
  
  public static final int line1 = 0x7f090309;
  
  public static final int line3 = 0x7f09030a;
  
  public static final int linear = 0x7f09030b;
  
  /**
   * list (0x30c), listView (0x30e) and listview (0x312) are three separate IDs. None of them is
   * the platform's android.R.id.list, which carries package byte 0x01 and is the ID the platform's
   * list screens look for.
   */
  public static final int list = 0x7f09030c;
  
  public static final int listMode = 0x7f09030d;
  
  public static final int listView = 0x7f09030e;
  
  public static final int list_item = 0x7f09030f;
  
  public static final int list_item_right = 0x7f090310;
  
  public static final int listitem_text = 0x7f090311;
  
  public static final int listview = 0x7f090312;
  
  public static final int listview_header_arrow = 0x7f090313;
  
  public static final int listview_header_content = 0x7f090314;
  
  public static final int listview_header_progressbar = 0x7f090315;
  
  public static final int listview_header_text = 0x7f090316;
  
  public static final int listview_image = 0x7f090317;
  
  public static final int llContet = 0x7f090318;
  
  public static final int llLabel = 0x7f090319;
  
  public static final int llMessage = 0x7f09031a;
  
  /**
   * The ll_ names run from ll_103 (0x31b) to ll_white_list_rule (0x3c0), which is 0xa5 + 1 = 166
   * fields. llinname to lloutno follow at 0x3c1 to 0x3c4 without the underscore.
   */
  public static final int ll_103 = 0x7f09031b;
  
  public static final int ll_105 = 0x7f09031c;
  
  public static final int ll_CrdPeriod = 0x7f09031d;
  
  public static final int ll_CrdType = 0x7f09031e;
  
  public static final int ll_CreateTime = 0x7f09031f;
  
  public static final int ll_addInfo = 0x7f090320;
  
  public static final int ll_add_cluster = 0x7f090321;
  
  public static final int ll_addr = 0x7f090322;
  
  public static final int ll_album = 0x7f090323;
  
  public static final int ll_amount = 0x7f090324;
  
  public static final int ll_attach = 0x7f090325;
  
  public static final int ll_attachSize = 0x7f090326;
  
  public static final int ll_attach_btn = 0x7f090327;
  
  public static final int ll_bank = 0x7f090328;
  
  public static final int ll_bankAccount = 0x7f090329;
  
  public static final int ll_bizstate = 0x7f09032a;
  
  public static final int ll_bottom = 0x7f09032b;
  
  public static final int ll_btn = 0x7f09032c;
  
  public static final int ll_btnCancel = 0x7f09032d;
  
  public static final int ll_btnLeft = 0x7f09032e;
  
  public static final int ll_btnOk = 0x7f09032f;
  
  public static final int ll_btn_add = 0x7f090330;
  
  public static final int ll_builtyear = 0x7f090331;
  
  public static final int ll_buy = 0x7f090332;
  
  public static final int ll_canNonCashPromiseAmount = 0x7f090333;
  
  public static final int ll_canRealizePromiseAmount = 0x7f090334;
  
  public static final int ll_capitalBalance = 0x7f090335;
  
  public static final int ll_cash_crd_in_max_amount = 0x7f090336;
  
  public static final int ll_certificate = 0x7f090337;
  
  public static final int ll_chain = 0x7f090338;
  
  public static final int ll_city = 0x7f090339;
  
  public static final int ll_class = 0x7f09033a;
  
  public static final int ll_close = 0x7f09033b;
  
  public static final int ll_clusterMembers = 0x7f09033c;
  
  public static final int ll_clusterName = 0x7f09033d;
  
  public static final int ll_clusterUsers = 0x7f09033e;
  
  public static final int ll_contract = 0x7f09033f;
  
  public static final int ll_coopinfo = 0x7f090340;
  
  public static final int ll_county = 0x7f090341;
  
  public static final int ll_coupon_common = 0x7f090342;
  
  public static final int ll_crd = 0x7f090343;
  
  public static final int ll_crdAmount_interest = 0x7f090344;
  
  public static final int ll_crdPayType = 0x7f090345;
  
  /**
   * ll_crdPayType (0x345) and ll_crd_pay_type (0x346) differ only by underscores and case, yet
   * they are distinct. ll_crd_pay_type_1 to _3 then fill 0x347 to 0x349, so ll_crd_pay_type + n
   * gives _n for n from 1 to 3.
   */
  public static final int ll_crd_pay_type = 0x7f090346;
  
  public static final int ll_crd_pay_type_1 = 0x7f090347;
  
  public static final int ll_crd_pay_type_2 = 0x7f090348;
  
  public static final int ll_crd_pay_type_3 = 0x7f090349;
  
  public static final int ll_creditTypeBank = 0x7f09034a;
  
  public static final int ll_current_city = 0x7f09034b;
  
  public static final int ll_current_orgName = 0x7f09034c;
  
  public static final int ll_current_pwd = 0x7f09034d;
  
  public static final int ll_custName = 0x7f09034e;
  
  public static final int ll_custNo = 0x7f09034f;
  
  public static final int ll_custacceptspecialcrdsign = 0x7f090350;
  
  public static final int ll_custbigtype = 0x7f090351;
  
  public static final int ll_dorsatix = 0x7f090352;
  
  public static final int ll_dailyinmax = 0x7f090353;
  
  /**
   * ll_debtAssetsInfo (0x354) and ll_debtassetsinfo (0x355) are adjacent values differing only in
   * case. Lookups must match the exact spelling the view was declared with.
   */
  public static final int ll_debtAssetsInfo = 0x7f090354;
  
  public static final int ll_debtassetsinfo = 0x7f090355;
  
  public static final int ll_declare = 0x7f090356;
  
  public static final int ll_defaultDiscount = 0x7f090357;
  
  public static final int ll_degreedesc = 0x7f090358;
  
  public static final int ll_disCount = 0x7f090359;
  
  public static final int ll_download = 0x7f09035a;
  
  public static final int ll_erweima = 0x7f09035b;
  
  public static final int ll_ewm = 0x7f09035c;
  
  public static final int ll_fee = 0x7f09035d;
  
  public static final int ll_finance_promise = 0x7f09035e;
  
  public static final int ll_finger_print = 0x7f09035f;
  
  public static final int ll_friend = 0x7f090360;
  
  public static final int ll_friend_avatar_info = 0x7f090361;
  
  public static final int ll_group = 0x7f090362;
  
  public static final int ll_gua_day = 0x7f090363;
  
  public static final int ll_havepurchasediscount = 0x7f090364;
  
  public static final int ll_header = 0x7f090365;
  
  public static final int ll_help = 0x7f090366;
  
  public static final int ll_home_tool_amount = 0x7f090367;
  
  public static final int ll_home_tool_house = 0x7f090368;
  
  public static final int ll_home_tool_income = 0x7f090369;
  
  public static final int ll_home_tool_scan = 0x7f09036a;
  
  public static final int ll_home_tool_trans = 0x7f09036b;
  
  public static final int ll_idType = 0x7f09036c;
  
  public static final int ll_interest = 0x7f09036d;
  
  public static final int ll_interestSettleDate = 0x7f09036e;
  
  public static final int ll_interestSettleMode = 0x7f09036f;
  
  public static final int ll_interestStartDay = 0x7f090370;
  
  public static final int ll_item = 0x7f090371;
  
  public static final int ll_item1 = 0x7f090372;
  
  public static final int ll_item2 = 0x7f090373;
  
  public static final int ll_l_result = 0x7f090374;
  
  public static final int ll_leftBar = 0x7f090375;
  
  public static final int ll_line_01 = 0x7f090376;
  
  public static final int ll_line_02 = 0x7f090377;
  
  public static final int ll_list_item = 0x7f090378;
  
  public static final int ll_list_item_line_bottom = 0x7f090379;
  
  public static final int ll_list_item_line_top = 0x7f09037a;
  
  public static final int ll_listview_foot = 0x7f09037b;
  
  public static final int ll_listview_header = 0x7f09037c;
  
  public static final int ll_listview_merchant_default = 0x7f09037d;
  
  public static final int ll_listview_prod_default = 0x7f09037e;
  
  public static final int ll_maintext = 0x7f09037f;
  
  public static final int ll_maxamount = 0x7f090380;
  
  public static final int ll_merchantkind = 0x7f090381;
  
  public static final int ll_message_num = 0x7f090382;
  
  public static final int ll_message_num2 = 0x7f090383;
  
  public static final int ll_middle_interest = 0x7f090384;
  
  public static final int ll_mobile = 0x7f090385;
  
  public static final int ll_more = 0x7f090386;
  
  public static final int ll_moreMembers = 0x7f090387;
  
  public static final int ll_myClusterName = 0x7f090388;
  
  public static final int ll_myEWM = 0x7f090389;
  
  public static final int ll_neighborhoodname = 0x7f09038a;
  
  public static final int ll_newdegree = 0x7f09038b;
  
  public static final int ll_newdegree_select = 0x7f09038c;
  
  public static final int ll_noConfirmAmount = 0x7f09038d;
  
  public static final int ll_no_cash_promise_amount = 0x7f09038e;
  
  public static final int ll_nonpurchasediscount = 0x7f09038f;
  
  public static final int ll_offsetConfirmInfo = 0x7f090390;
  
  public static final int ll_offsetContractInfo = 0x7f090391;
  
  public static final int ll_offsetInfo = 0x7f090392;
  
  public static final int ll_offsetlistinfo = 0x7f090393;
  
  public static final int ll_operation = 0x7f090394;
  
  public static final int ll_order_comprehensive = 0x7f090395;
  
  public static final int ll_order_comprehensive2 = 0x7f090396;
  
  public static final int ll_order_filter = 0x7f090397;
  
  public static final int ll_order_filter2 = 0x7f090398;
  
  public static final int ll_pay_scene = 0x7f090399;
  
  public static final int ll_play_menu = 0x7f09039a;
  
  public static final int ll_pointScore = 0x7f09039b;
  
  public static final int ll_price = 0x7f09039c;
  
  public static final int ll_price_step = 0x7f09039d;
  
  public static final int ll_prod = 0x7f09039e;
  
  public static final int ll_promiseAmount = 0x7f09039f;
  
  public static final int ll_promiseAmount_tip = 0x7f0903a0;
  
  public static final int ll_province = 0x7f0903a1;
  
  public static final int ll_pwd_manage = 0x7f0903a2;
  
  public static final int ll_r_result = 0x7f0903a3;
  
  public static final int ll_r_result_crdAmount_interest = 0x7f0903a4;
  
  public static final int ll_r_result_interest = 0x7f0903a5;
  
  public static final int ll_rate = 0x7f0903a6;
  
  public static final int ll_realize_promise_amount = 0x7f0903a7;
  
  public static final int ll_redtype_info = 0x7f0903a8;
  
  public static final int ll_refuse = 0x7f0903a9;
  
  public static final int ll_regsuccess = 0x7f0903aa;
  
  public static final int ll_review = 0x7f0903ab;
  
  public static final int ll_rightbtn = 0x7f0903ac;
  
  public static final int ll_scaleView = 0x7f0903ad;
  
  public static final int ll_seacher = 0x7f0903ae;
  
  public static final int ll_seacherBar_content = 0x7f0903af;
  
  public static final int ll_seacherBar_data = 0x7f0903b0;
  
  public static final int ll_seacherBar_nodata = 0x7f0903b1;
  
  public static final int ll_seacherbar = 0x7f0903b2;
  
  public static final int ll_selectGroup = 0x7f0903b3;
  
  public static final int ll_service = 0x7f0903b4;
  
  public static final int ll_shadow_bottom = 0x7f0903b5;
  
  public static final int ll_state = 0x7f0903b6;
  
  public static final int ll_tipinfo = 0x7f0903b7;
  
  public static final int ll_top = 0x7f0903b8;
  
  public static final int ll_trans = 0x7f0903b9;
  
  public static final int ll_trans_limit = 0x7f0903ba;
  
  public static final int ll_type = 0x7f0903bb;
  
  public static final int ll_unifyFee = 0x7f0903bc;
  
  public static final int ll_useDate = 0x7f0903bd;
  
  public static final int ll_valideCodeMobile = 0x7f0903be;
  
  public static final int ll_voucher = 0x7f0903bf;
  
  public static final int ll_white_list_rule = 0x7f0903c0;
  
  public static final int llinname = 0x7f0903c1;
  
  public static final int llinno = 0x7f0903c2;
  
  public static final int lloutname = 0x7f0903c3;
  
  public static final int lloutno = 0x7f0903c4;
  
  public static final int loading = 0x7f0903c5;
  
  public static final int loading_end_text = 0x7f0903c6;
  
  public static final int loading_progressbar = 0x7f0903c7;
  
  public static final int loading_text = 0x7f0903c8;
  
  public static final int loading_view = 0x7f0903c9;
  
  public static final int loading_viewstub = 0x7f0903ca;
  
  public static final int loan = 0x7f0903cb;
  
  public static final int loginIconCustNo = 0x7f0903cc;
  
  public static final int loginIconPwd = 0x7f0903cd;
  
  public static final int logoinfo = 0x7f0903ce;
  
  public static final int lrv_list = 0x7f0903cf;
  
  public static final int ls_moneyrang = 0x7f0903d0;
  
  public static final int lv_offsetInfoList = 0x7f0903d1;
  
  public static final int magical = 0x7f0903d2;
  
  public static final int main_pull_refresh_view = 0x7f0903d3;
  
  public static final int masked = 0x7f0903d4;
  
  public static final int match_constraint = 0x7f0903d5;
  
  /**
   * match_parent (0x3d6) and wrap_content (0x855) are positive IDs, not layout sizes.
   * ViewGroup.LayoutParams.MATCH_PARENT is -1 and WRAP_CONTENT is -2. Using these fields as a
   * width or height would request a size over two billion pixels instead.
   */
  public static final int match_parent = 0x7f0903d6;
  
  public static final int material_clock_display = 0x7f0903d7;
  
  public static final int material_clock_face = 0x7f0903d8;
  
  public static final int material_clock_hand = 0x7f0903d9;
  
  public static final int material_clock_period_am_button = 0x7f0903da;
  
  public static final int material_clock_period_pm_button = 0x7f0903db;
  
  public static final int material_clock_period_toggle = 0x7f0903dc;
  
  public static final int material_hour_text_input = 0x7f0903dd;
  
  public static final int material_hour_tv = 0x7f0903de;
  
  public static final int material_label = 0x7f0903df;
  
  public static final int material_minute_text_input = 0x7f0903e0;
  
  public static final int material_minute_tv = 0x7f0903e1;
  
  public static final int material_textinput_timepicker = 0x7f0903e2;
  
  public static final int material_timepicker_cancel_button = 0x7f0903e3;
  
  public static final int material_timepicker_container = 0x7f0903e4;
  
  public static final int material_timepicker_edit_text = 0x7f0903e5;
  
  public static final int material_timepicker_mode_button = 0x7f0903e6;
  
  public static final int material_timepicker_ok_button = 0x7f0903e7;
  
  public static final int material_timepicker_view = 0x7f0903e8;
  
  public static final int material_value_index = 0x7f0903e9;
  
  public static final int media_actions = 0x7f0903ea;
  
  public static final int menu_crop = 0x7f0903eb;
  
  public static final int menu_loader = 0x7f0903ec;
  
  public static final int merchantimg = 0x7f0903ed;
  
  public static final int message = 0x7f0903ee;
  
  public static final int message_num = 0x7f0903ef;
  
  public static final int message_num2 = 0x7f0903f0;
  
  public static final int middle = 0x7f0903f1;
  
  public static final int mini = 0x7f0903f2;
  
  public static final int mobileloginctl = 0x7f0903f3;
  
  public static final int moneyFlag = 0x7f0903f4;
  
  public static final int money_amount_layout = 0x7f0903f5;
  
  public static final int moneyrang = 0x7f0903f6;
  
  public static final int moneyrangtitle = 0x7f0903f7;
  
  public static final int monospace = 0x7f0903f8;
  
  public static final int month_grid = 0x7f0903f9;
  
  public static final int month_navigation_bar = 0x7f0903fa;
  
  public static final int month_navigation_fragment_toggle = 0x7f0903fb;
  
  public static final int month_navigation_next = 0x7f0903fc;
  
  public static final int month_navigation_previous = 0x7f0903fd;
  
  public static final int month_title = 0x7f0903fe;
  
  public static final int motion_base = 0x7f0903ff;
  
  public static final int msgContent = 0x7f090400;
  
  public static final int mtrl_calendar_day_selector_frame = 0x7f090401;
  
  public static final int mtrl_calendar_days_of_week = 0x7f090402;
  
  public static final int mtrl_calendar_frame = 0x7f090403;
  
  public static final int mtrl_calendar_main_pane = 0x7f090404;
  
  public static final int mtrl_calendar_months = 0x7f090405;
  
  public static final int mtrl_calendar_selection_frame = 0x7f090406;
  
  public static final int mtrl_calendar_text_input_frame = 0x7f090407;
  
  public static final int mtrl_calendar_year_selector_frame = 0x7f090408;
  
  public static final int mtrl_card_checked_layer_id = 0x7f090409;
  
  public static final int mtrl_child_content_container = 0x7f09040a;
  
  public static final int mtrl_internal_children_alpha_tag = 0x7f09040b;
  
  public static final int mtrl_motion_snapshot_view = 0x7f09040c;
  
  public static final int mtrl_picker_fullscreen = 0x7f09040d;
  
  public static final int mtrl_picker_header = 0x7f09040e;
  
  public static final int mtrl_picker_header_selection_text = 0x7f09040f;
  
  public static final int mtrl_picker_header_title_and_selection = 0x7f090410;
  
  public static final int mtrl_picker_header_toggle = 0x7f090411;
  
  public static final int mtrl_picker_text_input_date = 0x7f090412;
  
  public static final int mtrl_picker_text_input_range_end = 0x7f090413;
  
  public static final int mtrl_picker_text_input_range_start = 0x7f090414;
  
  public static final int mtrl_picker_title_text = 0x7f090415;
  
  public static final int mtrl_view_tag_bottom_padding = 0x7f090416;
  
  public static final int multiply = 0x7f090417;
  
  public static final int music_seek_bar = 0x7f090418;
  
  public static final int myClusterName = 0x7f090419;
  
  public static final int name = 0x7f09041a;
  
  public static final int nameTitle = 0x7f09041b;
  
  public static final int navicon = 0x7f09041c;
  
  public static final int navigation_header_container = 0x7f09041d;
  
  public static final int negativeButton = 0x7f09041e;
  
  public static final int netloginctl = 0x7f09041f;
  
  public static final int nettranferctl = 0x7f090420;
  
  public static final int network_error_text = 0x7f090421;
  
  public static final int network_error_viewstub = 0x7f090422;
  
  public static final int never = 0x7f090423;
  
  public static final int neverCompleteToEnd = 0x7f090424;
  
  public static final int neverCompleteToStart = 0x7f090425;
  
  public static final int noScroll = 0x7f090426;
  
  public static final int noState = 0x7f090427;
  
  public static final int none = 0x7f090428;
  
  public static final int normal = 0x7f090429;
  
  public static final int north = 0x7f09042a;
  
  public static final int notification_background = 0x7f09042b;
  
  public static final int notification_main_column = 0x7f09042c;
  
  public static final int notification_main_column_container = 0x7f09042d;
  
  public static final int npb_progress = 0x7f09042e;
  
  public static final int nsv_rv_list = 0x7f09042f;
  
  public static final int off = 0x7f090430;
  
  public static final int office_website = 0x7f090431;
  
  /**
   * offsetAmount (0x432) and offsetamount (0x434) differ only in case, with offsetRecord between
   * them at 0x433. tv_offsetamount (0x73e) is another separate ID.
   */
  public static final int offsetAmount = 0x7f090432;
  
  public static final int offsetRecord = 0x7f090433;
  
  public static final int offsetamount = 0x7f090434;
  
  public static final int offsetno = 0x7f090435;
  
  public static final int on = 0x7f090436;
  
  public static final int onInterceptTouchReturnSwipe = 0x7f090437;
  
  public static final int operation = 0x7f090438;
  
  public static final int orderStatus = 0x7f090439;
  
  public static final int otherType = 0x7f09043a;
  
  public static final int outAmount = 0x7f09043b;
  
  public static final int outPrice = 0x7f09043c;
  
  public static final int outcustName = 0x7f09043d;
  
  public static final int outcustNo = 0x7f09043e;
  
  public static final int outgoing = 0x7f09043f;
  
  public static final int outline = 0x7f090440;
  
  public static final int oval = 0x7f090441;
  
  public static final int overshoot = 0x7f090442;
  
  public static final int packed = 0x7f090443;
  
  public static final int parallax = 0x7f090444;
  
  public static final int parent = 0x7f090445;
  
  public static final int parentPanel = 0x7f090446;
  
  public static final int parentRelative = 0x7f090447;
  
  public static final int parent_matrix = 0x7f090448;
  
  public static final int password_toggle = 0x7f090449;
  
  public static final int path = 0x7f09044a;
  
  public static final int pathRelative = 0x7f09044b;
  
  public static final int payDeclare = 0x7f09044c;
  
  public static final int pb_progressBar = 0x7f09044d;
  
  public static final int pdfView = 0x7f09044e;
  
  public static final int peekHeight = 0x7f09044f;
  
  public static final int percent = 0x7f090450;
  
  public static final int phoneNumber = 0x7f090451;
  
  public static final int pin = 0x7f090452;
  
  public static final int pop_layout = 0x7f090453;
  
  public static final int popwin_listView = 0x7f090454;
  
  public static final int popwin_textView = 0x7f090455;
  
  public static final int position = 0x7f090456;
  
  /**
   * positiveButton (0x457) and negativeButton (0x41e) are view IDs, not dialog button codes.
   * DialogInterface.BUTTON_POSITIVE is -1 and BUTTON_NEGATIVE is -2, so a dialog click callback's
   * which argument never equals these fields.
   */
  public static final int positiveButton = 0x7f090457;
  
  public static final int postLayout = 0x7f090458;
  
  public static final int preview_image = 0x7f090459;
  
  public static final int price = 0x7f09045a;
  
  public static final int productImg = 0x7f09045b;
  
  public static final int progress = 0x7f09045c;
  
  public static final int progress_circular = 0x7f09045d;
  
  public static final int progress_horizontal = 0x7f09045e;
  
  public static final int progressbar = 0x7f09045f;
  
  /**
   * The ps_ names fill 0x460 to 0x46f, 16 consecutive fields. They follow right after progressbar
   * at 0x45f.
   */
  public static final int ps_complete_select = 0x7f090460;
  
  public static final int ps_iv_arrow = 0x7f090461;
  
  public static final int ps_iv_delete = 0x7f090462;
  
  public static final int ps_iv_left_back = 0x7f090463;
  
  public static final int ps_rl_album_bg = 0x7f090464;
  
  public static final int ps_rl_album_click = 0x7f090465;
  
  public static final int ps_tv_cancel = 0x7f090466;
  
  public static final int ps_tv_complete = 0x7f090467;
  
  public static final int ps_tv_editor = 0x7f090468;
  
  public static final int ps_tv_photo = 0x7f090469;
  
  public static final int ps_tv_preview = 0x7f09046a;
  
  public static final int ps_tv_select_num = 0x7f09046b;
  
  public static final int ps_tv_selected = 0x7f09046c;
  
  public static final int ps_tv_selected_word = 0x7f09046d;
  
  public static final int ps_tv_title = 0x7f09046e;
  
  public static final int ps_tv_video = 0x7f09046f;
  
  public static final int pull_down_view = 0x7f090470;
  
  public static final int question = 0x7f090471;
  
  public static final int quickRece = 0x7f090472;
  
  public static final int quit = 0x7f090473;
  
  public static final int quitsys = 0x7f090474;
  
  public static final int radio = 0x7f090475;
  
  public static final int ratio = 0x7f090476;
  
  public static final int rb_feeType_01 = 0x7f090477;
  
  public static final int rb_feeType_02 = 0x7f090478;
  
  public static final int rb_wx = 0x7f090479;
  
  public static final int rb_ysf = 0x7f09047a;
  
  public static final int rb_zfb = 0x7f09047b;
  
  public static final int rcv_kind = 0x7f09047c;
  
  public static final int realname = 0x7f09047d;
  
  public static final int receewm = 0x7f09047e;
  
  public static final int receiveDeclare = 0x7f09047f;
  
  public static final int receiveDeclareIcon = 0x7f090480;
  
  public static final int receiveTime = 0x7f090481;
  
  public static final int rect = 0x7f090482;
  
  public static final int rectangles = 0x7f090483;
  
  public static final int recycler = 0x7f090484;
  
  public static final int recycler_gallery = 0x7f090485;
  
  public static final int refreshLayout = 0x7f090486;
  
  public static final int refresh_status_textview = 0x7f090487;
  
  public static final int reg_loginpwd = 0x7f090488;
  
  public static final int reg_recommandername = 0x7f090489;
  
  public static final int reg_recommanderno = 0x7f09048a;
  
  public static final int reg_reloginpwd = 0x7f09048b;
  
  public static final int releaseDate = 0x7f09048c;
  
  public static final int resetTxtCustNo = 0x7f09048d;
  
  public static final int resetTxtloginPwd = 0x7f09048e;
  
  public static final int reset_menu_btn_01 = 0x7f09048f;
  
  public static final int reset_menu_btn_02 = 0x7f090490;
  
  public static final int restart_preview = 0x7f090491;
  
  public static final int retradepwd = 0x7f090492;
  
  public static final int retransferablepwd = 0x7f090493;
  
  public static final int return_scan_result = 0x7f090494;
  
  public static final int reverseSawtooth = 0x7f090495;
  
  public static final int rg_feeType = 0x7f090496;
  
  public static final int rg_isAllDF = 0x7f090497;
  
  public static final int right = 0x7f090498;
  
  public static final int right_icon = 0x7f090499;
  
  public static final int right_image_text_1 = 0x7f09049a;
  
  public static final int right_side = 0x7f09049b;
  
  public static final int right_text_layout = 0x7f09049c;
  
  /**
   * rlNoDataRoot (0x49d) lacks the underscore and sits just before the rl_ names. Those run from
   * rl_OffsetSpecialCrdSet (0x49e) to rl_white_org_list (0x4ce), 49 fields in all.
   */
  public static final int rlNoDataRoot = 0x7f09049d;
  
  public static final int rl_OffsetSpecialCrdSet = 0x7f09049e;
  
  public static final int rl_banner = 0x7f09049f;
  
  public static final int rl_circulquota = 0x7f0904a0;
  
  public static final int rl_contractname = 0x7f0904a1;
  
  public static final int rl_contractno = 0x7f0904a2;
  
  public static final int rl_ewm = 0x7f0904a3;
  
  public static final int rl_exempt_date = 0x7f0904a4;
  
  /**
   * rl_fingerprint (0x4a5) is separate from sb_fingerprint (0x4f7), ll_finger_print (0x35f) and
   * the fingerprint_ fields at 0x22c to 0x22f. A view is found only through the one name it was
   * declared with.
   */
  public static final int rl_fingerprint = 0x7f0904a5;
  
  public static final int rl_header = 0x7f0904a6;
  
  public static final int rl_header1 = 0x7f0904a7;
  
  public static final int rl_item = 0x7f0904a8;
  
  public static final int rl_list = 0x7f0904a9;
  
  public static final int rl_logout = 0x7f0904aa;
  
  public static final int rl_manualService = 0x7f0904ab;
  
  public static final int rl_merchant_assistant = 0x7f0904ac;
  
  public static final int rl_message = 0x7f0904ad;
  
  public static final int rl_msg_pic = 0x7f0904ae;
  
  public static final int rl_newfriend = 0x7f0904af;
  
  public static final int rl_non_confirm_crd_type = 0x7f0904b0;
  
  public static final int rl_normalrp = 0x7f0904b1;
  
  public static final int rl_offsettitle = 0x7f0904b2;
  
  public static final int rl_phoneService = 0x7f0904b3;
  
  public static final int rl_popup_msg = 0x7f0904b4;
  
  public static final int rl_prodpic = 0x7f0904b5;
  
  public static final int rl_pushdirect = 0x7f0904b6;
  
  public static final int rl_pushfriend = 0x7f0904b7;
  
  public static final int rl_pushgroup = 0x7f0904b8;
  
  public static final int rl_pushpublic = 0x7f0904b9;
  
  public static final int rl_randomrp = 0x7f0904ba;
  
  public static final int rl_rate = 0x7f0904bb;
  
  public static final int rl_recycleView = 0x7f0904bc;
  
  public static final int rl_redpacket_info = 0x7f0904bd;
  
  public static final int rl_score = 0x7f0904be;
  
  public static final int rl_seacher = 0x7f0904bf;
  
  public static final int rl_search_crdcode = 0x7f0904c0;
  
  public static final int rl_search_friend = 0x7f0904c1;
  
  public static final int rl_search_merchant = 0x7f0904c2;
  
  public static final int rl_smllnopwd = 0x7f0904c3;
  
  public static final int rl_titleBgImg = 0x7f0904c4;
  
  public static final int rl_title_bar = 0x7f0904c5;
  
  public static final int rl_version = 0x7f0904c6;
  
  public static final int rl_waitConfirmOffset = 0x7f0904c7;
  
  public static final int rl_waitConfirmPay = 0x7f0904c8;
  
  public static final int rl_waitConfirmReceive = 0x7f0904c9;
  
  public static final int rl_white_list = 0x7f0904ca;
  
  public static final int rl_white_list_rule = 0x7f0904cb;
  
  public static final int rl_white_list_rule01 = 0x7f0904cc;
  
  public static final int rl_white_list_rule02 = 0x7f0904cd;
  
  public static final int rl_white_org_list = 0x7f0904ce;
  
  public static final int rootView = 0x7f0904cf;
  
  public static final int rootViewBg = 0x7f0904d0;
  
  public static final int rotate_scroll_wheel = 0x7f0904d1;
  
  public static final int round = 0x7f0904d2;
  
  public static final int round_group = 0x7f0904d3;
  
  public static final int rounded = 0x7f0904d4;
  
  public static final int row_index_key = 0x7f0904d5;
  
  public static final int rt_rate = 0x7f0904d6;
  
  /**
   * The rv_ names fill 0x4d7 to 0x4ed, 23 consecutive fields, from rv_addr_select_list to
   * rv_smalltransfer.
   */
  public static final int rv_addr_select_list = 0x7f0904d7;
  
  public static final int rv_bodyAd = 0x7f0904d8;
  
  public static final int rv_bodyAd_default = 0x7f0904d9;
  
  public static final int rv_chain = 0x7f0904da;
  
  public static final int rv_dayreceiver = 0x7f0904db;
  
  public static final int rv_daytransfer = 0x7f0904dc;
  
  public static final int rv_detail_list = 0x7f0904dd;
  
  public static final int rv_head = 0x7f0904de;
  
  public static final int rv_head_default = 0x7f0904df;
  
  public static final int rv_list = 0x7f0904e0;
  
  public static final int rv_list_question = 0x7f0904e1;
  
  public static final int rv_merchant_kind_list = 0x7f0904e2;
  
  public static final int rv_merchantdesc_img = 0x7f0904e3;
  
  public static final int rv_moneyrang = 0x7f0904e4;
  
  public static final int rv_pro = 0x7f0904e5;
  
  public static final int rv_pro_img = 0x7f0904e6;
  
  public static final int rv_pro_img2 = 0x7f0904e7;
  
  public static final int rv_prod_kind_list = 0x7f0904e8;
  
  public static final int rv_shourang = 0x7f0904e9;
  
  public static final int rv_singlereceiver = 0x7f0904ea;
  
  public static final int rv_singletransfer = 0x7f0904eb;
  
  public static final int rv_smallreceiver = 0x7f0904ec;
  
  public static final int rv_smalltransfer = 0x7f0904ed;
  
  /**
   * saleNumber, salePrice, salenumber and saleprice take 0x4ee, 0x4ef, 0x4f0 and 0x4f1. Each
   * capitalised spelling is exactly two below its lower-case twin, so the pairs never share a
   * value.
   */
  public static final int saleNumber = 0x7f0904ee;
  
  public static final int salePrice = 0x7f0904ef;
  
  public static final int salenumber = 0x7f0904f0;
  
  public static final int saleprice = 0x7f0904f1;
  
  public static final int sans = 0x7f0904f2;
  
  public static final int save_non_transition_alpha = 0x7f0904f3;
  
  public static final int save_overlay_view = 0x7f0904f4;
  
  public static final int sawtooth = 0x7f0904f5;
  
  public static final int sb_custacceptspecialcrdsign = 0x7f0904f6;
  
  public static final int sb_fingerprint = 0x7f0904f7;
  
  public static final int sb_voice_setting = 0x7f0904f8;
  
  public static final int scale = 0x7f0904f9;
  
  public static final int scaleView = 0x7f0904fa;
  
  public static final int scale_scroll_wheel = 0x7f0904fb;
  
  public static final int scan_line = 0x7f0904fc;
  
  public static final int screen = 0x7f0904fd;
  
  public static final int scroll = 0x7f0904fe;
  
  public static final int scrollIndicatorDown = 0x7f0904ff;
  
  public static final int scrollIndicatorUp = 0x7f090500;
  
  public static final int scrollView = 0x7f090501;
  
  public static final int scrollable = 0x7f090502;
  
  public static final int seacherBar_listView = 0x7f090503;
  
  public static final int search = 0x7f090504;
  
  public static final int searchBarView = 0x7f090505;
  
  public static final int search_badge = 0x7f090506;
  
  public static final int search_bar = 0x7f090507;
  
  public static final int search_button = 0x7f090508;
  
  public static final int search_cancel_button = 0x7f090509;
  
  public static final int search_close_btn = 0x7f09050a;
  
  public static final int search_edit_frame = 0x7f09050b;
  
  public static final int search_go_btn = 0x7f09050c;
  
  public static final int search_mag_icon = 0x7f09050d;
  
  public static final int search_plate = 0x7f09050e;
  
  public static final int search_right = 0x7f09050f;
  
  public static final int search_src_text = 0x7f090510;
  
  public static final int search_text = 0x7f090511;
  
  public static final int search_voice_btn = 0x7f090512;
  
  public static final int selectCb = 0x7f090513;
  
  public static final int select_click_area = 0x7f090514;
  
  public static final int select_dialog_listview = 0x7f090515;
  
  public static final int selected = 0x7f090516;
  
  public static final int selection_type = 0x7f090517;
  
  public static final int selrpcrd = 0x7f090518;
  
  public static final int sendMsg = 0x7f090519;
  
  public static final int serif = 0x7f09051a;
  
  public static final int service_fax = 0x7f09051b;
  
  public static final int service_phone = 0x7f09051c;
  
  public static final int sharedValueSet = 0x7f09051d;
  
  public static final int sharedValueUnset = 0x7f09051e;
  
  public static final int shortcut = 0x7f09051f;
  
  public static final int showCustom = 0x7f090520;
  
  public static final int showHome = 0x7f090521;
  
  public static final int showTitle = 0x7f090522;
  
  public static final int side_bar = 0x7f090523;
  
  public static final int signexpiretime = 0x7f090524;
  
  public static final int sin = 0x7f090525;
  
  public static final int singlereceiverstatu = 0x7f090526;
  
  public static final int singletransferstatu = 0x7f090527;
  
  public static final int skipCollapsed = 0x7f090528;
  
  public static final int skipped = 0x7f090529;
  
  public static final int slide = 0x7f09052a;
  
  public static final int smallLabel = 0x7f09052b;
  
  public static final int smallctl = 0x7f09052c;
  
  public static final int smallreceiverstatu = 0x7f09052d;
  
  public static final int smalltransferstatu = 0x7f09052e;
  
  public static final int smscontent = 0x7f09052f;
  
  public static final int snackbar_action = 0x7f090530;
  
  public static final int snackbar_text = 0x7f090531;
  
  public static final int snap = 0x7f090532;
  
  public static final int snapMargins = 0x7f090533;
  
  public static final int south = 0x7f090534;
  
  public static final int spacer = 0x7f090535;
  
  public static final int special_effects_controller_view_tag = 0x7f090536;
  
  public static final int spinnerContractType = 0x7f090537;
  
  public static final int spinnerValue = 0x7f090538;
  
  public static final int spinner_type = 0x7f090539;
  
  public static final int spline = 0x7f09053a;
  
  public static final int split_action_bar = 0x7f09053b;
  
  public static final int spread = 0x7f09053c;
  
  public static final int spread_inside = 0x7f09053d;
  
  public static final int spring = 0x7f09053e;
  
  public static final int square = 0x7f09053f;
  
  public static final int src_atop = 0x7f090540;
  
  public static final int src_in = 0x7f090541;
  
  public static final int src_over = 0x7f090542;
  
  public static final int srl_classics_arrow = 0x7f090543;
  
  public static final int srl_classics_center = 0x7f090544;
  
  public static final int srl_classics_progress = 0x7f090545;
  
  public static final int srl_classics_title = 0x7f090546;
  
  public static final int srl_classics_update = 0x7f090547;
  
  public static final int srl_index = 0x7f090548;
  
  public static final int srl_tag = 0x7f090549;
  
  public static final int srvProtocol = 0x7f09054a;
  
  public static final int standard = 0x7f09054b;
  
  public static final int start = 0x7f09054c;
  
  public static final int startHorizontal = 0x7f09054d;
  
  public static final int startVertical = 0x7f09054e;
  
  public static final int state_aspect_ratio = 0x7f09054f;
  
  public static final int state_rotate = 0x7f090550;
  
  public static final int state_scale = 0x7f090551;
  
  public static final int staticLayout = 0x7f090552;
  
  public static final int staticPostLayout = 0x7f090553;
  
  public static final int status_bar_latest_event_content = 0x7f090554;
  
  /**
   * step1 to step4 sit at 0x555, 0x558, 0x55b and 0x55e, three apart, because each is followed by
   * its _donetag and _donetext fields. So stepN is step1 + 3 * (N - 1), its donetag is one above
   * and its donetext two above. This holds only for these four steps.
   */
  public static final int step1 = 0x7f090555;
  
  public static final int step1_donetag = 0x7f090556;
  
  public static final int step1_donetext = 0x7f090557;
  
  public static final int step2 = 0x7f090558;
  
  public static final int step2_donetag = 0x7f090559;
  
  public static final int step2_donetext = 0x7f09055a;
  
  public static final int step3 = 0x7f09055b;
  
  public static final int step3_donetag = 0x7f09055c;
  
  public static final int step3_donetext = 0x7f09055d;
  
  public static final int step4 = 0x7f09055e;
  
  public static final int step4_donetag = 0x7f09055f;
  
  public static final int step4_donetext = 0x7f090560;
  
  public static final int stop = 0x7f090561;
  
  public static final int stretch = 0x7f090562;
  
  public static final int subject_ll = 0x7f090563;
  
  public static final int submenuarrow = 0x7f090564;
  
  public static final int submit_area = 0x7f090565;
  
  public static final int supportScrollUp = 0x7f090566;
  
  public static final int support_container = 0x7f090567;
  
  public static final int swipe_content = 0x7f090568;
  
  public static final int swipe_left = 0x7f090569;
  
  public static final int swipe_right = 0x7f09056a;
  
  public static final int switch_nonconfirm = 0x7f09056b;
  
  public static final int switch_white_list = 0x7f09056c;
  
  /**
   * The sys_menu_btn fields do not keep a fixed stride. Where an img twin exists it is one above
   * its button, for example 10 at 0x56d and 10img at 0x56e. But sys_menu_btn_15 (0x571) has no img
   * twin, so sys_menu_btn_15 + 1 is sys_menu_btn_16, not an image ID.
   */
  public static final int sys_menu_btn_10 = 0x7f09056d;
  
  public static final int sys_menu_btn_10img = 0x7f09056e;
  
  public static final int sys_menu_btn_12 = 0x7f09056f;
  
  public static final int sys_menu_btn_12img = 0x7f090570;
  
  public static final int sys_menu_btn_15 = 0x7f090571;
  
  public static final int sys_menu_btn_16 = 0x7f090572;
  
  public static final int sys_menu_btn_16img = 0x7f090573;
  
  public static final int sys_menu_btn_19 = 0x7f090574;
  
  public static final int sys_menu_btn_19img = 0x7f090575;
  
  public static final int sys_menu_btn_24 = 0x7f090576;
  
  public static final int sys_menu_btn_24img = 0x7f090577;
  
  public static final int sys_menu_btn_25 = 0x7f090578;
  
  public static final int sys_menu_btn_25img = 0x7f090579;
  
  public static final int sys_menu_btn_28 = 0x7f09057a;
  
  public static final int sys_menu_btn_28img = 0x7f09057b;
  
  public static final int sys_menu_btn_32 = 0x7f09057c;
  
  public static final int sys_menu_btn_32img = 0x7f09057d;
  
  public static final int sys_menu_btn_34 = 0x7f09057e;
  
  public static final int sys_menu_btn_34img = 0x7f09057f;
  
  public static final int sys_menu_btn_35 = 0x7f090580;
  
  public static final int sys_menu_btn_35img = 0x7f090581;
  
  public static final int sys_menu_btn_36 = 0x7f090582;
  
  public static final int sys_menu_btn_36img = 0x7f090583;
  
  public static final int sys_menu_btn_38 = 0x7f090584;
  
  public static final int sys_menu_btn_38img = 0x7f090585;
  
  public static final int sys_menu_btn_39 = 0x7f090586;
  
  public static final int sys_menu_btn_39img = 0x7f090587;
  
  /**
   * sys_menu_btn_cancel (0x588) and sys_menu_btn_cancelimg (0x589) close the sys_menu_btn run.
   * tabMode follows at 0x58a.
   */
  public static final int sys_menu_btn_cancel = 0x7f090588;
  
  public static final int sys_menu_btn_cancelimg = 0x7f090589;
  
  public static final int tabMode = 0x7f09058a;
  
  public static final int tab_item_ll_1 = 0x7f09058b;
  
  public static final int tab_item_ll_3 = 0x7f09058c;
  
  public static final int tab_item_ll_4 = 0x7f09058d;
  
  /**
   * The tag_ names fill 0x58e to 0x59a, 13 fields. As app resource IDs they pass View.setTag(int,
   * Object)'s key check. Each one is unique, so using several on the same view keeps separate tag
   * slots.
   */
  public static final int tag_accessibility_actions = 0x7f09058e;
  
  public static final int tag_accessibility_clickable_spans = 0x7f09058f;
  
  public static final int tag_accessibility_heading = 0x7f090590;
  
  public static final int tag_accessibility_pane_title = 0x7f090591;
  
  public static final int tag_on_apply_window_listener = 0x7f090592;
  
  public static final int tag_on_receive_content_listener = 0x7f090593;
  
  public static final int tag_on_receive_content_mime_types = 0x7f090594;
  
  public static final int tag_screen_reader_focusable = 0x7f090595;
  
  public static final int tag_state_description = 0x7f090596;
  
  public static final int tag_transition_group = 0x7f090597;
  
  public static final int tag_unhandled_key_event_manager = 0x7f090598;
  
  public static final int tag_unhandled_key_listeners = 0x7f090599;
  
  public static final int tag_window_insets_animation_callback = 0x7f09059a;
  
  public static final int tb_light = 0x7f09059b;
  
  public static final int test_checkbox_android_button_tint = 0x7f09059c;
  
  public static final int test_checkbox_app_button_tint = 0x7f09059d;
  
  public static final int test_radiobutton_android_button_tint = 0x7f09059e;
  
  public static final int test_radiobutton_app_button_tint = 0x7f09059f;
  
  /**
   * text (0x5a0) and text2 (0x5a1) belong to the app. They are not the platform's
   * android.R.id.text1 and android.R.id.text2, which carry package byte 0x01. Lookups inside the
   * platform's built-in item layouts need the platform constants.
   */
  public static final int text = 0x7f0905a0;
  
  public static final int text2 = 0x7f0905a1;
  
  public static final int textEnd = 0x7f0905a2;
  
  public static final int textSpacerNoButtons = 0x7f0905a3;
  
  public static final int textSpacerNoTitle = 0x7f0905a4;
  
  public static final int textStart = 0x7f0905a5;
  
  public static final int textTop = 0x7f0905a6;
  
  public static final int text_crdcode_status = 0x7f0905a7;
  
  public static final int text_input_end_icon = 0x7f0905a8;
  
  public static final int text_input_error_icon = 0x7f0905a9;
  
  public static final int text_input_start_icon = 0x7f0905aa;
  
  public static final int text_status = 0x7f0905ab;
  
  public static final int text_tips = 0x7f0905ac;
  
  public static final int text_view_crop = 0x7f0905ad;
  
  public static final int text_view_rotate = 0x7f0905ae;
  
  public static final int text_view_scale = 0x7f0905af;
  
  public static final int textinput_counter = 0x7f0905b0;
  
  public static final int textinput_error = 0x7f0905b1;
  
  public static final int textinput_helper_text = 0x7f0905b2;
  
  public static final int textinput_placeholder = 0x7f0905b3;
  
  public static final int textinput_prefix_text = 0x7f0905b4;
  
  public static final int textinput_suffix_text = 0x7f0905b5;
  
  public static final int til_transAmount = 0x7f0905b6;
  
  public static final int time = 0x7f0905b7;
  
  public static final int timestamp = 0x7f0905b8;
  
  public static final int tip = 0x7f0905b9;
  
  /**
   * titleBar (0x5bb) and titleBar_02 to titleBar_04 (0x5bc to 0x5be) are consecutive, followed by
   * titleBar_more (0x5bf). title_bar (0x5c4) and rl_title_bar (0x4c5) are unrelated separate
   * values.
   */
  public static final int title = 0x7f0905ba;
  
  public static final int titleBar = 0x7f0905bb;
  
  public static final int titleBar_02 = 0x7f0905bc;
  
  public static final int titleBar_03 = 0x7f0905bd;
  
  public static final int titleBar_04 = 0x7f0905be;
  
  public static final int titleBar_more = 0x7f0905bf;
  
  public static final int titleDividerNoCustom = 0x7f0905c0;
  
  public static final int titleGroupView = 0x7f0905c1;
  
  public static final int titleGroupView_1 = 0x7f0905c2;
  
  public static final int titleGroupView_2 = 0x7f0905c3;
  
  public static final int title_bar = 0x7f0905c4;
  
  public static final int title_bar_line = 0x7f0905c5;
  
  public static final int title_class = 0x7f0905c6;
  
  public static final int title_friendname = 0x7f0905c7;
  
  public static final int title_template = 0x7f0905c8;
  
  public static final int tl_rate = 0x7f0905c9;
  
  public static final int tl_rate2 = 0x7f0905ca;
  
  public static final int toast_msg = 0x7f0905cb;
  
  public static final int toggle = 0x7f0905cc;
  
  public static final int toolbar = 0x7f0905cd;
  
  public static final int toolbar_title = 0x7f0905ce;
  
  public static final int top = 0x7f0905cf;
  
  public static final int topPanel = 0x7f0905d0;
  
  public static final int top_line = 0x7f0905d1;
  
  public static final int top_status_bar = 0x7f0905d2;
  
  public static final int top_tip = 0x7f0905d3;
  
  public static final int touch_outside = 0x7f0905d4;
  
  public static final int tr_RATE = 0x7f0905d5;
  
  public static final int tr_fee = 0x7f0905d6;
  
  public static final int tr_interestSettleMode = 0x7f0905d7;
  
  public static final int tr_interestStartDay = 0x7f0905d8;
  
  public static final int tr_tip_rate_interest = 0x7f0905d9;
  
  /**
   * tradePwd (0x5da) and tradepwd (0x5db) are adjacent and differ only in case. transferablepwd
   * (0x5de) and transferpwd (0x5df) are different names again.
   */
  public static final int tradePwd = 0x7f0905da;
  
  public static final int tradepwd = 0x7f0905db;
  
  public static final int transAmount = 0x7f0905dc;
  
  public static final int transferAmount = 0x7f0905dd;
  
  public static final int transferablepwd = 0x7f0905de;
  
  public static final int transferpwd = 0x7f0905df;
  
  public static final int transitionToEnd = 0x7f0905e0;
  
  public static final int transitionToStart = 0x7f0905e1;
  
  public static final int transition_current_scene = 0x7f0905e2;
  
  public static final int transition_layout_save = 0x7f0905e3;
  
  public static final int transition_position = 0x7f0905e4;
  
  public static final int transition_scene_layoutid_cache = 0x7f0905e5;
  
  public static final int transition_transform = 0x7f0905e6;
  
  public static final int triangle = 0x7f0905e7;
  
  public static final int tvBankCardAfterFourBit = 0x7f0905e8;
  
  public static final int tvCamera = 0x7f0905e9;
  
  public static final int tvCheck = 0x7f0905ea;
  
  public static final int tvCrdNumber = 0x7f0905eb;
  
  public static final int tvItem = 0x7f0905ec;
  
  public static final int tvMasterAccount = 0x7f0905ed;
  
  public static final int tvMobile = 0x7f0905ee;
  
  public static final int tvMsgTip = 0x7f0905ef;
  
  public static final int tvName = 0x7f0905f0;
  
  public static final int tvPrice = 0x7f0905f1;
  
  public static final int tvTitle = 0x7f0905f2;
  
  /**
   * The tv_ names run from tv_COUPON (0x5f3) to tv_yuan3 (0x80d), which is 0x21a + 1 = 539 fields,
   * a quarter of the table. tv_COUPON and tv_coupon (0x670) differ only in case and are 125 apart.
   */
  public static final int tv_COUPON = 0x7f0905f3;
  
  public static final int tv_CRDNUMBER = 0x7f0905f4;
  
  public static final int tv_CrdPeriod = 0x7f0905f5;
  
  public static final int tv_CrdType = 0x7f0905f6;
  
  public static final int tv_CreateTime = 0x7f0905f7;
  
  public static final int tv_DUEDATE = 0x7f0905f8;
  
  /**
   * tv_INTEREST (0x5f9), tv_Interest (0x5fa) and tv_interest (0x702) are three distinct IDs. The
   * first two are adjacent, so a one-off value seen in a log points to the other spelling.
   */
  public static final int tv_INTEREST = 0x7f0905f9;
  
  public static final int tv_Interest = 0x7f0905fa;
  
  public static final int tv_ORGNAME = 0x7f0905fb;
  
  public static final int tv_PRICE = 0x7f0905fc;
  
  /**
   * tv_RATE (0x5fd), tv_Rate (0x5ff) and tv_rate (0x78e) are three separate IDs.
   * tv_REFERYEARRATE_title sits between the first two at 0x5fe.
   */
  public static final int tv_RATE = 0x7f0905fd;
  
  public static final int tv_REFERYEARRATE_title = 0x7f0905fe;
  
  public static final int tv_Rate = 0x7f0905ff;
  
  public static final int tv_SALESTATUSNAME = 0x7f090600;
  
  public static final int tv_TEL = 0x7f090601;
  
  public static final int tv_accept_amount = 0x7f090602;
  
  public static final int tv_acquire = 0x7f090603;
  
  public static final int tv_add = 0x7f090604;
  
  public static final int tv_addInfo = 0x7f090605;
  
  public static final int tv_add_other = 0x7f090606;
  
  public static final int tv_addr = 0x7f090607;
  
  public static final int tv_address = 0x7f090608;
  
  public static final int tv_amount = 0x7f090609;
  
  public static final int tv_amountAndInterest = 0x7f09060a;
  
  public static final int tv_amount_tips_top = 0x7f09060b;
  
  public static final int tv_amount_top = 0x7f09060c;
  
  public static final int tv_amounttext = 0x7f09060d;
  
  public static final int tv_applicant_name = 0x7f09060e;
  
  public static final int tv_apply = 0x7f09060f;
  
  public static final int tv_assetName = 0x7f090610;
  
  public static final int tv_asset_name = 0x7f090611;
  
  public static final int tv_asset_proof = 0x7f090612;
  
  public static final int tv_assetdescription = 0x7f090613;
  
  public static final int tv_attachSize = 0x7f090614;
  
  public static final int tv_attach_title = 0x7f090615;
  
  public static final int tv_attachfile = 0x7f090616;
  
  public static final int tv_attachname = 0x7f090617;
  
  public static final int tv_audio_name = 0x7f090618;
  
  public static final int tv_auditmemo = 0x7f090619;
  
  public static final int tv_authOrg = 0x7f09061a;
  
  public static final int tv_availablenumber = 0x7f09061b;
  
  public static final int tv_backBuyDate = 0x7f09061c;
  
  public static final int tv_backbuydate = 0x7f09061d;
  
  public static final int tv_backdate = 0x7f09061e;
  
  public static final int tv_bank = 0x7f09061f;
  
  public static final int tv_bankAccount = 0x7f090620;
  
  public static final int tv_bankAccountNo = 0x7f090621;
  
  public static final int tv_bankName = 0x7f090622;
  
  public static final int tv_bankNo = 0x7f090623;
  
  public static final int tv_beianhao = 0x7f090624;
  
  public static final int tv_best_count = 0x7f090625;
  
  public static final int tv_best_icon = 0x7f090626;
  
  public static final int tv_bindtip = 0x7f090627;
  
  public static final int tv_bizType = 0x7f090628;
  
  public static final int tv_bizstate = 0x7f090629;
  
  public static final int tv_border = 0x7f09062a;
  
  public static final int tv_border3 = 0x7f09062b;
  
  public static final int tv_branchBankName = 0x7f09062c;
  
  public static final int tv_btn_apply = 0x7f09062d;
  
  public static final int tv_btn_call = 0x7f09062e;
  
  public static final int tv_btn_cancel = 0x7f09062f;
  
  public static final int tv_buildingtype = 0x7f090630;
  
  public static final int tv_buildingtype_1 = 0x7f090631;
  
  public static final int tv_buildingtype_2 = 0x7f090632;
  
  public static final int tv_buildingtype_3 = 0x7f090633;
  
  public static final int tv_buildingtype_4 = 0x7f090634;
  
  public static final int tv_buildingtype_5 = 0x7f090635;
  
  public static final int tv_builtyear = 0x7f090636;
  
  public static final int tv_buyBackBalance = 0x7f090637;
  
  public static final int tv_buyCustName = 0x7f090638;
  
  public static final int tv_buyCustNo = 0x7f090639;
  
  public static final int tv_buyPriceRate = 0x7f09063a;
  
  public static final int tv_canAmount = 0x7f09063b;
  
  public static final int tv_canCashPromiseAmount = 0x7f09063c;
  
  public static final int tv_canCashPromiseAmount_tip = 0x7f09063d;
  
  public static final int tv_canNonCashPromiseAmount = 0x7f09063e;
  
  public static final int tv_canNonCashPromiseAmount_tip = 0x7f09063f;
  
  public static final int tv_canRealizePromiseAmount = 0x7f090640;
  
  public static final int tv_canRealizePromiseAmount_tip = 0x7f090641;
  
  public static final int tv_canUseAmount = 0x7f090642;
  
  public static final int tv_cancel = 0x7f090643;
  
  public static final int tv_cardName = 0x7f090644;
  
  public static final int tv_cashDay = 0x7f090645;
  
  public static final int tv_cashDay_label = 0x7f090646;
  
  public static final int tv_cash_accept_amount = 0x7f090647;
  
  public static final int tv_cash_crd_in_max_amount = 0x7f090648;
  
  public static final int tv_cashpromiseamount_asc = 0x7f090649;
  
  public static final int tv_cashpromiseamount_desc = 0x7f09064a;
  
  public static final int tv_change_type = 0x7f09064b;
  
  public static final int tv_chatcontent = 0x7f09064c;
  
  public static final int tv_check_lucky = 0x7f09064d;
  
  public static final int tv_check_records = 0x7f09064e;
  
  public static final int tv_chinapay_account = 0x7f09064f;
  
  public static final int tv_city = 0x7f090650;
  
  public static final int tv_cityname = 0x7f090651;
  
  public static final int tv_clickUpload = 0x7f090652;
  
  public static final int tv_closeEndDate = 0x7f090653;
  
  public static final int tv_close_location_permission = 0x7f090654;
  
  public static final int tv_clusterName = 0x7f090655;
  
  public static final int tv_cluster_name = 0x7f090656;
  
  public static final int tv_code = 0x7f090657;
  
  public static final int tv_comfirmEndDate = 0x7f090658;
  
  public static final int tv_comprehensive = 0x7f090659;
  
  public static final int tv_confirmRemarktext = 0x7f09065a;
  
  public static final int tv_confirm_new_pwd = 0x7f09065b;
  
  public static final int tv_contact_person = 0x7f09065c;
  
  public static final int tv_contactperson = 0x7f09065d;
  
  public static final int tv_content = 0x7f09065e;
  
  public static final int tv_contract = 0x7f09065f;
  
  public static final int tv_contractName = 0x7f090660;
  
  public static final int tv_contractNo = 0x7f090661;
  
  public static final int tv_contractdate = 0x7f090662;
  
  public static final int tv_contractdatetext = 0x7f090663;
  
  public static final int tv_contractname = 0x7f090664;
  
  public static final int tv_contractnametext = 0x7f090665;
  
  public static final int tv_contractno = 0x7f090666;
  
  public static final int tv_contractnotext = 0x7f090667;
  
  public static final int tv_contracttype = 0x7f090668;
  
  public static final int tv_contracttypetext = 0x7f090669;
  
  public static final int tv_coopinfo = 0x7f09066a;
  
  public static final int tv_copyright = 0x7f09066b;
  
  public static final int tv_cost = 0x7f09066c;
  
  public static final int tv_count_unit = 0x7f09066d;
  
  public static final int tv_county = 0x7f09066e;
  
  public static final int tv_countyname = 0x7f09066f;
  
  public static final int tv_coupon = 0x7f090670;
  
  public static final int tv_coupon_center = 0x7f090671;
  
  public static final int tv_coupon_history = 0x7f090672;
  
  public static final int tv_crdAmount = 0x7f090673;
  
  public static final int tv_crdAmountLabel = 0x7f090674;
  
  public static final int tv_crdAmount_interest = 0x7f090675;
  
  /**
   * tv_crdCode (0x676) and tv_crdcode (0x680) are ten apart. Both are separate from crdCode,
   * crdcode and CRDCODE.
   */
  public static final int tv_crdCode = 0x7f090676;
  
  public static final int tv_crdExpireDate = 0x7f090677;
  
  public static final int tv_crdNumber = 0x7f090678;
  
  public static final int tv_crdOrgName = 0x7f090679;
  
  public static final int tv_crdPayType = 0x7f09067a;
  
  public static final int tv_crdPayTypeTip = 0x7f09067b;
  
  public static final int tv_crd_info = 0x7f09067c;
  
  public static final int tv_crd_pay_type_1 = 0x7f09067d;
  
  public static final int tv_crd_pay_type_2 = 0x7f09067e;
  
  public static final int tv_crd_pay_type_3 = 0x7f09067f;
  
  public static final int tv_crdcode = 0x7f090680;
  
  public static final int tv_crdcode_title = 0x7f090681;
  
  public static final int tv_crdcodetext = 0x7f090682;
  
  public static final int tv_crdcodetitle = 0x7f090683;
  
  public static final int tv_crdsummary = 0x7f090684;
  
  public static final int tv_crdsummarytext = 0x7f090685;
  
  /**
   * tv_createTime (0x686), tv_createdate (0x687) and tv_createtime (0x688) are consecutive but
   * distinct. tv_CreateTime, back at 0x5f7, is a fourth variant.
   */
  public static final int tv_createTime = 0x7f090686;
  
  public static final int tv_createdate = 0x7f090687;
  
  public static final int tv_createtime = 0x7f090688;
  
  public static final int tv_creditor = 0x7f090689;
  
  public static final int tv_creditorName = 0x7f09068a;
  
  public static final int tv_creditorname = 0x7f09068b;
  
  public static final int tv_creditornametext = 0x7f09068c;
  
  public static final int tv_current_city_name = 0x7f09068d;
  
  public static final int tv_current_data_time = 0x7f09068e;
  
  public static final int tv_current_orgName = 0x7f09068f;
  
  public static final int tv_current_prov_name = 0x7f090690;
  
  public static final int tv_current_sub_locality = 0x7f090691;
  
  public static final int tv_current_time = 0x7f090692;
  
  public static final int tv_custAuthHtml = 0x7f090693;
  
  /**
   * tv_custName (0x694) and tv_custname (0x699) are five apart, as are tv_custNo (0x695) and
   * tv_custno (0x69a). A name paired with the other field's number reaches a different view.
   */
  public static final int tv_custName = 0x7f090694;
  
  public static final int tv_custNo = 0x7f090695;
  
  public static final int tv_custNoTip = 0x7f090696;
  
  public static final int tv_custOrgName = 0x7f090697;
  
  public static final int tv_custaliasname = 0x7f090698;
  
  public static final int tv_custname = 0x7f090699;
  
  public static final int tv_custno = 0x7f09069a;
  
  public static final int tv_custnotext = 0x7f09069b;
  
  public static final int tv_custtypename = 0x7f09069c;
  
  public static final int tv_dailyinmax = 0x7f09069d;
  
  public static final int tv_data_empty = 0x7f09069e;
  
  public static final int tv_debtor = 0x7f09069f;
  
  /**
   * tv_debtorName (0x6a0) and tv_debtorname (0x6a1) are adjacent but distinct. The same holds for
   * tv_creditorName (0x68a) and tv_creditorname (0x68b).
   */
  public static final int tv_debtorName = 0x7f0906a0;
  
  public static final int tv_debtorname = 0x7f0906a1;
  
  public static final int tv_debtornametext = 0x7f0906a2;
  
  public static final int tv_decoration = 0x7f0906a3;
  
  public static final int tv_decoration_1 = 0x7f0906a4;
  
  public static final int tv_decoration_2 = 0x7f0906a5;
  
  public static final int tv_decoration_3 = 0x7f0906a6;
  
  public static final int tv_default = 0x7f0906a7;
  
  public static final int tv_defaultDiscountStatus = 0x7f0906a8;
  
  public static final int tv_delete = 0x7f0906a9;
  
  public static final int tv_desc = 0x7f0906aa;
  
  public static final int tv_description = 0x7f0906ab;
  
  public static final int tv_descriptiontext = 0x7f0906ac;
  
  public static final int tv_direct = 0x7f0906ad;
  
  public static final int tv_disAmount = 0x7f0906ae;
  
  public static final int tv_disCount = 0x7f0906af;
  
  public static final int tv_disCountRate = 0x7f0906b0;
  
  public static final int tv_disCountTip = 0x7f0906b1;
  
  public static final int tv_discountRate = 0x7f0906b2;
  
  public static final int tv_down = 0x7f0906b3;
  
  public static final int tv_dueDay = 0x7f0906b4;
  
  public static final int tv_duedate = 0x7f0906b5;
  
  public static final int tv_duedatetext = 0x7f0906b6;
  
  public static final int tv_duedatetitle = 0x7f0906b7;
  
  public static final int tv_duration = 0x7f0906b8;
  
  public static final int tv_ebank_tip = 0x7f0906b9;
  
  public static final int tv_edit = 0x7f0906ba;
  
  public static final int tv_elevator = 0x7f0906bb;
  
  public static final int tv_elevator_0 = 0x7f0906bc;
  
  public static final int tv_elevator_1 = 0x7f0906bd;
  
  public static final int tv_etEffectdate = 0x7f0906be;
  
  public static final int tv_etIssuedate = 0x7f0906bf;
  
  public static final int tv_etSigndate = 0x7f0906c0;
  
  public static final int tv_executeOrg = 0x7f0906c1;
  
  public static final int tv_exempt_date = 0x7f0906c2;
  
  public static final int tv_exitCluster = 0x7f0906c3;
  
  public static final int tv_expireTime = 0x7f0906c4;
  
  public static final int tv_fee = 0x7f0906c5;
  
  public static final int tv_feePrice = 0x7f0906c6;
  
  public static final int tv_feeTip = 0x7f0906c7;
  
  public static final int tv_feeType = 0x7f0906c8;
  
  public static final int tv_fileName = 0x7f0906c9;
  
  public static final int tv_filter = 0x7f0906ca;
  
  public static final int tv_finishtime = 0x7f0906cb;
  
  public static final int tv_finishtimetext = 0x7f0906cc;
  
  public static final int tv_floor = 0x7f0906cd;
  
  public static final int tv_floorspace = 0x7f0906ce;
  
  public static final int tv_folder_name = 0x7f0906cf;
  
  public static final int tv_friend = 0x7f0906d0;
  
  public static final int tv_friend_certificate_info = 0x7f0906d1;
  
  public static final int tv_friend_custId = 0x7f0906d2;
  
  public static final int tv_friend_custMobile = 0x7f0906d3;
  
  public static final int tv_friend_custName_info = 0x7f0906d4;
  
  public static final int tv_friend_custNo = 0x7f0906d5;
  
  public static final int tv_friend_custNo_info = 0x7f0906d6;
  
  public static final int tv_friend_nick = 0x7f0906d7;
  
  public static final int tv_friend_nick_1 = 0x7f0906d8;
  
  public static final int tv_friend_phone_info = 0x7f0906d9;
  
  public static final int tv_friend_showName = 0x7f0906da;
  
  public static final int tv_gettime = 0x7f0906db;
  
  public static final int tv_grandname = 0x7f0906dc;
  
  public static final int tv_greeting = 0x7f0906dd;
  
  public static final int tv_group = 0x7f0906de;
  
  public static final int tv_groupName = 0x7f0906df;
  
  public static final int tv_group_count = 0x7f0906e0;
  
  public static final int tv_groupcustcount = 0x7f0906e1;
  
  public static final int tv_groupname = 0x7f0906e2;
  
  public static final int tv_guaCustName = 0x7f0906e3;
  
  public static final int tv_gua_day = 0x7f0906e4;
  
  public static final int tv_gua_tip = 0x7f0906e5;
  
  public static final int tv_havepurchasediscount = 0x7f0906e6;
  
  public static final int tv_header = 0x7f0906e7;
  
  public static final int tv_heating_0 = 0x7f0906e8;
  
  public static final int tv_heating_1 = 0x7f0906e9;
  
  public static final int tv_holdAmount = 0x7f0906ea;
  
  public static final int tv_holdcrdcount = 0x7f0906eb;
  
  public static final int tv_housename = 0x7f0906ec;
  
  public static final int tv_housetype = 0x7f0906ed;
  
  /**
   * tv_housetype sits at 0x6ed and tv_housetype_1 to _6 fill 0x6ee to 0x6f3. tv_housetype + n
   * gives _n for n from 1 to 6, and n = 0 gives tv_housetype itself. n = 7 lands on tv_hpshowdesc,
   * outside the group.
   */
  public static final int tv_housetype_1 = 0x7f0906ee;
  
  public static final int tv_housetype_2 = 0x7f0906ef;
  
  public static final int tv_housetype_3 = 0x7f0906f0;
  
  public static final int tv_housetype_4 = 0x7f0906f1;
  
  public static final int tv_housetype_5 = 0x7f0906f2;
  
  public static final int tv_housetype_6 = 0x7f0906f3;
  
  public static final int tv_hpshowdesc = 0x7f0906f4;
  
  public static final int tv_i_know = 0x7f0906f5;
  
  public static final int tv_i_not = 0x7f0906f6;
  
  public static final int tv_idType = 0x7f0906f7;
  
  public static final int tv_ignore = 0x7f0906f8;
  
  public static final int tv_inCust = 0x7f0906f9;
  
  public static final int tv_inCustName = 0x7f0906fa;
  
  public static final int tv_inCust_mobile = 0x7f0906fb;
  
  public static final int tv_income = 0x7f0906fc;
  
  public static final int tv_incomeAmount = 0x7f0906fd;
  
  public static final int tv_info = 0x7f0906fe;
  
  public static final int tv_info1 = 0x7f0906ff;
  
  public static final int tv_info2 = 0x7f090700;
  
  public static final int tv_info3 = 0x7f090701;
  
  public static final int tv_interest = 0x7f090702;
  
  public static final int tv_interestSettleDate = 0x7f090703;
  
  public static final int tv_interestSettleMode = 0x7f090704;
  
  public static final int tv_interestStartDay = 0x7f090705;
  
  public static final int tv_internalspace = 0x7f090706;
  
  public static final int tv_isAllDf = 0x7f090707;
  
  public static final int tv_issecondhand_0 = 0x7f090708;
  
  public static final int tv_issecondhand_1 = 0x7f090709;
  
  public static final int tv_item = 0x7f09070a;
  
  public static final int tv_kindName = 0x7f09070b;
  
  public static final int tv_l_amount_bottom = 0x7f09070c;
  
  public static final int tv_l_discountAmount = 0x7f09070d;
  
  public static final int tv_left = 0x7f09070e;
  
  public static final int tv_legalTextName = 0x7f09070f;
  
  public static final int tv_lenddate = 0x7f090710;
  
  public static final int tv_light = 0x7f090711;
  
  public static final int tv_linkMan = 0x7f090712;
  
  public static final int tv_localkindname = 0x7f090713;
  
  public static final int tv_mainProducts = 0x7f090714;
  
  public static final int tv_make_date = 0x7f090715;
  
  public static final int tv_manualService = 0x7f090716;
  
  public static final int tv_max_min_buy = 0x7f090717;
  
  public static final int tv_maxrpamount = 0x7f090718;
  
  public static final int tv_maxtrans = 0x7f090719;
  
  public static final int tv_media_tag = 0x7f09071a;
  
  public static final int tv_merchankindname = 0x7f09071b;
  
  public static final int tv_merchantFavoriteNum = 0x7f09071c;
  
  public static final int tv_merchant_info = 0x7f09071d;
  
  public static final int tv_merchant_type = 0x7f09071e;
  
  public static final int tv_merchantname = 0x7f09071f;
  
  public static final int tv_message = 0x7f090720;
  
  public static final int tv_miitwebsite = 0x7f090721;
  
  public static final int tv_minUseAmount = 0x7f090722;
  
  public static final int tv_mobile = 0x7f090723;
  
  public static final int tv_money_amount = 0x7f090724;
  
  public static final int tv_money_greeting = 0x7f090725;
  
  public static final int tv_money_status = 0x7f090726;
  
  public static final int tv_money_unit = 0x7f090727;
  
  public static final int tv_moreMembers = 0x7f090728;
  
  public static final int tv_msg = 0x7f090729;
  
  public static final int tv_msg_content = 0x7f09072a;
  
  public static final int tv_msg_receivetime = 0x7f09072b;
  
  public static final int tv_msg_title = 0x7f09072c;
  
  public static final int tv_myfavoritename = 0x7f09072d;
  
  public static final int tv_name = 0x7f09072e;
  
  public static final int tv_nametext = 0x7f09072f;
  
  public static final int tv_neighborhoodname = 0x7f090730;
  
  public static final int tv_new = 0x7f090731;
  
  public static final int tv_newDegree = 0x7f090732;
  
  public static final int tv_new_pwd = 0x7f090733;
  
  /**
   * tv_newDegree (0x732) and tv_newdegree (0x734) are separate IDs two apart, with tv_new_pwd
   * between them. They differ only in case.
   */
  public static final int tv_newdegree = 0x7f090734;
  
  public static final int tv_noConfirmAmount = 0x7f090735;
  
  public static final int tv_no_cash_promise_amount = 0x7f090736;
  
  public static final int tv_no_data = 0x7f090737;
  
  public static final int tv_nocashpromiseamount_asc = 0x7f090738;
  
  public static final int tv_nocashpromiseamount_desc = 0x7f090739;
  
  public static final int tv_nodata = 0x7f09073a;
  
  public static final int tv_non_confirm_crd_type = 0x7f09073b;
  
  public static final int tv_nonpurchasediscount = 0x7f09073c;
  
  public static final int tv_num = 0x7f09073d;
  
  public static final int tv_offsetamount = 0x7f09073e;
  
  public static final int tv_offsetamounttext = 0x7f09073f;
  
  public static final int tv_offsetdetailamount = 0x7f090740;
  
  public static final int tv_offsetdetailamounttext = 0x7f090741;
  
  public static final int tv_offsetno = 0x7f090742;
  
  public static final int tv_offsetnotext = 0x7f090743;
  
  public static final int tv_offsetremark = 0x7f090744;
  
  public static final int tv_offsetremarktext = 0x7f090745;
  
  public static final int tv_offsetstatic = 0x7f090746;
  
  public static final int tv_open_title = 0x7f090747;
  
  public static final int tv_orderDate = 0x7f090748;
  
  public static final int tv_orderNo = 0x7f090749;
  
  public static final int tv_orderStatusName = 0x7f09074a;
  
  public static final int tv_orderTime = 0x7f09074b;
  
  public static final int tv_order_comprehensive = 0x7f09074c;
  
  public static final int tv_order_comprehensive2 = 0x7f09074d;
  
  public static final int tv_order_filter = 0x7f09074e;
  
  public static final int tv_order_filter2 = 0x7f09074f;
  
  public static final int tv_order_merchant = 0x7f090750;
  
  public static final int tv_order_merchant2 = 0x7f090751;
  
  public static final int tv_order_prod = 0x7f090752;
  
  public static final int tv_order_prod2 = 0x7f090753;
  
  public static final int tv_orgName = 0x7f090754;
  
  public static final int tv_orgType = 0x7f090755;
  
  public static final int tv_outCust = 0x7f090756;
  
  public static final int tv_outCust_mobile = 0x7f090757;
  
  public static final int tv_ownership = 0x7f090758;
  
  public static final int tv_ownership_1 = 0x7f090759;
  
  public static final int tv_ownership_2 = 0x7f09075a;
  
  public static final int tv_ownership_3 = 0x7f09075b;
  
  public static final int tv_ownership_4 = 0x7f09075c;
  
  public static final int tv_packet_type = 0x7f09075d;
  
  public static final int tv_pass1 = 0x7f09075e;
  
  public static final int tv_pass2 = 0x7f09075f;
  
  public static final int tv_pass3 = 0x7f090760;
  
  public static final int tv_pass4 = 0x7f090761;
  
  public static final int tv_payDueDate = 0x7f090762;
  
  public static final int tv_payTime = 0x7f090763;
  
  public static final int tv_pay_money_amount = 0x7f090764;
  
  public static final int tv_payerLabel = 0x7f090765;
  
  public static final int tv_phone = 0x7f090766;
  
  public static final int tv_phoneService = 0x7f090767;
  
  public static final int tv_place = 0x7f090768;
  
  public static final int tv_pointScore = 0x7f090769;
  
  public static final int tv_popup_msg = 0x7f09076a;
  
  public static final int tv_price = 0x7f09076b;
  
  public static final int tv_priceDiscount = 0x7f09076c;
  
  public static final int tv_price_asc = 0x7f09076d;
  
  public static final int tv_price_desc = 0x7f09076e;
  
  public static final int tv_price_tip = 0x7f09076f;
  
  public static final int tv_price_title = 0x7f090770;
  
  public static final int tv_price_type_1 = 0x7f090771;
  
  public static final int tv_price_type_2 = 0x7f090772;
  
  public static final int tv_price_type_3 = 0x7f090773;
  
  public static final int tv_price_type_4 = 0x7f090774;
  
  public static final int tv_price_unit = 0x7f090775;
  
  public static final int tv_principal_interest = 0x7f090776;
  
  public static final int tv_prodFavoriteNum = 0x7f090777;
  
  public static final int tv_prodName = 0x7f090778;
  
  public static final int tv_prod_add = 0x7f090779;
  
  public static final int tv_prod_add_bake = 0x7f09077a;
  
  public static final int tv_prod_comprehensive = 0x7f09077b;
  
  public static final int tv_prod_desc = 0x7f09077c;
  
  public static final int tv_prod_house_add = 0x7f09077d;
  
  public static final int tv_prodname = 0x7f09077e;
  
  public static final int tv_profit = 0x7f09077f;
  
  public static final int tv_promiseAmount_tip = 0x7f090780;
  
  public static final int tv_promiseContent = 0x7f090781;
  
  public static final int tv_provider = 0x7f090782;
  
  public static final int tv_province = 0x7f090783;
  
  public static final int tv_provname = 0x7f090784;
  
  public static final int tv_public = 0x7f090785;
  
  public static final int tv_purchase_date = 0x7f090786;
  
  public static final int tv_purchase_price = 0x7f090787;
  
  public static final int tv_pushInfo = 0x7f090788;
  
  public static final int tv_pwdTip = 0x7f090789;
  
  public static final int tv_r_amount_bottom = 0x7f09078a;
  
  public static final int tv_r_crdAmount_interest = 0x7f09078b;
  
  public static final int tv_r_discountAmount = 0x7f09078c;
  
  public static final int tv_r_interest = 0x7f09078d;
  
  public static final int tv_rate = 0x7f09078e;
  
  public static final int tv_realize_accept_amount = 0x7f09078f;
  
  public static final int tv_realize_promise_amount = 0x7f090790;
  
  public static final int tv_realizepromiseamount_asc = 0x7f090791;
  
  public static final int tv_realizepromiseamount_desc = 0x7f090792;
  
  public static final int tv_receive_groupcount = 0x7f090793;
  
  public static final int tv_received_count = 0x7f090794;
  
  public static final int tv_received_money_amount = 0x7f090795;
  
  public static final int tv_receivename = 0x7f090796;
  
  public static final int tv_redamount = 0x7f090797;
  
  public static final int tv_redpacket_count = 0x7f090798;
  
  public static final int tv_redtype = 0x7f090799;
  
  public static final int tv_region_name = 0x7f09079a;
  
  public static final int tv_remark = 0x7f09079b;
  
  public static final int tv_reqinfo = 0x7f09079c;
  
  public static final int tv_resDay = 0x7f09079d;
  
  public static final int tv_result = 0x7f09079e;
  
  public static final int tv_reviewnote = 0x7f09079f;
  
  /**
   * tv_reviewstate_0 to _4 fill 0x7a0 to 0x7a4, so tv_reviewstate_0 + n gives _n for n from 0 to
   * 4. n = 5 gives tv_reviewstate_all at 0x7a5, not a sixth numbered state.
   */
  public static final int tv_reviewstate_0 = 0x7f0907a0;
  
  public static final int tv_reviewstate_1 = 0x7f0907a1;
  
  public static final int tv_reviewstate_2 = 0x7f0907a2;
  
  public static final int tv_reviewstate_3 = 0x7f0907a3;
  
  public static final int tv_reviewstate_4 = 0x7f0907a4;
  
  public static final int tv_reviewstate_all = 0x7f0907a5;
  
  public static final int tv_right = 0x7f0907a6;
  
  public static final int tv_rightText = 0x7f0907a7;
  
  public static final int tv_saleStatus = 0x7f0907a8;
  
  public static final int tv_save_ewm = 0x7f0907a9;
  
  public static final int tv_scanTip = 0x7f0907aa;
  
  public static final int tv_scanToreceiver = 0x7f0907ab;
  
  public static final int tv_seacherGroupId = 0x7f0907ac;
  
  public static final int tv_seacherGroupName = 0x7f0907ad;
  
  public static final int tv_second = 0x7f0907ae;
  
  public static final int tv_select_region = 0x7f0907af;
  
  public static final int tv_select_tag = 0x7f0907b0;
  
  public static final int tv_select_tip = 0x7f0907b1;
  
  public static final int tv_sellCustName = 0x7f0907b2;
  
  public static final int tv_sellCustNo = 0x7f0907b3;
  
  public static final int tv_sendcount = 0x7f0907b4;
  
  public static final int tv_service = 0x7f0907b5;
  
  public static final int tv_servicecontact = 0x7f0907b6;
  
  public static final int tv_set_amount = 0x7f0907b7;
  
  public static final int tv_shop = 0x7f0907b8;
  
  public static final int tv_showstate = 0x7f0907b9;
  
  /**
   * tv_showstate is 0x7b9, tv_showstate_0 and _1 are 0x7ba and 0x7bb, and tv_showstate_all is
   * 0x7bc. So _0 is the base name plus one, not the base name itself.
   */
  public static final int tv_showstate_0 = 0x7f0907ba;
  
  public static final int tv_showstate_1 = 0x7f0907bb;
  
  public static final int tv_showstate_all = 0x7f0907bc;
  
  public static final int tv_shunt_0 = 0x7f0907bd;
  
  public static final int tv_shunt_1 = 0x7f0907be;
  
  public static final int tv_signtime = 0x7f0907bf;
  
  public static final int tv_signtimetext = 0x7f0907c0;
  
  public static final int tv_spec = 0x7f0907c1;
  
  public static final int tv_state = 0x7f0907c2;
  
  public static final int tv_status = 0x7f0907c3;
  
  public static final int tv_step1 = 0x7f0907c4;
  
  public static final int tv_step2 = 0x7f0907c5;
  
  public static final int tv_step3 = 0x7f0907c6;
  
  public static final int tv_sumAmountInterest = 0x7f0907c7;
  
  public static final int tv_sumProfit = 0x7f0907c8;
  
  public static final int tv_summoney = 0x7f0907c9;
  
  public static final int tv_switch_login = 0x7f0907ca;
  
  public static final int tv_sysFee = 0x7f0907cb;
  
  public static final int tv_sys_num = 0x7f0907cc;
  
  public static final int tv_tel = 0x7f0907cd;
  
  public static final int tv_text_white_org_num = 0x7f0907ce;
  
  public static final int tv_tip = 0x7f0907cf;
  
  public static final int tv_tipScan = 0x7f0907d0;
  
  public static final int tv_tips_bottom = 0x7f0907d1;
  
  public static final int tv_tips_content = 0x7f0907d2;
  
  public static final int tv_title = 0x7f0907d3;
  
  public static final int tv_todayInterest = 0x7f0907d4;
  
  public static final int tv_totalBuyBalance = 0x7f0907d5;
  
  public static final int tv_totalFee = 0x7f0907d6;
  
  public static final int tv_totalInterest = 0x7f0907d7;
  
  public static final int tv_totalSellBalance = 0x7f0907d8;
  
  public static final int tv_total_duration = 0x7f0907d9;
  
  public static final int tv_total_money = 0x7f0907da;
  
  public static final int tv_total_num = 0x7f0907db;
  
  public static final int tv_totalprice = 0x7f0907dc;
  
  /**
   * tv_toward is 0x7dd and tv_toward_1 to _8 fill 0x7de to 0x7e5. tv_toward + n gives _n for n
   * from 1 to 8; n = 9 gives tv_transfer_interest.
   */
  public static final int tv_toward = 0x7f0907dd;
  
  public static final int tv_toward_1 = 0x7f0907de;
  
  public static final int tv_toward_2 = 0x7f0907df;
  
  public static final int tv_toward_3 = 0x7f0907e0;
  
  public static final int tv_toward_4 = 0x7f0907e1;
  
  public static final int tv_toward_5 = 0x7f0907e2;
  
  public static final int tv_toward_6 = 0x7f0907e3;
  
  public static final int tv_toward_7 = 0x7f0907e4;
  
  public static final int tv_toward_8 = 0x7f0907e5;
  
  public static final int tv_transfer_interest = 0x7f0907e6;
  
  public static final int tv_transferamount = 0x7f0907e7;
  
  public static final int tv_transferamounttext = 0x7f0907e8;
  
  public static final int tv_transferormsg = 0x7f0907e9;
  
  public static final int tv_transferremark = 0x7f0907ea;
  
  public static final int tv_transferremarktext = 0x7f0907eb;
  
  public static final int tv_transfertypetext = 0x7f0907ec;
  
  public static final int tv_type = 0x7f0907ed;
  
  public static final int tv_type_info = 0x7f0907ee;
  
  public static final int tv_type_name = 0x7f0907ef;
  
  public static final int tv_type_name1 = 0x7f0907f0;
  
  public static final int tv_type_name2 = 0x7f0907f1;
  
  public static final int tv_unitprice = 0x7f0907f2;
  
  public static final int tv_up = 0x7f0907f3;
  
  public static final int tv_update = 0x7f0907f4;
  
  public static final int tv_update_info = 0x7f0907f5;
  
  public static final int tv_usage = 0x7f0907f6;
  
  public static final int tv_usecurrent = 0x7f0907f7;
  
  public static final int tv_usetype = 0x7f0907f8;
  
  /**
   * tv_usetype_1 to _7 fill 0x7f9 to 0x7ff, one above tv_usetype at 0x7f8. tv_usetype + 8 is
   * tv_usetypename at 0x800, not an eighth numbered field.
   */
  public static final int tv_usetype_1 = 0x7f0907f9;
  
  public static final int tv_usetype_2 = 0x7f0907fa;
  
  public static final int tv_usetype_3 = 0x7f0907fb;
  
  public static final int tv_usetype_4 = 0x7f0907fc;
  
  public static final int tv_usetype_5 = 0x7f0907fd;
  
  public static final int tv_usetype_6 = 0x7f0907fe;
  
  public static final int tv_usetype_7 = 0x7f0907ff;
  
  public static final int tv_usetypename = 0x7f090800;
  
  public static final int tv_value = 0x7f090801;
  
  public static final int tv_waitConfirmOffset = 0x7f090802;
  
  public static final int tv_waitConfirmPay = 0x7f090803;
  
  public static final int tv_waitConfirmReceive = 0x7f090804;
  
  public static final int tv_white_list_rule = 0x7f090805;
  
  public static final int tv_white_list_rule01 = 0x7f090806;
  
  public static final int tv_white_list_rule02 = 0x7f090807;
  
  public static final int tv_yearRate = 0x7f090808;
  
  public static final int tv_yjlx = 0x7f090809;
  
  public static final int tv_ylFee = 0x7f09080a;
  
  public static final int tv_yuan1 = 0x7f09080b;
  
  public static final int tv_yuan2 = 0x7f09080c;
  
  public static final int tv_yuan3 = 0x7f09080d;
  
  public static final int tvinput = 0x7f09080e;
  
  public static final int txtCurLetter = 0x7f09080f;
  
  public static final int txtCustNo = 0x7f090810;
  
  public static final int txtLabel = 0x7f090811;
  
  public static final int txtProductTitle = 0x7f090812;
  
  public static final int txtTitle = 0x7f090813;
  
  public static final int txtValue = 0x7f090814;
  
  public static final int txt_forgetpwd = 0x7f090815;
  
  public static final int txtloginPwd = 0x7f090816;
  
  public static final int typename = 0x7f090817;
  
  public static final int ucrop = 0x7f090818;
  
  public static final int ucrop_frame = 0x7f090819;
  
  public static final int ucrop_multiple = 0x7f09081a;
  
  public static final int ucrop_photobox = 0x7f09081b;
  
  public static final int unchecked = 0x7f09081c;
  
  public static final int uniform = 0x7f09081d;
  
  public static final int unlabeled = 0x7f09081e;
  
  public static final int up = 0x7f09081f;
  
  public static final int useLogo = 0x7f090820;
  
  public static final int userCode = 0x7f090821;
  
  public static final int user_pic = 0x7f090822;
  
  public static final int v_background = 0x7f090823;
  
  public static final int v_dash_line = 0x7f090824;
  
  public static final int v_line = 0x7f090825;
  
  public static final int v_mask = 0x7f090826;
  
  public static final int v_top = 0x7f090827;
  
  public static final int validateCode = 0x7f090828;
  
  public static final int validdate = 0x7f090829;
  
  public static final int valideCodeBar = 0x7f09082a;
  
  public static final int valideCodeBtn = 0x7f09082b;
  
  public static final int valideCodeMobile = 0x7f09082c;
  
  public static final int valideCodeText = 0x7f09082d;
  
  public static final int valideCodeValue = 0x7f09082e;
  
  public static final int value = 0x7f09082f;
  
  public static final int version = 0x7f090830;
  
  public static final int versionDesc = 0x7f090831;
  
  public static final int vertical = 0x7f090832;
  
  public static final int vertical_only = 0x7f090833;
  
  public static final int video_line = 0x7f090834;
  
  public static final int viewBorder = 0x7f090835;
  
  public static final int viewContent = 0x7f090836;
  
  public static final int view_current_select = 0x7f090837;
  
  public static final int view_line = 0x7f090838;
  
  public static final int view_offset_helper = 0x7f090839;
  
  public static final int view_overlay = 0x7f09083a;
  
  public static final int view_transition = 0x7f09083b;
  
  public static final int view_tree_lifecycle_owner = 0x7f09083c;
  
  public static final int view_tree_saved_state_registry_owner = 0x7f09083d;
  
  public static final int view_tree_view_model_store_owner = 0x7f09083e;
  
  public static final int viewpager = 0x7f09083f;
  
  public static final int viewprivate = 0x7f090840;
  
  public static final int viewwebsite = 0x7f090841;
  
  public static final int visible = 0x7f090842;
  
  public static final int visible_removing_fragment_view_tag = 0x7f090843;
  
  public static final int voiceSetting = 0x7f090844;
  
  public static final int waitConfirmOffset = 0x7f090845;
  
  public static final int waitConfirmOffsetArrow = 0x7f090846;
  
  public static final int waitConfirmOffsetIcon = 0x7f090847;
  
  public static final int waitConfirmPay = 0x7f090848;
  
  public static final int waitConfirmPayArrow = 0x7f090849;
  
  public static final int waitConfirmReceive = 0x7f09084a;
  
  public static final int waitConfirmReceiveArrow = 0x7f09084b;
  
  public static final int waitConfirmReceiveIcon = 0x7f09084c;
  
  /**
   * webView (0x84d), webview (0x84e) and webview2 (0x84f) are consecutive. wv_webview (0x85f) and
   * WebHtml (0x78) are further separate IDs, so each web view is found only under its own declared
   * name.
   */
  public static final int webView = 0x7f09084d;
  
  public static final int webview = 0x7f09084e;
  
  public static final int webview2 = 0x7f09084f;
  
  public static final int west = 0x7f090850;
  
  public static final int windowtitle = 0x7f090851;
  
  public static final int withText = 0x7f090852;
  
  public static final int withinBounds = 0x7f090853;
  
  public static final int wrap = 0x7f090854;
  
  public static final int wrap_content = 0x7f090855;
  
  public static final int wrap_content_constrained = 0x7f090856;
  
  public static final int wrapper_controls = 0x7f090857;
  
  public static final int wrapper_reset_rotate = 0x7f090858;
  
  public static final int wrapper_rotate_by_angle = 0x7f090859;
  
  public static final int wrapper_states = 0x7f09085a;
  
  public static final int wv_chain = 0x7f09085b;
  
  public static final int wv_contract = 0x7f09085c;
  
  public static final int wv_hpdesc = 0x7f09085d;
  
  public static final int wv_merchantImg = 0x7f09085e;
  
  public static final int wv_webview = 0x7f09085f;
  
  public static final int x_left = 0x7f090860;
  
  public static final int x_right = 0x7f090861;
  
  /**
   * The xlistview_footer fields fill 0x862 to 0x864 and the xlistview_header fields 0x865 to
   * 0x86a. These are separate from the listview_header_ fields at 0x313 to 0x316 despite the
   * similar names.
   */
  public static final int xlistview_footer_content = 0x7f090862;
  
  public static final int xlistview_footer_hint_textview = 0x7f090863;
  
  public static final int xlistview_footer_progressbar = 0x7f090864;
  
  public static final int xlistview_header_arrow = 0x7f090865;
  
  public static final int xlistview_header_content = 0x7f090866;
  
  public static final int xlistview_header_hint_textview = 0x7f090867;
  
  public static final int xlistview_header_progressbar = 0x7f090868;
  
  public static final int xlistview_header_text = 0x7f090869;
  
  public static final int xlistview_header_time = 0x7f09086a;
  
  /**
   * yearRate (0x86b) is separate from tv_yearRate (0x808), 99 entries earlier. Code must name the
   * one its view uses.
   */
  public static final int yearRate = 0x7f09086b;
  
  /**
   * zero_corner_chip holds the highest entry, 0x86c, 2156, which is 2131298412 in decimal. Entries
   * 0 to 2156 make 2157 fields, well inside the 16-bit entry range that ends at 0xffff.
   */
  public static final int zero_corner_chip = 0x7f09086c;
  
  /**
   * The private empty constructor stops any instance from being created. All access goes through
   * the static fields, and there is no instance state.
   */
  private R$id() {}
}
