package com.renlavex.babytest;

public final class R {

	public static final class anim {
		public static final int push_down = 0x7f040000;
		public static final int push_up = 0x7f040001;
		public static final int push_up_in_1 = 0x7f040002;
		public static final int push_up_out_1 = 0x7f040003;
	}
	public static final class attr {
		public static final int radius = 0x7f010000;
		public static final int rotation = 0x7f010001;
		public static final int max = 0x7f010002;
		public static final int fill = 0x7f010003;
		public static final int Paint_Width = 0x7f010004;
		public static final int Paint_Color = 0x7f010005;
		public static final int Inside_Interval = 0x7f010006;
		public static final int Current_Progress = 0x7f010007;

	}

	public static final class id {
		public static final int action_settings = 0x7f0a013c;
		public static final int ib_sight = 0x7f0a002a;
		public static final int ib_touch = 0x7f0a0029;
		public static final int ib_hearing = 0x7f0a002b;
		public static final int ib_vestibular = 0x7f0a002c;
		public static final int ib_proprioceptive = 0x7f0a002d;
		public static final int iv_line = 0x7f0a0032;
		public static final int iv_status = 0x7f0a002e;
		public static final int tv_title = 0x7f0a0030;
		public static final int tv_content = 0x7f0a0031;
		public static final int bt_next = 0x7f0a0045;
		public static final int bt_back = 0x7f0a0002;
		public static final int bt_next0 = 0x7f0a0034;
		public static final int bg_index = 0x7f0a0033;
		public static final int image1 = 0x7f0a0035;
		public static final int iv_num_1 = 0x7f0a0039;
		public static final int iv_num_2 = 0x7f0a003a;
		public static final int iv_num_3 = 0x7f0a003b;
		public static final int iv_num_4 = 0x7f0a003c;
		public static final int iv_num_5 = 0x7f0a003d;
		public static final int iv_num_6 = 0x7f0a003e;
		public static final int iv_num_7 = 0x7f0a003f;
		public static final int iv_num_8 = 0x7f0a0040;
		public static final int iv_num_9 = 0x7f0a0041;
		public static final int iv_ren = 0x7f0a0042;
		public static final int iv_clock = 0x7f0a001c;
		public static final int tv_shuoming = 0x7f0a0009;
		public static final int tv_shuoming2 = 0x7f0a000a;
		public static final int ic_title = 0x7f0a000c;
		public static final int et_year = 0x7f0a0004;
		public static final int tv_year = 0x7f0a0005;
		public static final int et_month = 0x7f0a0006;
		public static final int tv_month = 0x7f0a0007;
		public static final int et_day = 0x7f0a0008;
		public static final int layout_1 = 0x7f0a0003;
		public static final int iv_1 = 0x7f0a0000;
		public static final int iv_2 = 0x7f0a0001;
		public static final int tv_huanjing = 0x7f0a0016;
		public static final int tv_qingxu = 0x7f0a0015;
		public static final int tv_shenti = 0x7f0a0017;
		public static final int tv_word_1 = 0x7f0a001a;
		public static final int tv_word_2 = 0x7f0a001b;
		public static final int view_center = 0x7f0a0019;
		public static final int rl_six_month = 0x7f0a0018;
		public static final int tv_word_3 = 0x7f0a001e;
		public static final int tv_word_4 = 0x7f0a001f;
		public static final int rl_show_starts = 0x7f0a0020;
		public static final int layout_index3 = 0x7f0a0036;
		public static final int iv_item1 = 0x7f0a007a;
		public static final int iv_logo = 0x7f0a0049;
		public static final int tx_num = 0x7f0a0047;
		public static final int iv_wellcom = 0x7f0a0046;
		public static final int text2 = 0x7f0a0043;
		public static final int ib_start_test = 0x7f0a0044;
		public static final int iv_start = 0x7f0a0048;
		public static final int iv_refer = 0x7f0a0028;
		public static final int rl_goto_new_report = 0x7f0a0021;
		public static final int iv_to_new_report = 0x7f0a0022;
		public static final int pb_zhuanzhuli = 0x7f0a0023;
		public static final int pb_guanlinengli = 0x7f0a0024;
		public static final int pb_jiaowangli = 0x7f0a0025;
		public static final int pb_suzhili = 0x7f0a0026;
		public static final int rl_ganjue_report = 0x7f0a0027;
		public static final int ib_single_report = 0x7f0a00ec;
		public static final int iv_overall_development = 0x7f0a000d;
		public static final int ib_future_trend = 0x7f0a00ee;
		public static final int ib_training = 0x7f0a00ed;
		public static final int iv_date_1 = 0x7f0a004e;
		public static final int iv_date_2 = 0x7f0a004f;
		public static final int iv_date_3 = 0x7f0a0050;
		public static final int iv_date_4 = 0x7f0a0051;
		public static final int layout_date = 0x7f0a004d;
		public static final int iv_date_5 = 0x7f0a0053;
		public static final int txt_year = 0x7f0a0052;
		public static final int iv_date_6 = 0x7f0a0054;
		public static final int txt_month = 0x7f0a0055;
		public static final int iv_date_7 = 0x7f0a0056;
		public static final int txt_day = 0x7f0a0058;
		public static final int iv_date_8 = 0x7f0a0057;
		public static final int txt_ren = 0x7f0a0059;
		public static final int txt_ren2 = 0x7f0a005a;
		public static final int systemlinearlayout = 0x7f0a006f;
		public static final int layout1 = 0x7f0a006e;
		public static final int iv_erweima = 0x7f0a0070;
		public static final int pay_bt = 0x7f0a0071;
		public static final int txt = 0x7f0a0072;
		public static final int txt1 = 0x7f0a0074;
		public static final int txt2 = 0x7f0a0075;
		public static final int txt3 = 0x7f0a0076;
		public static final int iv_num = 0x7f0a0077;
		public static final int tv_test_subject_text = 0x7f0a0078;
		public static final int iv_test_subject_type = 0x7f0a007c;
		public static final int tv_test_subject_num = 0x7f0a007d;
		public static final int iv_test_subject_no = 0x7f0a0081;
		public static final int iv_test_subject_yes = 0x7f0a007f;
		public static final int iv_test_subject_unknow = 0x7f0a0083;
		public static final int fl_layout = 0x7f0a009e;
		public static final int orderid = 0x7f0a0062;
		public static final int paybutton = 0x7f0a0065;
		public static final int price = 0x7f0a0064;
		public static final int textView3 = 0x7f0a0066;
		public static final int textView4 = 0x7f0a0061;
		public static final int textView1 = 0x7f0a0060;
		public static final int rl_report = 0x7f0a0011;
		public static final int iv_individual_reports = 0x7f0a000e;
		public static final int rl_grade = 0x7f0a00cd;
		public static final int tv_grade = 0x7f0a00ce;
		public static final int rl_pingji = 0x7f0a00d0;
		public static final int tv_grade_description = 0x7f0a00cf;
		public static final int ll_bar_chart = 0x7f0a00de;
		public static final int v_center = 0x7f0a00d1;
		public static final int rl_zhibiao = 0x7f0a00b0;
		public static final int tv_fazhan_zhibiao = 0x7f0a00b1;
		public static final int tv_level = 0x7f0a00b2;
		public static final int tv_ji = 0x7f0a00b3;
		public static final int tv_dengji_pingjia = 0x7f0a00b4;
		public static final int rl_lingxian = 0x7f0a00c9;
		public static final int tv_lingxian = 0x7f0a00b5;
		public static final int progress = 0x7f0a00b6;
		public static final int tv_text2 = 0x7f0a00b8;
		public static final int tv_percent = 0x7f0a00b7;
		public static final int rl_bg = 0x7f0a009f;
		public static final int iv_dongzuo_fazhan = 0x7f0a0089;
		public static final int rl_dongzuo_fazhan = 0x7f0a0087;
		public static final int rl_renzhi = 0x7f0a00ab;
		public static final int rl_yuyan = 0x7f0a00a6;
		public static final int tv_dongzuo_word = 0x7f0a008b;
		public static final int tv_renzhi_word = 0x7f0a009c;
		public static final int tv_yingwen_word = 0x7f0a00a1;
		public static final int iv_dongzuo_icon1 = 0x7f0a00a3;
		public static final int iv_dongzuo_icon2 = 0x7f0a00a4;
		public static final int iv_dongzuo_icon3 = 0x7f0a00a5;
		public static final int iv_renzhi_icon1 = 0x7f0a00ac;
		public static final int iv_renzhi_icon2 = 0x7f0a00ad;
		public static final int iv_renzhi_icon3 = 0x7f0a00ae;
		public static final int tv_hanzi_word = 0x7f0a00a0;
		public static final int iv_yuyan_icon1 = 0x7f0a00a7;
		public static final int iv_yuyan_icon2 = 0x7f0a00a8;
		public static final int da_an = 0x7f0a00ba;
		public static final int list_view = 0x7f0a00be;
		public static final int rl_right = 0x7f0a00bf;
		public static final int rl_test_age = 0x7f0a00c0;
		public static final int tv_test_age_word = 0x7f0a00c1;
		public static final int tv_test_report = 0x7f0a0110;
		public static final int tv_test_age = 0x7f0a00c2;
		public static final int tv_test_overage_word = 0x7f0a00c3;
		public static final int tv_description_title = 0x7f0a00c6;
		public static final int tv_extra_age = 0x7f0a00c4;
		public static final int iv_extra_age = 0x7f0a00c5;
		public static final int tv_description = 0x7f0a00c7;
		public static final int iv_dengjihuafen = 0x7f0a00c8;
		public static final int tv_lingxian_word = 0x7f0a00ca;
		public static final int tv_lingxian_percent = 0x7f0a00cb;
		public static final int iv_sanjiao = 0x7f0a00cc;
		public static final int tongguo_renshu = 0x7f0a00bc;
		public static final int view1 = 0x7f0a00bb;
		public static final int view2 = 0x7f0a00bd;
		public static final int layout_left = 0x7f0a00e7;
		public static final int iv_left = 0x7f0a00e9;
		public static final int layout_num = 0x7f0a0038;
		public static final int layout_right = 0x7f0a00eb;
		public static final int iv_right = 0x7f0a00ea;
		public static final int bg_qingxu = 0x7f0a00d5;
		public static final int bg_yuyan = 0x7f0a00d6;
		public static final int iv_back = 0x7f0a00f2;
		public static final int iv_by_vip = 0x7f0a00f1;
		public static final int iv_word_test = 0x7f0a00f0;
		public static final int iv_buy = 0x7f0a00f3;
		public static final int tv_vip_date = 0x7f0a00f4;
		public static final int ll_left = 0x7f0a00f7;
		public static final int ib_dongzuo = 0x7f0a00f8;
		public static final int ib_yuyan = 0x7f0a00f9;
		public static final int ib_renzhi = 0x7f0a00fa;
		public static final int ib_qingxu = 0x7f0a00fb;
		public static final int lv_test_hisrepo_lv = 0x7f0a00f6;
		public static final int tv_word1 = 0x7f0a00fe;
		public static final int rl_left_2 = 0x7f0a00fd;
		public static final int rl_left = 0x7f0a00fc;
		public static final int il_right = 0x7f0a00ff;
		public static final int rl_view = 0x7f0a0100;
		public static final int rl_status = 0x7f0a0101;
		public static final int iv_test_item = 0x7f0a0109;
		public static final int rl_pic = 0x7f0a0102;
		public static final int iv_game_icon = 0x7f0a0103;
		public static final int iv_game_lock = 0x7f0a0104;
		public static final int iv_game_title = 0x7f0a0105;
		public static final int tv_game_index = 0x7f0a00e8;
		public static final int tv_game_title = 0x7f0a00e2;
		public static final int ll_test_age = 0x7f0a0111;
		public static final int iv_pinglun_sanjiao = 0x7f0a0113;
		public static final int linearLayout1 = 0x7f0a0112;
		public static final int tv_dongzuo = 0x7f0a0114;
		public static final int tv_renzhi = 0x7f0a0115;
		public static final int tv_yuyan = 0x7f0a0118;
		public static final int relayout1 = 0x7f0a005c;
		public static final int tv_dongzuo_grade = 0x7f0a008a;
		public static final int tv_renzhi_grade = 0x7f0a009b;
		public static final int tv_qingxu_grade = 0x7f0a0095;
		public static final int tv_yuyan_grade = 0x7f0a008f;
		public static final int tv_topic = 0x7f0a0120;
		public static final int rl_jiaowangli = 0x7f0a0129;
		public static final int rl_guanlili = 0x7f0a0126;
		public static final int RadioGroup01 = 0x7f0a005d;
		public static final int bg_dongzuo = 0x7f0a00d3;
		public static final int bg_renzhi = 0x7f0a00d4;
		public static final int btn_cancel = 0x7f0a010b;
		public static final int btn_confirm = 0x7f0a010c;
		public static final int btn_dongzuo = 0x7f0a00da;
		public static final int btn_qingxu = 0x7f0a00dd;
		public static final int btn_renzhi = 0x7f0a00dc;
		public static final int btn_yuyan = 0x7f0a00db;
		public static final int button1 = 0x7f0a0067;
		public static final int gl_training = 0x7f0a0106;
		public static final int gridview = 0x7f0a00e4;
		public static final int ib_back = 0x7f0a0084;
		public static final int ib_history_report = 0x7f0a00ef;
		public static final int ib_vip = 0x7f0a00f5;
		public static final int image2 = 0x7f0a006b;
		public static final int image3 = 0x7f0a0068;
		public static final int image5 = 0x7f0a0069;
		public static final int image6 = 0x7f0a006a;
		public static final int img_ok = 0x7f0a000b;
		public static final int iv_advanced_training = 0x7f0a0010;
		public static final int iv_become_vip = 0x7f0a001d;
		public static final int iv_del = 0x7f0a004c;
		public static final int iv_detail_report = 0x7f0a011d;
		public static final int iv_dongzuo = 0x7f0a00d2;
		public static final int iv_future_trends = 0x7f0a000f;
		public static final int iv_home = 0x7f0a006c;
		public static final int iv_line1 = 0x7f0a007e;
		public static final int iv_line2 = 0x7f0a0080;
		public static final int iv_line3 = 0x7f0a0082;
		public static final int iv_nengli = 0x7f0a012d;
		public static final int iv_pic = 0x7f0a00af;
		public static final int iv_qingxu = 0x7f0a0117;
		public static final int iv_qingxu_clock = 0x7f0a0097;
		public static final int iv_qingxu_fazhan = 0x7f0a0094;
		public static final int iv_qingxu_icon1 = 0x7f0a00aa;
		public static final int iv_question_pic = 0x7f0a0079;
		public static final int iv_renzhi = 0x7f0a0116;
		public static final int iv_renzhi_clock = 0x7f0a009d;
		public static final int iv_renzhi_fazhan = 0x7f0a009a;
		public static final int iv_report = 0x7f0a004a;
		public static final int iv_shuoming_1 = 0x7f0a005b;
		public static final int iv_xunlian = 0x7f0a004b;
		public static final int iv_yuyan = 0x7f0a0119;
		public static final int iv_yuyan_clock = 0x7f0a0091;
		public static final int iv_yuyan_fazhan = 0x7f0a008e;
		public static final int ll_btn_barchart = 0x7f0a00d9;
		public static final int lv_test_game_lv = 0x7f0a00e0;
		public static final int pay_left = 0x7f0a006d;
		public static final int pay_num1 = 0x7f0a005e;
		public static final int pay_num2 = 0x7f0a005f;
		public static final int pay_num3 = 0x7f0a0073;
		public static final int pb_guanlili = 0x7f0a0128;
		public static final int rl_become_vip = 0x7f0a00e6;
		public static final int rl_center = 0x7f0a011a;
		public static final int rl_container = 0x7f0a0107;
		public static final int rl_da_an = 0x7f0a011e;
		public static final int rl_dongzuo = 0x7f0a00a2;
		public static final int rl_dongzuo_grade = 0x7f0a0088;
		public static final int rl_histogram = 0x7f0a0121;
		public static final int rl_qingxu = 0x7f0a00a9;
		public static final int rl_qingxu_fazhan = 0x7f0a0092;
		public static final int rl_qingxu_grade = 0x7f0a0093;
		public static final int rl_renzhi_fazhan = 0x7f0a0098;
		public static final int rl_renzhi_grade = 0x7f0a0099;
		public static final int rl_star = 0x7f0a0123;
		public static final int rl_suzhili = 0x7f0a012b;
		public static final int rl_title = 0x7f0a0013;
		public static final int rl_training_content = 0x7f0a00e1;
		public static final int rl_yuyan_fazhan = 0x7f0a008c;
		public static final int rl_yuyan_grade = 0x7f0a008d;
		public static final int rl_zhuanzhuli = 0x7f0a0124;
		public static final int sex_boy = 0x7f0a0086;
		public static final int sex_girl = 0x7f0a0085;
		public static final int text1 = 0x7f0a0037;
		public static final int textView2 = 0x7f0a0063;
		public static final int tv_age = 0x7f0a00b9;
		public static final int tv_da_an = 0x7f0a011f;
		public static final int tv_guanlili = 0x7f0a0127;
		public static final int tv_hisrepo_age_datetime = 0x7f0a0108;
		public static final int tv_jiaowangli = 0x7f0a012a;
		public static final int tv_lianxu_ceping = 0x7f0a00d7;
		public static final int tv_liaojie = 0x7f0a00d8;
		public static final int tv_qingxu_word = 0x7f0a0096;
		public static final int tv_status = 0x7f0a002f;
		public static final int tv_subject_title = 0x7f0a011b;
		public static final int tv_suzhili = 0x7f0a012c;
		public static final int tv_test_report2 = 0x7f0a011c;
		public static final int tv_training_content = 0x7f0a00e5;
		public static final int tv_training_project = 0x7f0a00e3;
		public static final int tv_word = 0x7f0a0012;
		public static final int tv_word2 = 0x7f0a0122;
		public static final int tv_xuexi = 0x7f0a0014;
		public static final int tv_yuyan_word = 0x7f0a0090;
		public static final int tv_zhuanzhuli = 0x7f0a0125;
		public static final int txt_item1 = 0x7f0a007b;
		public static final int txt_test_item = 0x7f0a010a;
		public static final int umeng_common_notification = 0x7f0a0132;
		public static final int umeng_common_notification_controller = 0x7f0a012f;
		public static final int umeng_common_progress_bar = 0x7f0a0134;
		public static final int umeng_common_progress_text = 0x7f0a012e;
		public static final int umeng_common_rich_notification_cancel = 0x7f0a0131;
		public static final int umeng_common_rich_notification_continue = 0x7f0a0130;
		public static final int umeng_common_title = 0x7f0a0133;
		public static final int umeng_update_content = 0x7f0a0137;
		public static final int umeng_update_id_cancel = 0x7f0a0139;
		public static final int umeng_update_id_close = 0x7f0a0136;
		public static final int umeng_update_id_ignore = 0x7f0a013a;
		public static final int umeng_update_id_ok = 0x7f0a0138;
		public static final int umeng_update_wifi_indicator = 0x7f0a0135;
		public static final int view_refer = 0x7f0a00df;
		public static final int webview = 0x7f0a013b;
		public static final int wheelv_day = 0x7f0a010f;
		public static final int wheelv_month = 0x7f0a010e;
		public static final int wheelv_year = 0x7f0a010d;
	}

