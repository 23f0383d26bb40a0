package com.solsavo.platform.info;

/**
 * Drawable resource IDs for this package. Each value packs three fields. The top byte 0x7f marks
 * the app's own package, the next byte 0x02 marks the drawable type, and the low 16 bits are the
 * entry index; for example, 0x7f02000a is entry 10. The values must match the resource table
 * packaged with the app, or a lookup through Resources throws Resources.NotFoundException. Every
 * value is a compile-time constant, so callers copy it into their own class files, and a changed
 * number reaches them only after they are recompiled. The constants may also serve as switch case
 * labels, where two names with the same number cannot both appear. Entry indices here run from
 * 0x0000 to 0x013b with no gaps and no repeats, so the next free index is 0x013c.
 */
public final class R$drawable {
	/**
	 * Entry index 0. The alphabetical entries below count up by one from here to
	 * white_blue_text_selector at 0x012d, except list_item_gray and list_item_white, which sit
	 * outside that run.
	 */
	public static final int about_desc_icon=0x7f020000;
	 public static final int actionbar_search=0x7f020001;
	public static final int app_bg=0x7f020002;//主页面背景
	public static final int app_return_1=0x7f020003;//返回（普通）
	public static final int app_return_2=0x7f020004;//返回（点击）
	public static final int app_setting_1=0x7f020005;//设置（普通）
	public static final int app_setting_2=0x7f020006;//设置（点击）
	public static final int app_share_1=0x7f020007;//分享（普通）
	public static final int app_share_2=0x7f020008;//分享（点击）
	public static final int arrow_right=0x7f020009;//箭头（右）
	public static final int back_bnt_1=0x7f02000a;//返回按钮（普通）1
	public static final int block_image_1=0x7f02000b;//无图模式（普通）1
	public static final int block_image_2=0x7f02000c;//无图模式（点击）1
	public static final int boy=0x7f02000d;//性别（男）
	public static final int btn_block_image_selector=0x7f02000e;//无图模式（选择）
	public static final int btn_blue_submit_selector=0x7f02000f;//登录（选择）
	public static final int btn_blue_submt_1=0x7f020010;//蓝色提交按钮（普通）
	public static final int btn_blue_submt_2=0x7f020011;//蓝色提交按钮（点击）
	public static final int btn_checkbox_selector=0x7f020012;//check box（选择）
	public static final int btn_close_1=0x7f020013;//关闭按钮（普通）
	public static final int btn_close_2=0x7f020014;//关闭按钮（点击）
	public static final int btn_close_selector=0x7f020015;//关闭按钮（选择）
	public static final int btn_collection_selector=0x7f020016;//收藏（选择）
	public static final int btn_collectionb_selector=0x7f020017;//已收藏（选择）
	public static final int btn_comment_add_selector=0x7f020018;//发表评论（选择）
	public static final int btn_content_setting_selector=0x7f020019;//内容设置（选择）
	public static final int btn_day_selector=0x7f02001a;//日间模式（选择）
	public static final int btn_ding_icon_1=0x7f02001b;//顶图标（普通）
	public static final int btn_ding_icon_2=0x7f02001c;//顶图标（点击）
	public static final int btn_ding_icon_selector=0x7f02001d;//顶图标（选择）
	public static final int btn_director_1=0x7f02001e;//总监（普通）
	public static final int btn_director_2=0x7f02001f;//总监（点击）
	public static final int btn_director_enter_selector=0x7f020020;//总监（选择）
	public static final int btn_edit_selector=0x7f020021;
	public static final int btn_gender_selector=0x7f020022;
	public static final int btn_gray_1=0x7f020023;//灰色按钮（普通）0
	public static final int btn_gray_2=0x7f020024;//灰色按钮（点击）0
	public static final int btn_gray_selector=0x7f020025;//灰色按钮（选择）
	public static final int btn_green_1=0x7f020026;//绿色按钮（普通）
	public static final int btn_green_2=0x7f020027;//绿色按钮（点击）
	public static final int btn_green_selector=0x7f020028;//绿色按钮（选择）
	public static final int btn_image_model2_selector=0x7f020029;//大图模式（选择）
	public static final int btn_info_channel_selector=0x7f02002a;//咨询标签选择（选择）
	public static final int btn_link_source_selector=0x7f02002b;
	public static final int btn_message_selector=0x7f02002c;
	public static final int btn_more_1=0x7f02002d;//更多（普通）
	public static final int btn_more_2=0x7f02002e;//更多（点击）
	public static final int btn_more_selector=0x7f02002f;//更多（选择）
	public static final int btn_night_selector=0x7f020030;//夜间模式（选择）
	public static final int btn_no_block_image_selector=0x7f020031;
	public static final int btn_radio_selector=0x7f020032;
	public static final int btn_red_1=0x7f020033;//红色按钮（普通）0
	public static final int btn_red_2=0x7f020034;//红色按钮（点击）0
	public static final int btn_red_selector=0x7f020035;//红色按钮（选择）
	public static final int btn_reply_icon_1=0x7f020036;//回复图标（普通）
	public static final int btn_reply_icon_2=0x7f020037;//回复图标（点击）
	public static final int btn_reply_icon_selector=0x7f020038;//回复图标（选择）
	public static final int btn_return_selector=0x7f020039;//返回（选择 ）
	public static final int btn_search_arrow_selector=0x7f02003a;//搜索箭头（选择）
	public static final int btn_search_selector=0x7f02003b;//搜索图标（选择）
	public static final int btn_setting_selector=0x7f02003c;//设置（选择）
	public static final int btn_share_selector=0x7f02003d;//分享（选择）
	public static final int btn_subscribe_selector=0x7f02003e;//订阅（选择）
	public static final int btn_translucent_gray_selector=0x7f02003f;//半透明按钮（选择）
	public static final int cancel_bg=0x7f020040;//取消按钮背景
	public static final int checkbox_1=0x7f020041;//check box（普通）
	public static final int checkbox_2=0x7f020042;//check box（选择）
	public static final int collection_1=0x7f020043;//收藏（普通）
	public static final int collection_2=0x7f020044;//收藏（点击）
	public static final int collection_b1=0x7f020045;//已收藏（普通）1
	public static final int collection_b2=0x7f020046;//已收藏（点击）1
	public static final int comment_add_1=0x7f020047;//添加评论（普通）
	public static final int comment_add_2=0x7f020048;//添加评论（点击）
	public static final int comment_bg=0x7f020049;//评论背景
	public static final int comment_icon=0x7f02004a;//评论图标
	/**
	 * cover to cover_3 hold consecutive entries 0x4b to 0x4e, so cover + k is cover_k for k from 1
	 * to 3.
	 */
	public static final int cover=0x7f02004b;//封面（主页）
	public static final int cover_1=0x7f02004c;//封面（智库）
	public static final int cover_2=0x7f02004d;//封面（行情）
	public static final int cover_3=0x7f02004e;//封面（我的）
	public static final int custom_tab_indicator=0x7f02004f;
	public static final int custom_tab_indicator_divider=0x7f020050;
	public static final int custom_tab_indicator_focused=0x7f020051;
	public static final int custom_tab_indicator_selected=0x7f020052;
	public static final int custom_tab_indicator_selected_focused=0x7f020053;
	public static final int custom_tab_indicator_selected_pressed=0x7f020054;
	public static final int custom_tab_indicator_unselected=0x7f020055;
	public static final int custom_tab_indicator_unselected_focused=0x7f020056;
	public static final int custom_tab_indicator_unselected_pressed=0x7f020057;

