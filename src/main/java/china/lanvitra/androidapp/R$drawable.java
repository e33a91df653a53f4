/*
 * Maps each drawable name to the integer resource ID that Android resource APIs take, so calling
 * code can pass a checked field such as R$drawable.back instead of looking a drawable up by a
 * string name. Every value follows Android's 0xPPTTEEEE ID layout. The top byte 0x7f marks the
 * app's own package, the next byte 0x07 is the resource type and is the same in all 573 fields,
 * and the low 16 bits are the entry index. Entry indexes rise by exactly one from field to field,
 * from 0x0009 at the first to 0x0245 at the last, in the sorted order of the names. There is no
 * state and no method, and each field is a compile-time constant, so Java copies its value into
 * every class that reads it; a class built against one set of these values keeps using them until
 * it is compiled again.
 */
package china.lanvitra.androidapp;

/**
 * Declared final and holding only static constants, so it cannot be subclassed and an instance
 * would carry no data; members are read as R$drawable.name. Every field is a constant expression,
 * so any of them can be a case label in a switch over a drawable ID. Java rejects two case labels
 * with the same value at compile time, and since each value here is distinct, a switch over any
 * mix of these fields compiles.
 */
public final class R$drawable {
  /**
   * Worked split of this value: 0x7f070009 gives package byte 0x7f, type byte 0x07 and entry
   * 0x0009, which is 9. No value here is 0, which Android reserves for "no resource". With 0x7f in
   * the top byte every value is a positive int, so a zero or sign test on an ID variable can tell
   * an unset ID apart from any of these. The abc_ names run from here through abc_vector_test: 79
   * fields with entries 0x0009 to 0x0057, that is 9 to 87.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070009;

  public static final int abc_action_bar_item_background_material = 0x7f07000a;

  public static final int abc_btn_borderless_material = 0x7f07000b;

  public static final int abc_btn_check_material = 0x7f07000c;

  /**
   * The _anim name sits directly after its base name, one entry apart (0x0c, then 0x0d).
   * Neighbouring numbers reflect only the sorted order of the names, so code must never derive one
   * drawable's ID from another by adding or subtracting; each ID has to be read from its own
   * field.
   */
  public static final int abc_btn_check_material_anim = 0x7f07000d;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000e;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000f;

  public static final int abc_btn_colored_material = 0x7f070010;

  public static final int abc_btn_default_mtrl_shape = 0x7f070011;

  public static final int abc_btn_radio_material = 0x7f070012;

  /**
   * Same pattern as the check pair above: abc_btn_radio_material at 0x12 and its _anim name at
   * 0x13, with the two numbered _mtrl_ names following at 0x14 and 0x15.
   */
  public static final int abc_btn_radio_material_anim = 0x7f070013;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070014;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070015;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070016;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070017;

  public static final int abc_cab_background_internal_bg = 0x7f070018;

  public static final int abc_cab_background_top_material = 0x7f070019;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f07001a;

  public static final int abc_control_background_material = 0x7f07001b;

  public static final int abc_dialog_material_background = 0x7f07001c;

  public static final int abc_edit_text_material = 0x7f07001d;

  public static final int abc_ic_ab_back_material = 0x7f07001e;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001f;

  public static final int abc_ic_clear_material = 0x7f070020;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070021;

  public static final int abc_ic_go_search_api_material = 0x7f070022;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070023;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070024;

  public static final int abc_ic_menu_overflow_material = 0x7f070025;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070026;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070027;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070028;

  public static final int abc_ic_search_api_material = 0x7f070029;

  public static final int abc_ic_voice_search_api_material = 0x7f07002a;

  public static final int abc_item_background_holo_dark = 0x7f07002b;

  public static final int abc_item_background_holo_light = 0x7f07002c;

  public static final int abc_list_divider_material = 0x7f07002d;

  public static final int abc_list_divider_mtrl_alpha = 0x7f07002e;

  public static final int abc_list_focused_holo = 0x7f07002f;

  public static final int abc_list_longpressed_holo = 0x7f070030;

  public static final int abc_list_pressed_holo_dark = 0x7f070031;

  public static final int abc_list_pressed_holo_light = 0x7f070032;

  /**
   * The dark and light names for each stem sit side by side, dark first, because "dark" sorts
   * before "light". Code choosing between a theme pair must still name both fields rather than
   * offset from one.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070033;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070034;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070035;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070036;

  public static final int abc_list_selector_holo_dark = 0x7f070037;

  public static final int abc_list_selector_holo_light = 0x7f070038;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070039;

  public static final int abc_popup_background_mtrl_mult = 0x7f07003a;

  public static final int abc_ratingbar_indicator_material = 0x7f07003b;

  public static final int abc_ratingbar_material = 0x7f07003c;

  public static final int abc_ratingbar_small_material = 0x7f07003d;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003e;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003f;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070040;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070041;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070042;

  public static final int abc_seekbar_thumb_material = 0x7f070043;

  public static final int abc_seekbar_tick_mark_material = 0x7f070044;

  public static final int abc_seekbar_track_material = 0x7f070045;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070046;

  public static final int abc_spinner_textfield_background_material = 0x7f070047;

  public static final int abc_star_black_48dp = 0x7f070048;

  public static final int abc_star_half_black_48dp = 0x7f070049;

  public static final int abc_switch_thumb_material = 0x7f07004a;

  public static final int abc_switch_track_mtrl_alpha = 0x7f07004b;

  public static final int abc_tab_indicator_material = 0x7f07004c;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004d;

  public static final int abc_text_cursor_material = 0x7f07004e;

  public static final int abc_text_select_handle_left_mtrl = 0x7f07004f;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f070050;

  public static final int abc_text_select_handle_right_mtrl = 0x7f070051;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070052;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070053;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070054;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070055;

  public static final int abc_textfield_search_material = 0x7f070056;

  /**
   * The last abc_ entry, 0x0057 = 87. Names after it no longer share that prefix, and numbering
   * carries on with no gap.
   */
  public static final int abc_vector_test = 0x7f070057;

