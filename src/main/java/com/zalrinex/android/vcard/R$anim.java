/*
 * Gives each Android animation resource a named int id, which callers pass to loaders such as
 * AnimationUtils.loadAnimation; the int is only a lookup key, not the animation. The class has no
 * state or methods, and callers read the fields directly. Every field is a static final constant,
 * so Java copies its value into each class that reads it at compile time, and a changed value
 * reaches those classes only once they are rebuilt.
 */
package com.zalrinex.android.vcard;

public final class R$anim {
    /**
     * Values rise by one per field in the order listed, from 2130968576 here to 2130968626 on the
     * last field, so no two fields in this class share an id.
     */
    public static final int anim_card_mode_layout_rotate = 2130968576;
    public static final int anim_card_mode_rotate = 2130968577;
    public static final int anim_card_mode_rotate_head = 2130968578;
    public static final int anim_switch_card_animation_in_alpha = 2130968579;
    public static final int anim_switch_card_animation_in_bottom2top_slow = 2130968580;
    public static final int anim_switch_card_animation_out_alpha = 2130968581;
    public static final int card_rote = 2130968582;
    /**
     * The fwex_ translate and scale fields pair an _in id with an _out id for each direction,
     * while fwex_cycle_7, fwex_floating and fwex_shake have no partner.
     */
    public static final int fwex_cycle_7 = 2130968583;
    public static final int fwex_floating = 2130968584;
    public static final int fwex_scale_zoomin_in = 2130968585;
    public static final int fwex_scale_zoomin_out = 2130968586;
    public static final int fwex_scale_zoomout_in = 2130968587;
    public static final int fwex_scale_zoomout_out = 2130968588;
    public static final int fwex_shake = 2130968589;
    public static final int fwex_translate_down_in = 2130968590;
    public static final int fwex_translate_down_out = 2130968591;
    public static final int fwex_translate_left_in = 2130968592;
    public static final int fwex_translate_left_out = 2130968593;
    public static final int fwex_translate_right_in = 2130968594;
    public static final int fwex_translate_right_out = 2130968595;
    public static final int fwex_translate_up_in = 2130968596;
    public static final int fwex_translate_up_out = 2130968597;
    public static final int in_alpha_bottom2top = 2130968598;
    public static final int in_bottom_small2big = 2130968599;
    public static final int in_right2left = 2130968600;
    public static final int in_top2bottom_slow = 2130968601;
    /**
     * The new_ fields are ids distinct from the similarly named ones, so using
     * new_fwex_translate_down_in in place of fwex_translate_down_in loads a different resource.
     */
    public static final int new_fwex_translate_down_in = 2130968602;
    public static final int new_fwex_translate_down_out = 2130968603;
    public static final int new_slide_left_in = 2130968604;
    public static final int new_slide_left_out = 2130968605;
    public static final int new_slide_right_in = 2130968606;
    public static final int new_slide_right_out = 2130968607;
    public static final int out_alpha_top2bottom = 2130968608;
    public static final int out_big2small = 2130968609;
    public static final int out_left2right = 2130968610;
    public static final int rotate_act_mycard_radar_search = 2130968611;
    public static final int translate_down_in = 2130968612;
    public static final int translate_down_out = 2130968613;
    public static final int translate_left_in = 2130968614;
    public static final int translate_left_out = 2130968615;
    public static final int translate_right_in = 2130968616;
    public static final int translate_right_out = 2130968617;
    public static final int translate_up_in = 2130968618;
    public static final int translate_up_out = 2130968619;
    public static final int umeng_fb_audio_play_anim = 2130968620;
    public static final int umeng_fb_dialog_enter_anim = 2130968621;
    public static final int umeng_fb_dialog_exit_anim = 2130968622;
    public static final int umeng_fb_slide_in_from_left = 2130968623;
    public static final int umeng_fb_slide_in_from_right = 2130968624;
    public static final int umeng_fb_slide_out_from_left = 2130968625;
    public static final int umeng_fb_slide_out_from_right = 2130968626;
}
