package com.fenterex;

public final class R {
	private R() {}

	public static final class anim {

		public static int ls_left_in = 0x7f010000;
		public static int ls_left_out = 0x7f010001;
		public static int ls_top_in = 0x7f010002;
		public static int ls_top_out = 0x7f010003;
		
		private anim() {}
	}

	public static final class color {

		public static int ls_bg_gray = 0x7f020000;

		public static int ls_blue = 0x7f020001;

		public static int ls_color_131313 = 0x7f020002;

		public static int ls_color_333333 = 0x7f020003;

		public static int ls_color_3d3d3d = 0x7f020004;
		public static int ls_color_5F5F5F= 0x7f020005;
		public static int ls_color_767676 = 0x7f020006;
		
		public static int ls_color_EEEEEE = 0x7f020007;


		public static int ls_link_color = 0x7f020008;


		public static int ls_orange = 0x7f020009;


		public static int ls_redpacket_progress_color = 0x7f02000a;


		public static int ls_text_gray = 0x7f02000b;


		public static int ls_text_gray_dark = 0x7f02000c;


		public static int ls_text_gray_light = 0x7f02000d;


		public static int ls_theme_color_1 = 0x7f02000e;


		public static int ls_theme_color_1_a50 = 0x7f02000f;


		public static int ls_theme_color_1_disable = 0x7f020010;

		public static int ls_theme_color_1_light = 0x7f020011;

		public static int ls_update_progress_color_light = 0x7f020012;
		
		private color() {}
	}

	public static final class dimen {

		public static int ls_text_size_10 = 0x7f030000;

		public static int ls_text_size_12 = 0x7f030001;
 
		public static int ls_text_size_14 = 0x7f030002;

		public static int ls_text_size_15 = 0x7f030003;

		public static int ls_text_size_16 = 0x7f030004;
		
		private dimen() {}
	}

	public static final class drawable {

		public static int ls_bg_btn_negative = 0x7f040000;

		public static int ls_bg_common_gray = 0x7f040001;

		public static int ls_bg_common_white = 0x7f040002;

		public static int ls_bg_common_white_r4 = 0x7f040003;

		public static int ls_bg_common_white_radius_lr = 0x7f040004;

		public static int ls_bg_list_scrollbar = 0x7f040005;

		public static int ls_bg_login_et = 0x7f040006;

		public static int ls_bg_login_white = 0x7f040007;

		public static int ls_bg_privacy_dialog = 0x7f040008;
		
		public static int ls_bg_progress_load = 0x7f040009;
		
		public static int ls_bg_register  = 0x7f04000a;
		
		public static int ls_bg_register_btn  = 0x7f04000b;
		
		public static int ls_bg_register_suc_text  = 0x7f04000c;
		
		public static int ls_bg_tv_gradient = 0x7f04000d;

		public static int ls_bg_update = 0x7f04000e;

		public static int ls_btn_bg = 0x7f04000f;

		public static int ls_btn_bg_gray = 0x7f040010;

		public static int ls_checkbox_acc = 0x7f040011;

		public static int ls_checkbox_login_protocol = 0x7f040012;

		public static int ls_checkbox_no_remind = 0x7f040013;

		public static int ls_checkbox_pwd = 0x7f040014;

		public static int ls_color_text_common = 0x7f040015;

		public static int ls_color_text_common2 = 0x7f040016;

		public static int ls_fg_update_button = 0x7f040017;

		public static int ls_icon_arrow_down = 0x7f040018;

		public static int ls_icon_arrow_up = 0x7f040019;

		public static int ls_icon_back = 0x7f04001a;

		public static int ls_icon_back_gray = 0x7f04001b;

		public static int ls_icon_back_white = 0x7f04001c;

		public static int ls_icon_close = 0x7f04001d;

		public static int ls_icon_close_gray = 0x7f04001e;

		public static int ls_icon_close_white = 0x7f04001f;

		public static int ls_icon_current_acc = 0x7f040020;

		public static int ls_icon_del_acc = 0x7f040021;

		public static int ls_icon_dialog_del_acc_tips = 0x7f040022;

		public static int ls_icon_exit_gift = 0x7f040023;

		public static int ls_icon_fast_login_loading = 0x7f040024;

		public static int ls_icon_float_logo = 0x7f040025;

		public static int ls_icon_float_red_point = 0x7f040026;

		public static int ls_icon_good = 0x7f040027;

		public static int ls_icon_hide_floating_dialog_anim = 0x7f040028;

		public static int ls_icon_hide_floating_dialog_finished = 0x7f040029;

		public static int ls_icon_hide_pwd = 0x7f04002a;

