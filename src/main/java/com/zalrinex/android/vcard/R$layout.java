/*
 * Maps each layout resource name to the int id that Android resource lookups take, such as
 * LayoutInflater.inflate or Activity.setContentView. The class holds only public static final int
 * constants, with no methods or state. Code names a layout by its field, and the int is resolved
 * against the app's packaged resource table at run time. Each value follows the well-known
 * 0xPPTTEEEE split into package byte, type byte and 16-bit entry. Every constant here shares
 * 0x7f03 in its top two bytes, and the low bytes count up from zero in name order.
 */
package com.zalrinex.android.vcard;

/**
 * The class is final and has only constant fields, so it carries no state. Each field is a
 * compile-time constant, so the Java compiler copies its value into every class that reads it.
 * Editing a number here therefore changes nothing in already compiled callers until they are
 * rebuilt too.
 */
public final class R$layout {
    /**
     * This is the first entry, at offset 0. 2130903040 is 0x7f030000: 0x7f000000 (2130706432) plus
     * 0x030000 (196608), giving package 0x7f, type 0x03 and entry 0x0000. Each later constant adds
     * one, so subtracting this value from any id gives its position in the list.
     */
    public static final int act_about = 2130903040;
    public static final int act_account_manage = 2130903041;
    public static final int act_account_setting = 2130903042;
    public static final int act_add_vcard = 2130903043;
    public static final int act_app_center = 2130903044;
    public static final int act_backup = 2130903045;
    public static final int act_backup_details = 2130903046;
    public static final int act_backup_log = 2130903047;
    public static final int act_backup_setting = 2130903048;
    public static final int act_binding_third_account = 2130903049;
    public static final int act_blacklist_cardcase = 2130903050;
    public static final int act_card_camera = 2130903051;
    public static final int act_card_case_circle = 2130903052;
    public static final int act_card_cut = 2130903053;
    public static final int act_card_details = 2130903054;
    /**
     * The act_card_template names hold consecutive ids 2130903055 through 2130903060. The bare
     * name sorts first because it is a prefix of the other five.
     */
    public static final int act_card_template = 2130903055;
    public static final int act_card_template_class = 2130903056;
    public static final int act_card_template_edit = 2130903057;
    public static final int act_card_template_no_data = 2130903058;
    public static final int act_card_template_online = 2130903059;
    public static final int act_card_template_preview = 2130903060;
    public static final int act_card_transmit = 2130903061;
    public static final int act_card_trim = 2130903062;
    /**
     * act_cardcase comes after act_card_trim because '_' (0x5f) has a lower character code than
     * 'c' (0x63). That is why every act_card_ name finishes before the act_cardcase names begin.
     */
    public static final int act_cardcase = 2130903063;
    public static final int act_cardcase_book = 2130903064;
    public static final int act_cardcase_vcard = 2130903065;
    public static final int act_choose_book = 2130903066;
    public static final int act_choose_image = 2130903067;
    public static final int act_circle = 2130903068;
    public static final int act_circle_details = 2130903069;
    public static final int act_circle_group_details = 2130903070;
    public static final int act_circle_group_members = 2130903071;
    public static final int act_cloud_search = 2130903072;
    public static final int act_common_intro = 2130903073;
    public static final int act_detail_edit_card = 2130903074;
    public static final int act_detail_edit_contact = 2130903075;
    public static final int act_detail_edit_user = 2130903076;
    public static final int act_enterprise_about = 2130903077;
    public static final int act_enterprise_approve = 2130903078;
    public static final int act_enterprise_details = 2130903079;
    public static final int act_enterprise_member_manage = 2130903080;
    public static final int act_explain_camera = 2130903081;
    public static final int act_feedback = 2130903082;
    public static final int act_float_view_dialog = 2130903083;
    public static final int act_friend_list_data = 2130903084;
    public static final int act_friend_recommend = 2130903085;
    public static final int act_groups = 2130903086;
    /**
     * Worked offset: 2130903087 minus 2130903040 is 47, or 0x2f. This id is therefore 0x7f03002f,
     * the forty-eighth name in the list.
     */
    public static final int act_home = 2130903087;
    public static final int act_import_export = 2130903088;
    public static final int act_integrate_center = 2130903089;
    public static final int act_loading = 2130903090;
    public static final int act_login = 2130903091;
    public static final int act_message_chat = 2130903092;
    public static final int act_message_main = 2130903093;
    public static final int act_message_main_notice = 2130903094;
    public static final int act_message_main_session = 2130903095;
    public static final int act_mobile_setting = 2130903096;
    public static final int act_msg_warn_setting = 2130903097;
    public static final int act_my_card = 2130903098;
    public static final int act_my_info = 2130903099;
    public static final int act_mycard_detail_list = 2130903100;
    public static final int act_mycard_qrcode_detail = 2130903101;
    public static final int act_mycard_radar_search = 2130903102;
    public static final int act_mycard_radar_search_detail = 2130903103;
    public static final int act_nearby_people = 2130903104;
    /**
     * These are constant variables, so they may appear as case labels in a switch over a layout
     * id. Two fields with the same value would fail to compile as labels in one switch, but every
     * value here is distinct.
     */
    public static final int act_notice = 2130903105;
    public static final int act_other_setting = 2130903106;
    public static final int act_personal_details = 2130903107;
    public static final int act_personal_details_card = 2130903108;
    public static final int act_personal_details_remark = 2130903109;
    public static final int act_personal_details_user = 2130903110;
    public static final int act_privacy_setting = 2130903111;
    public static final int act_pwd_find = 2130903112;
    public static final int act_pwd_update = 2130903113;
    public static final int act_qrcode_scan = 2130903114;
    public static final int act_qrcode_scan_detail = 2130903115;
    public static final int act_recommend = 2130903116;
    public static final int act_recommend_log = 2130903117;
    public static final int act_recommend_send = 2130903118;
    public static final int act_register = 2130903119;
    public static final int act_register_cloud_validate = 2130903120;
    public static final int act_register_email = 2130903121;
    public static final int act_register_success = 2130903122;
    public static final int act_save_cut_image = 2130903123;
    public static final int act_setting = 2130903124;
    public static final int act_share_activity = 2130903125;
    public static final int act_share_home = 2130903126;
    public static final int act_share_ui_interface = 2130903127;
    public static final int act_shares = 2130903128;
    public static final int act_show_user_head = 2130903129;
    public static final int act_swap_card_animation = 2130903130;
    public static final int act_swap_card_fail = 2130903131;
    public static final int act_swap_card_multi = 2130903132;
    public static final int act_swap_card_single = 2130903133;
    public static final int act_swap_mode_setting = 2130903134;
    public static final int act_web_common = 2130903135;
    public static final int act_welcome = 2130903136;
    public static final int act_zoom_controls_view = 2130903137;
    /**
     * Names compare character by character, so all act_ names come before bottom_. Each prefix in
     * this class therefore forms one contiguous block of ids.
     */
    public static final int bottom_act_operate = 2130903138;
    /**
     * dialog_ sorts ahead of dlg_ because at the second character 'i' comes before 'l'. This
     * single entry therefore sits between bottom_act_operate and the dlg_ block.
     */
    public static final int dialog_fragment_qr_code = 2130903139;
    public static final int dlg_act_groups_encode = 2130903140;
    public static final int dlg_act_msg_warn_rock_set = 2130903141;
    public static final int dlg_act_mycard_add = 2130903142;
    public static final int dlg_act_nearby_people_detail = 2130903143;
    public static final int dlg_act_nearby_people_prompt = 2130903144;
    public static final int dlg_act_personal_details_head = 2130903145;
    public static final int dlg_card_mode_design_text = 2130903146;
    public static final int dlg_change_encode_pwd = 2130903147;
    public static final int dlg_custom = 2130903148;
    public static final int dlg_item_edt = 2130903149;
    public static final int dlg_max_act_card_details = 2130903150;
    public static final int dlg_message_remind = 2130903151;
    public static final int dlg_recognize_fail = 2130903152;
    public static final int dlg_use_explain = 2130903153;
    /**
     * The two fwex_ entries are ordinary layout ids. The raw fwex_beep id 0x7f060000 in R$raw has
     * a different type byte, so ids of different resource types cannot collide even when their
     * names share a prefix.
     */
    public static final int fwex_crop_img_cropimage = 2130903154;
    public static final int fwex_scan_layout_scan = 2130903155;
    public static final int head_act_circle_details = 2130903156;
    public static final int head_act_detail_edit = 2130903157;
    public static final int head_act_enterprise_details = 2130903158;
    public static final int head_act_myinfo = 2130903159;
    public static final int head_act_personal_details = 2130903160;
    public static final int inc_userinfo_social_relation = 2130903161;
    public static final int item_act_card_detail = 2130903162;
    public static final int item_act_card_template_edit_vpager = 2130903163;
    public static final int item_act_cut_image = 2130903164;
    public static final int item_act_detail_edit_card_contact = 2130903165;
    public static final int item_act_gridview = 2130903166;
    /**
     * A name that is a prefix of another sorts first. item_act_list at offset 127 (0x7f03007f)
     * therefore comes just before item_act_list_custom.
     */
    public static final int item_act_list = 2130903167;
    public static final int item_act_list_custom = 2130903168;
    public static final int item_act_loading = 2130903169;
    public static final int item_act_message_chat_edit = 2130903170;
    public static final int item_act_mycard_detail_edit_upload_logo = 2130903171;
    public static final int item_act_personal_detail = 2130903172;
    public static final int item_dlg_card_mode_design_text = 2130903173;
    public static final int item_elv_act_backup_details = 2130903174;
    public static final int item_elv_act_log_manage = 2130903175;
    public static final int item_elv_lsv_recommend_log = 2130903176;
    public static final int item_elv_recommend_log = 2130903177;
    public static final int item_grv_act_members = 2130903178;
    public static final int item_grv_act_mycard_radar_search = 2130903179;
    public static final int item_grv_lsv_act_card_template = 2130903180;
    /**
     * The item_lsv_ names form the largest prefix run in the class: 34 consecutive ids, at offsets
     * 141 to 174.
     */
    public static final int item_lsv_act_account_manage = 2130903181;
    public static final int item_lsv_act_app_center = 2130903182;
    public static final int item_lsv_act_blacklist_cardcase = 2130903183;
    public static final int item_lsv_act_card_template_new = 2130903184;
    public static final int item_lsv_act_card_template_online = 2130903185;
    public static final int item_lsv_act_cardcase_contact = 2130903186;
    public static final int item_lsv_act_cardcase_group = 2130903187;
    public static final int item_lsv_act_circle = 2130903188;
    public static final int item_lsv_act_circle_member = 2130903189;
    public static final int item_lsv_act_collect_list = 2130903190;
    public static final int item_lsv_act_contact_book = 2130903191;
    public static final int item_lsv_act_enterprise_member = 2130903192;
    public static final int item_lsv_act_friend_recommend = 2130903193;
    public static final int item_lsv_act_groups = 2130903194;
    public static final int item_lsv_act_import_export = 2130903195;
    public static final int item_lsv_act_log_manage = 2130903196;
    public static final int item_lsv_act_message_chat_from = 2130903197;
    public static final int item_lsv_act_message_chat_me = 2130903198;
    public static final int item_lsv_act_message_chat_other = 2130903199;
    /**
     * This field and item_lsv_act_message_main_broadcast_comment below are two distinct resources
     * with adjacent ids 2130903200 and 2130903201. Callers must use each field's exact spelling.
     */
    public static final int item_lsv_act_message_main_broadcase = 2130903200;
    public static final int item_lsv_act_message_main_broadcast_comment = 2130903201;
    public static final int item_lsv_act_message_main_inform = 2130903202;
    public static final int item_lsv_act_message_main_session = 2130903203;
    public static final int item_lsv_act_mycard_detail = 2130903204;
    public static final int item_lsv_act_nearby_people = 2130903205;
    public static final int item_lsv_act_recommend = 2130903206;
    public static final int item_lsv_act_share = 2130903207;
    public static final int item_lsv_act_swap_card_multi = 2130903208;
    public static final int item_lsv_dlg_txv = 2130903209;
    public static final int item_lsv_pop_act_my_card = 2130903210;
    public static final int item_lsv_pop_common_checkbox = 2130903211;
    public static final int item_lsv_pop_common_radio = 2130903212;
    public static final int item_lsv_pop_files = 2130903213;
    public static final int item_lsv_txv = 2130903214;
    public static final int item_pop_act_message_chat_add = 2130903215;
    public static final int item_pop_act_message_chat_face = 2130903216;
    public static final int item_pop_list = 2130903217;
    public static final int item_scv_card_template_online_title = 2130903218;
    public static final int item_switch_act_card_details = 2130903219;
    public static final int item_vwp_act_explain_camera = 2130903220;
    /**
     * Sorting is by text, not by the number word, so the welcome items run five, four, one, three,
     * two. Code that walks these ids in numeric order gets them in that order, not one to five.
     */
    public static final int item_welcome_five = 2130903221;
    public static final int item_welcome_four = 2130903222;
    public static final int item_welcome_one = 2130903223;
    public static final int item_welcome_three = 2130903224;
    public static final int item_welcome_two = 2130903225;
    public static final int lil_card_template_online_scrollview = 2130903226;
    public static final int load_more_layout = 2130903227;
    /**
     * new_ names are separate resources from the matching unprefixed ones. For example,
     * new_act_backup is at offset 188 and act_backup at offset 5. Moving a screen between the two
     * means changing which field is passed.
     */
    public static final int new_act_backup = 2130903228;
    public static final int new_act_basic_infomation = 2130903229;
    public static final int new_act_card_infomation = 2130903230;
    public static final int new_act_card_infomation_edit = 2130903231;
    public static final int new_act_common_intro_edit = 2130903232;
    public static final int new_act_detail_edit_user = 2130903233;
    public static final int new_act_message_chat = 2130903234;
    public static final int new_act_my_company = 2130903235;
    public static final int new_act_my_personal_details = 2130903236;
    public static final int new_act_myunit = 2130903237;
    public static final int new_act_myunit_member = 2130903238;
    public static final int new_act_nearby_people = 2130903239;
    public static final int new_act_nfc_card_write = 2130903240;
    public static final int new_act_user_recommend = 2130903241;
    public static final int new_act_vcard_fans = 2130903242;
    public static final int new_act_vip_calss_know = 2130903243;
    public static final int new_act_vip_class = 2130903244;
    public static final int new_act_vip_konw_card_rule = 2130903245;
    public static final int new_act_vip_promote_classr = 2130903246;
    public static final int new_act_we_notice = 2130903247;
    public static final int new_act_we_offical_establish = 2130903248;
    public static final int new_act_we_official = 2130903249;
    public static final int new_act_we_official_join = 2130903250;
    public static final int new_bottom_act_operate = 2130903251;
    public static final int new_head_act_personal_details = 2130903252;
    public static final int new_inc_basic_mess = 2130903253;
    public static final int new_inc_personal_detail_basic = 2130903254;
    public static final int new_inc_personal_detail_work = 2130903255;
    public static final int new_item_act_list = 2130903256;
    public static final int new_item_act_message_chat_edit = 2130903257;
    public static final int new_item_card_detail_user_editview = 2130903258;
    public static final int new_item_card_infomation_edit = 2130903259;
    public static final int new_item_elv_log_manage = 2130903260;
    public static final int new_item_lsv_act_cardcase_group_add = 2130903261;
    public static final int new_item_lsv_act_circle = 2130903262;
    public static final int new_item_lsv_act_message_main_inform = 2130903263;
    public static final int new_item_lsv_nearby = 2130903264;
    public static final int new_item_lsv_recommend_friend = 2130903265;
    public static final int new_item_lsv_txv = 2130903266;
    public static final int new_item_myunit = 2130903267;
    public static final int new_item_myunit_member = 2130903268;
    public static final int new_item_personl_detail_item_view = 2130903269;
    public static final int new_pop_operate_menu = 2130903270;
    public static final int new_tab_detail_other = 2130903271;
    public static final int new_timterpick_date = 2130903272;
    /**
     * new_top sorts after new_timterpick_date because 'o' follows 'i'. Its id 2130903273 has no
     * link to the id 2130903300 of the plain top entry.
     */
    public static final int new_top = 2130903273;
    public static final int new_wechat_announcement = 2130903274;
    /**
     * Each id here equals the name's sorted position. If the table had one more name before this
     * point, every later id would move up by one. Field references would follow after recompiling,
     * but ints stored elsewhere would then point at a different layout.
     */
    public static final int pop_act_backup = 2130903275;
    public static final int pop_act_card_template = 2130903276;
    public static final int pop_act_message_chat_add = 2130903277;
    public static final int pop_act_message_chat_camera = 2130903278;
    public static final int pop_act_message_chat_face = 2130903279;
    public static final int pop_act_message_chat_voice = 2130903280;
    public static final int pop_act_message_warn_setting = 2130903281;
    public static final int pop_act_recover = 2130903282;
    public static final int pop_act_right = 2130903283;
    public static final int pop_batch_menu = 2130903284;
    public static final int pop_card_format_choose = 2130903285;
    public static final int pop_card_format_detail = 2130903286;
    public static final int pop_card_format_detail_fold = 2130903287;
    public static final int pop_card_format_detail_normal = 2130903288;
    public static final int pop_card_format_detail_small = 2130903289;
    public static final int pop_dropdown_box = 2130903290;
    public static final int pop_files = 2130903291;
    public static final int pop_nav_right = 2130903292;
    public static final int pop_operate_menu = 2130903293;
    public static final int pop_qr_code_act_my_card = 2130903294;
    public static final int pop_title_act_my_card = 2130903295;
    public static final int search_act_cardcase = 2130903296;
    public static final int search_act_common = 2130903297;
    /**
     * timepicker is at offset 258, or 0x102. Offsets can pass 0xff without touching the type byte,
     * because the entry part is 16 bits wide and holds up to 65536 ids.
     */
    public static final int timepicker = 2130903298;
    public static final int toast_view_alertdialog = 2130903299;
    public static final int top = 2130903300;
    public static final int top_tab = 2130903301;
    /**
     * The umeng_ block has 21 entries, at offsets 262 to 282, and uses the same resource table as
     * the rest. A caller that inflates one of them needs the matching layout in the packaged
     * resources, or the lookup throws Resources.NotFoundException.
     */
    public static final int umeng_common_download_notification = 2130903302;
    public static final int umeng_fb_activity_contact = 2130903303;
    public static final int umeng_fb_activity_conversation = 2130903304;
    public static final int umeng_fb_activity_help = 2130903305;
    public static final int umeng_fb_audio_dialog = 2130903306;
    public static final int umeng_fb_contact = 2130903307;
    public static final int umeng_fb_contact_spinner = 2130903308;
    public static final int umeng_fb_fragment = 2130903309;
    public static final int umeng_fb_fragment_question = 2130903310;
    public static final int umeng_fb_image_dialog = 2130903311;
    public static final int umeng_fb_input_contact = 2130903312;
    public static final int umeng_fb_input_conversation = 2130903313;
    public static final int umeng_fb_input_conversation_audio = 2130903314;
    public static final int umeng_fb_list_header = 2130903315;
    public static final int umeng_fb_list_item = 2130903316;
    public static final int umeng_fb_new_reply_alert_dialog = 2130903317;
    public static final int umeng_fb_reply_item_audio = 2130903318;
    public static final int umeng_fb_reply_item_image = 2130903319;
    public static final int umeng_fb_reply_item_text = 2130903320;
    public static final int umeng_fb_welcome_item = 2130903321;
    public static final int umeng_update_dialog = 2130903322;
    /**
     * The last two names close the table. wheelcity_country_layout, at 2130903324 or 0x7f03011c,
     * is offset 284, which gives 285 layout ids in all.
     */
    public static final int wheelcity_cities_layout = 2130903323;
    public static final int wheelcity_country_layout = 2130903324;
}