    public static final int dark2_red_text_selector=0x7f020058;
	public static final int day_image_1=0x7f020059;//日间模式（普通）
	public static final int day_image_2=0x7f02005a;//日间模式（点击）
	public static final int default_ptr_flip=0x7f02005b;//刷新箭头（翻转）
	public static final int default_ptr_rotate=0x7f02005c;//刷新箭头（旋转）
	public static final int default_user_icon=0x7f02005d;//默认用户图标
	public static final int edit_1=0x7f02005e;//编辑（普通）
	public static final int edit_2=0x7f02005f;//编辑（点击）
	public static final int font_1=0x7f020060;//字体（普通）
	public static final int font_2=0x7f020061;//字体（点击）
	public static final int font_3=0x7f020062;//待用
	public static final int font_setting=0x7f020063;//字体设置背景
	public static final int font_setting_indicator=0x7f020064;//字体设置指示图
	public static final int girl=0x7f020065;//性别（女）
	public static final int health_item_selector=0x7f020066;
	public static final int ic_launcher=0x7f020067;
	public static final int icon=0x7f020068;
	public static final int image_default_big=0x7f020069;
	public static final int image_default_small=0x7f02006a;
	public static final int image_model_1=0x7f02006b;//常规模式
	public static final int image_model_2=0x7f02006c;//无图模式
	public static final int image_model_3=0x7f02006d;//大图模式
	public static final int image_model_4=0x7f02006e;//待用
	public static final int indicator_arrow=0x7f02006f;
	public static final int indicator_bg_bottom=0x7f020070;
	public static final int indicator_bg_top=0x7f020071;
	public static final int indicator_line=0x7f020072;
	public static final int indicator_triangle=0x7f020073;
	public static final int info_search_1=0x7f020074;//搜索（普通）
	public static final int info_search_2=0x7f020075;//搜索（点击）
	public static final int info_search_selector=0x7f020076;//搜索（选择）
	public static final int info_type_manager_1=0x7f020077;//栏目管理（普通）
	public static final int info_type_manager_2=0x7f020078;//栏目管理（点击）
	public static final int info_type_manager_selector=0x7f020079;//栏目管理（选择）
	public static final int inner_loading=0x7f02007a;//加载
	public static final int link_source_1=0x7f02007b;
	public static final int link_source_2=0x7f02007c;
	public static final int list_devider=0x7f02007d;//列表分割线
	public static final int list_item_blue=0x7f02007e;
	public static final int list_item_blue_selector=0x7f02007f;
	/**
	 * This number is out of step with its neighbours. list_item_blue_selector holds 0x7f and
	 * list_item_selector holds 0x80, while this name holds 0x013b, the last index in the table. A
	 * name's place in this file says nothing about its number.
	 */
	public static final int list_item_gray=0x7f02013b;
	public static final int list_item_selector=0x7f020080;
	/**
	 * Holds 0x013a, just below list_item_gray at 0x013b. list_item_white2 keeps 0x81 inside the
	 * alphabetical run, so the two similar names are far apart in number.
	 */
	public static final int list_item_white=0x7f02013a;
	public static final int list_item_white2=0x7f020081;
	public static final int loading=0x7f020082;//加载
	public static final int loading_bg=0x7f020083;//加载背景
	public static final int loading_progress=0x7f020084;//加载进度条
	public static final int login_1=0x7f020085;//登录（仅限浅色模式窗口使用）
	public static final int message_1=0x7f020086;
	public static final int message_2=0x7f020087;
	public static final int more_new=0x7f020088;//最新（背景）
	public static final int nav_item_bg=0x7f020089;//主页面导航项（背景）
	public static final int night_image_1=0x7f02008a;//夜间模式（普通）
	public static final int night_image_2=0x7f02008b;//夜间模式（点击）
	public static final int no_block_image_1=0x7f02008c;
	public static final int no_block_image_2=0x7f02008d;
	public static final int perm_group_calendar=0x7f02008e;
	public static final int perm_group_calendar_normal=0x7f02008f;
	public static final int perm_group_calendar_selected=0x7f020090;
	public static final int perm_group_camera=0x7f020091;
	public static final int perm_group_camera_normal=0x7f020092;
	public static final int perm_group_camera_selected=0x7f020093;
	public static final int perm_group_device_alarms=0x7f020094;
	public static final int perm_group_device_alarms_normal=0x7f020095;
	public static final int perm_group_device_alarms_selected=0x7f020096;
	public static final int perm_group_location=0x7f020097;
	public static final int perm_group_location_normal=0x7f020098;
	public static final int perm_group_location_selected=0x7f020099;
	public static final int progress_h_bg=0x7f02009a;
	public static final int radio_button_1=0x7f02009b;//未选
	public static final int radio_button_2=0x7f02009c;//选中
	public static final int red_plus=0x7f02009d;//红点
	public static final int reply_bg=0x7f02009e;//回复背景
	public static final int search_arrow_1=0x7f02009f;
	public static final int search_arrow_2=0x7f0200a0;
	public static final int search_arrow_bg=0x7f0200a1;
	public static final int search_btn_1=0x7f0200a2;
	public static final int search_btn_2=0x7f0200a3;
	public static final int search_btn_text_selector=0x7f0200a4;
	public static final int search_left=0x7f0200a5;
	public static final int search_right=0x7f0200a6;
	public static final int setting_1=0x7f0200a7;//设置（普通）
	public static final int setting_2=0x7f0200a8;//设置（点击）
	public static final int setting_detail_bg=0x7f0200a9;//设置详情（背景）
	public static final int setting_group_bg=0x7f0200aa;//主页面设置分组（背景）
	public static final int setting_item_selector=0x7f0200ab;//主页面设置项（选择）
	public static final int shape_corner_lightblack_bg=0x7f0200ac;
	public static final int shape_corner_white_bg=0x7f0200ad;
	public static final int shape_dash_line=0x7f0200ae;//虚线
	public static final int shape_slide_bg=0x7f0200af;//闪屏（背景）
	public static final int shape_slide_bg2=0x7f0200b0;//待用
	/**
	 * share_1 to share_6 hold consecutive entries 0xb1 to 0xb6, so share_1 + k is share_(k+1) for
	 * k from 0 to 5. This only holds while no new name sorts between them.
	 */
	public static final int share_1=0x7f0200b1;//微信好友
	public static final int share_2=0x7f0200b2;//微信朋友圈
	public static final int share_3=0x7f0200b3;//新浪微博
	public static final int share_4=0x7f0200b4;//腾讯微博
	public static final int share_5=0x7f0200b5;//腾讯QQ
	public static final int share_6=0x7f0200b6;//快信
	public static final int share_collection_bg=0x7f0200b7;//收藏分享（背景）
	public static final int slide_title_bg=0x7f0200b8;//闪屏页（背景）
	public static final int spotlight_checked=0x7f0200b9;
	public static final int spotlight_not_checked=0x7f0200ba;
	public static final int subscribe_1=0x7f0200bb;//订阅（普通）
	public static final int subscribe_2=0x7f0200bc;//订阅（点击）
	public static final int tab_bottom_bg=0x7f0200bd;//Tab底部（背景）
	public static final int tab_bottom_bg1=0x7f0200be;
	public static final int tab_bottom_bg2=0x7f0200bf;
	public static final int tab_bottom_text_selector=0x7f0200c0;//Tab（选择）
	public static final int tab_home_page1=0x7f0200c1;//主页（普通）
	public static final int tab_home_page2=0x7f0200c2;//主页（点击）
	public static final int tab_homepage_selector=0x7f0200c3;//主页（选择）
	public static final int tab_info_topic_text_selector=0x7f0200c4;
	public static final int tab_inner_bottom_bg=0x7f0200c5;//Tab（内部）
	public static final int tab_market_selector=0x7f0200c6;//行情（选择）
	public static final int tab_me_1=0x7f0200c7;//我的（普通）
	public static final int tab_me_2=0x7f0200c8;//我的（点击）
	public static final int tab_me_selector=0x7f0200c9;//我的（选择）
	public static final int tab_subscription_1=0x7f0200ca;//订阅（普通）
	public static final int tab_subscription_2=0x7f0200cb;//订阅（点击）
	public static final int tab_subscription_selector=0x7f0200cc;//订阅（选择）
	public static final int tab_tool_1=0x7f0200cd;//工具（普通）
	public static final int tab_tool_2=0x7f0200ce;//工具（点击）
	public static final int tab_tool_selector=0x7f0200cf;//工具（选择）
	public static final int tab_top_text_selector=0x7f0200d0;//Tab（选择）
	/**
	 * Numbers follow the string order of the names, so test_10 to test_12 sit between test_1 and
	 * test_2. test_2 is 0x7f0200d5, four above test_1 at 0x7f0200d1, and test_9 is the highest at
	 * 0x7f0200dc. Adding n - 1 to test_1 does not give test_n once n is 2 or more.
	 */
	public static final int test_1=0x7f0200d1;//头图1 
	public static final int test_10=0x7f0200d2;//头图10 
	public static final int test_11=0x7f0200d3;//头图11
	public static final int test_12=0x7f0200d4;//头图12
	public static final int test_2=0x7f0200d5;//头图2 
	public static final int test_3=0x7f0200d6;//头图3 
	public static final int test_4=0x7f0200d7;//头图4 
	public static final int test_5=0x7f0200d8;//头图5 
	public static final int test_6=0x7f0200d9;//头图6 
	public static final int test_7=0x7f0200da;//头图7
	public static final int test_8=0x7f0200db;//头图8 
	public static final int test_9=0x7f0200dc;//头图9
	/**
	 * These follow the same string order as the test_ entries. test_bg_10 is 0x7f0200de, right
	 * after test_bg_1 at 0x7f0200dd, while test_bg_2 is 0x7f0200e1. Going from test_1 to its
	 * test_bg_ partner means adding 12 (0xd1 to 0xdd), and that offset holds for every suffix
	 * because both groups share one ordering.
	 */
	public static final int test_bg_1=0x7f0200dd;//tab键背景
	public static final int test_bg_10=0x7f0200de;//tab键背景
	public static final int test_bg_11=0x7f0200df;//tab键背景
	public static final int test_bg_12=0x7f0200e0;//tab键背景
	public static final int test_bg_2=0x7f0200e1;//tab键背景
	public static final int test_bg_3=0x7f0200e2;//tab键背景
	public static final int test_bg_4=0x7f0200e3;//tab键背景
	public static final int test_bg_5=0x7f0200e4;//tab键背景
	public static final int test_bg_6=0x7f0200e5;//tab键背景
	public static final int test_bg_7=0x7f0200e6;//tab键背景
	public static final int test_bg_8=0x7f0200e7;//tab键背景
	public static final int test_bg_9=0x7f0200e8;//tab键背景
	public static final int title_right_red_block=0x7f0200e9;//标题右（背景）
	public static final int toast_bg=0x7f0200ea;//Toast背景
	public static final int top_nav_bg=0x7f0200eb;//顶部导航（背景）
	public static final int umeng_common_gradient_green=0x7f0200ec;
	public static final int umeng_common_gradient_orange=0x7f0200ed;
	public static final int umeng_common_gradient_red=0x7f0200ee;
	public static final int umeng_fb_arrow_right=0x7f0200ef;
	public static final int umeng_fb_back_normal=0x7f0200f0;
	public static final int umeng_fb_back_selected=0x7f0200f1;
	public static final int umeng_fb_back_selector=0x7f0200f2;
	public static final int umeng_fb_bar_bg=0x7f0200f3;
	public static final int umeng_fb_btn_bg_selector=0x7f0200f4;
	public static final int umeng_fb_conversation_bg=0x7f0200f5;
	public static final int umeng_fb_gradient_green=0x7f0200f6;
	public static final int umeng_fb_gradient_orange=0x7f0200f7;
	public static final int umeng_fb_gray_frame=0x7f0200f8;
	public static final int umeng_fb_list_item=0x7f0200f9;
	public static final int umeng_fb_list_item_pressed=0x7f0200fa;
	public static final int umeng_fb_list_item_selector=0x7f0200fb;
	public static final int umeng_fb_logo=0x7f0200fc;
	public static final int umeng_fb_point_new=0x7f0200fd;
	public static final int umeng_fb_point_normal=0x7f0200fe;
	public static final int umeng_fb_reply_left_bg=0x7f0200ff;
	public static final int umeng_fb_reply_right_bg=0x7f020100;
	public static final int umeng_fb_see_list_normal=0x7f020101;
	public static final int umeng_fb_see_list_pressed=0x7f020102;
	public static final int umeng_fb_see_list_selector=0x7f020103;
	public static final int umeng_fb_statusbar_icon=0x7f020104;
	public static final int umeng_fb_submit_selector=0x7f020105;
	public static final int umeng_fb_tick_normal=0x7f020106;
	public static final int umeng_fb_tick_selected=0x7f020107;
	public static final int umeng_fb_tick_selector=0x7f020108;
	public static final int umeng_fb_top_banner=0x7f020109;
	public static final int umeng_fb_user_bubble=0x7f02010a;
	public static final int umeng_fb_write_normal=0x7f02010b;
	public static final int umeng_fb_write_pressed=0x7f02010c;
	public static final int umeng_fb_write_selector=0x7f02010d;
	public static final int umeng_update_btn_check_off_focused_holo_light=0x7f02010e;
	public static final int umeng_update_btn_check_off_holo_light=0x7f02010f;
	public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f020110;
	public static final int umeng_update_btn_check_on_focused_holo_light=0x7f020111;
	public static final int umeng_update_btn_check_on_holo_light=0x7f020112;
	public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f020113;
	public static final int umeng_update_button_cancel_bg_focused=0x7f020114;
	public static final int umeng_update_button_cancel_bg_normal=0x7f020115;
	public static final int umeng_update_button_cancel_bg_selector=0x7f020116;
	public static final int umeng_update_button_cancel_bg_tap=0x7f020117;
	public static final int umeng_update_button_check_selector=0x7f020118;
	public static final int umeng_update_button_close_bg_selector=0x7f020119;
	public static final int umeng_update_button_ok_bg_focused=0x7f02011a;
	public static final int umeng_update_button_ok_bg_normal=0x7f02011b;
	public static final int umeng_update_button_ok_bg_selector=0x7f02011c;
	public static final int umeng_update_button_ok_bg_tap=0x7f02011d;
	public static final int umeng_update_close_bg_normal=0x7f02011e;
	public static final int umeng_update_close_bg_tap=0x7f02011f;
	public static final int umeng_update_dialog_bg=0x7f020120;
	public static final int umeng_update_title_bg=0x7f020121;
	public static final int umeng_update_wifi_disable=0x7f020122;
	public static final int user_default_big=0x7f020123;//用户默认大图标
	public static final int user_default_small=0x7f020124;//用户默认小图标
	public static final int vertical_line=0x7f020125;
	public static final int vpi__tab_indicator=0x7f020126;
	public static final int vpi__tab_selected_focused_holo=0x7f020127;
	public static final int vpi__tab_selected_holo=0x7f020128;
	public static final int vpi__tab_selected_pressed_holo=0x7f020129;
	public static final int vpi__tab_unselected_focused_holo=0x7f02012a;
	public static final int vpi__tab_unselected_holo=0x7f02012b;
	public static final int vpi__tab_unselected_pressed_holo=0x7f02012c;
	/**
	 * Last entry of the alphabetical run, at 0x012d. The color-named entries after it take 0x012e
	 * to 0x0139 in an order unlike their listing: white 0x012e, dark 0x012f, red 0x0130, blue
	 * 0x0131, green 0x0132, yellow 0x0133, screen_background_black 0x0134, then the three
	 * translucent entries 0x0135 to 0x0137, transparent_background 0x0138 and
	 * night_sense_background 0x0139. list_item_white and list_item_gray close the table at 0x013a
	 * and 0x013b.
	 */
	public static final int white_blue_text_selector=0x7f02012d;
	
		/** 透明色 **/
	public static final int transparent_background=0x7f020138;
	/** 白色 **/
	public static final int white=0x7f02012e;
	/** 红色 **/
	public static final int red=0x7f020130;
	/** 蓝色 **/
	public static final int blue=0x7f020131;
	/** 黑色 **/
	public static final int dark=0x7f02012f;
	/** 屏幕背景颜色 **/
	public static final int screen_background_black=0x7f020134;
	/** 绿色 **/
	public static final int green=0x7f020132;
	/** 黄色 **/
	public static final int yellow=0x7f020133;
	/** 晚上背景 **/
	public static final int night_sense_background=0x7f020139;
	/** 半透明背景 **/
	public static final int translucent_background=0x7f020135;
	/** 半透明偏黑背景 **/
	public static final int translucent_blacker_background=0x7f020136;
	/** 半透明偏白背景 **/
	public static final int translucent_lighter_background=0x7f020137;
}
