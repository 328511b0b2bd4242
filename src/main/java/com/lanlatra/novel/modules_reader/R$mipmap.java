/*
 * Maps each mipmap image name in this module to the integer id that Android resource lookups take.
 * The class holds only static final int fields, and ids rise by one per field in declaration
 * order, from 0x7f0e0000 to 0x7f0e0085. Declaration order follows the names sorted as strings.
 * Most fields get their value from a constant initializer. Two fields are instead set by the
 * static block at the end, which runs when the class is initialized, so reading either of them
 * triggers that block first.
 */
package com.lanlatra.novel.modules_reader;

/**
 * Declared final, so it cannot be subclassed; it has no instance state, and every member is a
 * static int.
 */
public final class R$mipmap {

  /**
   * Each id uses the usual Android layout: the high byte 0x7f for the app's own package, the next
   * byte 0x0e for this resource type, and the low 16 bits for the entry index. Here the entry is
   * 0x0000, the first name in sorted order.
   */
  public static final int bg_add_find_book_top = 0x7f0e0000;

  /**
   * Because this field has a constant initializer, javac copies 0x7f0e0001 into every class that
   * reads it, so changing the value here reaches those classes only once they are compiled again.
   */
  public static final int bg_index_bookshelf_empty = 0x7f0e0001;

  public static final int bg_popularize_bg = 0x7f0e0002;

  public static final int bg_popularize_bg_screen = 0x7f0e0003;

  public static final int bg_popularize_invite = 0x7f0e0004;

  public static final int bg_popularize_top = 0x7f0e0005;

  public static final int bg_popularize_top1 = 0x7f0e0006;

  /**
   * Names sort as strings, not numbers, so top10 (0x7f0e0007) falls between top1 (0x7f0e0006) and
   * top2 (0x7f0e0008).
   */
  public static final int bg_popularize_top10 = 0x7f0e0007;

  public static final int bg_popularize_top2 = 0x7f0e0008;

  public static final int bg_popularize_top_content_bg = 0x7f0e0009;

  public static final int bg_popularize_top_content_bg2 = 0x7f0e000a;

  public static final int bg_popularize_top_content_bg_screen = 0x7f0e000b;

  public static final int bg_popularize_top_content_title_1 = 0x7f0e000c;

  public static final int bg_popularize_top_content_title_2 = 0x7f0e000d;

  public static final int bg_popularize_top_decorate1 = 0x7f0e000e;

  public static final int bg_popularize_top_decorate2 = 0x7f0e000f;

  public static final int bg_popularize_top_decorate2_2 = 0x7f0e0010;

  public static final int bg_popularize_top_decorate3 = 0x7f0e0011;

  public static final int bg_popularize_top_decorate3_2 = 0x7f0e0012;

  /**
   * Blank final with no initializer, so Java requires the static block to assign it exactly once.
   * Since it is not a compile-time constant, its value is read from this class at run time rather
   * than copied into callers, and it cannot serve as a switch case label.
   */
  public static final int bg_read_first_cover_frame;

  /**
   * Same form as the field above; the static block gives it 0x7f0e0014, the entry right after
   * bg_read_first_cover_frame.
   */
  public static final int bg_read_first_cover_frame_hor;

  /**
   * Numbering resumes at 0x15 here, so the two fields set in the static block fill entries 0x13
   * and 0x14, and the sequence has no gap or repeat.
   */
  public static final int bg_reading_preferences_gender = 0x7f0e0015;

  public static final int bg_receive_gold_dialog = 0x7f0e0016;

  public static final int fl_about = 0x7f0e0017;

  public static final int fl_feedback_findbook = 0x7f0e0018;

  public static final int fl_help_feedback = 0x7f0e0019;

  public static final int fl_reading_pref = 0x7f0e001a;

  public static final int fl_skin_change = 0x7f0e001b;

  public static final int ic_arrow_back_common = 0x7f0e001c;

  public static final int ic_backpress_default_arrow = 0x7f0e001d;

  public static final int ic_backpress_default_arrow2 = 0x7f0e001e;

  public static final int ic_backpress_night_arrow = 0x7f0e001f;