	public static final class layout {
		public static final int activity_index_new = 0x7f030003;
		public static final int common_right = 0x7f03000e;
		public static final int item_test_game = 0x7f030014;
		public static final int activity_main = 0x7f030004;
		public static final int activity_birthday = 0x7f030000;
		public static final int common_title = 0x7f03000f;
		public static final int popup_date_picker = 0x7f030018;
		public static final int activity_pay = 0x7f030005;
		public static final int activity_pay_tv = 0x7f030007;
		public static final int activity_pay_erweima = 0x7f030006;
		public static final int individual_reports = 0x7f030013;
		public static final int common_title_back = 0x7f030010;
		public static final int report_home = 0x7f030019;
		public static final int test_ability_item = 0x7f03001d;

		public static final int activity_test_report_chart = 0x7f03000b;
		public static final int report_more = 0x7f03001a;
		public static final int activity_training_new = 0x7f03000d;
		public static final int item_training_pic = 0x7f030016;
		public static final int activity_index = 0x7f030002;
		public static final int activity_training = 0x7f03000c;
		public static final int activity_question = 0x7f030008;
		public static final int activity_sex = 0x7f030009;
		public static final int history_report_new = 0x7f030012;
		public static final int item_test_historyreport = 0x7f030015;
		public static final int single_query_head = 0x7f03001b;
		public static final int single_query_item = 0x7f03001c;
		public static final int activity_single_query = 0x7f03000a;
		public static final int activity_future_trends = 0x7f030001;
		public static final int test_future = 0x7f03001e;
		public static final int history_report = 0x7f030011;
		public static final int webview_buyvip = 0x7f030021;
		public static final int umeng_update_dialog = 0x7f030020;
		public static final int umeng_common_download_notification = 0x7f03001f;
		public static final int main = 0x7f030017;
	}

