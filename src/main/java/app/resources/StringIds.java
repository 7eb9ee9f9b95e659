/*
 * Holds integer identifiers for named text entries as public static final int constants that other
 * code reads by name. There are no methods and no state, so the only rules are about the values.
 * Every value shares the upper sixteen bits 0x7f11, and the values rise strictly in declaration
 * order with some gaps, so no two names share an identifier. Each field is a compile-time
 * constant, so javac copies its value into every class that reads it. A changed value only reaches
 * those classes after they are recompiled.
 */
package app.resources;

/**
 * The class is final, so it cannot be subclassed. With no constructor written, Java still supplies
 * a public no-argument one, but an instance carries nothing because every member is static.
 */
public final class StringIds {
  /**
   * The abc_ names run from 0x7f110001 through 0x7f11001b with no gap, which is 27 consecutive
   * values. As a plain decimal int, 0x7f110001 is 2131820545, and that is the form such an
   * identifier takes when printed or logged.
   */
  public static final int abc_action_bar_home_description = 0x7f110001;
  public static final int abc_action_bar_up_description = 0x7f110002;
  public static final int abc_action_menu_overflow_description = 0x7f110003;
  public static final int abc_action_mode_done = 0x7f110004;
  public static final int abc_activity_chooser_view_see_all = 0x7f110005;
  public static final int abc_activitychooserview_choose_application = 0x7f110006;
  /**
   * The off and on pair sit one apart, at 0x7f110007 and 0x7f110008, only because of their
   * initializers. Nothing in the language ties them together, so code choosing between them should
   * name each constant rather than add 1 to the other.
   */
  public static final int abc_capital_off = 0x7f110007;
  public static final int abc_capital_on = 0x7f110008;
  /**
   * The nine shortcut labels from alt to sym fill 0x7f110009 through 0x7f110011 in alphabetical
   * order of their middle word. The prepend label then takes the next value, 0x7f110012.
   */
  public static final int abc_menu_alt_shortcut_label = 0x7f110009;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f11000a;
  public static final int abc_menu_delete_shortcut_label = 0x7f11000b;
  public static final int abc_menu_enter_shortcut_label = 0x7f11000c;
  public static final int abc_menu_function_shortcut_label = 0x7f11000d;
  public static final int abc_menu_meta_shortcut_label = 0x7f11000e;
  public static final int abc_menu_shift_shortcut_label = 0x7f11000f;
  public static final int abc_menu_space_shortcut_label = 0x7f110010;
  public static final int abc_menu_sym_shortcut_label = 0x7f110011;
  public static final int abc_prepend_shortcut_label = 0x7f110012;
  public static final int abc_search_hint = 0x7f110013;
  public static final int abc_searchview_description_clear = 0x7f110014;
  public static final int abc_searchview_description_query = 0x7f110015;
  public static final int abc_searchview_description_search = 0x7f110016;
  public static final int abc_searchview_description_submit = 0x7f110017;
  public static final int abc_searchview_description_voice = 0x7f110018;
  public static final int abc_shareactionprovider_share_with = 0x7f110019;
  public static final int abc_shareactionprovider_share_with_application = 0x7f11001a;
  public static final int abc_toolbar_collapse_description = 0x7f11001b;
  /**
   * Numbering jumps here from 0x7f11001b to 0x7f110022, so a value is not always its predecessor
   * plus one. An identifier must therefore be read from its own field and never computed from a
   * neighbour.
   */
  public static final int appbar_scrolling_view_behavior = 0x7f110022;
  public static final int bottom_add_to_playlist = 0x7f110024;
  /**
   * Declaration order matches the character-by-character order of the names, with '_' sorting
   * before lowercase letters. For example, bottom_sheet_behavior (0x7f110029) comes before
   * bottomsheet_action_expand_halfway (0x7f11002a) because the sixth character '_' sorts before
   * 's'.
   */
  public static final int bottom_sheet_behavior = 0x7f110029;
  public static final int bottomsheet_action_expand_halfway = 0x7f11002a;
  /**
   * Unprefixed names such as cancel, create, delete and details share the same single ascending
   * sequence as the prefixed ones. A prefix therefore does not reserve a separate block of values.
   */
  public static final int cancel = 0x7f11002b;
  public static final int character_counter_content_description = 0x7f11002c;
  public static final int character_counter_overflowed_content_description = 0x7f11002d;
  public static final int character_counter_pattern = 0x7f11002e;
  public static final int chip_text = 0x7f110030;
  public static final int clear_text_end_icon_content_description = 0x7f110032;
  public static final int create = 0x7f11005d;
  public static final int create_new_playlist = 0x7f11005e;
  public static final int create_playlist = 0x7f11005f;
  public static final int define_roundedimageview = 0x7f110061;
  public static final int delete = 0x7f110062;
  public static final int delete_from_devidce = 0x7f110063;
  public static final int delete_from_playing_queue = 0x7f110064;
  public static final int delete_from_playlist = 0x7f110065;
  public static final int details = 0x7f110066;
  public static final int dialog_delele_content = 0x7f110069;
  public static final int dialog_delele_title = 0x7f11006a;
  public static final int eq = 0x7f11006c;
  public static final int eq_error = 0x7f11006d;
  public static final int error_icon_content_description = 0x7f11006e;
  /**
   * The exo_ names from 0x7f11006f through 0x7f1100a1 form one unbroken run of 51 values, from 111
   * to 161 in the low byte. This run covers the controls, download, item and track entries.
   */
  public static final int exo_controls_cc_disabled_description = 0x7f11006f;
  public static final int exo_controls_cc_enabled_description = 0x7f110070;
  public static final int exo_controls_custom_playback_speed = 0x7f110071;
  public static final int exo_controls_fastforward_description = 0x7f110072;
  public static final int exo_controls_fullscreen_enter_description = 0x7f110073;
  public static final int exo_controls_fullscreen_exit_description = 0x7f110074;
  public static final int exo_controls_hide = 0x7f110075;
  public static final int exo_controls_next_description = 0x7f110076;
  public static final int exo_controls_overflow_hide_description = 0x7f110077;
  public static final int exo_controls_overflow_show_description = 0x7f110078;
  public static final int exo_controls_pause_description = 0x7f110079;
  public static final int exo_controls_play_description = 0x7f11007a;
  public static final int exo_controls_playback_speed = 0x7f11007b;
  public static final int exo_controls_playback_speed_normal = 0x7f11007c;
  public static final int exo_controls_previous_description = 0x7f11007d;
  public static final int exo_controls_repeat_all_description = 0x7f11007e;
  public static final int exo_controls_repeat_off_description = 0x7f11007f;
  public static final int exo_controls_repeat_one_description = 0x7f110080;
  public static final int exo_controls_rewind_description = 0x7f110081;
  public static final int exo_controls_seek_bar_description = 0x7f110082;
  public static final int exo_controls_settings_description = 0x7f110083;
  public static final int exo_controls_show = 0x7f110084;
  public static final int exo_controls_shuffle_off_description = 0x7f110085;
  public static final int exo_controls_shuffle_on_description = 0x7f110086;
  public static final int exo_controls_stop_description = 0x7f110087;
  public static final int exo_controls_time_placeholder = 0x7f110088;
  public static final int exo_controls_vr_description = 0x7f110089;
  public static final int exo_download_completed = 0x7f11008a;
  public static final int exo_download_description = 0x7f11008b;
  public static final int exo_download_downloading = 0x7f11008c;
  public static final int exo_download_failed = 0x7f11008d;
  public static final int exo_download_notification_channel_name = 0x7f11008e;
  public static final int exo_download_removing = 0x7f11008f;
  public static final int exo_item_list = 0x7f110090;
  public static final int exo_track_bitrate = 0x7f110091;
  public static final int exo_track_mono = 0x7f110092;
  public static final int exo_track_resolution = 0x7f110093;
  public static final int exo_track_role_alternate = 0x7f110094;
  public static final int exo_track_role_closed_captions = 0x7f110095;
  public static final int exo_track_role_commentary = 0x7f110096;
  public static final int exo_track_role_supplementary = 0x7f110097;
  public static final int exo_track_selection_auto = 0x7f110098;
  public static final int exo_track_selection_none = 0x7f110099;
  public static final int exo_track_selection_title_audio = 0x7f11009a;
  public static final int exo_track_selection_title_text = 0x7f11009b;
  public static final int exo_track_selection_title_video = 0x7f11009c;
  public static final int exo_track_stereo = 0x7f11009d;
  public static final int exo_track_surround = 0x7f11009e;
  public static final int exo_track_surround_5_point_1 = 0x7f11009f;
  public static final int exo_track_surround_7_point_1 = 0x7f1100a0;
  public static final int exo_track_unknown = 0x7f1100a1;
  public static final int exposed_dropdown_menu_content_description = 0x7f1100a2;
  public static final int fab_transformation_scrim_behavior = 0x7f1100a3;
  public static final int fab_transformation_sheet_behavior = 0x7f1100a4;
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1100ae;
  public static final int icon_content_description = 0x7f1100af;
  public static final int item_view_role_description = 0x7f1100b0;
  /**
   * The nine library_roundedimageview_ entries take 0x7f1100b1 through 0x7f1100b9 consecutively.
   * Mixed-case suffixes still sort by character code, so authorWebsite follows author and
   * licenseId follows libraryWebsite.
   */
  public static final int library_roundedimageview_author = 0x7f1100b1;
  public static final int library_roundedimageview_authorWebsite = 0x7f1100b2;
  public static final int library_roundedimageview_isOpenSource = 0x7f1100b3;
  public static final int library_roundedimageview_libraryDescription = 0x7f1100b4;
  public static final int library_roundedimageview_libraryName = 0x7f1100b5;
  public static final int library_roundedimageview_libraryVersion = 0x7f1100b6;
  public static final int library_roundedimageview_libraryWebsite = 0x7f1100b7;
  public static final int library_roundedimageview_licenseId = 0x7f1100b8;
  public static final int library_roundedimageview_repositoryLink = 0x7f1100b9;
  /**
   * The material_ names fill 0x7f1100c1 through 0x7f1100cf, which is 15 values. The md_ names
   * continue directly from 0x7f1100d0 to 0x7f1100d7, so two prefixes share one unbroken run of 23
   * values.
   */
  public static final int material_clock_display_divider = 0x7f1100c1;
  public static final int material_clock_toggle_content_description = 0x7f1100c2;
  public static final int material_hour_selection = 0x7f1100c3;
  public static final int material_hour_suffix = 0x7f1100c4;
  public static final int material_minute_selection = 0x7f1100c5;
  public static final int material_minute_suffix = 0x7f1100c6;
  public static final int material_slider_range_end = 0x7f1100c7;
  public static final int material_slider_range_start = 0x7f1100c8;
  public static final int material_timepicker_am = 0x7f1100c9;
  public static final int material_timepicker_clock_mode_description = 0x7f1100ca;
  public static final int material_timepicker_hour = 0x7f1100cb;
  public static final int material_timepicker_minute = 0x7f1100cc;
  public static final int material_timepicker_pm = 0x7f1100cd;
  public static final int material_timepicker_select_time = 0x7f1100ce;
  public static final int material_timepicker_text_input_mode_description = 0x7f1100cf;
  public static final int md_back_label = 0x7f1100d0;
  public static final int md_cancel_label = 0x7f1100d1;
  public static final int md_choose_label = 0x7f1100d2;
  public static final int md_custom_label = 0x7f1100d3;
  public static final int md_done_label = 0x7f1100d4;
  public static final int md_error_label = 0x7f1100d5;
  public static final int md_presets_label = 0x7f1100d6;
  public static final int md_storage_perm_error = 0x7f1100d7;
  /**
   * After skipping 0x7f1100d8, the mtrl_ names occupy 0x7f1100d9 through 0x7f1100fb, which is 35
   * consecutive values. The range begins with the badge and chip entries and ends with the picker
   * toggles.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f1100d9;
  public static final int mtrl_chip_close_icon_content_description = 0x7f1100da;
  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1100db;
  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1100dc;
  public static final int mtrl_picker_a11y_next_month = 0x7f1100dd;
  public static final int mtrl_picker_a11y_prev_month = 0x7f1100de;
  public static final int mtrl_picker_announce_current_selection = 0x7f1100df;
  public static final int mtrl_picker_cancel = 0x7f1100e0;
  public static final int mtrl_picker_confirm = 0x7f1100e1;
  public static final int mtrl_picker_date_header_selected = 0x7f1100e2;
  public static final int mtrl_picker_date_header_title = 0x7f1100e3;
  public static final int mtrl_picker_date_header_unselected = 0x7f1100e4;
  public static final int mtrl_picker_day_of_week_column_header = 0x7f1100e5;
  public static final int mtrl_picker_invalid_format = 0x7f1100e6;
  public static final int mtrl_picker_invalid_format_example = 0x7f1100e7;
  public static final int mtrl_picker_invalid_format_use = 0x7f1100e8;
  public static final int mtrl_picker_invalid_range = 0x7f1100e9;
  public static final int mtrl_picker_navigate_to_year_description = 0x7f1100ea;
  public static final int mtrl_picker_out_of_range = 0x7f1100eb;
  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1100ec;
  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1100ed;
  public static final int mtrl_picker_range_header_selected = 0x7f1100ee;
  public static final int mtrl_picker_range_header_title = 0x7f1100ef;
  public static final int mtrl_picker_range_header_unselected = 0x7f1100f0;
  public static final int mtrl_picker_save = 0x7f1100f1;
  public static final int mtrl_picker_text_input_date_hint = 0x7f1100f2;
  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1100f3;
  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1100f4;
  public static final int mtrl_picker_text_input_day_abbr = 0x7f1100f5;
  public static final int mtrl_picker_text_input_month_abbr = 0x7f1100f6;
  public static final int mtrl_picker_text_input_year_abbr = 0x7f1100f7;
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1100f8;
  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1100f9;
  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1100fa;
  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1100fb;
  /**
   * The low part grows here from two hex digits to three, going from 0x7f1100fb to 0x7f110101. The
   * value still fits in an int and keeps rising, so ordering comparisons on these identifiers stay
   * valid.
   */
  public static final int new_folder = 0x7f110101;
  public static final int password_toggle_content_description = 0x7f11010d;
  /**
   * The four path_password_ names take the consecutive values 0x7f11010e through 0x7f110111. They
   * are ordered eye, eye_mask_strike_through, eye_mask_visible and strike_through, following the
   * name-sorting rule.
   */
  public static final int path_password_eye = 0x7f11010e;
  public static final int path_password_eye_mask_strike_through = 0x7f11010f;
  public static final int path_password_eye_mask_visible = 0x7f110110;
  public static final int path_password_strike_through = 0x7f110111;
  public static final int playlist_clear_all = 0x7f110118;
  public static final int save_playing_queue = 0x7f11012a;
  public static final int search_menu_title = 0x7f11012e;
  public static final int sleep_timer = 0x7f11013c;
  public static final int start = 0x7f11013f;
  public static final int status_bar_notification_info_overflow = 0x7f110140;
  /**
   * This is the largest identifier in the class, 0x7f110156, which is 2131820886 in decimal. The
   * leading byte 0x7f has its top bit clear, so every value here is a positive int.
   */
  public static final int write_down_name = 0x7f110156;
}