  /**
   * Entry 0x0058 = 88, one past abc_vector_test at 87, which shows the count running on across the
   * change of prefix.
   */
  public static final int actionbar_shadow_up = 0x7f070058;

  /**
   * Three alilv_ names take entries 0x59 to 0x5b. They sort before every alivc_ name because 'l'
   * comes before 'v' at the fourth character.
   */
  public static final int alilv_nextbutton_border = 0x7f070059;

  public static final int alilv_nextbutton_select = 0x7f07005a;

  public static final int alilv_solution_tab_selected = 0x7f07005b;

  /**
   * The alivc_ names span 78 fields with entries 0x005c to 0x00a9 (92 to 169), ending at
   * alivc_volume_unmute; aliyun_player_tab_selected follows at 0x00aa.
   */
  public static final int alivc_barrage = 0x7f07005c;

  public static final int alivc_barrage_switch_thumb = 0x7f07005d;

  public static final int alivc_barrage_switch_track = 0x7f07005e;

  public static final int alivc_brightness = 0x7f07005f;

  public static final int alivc_checkbox_selector = 0x7f070060;

  public static final int alivc_dialog_bg = 0x7f070061;

  public static final int alivc_dialog_error_bg = 0x7f070062;

  public static final int alivc_dialog_gesture_bg = 0x7f070063;

  public static final int alivc_dialog_seek_thumb = 0x7f070064;

  public static final int alivc_dialog_voice_down = 0x7f070065;

  public static final int alivc_dialog_voice_up = 0x7f070066;

  public static final int alivc_download_dialog_close = 0x7f070067;

  public static final int alivc_download_downloading = 0x7f070068;

  public static final int alivc_download_new_task = 0x7f070069;

  public static final int alivc_download_pause = 0x7f07006a;

  public static final int alivc_drawable_tab_line = 0x7f07006b;

  public static final int alivc_guide_center = 0x7f07006c;

  public static final int alivc_guide_left = 0x7f07006d;

  public static final int alivc_guide_right = 0x7f07006e;

  public static final int alivc_img_empty_donwload_manager = 0x7f07006f;

  /**
   * The four seekbar background colours take 0x70 to 0x73, and the four matching thumbs take 0x74
   * to 0x77. A lookup table keyed by colour must list both fields for each colour by name, because
   * the same colour sets under refresh, rr_bg, speed_dot and rate_btn_focused sit at offsets that
   * have nothing to do with these.
   */
  public static final int alivc_info_seekbar_bg_blue = 0x7f070070;

  public static final int alivc_info_seekbar_bg_green = 0x7f070071;

  public static final int alivc_info_seekbar_bg_orange = 0x7f070072;

  public static final int alivc_info_seekbar_bg_red = 0x7f070073;

  public static final int alivc_info_seekbar_thumb_blue = 0x7f070074;

  public static final int alivc_info_seekbar_thumb_green = 0x7f070075;

  public static final int alivc_info_seekbar_thumb_orange = 0x7f070076;

  public static final int alivc_info_seekbar_thumb_red = 0x7f070077;

  public static final int alivc_infobar_bg = 0x7f070078;

  public static final int alivc_kick = 0x7f070079;

  public static final int alivc_light_down = 0x7f07007a;

  public static final int alivc_light_up = 0x7f07007b;

  public static final int alivc_list_item_selector = 0x7f07007c;

  public static final int alivc_loading_10 = 0x7f07007d;

  public static final int alivc_menu_ic = 0x7f07007e;

  public static final int alivc_more = 0x7f07007f;

  public static final int alivc_new_download = 0x7f070080;

  public static final int alivc_playstate_pause = 0x7f070081;

  public static final int alivc_playstate_play = 0x7f070082;

  /**
   * rate_btn_focused has four colour variants at 0x83 to 0x86, and alivc_rate_btn_nomal follows at
   * 0x87 because the character after "rate_btn_" is 'n', which sorts after 'f'.
   */
  public static final int alivc_rate_btn_focused_blue = 0x7f070083;

  public static final int alivc_rate_btn_focused_green = 0x7f070084;

  public static final int alivc_rate_btn_focused_orange = 0x7f070085;

  public static final int alivc_rate_btn_focused_red = 0x7f070086;

  public static final int alivc_rate_btn_nomal = 0x7f070087;

  public static final int alivc_recorder = 0x7f070088;

  public static final int alivc_refresh_blue = 0x7f070089;

  public static final int alivc_refresh_green = 0x7f07008a;

  public static final int alivc_refresh_orange = 0x7f07008b;

  public static final int alivc_refresh_red = 0x7f07008c;

  /**
   * This set has five entries, blue, green, orange, red and white (0x8d to 0x91), so code that
   * walks the four-colour sets above cannot assume the same length here.
   */
  public static final int alivc_rr_bg_blue = 0x7f07008d;

  public static final int alivc_rr_bg_green = 0x7f07008e;

  public static final int alivc_rr_bg_orange = 0x7f07008f;

  public static final int alivc_rr_bg_red = 0x7f070090;

  public static final int alivc_rr_bg_white = 0x7f070091;

  public static final int alivc_screen_cast = 0x7f070092;

  public static final int alivc_screen_cast_small = 0x7f070093;

