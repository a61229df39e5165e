/*
 * Holds integer identifiers for string resources, which code passes to Android resource lookups
 * such as Context.getString to fetch text for the current locale rather than embedding literals.
 * Each field is a static final int initialised with a constant, so javac copies its value into
 * every class that reads it, and those classes must be recompiled whenever a value here changes.
 */
package com.yalantis.ucrop;

/**
 * Declared final with only a private constructor, so the class acts purely as a namespace for
 * constants and can be neither subclassed nor instantiated.
 */
public final class R$string {
    public static final int abc_action_bar_home_description = 2131755009;
    public static final int abc_action_bar_up_description = 2131755010;
    public static final int abc_action_menu_overflow_description = 2131755011;
    public static final int abc_action_mode_done = 2131755012;
    public static final int abc_activity_chooser_view_see_all = 2131755013;
    public static final int abc_activitychooserview_choose_application = 2131755014;
    public static final int abc_capital_off = 2131755015;
    public static final int abc_capital_on = 2131755016;
    public static final int abc_menu_alt_shortcut_label = 2131755017;
    public static final int abc_menu_ctrl_shortcut_label = 2131755018;
    public static final int abc_menu_delete_shortcut_label = 2131755019;
    public static final int abc_menu_enter_shortcut_label = 2131755020;
    public static final int abc_menu_function_shortcut_label = 2131755021;
    public static final int abc_menu_meta_shortcut_label = 2131755022;
    public static final int abc_menu_shift_shortcut_label = 2131755023;
    public static final int abc_menu_space_shortcut_label = 2131755024;
    public static final int abc_menu_sym_shortcut_label = 2131755025;
    public static final int abc_prepend_shortcut_label = 2131755026;
    public static final int abc_search_hint = 2131755027;
    public static final int abc_searchview_description_clear = 2131755028;
    public static final int abc_searchview_description_query = 2131755029;
    public static final int abc_searchview_description_search = 2131755030;
    public static final int abc_searchview_description_submit = 2131755031;
    public static final int abc_searchview_description_voice = 2131755032;
    public static final int abc_shareactionprovider_share_with = 2131755033;
    public static final int abc_shareactionprovider_share_with_application = 2131755034;
    public static final int abc_toolbar_collapse_description = 2131755035;
    /**
     * Values jump here, so the identifiers are not one contiguous range; callers must refer to
     * each field by name and never compute one identifier from another by arithmetic.
     */
    public static final int search_menu_title = 2131755674;
    public static final int status_bar_notification_info_overflow = 2131755716;
    /**
     * Fields from this point on share the package's ucrop_ prefix; every value in the class is
     * distinct, so each lookup resolves to exactly one string entry.
     */
    public static final int ucrop_crop = 2131755791;
    public static final int ucrop_error_input_data_is_absent = 2131755792;
    public static final int ucrop_gif_tag = 2131755793;
    public static final int ucrop_label_edit_photo = 2131755794;
    public static final int ucrop_label_original = 2131755795;
    public static final int ucrop_menu_crop = 2131755796;
    public static final int ucrop_mutate_exception_hint = 2131755797;
    public static final int ucrop_not_crop = 2131755798;
    public static final int ucrop_rotate = 2131755799;
    public static final int ucrop_scale = 2131755800;

    /**
     * Private and empty, so the constants are reached only through static access such as
     * R$string.ucrop_crop.
     */
    private R$string() {
    }
}
