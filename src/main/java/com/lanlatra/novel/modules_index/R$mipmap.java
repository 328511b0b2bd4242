/*
 * Maps image resource names to int identifiers through 134 public static final int constants, one
 * per name, so other code can refer to an image by field rather than by raw number. The class
 * holds no state beyond these constants and has no methods, so nothing must be called or
 * initialized first. Values rise by exactly one from the first field to the last, in field order,
 * and that order follows the lexicographic order of the names. Each field is a compile-time
 * constant, so Java copies its value into every class that reads it when that class is compiled.
 */
package com.lanlatra.novel.modules_index;

/**
 * Declared final with only static members, so it cannot be subclassed and callers never need an
 * instance; every field is read as R$mipmap.name.
 */
public final class R$mipmap {
  /**
   * First and lowest identifier in the table; each later field is this value plus its position, so
   * bg_index_bookshelf_empty at position 1 is 2131623936 + 1 = 2131623937. A changed value here
   * reaches only classes recompiled afterwards, since earlier builds hold the inlined number.
   */
  public static final int bg_add_find_book_top = 2131623936;
  
  public static final int bg_index_bookshelf_empty = 2131623937;
  
  public static final int bg_popularize_bg = 2131623938;
  
  public static final int bg_popularize_bg_screen = 2131623939;
  
  public static final int bg_popularize_invite = 2131623940;
  
  public static final int bg_popularize_top = 2131623941;
  
  public static final int bg_popularize_top1 = 2131623942;
  
  /**
   * Order is by character, not by numeric suffix: bg_popularize_top1 is 2131623942, top10 follows
   * at 2131623943, and top2 only then at 2131623944, because top1 is a prefix of top10 and '1'
   * sorts before '2'.
   */
  public static final int bg_popularize_top10 = 2131623943;
  
  public static final int bg_popularize_top2 = 2131623944;
  
  public static final int bg_popularize_top_content_bg = 2131623945;
  
  public static final int bg_popularize_top_content_bg2 = 2131623946;
  
  public static final int bg_popularize_top_content_bg_screen = 2131623947;
  
  public static final int bg_popularize_top_content_title_1 = 2131623948;
  
  public static final int bg_popularize_top_content_title_2 = 2131623949;
  
  public static final int bg_popularize_top_decorate1 = 2131623950;
  
  public static final int bg_popularize_top_decorate2 = 2131623951;
  
  /**
   * bg_popularize_top_decorate2_2 sits right after decorate2 (2131623951, then 2131623952) by the
   * same prefix rule; the suffix gives it a distinct id of its own.
   */
  public static final int bg_popularize_top_decorate2_2 = 2131623952;
  
  public static final int bg_popularize_top_decorate3 = 2131623953;
  
  public static final int bg_popularize_top_decorate3_2 = 2131623954;
  
  public static final int bg_read_first_cover_frame = 2131623955;
  
  public static final int bg_read_first_cover_frame_hor = 2131623956;
  
  public static final int bg_reading_preferences_gender = 2131623957;
  
  public static final int bg_receive_gold_dialog = 2131623958;
  
  /**
   * The fl_ names continue the same run with no gap after the bg_ block: the last bg_ value is
   * 2131623958 and fl_about takes 2131623959, offset 23 from the base.
   */
  public static final int fl_about = 2131623959;
  
  public static final int fl_feedback_findbook = 2131623960;
  
  public static final int fl_help_feedback = 2131623961;
  
  public static final int fl_reading_pref = 2131623962;
  
  public static final int fl_skin_change = 2131623963;
  
  /**
   * The ic_ block is the largest here, running from 2131623964 to 2131624051; 2131624051 -
   * 2131623964 = 87, so it holds 88 entries.
   */
  public static final int ic_arrow_back_common = 2131623964;
  
  public static final int ic_backpress_default_arrow = 2131623965;
  
  public static final int ic_backpress_default_arrow2 = 2131623966;
  
  public static final int ic_backpress_night_arrow = 2131623967;
  