	public static final class string {
		public static final int umeng_common_action_cancel = 0x7f06001c;
		public static final int umeng_common_action_continue = 0x7f06001b;
		public static final int umeng_common_action_info_exist = 0x7f060018;
		public static final int umeng_common_action_pause = 0x7f06001a;
		public static final int umeng_common_info_interrupt = 0x7f060019;

		public static final int umeng_common_download_failed = 0x7f060021;
		public static final int umeng_common_network_break_alert = 0x7f060020;
		public static final int umeng_common_download_finish = 0x7f060022;
		public static final int umeng_common_patch_finish = 0x7f060023;
		public static final int umeng_common_download_notification_prefix = 0x7f06001d;
		public static final int umeng_common_start_download_notification = 0x7f06001e;
		public static final int umeng_common_start_patch_notification = 0x7f06001f;
		public static final int UMBreak_Network = 0x7f060024;
		public static final int UMNewVersion = 0x7f060026;
		public static final int UMUpdateContent = 0x7f060027;
		public static final int UMUpdateSize = 0x7f060028;
		public static final int UMTargetSize = 0x7f060029;
		public static final int UMGprsCondition = 0x7f06002a;
		public static final int UMUpdateNow = 0x7f06002b;
		public static final int UMNotNow = 0x7f06002d;
		public static final int UMIgnore = 0x7f06002e;
		public static final int UMAppUpdate = 0x7f06002c;
		public static final int UMDialog_InstallAPK = 0x7f060030;
		public static final int UMToast_IsUpdating = 0x7f06002f;
		public static final int UMUpdateTitle = 0x7f060025;

