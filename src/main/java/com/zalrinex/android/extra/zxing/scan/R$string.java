/*
 * Maps 124 text names to distinct int constants, with no methods or state. The values fill
 * 2131165195 through 2131165318 without a gap, since 2131165318 - 2131165195 + 1 = 124, one value
 * per field. Most fields follow name order, but the three fwex_scan_* fields and result_succeeded,
 * result_failed and result_failed_why take the six lowest values.
 */
package com.zalrinex.android.extra.zxing.scan;

/**
 * Every field is a compile-time constant, so readers carry a copied value, and a change here takes
 * effect elsewhere only after those readers are recompiled.
 */
public final class R$string {
    /**
     * app_picker_name opens the name-ordered run at 2131165201, the value just after the six low
     * fields.
     */
    public static final int app_picker_name = 2131165201;
    public static final int bookmark_picker_name = 2131165202;
    /**
     * The 28 button_* fields run without a break from 2131165203 to 2131165230, so 2131165230 -
     * 2131165203 + 1 = 28.
     */
    public static final int button_add_calendar = 2131165203;
    public static final int button_add_contact = 2131165204;
    public static final int button_back = 2131165205;
    public static final int button_book_search = 2131165206;
    public static final int button_cancel = 2131165207;
    public static final int button_clipboard_empty = 2131165208;
    public static final int button_custom_product_search = 2131165209;
    public static final int button_dial = 2131165210;
    public static final int button_done = 2131165211;
    public static final int button_email = 2131165212;
    public static final int button_get_directions = 2131165213;
    public static final int button_google_shopper = 2131165214;
    public static final int button_mms = 2131165215;
    public static final int button_ok = 2131165216;
    public static final int button_open_browser = 2131165217;
    public static final int button_product_search = 2131165218;
    public static final int button_read_book = 2131165219;
    public static final int button_search_book_contents = 2131165220;
    public static final int button_share_app = 2131165221;
    public static final int button_share_bookmark = 2131165222;
    public static final int button_share_by_email = 2131165223;
    public static final int button_share_by_sms = 2131165224;
    public static final int button_share_clipboard = 2131165225;
    public static final int button_share_contact = 2131165226;
    public static final int button_show_map = 2131165227;
    public static final int button_sms = 2131165228;
    public static final int button_web_search = 2131165229;
    public static final int button_wifi = 2131165230;
    /**
     * The six contents_* fields continue the run at 2131165231 through 2131165236.
     */
    public static final int contents_contact = 2131165231;
    public static final int contents_email = 2131165232;
    public static final int contents_location = 2131165233;
    public static final int contents_phone = 2131165234;
    public static final int contents_sms = 2131165235;
    public static final int contents_text = 2131165236;
    /**
     * fwex_scan_hello holds 2131165195, below fwex_scan_app_name at 2131165196, so these fields
     * reverse name order. fwex_scan_toast_no_camera follows at 2131165197. The three together hold
     * the lowest values in the class.
     */
    public static final int fwex_scan_app_name = 2131165196;
    public static final int fwex_scan_hello = 2131165195;
    public static final int fwex_scan_toast_no_camera = 2131165197;
    /**
     * history_clear_text resumes the name-ordered run at 2131165237, one above contents_text.
     */
    public static final int history_clear_text = 2131165237;
    public static final int history_email_title = 2131165238;
    public static final int history_send = 2131165239;
    public static final int history_title = 2131165240;
    /**
     * The five menu_* fields hold 2131165241 through 2131165245.
     */
    public static final int menu_about = 2131165241;
    public static final int menu_help = 2131165242;
    public static final int menu_history = 2131165243;
    public static final int menu_settings = 2131165244;
    public static final int menu_share = 2131165245;
    /**
     * The 28 msg_* fields fill 2131165246 through 2131165273 in name order.
     */
    public static final int msg_about = 2131165246;
    public static final int msg_buggy = 2131165247;
    public static final int msg_bulk_mode_scanned = 2131165248;
    public static final int msg_camera_framework_bug = 2131165249;
    public static final int msg_default_contents = 2131165250;
    public static final int msg_default_format = 2131165251;
    public static final int msg_default_meta = 2131165252;
    public static final int msg_default_mms_subject = 2131165253;
    public static final int msg_default_time = 2131165254;
    public static final int msg_default_type = 2131165255;
    public static final int msg_encode_barcode_failed = 2131165256;
    public static final int msg_encode_contents_failed = 2131165257;
    public static final int msg_google_shopper_missing = 2131165258;
    public static final int msg_install_google_shopper = 2131165259;
    public static final int msg_intent_failed = 2131165260;
    public static final int msg_loading_apps = 2131165261;
    public static final int msg_not_our_results = 2131165262;
    public static final int msg_redirect = 2131165263;
    public static final int msg_sbc_book_not_searchable = 2131165264;
    public static final int msg_sbc_failed = 2131165265;
    public static final int msg_sbc_no_page_returned = 2131165266;
    public static final int msg_sbc_page = 2131165267;
    public static final int msg_sbc_searching_book = 2131165268;
    public static final int msg_sbc_snippet_unavailable = 2131165269;
    public static final int msg_sbc_unknown_page = 2131165270;
    public static final int msg_share_explanation = 2131165271;
    public static final int msg_share_subject_line = 2131165272;
    public static final int msg_unmount_usb = 2131165273;
    /**
     * The 21 preferences_* fields fill 2131165274 through 2131165294.
     */
    public static final int preferences_actions_title = 2131165274;
    public static final int preferences_bulk_mode_summary = 2131165275;
    public static final int preferences_bulk_mode_title = 2131165276;
    public static final int preferences_copy_to_clipboard_title = 2131165277;
    public static final int preferences_custom_product_search_summary = 2131165278;
    public static final int preferences_custom_product_search_title = 2131165279;
    public static final int preferences_decode_1D_title = 2131165280;
    public static final int preferences_decode_Data_Matrix_title = 2131165281;
    public static final int preferences_decode_QR_title = 2131165282;
    public static final int preferences_front_light_summary = 2131165283;
    public static final int preferences_front_light_title = 2131165284;
    public static final int preferences_general_title = 2131165285;
    public static final int preferences_name = 2131165286;
    public static final int preferences_play_beep_title = 2131165287;
    public static final int preferences_remember_duplicates_summary = 2131165288;
    public static final int preferences_remember_duplicates_title = 2131165289;
    public static final int preferences_result_title = 2131165290;
    public static final int preferences_scanning_title = 2131165291;
    public static final int preferences_supplemental_summary = 2131165292;
    public static final int preferences_supplemental_title = 2131165293;
    public static final int preferences_vibrate_title = 2131165294;
    /**
     * result_* fields are split across the range: address_book through email_address hold
     * 2131165295 to 2131165297. Next, geo through wifi hold 2131165298 to 2131165305. Code that
     * needs a particular result_* entry must name the field rather than test for a span of values.
     */
    public static final int result_address_book = 2131165295;
    public static final int result_calendar = 2131165296;
    public static final int result_email_address = 2131165297;
    /**
     * result_failed (2131165199) and result_failed_why (2131165200) lie in the low block, far
     * below their alphabetical neighbours at 2131165297 and 2131165298.
     */
    public static final int result_failed = 2131165199;
    public static final int result_failed_why = 2131165200;
    public static final int result_geo = 2131165298;
    public static final int result_isbn = 2131165299;
    public static final int result_product = 2131165300;
    public static final int result_sms = 2131165301;
    /**
     * result_succeeded holds 2131165198, below result_failed, so it sorts before it by value
     * though after it by name.
     */
    public static final int result_succeeded = 2131165198;
    public static final int result_tel = 2131165302;
    public static final int result_text = 2131165303;
    public static final int result_uri = 2131165304;
    public static final int result_wifi = 2131165305;
    /**
     * sbc_name, share_name, title_about and wa_name take 2131165306 through 2131165309.
     */
    public static final int sbc_name = 2131165306;
    public static final int share_name = 2131165307;
    public static final int title_about = 2131165308;
    public static final int wa_name = 2131165309;
    /**
     * The nine wifi_* fields close the range at 2131165310 through 2131165318, and wifi_type_label
     * holds the highest value in the class.
     */
    public static final int wifi_changing_network = 2131165310;
    public static final int wifi_connect_failed = 2131165311;
    public static final int wifi_connected = 2131165312;
    public static final int wifi_creating_network = 2131165313;
    public static final int wifi_modifying_network = 2131165314;
    public static final int wifi_ssid_label = 2131165315;
    public static final int wifi_ssid_missing = 2131165316;
    public static final int wifi_type_incorrect = 2131165317;
    public static final int wifi_type_label = 2131165318;
}