  public static final int ic_book_comment_write = 2131623968;
  
  public static final int ic_book_detail_menu_share = 2131623969;
  
  public static final int ic_book_store_filter = 2131623970;
  
  public static final int ic_bookshelf_menu_bookshelf_mod_grid = 2131623971;
  
  public static final int ic_bookshelf_menu_bookshelf_mod_list = 2131623972;
  
  public static final int ic_bookshelf_menu_download = 2131623973;
  
  public static final int ic_bookshelf_menu_his = 2131623974;
  
  public static final int ic_bookshelf_menu_his2 = 2131623975;
  
  public static final int ic_bookshelf_menu_manage = 2131623976;
  
  public static final int ic_bookshelf_menu_over = 2131623977;
  
  public static final int ic_classify_tag_menu = 2131623978;
  
  public static final int ic_empty_tip = 2131623979;
  
  public static final int ic_empty_tip_error = 2131623980;
  
  public static final int ic_et_clear = 2131623981;
  
  /**
   * Names such as ic_gender_famale are kept exactly as spelled, since callers reference the field
   * by that name; this entry and ic_gender_famale_normal are independent ids (2131623982 and
   * 2131623983), and the class itself does not tie a checked form to its normal form.
   */
  public static final int ic_gender_famale = 2131623982;
  
  public static final int ic_gender_famale_normal = 2131623983;
  
  public static final int ic_gender_male = 2131623984;
  
  public static final int ic_gender_male_normal = 2131623985;
  
  public static final int ic_gender_switch = 2131623986;
  
  public static final int ic_gender_switch2 = 2131623987;
  
  public static final int ic_index_bookshelf_list_chapter = 2131623988;
  
  public static final int ic_index_bookstore_more = 2131623989;
  
  public static final int ic_index_bookstore_recomment_star = 2131623990;
  
  public static final int ic_index_bookstore_search = 2131623991;
  
  public static final int ic_index_bottom_nav_welfare_checked = 2131623992;
  
  public static final int ic_index_bottom_nav_welfare_normal = 2131623993;
  
  public static final int ic_index_list_adv_close = 2131623994;
  
  public static final int ic_index_me_download = 2131623995;
  
  public static final int ic_index_me_feedback_findbbook = 2131623996;
  
  public static final int ic_index_me_head_img_edit = 2131623997;
  
  public static final int ic_index_me_help_feedback = 2131623998;
  
  public static final int ic_index_me_intro_friend = 2131623999;
  
  public static final int ic_index_me_my_setting = 2131624000;
  
  public static final int ic_index_me_night_mod = 2131624001;
  
  public static final int ic_index_me_notify_msg = 2131624002;
  
  public static final int ic_index_me_read_gender = 2131624003;
  
  public static final int ic_index_me_read_his = 2131624004;
  
  public static final int ic_index_me_skin_change = 2131624005;
  
  public static final int ic_index_multi_menu = 2131624006;
  
  public static final int ic_index_search = 2131624007;
  
  /**
   * ic_launcher gets 2131624008, base plus 72, like any other entry; its place follows only from
   * where its name sorts.
   */
  public static final int ic_launcher = 2131624008;
  
  public static final int ic_loadend_line = 2131624009;
  
  public static final int ic_more_down = 2131624010;
  
  public static final int ic_popularize_left = 2131624011;
  
  public static final int ic_read_bgcolor_checked = 2131624012;
  
  public static final int ic_read_bookmark_trash = 2131624013;
  
  /**
   * Selected and unselected auto-brightness images are two separate ids, 2131624014 and
   * 2131624015; choosing between them by state is left to the code that reads them.
   */
  public static final int ic_read_bottom_menu_auto_brightness_selected = 2131624014;
  
  public static final int ic_read_bottom_menu_auto_brightness_unselected = 2131624015;
  
  public static final int ic_read_bottom_menu_brightness = 2131624016;
  
  public static final int ic_read_bottom_menu_brightness_light = 2131624017;
  