		public static final int app_name = 0x7f060001;
		public static final int hello = 0x7f060000;
		public static final int action_settings = 0x7f060002;
		public static final int hello_world = 0x7f060003;
		public static final int proposal = 0x7f060004;
		public static final int word_1 = 0x7f060006;
		public static final int word_2 = 0x7f060005;
		public static final int word_3 = 0x7f060007;
		public static final int word_4 = 0x7f060008;
		public static final int word_training_1 = 0x7f060009;
		public static final int word_training_2 = 0x7f06000a;
		public static final int a_title = 0x7f06000b;
		public static final int a_content = 0x7f06000c;
		public static final int b_title = 0x7f06000d;
		public static final int b_content = 0x7f06000e;
		public static final int c_title = 0x7f06000f;
		public static final int c_content = 0x7f060010;
		public static final int d_title = 0x7f060011;
		public static final int d_content = 0x7f060012;
		public static final int e_title = 0x7f060013;
		public static final int e_content = 0x7f060014;
		public static final int txt_birthday = 0x7f060015;
		public static final int txt_birthday2 = 0x7f060016;
		public static final int ganjue_report_title = 0x7f060017;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f050001;
		public static final int AppTheme = 0x7f050002;
		public static final int NoTitle = 0x7f050003;
		public static final int ganJueReportProperty = 0x7f050007;
		public static final int widthAndHeight = 0x7f050004;
		public static final int widthAndHeight_300_70 = 0x7f050005;
		public static final int widthAndHeight_300_50 = 0x7f050006;
		public static final int widthAndHeight_left10 = 0x7f050008;
		public static final int widthAndHeight_left20 = 0x7f050009;
		public static final int top10 = 0x7f05000a;
		public static final int top10Left10 = 0x7f05000b;
		public static final int top20Left10 = 0x7f05000d;
		public static final int top20Left20 = 0x7f05000e;
		public static final int bottomProperty = 0x7f05000f;
		public static final int ListViewBase = 0x7f050010;
		public static final int top10Left20 = 0x7f05000c;
		public static final int PushOutNIn = 0x7f050012;
		public static final int TitleText = 0x7f050011;
		public static final int wheel_anim = 0x7f050000;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f080000;
		public static final int activity_vertical_margin = 0x7f080001;
	}