  public static final int alivc_screen_lock = 0x7f070094;

  public static final int alivc_screen_mode_large = 0x7f070095;

  public static final int alivc_screen_mode_small = 0x7f070096;

  public static final int alivc_screen_shot = 0x7f070097;

  public static final int alivc_screen_unlock = 0x7f070098;

  public static final int alivc_seek_forward = 0x7f070099;

  public static final int alivc_seek_rewind = 0x7f07009a;

  public static final int alivc_seekbar_thumb_blue = 0x7f07009b;

  public static final int alivc_solution_tab_item_selector = 0x7f07009c;

  /**
   * The four speed_dot colours take 0x9d to 0xa0. The last of them is the first value in this
   * class whose entry reaches 0xa0 = 160.
   */
  public static final int alivc_speed_dot_blue = 0x7f07009d;

  public static final int alivc_speed_dot_green = 0x7f07009e;

  public static final int alivc_speed_dot_orange = 0x7f07009f;

  public static final int alivc_speed_dot_red = 0x7f0700a0;

  public static final int alivc_switch_checked_thumb = 0x7f0700a1;

  public static final int alivc_switch_normal_thumb = 0x7f0700a2;

  public static final int alivc_titlebar_back_nomal = 0x7f0700a3;

  public static final int alivc_titlebar_back_pressed = 0x7f0700a4;

  public static final int alivc_titlebar_back_selector = 0x7f0700a5;

  public static final int alivc_titlebar_bg = 0x7f0700a6;

  public static final int alivc_volume_img = 0x7f0700a7;

  public static final int alivc_volume_mute = 0x7f0700a8;

  public static final int alivc_volume_unmute = 0x7f0700a9;

  public static final int aliyun_player_tab_selected = 0x7f0700aa;

  public static final int avd_hide_password = 0x7f0700ab;

  public static final int avd_show_password = 0x7f0700ac;

  public static final int avg_radius_bg = 0x7f0700ad;

  /**
   * Entry 0x00ae = 174. A separate field, ic_back, exists at 0x010e = 270, and the two names are
   * distinct resources with different IDs, so swapping one for the other changes which drawable is
   * loaded.
   */
  public static final int back = 0x7f0700ae;

  public static final int background_oneil_down = 0x7f0700af;

  public static final int background_oneil_up = 0x7f0700b0;

  public static final int background_price_down = 0x7f0700b1;

  public static final int background_price_up = 0x7f0700b2;

  public static final int basic_bt_select = 0x7f0700b3;

  public static final int beta_logo = 0x7f0700b4;

  public static final int bg_average_edit = 0x7f0700b5;

  public static final int bg_banner_search = 0x7f0700b6;

  public static final int bg_filter_list = 0x7f0700b7;

  public static final int bg_filter_select = 0x7f0700b8;

  public static final int bg_intraday_list = 0x7f0700b9;

  public static final int bg_market_upgrade = 0x7f0700ba;

  public static final int bg_more_popup_list = 0x7f0700bb;

  public static final int bg_msg_bubble = 0x7f0700bc;

  public static final int bg_popup_window_corner = 0x7f0700bd;

  public static final int bg_radius_market_select = 0x7f0700be;

  public static final int bg_radius_market_selected = 0x7f0700bf;

  public static final int bg_rounded_corner_orange = 0x7f0700c0;

  public static final int bg_rounded_stroke_gray = 0x7f0700c1;

  public static final int bg_shadow = 0x7f0700c2;

  public static final int bg_top_corner_radius = 0x7f0700c3;

  /**
   * The four bg_track_price_land_ colour names take 0xc4 to 0xc7 in alphabetical order of the
   * colour word (black, green, purple, red), not in any order the colours might be used.
   */
  public static final int bg_track_price_land_black = 0x7f0700c4;

  public static final int bg_track_price_land_green = 0x7f0700c5;

  public static final int bg_track_price_land_purple = 0x7f0700c6;

  public static final int bg_track_price_land_red = 0x7f0700c7;

  public static final int bg_watchlist_list = 0x7f0700c8;

  public static final int bg_watchmarket_list = 0x7f0700c9;

  /**
   * The btn_checkbox_ and btn_radio_ names alternate between a state name and a transition name.
   * For example, btn_checkbox_checked_mtrl is at 0xca and
   * btn_checkbox_checked_to_unchecked_mtrl_animation is at 0xcb, because "checked_mtrl" sorts
   * before "checked_to".
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0700ca;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700cb;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0700cc;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700cd;

  public static final int btn_radio_off_mtrl = 0x7f0700ce;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700cf;

  public static final int btn_radio_on_mtrl = 0x7f0700d0;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700d1;

  public static final int btn_round_bkg = 0x7f0700d2;

  public static final int buy_remind_icon = 0x7f0700d3;

  public static final int cache_checked = 0x7f0700d4;

  public static final int cache_unchecked = 0x7f0700d5;

  public static final int card_border = 0x7f0700d6;

  public static final int change_manage_bg_select = 0x7f0700d7;

  public static final int checkbox_edit_show = 0x7f0700d8;

  public static final int checkbox_market = 0x7f0700d9;

  public static final int checkbox_regist = 0x7f0700da;

  public static final int checkbox_sort = 0x7f0700db;

  public static final int checkbox_style = 0x7f0700dc;

  public static final int common_full_open_on_phone = 0x7f0700dd;

  /**
   * The common_google_signin_btn_ names cover 18 fields, entries 0xde to 0xef (222 to 239). They
   * form an icon set and a text set of nine each: a dark and a light name, each with _focused,
   * _normal and _normal_background forms, plus one _disabled name that sorts between dark and
   * light.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f0700de;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0700df;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0700e0;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0700e1;

  public static final int common_google_signin_btn_icon_disabled = 0x7f0700e2;

  public static final int common_google_signin_btn_icon_light = 0x7f0700e3;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f0700e4;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f0700e5;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0700e6;

  public static final int common_google_signin_btn_text_dark = 0x7f0700e7;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f0700e8;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f0700e9;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0700ea;

  public static final int common_google_signin_btn_text_disabled = 0x7f0700eb;

  public static final int common_google_signin_btn_text_light = 0x7f0700ec;

  public static final int common_google_signin_btn_text_light_focused = 0x7f0700ed;

  public static final int common_google_signin_btn_text_light_normal = 0x7f0700ee;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0700ef;

  /**
   * corners_bg at 0xf0 comes after every common_ name because 'r' sorts after 'm' at the third
   * character.
   */
  public static final int corners_bg = 0x7f0700f0;