  public static final int ic_read_chapter_unlock_img = 2131624018;
  
  public static final int ic_read_top_menu_listener = 2131624019;
  
  public static final int ic_read_top_menu_refresh = 2131624020;
  
  public static final int ic_read_top_multi_menu = 2131624021;
  
  public static final int ic_reader_catelog_chapter_selected = 2131624022;
  
  public static final int ic_reader_listen_close = 2131624023;
  
  public static final int ic_reader_making_money_gray = 2131624024;
  
  public static final int ic_reader_making_money_hy = 2131624025;
  
  public static final int ic_reader_making_money_night = 2131624026;
  
  public static final int ic_reader_making_money_night2 = 2131624027;
  
  public static final int ic_reader_making_money_pink = 2131624028;
  
  public static final int ic_reader_making_money_pink_new = 2131624029;
  
  public static final int ic_reader_making_money_yello = 2131624030;
  
  public static final int ic_reader_making_money_yello2 = 2131624031;
  
  public static final int ic_reader_popup_menu_detail = 2131624032;
  
  public static final int ic_reader_popup_menu_listen = 2131624033;
  
  public static final int ic_reader_popup_menu_share = 2131624034;
  
  public static final int ic_reading_preferer_boys = 2131624035;
  
  public static final int ic_reading_preferer_checked = 2131624036;
  
  public static final int ic_reading_preferer_checked_boys = 2131624037;
  
  public static final int ic_reading_preferer_girl = 2131624038;
  
  public static final int ic_reading_preferer_unchecked = 2131624039;
  
  public static final int ic_right_arrow_gray = 2131624040;
  
  public static final int ic_signin_cup = 2131624041;
  
  public static final int ic_signin_give = 2131624042;
  
  public static final int ic_signin_gold = 2131624043;
  
  public static final int ic_star_background = 2131624044;
  
  public static final int ic_star_background1 = 2131624045;
  
  public static final int ic_star_foreground = 2131624046;
  
  public static final int ic_star_foreground1 = 2131624047;
  
  public static final int ic_toast_succ = 2131624048;
  
  public static final int ic_user_login_phone = 2131624049;
  
  public static final int ic_user_login_pwd = 2131624050;
  
  public static final int ic_welfare_task_reward_gold = 2131624051;
  
  /**
   * The item_ names sort after every ic_ name because 't' comes after 'c' in the second character,
   * so they follow at 2131624052 and 2131624053 rather than sitting among the ic_ entries.
   */
  public static final int item_index_bookstore_recommend_list_inner1 = 2131624052;
  
  public static final int item_index_bookstore_recommend_list_inner11 = 2131624053;
  
  public static final int ttt_alert_error = 2131624054;
  
  public static final int ttt_alert_success = 2131624055;
  
  public static final int ttt_alert_warning = 2131624056;
  
  public static final int ttt_arrow_down = 2131624057;
  
  public static final int ttt_arrow_right = 2131624058;
  
  public static final int ttt_back_icon = 2131624059;
  
  /**
   * The ttt_icon_ entries differ only by the suffix after ttt_icon_ and, sorted by it, each still
   * maps to its own consecutive id, from 2131624060 up.
   */
  public static final int ttt_icon_admob = 2131624060;
  
  public static final int ttt_icon_baidu = 2131624061;
  
  public static final int ttt_icon_custom = 2131624062;
  
  public static final int ttt_icon_gdt = 2131624063;
  
  public static final int ttt_icon_klevin = 2131624064;
  
  public static final int ttt_icon_ks = 2131624065;
  
  public static final int ttt_icon_mintegral = 2131624066;
  
  public static final int ttt_icon_pangle = 2131624067;
  
  public static final int ttt_icon_sigmob = 2131624068;
  
  /**
   * Last and highest id: 2131624069 - 2131623936 = 133, so the table covers 134 consecutive values
   * with no gaps, matching the 134 fields declared.
   */
  public static final int ttt_icon_unity = 2131624069;
}
