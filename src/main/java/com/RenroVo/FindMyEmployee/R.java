package com.RenroVo.FindMyEmployee;

public final class R {
	public static final class array {
		public static final int findMyPhone_action = 0x7f070002;
		public static final int findMyPhone_actionclauses = 0x7f070003;
		public static final int select_action = 0x7f070000;
		public static final int select_actionclauses = 0x7f070001;
	}

	public static final class attr {
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f080000;
		public static final int activity_vertical_margin = 0x7f080001;
	}

	public static final class drawable {
		public static final int add_icon = 0x7f020000;
		public static final int background_image = 0x7f020001;
		public static final int balloon_disclosure = 0x7f020002;
		public static final int balloon_overlay_bg_selector = 0x7f020003;
		public static final int balloon_overlay_close = 0x7f020004;
		public static final int balloon_overlay_focused = 0x7f020005;
		public static final int blue = 0x7f020006;
		public static final int blue_pin = 0x7f020007;
		public static final int comp_icon = 0x7f020008;
		public static final int custom_info_bubble = 0x7f020009;
		public static final int employee2 = 0x7f02000a;
		public static final int findmyphoneicon = 0x7f02000b;
		public static final int findmyphoneicon_activated = 0x7f02000c;
		public static final int green_pin = 0x7f02000d;
		public static final int green_pin1 = 0x7f02000e;
		public static final int ic_action_search = 0x7f02000f;
		public static final int ic_launcher = 0x7f020010;
		public static final int ic_maps_indicator_current_position = 0x7f020011;
		public static final int info = 0x7f020012;
		public static final int listview_divider = 0x7f020013;
		public static final int logo = 0x7f020014;
		public static final int marker = 0x7f020015;
		public static final int marker_end = 0x7f020016;
		public static final int marker_start = 0x7f020017;
		public static final int new_info = 0x7f020018;
		public static final int new_map = 0x7f020019;
		public static final int new_refresh = 0x7f02001a;
		public static final int new_splash1 = 0x7f02001b;
		public static final int phone_icon = 0x7f02001c;
		public static final int red_pin = 0x7f02001d;
		public static final int refresh_image = 0x7f02001e;
		public static final int remove_emp = 0x7f02001f;
		public static final int settings_icon = 0x7f020020;
		public static final int sms_icon = 0x7f020021;
		public static final int speechmd = 0x7f020022;
		public static final int start_marker = 0x7f020023;
		public static final int texture_blue4 = 0x7f020024;
	}

	public static final class id {
		public static final int ActivationCodeSteps = 0x7f090005;
		public static final int ActivationCode_id = 0x7f090006;
		public static final int ShowMapBtn_id = 0x7f09000c;
		public static final int about_us = 0x7f090021;
		public static final int action_settings = 0x7f090025;
		public static final int ad = 0x7f09000f;
		public static final int add_new_employee_btn = 0x7f09000e;
		public static final int add_new_employee_textview = 0x7f09001f;
		public static final int balloon_close = 0x7f090001;
		public static final int balloon_disclosure = 0x7f090013;
		public static final int balloon_inner_layout = 0x7f090000;
		public static final int balloon_item_snippet = 0x7f090012;
		public static final int balloon_item_title = 0x7f090011;
		public static final int balloon_main_layout = 0x7f090010;
		public static final int callButton_id = 0x7f090016;
		public static final int custmrelative = 0x7f090008;
		public static final int distance_id = 0x7f09001c;
		public static final int emp_ph_listview = 0x7f090023;
		public static final int enter_emp_ph = 0x7f090022;
		public static final int find_my_ph_btn = 0x7f09000d;
		public static final int find_my_phone_activation_status = 0x7f09001d;
		public static final int googlemaps_select_view_normal_id = 0x7f09001b;
		public static final int googlemaps_select_view_satellite_id = 0x7f09001a;
		public static final int googlemaps_select_view_traffic_id = 0x7f090019;
		public static final int horizontalScrollView1 = 0x7f090009;
		public static final int how_to_use_textview = 0x7f09001e;
		public static final int infoBtn_id = 0x7f090004;
		public static final int linearlayoutoptions = 0x7f09000a;
		public static final int listview_employee_id = 0x7f090007;
		public static final int mapView = 0x7f090018;
		public static final int menu_settings = 0x7f090024;
		public static final int refreshbtn_id = 0x7f090003;
		public static final int sendSmsButton_id = 0x7f090017;
		public static final int send_messages_info_id = 0x7f090020;
		public static final int setStreetView = 0x7f090027;
		public static final int setTrafficView = 0x7f090026;
		public static final int settings_btn = 0x7f09000b;
		public static final int textDev_id = 0x7f090015;
		public static final int textEmp_id = 0x7f090014;
		public static final int textView1 = 0x7f090002;
	}

	public static final class layout {
		public static final int activity_main = 0x7f030000;
		public static final int balloon_overlay = 0x7f030001;
		public static final int listview_emp_item = 0x7f030002;
		public static final int listview_item = 0x7f030003;
		public static final int map_screen = 0x7f030004;
		public static final int setting_screen = 0x7f030005;
		public static final int splash_screen = 0x7f030006;
	}

	public static final class menu {
		public static final int activity_main = 0x7f0a0000;
		public static final int main = 0x7f0a0001;
		public static final int option = 0x7f0a0002;
	}

	public static final class string {
		public static final int action_settings = 0x7f050005;
		public static final int app_name = 0x7f050000;
		public static final int com_crashlytics_android_build_id = 0x7f050004;
		public static final int hello_world = 0x7f050001;
		public static final int menu_settings = 0x7f050002;
		public static final int title_activity_main = 0x7f050003;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f060001;
		public static final int AppTheme = 0x7f060000;
	}

	public static final class xml {
		public static final int preferences = 0x7f040000;
	}
}