  /**
   * The four default_scroll_handle_ sides take 0xf1 to 0xf4, sorted as bottom, left, right, top
   * rather than in any order around the screen.
   */
  public static final int default_scroll_handle_bottom = 0x7f0700f1;

  public static final int default_scroll_handle_left = 0x7f0700f2;

  public static final int default_scroll_handle_right = 0x7f0700f3;

  public static final int default_scroll_handle_top = 0x7f0700f4;

  public static final int design_fab_background = 0x7f0700f5;

  public static final int design_ic_visibility = 0x7f0700f6;

  public static final int design_ic_visibility_off = 0x7f0700f7;

  public static final int design_password_eye = 0x7f0700f8;

  public static final int design_snackbar_background = 0x7f0700f9;

  public static final int download = 0x7f0700fa;

  public static final int draw_info_gray = 0x7f0700fb;

  public static final int edit_round_bkg = 0x7f0700fc;

  public static final int edit_round_rect_focused = 0x7f0700fd;

  public static final int edit_round_rect_unfocused = 0x7f0700fe;

  public static final int edu_play = 0x7f0700ff;

  /**
   * The first entry past 0x00ff: 0x7f070100 is entry 256. The carry goes into the entry's upper
   * byte and leaves the 0x07 type byte untouched. That holds for any index up to 0xffff, so all
   * 573 entries here fit in the low 16 bits with wide room.
   */
  public static final int fragmentation_help = 0x7f070100;

  public static final int fragmentation_ic_expandable = 0x7f070101;

  public static final int fragmentation_ic_right = 0x7f070102;

  public static final int fragmentation_ic_stack = 0x7f070103;

  /**
   * The disabled and standard names take 0x104 and 0x105; the shared _color_18 suffix does not
   * affect their order, which is settled by "d" before "s".
   */
  public static final int googleg_disabled_color_18 = 0x7f070104;

  public static final int googleg_standard_color_18 = 0x7f070105;

  public static final int guide_bt = 0x7f070106;

  public static final int guide_dot = 0x7f070107;

  /**
   * The home_segment_ and home_segmented_ names sort as button, selected, unselected and then
   * segmented_control_*, because "segment_" sorts before "segmented" since '_' comes before 'e' in
   * character order.
   */
  public static final int home_segment_button = 0x7f070108;

  public static final int home_segment_selected = 0x7f070109;

  public static final int home_segment_unselected = 0x7f07010a;

  public static final int home_segmented_control_background = 0x7f07010b;

  public static final int home_segmented_control_text = 0x7f07010c;

  public static final int ic_arrow = 0x7f07010d;

  public static final int ic_back = 0x7f07010e;

  public static final int ic_baseline_info_24 = 0x7f07010f;

  public static final int ic_clock_black_24dp = 0x7f070110;

  public static final int ic_delete = 0x7f070111;

  public static final int ic_green_up_24 = 0x7f070112;

  public static final int ic_indicator = 0x7f070113;

  public static final int ic_keyboard_black_24dp = 0x7f070114;

  public static final int ic_launcher_background = 0x7f070115;

  public static final int ic_launcher_foreground = 0x7f070116;

  /**
   * An ID such as 0x7f070117 seen at runtime maps back here: stripping 0x7f07 leaves entry 0x0117
   * = 279. 279 minus the first entry 9 gives 270, so this is the 271st field counting from
   * abc_ab_share_pack_mtrl_alpha.
   */
  public static final int ic_marketprice = 0x7f070117;

  public static final int ic_mtrl_checked_circle = 0x7f070118;

  public static final int ic_mtrl_chip_checked_black = 0x7f070119;

  public static final int ic_mtrl_chip_checked_circle = 0x7f07011a;

  public static final int ic_mtrl_chip_close_circle = 0x7f07011b;

  public static final int ic_my_info_my_rights = 0x7f07011c;

  public static final int ic_myinfo = 0x7f07011d;

  public static final int ic_oneil_color_24 = 0x7f07011e;

  public static final int ic_qrcode = 0x7f07011f;

  public static final int ic_red_up_24 = 0x7f070120;

  public static final int ic_stockselection = 0x7f070121;

  public static final int ic_watchlist = 0x7f070122;

  public static final int icon_delete_tips = 0x7f070123;

  public static final int icon_donwload = 0x7f070124;

  public static final int icon_download_checkbox_checked = 0x7f070125;

  public static final int icon_download_checkbox_uncheck = 0x7f070126;

  public static final int invest_edu_course_fallback = 0x7f070127;

  public static final int invest_edu_handbook_cover = 0x7f070128;

  public static final int item_stock_list_border = 0x7f070129;

  public static final int layer_invite_edit_bg = 0x7f07012a;