  public static final int ic_book_comment_write = 0x7f0e0020;

  public static final int ic_book_detail_menu_share = 0x7f0e0021;

  public static final int ic_book_store_filter = 0x7f0e0022;

  public static final int ic_bookshelf_menu_bookshelf_mod_grid = 0x7f0e0023;

  public static final int ic_bookshelf_menu_bookshelf_mod_list = 0x7f0e0024;

  public static final int ic_bookshelf_menu_download = 0x7f0e0025;

  public static final int ic_bookshelf_menu_his = 0x7f0e0026;

  public static final int ic_bookshelf_menu_his2 = 0x7f0e0027;

  public static final int ic_bookshelf_menu_manage = 0x7f0e0028;

  public static final int ic_bookshelf_menu_over = 0x7f0e0029;

  public static final int ic_classify_tag_menu = 0x7f0e002a;

  public static final int ic_empty_tip = 0x7f0e002b;

  public static final int ic_empty_tip_error = 0x7f0e002c;

  public static final int ic_et_clear = 0x7f0e002d;

  public static final int ic_gender_famale = 0x7f0e002e;

  public static final int ic_gender_famale_normal = 0x7f0e002f;

  public static final int ic_gender_male = 0x7f0e0030;

  public static final int ic_gender_male_normal = 0x7f0e0031;

  public static final int ic_gender_switch = 0x7f0e0032;

  public static final int ic_gender_switch2 = 0x7f0e0033;

  public static final int ic_index_bookshelf_list_chapter = 0x7f0e0034;

  public static final int ic_index_bookstore_more = 0x7f0e0035;

  public static final int ic_index_bookstore_recomment_star = 0x7f0e0036;

  public static final int ic_index_bookstore_search = 0x7f0e0037;

  public static final int ic_index_bottom_nav_welfare_checked = 0x7f0e0038;

  public static final int ic_index_bottom_nav_welfare_normal = 0x7f0e0039;

  public static final int ic_index_list_adv_close = 0x7f0e003a;

  public static final int ic_index_me_download = 0x7f0e003b;

  public static final int ic_index_me_feedback_findbbook = 0x7f0e003c;

  public static final int ic_index_me_head_img_edit = 0x7f0e003d;

  public static final int ic_index_me_help_feedback = 0x7f0e003e;

  public static final int ic_index_me_intro_friend = 0x7f0e003f;

  public static final int ic_index_me_my_setting = 0x7f0e0040;

  public static final int ic_index_me_night_mod = 0x7f0e0041;

  public static final int ic_index_me_notify_msg = 0x7f0e0042;

  public static final int ic_index_me_read_gender = 0x7f0e0043;

  public static final int ic_index_me_read_his = 0x7f0e0044;

  public static final int ic_index_me_skin_change = 0x7f0e0045;

  public static final int ic_index_multi_menu = 0x7f0e0046;

  public static final int ic_index_search = 0x7f0e0047;

  public static final int ic_launcher = 0x7f0e0048;

  public static final int ic_loadend_line = 0x7f0e0049;

  public static final int ic_more_down = 0x7f0e004a;

  public static final int ic_popularize_left = 0x7f0e004b;

  public static final int ic_read_bgcolor_checked = 0x7f0e004c;

  public static final int ic_read_bookmark_trash = 0x7f0e004d;

  public static final int ic_read_bottom_menu_auto_brightness_selected = 0x7f0e004e;

  public static final int ic_read_bottom_menu_auto_brightness_unselected = 0x7f0e004f;

  public static final int ic_read_bottom_menu_brightness = 0x7f0e0050;

  public static final int ic_read_bottom_menu_brightness_light = 0x7f0e0051;

  public static final int ic_read_chapter_unlock_img = 0x7f0e0052;

  public static final int ic_read_top_menu_listener = 0x7f0e0053;

  public static final int ic_read_top_menu_refresh = 0x7f0e0054;

  public static final int ic_read_top_multi_menu = 0x7f0e0055;

  public static final int ic_reader_catelog_chapter_selected = 0x7f0e0056;

  public static final int ic_reader_listen_close = 0x7f0e0057;