	public static final class color {

		public static final int report_bg_qianlan = 0x7f070001;
		public static final int transparent = 0x7f070000;
		public static final int white = 0x7f070002;
		public static final int age_color = 0x7f070003;
		public static final int black = 0x7f070004;
		public static final int hazel = 0x7f070009;
		public static final int light_green = 0x7f070008;
		public static final int light_blue = 0x7f070007;
		public static final int dark_brown = 0x7f070006;
		public static final int brown_light = 0x7f070005;
		public static final int light_cyan = 0x7f07000a;
		public static final int pink = 0x7f07000b;
		public static final int light_gray = 0x7f07000c;
		public static final int yellow = 0x7f07000d;
		public static final int test_level_1 = 0x7f07000e;
		public static final int test_level_2 = 0x7f07000f;
		public static final int test_level_3 = 0x7f070010;
		public static final int test_level_4 = 0x7f070011;
		public static final int test_dongzuo = 0x7f070012;
		public static final int test_level_5 = 0x7f070013;
		public static final int test_renzhi = 0x7f070014;
		public static final int test_qingxu = 0x7f070015;
		public static final int test_yuyan = 0x7f070016;
		public static final int green_high = 0x7f070017;
		public static final int green_light = 0x7f070018;
		public static final int pink_light = 0x7f070019;
		public static final int blue = 0x7f07001a;
		public static final int gray_blue = 0x7f07001c;
		public static final int light_brown = 0x7f07001d;
		public static final int gray = 0x7f07001b;
	}

