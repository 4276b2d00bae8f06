package com.zalrinex.android.vcard;

public final class R$array {
    /**
     * Fields are in name order but their values are not: this first field holds the lowest id,
     * 2131427328, umeng_fb_tabs_title holds the highest, 2131427376, and the rest fall between in
     * another order, so a field's position tells nothing about its id.
     */
    public static final int access_file_models_name = 2131427328;
    public static final int act_card_template_class_background_color = 2131427373;
    /**
     * act_card_template_class_name (2131427372) and the background color list above it
     * (2131427373) are separate arrays, so each must be looked up by its own id.
     */
    public static final int act_card_template_class_name = 2131427372;
    public static final int backupType = 2131427353;
    public static final int backup_set_distance = 2131427358;
    public static final int backup_set_pattern = 2131427359;
    public static final int binarys = 2131427351;
    public static final int birthday_month = 2131427341;
    public static final int birthday_year = 2131427340;
    public static final int blood_type = 2131427344;
    public static final int book_contact_info = 2131427337;
    /**
     * book_contact_info_b is an array of its own with the next id, 2131427338, rather than a
     * variant chosen from book_contact_info.
     */
    public static final int book_contact_info_b = 2131427338;
    public static final int business = 2131427339;
    public static final int card_detail_more_info = 2131427368;
    public static final int cardcase_contact_info = 2131427336;
    public static final int city = 2131427346;
    public static final int cloud_find_show_type = 2131427367;
    public static final int company_type = 2131427370;
    public static final int constellation = 2131427345;
    public static final int contact_book_caller_display = 2131427363;
    public static final int country = 2131427350;
    public static final int default_group = 2131427354;
    public static final int detail_eddit_dlg_item_select_way = 2131427371;
    public static final int education = 2131427342;
    public static final int file_format = 2131427352;
    public static final int image_choose_type = 2131427329;
    public static final int logoArray = 2131427355;
    public static final int message_chat_info = 2131427335;
    public static final int message_main_broadcast = 2131427331;
    public static final int message_main_session = 2131427330;
    public static final int nativeplace = 2131427348;
    public static final int new_card_detail_more_info = 2131427369;
    public static final int province = 2131427347;
    public static final int school = 2131427349;
    public static final int set_homepage = 2131427364;
    public static final int set_language = 2131427362;
    public static final int sex = 2131427343;
    public static final int share_member_list = 2131427334;
    public static final int sms_blessing = 2131427356;
    public static final int sms_quick = 2131427357;
    public static final int swap_card_rock_pattern = 2131427361;
    public static final int swap_card_slip_pattern = 2131427360;
    public static final int swap_card_sound_set = 2131427366;
    public static final int table_name_list = 2131427332;
    public static final int table_name_list_clear = 2131427333;
    public static final int transmit_mycard_set = 2131427365;
    public static final int umeng_fb_contact_key_array = 2131427375;
    public static final int umeng_fb_contact_type_array = 2131427374;
    public static final int umeng_fb_tabs_title = 2131427376;
}
