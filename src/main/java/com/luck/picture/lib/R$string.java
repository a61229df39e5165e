/*
 * Holds named int constants, one per string entry, grouped by name prefix: the abc_ names first,
 * then the ps_ names, then two others, each group in name order. Most fields get their value in
 * their declaration. Some ps_ fields are blank finals that the static block fills in, so their
 * values are set at runtime instead of compile time. The class is final and cannot be
 * instantiated, so it is only read through its static fields.
 */
package com.luck.picture.lib;

public final class R$string {
  /**
   * The abc_ values run without gaps from 0x7f100001 to 0x7f10001b in declaration order, each one
   * the previous plus one. Fields with an initializer like this are compile-time constants, so
   * code compiled against them keeps its own copy of the number and must be recompiled if a value
   * changes. To keep all values distinct, a new field needs a number not already used in this
   * class.
   */
  public static final int abc_action_bar_home_description = 0x7f100001;

  public static final int abc_action_bar_up_description = 0x7f100002;

  public static final int abc_action_menu_overflow_description = 0x7f100003;

  public static final int abc_action_mode_done = 0x7f100004;

  public static final int abc_activity_chooser_view_see_all = 0x7f100005;

  public static final int abc_activitychooserview_choose_application = 0x7f100006;

  public static final int abc_capital_off = 0x7f100007;

  public static final int abc_capital_on = 0x7f100008;

  public static final int abc_menu_alt_shortcut_label = 0x7f100009;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f10000a;

  public static final int abc_menu_delete_shortcut_label = 0x7f10000b;

  public static final int abc_menu_enter_shortcut_label = 0x7f10000c;

  public static final int abc_menu_function_shortcut_label = 0x7f10000d;

  public static final int abc_menu_meta_shortcut_label = 0x7f10000e;

  public static final int abc_menu_shift_shortcut_label = 0x7f10000f;

  public static final int abc_menu_space_shortcut_label = 0x7f100010;

  public static final int abc_menu_sym_shortcut_label = 0x7f100011;

  public static final int abc_prepend_shortcut_label = 0x7f100012;

  public static final int abc_search_hint = 0x7f100013;

  public static final int abc_searchview_description_clear = 0x7f100014;

  public static final int abc_searchview_description_query = 0x7f100015;

  public static final int abc_searchview_description_search = 0x7f100016;

  public static final int abc_searchview_description_submit = 0x7f100017;

  public static final int abc_searchview_description_voice = 0x7f100018;

  public static final int abc_shareactionprovider_share_with = 0x7f100019;

  public static final int abc_shareactionprovider_share_with_application = 0x7f10001a;

  public static final int abc_toolbar_collapse_description = 0x7f10001b;

  /**
   * Blank final with no initializer, so Java requires exactly one assignment in the static block
   * below. Dropping that assignment or adding a second one is a compile error.
   */
  public static final int ps_all_audio;

  /**
   * The ps_ values also step by one in name order, whichever place assigns them. ps_all_audio gets
   * 0x7f100235 in the static block, ps_audio gets 0x7f100236 here, and ps_audio_empty gets
   * 0x7f100237 in the static block again. A search for a value must cover both places.
   */
  public static final int ps_audio = 0x7f100236;

  public static final int ps_audio_empty;

  public static final int ps_audio_error = 0x7f100238;

  public static final int ps_camera;

  public static final int ps_camera_roll;

  public static final int ps_camera_roll_num;

  public static final int ps_cancel = 0x7f10023c;

  public static final int ps_choose_limit_seconds = 0x7f10023d;

  public static final int ps_choose_max_seconds = 0x7f10023e;

  public static final int ps_choose_min_seconds = 0x7f10023f;

  public static final int ps_completed;

  public static final int ps_confirm = 0x7f100241;

  public static final int ps_current_month;

  public static final int ps_current_week;

  public static final int ps_data_exception = 0x7f100244;

  public static final int ps_data_null = 0x7f100245;

  public static final int ps_default_original_image;

  public static final int ps_done = 0x7f100247;

  public static final int ps_done_front_num = 0x7f100248;

  public static final int ps_editor = 0x7f100249;

  public static final int ps_empty;

  public static final int ps_empty_audio_title = 0x7f10024b;

  public static final int ps_empty_title = 0x7f10024c;

  public static final int ps_error = 0x7f10024d;

  public static final int ps_gif_tag;

  public static final int ps_go_setting = 0x7f10024f;