	public static final class drawable {
		public static final int report_white_bg = 0x7f0200f1;
		public static final int bg_pink = 0x7f020018;
		public static final int bt_back = 0x7f02001d;
		public static final int bt_next = 0x7f020026;
		public static final int bg_index_0 = 0x7f020013;
		public static final int bg_index_1 = 0x7f020014;
		public static final int bg_index_3 = 0x7f020015;
		public static final int jieshao_0 = 0x7f0200ac;
		public static final int jieshao_1 = 0x7f0200ad;
		public static final int jieshao_2 = 0x7f0200ae;
		public static final int jieshao_3 = 0x7f0200af;
		public static final int img_num = 0x7f0200a0;
		public static final int question_num_boy_bg = 0x7f0200e4;
		public static final int circle_bg_pic = 0x7f020030;
		public static final int question_girl_good = 0x7f0200e1;
		public static final int ic_click_button = 0x7f02005a;
		public static final int iv_wellcom = 0x7f0200ab;
		public static final int ic_starts_0 = 0x7f020089;
		public static final int ic_starts_5 = 0x7f02008a;
		public static final int ic_clock = 0x7f02005b;
		public static final int ic_keywordnew_id_23 = 0x7f020077;
		public static final int question_line = 0x7f0200e3;
		public static final int ic_keywordgame_id_17 = 0x7f02006e;
		public static final int question_girl_no = 0x7f0200e2;
		public static final int pic_corner_bg = 0x7f0200da;
		public static final int ib_start_test = 0x7f02004f;
		public static final int ic_advanced_training_unchecked = 0x7f020053;
		public static final int ic_selected_advanced_training = 0x7f020085;
		public static final int pay_bt = 0x7f0200d4;
		public static final int circle_bg = 0x7f02002f;
		public static final int ic_curve_a = 0x7f02005c;
		public static final int ic_curve_b = 0x7f02005d;
		public static final int ic_curve_c = 0x7f02005e;
		public static final int ic_curve_d = 0x7f02005f;
		public static final int ic_curve_e = 0x7f020060;
		public static final int skinbg = 0x7f0200fe;
		public static final int pay_left = 0x7f0200d5;
		public static final int pay_line = 0x7f0200d6;
		public static final int pay_right = 0x7f0200d8;
		public static final int ic_circle_huangse = 0x7f020057;
		public static final int ic_circle_qingse = 0x7f020058;
		public static final int ic_circle_zise = 0x7f020059;
		public static final int ic_individual_reports_unchecked = 0x7f020066;
		public static final int ic_selected_overall_development = 0x7f020087;
		public static final int ic_overall_development_unchecked = 0x7f020082;
		public static final int img_ren = 0x7f0200a1;
		public static final int bg_extral_age = 0x7f020010;
		public static final int select_the_frame = 0x7f0200f8;
		public static final int bg_fen = 0x7f020011;
		public static final int bg_lan = 0x7f020016;
		public static final int last_report_icon = 0x7f0200b0;
		public static final int line = 0x7f0200b2;
		public static final int test_bg_girl = 0x7f020100;
		public static final int test_left_girl = 0x7f020105;
		public static final int test_right_girl = 0x7f020107;
		public static final int test_center_girl = 0x7f020102;
		public static final int test_bg_boy = 0x7f0200ff;
		public static final int test_left_boy = 0x7f020103;
		public static final int test_right_boy = 0x7f020106;
		public static final int test_center_boy = 0x7f020101;
		public static final int back_girl = 0x7f02000a;
		public static final int back_boy = 0x7f020009;
		public static final int line_girl = 0x7f0200b4;
		public static final int line_boy = 0x7f0200b3;
		public static final int repeat_bg_lan = 0x7f0200ec;
		public static final int repeat_bg_fen = 0x7f0200eb;
		public static final int item_bg = 0x7f0200a6;
		public static final int question_girl_error = 0x7f0200e0;
		public static final int question_boy_no = 0x7f0200df;
		public static final int question_boy_error = 0x7f0200dd;
		public static final int question_boy_good = 0x7f0200de;
		public static final int bt_next_normal = 0x7f020028;
		public static final int bt_next_selected = 0x7f020029;
		public static final int bt_next_bg = 0x7f020027;
		public static final int ic_next_default = 0x7f020080;
		public static final int ic_next_click = 0x7f02007f;
		public static final int bt_back_normal = 0x7f02001f;
		public static final int bt_back_selected = 0x7f020020;
		public static final int bt_back_bg = 0x7f02001e;
		public static final int ic_launcher = 0x7f02007d;
		public static final int select_the_frame2 = 0x7f0200f9;
		public static final int ic_test_renzhi = 0x7f020090;
		public static final int ic_unclear = 0x7f020098;
		public static final int ic_normal = 0x7f020081;
		public static final int bg_center = 0x7f02000f;
		public static final int ic_test_qingxu = 0x7f02008f;
		public static final int ic_test_dongzuo = 0x7f02008e;
		public static final int ic_test_yuyan = 0x7f020096;
		public static final int ib_history_report = 0x7f020049;
		public static final int ib_single_report = 0x7f02004c;
		public static final int ib_future_trend = 0x7f020046;
		public static final int ib_training = 0x7f020050;
		public static final int progress_starts = 0x7f0200db;
		public static final int bg_left = 0x7f020017;
		public static final int bg_right = 0x7f02001b;
		public static final int bg_blue = 0x7f02000e;
		public static final int back_question = 0x7f02000b;
		public static final int bg_birthday = 0x7f02000d;
		public static final int edit_birthday = 0x7f020040;
		public static final int edit_birthday2 = 0x7f020041;
		public static final int wczf = 0x7f02011e;
		public static final int buy = 0x7f02002e;
		public static final int arrow = 0x7f020004;
		public static final int arrow_down = 0x7f020005;
		public static final int arrow_up = 0x7f020007;
		public static final int recharge_logo = 0x7f0200e8;
		public static final int recharge_vip = 0x7f0200e9;
		public static final int recharge_boot = 0x7f0200e6;
		public static final int recharge_icon = 0x7f0200e7;
		public static final int ic_launcher2 = 0x7f02007e;
		public static final int ic_keyword_id_75 = 0x7f02006d;
		public static final int white_box = 0x7f020122;
		public static final int ic_test_type_jirou = 0x7f020092;
		public static final int ic_test_type_shijue = 0x7f020094;
		public static final int ic_test_type_tingjue = 0x7f020095;
		public static final int ic_test_type_qianting = 0x7f020093;
		public static final int ic_test_type_chujue = 0x7f020091;
		public static final int ic_keywordnew_id_7 = 0x7f02007b;
		public static final int answer_yes = 0x7f020003;
		public static final int answer_no = 0x7f020001;
		public static final int ic_keywordnew_id_11 = 0x7f020072;
		public static final int ic_keywordnew_id_12 = 0x7f020073;
		public static final int ic_keywordnew_id_14 = 0x7f020074;
		public static final int skin_question_bg = 0x7f0200fc;
		public static final int skin_text_color = 0x7f0200fd;
		public static final int icon_dongzuo = 0x7f02009c;
		public static final int icon_qingxu = 0x7f02009d;
		public static final int icon_renzhi = 0x7f02009e;
		public static final int icon_yuyan = 0x7f02009f;
		public static final int answer_no_know = 0x7f020002;
		public static final int bg_gradient_grey_blue_box = 0x7f020012;
		public static final int bg_question_title = 0x7f020019;
		public static final int arrow_down_bg = 0x7f020006;
		public static final int arrow_up_bg = 0x7f020008;
		public static final int bg_all = 0x7f02000c;
		public static final int bg_question_title_big = 0x7f02001a;
		public static final int qingxu_fazhan = 0x7f0200dc;
		public static final int renzhi_fazhan = 0x7f0200ea;
		public static final int yuyan_fazhan = 0x7f020125;
		public static final int dongzuo_fazhan = 0x7f02003f;
		public static final int sanjiao_a = 0x7f0200f2;
		public static final int sanjiao_b = 0x7f0200f3;
		public static final int sanjiao_c = 0x7f0200f4;
		public static final int sanjiao_d = 0x7f0200f5;
		public static final int sanjiao_e = 0x7f0200f6;
		public static final int curve_control_dongzuo = 0x7f020035;
		public static final int curve_control_qingxu = 0x7f020037;
		public static final int curve_control_renzhi = 0x7f020039;
		public static final int curve_control_yuyan = 0x7f02003b;
		public static final int curve_control_dongzuo_normal = 0x7f020036;
		public static final int curve_control_qingxu_normal = 0x7f020038;
		public static final int curve_control_renzhi_normal = 0x7f02003a;
		public static final int curve_control_yuyan_normal = 0x7f02003c;
		public static final int white_bg = 0x7f020121;
		public static final int ic_keywordgame_id_18 = 0x7f02006f;
		public static final int ic_keywordgame_id_19 = 0x7f020070;
		public static final int ic_keywordnew_id_9 = 0x7f02007c;
		public static final int ib_history_report_selected = 0x7f02004b;
		public static final int ib_single_report_selected = 0x7f02004e;
		public static final int ib_single_report_normal = 0x7f02004d;
		public static final int ib_history_report_normal = 0x7f02004a;
		public static final int ic_detail_report = 0x7f020061;
		public static final int num_0 = 0x7f0200ca;
		public static final int num_1 = 0x7f0200cb;
		public static final int num_2 = 0x7f0200cc;
		public static final int num_3 = 0x7f0200cd;
		public static final int num_4 = 0x7f0200ce;
		public static final int num_5 = 0x7f0200cf;
		public static final int num_6 = 0x7f0200d0;
		public static final int num_7 = 0x7f0200d1;
		public static final int num_8 = 0x7f0200d2;
		public static final int num_9 = 0x7f0200d3;
		public static final int dividing_line = 0x7f02003e;
		public static final int ic_keywordnew_id_1 = 0x7f020071;
		public static final int ic_keywordnew_id_2 = 0x7f020075;
		public static final int ic_keywordnew_id_3 = 0x7f020078;
		public static final int ic_keywordnew_id_4 = 0x7f020079;
		public static final int ic_keywordnew_id_5 = 0x7f02007a;
		public static final int ic_keywordnew_id_20 = 0x7f020076;
		public static final int ic_vestibular = 0x7f02009b;
		public static final int ic_proprioceptive = 0x7f020083;
		public static final int ic_sight = 0x7f020088;
		public static final int ic_touch = 0x7f020097;
		public static final int ic_hearing = 0x7f020063;
		public static final int ic_can = 0x7f020055;
		public static final int ic_can_not = 0x7f020056;
		public static final int ic_strengthen = 0x7f02008b;
		public static final int ic_keyword_id_1 = 0x7f020067;
		public static final int ic_keyword_id_2 = 0x7f020068;
		public static final int ic_keyword_id_3 = 0x7f020069;
		public static final int ic_keyword_id_72 = 0x7f02006a;
		public static final int ic_keyword_id_73 = 0x7f02006b;
		public static final int ic_keyword_id_74 = 0x7f02006c;
		public static final int sex_boy = 0x7f0200fa;
		public static final int sex_girl = 0x7f0200fb;
		public static final int ic_become_vip = 0x7f020054;
		public static final int ic_home_boy = 0x7f020064;
		public static final int ic_home_girl = 0x7f020065;
		public static final int vip_06 = 0x7f02011b;
		public static final int vip_03 = 0x7f020119;
		public static final int vip_05 = 0x7f02011a;
		public static final int vip_icon_gray = 0x7f02011d;
		public static final int vip_icon = 0x7f02011c;
		public static final int age_bg = 0x7f020000;
		public static final int boy_test_word = 0x7f02001c;
		public static final int bt_baogao = 0x7f020021;
		public static final int bt_birthday_ok = 0x7f020022;
		public static final int bt_buyreport = 0x7f020023;
		public static final int bt_common = 0x7f020024;
		public static final int bt_del = 0x7f020025;
		public static final int bt_report = 0x7f02002a;
		public static final int bt_start = 0x7f02002b;
		public static final int bt_test = 0x7f02002c;
		public static final int bt_xunlian = 0x7f02002d;
		public static final int circle_bg_pic2 = 0x7f020031;
		public static final int circle_bg_pic3 = 0x7f020032;
		public static final int circle_imagebutton = 0x7f020033;
		public static final int circle_imagebutton2 = 0x7f020034;
		public static final int define_box_white = 0x7f02003d;
		public static final int go_left_gray = 0x7f020042;
		public static final int go_left_light = 0x7f020043;
		public static final int go_right_gray = 0x7f020044;
		public static final int go_right_light = 0x7f020045;
		public static final int ib_future_trend_normal = 0x7f020047;
		public static final int ib_future_trend_selected = 0x7f020048;
		public static final int ib_training_normal = 0x7f020051;
		public static final int ib_training_selected = 0x7f020052;
		public static final int ic_future_trends_unchecked = 0x7f020062;
		public static final int ic_select_individual_reports = 0x7f020084;
		public static final int ic_selected_future_trends = 0x7f020086;
		public static final int ic_test_ad = 0x7f02008c;
		public static final int ic_test_dengjihuafen = 0x7f02008d;
		public static final int ic_up_click = 0x7f020099;
		public static final int ic_up_default = 0x7f02009a;
		public static final int index0 = 0x7f0200a2;
		public static final int index1 = 0x7f0200a3;
		public static final int index2 = 0x7f0200a4;
		public static final int index3 = 0x7f0200a5;
		public static final int iv_back = 0x7f0200a7;
		public static final int iv_left = 0x7f0200a8;
		public static final int iv_right = 0x7f0200a9;
		public static final int iv_start = 0x7f0200aa;
		public static final int levellist_test_num = 0x7f0200b1;
		public static final int list_lock = 0x7f0200b5;
		public static final int num1 = 0x7f0200b6;
		public static final int num10 = 0x7f0200b7;
		public static final int num11 = 0x7f0200b8;
		public static final int num12 = 0x7f0200b9;
		public static final int num13 = 0x7f0200ba;
		public static final int num14 = 0x7f0200bb;
		public static final int num15 = 0x7f0200bc;
		public static final int num16 = 0x7f0200bd;
		public static final int num17 = 0x7f0200be;
		public static final int num18 = 0x7f0200bf;
		public static final int num19 = 0x7f0200c0;
		public static final int num2 = 0x7f0200c1;
		public static final int num20 = 0x7f0200c2;
		public static final int num3 = 0x7f0200c3;
		public static final int num4 = 0x7f0200c4;
		public static final int num5 = 0x7f0200c5;
		public static final int num6 = 0x7f0200c6;
		public static final int num7 = 0x7f0200c7;
		public static final int num8 = 0x7f0200c8;
		public static final int num9 = 0x7f0200c9;
		public static final int pay_radio_bg = 0x7f0200d7;
		public static final int pay_top = 0x7f0200d9;
		public static final int question_num_girl_bg = 0x7f0200e5;
		public static final int report_last = 0x7f0200ed;
		public static final int report_last_selected = 0x7f0200ee;
		public static final int report_next = 0x7f0200ef;
		public static final int report_next_selected = 0x7f0200f0;
		public static final int se_imagebutton = 0x7f0200f7;
		public static final int test_left_boy2 = 0x7f020104;
		public static final int umeng_common_gradient_green = 0x7f020108;
		public static final int umeng_common_gradient_orange = 0x7f020109;
		public static final int umeng_common_gradient_red = 0x7f02010a;
		public static final int umeng_update_button_cancel_bg_focused = 0x7f02010b;
		public static final int umeng_update_button_cancel_bg_normal = 0x7f02010c;
		public static final int umeng_update_button_cancel_bg_selector = 0x7f02010d;
		public static final int umeng_update_button_cancel_bg_tap = 0x7f02010e;
		public static final int umeng_update_button_close_bg_selector = 0x7f02010f;
		public static final int umeng_update_button_ok_bg_focused = 0x7f020110;
		public static final int umeng_update_button_ok_bg_normal = 0x7f020111;
		public static final int umeng_update_button_ok_bg_selector = 0x7f020112;
		public static final int umeng_update_button_ok_bg_tap = 0x7f020113;
		public static final int umeng_update_close_bg_normal = 0x7f020114;
		public static final int umeng_update_close_bg_tap = 0x7f020115;
		public static final int umeng_update_dialog_bg = 0x7f020116;
		public static final int umeng_update_title_bg = 0x7f020117;
		public static final int umeng_update_wifi_disable = 0x7f020118;
		public static final int wheel_bg = 0x7f02011f;
		public static final int wheel_val = 0x7f020120;
		public static final int whitebackground = 0x7f020123;
		public static final int write_bg = 0x7f020124;
	}