		public static int ls_icon_info = 0x7f04002b;

		public static int ls_icon_loading = 0x7f04002c;

		public static int ls_icon_login_acc = 0x7f04002d;

		public static int ls_icon_login_acc_phone = 0x7f04002e;

		public static int ls_icon_login_account = 0x7f04002f;

		public static int ls_icon_login_clear = 0x7f040030;

		public static int ls_icon_login_code = 0x7f040031;

		public static int ls_icon_login_phone = 0x7f040032;

		public static int ls_icon_login_pwd = 0x7f040033;

		public static int ls_icon_login_quick = 0x7f040034;

		public static int ls_icon_login_wx = 0x7f040035;

		public static int ls_icon_no_remind = 0x7f040036;

		public static int ls_icon_no_remind_selected = 0x7f040037;

		public static int ls_icon_permission_phone_state = 0x7f040038;

		public static int ls_icon_permission_storage = 0x7f040039;

		public static int ls_icon_phone_auth_bind = 0x7f04003a;

		public static int ls_icon_protocol = 0x7f04003b;

		public static int ls_icon_protocol_select = 0x7f04003c;

		public static int ls_icon_qa_gray = 0x7f04003d;

		public static int ls_icon_qrcode = 0x7f04003e;

		public static int ls_icon_receive_cash = 0x7f04003f;

		public static int ls_icon_scan_success = 0x7f040040;

		public static int ls_icon_show_pwd = 0x7f040041;

		public static int ls_icon_update_close = 0x7f040042;

		public static int ls_icon_user = 0x7f040043;

		public static int ls_icon_waiting_receive = 0x7f040044;

		public static int ls_icon_web_back = 0x7f040045;

		public static int ls_icon_web_close = 0x7f040046;

		public static int ls_icon_web_forward = 0x7f040047;

		public static int ls_icon_web_refresh = 0x7f040048;

		public static int ls_icon_welfare = 0x7f040049;

		public static int ls_list_divider = 0x7f04004a;

		public static int ls_loading = 0x7f04004b;

		public static int ls_splash_land = 0x7f04004c;

		public static int ls_splash_port = 0x7f04004d;

		public static int ls_update_progressbar = 0x7f04004e;

		private drawable() {}
	}

	public static final class id {

		public static int ls_account_layout = 0x7f050000;

		public static int ls_bt_comment = 0x7f050001;
		
		public static int ls_bt_like = 0x7f050002;

		public static int ls_bt_next_time = 0x7f050003;

		public static int ls_btn_close = 0x7f050004;
		
		public static int ls_btn_dialog_msg = 0x7f050005;
		
		public static int ls_btn_dialog_ok = 0x7f050006;
		
		public static int ls_btn_dialog_update = 0x7f050007;
		
		public static int ls_btn_enter_game = 0x7f050008;

		public static int ls_btn_exit_game = 0x7f050009;

		public static int ls_btn_fastlogin_change_account = 0x7f05000a;

		public static int ls_btn_login = 0x7f05000b;

		public static int ls_cb_account_more = 0x7f05000c;

		public static int ls_cb_no_remind = 0x7f05000d;

		public static int ls_cb_protocol = 0x7f05000e;

		public static int ls_cb_show_pwd = 0x7f05000f;

		public static int ls_et_acc = 0x7f050010;

		public static int ls_et_id_name = 0x7f050011;

		public static int ls_et_id_number = 0x7f050012;

		public static int ls_et_input_phone = 0x7f050013;

		public static int ls_et_input_verification_code = 0x7f050014;

		public static int ls_et_phone = 0x7f050015;

		public static int ls_et_phone_code = 0x7f050016;

		public static int ls_et_pwd = 0x7f050017;

		public static int ls_fl_change_area = 0x7f050018;

		public static int ls_float_img_small_logo = 0x7f050019;

		public static int ls_float_img_small_red_point = 0x7f05001a;

		public static int ls_float_layout_small = 0x7f05001b;

		public static int ls_img_close = 0x7f05001c;
		
		public static int ls_img_dialog_close = 0x7f05001d;

		public static int ls_img_webview_back = 0x7f05001e;

		public static int ls_img_webview_close = 0x7f05001f;

		public static int ls_iv_back = 0x7f050020;

		public static int ls_iv_clear = 0x7f050021;

		public static int ls_iv_clear_acc = 0x7f050022;

		public static int ls_iv_clear_pwd = 0x7f050023;

		public static int ls_iv_current_acc = 0x7f050024;

		public static int ls_iv_del = 0x7f050025;

		public static int ls_iv_icon = 0x7f050026;