  public static final int layer_list_purchase_permission_rhombus = 0x7f07012b;

  public static final int loading_rotate = 0x7f07012c;

  /**
   * The material_ names cover 11 fields, entries 0x12d to 0x137 (301 to 311).
   */
  public static final int material_cursor_drawable = 0x7f07012d;

  public static final int material_ic_calendar_black_24dp = 0x7f07012e;

  public static final int material_ic_clear_black_24dp = 0x7f07012f;

  public static final int material_ic_edit_black_24dp = 0x7f070130;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070131;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f070132;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f070133;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070134;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070135;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070136;

  public static final int material_item_background = 0x7f070137;

  /**
   * The md_ names cover 13 fields, entries 0x138 to 0x144 (312 to 324). Each _dark name directly
   * follows its base name, for example md_btn_selector at 0x13a and md_btn_selector_dark at 0x13b.
   */
  public static final int md_btn_selected = 0x7f070138;

  public static final int md_btn_selected_dark = 0x7f070139;

  public static final int md_btn_selector = 0x7f07013a;

  public static final int md_btn_selector_dark = 0x7f07013b;

  public static final int md_btn_selector_ripple = 0x7f07013c;

  public static final int md_btn_selector_ripple_dark = 0x7f07013d;

  public static final int md_btn_shape = 0x7f07013e;

  public static final int md_item_selected = 0x7f07013f;

  public static final int md_item_selected_dark = 0x7f070140;

  public static final int md_nav_back = 0x7f070141;

  public static final int md_selector = 0x7f070142;

  public static final int md_selector_dark = 0x7f070143;

  public static final int md_transparent = 0x7f070144;

  public static final int message_dot = 0x7f070145;

  /**
   * The mtrl_ names, 0x146 to 0x14f, sit well apart from the ic_mtrl_ names at 0x118 to 0x11b,
   * since sorting goes by the whole name and not by a shared inner word.
   */
  public static final int mtrl_dialog_background = 0x7f070146;

  public static final int mtrl_dropdown_arrow = 0x7f070147;

  public static final int mtrl_ic_arrow_drop_down = 0x7f070148;

  public static final int mtrl_ic_arrow_drop_up = 0x7f070149;

  public static final int mtrl_ic_cancel = 0x7f07014a;

  public static final int mtrl_ic_error = 0x7f07014b;

  public static final int mtrl_navigation_bar_item_background = 0x7f07014c;

  public static final int mtrl_popupmenu_background = 0x7f07014d;

  public static final int mtrl_popupmenu_background_dark = 0x7f07014e;

  public static final int mtrl_tabs_default_indicator = 0x7f07014f;

  public static final int mylogin_dialog_select = 0x7f070150;

  public static final int navigation_empty_icon = 0x7f070151;

  /**
   * The notification_ names cover 12 fields, entries 0x152 to 0x15d (338 to 349).
   * notify_panel_notification_icon_bg follows at 0x15d+1 because "notify" sorts after
   * "notification" at the sixth character, 'y' after 'i'.
   */
  public static final int notification_action_background = 0x7f070152;

  public static final int notification_bg = 0x7f070153;

  public static final int notification_bg_low = 0x7f070154;

  public static final int notification_bg_low_normal = 0x7f070155;

  public static final int notification_bg_low_pressed = 0x7f070156;

  public static final int notification_bg_normal = 0x7f070157;

  public static final int notification_bg_normal_pressed = 0x7f070158;

  public static final int notification_icon_background = 0x7f070159;

  public static final int notification_template_icon_bg = 0x7f07015a;

  public static final int notification_template_icon_low_bg = 0x7f07015b;

  public static final int notification_tile_bg = 0x7f07015c;

  public static final int notify_panel_notification_icon_bg = 0x7f07015d;

  public static final int popup_down_arrow = 0x7f07015e;

  public static final int popuwindow_ev = 0x7f07015f;

  public static final int popuwindow_watchlist = 0x7f070160;

  public static final int progress_circle_shape = 0x7f070161;

  public static final int progress_eva_stock = 0x7f070162;

  public static final int progress_horizontal = 0x7f070163;

  public static final int progress_small_white = 0x7f070164;

  public static final int progress_stock = 0x7f070165;

  public static final int rate_dialog_bkg = 0x7f070166;

  public static final int replay = 0x7f070167;

  public static final int replay_large = 0x7f070168;

  /**
   * round at 0x169 precedes round_bkg_s and the other round_ names, because a name that is a
   * prefix of another sorts first.
   */
  public static final int round = 0x7f070169;

  public static final int round_bkg_s = 0x7f07016a;

  public static final int round_bkg_selector = 0x7f07016b;

  public static final int round_bkg_us = 0x7f07016c;

  public static final int round_rect_pressed = 0x7f07016d;

  public static final int round_rect_unpressed = 0x7f07016e;

  public static final int sample_footer_loading = 0x7f07016f;

  public static final int sample_footer_loading_progress = 0x7f070170;

  public static final int screen_filter_bg_select = 0x7f070171;

  public static final int screen_filter_textview_select = 0x7f070172;

  public static final int screen_filtrate_type_right_select = 0x7f070173;

  public static final int screen_filtrate_type_select = 0x7f070174;

  public static final int selector_catalogue_bg = 0x7f070175;

  public static final int selector_edu_cache_check = 0x7f070176;

  public static final int selector_market_price_tab = 0x7f070177;

  public static final int selector_purchase_left_tab = 0x7f070178;

  public static final int selector_purchase_right_tab = 0x7f070179;

  public static final int selector_sharehodlder_text = 0x7f07017a;