	public static final class menu {
		public static final int main = 0x7f090000;
	}

	public static final class styleable {
		/**
		 * Attributes that can be used with a RotatedTextView.
		 * 
		 * <p>
		 * Includes the following attributes:
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #RotatedTextView_rotation com.renlavex.babytest:rotation}</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #RotatedTextView_rotation
		 */
		public static final int[] RotatedTextView = { 0x7f010001 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renlavex.babytest.R.attr#rotation} attribute's value can be
		 * found in the {@link #RotatedTextView} array.
		 * 
		 * 
		 * @attr name com.renlavex.babytest:rotation
		 */
		public static final int RotatedTextView_rotation = 0;

		/**
		 * Attributes that can be used with a CircleProgressBar.
		 * <p>
		 * Includes the following attributes:
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CircleProgressBar_Current_Progress com.renlavex.babytest:Current_Progress}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CircleProgressBar_Inside_Interval com.renlavex.babytest:Inside_Interval}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CircleProgressBar_Paint_Color com.renlavex.babytest:Paint_Color}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CircleProgressBar_Paint_Width com.renlavex.babytest:Paint_Width}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CircleProgressBar_fill com.renlavex.babytest:fill}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CircleProgressBar_max com.renlavex.babytest:max}</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #CircleProgressBar_Current_Progress
		 * @see #CircleProgressBar_Inside_Interval
		 * @see #CircleProgressBar_Paint_Color
		 * @see #CircleProgressBar_Paint_Width
		 * @see #CircleProgressBar_fill
		 * @see #CircleProgressBar_max
		 */
		public static final int[] CircleProgressBar = { 0x7f010002, 0x7f010003,
				0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renlavex.babytest.R.attr#Current_Progress} attribute's value
		 * can be found in the {@link #CircleProgressBar} array.
		 * 
		 * 
		 * @attr name com.renlavex.babytest:Current_Progress
		 */
		public static final int CircleProgressBar_Current_Progress = 5;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renlavex.babytest.R.attr#Inside_Interval} attribute's value
		 * can be found in the {@link #CircleProgressBar} array.
		 * 
		 * 
		 * @attr name com.renlavex.babytest:Inside_Interval
		 */
		public static final int CircleProgressBar_Inside_Interval = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renlavex.babytest.R.attr#Paint_Color} attribute's value can
		 * be found in the {@link #CircleProgressBar} array.
		 * 
		 * 
		 * @attr name com.renlavex.babytest:Paint_Color
		 */
		public static final int CircleProgressBar_Paint_Color = 3;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renlavex.babytest.R.attr#Paint_Width} attribute's value can
		 * be found in the {@link #CircleProgressBar} array.
		 * 
		 * 
		 * @attr name com.renlavex.babytest:Paint_Width
		 */
		public static final int CircleProgressBar_Paint_Width = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renlavex.babytest.R.attr#fill} attribute's value can be
		 * found in the {@link #CircleProgressBar} array.
		 * 
		 * 
		 * @attr name com.renlavex.babytest:fill
		 */
		public static final int CircleProgressBar_fill = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renlavex.babytest.R.attr#max} attribute's value can be
		 * found in the {@link #CircleProgressBar} array.
		 * 
		 * 
		 * @attr name com.renlavex.babytest:max
		 */
		public static final int CircleProgressBar_max = 0;

		/**
		 * Attributes that can be used with a RoundCornerImageView.
		 * 
		 * <p>
		 * Includes the following attributes:
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #RoundCornerImageView_radius com.renlavex.babytest:radius}</code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #RoundCornerImageView_radius
		 */
		public static final int[] RoundCornerImageView = { 0x7f010000 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.renlavex.babytest.R.attr#radius} attribute's value can be
		 * found in the {@link #RoundCornerImageView} array.
		 * 
		 * 
		 * @attr name com.renlavex.babytest:radius
		 */
		public static final int RoundCornerImageView_radius = 0;
	};
}