		public static int ls_iv_login_qrcode = 0x7f050027;

		public static int ls_iv_qa = 0x7f050028;

		public static int ls_layout = 0x7f050029;
		
		public static int ls_layout_comment = 0x7f05002a;
		public static int ls_layout_gift = 0x7f05002b;

		public static int ls_ll_btn = 0x7f05002c;

		public static int ls_ll_code = 0x7f05002d;

		public static int ls_ll_input_id = 0x7f05002e;

		public static int ls_ll_phone = 0x7f05002f;

		public static int ls_ll_phone_code = 0x7f050030;

		public static int ls_ll_qrcode_login = 0x7f050031;

		public static int ls_m_img_notice_close = 0x7f050032;

		public static int ls_m_layout_notice_title = 0x7f050033;

		public static int ls_m_webview_notice = 0x7f050034;

		public static int ls_message = 0x7f050035;

		public static int ls_notice_webview = 0x7f050036;

		public static int ls_progress = 0x7f050037;

		public static int ls_rl_content = 0x7f050038;

		public static int ls_rl_input_phone = 0x7f050039;

		public static int ls_rl_pwd = 0x7f05003a;

		public static int ls_space = 0x7f05003b;
		
		public static int ls_sv = 0x7f05003c;

		public static int ls_sv_content = 0x7f05003d;

		public static int ls_textView = 0x7f05003e;

		public static int ls_text_account_info = 0x7f05003f;

		public static int ls_text_dialog_title = 0x7f050040;

		public static int ls_text_fastlogin_tips = 0x7f050041;

		public static int ls_text_pwd_info = 0x7f050042;

		public static int ls_text_webview_title = 0x7f050043;

		public static int ls_tips_back = 0x7f050044;
		
		public static int ls_tips_continue = 0x7f050045;
		
		public static int ls_tips_line = 0x7f050046;
		
		public static int ls_tips_title= 0x7f050047;
		
		public static int ls_tv_acc = 0x7f050048;
		
		public static int ls_tv_agree = 0x7f050049;

		public static int ls_tv_app_name = 0x7f05004a;

		public static int ls_tv_bind_id = 0x7f05004b;

		public static int ls_tv_bind_phone = 0x7f05004c;

		public static int ls_tv_bind_phone_tip = 0x7f05004d;

		public static int ls_tv_cancel = 0x7f05004e;

		public static int ls_tv_change_acc = 0x7f05004f;

		public static int ls_tv_confirm = 0x7f050050;

		public static int ls_tv_content = 0x7f050051;

		public static int ls_tv_deny = 0x7f050052;

		public static int ls_tv_error_tips = 0x7f050053;

		public static int ls_tv_fast_game = 0x7f050054;

		public static int ls_tv_forgot_pwd = 0x7f050055;

		public static int ls_tv_get_code = 0x7f050056;

		public static int ls_tv_have_acc = 0x7f050057;

		public static int ls_tv_input_id_tips = 0x7f050058;

		public static int ls_tv_last_login_time = 0x7f050059;

		public static int ls_tv_login_phone = 0x7f05005a;

		public static int ls_tv_login_with_other_acc = 0x7f05005b;

		public static int ls_tv_msg = 0x7f05005c;

		public static int ls_tv_negative = 0x7f05005d;

		public static int ls_tv_positive = 0x7f05005e;

		public static int ls_tv_protocol_tips = 0x7f05005f;

		public static int ls_tv_qa = 0x7f050060;

		public static int ls_tv_qrcode_bottom_click_tips = 0x7f050061;

		public static int ls_tv_qrcode_bottom_tips = 0x7f050062;

		public static int ls_tv_qrcode_center_click_tips = 0x7f050063;

		public static int ls_tv_qrcode_center_tips = 0x7f050064;

		public static int ls_tv_qrcode_scan_success = 0x7f050065;

		public static int ls_tv_title = 0x7f050066;

		public static int ls_tv_wx_login = 0x7f050067;

		public static int ls_view = 0x7f050068;

		public static int ls_view2 = 0x7f050069;

		public static int ls_view_shut = 0x7f05006a;

		public static int ls_webview = 0x7f05006b;

		public static int ls_webview_common = 0x7f05006c;

		private id() {}
	}

	public static final class layout {

		public static int ls_account_item = 0x7f060000;

		public static int ls_account_time_item = 0x7f060001;

		public static int ls_activity_bind_info = 0x7f060002;

		public static int ls_dialog_bind_phone_logout_before = 0x7f060003;

		public static int ls_dialog_bind_phone_pay_before = 0x7f060004;

		public static int ls_dialog_hide_floating = 0x7f060005;