  public static final int selector_stripe_product_bg = 0x7f07017b;

  public static final int setting_average_toggle_button = 0x7f07017c;

  public static final int setting_feedback_edit = 0x7f07017d;

  public static final int setting_toggle_button = 0x7f07017e;

  public static final int shadow_bottom = 0x7f07017f;

  public static final int shadow_left = 0x7f070180;

  public static final int shadow_right = 0x7f070181;

  public static final int shadow_top = 0x7f070182;

  /**
   * The shape_ names cover 76 fields, entries 0x183 to 0x1ce (387 to 462). Only stripe_, abc_ and
   * alivc_ have more fields here.
   */
  public static final int shape_add_select = 0x7f070183;

  public static final int shape_all_rounded_corners_8 = 0x7f070184;

  public static final int shape_bottom_line = 0x7f070185;

  public static final int shape_bottom_rounded_corners_8 = 0x7f070186;

  public static final int shape_but_point_item_head = 0x7f070187;

  public static final int shape_but_point_item_type = 0x7f070188;

  public static final int shape_but_point_remind = 0x7f070189;

  public static final int shape_but_point_remind_cycle = 0x7f07018a;

  public static final int shape_buy_price_bg = 0x7f07018b;

  public static final int shape_buy_price_selected_bg = 0x7f07018c;

  public static final int shape_buy_stripe_new_user_bg = 0x7f07018d;

  public static final int shape_cache_bg = 0x7f07018e;

  public static final int shape_catalogue_item_bg = 0x7f07018f;

  public static final int shape_catelogue_bg_normal = 0x7f070190;

  public static final int shape_catelogue_bg_selected = 0x7f070191;

  public static final int shape_catelogue_cache_bg = 0x7f070192;

  public static final int shape_commentary = 0x7f070193;

  public static final int shape_dotted_line = 0x7f070194;

  public static final int shape_edu_play_btn_bg = 0x7f070195;

  public static final int shape_edu_trial_bg = 0x7f070196;

  public static final int shape_evaluation_chart = 0x7f070197;

  public static final int shape_evaluation_rd = 0x7f070198;

  public static final int shape_evaluation_rd_select = 0x7f070199;

  public static final int shape_filter = 0x7f07019a;

  public static final int shape_filter_right = 0x7f07019b;

  public static final int shape_filter_select = 0x7f07019c;

  public static final int shape_filter_select_right = 0x7f07019d;

  public static final int shape_filtrate_type = 0x7f07019e;

  public static final int shape_filtrate_type_select = 0x7f07019f;

  public static final int shape_invest_edu_buy_bg = 0x7f0701a0;

  public static final int shape_invest_edu_status_free = 0x7f0701a1;

  public static final int shape_invest_edu_status_purchased = 0x7f0701a2;

  public static final int shape_layout_title = 0x7f0701a3;

  public static final int shape_manage_add = 0x7f0701a4;

  public static final int shape_manage_add_select = 0x7f0701a5;

  /**
   * Six shape_markt_item1_oval_ variants take 0x1a6 to 0x1ab. pricedown and priceup sort between
   * oran and red, so the colour names are not contiguous.
   */
  public static final int shape_markt_item1_oval_blue = 0x7f0701a6;

  public static final int shape_markt_item1_oval_green = 0x7f0701a7;

  public static final int shape_markt_item1_oval_oran = 0x7f0701a8;

  public static final int shape_markt_item1_oval_pricedown = 0x7f0701a9;

  public static final int shape_markt_item1_oval_priceup = 0x7f0701aa;

  public static final int shape_markt_item1_oval_red = 0x7f0701ab;

  public static final int shape_my_info_invite = 0x7f0701ac;

  public static final int shape_my_info_invite_record_ed = 0x7f0701ad;

  public static final int shape_my_info_invite_record_ing = 0x7f0701ae;

  public static final int shape_my_info_invite_record_pre = 0x7f0701af;

  public static final int shape_pay_success_btn_orange = 0x7f0701b0;

  public static final int shape_pay_success_btn_white = 0x7f0701b1;

  public static final int shape_progressbar_bg = 0x7f0701b2;

  public static final int shape_progressbar_mini = 0x7f0701b3;

  public static final int shape_purchase_left_normal_bg = 0x7f0701b4;

  public static final int shape_purchase_left_selected_bg = 0x7f0701b5;

  public static final int shape_purchase_right_normal_bg = 0x7f0701b6;

  public static final int shape_purchase_right_selected_bg = 0x7f0701b7;

  public static final int shape_purchase_rule_et_bg = 0x7f0701b8;

  public static final int shape_rank_edit_bg = 0x7f0701b9;

  public static final int shape_searchview = 0x7f0701ba;

  public static final int shape_searchviewqu = 0x7f0701bb;

  public static final int shape_select_all_point = 0x7f0701bc;

  public static final int shape_select_all_point_selector = 0x7f0701bd;

  /**
   * The shape_setting_ names show character-by-character sorting. The plain shape_setting_cycle at
   * 0x1c0 sits between the ashares pair (0x1be, 0x1bf) and the hkshares pair (0x1c1, 0x1c2), and
   * shape_setting_vip lands last at 0x1c5, after the usshares pair, because 'v' sorts after 'u'.
   */
  public static final int shape_setting_ashares_cycle = 0x7f0701be;

  public static final int shape_setting_ashares_vip = 0x7f0701bf;

  public static final int shape_setting_cycle = 0x7f0701c0;

  public static final int shape_setting_hkshares_cycle = 0x7f0701c1;

  public static final int shape_setting_hkshares_vip = 0x7f0701c2;

  public static final int shape_setting_usshares_cycle = 0x7f0701c3;

