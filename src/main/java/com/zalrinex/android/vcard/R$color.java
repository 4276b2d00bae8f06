package com.zalrinex.android.vcard;

public final class R$color {
    /**
     * Fields run mostly in name order but ids do not: the lowest, 2131296256, sits on
     * contents_text and the highest, 2131296392, on umeng_fb_color_btn_normal, so finding a field
     * by value means scanning the whole list.
     */
    public static final int alpha_bg = 2131296320;
    public static final int base_bg = 2131296283;
    public static final int bg_act_backup_details = 2131296341;
    public static final int bg_act_backup_details_elv = 2131296340;
    public static final int bg_act_recommend_log_prompt = 2131296343;
    public static final int bg_act_share_activity = 2131296342;
    public static final int bg_black = 2131296331;
    public static final int bg_gray = 2131296339;
    public static final int bg_pop_act_message_chat = 2131296286;
    public static final int bg_pop_card_details_mask = 2131296337;
    public static final int bg_pop_mask = 2131296334;
    public static final int bg_pop_radar_mask = 2131296335;
    public static final int bg_pop_template_mask = 2131296336;
    public static final int bg_pop_use_expalin_mask = 2131296338;
    public static final int bg_scan_bar = 2131296344;
    public static final int bg_txv_act_detail_personal = 2131296332;
    public static final int bg_white = 2131296330;
    public static final int black = 2131296352;
    /**
     * The hex-like suffixes of color_399c2f, color_787878 and color_fe6030 are part of the names
     * only; each field holds a resource id such as 2131296346, and the color comes from the
     * resource, which can change without these names changing.
     */
    public static final int color_399c2f = 2131296346;
    public static final int color_787878 = 2131296345;
    public static final int color_ensure_common = 2131296348;
    public static final int color_fe6030 = 2131296347;
    public static final int common_logo_hint = 2131296319;
    /**
     * contents_text opens a block of low ids that continues through encode_view, help_*,
     * possible_result_points, result_*, sbc_*, share_*, status_*, transparent and viewfinder_*,
     * covering 2131296256 to 2131296279.
     */
    public static final int contents_text = 2131296256;
    public static final int drag_bg = 2131296282;
    public static final int elv_item_line = 2131296325;
    public static final int encode_view = 2131296257;
    public static final int firstBg = 2131296284;
    public static final int green = 2131296281;
    public static final int help_button_view = 2131296258;
    public static final int help_view = 2131296259;
    public static final int lightgreen = 2131296280;
    public static final int lil_item_press = 2131296326;
    public static final int line_bg_info = 2131296290;
    /**
     * line_deep and line_light have counterparts new_line_deep and new_line_light under other ids,
     * 2131296365 and 2131296361, so choosing the new_ name picks a different color resource.
     */
    public static final int line_deep = 2131296288;
    public static final int line_light = 2131296287;
    public static final int line_pop_lsv = 2131296289;
    public static final int lsv_item = 2131296324;
    public static final int lsv_item_press = 2131296323;
    public static final int nav_bottom = 2131296322;
    public static final int nav_bottom_select = 2131296321;
    /**
     * The new_ fields take ids from 2131296349 on new_common_white to 2131296382 on
     * new_item_message_chat_time_txv, a span whose only other field is black at 2131296352.
     */
    public static final int new_act_cardcase_group = 2131296357;
    public static final int new_act_cardcase_lsv_contact_item_txv_name_color = 2131296358;
    public static final int new_act_cardcase_lsv_contact_item_txv_post_company_color = 2131296359;
    public static final int new_act_message_headview_tv = 2131296360;
    public static final int new_actionsheet_blue = 2131296354;
    public static final int new_addvcardtemplate_tab_bottom = 2131296379;
    public static final int new_alertdialog_line = 2131296353;
    public static final int new_all_default_background = 2131296350;
    public static final int new_card_template_tab_title_color = 2131296378;
    public static final int new_color_background = 2131296362;
    public static final int new_color_company_tv_content_color = 2131296364;
    public static final int new_color_detail_tvx_name_color = 2131296367;
    public static final int new_color_detail_tvx_num = 2131296366;
    public static final int new_color_myhome_tv_name = 2131296363;
    public static final int new_common_white = 2131296349;
    public static final int new_detail_mobile_unbile = 2131296380;
    public static final int new_detail_secondBg = 2131296368;
    public static final int new_item_card_infomation_edit_txv_color = 2131296381;
    public static final int new_item_message_chat_time_txv = 2131296382;
    public static final int new_line_deep = 2131296365;
    public static final int new_line_light = 2131296361;
    public static final int new_nav_bottom_not_select = 2131296356;
    public static final int new_nav_bottom_select = 2131296355;
    public static final int new_regist_email_toast = 2131296375;
    public static final int new_regist_mess_color = 2131296373;
    public static final int new_text_sub = 2131296374;
    /**
     * secondBg, new_detail_secondBg and new_secondBg are three separate ids, 2131296285,
     * 2131296368 and 2131296377, so the color a view gets depends on which of them it names.
     */
    public static final int new_secondBg = 2131296377;
    public static final int new_setting_btn_finish = 2131296376;
    public static final int new_text_bus = 2131296351;
    public static final int new_tvx_backup_color = 2131296370;
    public static final int new_tvx_detail_color = 2131296369;
    public static final int new_tvx_vip_color_red = 2131296371;
    public static final int new_tvx_vip_color_wathet = 2131296372;
    public static final int possible_result_points = 2131296260;
    public static final int result_image_border = 2131296261;
    public static final int result_minor_text = 2131296262;
    public static final int result_points = 2131296263;
    public static final int result_text = 2131296264;
    public static final int result_view = 2131296265;
    public static final int sbc_header_text = 2131296266;
    public static final int sbc_header_view = 2131296267;
    public static final int sbc_layout_view = 2131296269;
    public static final int sbc_list_item = 2131296268;
    public static final int sbc_page_number_text = 2131296270;
    public static final int sbc_snippet_text = 2131296271;
    public static final int secondBg = 2131296285;
    public static final int share_text = 2131296272;
    public static final int share_view = 2131296273;
    public static final int status_text = 2131296275;
    public static final int status_view = 2131296274;
    /**
     * Most text_ fields hold ids 2131296292 to 2131296317, between title_text_common (2131296291)
     * and thirdTextColor (2131296318); the text_group_ fields sit apart at 2131296327 to
     * 2131296329.
     */
    public static final int text_about_deal = 2131296302;
    public static final int text_act_card_camera_aim_at = 2131296310;
    public static final int text_act_card_camera_auto_focus = 2131296312;
    public static final int text_act_card_camera_auto_take = 2131296311;
    public static final int text_act_card_camera_model = 2131296313;
    public static final int text_act_details_title_sub_focus = 2131296305;
    public static final int text_act_details_unverified = 2131296307;
    public static final int text_act_details_verified = 2131296306;
    public static final int text_act_mycard_pop_title = 2131296309;
    public static final int text_act_share_home_content = 2131296317;
    public static final int text_act_title_sub = 2131296303;
    public static final int text_act_title_sub_focus = 2131296304;
    public static final int text_act_web_common_copyright = 2131296316;
    public static final int text_act_web_common_own = 2131296315;
    public static final int text_act_web_common_version = 2131296314;
    public static final int text_group_fixed = 2131296327;
    public static final int text_group_line = 2131296329;
    public static final int text_group_select_bg = 2131296328;
    public static final int text_hint = 2131296294;
    public static final int text_link_blue = 2131296298;
    public static final int text_lsv_item_sub = 2131296301;
    public static final int text_main = 2131296292;
    public static final int text_red = 2131296296;
    public static final int text_scan = 2131296300;
    public static final int text_sub = 2131296293;
    public static final int text_title_unfocus = 2131296297;
    public static final int text_underline_green = 2131296299;
    public static final int text_unenable_black = 2131296308;
    public static final int text_white = 2131296295;
    public static final int thirdTextColor = 2131296318;
    public static final int title_text_common = 2131296291;
    /**
     * transparent yields transparency only through the resource lookup; like every field here, its
     * value 2131296276 is an id.
     */
    public static final int transparent = 2131296276;
    public static final int txv_myinfo_num = 2131296333;
    /**
     * The umeng_fb_ fields hold the top ids, 2131296383 to 2131296392, and no other field in the
     * class uses that range.
     */
    public static final int umeng_fb_audo_dialog_bg = 2131296388;
    public static final int umeng_fb_background = 2131296390;
    public static final int umeng_fb_color_btn_normal = 2131296392;
    public static final int umeng_fb_color_btn_pressed = 2131296391;
    public static final int umeng_fb_gray = 2131296384;
    public static final int umeng_fb_lightblue = 2131296383;
    public static final int umeng_fb_line = 2131296385;
    public static final int umeng_fb_secondary_text_light = 2131296386;
    public static final int umeng_fb_tab_bg_pressed = 2131296389;
    public static final int umeng_fb_white = 2131296387;
    /**
     * viewfinder_frame, viewfinder_laser and viewfinder_mask hold the adjacent ids 2131296277 to
     * 2131296279, right after transparent.
     */
    public static final int viewfinder_frame = 2131296277;
    public static final int viewfinder_laser = 2131296278;
    public static final int viewfinder_mask = 2131296279;
}