		public static int ls_dialog_privacy_policy = 0x7f060006;
		
		public static int ls_listview_acc_more = 0x7f060007;
		
		public static int ls_notice_tp_dialog = 0x7f060008;
		
		public static int ls_progress_dialog = 0x7f060009;

		public static int ls_protocol_dialog = 0x7f06000a;

		public static int ls_view_dialog_del_acc = 0x7f06000b;

		public static int ls_view_dialog_exit = 0x7f06000c;

		public static int ls_view_dialog_like = 0x7f06000d;

		public static int ls_view_dialog_notice = 0x7f06000e;

		public static int ls_view_dialog_update = 0x7f06000f;

		public static int ls_view_dialog_update_tips = 0x7f060010;

		public static int ls_view_fast_login = 0x7f060011;

		public static int ls_view_float_btn = 0x7f060012;

		public static int ls_view_login = 0x7f060013;

		public static int ls_view_login_by_acc = 0x7f060014;

		public static int ls_view_login_by_phone = 0x7f060015;

		public static int ls_view_login_by_qrcode = 0x7f060016;

		public static int ls_view_register_success = 0x7f060017;

		public static int ls_view_toast = 0x7f060018;

		public static int ls_webview_common = 0x7f060019;

		private layout() {}
	}

	public static final class raw {

		public static int ls_keep = 0x7f080000;

		private raw() {}
	}

	public static final class string {

		public static int app_name = 0x7f090000;

		public static int ls_acc_ = 0x7f090004;

		public static int ls_acc_login = 0x7f090005;

		public static int ls_agree = 0x7f090006;

		public static int ls_back = 0x7f090007;

		public static int ls_bind = 0x7f090008;

		public static int ls_bind_id_tips = 0x7f090009;

		public static int ls_bind_phone = 0x7f09000a;

		public static int ls_bind_phone_logout_before_title = 0x7f09000b;

		public static int ls_bind_phone_pay_before_content = 0x7f09000c;

		public static int ls_bind_phone_pay_before_title = 0x7f09000d;

		public static int ls_bind_phone_tips = 0x7f09000e;

		public static int ls_bind_security_phone = 0x7f09000f;

		public static int ls_cancel = 0x7f090010;

		public static int ls_change = 0x7f090011;

		public static int ls_click_refresh = 0x7f090012;

		public static int ls_click_retry = 0x7f090013;

		public static int ls_close = 0x7f090014;

		public static int ls_code_send_to_ = 0x7f090015;

		public static int ls_confirm = 0x7f090016;

		public static int ls_confirm_bind = 0x7f090017;

		public static int ls_confirm_del_acc_tips = 0x7f090018;
		
		public static int ls_continue = 0x7f090019;
		public static int ls_continue_download = 0x7f09001a;
		public static int ls_count_down_time_close_tips = 0x7f09001b;
		public static int ls_delete = 0x7f09001c;
		public static int ls_deny = 0x7f09001d;
		public static int ls_disagree = 0x7f09001e;
		public static int ls_download_failed = 0x7f09001f;
		public static int ls_download_finished = 0x7f090020;
		public static int ls_download_new_version_ = 0x7f090021;
		public static int ls_enter_game = 0x7f090022;
		public static int ls_fast_game = 0x7f090023;
		public static int ls_fast_game_ = 0x7f090024;
		public static int ls_fast_login_tips = 0x7f090025;
		public static int ls_force_bind_tips = 0x7f090026;
		public static int ls_force_update_tips = 0x7f090027;
		public static int ls_forgot_pwd = 0x7f090028;
		public static int ls_frequent_requests = 0x7f090029;
		public static int ls_get_verification_code = 0x7f09002a;
		public static int ls_have_acc = 0x7f09002b;
		public static int ls_hide = 0x7f09002c;
		public static int ls_i_know = 0x7f09002d;
		public static int ls_input_phone = 0x7f09002e;
		public static int ls_input_phone_number = 0x7f09002f;
		public static int ls_install_now = 0x7f090030;
		public static int ls_last_login_time_ = 0x7f090031;
		public static int ls_local_phone_auth_bind = 0x7f090032;
		public static int ls_local_phone_auth_login = 0x7f090033;
		public static int ls_login = 0x7f090034;
		public static int ls_login_by_other_type = 0x7f090035;
		public static int ls_login_encounter_problem = 0x7f090036;
		public static int ls_login_info_expired = 0x7f090037;
		public static int ls_login_or_register = 0x7f090038;
		public static int ls_login_with_other_acc = 0x7f090039;
		public static int ls_network_connection_reminder = 0x7f09003a;
		public static int ls_network_connection_update_tips = 0x7f09003b;
		public static int ls_next_step = 0x7f09003c;
		public static int ls_next_time = 0x7f09003d;
		public static int ls_no_login_log = 0x7f09003e;
		public static int ls_no_remind = 0x7f09003f;
		public static int ls_permission_request_tips1 = 0x7f090040;
		public static int ls_permission_request_tips2 = 0x7f090041;
		public static int ls_permission_request_tips3 = 0x7f090042;
		public static int ls_permission_request_tips4 = 0x7f090043;
		public static int ls_permission_request_title = 0x7f090044;
		public static int ls_phone_login = 0x7f090045;
	