  public static final int shape_setting_usshares_vip = 0x7f0701c4;

  public static final int shape_setting_vip = 0x7f0701c5;

  public static final int shape_stock_sort = 0x7f0701c6;

  public static final int shape_stock_top = 0x7f0701c7;

  public static final int shape_stock_type = 0x7f0701c8;

  public static final int shape_stock_type_select = 0x7f0701c9;

  public static final int shape_tip = 0x7f0701ca;

  public static final int shape_top_rounded_corners_8 = 0x7f0701cb;

  public static final int shape_view_title = 0x7f0701cc;

  public static final int shape_watchlist_edit = 0x7f0701cd;

  public static final int shape_white_background_normal = 0x7f0701ce;

  /**
   * The stock_borad_ names (0x1cf to 0x1d1) and the stockborad_ names (0x1db to 0x1de) are
   * separate groups. The underscore after "stock" puts the first group ahead of every stock_ name
   * that continues with a later letter.
   */
  public static final int stock_borad_rating_bg = 0x7f0701cf;

  public static final int stock_borad_rating_c_bg = 0x7f0701d0;

  public static final int stock_borad_rating_d_bg = 0x7f0701d1;

  public static final int stock_dot = 0x7f0701d2;

  public static final int stock_evaluation_bg_select = 0x7f0701d3;

  public static final int stock_evaluation_selector = 0x7f0701d4;

  public static final int stock_filtrate_textview_select = 0x7f0701d5;

  public static final int stock_filtrate_type_select = 0x7f0701d6;

  public static final int stock_master_select = 0x7f0701d7;

  public static final int stock_text_select_all = 0x7f0701d8;

  public static final int stock_text_tab_select = 0x7f0701d9;

  public static final int stock_type_tab_select = 0x7f0701da;

  public static final int stockborad_detail_bg_select = 0x7f0701db;

  public static final int stockborad_detail_text_select = 0x7f0701dc;

  public static final int stockborad_master_bg_select = 0x7f0701dd;

  public static final int stockborad_sharehodlder_bg_select = 0x7f0701de;

  /**
   * The stripe_ names are the largest group here, 92 fields with entries 0x1df to 0x23a (479 to
   * 570). The seven stripe_3ds2_ names at 0x1df to 0x1e5 come first because the digit '3' sorts
   * before any letter.
   */
  public static final int stripe_3ds2_ic_amex = 0x7f0701df;

  public static final int stripe_3ds2_ic_cartesbancaires = 0x7f0701e0;

  public static final int stripe_3ds2_ic_discover = 0x7f0701e1;

  public static final int stripe_3ds2_ic_mastercard = 0x7f0701e2;

  public static final int stripe_3ds2_ic_unionpay = 0x7f0701e3;

  public static final int stripe_3ds2_ic_unknown = 0x7f0701e4;

  public static final int stripe_3ds2_ic_visa = 0x7f0701e5;

  public static final int stripe_card_form_view_text_input_layout_background = 0x7f0701e6;

  public static final int stripe_card_progress_background = 0x7f0701e7;

  public static final int stripe_google_pay_mark = 0x7f0701e8;

  public static final int stripe_googlepay_button_content = 0x7f0701e9;

  public static final int stripe_googlepay_button_no_shadow_background = 0x7f0701ea;

  public static final int stripe_googlepay_button_no_shadow_background_image = 0x7f0701eb;

  public static final int stripe_googlepay_button_no_shadow_background_image_focused = 0x7f0701ec;

  public static final int stripe_googlepay_button_no_shadow_background_image_pressed = 0x7f0701ed;

  public static final int stripe_googlepay_button_overlay = 0x7f0701ee;

  public static final int stripe_ic_add_black_32dp = 0x7f0701ef;

  public static final int stripe_ic_afterpay_clearpay_logo = 0x7f0701f0;

  public static final int stripe_ic_amex = 0x7f0701f1;

  public static final int stripe_ic_amex_template_32 = 0x7f0701f2;

  /**
   * stripe_ic_bank and the 19 names that extend it take entries 0x1f3 to 0x206, a run of 20.
   */
  public static final int stripe_ic_bank = 0x7f0701f3;

  public static final int stripe_ic_bank_affin = 0x7f0701f4;

  public static final int stripe_ic_bank_alliance = 0x7f0701f5;

  public static final int stripe_ic_bank_ambank = 0x7f0701f6;

  public static final int stripe_ic_bank_bsn = 0x7f0701f7;

  public static final int stripe_ic_bank_cimb = 0x7f0701f8;

  public static final int stripe_ic_bank_error = 0x7f0701f9;

  public static final int stripe_ic_bank_generic = 0x7f0701fa;

  public static final int stripe_ic_bank_hong_leong = 0x7f0701fb;

  public static final int stripe_ic_bank_hsbc = 0x7f0701fc;

  public static final int stripe_ic_bank_islam = 0x7f0701fd;

  public static final int stripe_ic_bank_kfh = 0x7f0701fe;

  public static final int stripe_ic_bank_maybank = 0x7f0701ff;

  public static final int stripe_ic_bank_muamalat = 0x7f070200;

  public static final int stripe_ic_bank_ocbc = 0x7f070201;

  public static final int stripe_ic_bank_public = 0x7f070202;

  public static final int stripe_ic_bank_raykat = 0x7f070203;

  public static final int stripe_ic_bank_rhb = 0x7f070204;

  public static final int stripe_ic_bank_standard_chartered = 0x7f070205;

  public static final int stripe_ic_bank_uob = 0x7f070206;

  public static final int stripe_ic_check_circle = 0x7f070207;