  public static final int ic_reader_making_money_gray = 0x7f0e0058;

  public static final int ic_reader_making_money_hy = 0x7f0e0059;

  public static final int ic_reader_making_money_night = 0x7f0e005a;

  public static final int ic_reader_making_money_night2 = 0x7f0e005b;

  public static final int ic_reader_making_money_pink = 0x7f0e005c;

  public static final int ic_reader_making_money_pink_new = 0x7f0e005d;

  public static final int ic_reader_making_money_yello = 0x7f0e005e;

  public static final int ic_reader_making_money_yello2 = 0x7f0e005f;

  public static final int ic_reader_popup_menu_detail = 0x7f0e0060;

  public static final int ic_reader_popup_menu_listen = 0x7f0e0061;

  public static final int ic_reader_popup_menu_share = 0x7f0e0062;

  public static final int ic_reading_preferer_boys = 0x7f0e0063;

  public static final int ic_reading_preferer_checked = 0x7f0e0064;

  public static final int ic_reading_preferer_checked_boys = 0x7f0e0065;

  public static final int ic_reading_preferer_girl = 0x7f0e0066;

  public static final int ic_reading_preferer_unchecked = 0x7f0e0067;

  public static final int ic_right_arrow_gray = 0x7f0e0068;

  public static final int ic_signin_cup = 0x7f0e0069;

  public static final int ic_signin_give = 0x7f0e006a;

  public static final int ic_signin_gold = 0x7f0e006b;

  public static final int ic_star_background = 0x7f0e006c;

  /**
   * A trailing digit makes a separate name and id: ic_star_background1 is 0x7f0e006d, one above
   * ic_star_background, because a longer string sorts right after its own prefix.
   */
  public static final int ic_star_background1 = 0x7f0e006d;

  public static final int ic_star_foreground = 0x7f0e006e;

  public static final int ic_star_foreground1 = 0x7f0e006f;

  public static final int ic_toast_succ = 0x7f0e0070;

  public static final int ic_user_login_phone = 0x7f0e0071;

  public static final int ic_user_login_pwd = 0x7f0e0072;

  public static final int ic_welfare_task_reward_gold = 0x7f0e0073;

  public static final int item_index_bookstore_recommend_list_inner1 = 0x7f0e0074;

  public static final int item_index_bookstore_recommend_list_inner11 = 0x7f0e0075;

  /**
   * These names sort after the item_ names since 't' follows 'i', and their ids continue the same
   * sequence from 0x7f0e0076.
   */
  public static final int ttt_alert_error = 0x7f0e0076;

  public static final int ttt_alert_success = 0x7f0e0077;

  public static final int ttt_alert_warning = 0x7f0e0078;

  public static final int ttt_arrow_down = 0x7f0e0079;

  public static final int ttt_arrow_right = 0x7f0e007a;

  public static final int ttt_back_icon = 0x7f0e007b;

  public static final int ttt_icon_admob = 0x7f0e007c;

  public static final int ttt_icon_baidu = 0x7f0e007d;

  public static final int ttt_icon_custom = 0x7f0e007e;

  public static final int ttt_icon_gdt = 0x7f0e007f;

  public static final int ttt_icon_klevin = 0x7f0e0080;

  public static final int ttt_icon_ks = 0x7f0e0081;

  public static final int ttt_icon_mintegral = 0x7f0e0082;

  public static final int ttt_icon_pangle = 0x7f0e0083;

  public static final int ttt_icon_sigmob = 0x7f0e0084;

  /**
   * Last and highest id, entry 0x85, which gives 134 entries from 0x0000 through 0x0085, one per
   * field.
   */
  public static final int ttt_icon_unity = 0x7f0e0085;

  static {
    // Assigns the two blank finals. The order of these statements does not matter because neither
    // reads the other, but each field must be assigned exactly once here or the class does not
    // compile.
    bg_read_first_cover_frame = 0x7f0e0013;
    // 0x7f0e0014 is one above the value on the line before, keeping the hor variant directly after
    // its base name in id order as well as in name order.
    bg_read_first_cover_frame_hor = 0x7f0e0014;
  }

}