		public static int ls_please_click_to_install = 0x7f090046;
		public static int ls_please_enter_correct_phone_number = 0x7f090047;
		public static int ls_please_input_acc = 0x7f090048;
		public static int ls_please_input_code = 0x7f090049;
		public static int ls_please_input_id_card_number = 0x7f09004a;
		public static int ls_please_input_id_name = 0x7f09004b;
		public static int ls_please_input_pwd = 0x7f09004c;
		public static int ls_privacy_policy = 0x7f09004d;
		public static int ls_privacy_policy_tips_sec_format = 0x7f09004e;
		public static int ls_privacy_policy_title = 0x7f09004f;
		public static int ls_protocol_tips = 0x7f090050;
		
		public static int ls_protocol_view_tips = 0x7f090051;
		public static int ls_protocol_view_tips2 = 0x7f090052;
		public static int ls_protocol_view_tips_privacy = 0x7f090053;
		public static int ls_protocol_view_tips_service = 0x7f090054;
		public static int ls_purchase_now = 0x7f090055;
		public static int ls_pwd_ = 0x7f090056;
		public static int ls_qrcode_overdue = 0x7f090057;
		public static int ls_request_fail = 0x7f090058;
		public static int ls_respectable = 0x7f090059;
		public static int ls_restart_download = 0x7f09005a;
		public static int ls_retry_send = 0x7f09005b;
		
		public static int ls_return_to_game = 0x7f09005c;
		public static int ls_scanner_no_camera_permission_tips = 0x7f09005d;
		public static int ls_scanner_start_error_tips = 0x7f09005e;
		public static int ls_scanning_login = 0x7f09005f;
		public static int ls_scanning_login_confirm_tips = 0x7f090060;
		public static int ls_scanning_login_expires_tips = 0x7f090061;
		
		public static int ls_scanning_login_in = 0x7f090062;
		public static int ls_scanning_login_retry_scan = 0x7f090063;
		public static int ls_scanning_login_success = 0x7f090064;
		public static int ls_scanning_network_exception_tips = 0x7f090065;
		public static int ls_scanning_server_exception_tips = 0x7f090066;
		public static int ls_service_agreement = 0x7f090067;
		public static int ls_start_download = 0x7f090068;
		public static int ls_stop_download = 0x7f090069;
		
		public static int ls_str_edittext_content = 0x7f09006a;
		public static int ls_str_register_suc_save_error_tis = 0x7f09006b;
		public static int ls_str_register_suc_tis = 0x7f09006c;
		public static int ls_str_register_tis = 0x7f09006d;
		public static int ls_submit_bind = 0x7f09006e;
		public static int ls_switch_phone = 0x7f09006f;
		
		
		public static int ls_tips = 0x7f090072;
		public static int ls_verifying_installation_file = 0x7f090073;
		public static int ls_verity_id_card = 0x7f090074;
		public static int ls_verity_phone = 0x7f090075;
		public static int ls_version_update = 0x7f090076;
		public static int ls_web_error_tips = 0x7f090077;
		public static int ls_wx_login = 0x7f090078;
		
		public static int ls_text_change_account = 0x7f090070;
		public static int ls_text_shake_to_show_floating = 0x7f090071;

		private string() {}
	}

	public static final class style {

		public static int LSAnimSlideTop = 0x7f0a0000;

		public static int LSDialog = 0x7f0a0001;

		public static int LSDialog_Animation_TopIn = 0x7f0a0002;

		public static int LSDialogStyle_Common = 0x7f0a0003;

		public static int LSDialogStyle_Progress = 0x7f0a0004;

		public static int LSMyAnimSlide = 0x7f0a0005;

		public static int LSNoAnimation = 0x7f0a0006;

		public static int LSNoTitleActivityDialog = 0x7f0a0007;

		public static int LSNoTitleActivityDialog_Animation = 0x7f0a0008;

		public static int LSTranslucent_NoTitleBar = 0x7f0a0009;


		private style() {}
	}

	
	
}