  public static final int ps_jurisdiction;

  public static final int ps_know = 0x7f100251;

  public static final int ps_long_chart;

  public static final int ps_message_audio_max_num;

  public static final int ps_message_max_num;

  public static final int ps_message_video_max_num;

  public static final int ps_min_audio_num = 0x7f100256;

  public static final int ps_min_img_num = 0x7f100257;

  public static final int ps_min_video_num = 0x7f100258;

  public static final int ps_not_crop_data = 0x7f100259;

  public static final int ps_original_image = 0x7f10025a;

  public static final int ps_pause_audio = 0x7f10025b;

  public static final int ps_photograph = 0x7f10025c;

  public static final int ps_play_audio = 0x7f10025d;

  public static final int ps_please = 0x7f10025e;

  public static final int ps_please_select;

  public static final int ps_preview;

  public static final int ps_preview_image_num = 0x7f100261;

  public static final int ps_preview_num;

  public static final int ps_prompt = 0x7f100263;

  public static final int ps_prompt_audio_content = 0x7f100264;

  public static final int ps_prompt_image_content = 0x7f100265;

  public static final int ps_prompt_video_content = 0x7f100266;

  public static final int ps_quit_audio = 0x7f100267;

  public static final int ps_record_video = 0x7f100268;

  public static final int ps_rule;

  public static final int ps_save_audio_error = 0x7f10026a;

  public static final int ps_save_image_error = 0x7f10026b;

  public static final int ps_save_success = 0x7f10026c;

  public static final int ps_save_video_error = 0x7f10026d;

  public static final int ps_select = 0x7f10026e;

  public static final int ps_select_audio_max_second = 0x7f10026f;

  public static final int ps_select_audio_min_second = 0x7f100270;

  public static final int ps_select_max_size = 0x7f100271;

  public static final int ps_select_min_size = 0x7f100272;

  public static final int ps_select_no_support = 0x7f100273;

  public static final int ps_select_video_max_second = 0x7f100274;

  public static final int ps_select_video_min_second = 0x7f100275;

  public static final int ps_send = 0x7f100276;

  public static final int ps_send_num = 0x7f100277;

  public static final int ps_stop_audio = 0x7f100278;

  public static final int ps_take_picture = 0x7f100279;

  public static final int ps_tape;

  public static final int ps_use_camera;

  public static final int ps_use_sound;

  public static final int ps_video_error = 0x7f10027d;

  public static final int ps_video_toast = 0x7f10027e;

  public static final int ps_warning = 0x7f10027f;

  public static final int ps_webp_tag;

  /**
   * After ps_webp_tag at 0x7f100280 the sequence jumps to 0x7f10029a and then to 0x7f1002c4.
   * Values here are unique and rising but not contiguous across groups.
   */
  public static final int search_menu_title = 0x7f10029a;

  public static final int status_bar_notification_info_overflow = 0x7f1002c4;

  // Assigned at class initialization, so these are not compile-time constants
  static {
    // These fields are not constant expressions, so a switch cannot use them as case labels. Other
    // classes read their values from this class at runtime instead of copying them at compile
    // time. The assignments run once, during class initialization, before any of these fields is
    // first read.
    ps_all_audio = 0x7f100235;
    ps_audio_empty = 0x7f100237;
    ps_camera = 0x7f100239;
    ps_camera_roll = 0x7f10023a;
    ps_camera_roll_num = 0x7f10023b;
    ps_completed = 0x7f100240;
    ps_current_month = 0x7f100242;
    ps_current_week = 0x7f100243;
    ps_default_original_image = 0x7f100246;
    ps_empty = 0x7f10024a;
    ps_gif_tag = 0x7f10024e;
    ps_jurisdiction = 0x7f100250;
    ps_long_chart = 0x7f100252;
    ps_message_audio_max_num = 0x7f100253;
    ps_message_max_num = 0x7f100254;
    ps_message_video_max_num = 0x7f100255;
    ps_please_select = 0x7f10025f;
    ps_preview = 0x7f100260;
    ps_preview_num = 0x7f100262;
    ps_rule = 0x7f100269;
    ps_tape = 0x7f10027a;
    ps_use_camera = 0x7f10027b;
    ps_use_sound = 0x7f10027c;
    ps_webp_tag = 0x7f100280;
  }

  /**
   * Private and empty, so no instance can be created from outside. With the class also final,
   * reading the static fields is its only use.
   */
  private R$string() {
  }
}
