/*
 * Holds one named int constant per visual style so that other code can pass a style by name
 * instead of by a raw number. Nothing here runs and no state changes. Fields are listed by name,
 * with capitalised names first, not by value. Neighbours in the file can therefore hold far-apart
 * values, and names that are close in value can sit far apart. Many lower-case groups have a
 * parallel set whose names start with "new_" and whose values differ, so each prefix selects its
 * own constant.
 */
package com.zalrinex.android.vcard;

/**
 * Every field is static final int with a literal value, so each one is a constant variable. Any
 * class that reads one gets the number copied into it when that class is compiled, so a changed
 * value here reaches that class only after it is rebuilt as well. The class is final and has no
 * instance members, so code reaches it only through its static names.
 */
public final class R$style {
    /**
     * AlertDialog 样式
     */
    public static final int AlertDialogStyle = 2131230961;
    /**
     * AppBaseTheme and AppTheme hold consecutive values, 2131230820 and 2131230821. Mixing up the
     * two names still compiles and quietly selects the other constant.
     */
    public static final int AppBaseTheme = 2131230820;
    public static final int AppTheme = 2131230821;
    /**
     * CropButton holds 2131230720, the lowest value in this class, although sorting by name puts
     * it fourth.
     */
    public static final int CropButton = 2131230720;
    /**
     * 全屏dialog
     */
    public static final int Dialog_Fullscreen = 2131230962;
    /**
     * 深色分割线
     */
    public static final int Line_hor_deep = 2131230840;
    /**
     * 浅色分割线
     */
    public static final int Line_hor_light = 2131230839;
    /**
     * The capitalised ThemeActivity* names hold 2131230976 to 2131230980, while the lower-case
     * theme_activity_* names further down hold 2131230822 to 2131230826. They are separate
     * constants, so writing a capitalised name where its lower-case twin was meant passes a
     * different number.
     */
    public static final int ThemeActivityDownInUpOut = 2131230980;
    /**
     * Value order differs from name order: LeftInRightOut is 2131230976, UpInUpOut 2131230977,
     * LeftIn 2131230978, RightIn 2131230979 and DownInUpOut 2131230980.
     */
    public static final int ThemeActivityLeftIn = 2131230978;
    public static final int ThemeActivityLeftInRightOut = 2131230976;
    public static final int ThemeActivityRightIn = 2131230979;
    public static final int ThemeActivityUpInUpOut = 2131230977;
    /**
     * 关于
     */
    public static final int about_text = 2131230940;
    /**
     * act_backup_text is 2131230944 and act_backup_text_prompt is 2131230945, one apart, so the
     * two are easy to swap by accident without any compile error.
     */
    public static final int act_backup_text = 2131230944;
    /**
     * 设置数字的默认字体样式
     */
    public static final int act_backup_text_prompt = 2131230945;
    /**
     * The three act_card_camera_* names hold 2131230947 to 2131230949, but by value the cancel
     * item comes first (947), then the model (948), then the left image (949).
     */
    public static final int act_card_camera_imv_left = 2131230949;
    public static final int act_card_camera_item_cancel = 2131230947;
    public static final int act_card_camera_model = 2131230948;
    /**
     * act_card_cut_btn is 2131230955 and act_company_details_btn is 2131230954; each button name
     * has its own value and no button constant here is shared.
     */
    public static final int act_card_cut_btn = 2131230955;
    public static final int act_company_details_btn = 2131230954;
    /**
     * 拍摄提示
     */
    public static final int act_explain_camera_one = 2131230960;
    /**
     * act_find_pwd_label (2131230868) comes right after new_act_login_text_logo (2131230867),
     * which is itself just after the act_login_* run.
     */
    public static final int act_find_pwd_label = 2131230868;
    public static final int act_import_export_bottom_pop_button = 2131230951;
    /**
     * By value the login names run edit_common 2131230864, text_reg 2131230865, text_logo
     * 2131230866, so reg precedes logo by value but follows it by name.
     */
    public static final int act_login_edit_common = 2131230864;
    public static final int act_login_text_logo = 2131230866;
    public static final int act_login_text_reg = 2131230865;
    public static final int act_nearby_people_imv_search = 2131230946;
    /**
     * act_qrcode_scan_btn is 2131230953, while new_act_qrcode_scan_btn is 2131230812; choosing the
     * prefix chooses between two unrelated numbers.
     */
    public static final int act_qrcode_scan_btn = 2131230953;
    /**
     * Java matches names exactly, so callers must write act_recommond_log_txv_prompt with this
     * spelling.
     */
    public static final int act_recommond_log_txv_prompt = 2131230959;
    public static final int act_swap_card_btn = 2131230952;
    /**
     * 标题
     */
    public static final int act_title_base_common = 2131230827;
    /**
     * 导航栏弹出框动画
     */
    public static final int anim_pop_nav_right = 2131230862;
    /**
     * 名片详情的后退按钮自适应宽高
     */
    public static final int base_style_wrap_content = 2131230721;
    /**
     * btn_act_cancel_common is 2131230845, one above btn_act_ok_common (2131230844), even though
     * it is declared first.
     */
    public static final int btn_act_cancel_common = 2131230845;
    /**
     * 确定/功能 按钮
     */
    public static final int btn_act_ok_common = 2131230844;
    /**
     * 标题右中间按钮
     */
    public static final int btn_act_title_common = 2131230828;
    /**
     * 标题左中间按钮
     */
    public static final int btn_act_title_left_common = 2131230829;
    /**
     * btn_lst_item_cancel (2131230848) and btn_lst_item_ok (2131230847) keep the same
     * ok-then-cancel value order as the btn_act pair.
     */
    public static final int btn_lst_item_cancel = 2131230848;
    public static final int btn_lst_item_ok = 2131230847;
    /**
     * 对话框中灰色的按钮
     */
    public static final int btn_pop_batch_menu = 2131230869;
    /**
     * 灰色的按钮
     */
    public static final int btn_pop_common = 2131230846;
    /**
     * btn_pop_operate_menu is 2131230870, directly after btn_pop_batch_menu at 2131230869;
     * new_btn_pop_batch_menu is a separate 2131230813.
     */
    public static final int btn_pop_operate_menu = 2131230870;
    public static final int card_details_imv_slide = 2131230939;
    /**
     * By value the cardcase_* names run txv_group 2131230883, lsv_item 2131230884, txv_char_hint
     * 2131230885, txv_head_v 2131230886.
     */
    public static final int cardcase_lsv_item = 2131230884;
    public static final int cardcase_txv_char_hint = 2131230885;
    public static final int cardcase_txv_group = 2131230883;
    public static final int cardcase_txv_head_v = 2131230886;
    /**
     * chb_act_common is 2131230850, one above chb_white_common (2131230849), which it precedes by
     * name.
     */
    public static final int chb_act_common = 2131230850;
    /**
     * 白色的复选框
     */
    public static final int chb_white_common = 2131230849;
    /**
     * 导入加载，提示框的样式
     */
    public static final int custom_dialog_base = 2131230919;
    /**
     * 自定义对话框，提示框的样式，确定按钮
     */
    public static final int custom_dialog_btn = 2131230923;
    /**
     * 自定义对话框的样式
     */
    public static final int custom_dialog_icon = 2131230922;
    /**
     * 自定义对话框，提示框的样式，项目文本
     */
    public static final int custom_dialog_item_text = 2131230920;
    /**
     * 自定义对话框，提示框的样式，标题
     */
    public static final int custom_dialog_title_text = 2131230921;
    /**
     * 从手机通讯录添加
     */
    public static final int detail_edit_btn_add = 2131230915;
    /**
     * 名片介绍的，单行文本输入
     */
    public static final int detail_edit_edt_common = 2131230909;
    /**
     * 名片介绍的，多行文本输入
     */
    public static final int detail_edit_edt_multi = 2131230914;
    /**
     * 下拉箭头样式
     */
    public static final int detail_edit_imv_arrow = 2131230913;
    /**
     * Values 2131230898 to 2131230905 mix plain and "new_" names: detail_edit_item_info,
     * detail_edit_lil_item, new_detail_edit, the two table paddings, new_detail_edit_lil_item,
     * then the contact and right items.
     */
    public static final int detail_edit_item_info = 2131230898;
    /**
     * 个人信息详情的，通用栏目，线性布局
     */
    public static final int detail_edit_lil_item = 2131230899;
    /**
     * 个人信息详情的，公司简介
     */
    public static final int detail_edit_lil_intro = 2131230906;
    /**
     * 个人信息详情编辑的，行动电话工作电话
     */
    public static final int detail_edit_lil_item_right = 2131230905;
    public static final int detail_edit_rel_item_contact = 2131230904;
    /**
     * detail_edit_txv_drop (2131230912) leads a run with the arrow (913), multi-line input (914)
     * and add button (915).
     */
    public static final int detail_edit_txv_drop = 2131230912;
    /**
     * 个人信息详情的，公司简介，标签
     */
    public static final int detail_edit_txv_label = 2131230907;
    /**
     * 个人信息详情的，通用栏目，标题样式
     */
    public static final int detail_edit_txv_title_common = 2131230897;
    /**
     * 个人信息详情的，通用栏目，数据义
     */
    public static final int detail_txv_num = 2131230877;
    /**
     * 个人信息详情的，通用栏目，数据类型
     */
    public static final int detail_txv_table = 2131230878;
    public static final int dlg_folder_edit = 2131230934;
    /**
     * 选择使用说明
     */
    public static final int dlg_use_explan = 2131230956;
    /**
     * 行内编辑框
     */
    public static final int edit_inline = 2131230838;
    /**
     * 主编辑栏
     */
    public static final int edit_main = 2131230837;
    /**
     * In value order: groups_lsv_item 2131230924, groups_txv_lsv_item 925, new_groups_txv_lsv_item
     * 926, groups_imv_lsv_item 927 and new_groups_imv_lsv_item 928. Each plain name therefore sits
     * one apart from its "new_" twin.
     */
    public static final int groups_imv_lsv_item = 2131230927;
    public static final int groups_lsv_item = 2131230924;
    public static final int groups_txv_lsv_item = 2131230925;
    /**
     * Here the right-hand name has the lower value (2131230830) and the left-hand name the higher
     * (2131230831). The "new_" pair at 2131230723 and 2131230724 keeps that same order.
     */
    public static final int imv_act_title_left_common = 2131230831;
    public static final int imv_act_title_right_common = 2131230830;
    /**
     * imv_details_top_head is 2131230857 and new_imv_details_top_head is 2131230814.
     */
    public static final int imv_details_top_head = 2131230857;
    /**
     * 信息列表通信记录
     */
    public static final int imv_lsv_item_head_chat = 2131230856;
    /**
     * 信息列表
     */
    public static final int imv_lsv_item_head_common = 2131230853;
    /**
     * The head-image names run imghead 2131230852, common 853, small 854, new small 855 and chat
     * 856.
     */
    public static final int imv_lsv_item_head_imghead = 2131230852;
    public static final int imv_lsv_item_head_small = 2131230854;
    /**
     * item_info_common (2131230842) and new_item_info_common (2131230843) are adjacent values.
     */
    public static final int item_info_common = 2131230842;
    /**
     * 标题弹出栏目锚点，线性布局
     */
    public static final int lil_pop_nav_right = 2131230860;
    /**
     * 广播内容部分
     */
    public static final int message_broadcast_content = 2131230936;
    /**
     * 广播标题部分
     */
    public static final int message_broadcast_name = 2131230935;
    /**
     * 消息界面通信记录编辑采样
     */
    public static final int message_chat_edit = 2131230938;
    /**
     * 消息界面通信记录公用项
     */
    public static final int message_chat_imv_common = 2131230937;
    /**
     * 名片夹身份样式 2权限 3
     */
    public static final int message_txv_num = 2131230887;
    public static final int myinfo_txv_app = 2131230879;
    public static final int myinfo_txv_item = 2131230880;
    public static final int myinfo_txv_num = 2131230876;
    /**
     * nav_bottom_rel and nav_bottom_txv (2131230858, 859) lead a run that continues with
     * lil_pop_nav_right 860, txv_pop_nav_right 861 and anim_pop_nav_right 862.
     */
    public static final int nav_bottom_rel = 2131230858;
    /**
     * 标题弹出栏目锚点文本
     */
    public static final int nav_bottom_txv = 2131230859;
    /**
     * 项目分割线 深
     */
    public static final int new_Line_hor_deep = 2131230841;
    /**
     * 项目分割线 水平方向填充
     */
    public static final int new_Line_hor_light_fill = 2131230745;
    /**
     * The name is spelled new_act_add_vacrd_template_pop; references must use it exactly.
     */
    public static final int new_act_add_vacrd_template_pop = 2131230975;
    public static final int new_act_login_text_logo = 2131230867;
    public static final int new_act_qrcode_scan_btn = 2131230812;
    /**
     * 新标题
     */
    public static final int new_act_title_base_common = 2131230722;
    /**
     * 新备份
     */
    public static final int new_backup_padding = 2131230781;
    /**
     * 云备份弹窗 下边
     */
    public static final int new_backup_rel_st = 2131230783;
    /**
     * 云备份弹窗 说明文字
     */
    public static final int new_backup_txv = 2131230782;
    /**
     * 备份字体大小颜色 第4排 解绑
     */
    public static final int new_backuup_txv_sise_color_four = 2131230786;
    /**
     * 备份字体大小颜色 第2排 解绑
     */
    public static final int new_backuup_txv_sise_color_one = 2131230784;
    /**
     * 备份字体大小颜色 第3排 解绑
     */
    public static final int new_backuup_txv_sise_color_three = 2131230787;
    /**
     * 备份字体大小颜色 第1排 解绑
     */
    public static final int new_backuup_txv_sise_color_two = 2131230785;
    /**
     * new_btn_choosebookcontact is 2131230806, followed by new_imv_lsv_item_head_common at 807 and
     * then the two new_txv_item_choosebookcontact names at 808 and 809.
     */
    public static final int new_btn_choosebookcontact = 2131230806;
    /**
     * 提醒 确定按钮
     */
    public static final int new_btn_lsv_item_message_notice = 2131230759;
    public static final int new_btn_pop_batch_menu = 2131230813;
    public static final int new_btn_recommend_card_to_friend = 2131230810;
    public static final int new_btn_recommendtofriend_ok = 2131230751;
    public static final int new_card_detail_user_edit_item_lil = 2131230761;
    public static final int new_card_infomation_edit_btn = 2131230744;
    /**
     * 名片编辑 行内 标签输入
     */
    public static final int new_card_infomation_edit_edt_lable = 2131230741;
    /**
     * 名片编辑 行内 输入提示
     */
    public static final int new_card_infomation_edit_hint = 2131230742;
    /**
     * 名片编辑 行内 线性布局
     */
    public static final int new_card_infomation_edit_lil = 2131230739;
    /**
     * 名片编辑 行内 布局
     */
    public static final int new_card_infomation_edit_rel = 2131230743;
    /**
     * 名片编辑 行内 标签显示
     */
    public static final int new_card_infomation_edit_txv_lable = 2131230740;
    /**
     * 名片信息显示
     */
    public static final int new_card_infomation_txv = 2131230738;
    /**
     * 名片夹列表 新
     */
    public static final int new_cardcase_lsv_item = 2131230729;
    /**
     * 名片夹列表 新 图片头像
     */
    public static final int new_cardcase_lsv_item_img_head = 2131230730;
    /**
     * 名片夹列表 新 标签
     */
    public static final int new_cardcase_lsv_item_txv_company = 2131230733;
    /**
     * 名片夹列表 新 名字
     */
    public static final int new_cardcase_lsv_item_txv_name = 2131230731;
    /**
     * 名片夹列表 新 标签
     */
    public static final int new_cardcase_lsv_item_txv_post = 2131230732;
    /**
     * 名片夹新界面添加标签 新
     */
    public static final int new_cardcase_txv_group = 2131230728;
    /**
     * new_chb_item_message_notice (2131230760) follows new_btn_lsv_item_message_notice
     * (2131230759).
     */
    public static final int new_chb_item_message_notice = 2131230760;
    /**
     * 自定义对话框 提示框的样式 确定按钮
     */
    public static final int new_custom_dialog_btn = 2131230771;
    /**
     * 自定义对话框的样式 图标
     */
    public static final int new_custom_dialog_icon = 2131230768;
    /**
     * 自定义对话框 提示框的样式 文本
     */
    public static final int new_custom_dialog_item_text = 2131230775;
    /**
     * 自定义对话框 提示框的样式 标题
     */
    public static final int new_custom_dialog_title_txv = 2131230770;
    /**
     * 自定义对话框 提示框的样式 标题 颜色
     */
    public static final int new_custom_dialog_title_txv_color = 2131230769;
    /**
     * 自定义对话框 提示框的样式 文本 左右
     */
    public static final int new_custom_dialog_txv_left_right = 2131230774;
    /**
     * 自定义对话框 提示框的样式 文本 大小颜色
     */
    public static final int new_custom_dialog_txv_size_color = 2131230773;
    /**
     * 自定义对话框 提示框的样式
     */
    public static final int new_custom_dialog_txv_wh = 2131230772;
    /**
     * new_detail_basic_txv_sty (2131230737) sits just below new_card_infomation_txv (2131230738).
     */
    public static final int new_detail_basic_txv_sty = 2131230737;
    /**
     * 个人信息详情编辑的,项目栏
     */
    public static final int new_detail_edit = 2131230900;
    public static final int new_detail_edit_edt_common = 2131230911;
    public static final int new_detail_edit_lil_item = 2131230903;
    /**
     * 个人信息详情编辑的,项目栏,表格左
     */
    public static final int new_detail_edit_lil_item_table_paleft = 2131230901;
    /**
     * 个人信息详情编辑的,项目栏,表格右
     */
    public static final int new_detail_edit_lil_item_table_paright = 2131230902;
    public static final int new_detail_edit_txv_label = 2131230908;
    /**
     * 个人信息详情的，公司简介，新编辑
     */
    public static final int new_edit_main = 2131230910;
    /**
     * new_edt_recommend_card_to_friend is 2131230811, one above new_btn_recommend_card_to_friend
     * at 2131230810.
     */
    public static final int new_edt_recommend_card_to_friend = 2131230811;
    public static final int new_groups_imv_lsv_item = 2131230928;
    public static final int new_groups_txv_lsv_item = 2131230926;
    /**
     * 左标题栏返回按钮
     */
    public static final int new_imv_act_title_left_common = 2131230724;
    /**
     * 标题栏含箭头的编辑
     */
    public static final int new_imv_act_title_right_common = 2131230723;
    public static final int new_imv_details_top_head = 2131230814;
    public static final int new_imv_lsv_item_head_common = 2131230807;
    /**
     * 名片导入成功图标
     */
    public static final int new_imv_lsv_item_head_common_iv = 2131230972;
    /**
     * 头像缩小版本
     */
    public static final int new_imv_lsv_item_head_small = 2131230855;
    public static final int new_imv_lsv_item_message_notice_head = 2131230755;
    public static final int new_imv_lsv_item_recommendtofriend_head_common = 2131230752;
    /**
     * 消息列表,聊天头像
     */
    public static final int new_imv_mess_lsv_item_head_chat = 2131230764;
    /**
     * The enterprise-approve names run lil 2131230765, txv 766 and edt 767.
     */
    public static final int new_item_enterprise_approve_edit_edt = 2131230767;
    public static final int new_item_enterprise_approve_edit_lil = 2131230765;
    public static final int new_item_enterprise_approve_edit_txv = 2131230766;
    public static final int new_item_info_common = 2131230843;
    /**
     * new_like_funtab_line_light (2131230750) follows the new_line_* values 2131230745 to
     * 2131230749.
     */
    public static final int new_like_funtab_line_light = 2131230750;
    /**
     * new_lil_card_rule is 2131230790 and new_txv_card_rule is 2131230791.
     */
    public static final int new_lil_card_rule = 2131230790;
    public static final int new_lil_vip_know_class = 2131230797;
    /**
     * The trailing underscore is part of the name new_lil_vip_promote_class_ and has to be written
     * out. Its value, 2131230796, sits just below new_lil_vip_know_class at 2131230797.
     */
    public static final int new_lil_vip_promote_class_ = 2131230796;
    public static final int new_line_light_fill_padding = 2131230747;
    public static final int new_line_light_interval = 2131230748;
    public static final int new_line_light_interval_view = 2131230749;
    public static final int new_line_vertical_fill = 2131230746;
    /**
     * 分享的 头像
     */
    public static final int new_message_chat_item_common_imv = 2131230762;
    public static final int new_message_chat_item_txv_content = 2131230763;
    /**
     * 名片夹身份样式 新样式 2权限 3
     */
    public static final int new_message_txv_num = 2131230888;
    /**
     * The new_myinfo_* names run img 2131230964, relativeLayout 965, view 966 and tv_name 967. The
     * capital L in relativeLayout is part of that name.
     */
    public static final int new_myinfo_img = 2131230964;
    /**
     * 个人详细列表样式, 相对布局
     */
    public static final int new_myinfo_relativeLayout = 2131230965;
    public static final int new_myinfo_tv_name = 2131230967;
    /**
     * 个人详细列表样式, 分割线
     */
    public static final int new_myinfo_view = 2131230966;
    /**
     * 底部导航栏自适应宽高，100%
     */
    public static final int new_nav_bottom_rel = 2131230726;
    /**
     * 底部导航栏文本
     */
    public static final int new_nav_bottom_txv = 2131230727;
    /**
     * 附近的人标签栏图标
     */
    public static final int new_nearby_people_tab_imv = 2131230971;
    /**
     * The rel name is spelled "neraby" and the imv name "nearby". They are adjacent values,
     * 2131230970 and 2131230971, so each must be written as spelled.
     */
    public static final int new_neraby_people_tab_rel = 2131230970;
    public static final int new_nfc_rel_write = 2131230734;
    /**
     * 新NFC界面,写入成功之后的名字
     */
    public static final int new_nfc_txv_name_write = 2131230735;
    /**
     * The new_reg_* names run chb 2131230776, chb_popup 777 and chb_read_agree 778;
     * reg_chb_read_agree further down is a separate 2131230882.
     */
    public static final int new_reg_chb = 2131230776;
    public static final int new_reg_chb_popup = 2131230777;
    public static final int new_reg_chb_read_agree = 2131230778;
    public static final int new_regist_view_lr = 2131230969;
    public static final int new_regist_view_right = 2131230968;
    /**
     * "我要改布局" 选择对象 上下左右移动
     */
    public static final int new_selct_object_rel = 2131230779;
    /**
     * "我要改布局" 选择对象 上下左右移动
     */
    public static final int new_selct_object_rel_btn = 2131230780;
    /**
     * 设置项目标题
     */
    public static final int new_setting_item = 2131230818;
    /**
     * new_text_act_title_name_common is 2131230725, while the plain text_act_title_name_common is
     * 2131230832.
     */
    public static final int new_text_act_title_name_common = 2131230725;
    /**
     * 导入名片单行提示文本
     */
    public static final int new_txv_card_rule = 2131230791;
    /**
     * 微信公告颜色和大小编辑框
     */
    public static final int new_txv_color_and_size = 2131230817;
    public static final int new_txv_item_choosebookcontact = 2131230808;
    public static final int new_txv_item_choosebookcontact_tile = 2131230809;
    /**
     * 建立群组, 标题
     */
    public static final int new_txv_lst_item_name = 2131230930;
    /**
     * The message-notice text names are ordered by value as message 2131230756, sub 757 and name
     * 758.
     */
    public static final int new_txv_lsv_item_message = 2131230756;
    public static final int new_txv_lsv_item_message_name = 2131230758;
    public static final int new_txv_lsv_item_message_sub = 2131230757;
    public static final int new_txv_lsv_item_recommendtofriend_name = 2131230754;
    public static final int new_txv_lsv_item_recommendtofriend_show_hint = 2131230753;
    public static final int new_txv_textcolor_write = 2131230816;
    public static final int new_txv_vip_class = 2131230801;
    /**
     * 自定义对话框 提示框的样式 文本 下边
     */
    public static final int new_txv_vip_class_bottom = 2131230803;
    /**
     * VIP升级中心 VIP是什么 文本 主体
     */
    public static final int new_txv_vip_class_main = 2131230805;
    /**
     * VIP升级中心 VIP是什么 文本显示
     */
    public static final int new_txv_vip_class_sc = 2131230804;
    /**
     * 自定义对话框 提示框的样式 文本 上边
     */
    public static final int new_txv_vip_class_top = 2131230802;
    /**
     * VIP升级中心 VIP是什么
     */
    public static final int new_txv_vip_know_class = 2131230798;
    /**
     * new_txv_vip_know_class_content (2131230800) is one above its title name, which comes after
     * it in the file.
     */
    public static final int new_txv_vip_know_class_content = 2131230800;
    /**
     * VIP升级中心 VIP是什么 文本 标题
     */
    public static final int new_txv_vip_know_class_tile = 2131230799;
    /**
     * VIP升级中心 最新推广消息 文本 底部
     */
    public static final int new_txv_vip_promote_class_bottom = 2131230793;
    /**
     * VIP升级中心 最新推广消息 文本 底部且显示
     */
    public static final int new_txv_vip_promote_class_bottom_show = 2131230794;
    /**
     * VIP升级中心 最新推广消息 文本 主体
     */
    public static final int new_txv_vip_promote_class_content = 2131230795;
    /**
     * VIP升级中心 最新推广消息
     */
    public static final int new_txv_vip_promote_class_title = 2131230792;
    /**
     * new_txv_width_height_wrap_content is 2131230815, well apart from base_style_wrap_content at
     * 2131230721.
     */
    public static final int new_txv_width_height_wrap_content = 2131230815;
    public static final int new_user_recommend_txv_content = 2131230974;
    /**
     * 新界面用户推荐用户名
     */
    public static final int new_user_recommend_txv_title = 2131230973;
    /**
     * 微信公告界面编辑框字体大小颜色
     */
    public static final int new_wechat_announcement_edt_sise_color = 2131230789;
    /**
     * new_wechat_announcement_padding (2131230788) is one below the edt size-color name above it.
     */
    public static final int new_wechat_announcement_padding = 2131230788;
    /**
     * The personal_details_* names run rel_item 2131230890, txv_item 891, txv_label 892, txv_intro
     * 893, txv_content 894, imv_arrow 895 and txv_content_me 896.
     */
    public static final int personal_details_imv_arrow = 2131230895;
    public static final int personal_details_rel_item = 2131230890;
    /**
     * 个人信息详情的，1列，通用栏目
     */
    public static final int personal_details_txv_content = 2131230894;
    public static final int personal_details_txv_content_me = 2131230896;
    /**
     * 个人信息详情的，1列，通用栏目
     */
    public static final int personal_details_txv_intro = 2131230893;
    public static final int personal_details_txv_item = 2131230891;
    public static final int personal_details_txv_label = 2131230892;
    /**
     * 裁剪界面提示提示对话框
     */
    public static final int pop_act_cut_image_dialog = 2131230957;
    /**
     * pop 弹出消失动画
     */
    public static final int pop_animation_view = 2131230963;
    /**
     * 弹出菜单自定义名片格式名字
     */
    public static final int pop_card_format_choose_dialog = 2131230950;
    /**
     * 弹出菜单自定义名片格式名字
     */
    public static final int pop_card_format_choose_txv_item = 2131230942;
    /**
     * 弹出菜单自定义名片格式留白不清晰详细
     */
    public static final int pop_card_format_detail_imv_item = 2131230943;
    /**
     * 弹出菜单自定义名片格式项目
     */
    public static final int pop_card_format_item_common = 2131230941;
    /**
     * 设计的，普通单选按钮
     */
    public static final int rab_common = 2131230851;
    public static final int reg_chb_read_agree = 2131230882;
    /**
     * roomRatingBar is written in mixed case, unlike most names here. Its value, 2131230736, lies
     * inside the new_card_* range.
     */
    public static final int roomRatingBar = 2131230736;
    /**
     * 搜索采样
     */
    public static final int search_bar = 2131230958;
    /**
     * setting_btn_slip (2131230874) follows setting_label 871, setting_text 872 and
     * setting_text_item 873.
     */
    public static final int setting_btn_slip = 2131230874;
    /**
     * 设置项目文本标题
     */
    public static final int setting_label = 2131230871;
    /**
     * 设置页面，灰显示
     */
    public static final int setting_text = 2131230872;
    /**
     * 设置页面，黑体显示
     */
    public static final int setting_text_item = 2131230873;
    /**
     * 标题名称
     */
    public static final int text_act_title_name_common = 2131230832;
    /**
     * 文本 深色
     */
    public static final int text_main = 2131230833;
    /**
     * 文本 浅色
     */
    public static final int text_sub = 2131230834;
    /**
     * 文本 白色
     */
    public static final int text_white = 2131230835;
    /**
     * The lower-case theme_activity_* values, by value order: left_in_right_out 822, left_in 823,
     * right_in 824, up_in_up_out 825, down_in_up_out 826.
     */
    public static final int theme_activity_down_in_up_out = 2131230826;
    public static final int theme_activity_left_in = 2131230823;
    public static final int theme_activity_left_in_right_out = 2131230822;
    public static final int theme_activity_right_in = 2131230824;
    public static final int theme_activity_up_in_up_out = 2131230825;
    /**
     * 标题栏上的文本按钮
     */
    public static final int title_text_tab = 2131230836;
    /**
     * txv_act_personal_details is 2131230875, and txv_act_personal_details_group is a separate
     * 2131230881.
     */
    public static final int txv_act_personal_details = 2131230875;
    public static final int txv_act_personal_details_group = 2131230881;
    /**
     * 个人信息详情的，通用栏目，数据义
     */
    public static final int txv_details_title_common = 2131230889;
    /**
     * 删除标签中的下拉列表项
     */
    public static final int txv_drop_down_list_item = 2131230916;
    /**
     * txv_head_top_detail is 2131230917, one below txv_head_top_title.
     */
    public static final int txv_head_top_detail = 2131230917;
    /**
     * 弹出菜单标题
     */
    public static final int txv_head_top_title = 2131230918;
    /**
     * txv_item_info_common holds 2131230863, apart from item_info_common at 2131230842.
     */
    public static final int txv_item_info_common = 2131230863;
    /**
     * 建立群组, 字符索引
     */
    public static final int txv_lst_item_char = 2131230933;
    /**
     * 建立群组, 描述
     */
    public static final int txv_lst_item_content = 2131230931;
    /**
     * 建立群组, 标题
     */
    public static final int txv_lst_item_name = 2131230929;
    /**
     * 建立群组, 时间
     */
    public static final int txv_lst_item_time = 2131230932;
    /**
     * 标题弹出栏目锚点文本
     */
    public static final int txv_pop_nav_right = 2131230861;
    /**
     * 动画 淡入淡出
     */
    public static final int umeng_fb_image_dialog_anim = 2131230982;
    /**
     * This field (2131230981) and the image dialog name above it (2131230982) hold the two largest
     * values in the class.
     */
    public static final int umeng_fb_speech_dialog_style = 2131230981;
    /**
     * 用户信息界面底部选项样式
     */
    public static final int userinfo_bottom_selected = 2131230819;
}