  public static final int stripe_ic_checkmark = 0x7f070208;

  public static final int stripe_ic_checkmark_tinted = 0x7f070209;

  public static final int stripe_ic_cvc = 0x7f07020a;

  public static final int stripe_ic_cvc_amex = 0x7f07020b;

  public static final int stripe_ic_delete_symbol = 0x7f07020c;

  public static final int stripe_ic_diners = 0x7f07020d;

  public static final int stripe_ic_diners_template_32 = 0x7f07020e;

  public static final int stripe_ic_discover = 0x7f07020f;

  public static final int stripe_ic_discover_template_32 = 0x7f070210;

  public static final int stripe_ic_error = 0x7f070211;

  public static final int stripe_ic_error_amex = 0x7f070212;

  public static final int stripe_ic_jcb = 0x7f070213;

  public static final int stripe_ic_jcb_template_32 = 0x7f070214;

  public static final int stripe_ic_mastercard = 0x7f070215;

  public static final int stripe_ic_mastercard_template_32 = 0x7f070216;

  public static final int stripe_ic_paymentsheet_add = 0x7f070217;

  public static final int stripe_ic_paymentsheet_back_disabled = 0x7f070218;

  public static final int stripe_ic_paymentsheet_back_enabled = 0x7f070219;

  /**
   * The eight stripe_ic_paymentsheet_card_ names take 0x21a to 0x221, with _unknown between
   * _unionpay and _visa in sorted position.
   */
  public static final int stripe_ic_paymentsheet_card_amex = 0x7f07021a;

  public static final int stripe_ic_paymentsheet_card_dinersclub = 0x7f07021b;

  public static final int stripe_ic_paymentsheet_card_discover = 0x7f07021c;

  public static final int stripe_ic_paymentsheet_card_jcb = 0x7f07021d;

  public static final int stripe_ic_paymentsheet_card_mastercard = 0x7f07021e;

  public static final int stripe_ic_paymentsheet_card_unionpay = 0x7f07021f;

  public static final int stripe_ic_paymentsheet_card_unknown = 0x7f070220;

  public static final int stripe_ic_paymentsheet_card_visa = 0x7f070221;

  public static final int stripe_ic_paymentsheet_close_disabled = 0x7f070222;

  public static final int stripe_ic_paymentsheet_close_enabled = 0x7f070223;

  public static final int stripe_ic_paymentsheet_cvc = 0x7f070224;

  /**
   * The nine stripe_ic_paymentsheet_pm_ names take 0x225 to 0x22d. A list of payment-method icons
   * built from these must name each field, since the sorted order here need not match any display
   * order.
   */
  public static final int stripe_ic_paymentsheet_pm_afterpay_clearpay = 0x7f070225;

  public static final int stripe_ic_paymentsheet_pm_bancontact = 0x7f070226;

  public static final int stripe_ic_paymentsheet_pm_card = 0x7f070227;

  public static final int stripe_ic_paymentsheet_pm_eps = 0x7f070228;

  public static final int stripe_ic_paymentsheet_pm_giropay = 0x7f070229;

  public static final int stripe_ic_paymentsheet_pm_ideal = 0x7f07022a;

  public static final int stripe_ic_paymentsheet_pm_klarna = 0x7f07022b;

  public static final int stripe_ic_paymentsheet_pm_p24 = 0x7f07022c;

  public static final int stripe_ic_paymentsheet_pm_sepa_debit = 0x7f07022d;

  public static final int stripe_ic_paymentsheet_primary_button_checkmark = 0x7f07022e;

  public static final int stripe_ic_paymentsheet_primary_button_lock = 0x7f07022f;

  public static final int stripe_ic_trash = 0x7f070230;

  public static final int stripe_ic_unionpay = 0x7f070231;

  public static final int stripe_ic_unionpay_template_32 = 0x7f070232;

  public static final int stripe_ic_unknown = 0x7f070233;

  public static final int stripe_ic_visa = 0x7f070234;

  public static final int stripe_ic_visa_template_32 = 0x7f070235;

  /**
   * The confirmed and default background names take 0x236 and 0x237, one apart only through
   * sorting.
   */
  public static final int stripe_paymentsheet_primary_button_confirmed_background = 0x7f070236;

  public static final int stripe_paymentsheet_primary_button_default_background = 0x7f070237;

  public static final int stripe_paymentsheet_toolbar_back = 0x7f070238;

  public static final int stripe_paymentsheet_toolbar_close = 0x7f070239;

  public static final int stripe_simple_button_background = 0x7f07023a;

  /**
   * test_custom_background takes entry 0x23b = 571, the first past the stripe_ group.
   */
  public static final int test_custom_background = 0x7f07023b;

  public static final int text_pr_mark_right_hint = 0x7f07023c;

  public static final int text_right_hint = 0x7f07023d;

  public static final int toolbar_dropshadow = 0x7f07023e;

  /**
   * The dark and light tooltip frames take 0x23f and 0x240, in the same dark-before-light order as
   * the other theme pairs.
   */
  public static final int tooltip_frame_dark = 0x7f07023f;

  public static final int tooltip_frame_light = 0x7f070240;

  public static final int track_price_top_bubble_border_bg = 0x7f070241;

  public static final int track_price_top_bubble_inner_bg = 0x7f070242;

  public static final int trial_view = 0x7f070243;

  public static final int watch_add_manage_select = 0x7f070244;

  /**
   * The last entry, 0x0245 = 581. 581 − 9 + 1 = 573, which matches the number of fields, so every
   * entry from the first to this one is used exactly once with no gap.
   */
  public static final int webgif = 0x7f070245;
}
