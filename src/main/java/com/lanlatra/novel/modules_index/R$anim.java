package com.lanlatra.novel.modules_index;

/**
 * Holds the integer ids of the animation resources seen by this module. The values are generated
 * at build time, so reference them by field name and never store the raw numbers, which can change
 * between builds.
 */
public final class R$anim {
    /**
     * Every id here has the form 0x7fTTEEEE: 0x7f marks the app package, type byte 0x01 marks the
     * anim type, and the low 16 bits count entries in name order, for example 0x7f01000c for
     * anim_activity_splash_exit.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int anim_activity_splash_exit = 0x7f01000c;
    public static final int anim_dialog_alpha_enter = 0x7f01000d;
    public static final int anim_dialog_alpha_exit = 0x7f01000e;
    public static final int anim_dialog_dropdown = 0x7f01000f;
    public static final int anim_dialog_packup = 0x7f010010;
    public static final int anim_enter_up = 0x7f010011;
    public static final int anim_exit_down = 0x7f010012;
    public static final int anim_rotate_clockwise = 0x7f010013;
    public static final int anim_slide_bottom_up = 0x7f010014;
    public static final int anim_slide_top_down = 0x7f010015;
    /**
     * These checkbox and radio entries follow the same numbering, so adding or removing any
     * animation shifts every id after it.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010016;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010017;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010018;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010019;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001a;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001b;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001c;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001d;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001e;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001f;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010020;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010021;
    public static final int design_bottom_sheet_slide_in = 0x7f010022;
    public static final int design_bottom_sheet_slide_out = 0x7f010023;
    public static final int design_snackbar_in = 0x7f010024;
    public static final int design_snackbar_out = 0x7f010025;
    public static final int fade_in = 0x7f010026;
    public static final int fade_in_150 = 0x7f010027;
    public static final int fade_out = 0x7f010028;
    public static final int fade_out_150 = 0x7f010029;
    public static final int in_activity = 0x7f01002a;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f01002b;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f01002c;
    public static final int mtrl_card_lowers_interpolator = 0x7f01002d;
    public static final int out_activity = 0x7f01002e;
    public static final int slide_right_in = 0x7f01002f;
    public static final int slide_up = 0x7f010030;

    /**
     * The class only holds constants; creating an instance serves no purpose.
     */
    public R$anim() {
    }
}
