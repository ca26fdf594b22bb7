package com.solderia.activity;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class array {
		public static final int adrrs = 0x7f080001;
		public static final int cpb_colors = 0x7f080000;
	}
	public static final class attr {
		/** Default CircularProgressBar style 
 <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>/]<i>name</i></code>".
 
  <p>May be one of the following constant values.</p>
  <table>
  <colgroup align="left" />
  <colgroup align="left" />
  <colgroup align="left" />
  <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
  <tr><td><code>SMALL</code></td><td>0</td><td></td></tr>
  <tr><td><code>NORMAL</code></td><td>1</td><td></td></tr>
  <tr><td><code>LARGE</code></td><td>2</td><td></td></tr>
  </table>
		*/
		public static final int cpbStyle=0x7f010000;
		/** A single color of the CircularProgressBar (this attribute have priority over cpb_colors). 
 <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
 
		*/
		public static final int cpb_color=0x7f010001;
		/** The colors of the CircularProgressBar (for a gradient effect). 
 <p>Must be a reference to an array resource.
 
		*/
		public static final int cpb_colors=0x7f010002;
		/** The stroke width  
 <p>Must be a dimension value, which is a floating point number appended with a unit such as "<code>14.5sp</code>".
 Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
 in (inches), mm (millimeters).
 <p>This may also be a reference to a resource (in the form
 "<code>@[<i>package</i>:]<i>type</i>/<i>name</i></code>") or
 theme attribute (in the form
 "<code>?[<i>package</i>:][<i>type</i>/]<i>name</i></code>")
 containing a value of this type.
 
		*/
		public static final int cpb_stroke_width=0x7f010003;
		/** The minimum sweep angle (starting angle = arc start + min_sweep) 
 <p>Must be an integer value, such as "<code>100</code>".
 
		*/
		public static final int cpb_min_sweep_angle=0x7f010004;
		/** The maximum sweep angle (in degree) 
 <p>Must be an integer value, such as "<code>100</code>".
 
		*/
		public static final int cpb_max_sweep_angle=0x7f010005;
		/** The sweep speed (in degree per seconds) 
 <p>Must be a float or dimension value, which is a floating point number appended with a unit such as "<code>14.5sp</code>".
 Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
 in (inches), mm (millimeters).
 <p>This may also be a reference to a resource (in the form
 "<code>@[<i>package</i>:]<i>type</i>/<i>name</i></code>") or
 theme attribute (in the form
 "<code>?[<i>package</i>:][<i>type</i>/]<i>name</i></code>")
 containing a value of this type.
 
		*/
		public static final int cpb_sweep_speed=0x7f010006;
		/** The rotation speed (in degree per seconds) 
 <p>Must be a float or dimension value, which is a floating point number appended with a unit such as "<code>14.5sp</code>".
 Available units are: px (pixels), dp (density-independent pixels), sp (scaled pixels based on preferred font size),
 in (inches), mm (millimeters).
 <p>This may also be a reference to a resource (in the form
 "<code>@[<i>package</i>:]<i>type</i>/<i>name</i></code>") or
 theme attribute (in the form
 "<code>?[<i>package</i>:][<i>type</i>/]<i>name</i></code>")
 containing a value of this type.
 
		*/
		public static final int cpb_rotation_speed=0x7f010007;
	}
	public static final class color {
		public static final int account_featrues=0x7f040023;
		public static final int account_list_bg=0x7f040024;
		public static final int actdel_list_bg=0x7f040014;
		public static final int activity_content_bg=0x7f04000c;
		public static final int activity_titlebar_back_bg=0x7f04000b;
		public static final int activity_titlebar_bg=0x7f04000a;
		public static final int black=0x7f04000f;
		public static final int blue=0x7f040027;
		public static final int blue1=0x7f040028;
		public static final int cpb_default_color=0x7f040000;
		public static final int detail_title=0x7f040022;
		public static final int exit_login_bg=0x7f040012;
		public static final int exit_login_bg1=0x7f040013;
		public static final int footer_tabhost_bg_false=0x7f040007;
		public static final int footer_tabhost_bg_true=0x7f040006;
		public static final int footer_tabhost_title_bg_false=0x7f040009;
		public static final int footer_tabhost_title_bg_true=0x7f040008;
		public static final int gray_btn_bg_false=0x7f04002c;
		public static final int gray_btn_bg_true=0x7f04002b;
		public static final int holo_blue_dark=0x7f040001;
		public static final int holo_green_dark=0x7f040003;
		public static final int holo_purple_dark=0x7f040004;
		public static final int holo_red_dark=0x7f040005;
		public static final int holo_yellow_dark=0x7f040002;
		public static final int light_black=0x7f040026;
		public static final int light_blue=0x7f040029;
		public static final int light_gray=0x7f040025;
		public static final int light_gray_bg=0x7f04002a;
		public static final int list_bg=0x7f04000d;
		public static final int login_bg=0x7f040010;
		public static final int login_bg1=0x7f040011;
		public static final int login_button_bg=0x7f04001d;
		public static final int login_button_text=0x7f04001c;
		public static final int login_checkbox_text=0x7f04001b;
		public static final int new_date_textColor=0x7f04001a;
		public static final int new_tabtext_click=0x7f040017;
		public static final int new_tabtext_click_no=0x7f040018;
		public static final int new_title_textColor=0x7f040019;
		public static final int plan_gray=0x7f04001f;
		public static final int plan_gray_d=0x7f040020;
		public static final int red=0x7f040021;
		public static final int repay_del_list_top_img=0x7f040015;
		public static final int repay_del_list_top_year=0x7f040016;
		public static final int tab_list_gb=0x7f04000e;
		public static final int white=0x7f04001e;
	}
	public static final class dimen {
		/** Default screen margins, per the Android Design guidelines. 
		*/
		public static final int activity_horizontal_margin=0x7f050001;
		public static final int activity_vertical_margin=0x7f050002;
		/** The default stroke width of the CircularProgressBar. 
		*/
		public static final int cpb_default_stroke_width=0x7f050000;
	}
	public static final class drawable {
		public static final int about_help=0x7f020000;
		public static final int about_share=0x7f020001;
		public static final int about_state=0x7f020002;
		public static final int about_update=0x7f020003;
		public static final int account_01=0x7f020004;
		public static final int account_02=0x7f020005;
		public static final int account_03=0x7f020006;
		public static final int account_04=0x7f020007;
		public static final int account_05=0x7f020008;
		public static final int account_06=0x7f020009;
		public static final int account_07=0x7f02000a;
		public static final int account_08=0x7f02000b;
		public static final int account_09=0x7f02000c;
		public static final int account_10=0x7f02000d;
		public static final int account_11=0x7f02000e;
		public static final int account_12=0x7f02000f;
		public static final int back=0x7f020010;
		public static final int back_click=0x7f020011;
		public static final int back_line=0x7f020012;
		public static final int base_list_divider=0x7f020013;
		public static final int ck_btn_bg=0x7f020014;
		public static final int close=0x7f020015;
		public static final int custom_progress_bar=0x7f020016;
		public static final int day=0x7f020017;
		public static final int dismiss=0x7f020018;
		public static final int down_account=0x7f020019;
		public static final int down_account01=0x7f02001a;
		public static final int down_news=0x7f02001b;
		public static final int down_news01=0x7f02001c;
		public static final int down_tool=0x7f02001d;
		public static final int down_tool01=0x7f02001e;
		public static final int down_us=0x7f02001f;
		public static final int down_us01=0x7f020020;
		public static final int edit=0x7f020021;
		public static final int exit_login_btn_bg=0x7f020022;
		public static final int gggs=0x7f020023;
		public static final int gongwen=0x7f020024;
		public static final int gray_btn_bg=0x7f020025;
		public static final int grid_icaon_contact=0x7f020026;
		public static final int grid_icon_news=0x7f020027;
		public static final int h_line=0x7f020028;
		public static final int hl_btn_bg=0x7f020029;
		public static final int home_btn_bg_s=0x7f02002a;
		public static final int ic_launcher=0x7f02002b;
		public static final int icon_count=0x7f02002c;
		public static final int icon_home=0x7f02002d;
		public static final int icon_marka=0x7f02002e;
		public static final int icon_meassage=0x7f02002f;
		public static final int icon_more=0x7f020030;
		public static final int icon_selfinfo=0x7f020031;
		public static final int icon_square=0x7f020032;
		public static final int list_bg1=0x7f020033;
		public static final int list_bg2=0x7f020034;
		public static final int list_right=0x7f020035;
		public static final int loading_0=0x7f020036;
		public static final int loading_1=0x7f020037;
		public static final int loading_2=0x7f020038;
		public static final int loading_3=0x7f020039;
		public static final int loading_4=0x7f02003a;
		public static final int loading_5=0x7f02003b;
		public static final int loading_6=0x7f02003c;
		public static final int loading_7=0x7f02003d;
		public static final int loan_plan1=0x7f02003e;
		public static final int loan_plan2=0x7f02003f;
		public static final int loan_plan3=0x7f020040;
		public static final int loan_plan4=0x7f020041;
		public static final int loan_plan5=0x7f020042;
		public static final int login_btn_bg=0x7f020043;
		public static final int login_edittext_bg=0x7f020044;
		public static final int login_edittext_focused_bg=0x7f020045;
		public static final int login_edittext_normal_bg=0x7f020046;
		public static final int logo=0x7f020047;
		public static final int mail=0x7f020048;
		public static final int maintab_toolbar_bg=0x7f020049;
		public static final int meeting=0x7f02004a;
		public static final int noraml_check_off=0x7f02004b;
		public static final int noraml_check_on=0x7f02004c;
		public static final int orderfood=0x7f02004d;
		public static final int orderfooda=0x7f02004e;
		public static final int password_left=0x7f02004f;
		public static final int pull_to_refresh_arrow=0x7f020050;
		public static final int rail=0x7f020051;
		public static final int read=0x7f020052;
		public static final int readaa=0x7f020053;
		public static final int remind_ck01=0x7f020054;
		public static final int remind_ck02=0x7f020055;
		public static final int remind_hl01=0x7f020056;
		public static final int remind_hl02=0x7f020057;
		public static final int right=0x7f020058;
		public static final int search=0x7f020059;
		public static final int tab_cursor=0x7f02005a;
		public static final int tab_divider=0x7f02005b;
		public static final int tabitem_acc=0x7f02005c;
		public static final int tabitem_bg=0x7f02005d;
		public static final int tabitem_news=0x7f02005e;
		public static final int tabitem_title_bg=0x7f02005f;
		public static final int tabitem_tools=0x7f020060;
		public static final int tabitem_us=0x7f020061;
		public static final int titlebar_bg_nor=0x7f020062;
		public static final int toolbar_refresh_icon=0x7f020063;
		public static final int toolbar_saysomething_icon=0x7f020064;
		public static final int tools_01=0x7f020065;
		public static final int tools_02=0x7f020066;
		public static final int tools_03=0x7f020067;
		public static final int tools_04=0x7f020068;
		public static final int tools_05=0x7f020069;
		public static final int tools_06=0x7f02006a;
		public static final int tools_07=0x7f02006b;
		public static final int update_new=0x7f02006c;
		public static final int username_left=0x7f02006d;
		public static final int usrcar=0x7f02006e;
		public static final int welcome=0x7f02006f;
		public static final int wrong=0x7f020070;
	}
	public static final class id {
		public static final int ItemImage=0x7f0b0120;
		public static final int ItemMP=0x7f0b0122;
		public static final int ItemText=0x7f0b0121;
		public static final int about_info_titlebar_back=0x7f0b000d;
		public static final int about_layout_help=0x7f0b0008;
		public static final int about_layout_share=0x7f0b0009;
		public static final int about_layout_state=0x7f0b0004;
		public static final int about_layout_update=0x7f0b0005;
		public static final int accrued_interest=0x7f0b005c;
		public static final int act_del_listview=0x7f0b008e;
		public static final int act_del_titlebar_back=0x7f0b0089;
		public static final int action_settings=0x7f0b015f;
		public static final int addaq_titlebar_back=0x7f0b000f;
		public static final int amend_password_titlebar_back=0x7f0b0013;
		public static final int ans_ques_reply_right=0x7f0b001a;
		public static final int aq_reply_titlebar_back=0x7f0b0019;
		public static final int aqr_listview=0x7f0b001b;
		public static final int arrow=0x7f0b014b;
		public static final int basic_info_titlebar_back=0x7f0b008f;
		public static final int bmapView=0x7f0b0042;
		public static final int bo_adrr_item_text=0x7f0b013a;
		public static final int bo_item_text=0x7f0b00ff;
		public static final int bo_title_item_text=0x7f0b0139;
		public static final int btn_about_login=0x7f0b000b;
		public static final int btn_add_aq=0x7f0b0012;
		public static final int btn_amend_password=0x7f0b0018;
		public static final int btn_check_safe=0x7f0b0031;
		public static final int btn_check_sfzh=0x7f0b002c;
		public static final int btn_ck=0x7f0b0146;
		public static final int btn_data_update=0x7f0b00b4;
		public static final int btn_exit_login=0x7f0b000a;
		public static final int btn_hl=0x7f0b0145;
		public static final int btn_ignore=0x7f0b015c;
		public static final int btn_login=0x7f0b0079;
		public static final int btn_repay_del=0x7f0b0130;
		public static final int btn_res_register=0x7f0b00f8;
		public static final int btn_sure_reset=0x7f0b0036;
		public static final int btn_update=0x7f0b015d;
		public static final int business_outlets_titlebar_back=0x7f0b001c;
		public static final int convention_ext_listview=0x7f0b0021;
		public static final int convention_extinfo_titlebar_back=0x7f0b001f;
		public static final int d_group=0x7f0b0055;
		public static final int data_titlebar_back=0x7f0b00a2;
		public static final int detail_tabnews_titlebar_back=0x7f0b0022;
		public static final int entrust_ext_listview=0x7f0b0028;
		public static final int entrust_extinfo_titlebar_back=0x7f0b0026;
		public static final int et_add_content=0x7f0b0011;
		public static final int et_add_title=0x7f0b0010;
		public static final int et_address=0x7f0b00b1;
		public static final int et_birthday=0x7f0b00a9;
		public static final int et_confirm_new_password=0x7f0b0017;
		public static final int et_email=0x7f0b00ad;
		public static final int et_fp_reset_password=0x7f0b0034;
		public static final int et_fp_safe_answer=0x7f0b0030;
		public static final int et_fp_safe_question=0x7f0b002f;
		public static final int et_fp_sfzh=0x7f0b002b;
		public static final int et_fp_sure_password=0x7f0b0035;
		public static final int et_fp_username=0x7f0b002e;
		public static final int et_mobile=0x7f0b00ac;
		public static final int et_new_password=0x7f0b0016;
		public static final int et_old_password=0x7f0b0015;
		public static final int et_qq=0x7f0b00b0;
		public static final int et_repay_del_jsrq=0x7f0b012f;
		public static final int et_repay_del_ksrq=0x7f0b012e;
		public static final int et_res_again_password=0x7f0b00ea;
		public static final int et_res_cardid=0x7f0b00ee;
		public static final int et_res_email=0x7f0b00f0;
		public static final int et_res_mobile=0x7f0b00f4;
		public static final int et_res_nickname=0x7f0b00ec;
		public static final int et_res_password=0x7f0b00e8;
		public static final int et_res_safe_answer=0x7f0b00f6;
		public static final int et_res_telphone=0x7f0b00f2;
		public static final int et_res_username=0x7f0b00e6;
		public static final int et_safe_answer=0x7f0b00b3;
		public static final int et_telphone=0x7f0b00ab;
		public static final int et_user_name=0x7f0b00a3;
		public static final int expandable=0x7f0b015b;
		public static final int faq_cursor1=0x7f0b003d;
		public static final int faq_cursor2=0x7f0b003e;
		public static final int faq_cursor3=0x7f0b003f;
		public static final int faq_cursor4=0x7f0b0040;
		public static final int faq_date=0x7f0b011d;
		public static final int faq_listview=0x7f0b0041;
		public static final int faq_tab1=0x7f0b0039;
		public static final int faq_tab2=0x7f0b003a;
		public static final int faq_tab3=0x7f0b003b;
		public static final int faq_tab4=0x7f0b003c;
		public static final int faq_title=0x7f0b011c;
		public static final int forget_password_titlebar_back=0x7f0b0029;
		public static final int frequently_aq_titlebar_back=0x7f0b0037;
		public static final int gridview=0x7f0b00f9;
		public static final int gridview_parent=0x7f0b000e;
		public static final int headLayout=0x7f0b0157;
		public static final int house_=0x7f0b0047;
		public static final int house_addr_spinner=0x7f0b0046;
		public static final int img_check=0x7f0b0078;
		public static final int interrate_control_titlebar_back=0x7f0b0043;
		public static final int irc_date=0x7f0b0126;
		public static final int irc_listview=0x7f0b0044;
		public static final int irc_title=0x7f0b0125;
		public static final int item_date=0x7f0b0132;
		public static final int item_title=0x7f0b0131;
		public static final int iv_close=0x7f0b0143;
		public static final int iv_loanplan_dkyff=0x7f0b006d;
		public static final int iv_loanplan_swtj=0x7f0b0064;
		public static final int iv_loanplan_wtg=0x7f0b0073;
		public static final int iv_loanplan_ytg=0x7f0b006a;
		public static final int iv_loanplan_zzsh=0x7f0b0067;
		public static final int iv_res_again_password=0x7f0b00eb;
		public static final int iv_res_cardid=0x7f0b00ef;
		public static final int iv_res_email=0x7f0b00f1;
		public static final int iv_res_mobile=0x7f0b00f5;
		public static final int iv_res_nickname=0x7f0b00ed;
		public static final int iv_res_password=0x7f0b00e9;
		public static final int iv_res_sure_answer=0x7f0b00f7;
		public static final int iv_res_telphone=0x7f0b00f3;
		public static final int iv_res_username=0x7f0b00e7;
		public static final int iv_update_new=0x7f0b0007;
		public static final int lastUpdate=0x7f0b014a;
		public static final int layout=0x7f0b0147;
		public static final int layout_basic_info=0x7f0b0090;
		public static final int layout_check_safe=0x7f0b002d;
		public static final int layout_check_sfzh=0x7f0b002a;
		public static final int layout_loan_plan1=0x7f0b0062;
		public static final int layout_loan_plan2=0x7f0b006f;
		public static final int layout_plan1=0x7f0b0063;
		public static final int layout_plan11=0x7f0b0070;
		public static final int layout_plan2=0x7f0b0066;
		public static final int layout_plan22=0x7f0b0071;
		public static final int layout_plan3=0x7f0b0069;
		public static final int layout_plan33=0x7f0b0072;
		public static final int layout_plan4=0x7f0b006c;
		public static final int layout_reset_password=0x7f0b0033;
		public static final int layout_slt_title=0x7f0b00ca;
		public static final int line=0x7f0b001d;
		public static final int linearlayout_actdel=0x7f0b008b;
		public static final int linearlayout_loaninfo=0x7f0b00b7;
		public static final int linearlayout_loanplanslt=0x7f0b0060;
		public static final int linearlayout_overdue=0x7f0b00cf;
		public static final int linearlayout_repaydel=0x7f0b00d9;
		public static final int linearlayout_repayplan=0x7f0b00e0;
		public static final int listview_business_outlets=0x7f0b001e;
		public static final int loadFull=0x7f0b0129;
		public static final int loading=0x7f0b012c;
		public static final int loan_calculator_titlebar_back=0x7f0b0045;
		public static final int loan_info__titlebar_back=0x7f0b00b5;
		public static final int loan_info_spinner=0x7f0b00b8;
		public static final int loan_plan_spinner=0x7f0b0061;
		public static final int loan_planslt_titlebar_back=0x7f0b005e;
		public static final int login_titlebar_back=0x7f0b0075;
		public static final int m_date_deposit=0x7f0b0054;
		public static final int m_jc_group=0x7f0b0050;
		public static final int m_jc_normal=0x7f0b0051;
		public static final int m_jc_unormal=0x7f0b0052;
		public static final int m_month_deposit=0x7f0b0053;
		public static final int menu_settings=0x7f0b015e;
		public static final int message=0x7f0b0128;
		public static final int monthly_rate=0x7f0b005b;
		public static final int more=0x7f0b012b;
		public static final int newTabLayout=0x7f0b0038;
		public static final int new_left_img=0x7f0b0133;
		public static final int new_list=0x7f0b011b;
		public static final int new_listview=0x7f0b0080;
		public static final int new_tab1=0x7f0b007c;
		public static final int new_tab2=0x7f0b007d;
		public static final int nf_icon=0x7f0b010c;
		public static final int nf_text=0x7f0b010f;
		public static final int nf_time=0x7f0b010e;
		public static final int nf_title=0x7f0b010d;
		public static final int noData=0x7f0b012a;
		public static final int nodata_actdel=0x7f0b008a;
		public static final int nodata_conventionextinfo=0x7f0b0020;
		public static final int nodata_entrustextinfo=0x7f0b0027;
		public static final int nodata_loaninfo=0x7f0b00b6;
		public static final int nodata_loanplanslt=0x7f0b005f;
		public static final int nodata_onlineaq=0x7f0b0087;
		public static final int nodata_overdue=0x7f0b00ce;
		public static final int nodata_repaydel=0x7f0b00d8;
		public static final int nodata_repayplan=0x7f0b00df;
		public static final int online_aq_listview=0x7f0b0088;
		public static final int online_aq_right=0x7f0b0082;
		public static final int online_aq_titlebar_back=0x7f0b0081;
		public static final int overdue_del_listview=0x7f0b00d3;
		public static final int overdue_del_titlebar_back=0x7f0b00cb;
		public static final int overdue_slt_right=0x7f0b00cc;
		public static final int overdue_slt_right_left=0x7f0b00cd;
		public static final int p_age_text=0x7f0b004c;
		public static final int p_jc_condo=0x7f0b0049;
		public static final int p_jc_group=0x7f0b0048;
		public static final int p_jc_rest=0x7f0b004b;
		public static final int p_jc_stock=0x7f0b004a;
		public static final int p_sex_falman=0x7f0b004f;
		public static final int p_sex_group=0x7f0b004d;
		public static final int p_sex_man=0x7f0b004e;
		public static final int password=0x7f0b0077;
		public static final int privacy_statement_titlebar_back=0x7f0b00e3;
		public static final int progressBar=0x7f0b0127;
		public static final int radio_debj=0x7f0b0057;
		public static final int radio_debx=0x7f0b0056;
		public static final int rb_baomi=0x7f0b00a8;
		public static final int rb_nan=0x7f0b00a6;
		public static final int rb_nv=0x7f0b00a7;
		public static final int refreshing=0x7f0b0148;
		public static final int register_titlebar_back=0x7f0b00e5;
		public static final int repay_del_listview=0x7f0b00db;
		public static final int repay_del_titlebar_back=0x7f0b00d5;
		public static final int repay_plan_listview=0x7f0b00e1;
		public static final int repay_plan_titlebar_back=0x7f0b00dc;
		public static final int repaydel_slt_right=0x7f0b00d6;
		public static final int repaydel_slt_right_left=0x7f0b00d7;
		public static final int repayplan_slt_right=0x7f0b00dd;
		public static final int repayplan_slt_right_left=0x7f0b00de;
		public static final int reply_cursor1=0x7f0b0085;
		public static final int reply_cursor2=0x7f0b0086;
		public static final int reply_tab1=0x7f0b0083;
		public static final int reply_tab2=0x7f0b0084;
		public static final int reset_f=0x7f0b0058;
		public static final int rg_sex=0x7f0b00a5;
		public static final int spinner_repay_del=0x7f0b012d;
		public static final int spinner_safe_question=0x7f0b00b2;
		public static final int submit_f=0x7f0b0059;
		public static final int sv_loaninfo=0x7f0b00b9;
		public static final int tab_cursor1=0x7f0b007e;
		public static final int tab_cursor2=0x7f0b007f;
		public static final int tab_item_iv=0x7f0b011e;
		public static final int tab_item_tv=0x7f0b011f;
		public static final int textview_author=0x7f0b0024;
		public static final int textview_bjye=0x7f0b0150;
		public static final int textview_bjye_s=0x7f0b014f;
		public static final int textview_bxhj=0x7f0b0140;
		public static final int textview_bxhj_wz=0x7f0b013f;
		public static final int textview_chbj=0x7f0b014d;
		public static final int textview_chfx=0x7f0b014e;
		public static final int textview_chlx=0x7f0b0152;
		public static final int textview_date=0x7f0b0002;
		public static final int textview_dehbr=0x7f0b0112;
		public static final int textview_dewtr=0x7f0b0102;
		public static final int textview_dywtr=0x7f0b0101;
		public static final int textview_gfdz=0x7f0b0103;
		public static final int textview_hkqc=0x7f0b0151;
		public static final int textview_hkrq=0x7f0b014c;
		public static final int textview_hzzh=0x7f0b0113;
		public static final int textview_jsrq=0x7f0b010b;
		public static final int textview_ksrq=0x7f0b010a;
		public static final int textview_lxdh=0x7f0b0115;
		public static final int textview_lxfs=0x7f0b0107;
		public static final int textview_qdrq=0x7f0b0109;
		public static final int textview_skr=0x7f0b0104;
		public static final int textview_skyx=0x7f0b0106;
		public static final int textview_skzh=0x7f0b0105;
		public static final int textview_sqdh=0x7f0b0110;
		public static final int textview_srMoney=0x7f0b0001;
		public static final int textview_title=0x7f0b0023;
		public static final int textview_tqsqh=0x7f0b0100;
		public static final int textview_tqzt=0x7f0b0108;
		public static final int textview_wtrxm=0x7f0b0111;
		public static final int textview_wttqksrq=0x7f0b011a;
		public static final int textview_wttqy=0x7f0b0119;
		public static final int textview_wttqzq=0x7f0b0117;
		public static final int textview_wttqzt=0x7f0b0118;
		public static final int textview_xyqdrq=0x7f0b0116;
		public static final int textview_yhbj=0x7f0b0154;
		public static final int textview_yhkr=0x7f0b013e;
		public static final int textview_yhlx=0x7f0b0156;
		public static final int textview_yhny=0x7f0b0153;
		public static final int textview_yhrq=0x7f0b0155;
		public static final int textview_yqbj=0x7f0b0141;
		public static final int textview_yqkssj=0x7f0b013c;
		public static final int textview_yqkssj_wz=0x7f0b013b;
		public static final int textview_yqlx=0x7f0b0142;
		public static final int textview_yqqc=0x7f0b013d;
		public static final int textview_yx=0x7f0b0114;
		public static final int textview_zyContent=0x7f0b0000;
		public static final int tip=0x7f0b0149;
		public static final int titlebar_center=0x7f0b0003;
		public static final int titlebar_left=0x7f0b0123;
		public static final int titlebar_right=0x7f0b0124;
		public static final int total_amount=0x7f0b005d;
		public static final int tv_about_register_user=0x7f0b000c;
		public static final int tv_about_update=0x7f0b0006;
		public static final int tv_actdel_ye=0x7f0b008c;
		public static final int tv_actdel_yenum=0x7f0b008d;
		public static final int tv_aq_content=0x7f0b0136;
		public static final int tv_aq_reply_content=0x7f0b0138;
		public static final int tv_aq_reply_user_date=0x7f0b0137;
		public static final int tv_aq_title=0x7f0b0134;
		public static final int tv_aq_user_date=0x7f0b0135;
		public static final int tv_card_id=0x7f0b00aa;
		public static final int tv_cchkzh=0x7f0b00c2;
		public static final int tv_company_name=0x7f0b00af;
		public static final int tv_content=0x7f0b00fc;
		public static final int tv_current_year=0x7f0b00da;
		public static final int tv_djf=0x7f0b00a1;
		public static final int tv_dkffyx=0x7f0b00c3;
		public static final int tv_dkje=0x7f0b00bc;
		public static final int tv_dknx=0x7f0b00bd;
		public static final int tv_dkye=0x7f0b00c5;
		public static final int tv_dwjcbl=0x7f0b0098;
		public static final int tv_dwmc=0x7f0b0096;
		public static final int tv_dwyjce=0x7f0b009b;
		public static final int tv_dwzh=0x7f0b0095;
		public static final int tv_fkrq=0x7f0b00be;
		public static final int tv_forget_password=0x7f0b007a;
		public static final int tv_fp_not_next=0x7f0b0032;
		public static final int tv_grjcbl=0x7f0b0097;
		public static final int tv_gryjce=0x7f0b009a;
		public static final int tv_hkfs=0x7f0b00c0;
		public static final int tv_htbh=0x7f0b00ba;
		public static final int tv_jqrq=0x7f0b00c6;
		public static final int tv_jzny=0x7f0b009d;
		public static final int tv_khrq=0x7f0b0094;
		public static final int tv_loanplan_dkyff=0x7f0b006e;
		public static final int tv_loanplan_swtj=0x7f0b0065;
		public static final int tv_loanplan_wtg=0x7f0b0074;
		public static final int tv_loanplan_ytg=0x7f0b006b;
		public static final int tv_loanplan_zzsh=0x7f0b0068;
		public static final int tv_nick_name=0x7f0b00a4;
		public static final int tv_overdue_black_remind=0x7f0b00d4;
		public static final int tv_overdue_hj=0x7f0b00d0;
		public static final int tv_overdue_hj_num=0x7f0b00d1;
		public static final int tv_overdue_red_remind=0x7f0b00d2;
		public static final int tv_register_user=0x7f0b007b;
		public static final int tv_remind=0x7f0b00c9;
		public static final int tv_repay_plan_remind=0x7f0b00e2;
		public static final int tv_reply_content=0x7f0b00fe;
		public static final int tv_reply_user_date=0x7f0b00fd;
		public static final int tv_sfzhdk=0x7f0b00c1;
		public static final int tv_sfzhm=0x7f0b00bb;
		public static final int tv_snjzje=0x7f0b009e;
		public static final int tv_title=0x7f0b00fa;
		public static final int tv_user_code=0x7f0b00ae;
		public static final int tv_user_date=0x7f0b00fb;
		public static final int tv_user_name=0x7f0b0014;
		public static final int tv_wttqy=0x7f0b00c4;
		public static final int tv_xm=0x7f0b0092;
		public static final int tv_yhbj=0x7f0b00c7;
		public static final int tv_yhkr=0x7f0b00bf;
		public static final int tv_yhlx=0x7f0b00c8;
		public static final int tv_yjcje=0x7f0b009c;
		public static final int tv_yjgz=0x7f0b0099;
		public static final int tv_yq_num=0x7f0b0144;
		public static final int tv_zgzh=0x7f0b0091;
		public static final int tv_zhye=0x7f0b009f;
		public static final int tv_zhzt=0x7f0b00a0;
		public static final int tv_zjhm=0x7f0b0093;
		public static final int txt_content=0x7f0b015a;
		public static final int txt_title=0x7f0b0158;
		public static final int txt_version=0x7f0b0159;
		public static final int username=0x7f0b0076;
		public static final int webview_news=0x7f0b0025;
		public static final int webview_privacy_statement=0x7f0b00e4;
		public static final int z_month_repay=0x7f0b005a;
	}
	public static final class integer {
		/**  The default minimum sweep angle of the CircularProgressBar 
		*/
		public static final int cpb_default_min_sweep_angle=0x7f060000;
		/**  The default maximum sweep angle of the CircularProgressBar 
		*/
		public static final int cpb_default_max_sweep_angle=0x7f060001;
	}
	public static final class layout {
		public static final int act_del_item=0x7f030000;
		public static final int activity_about=0x7f030001;
		public static final int activity_about_info=0x7f030002;
		public static final int activity_account=0x7f030003;
		public static final int activity_add_aq=0x7f030004;
		public static final int activity_amend_password=0x7f030005;
		public static final int activity_ans_ques_reply=0x7f030006;
		public static final int activity_business_outlets=0x7f030007;
		public static final int activity_convention_ext_info=0x7f030008;
		public static final int activity_detail_tab_news=0x7f030009;
		public static final int activity_entrust_ext_info=0x7f03000a;
		public static final int activity_forget_password=0x7f03000b;
		public static final int activity_frequently_ask_ques=0x7f03000c;
		public static final int activity_geocoder=0x7f03000d;
		public static final int activity_inter_rate_control=0x7f03000e;
		public static final int activity_loan_calculator=0x7f03000f;
		public static final int activity_loan_plan_slt=0x7f030010;
		public static final int activity_loan_slt=0x7f030011;
		public static final int activity_login=0x7f030012;
		public static final int activity_new=0x7f030013;
		public static final int activity_online_aq=0x7f030014;
		public static final int activity_personal_act_del=0x7f030015;
		public static final int activity_personal_basic_info=0x7f030016;
		public static final int activity_personal_data=0x7f030017;
		public static final int activity_personal_loan_info=0x7f030018;
		public static final int activity_personal_overdue_del=0x7f030019;
		public static final int activity_personal_repay_del=0x7f03001a;
		public static final int activity_personal_repay_plan=0x7f03001b;
		public static final int activity_privacy_statement=0x7f03001c;
		public static final int activity_query_mode=0x7f03001d;
		public static final int activity_register_user=0x7f03001e;
		public static final int activity_tools=0x7f03001f;
		public static final int ans_ques_reply_item=0x7f030020;
		public static final int business_outlets_item=0x7f030021;
		public static final int convention_ext_item=0x7f030022;
		public static final int custom_notification=0x7f030023;
		public static final int entrust_ext_item=0x7f030024;
		public static final int faq_list_item=0x7f030025;
		public static final int footer_tabhost=0x7f030026;
		public static final int footer_tabitem=0x7f030027;
		public static final int grid_item=0x7f030028;
		public static final int header_titlebar=0x7f030029;
		public static final int irc_list_item=0x7f03002a;
		public static final int layout_dialog=0x7f03002b;
		public static final int listview_footer=0x7f03002c;
		public static final int loan_slt=0x7f03002d;
		public static final int new_list_item=0x7f03002e;
		public static final int online_aq_item=0x7f03002f;
		public static final int out_business_outlets_item=0x7f030030;
		public static final int overdue_del_item=0x7f030031;
		public static final int overdue_dialog=0x7f030032;
		public static final int pull_to_refresh_header=0x7f030033;
		public static final int repay_del_item=0x7f030034;
		public static final int repay_plan_item=0x7f030035;
		public static final int version_update=0x7f030036;
		public static final int welcome=0x7f030037;
	}
	public static final class menu {
		public static final int activity_main=0x7f0a0000;
		public static final int main=0x7f0a0001;
	}
	public static final class string {
		public static final int about_help=0x7f07002b;
		public static final int about_share=0x7f07002c;
		public static final int about_state=0x7f070029;
		public static final int about_update=0x7f07002a;
		public static final int aboutinfo_1=0x7f07002d;
		public static final int aboutinfo_2=0x7f07002e;
		public static final int aboutinfo_3=0x7f07002f;
		public static final int aboutinfo_4=0x7f070030;
		public static final int aboutinfo_5=0x7f070031;
		public static final int act_del_sr=0x7f070071;
		public static final int act_del_zc=0x7f070072;
		public static final int act_del_zy=0x7f070073;
		public static final int action_settings=0x7f070003;
		public static final int add_content=0x7f07006e;
		public static final int add_title=0x7f07006d;
		public static final int app_name=0x7f070002;
		public static final int basic_djf=0x7f070084;
		public static final int basic_dwjcbl=0x7f07007b;
		public static final int basic_dwmc=0x7f070079;
		public static final int basic_dwyjce=0x7f07007e;
		public static final int basic_dwzh=0x7f070078;
		public static final int basic_grjcbl=0x7f07007a;
		public static final int basic_gryjce=0x7f07007d;
		public static final int basic_jzny=0x7f070080;
		public static final int basic_khrq=0x7f070077;
		public static final int basic_snjzje=0x7f070081;
		public static final int basic_xm=0x7f070075;
		public static final int basic_yjcje=0x7f07007f;
		public static final int basic_yjgz=0x7f07007c;
		public static final int basic_zgzh=0x7f070074;
		public static final int basic_zhye=0x7f070082;
		public static final int basic_zhzt=0x7f070083;
		public static final int basic_zjhm=0x7f070076;
		public static final int btn_add=0x7f07006f;
		public static final int btn_check_safe=0x7f07006a;
		public static final int btn_check_sfzh=0x7f070069;
		public static final int btn_data_update=0x7f070046;
		public static final int btn_exit_login=0x7f070044;
		public static final int btn_loan_slt=0x7f070045;
		public static final int btn_register=0x7f070047;
		public static final int btn_sure_reset=0x7f07006b;
		public static final int confirm_new_password=0x7f070095;
		/**  CircularProgressBar 
		*/
		public static final int cpb_default_rotation_speed=0x7f070001;
		public static final int cpb_default_sweep_speed=0x7f070000;
		public static final int d=0x7f0700a0;
		public static final int data_address=0x7f070090;
		public static final int data_birthday=0x7f070089;
		public static final int data_card_id=0x7f07008d;
		public static final int data_company_name=0x7f07008e;
		public static final int data_email=0x7f070086;
		public static final int data_mobile=0x7f07008b;
		public static final int data_nick_name=0x7f070087;
		public static final int data_qq=0x7f07008f;
		public static final int data_safe_answer=0x7f070092;
		public static final int data_safe_question=0x7f070091;
		public static final int data_sex=0x7f070088;
		public static final int data_telphone=0x7f07008a;
		public static final int data_user_code=0x7f07008c;
		public static final int data_user_name=0x7f070085;
		public static final int detail_news=0x7f070034;
		public static final int dialog_ck=0x7f07004d;
		public static final int dialog_hl=0x7f07004c;
		public static final int dialog_text=0x7f070043;
		public static final int dialog_tx=0x7f07004b;
		public static final int dp_jsrq=0x7f070099;
		public static final int dp_ksrq=0x7f070098;
		public static final int faq_tab1=0x7f070037;
		public static final int faq_tab2=0x7f070038;
		public static final int faq_tab3=0x7f070039;
		public static final int faq_tab4=0x7f07003a;
		public static final int fp_not_next=0x7f07006c;
		public static final int fp_reset_password=0x7f070067;
		public static final int fp_safe_answer=0x7f070066;
		public static final int fp_safe_question=0x7f070065;
		public static final int fp_sfzh=0x7f070063;
		public static final int fp_sure_password=0x7f070068;
		public static final int fp_username=0x7f070064;
		public static final int hello_world=0x7f070004;
		public static final int lastUpdateTime=0x7f07009c;
		public static final int load_full=0x7f07009d;
		public static final int loan_htbh=0x7f070097;
		public static final int loan_info_remind=0x7f070048;
		public static final int loan_jkhtbh=0x7f070096;
		public static final int loan_plan_0=0x7f07001c;
		public static final int loan_plan_1=0x7f07001d;
		public static final int loan_plan_2=0x7f07001e;
		public static final int loan_plan_3=0x7f07001f;
		public static final int loan_plan_4=0x7f070020;
		public static final int loan_plan_5=0x7f070021;
		public static final int login_button_text=0x7f070040;
		public static final int login_checkbox_text=0x7f07003f;
		public static final int login_forget_password=0x7f070041;
		public static final int login_password_hint=0x7f07003e;
		public static final int login_register_user=0x7f070042;
		public static final int login_username_hint=0x7f07003d;
		public static final int menu_settings=0x7f070005;
		public static final int more=0x7f07009f;
		public static final int new_password=0x7f070094;
		public static final int new_tab1=0x7f070035;
		public static final int new_tab2=0x7f070036;
		public static final int no_data=0x7f07009e;
		public static final int now_ye=0x7f070070;
		public static final int old_password=0x7f070093;
		public static final int overdue_black_remind=0x7f070052;
		public static final int overdue_bxhj_wz=0x7f07004f;
		public static final int overdue_hj=0x7f070050;
		public static final int overdue_red_remind=0x7f070051;
		public static final int overdue_yqkssj_wz=0x7f07004e;
		public static final int pull_to_refresh=0x7f07009a;
		public static final int release_to_refresh=0x7f07009b;
		public static final int repay_plan_remind=0x7f070049;
		public static final int reply_tab1=0x7f07003b;
		public static final int reply_tab2=0x7f07003c;
		public static final int res_again_password=0x7f070055;
		public static final int res_cardid=0x7f07005a;
		public static final int res_email=0x7f070056;
		public static final int res_hint=0x7f07005b;
		public static final int res_mobile=0x7f070058;
		public static final int res_nickname=0x7f070057;
		public static final int res_password=0x7f070054;
		public static final int res_safe_answer=0x7f07005d;
		public static final int res_safe_question=0x7f07005c;
		public static final int res_sure_answer=0x7f070060;
		public static final int res_sure_cardid=0x7f07005f;
		public static final int res_sure_nickname=0x7f07005e;
		public static final int res_sure_password=0x7f070061;
		public static final int res_sure_username=0x7f070062;
		public static final int res_telphone=0x7f070059;
		public static final int res_username=0x7f070053;
		public static final int tabhost_about=0x7f070009;
		public static final int tabhost_about_info=0x7f07001a;
		public static final int tabhost_account=0x7f070007;
		public static final int tabhost_add_aq=0x7f070016;
		public static final int tabhost_amend_password=0x7f070014;
		public static final int tabhost_ans_ques_reply=0x7f070023;
		public static final int tabhost_business_outlets=0x7f070027;
		public static final int tabhost_convention_ext_info=0x7f07000c;
		public static final int tabhost_entrust_ext_info=0x7f07000b;
		public static final int tabhost_forget_password=0x7f070017;
		public static final int tabhost_frequently_ask_ques=0x7f070022;
		public static final int tabhost_guide_to=0x7f070028;
		public static final int tabhost_inter_rate_control=0x7f070026;
		public static final int tabhost_loan_calculator=0x7f070025;
		public static final int tabhost_loan_plan_slt=0x7f070011;
		public static final int tabhost_news=0x7f070006;
		public static final int tabhost_online_aq=0x7f070015;
		public static final int tabhost_personal_act_del=0x7f07000a;
		public static final int tabhost_personal_basic_info=0x7f070012;
		public static final int tabhost_personal_data=0x7f070013;
		public static final int tabhost_personal_loan_info=0x7f07000d;
		public static final int tabhost_personal_overdue_del=0x7f07000f;
		public static final int tabhost_personal_repay_del=0x7f07000e;
		public static final int tabhost_personal_repay_plan=0x7f070010;
		public static final int tabhost_privacy_statement=0x7f07001b;
		public static final int tabhost_query_mode=0x7f070024;
		public static final int tabhost_register_user=0x7f070018;
		public static final int tabhost_tools=0x7f070008;
		public static final int tabhost_user_login=0x7f070019;
		public static final int titlebar_back=0x7f070032;
		public static final int titlebar_cancel=0x7f070033;
		public static final int wsj=0x7f07004a;
	}
	public static final class style {
		/**
        Base application theme, dependent on API level. This theme is replaced
        by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
    
		*/
		public static final int AppBaseTheme=0x7f090000;
		/**
        Application theme.
        All customizations that are NOT specific to a particular API-level can go here.
    
		*/
		public static final int AppTheme=0x7f090001;
		public static final int CircularProgressBar=0x7f090003;
		public static final int Theme_SmoothProgressBarDefaults=0x7f090002;
		public static final int Theme_dialog=0x7f090004;
		public static final int customProgressBar=0x7f090005;
		public static final int NotificationText=0x7f090006;
		public static final int NotificationTitle=0x7f090007;
	}
	public static final class styleable {
		/** Attributes that can be used with a CircularProgressBar.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CircularProgressBar_cpbStyle com.solderia.activity:cpbStyle}</code></td><td>Default CircularProgressBar style </td></tr>
           <tr><td><code>{@link #CircularProgressBar_cpb_color com.solderia.activity:cpb_color}</code></td><td>A single color of the CircularProgressBar (this attribute have priority over cpb_colors).</td></tr>
           <tr><td><code>{@link #CircularProgressBar_cpb_colors com.solderia.activity:cpb_colors}</code></td><td>The colors of the CircularProgressBar (for a gradient effect).</td></tr>
           <tr><td><code>{@link #CircularProgressBar_cpb_max_sweep_angle com.solderia.activity:cpb_max_sweep_angle}</code></td><td>The maximum sweep angle (in degree)</td></tr>
           <tr><td><code>{@link #CircularProgressBar_cpb_min_sweep_angle com.solderia.activity:cpb_min_sweep_angle}</code></td><td>The minimum sweep angle (starting angle = arc start + min_sweep)</td></tr>
           <tr><td><code>{@link #CircularProgressBar_cpb_rotation_speed com.solderia.activity:cpb_rotation_speed}</code></td><td>The rotation speed (in degree per seconds)</td></tr>
           <tr><td><code>{@link #CircularProgressBar_cpb_stroke_width com.solderia.activity:cpb_stroke_width}</code></td><td>The stroke width </td></tr>
           <tr><td><code>{@link #CircularProgressBar_cpb_sweep_speed com.solderia.activity:cpb_sweep_speed}</code></td><td>The sweep speed (in degree per seconds)</td></tr>
           </table>
           @see #CircularProgressBar_cpbStyle
           @see #CircularProgressBar_cpb_color
           @see #CircularProgressBar_cpb_colors
           @see #CircularProgressBar_cpb_max_sweep_angle
           @see #CircularProgressBar_cpb_min_sweep_angle
           @see #CircularProgressBar_cpb_rotation_speed
           @see #CircularProgressBar_cpb_stroke_width
           @see #CircularProgressBar_cpb_sweep_speed
		 */
		public static final int[] CircularProgressBar = {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
		};
		/**
		  <p>This symbol is the offset where the {@link com.solderia.activity.R.attr#cpbStyle}
		  attribute's value can be found in the {@link #CircularProgressBar} array.


		  <p>Must be an integer constant.
		  <p>Must be one of the following constant values.</p>
		  <table>
		  <colgroup align="left" />
		  <colgroup align="left" />
		  <colgroup align="left" />
		  <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		  <tr><td><code>SMALL</code></td><td>0</td><td></td></tr>
		  <tr><td><code>NORMAL</code></td><td>1</td><td></td></tr>
		  <tr><td><code>LARGE</code></td><td>2</td><td></td></tr>
		  </table>

		  @see #CircularProgressBar
		  @attr com.solderia.activity:cpbStyle
		 */
		public static final int CircularProgressBar_cpbStyle = 0;
		/**
		  <p>This symbol is the offset where the {@link com.solderia.activity.R.attr#cpb_color}
		  attribute's value can be found in the {@link #CircularProgressBar} array.


		  <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
		  "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
		  "<code>#<i>aarrggbb</i></code>".
		  @see #CircularProgressBar
		  @attr com.solderia.activity:cpb_color
		 */
		public static final int CircularProgressBar_cpb_color = 1;
		/**
		  <p>This symbol is the offset where the {@link com.solderia.activity.R.attr#cpb_colors}
		  attribute's value can be found in the {@link #CircularProgressBar} array.


		  <p>Must be a reference to an array resource.
		  @see #CircularProgressBar
		  @attr com.solderia.activity:cpb_colors
		 */
		public static final int CircularProgressBar_cpb_colors = 2;
		/**
		  <p>This symbol is the offset where the {@link com.solderia.activity.R.attr#cpb_stroke_width}
		  attribute's value can be found in the {@link #CircularProgressBar} array.


		  <p>Must be a dimension value, which is a floating point number appended with a
		  unit such as "<code>14.5sp</code>".
		  Available units are: px (pixels), dp (density-independent pixels),
		  sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
		                  
		   <p>This may also be a reference to a
		   resource (in the form
		   "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		   theme attribute (in the form
		   "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		   containing a value of this type.
		  @see #CircularProgressBar
		  @attr com.solderia.activity:cpb_stroke_width
		 */
		public static final int CircularProgressBar_cpb_stroke_width = 3;
		/**
		  <p>This symbol is the offset where the {@link com.solderia.activity.R.attr#cpb_min_sweep_angle}
		  attribute's value can be found in the {@link #CircularProgressBar} array.


		  <p>Must be an integer value, such as "<code>100</code>".
		  @see #CircularProgressBar
		  @attr com.solderia.activity:cpb_min_sweep_angle
		 */
		public static final int CircularProgressBar_cpb_min_sweep_angle = 4;
		/**
		  <p>This symbol is the offset where the {@link com.solderia.activity.R.attr#cpb_max_sweep_angle}
		  attribute's value can be found in the {@link #CircularProgressBar} array.


		  <p>Must be an integer value, such as "<code>100</code>".
		  @see #CircularProgressBar
		  @attr com.solderia.activity:cpb_max_sweep_angle
		 */
		public static final int CircularProgressBar_cpb_max_sweep_angle = 5;
		/**
		  <p>This symbol is the offset where the {@link com.solderia.activity.R.attr#cpb_sweep_speed}
		  attribute's value can be found in the {@link #CircularProgressBar} array.


		  <p>Must be a float or dimension value, which is a floating point number appended with a
		  unit such as "<code>14.5sp</code>".
		  Available units are: px (pixels), dp (density-independent pixels),
		  sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
		                  
		   <p>This may also be a reference to a
		   resource (in the form
		   "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		   theme attribute (in the form
		   "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		   containing a value of this type.
		  @see #CircularProgressBar
		  @attr com.solderia.activity:cpb_sweep_speed
		 */
		public static final int CircularProgressBar_cpb_sweep_speed = 6;
		/**
		  <p>This symbol is the offset where the {@link com.solderia.activity.R.attr#cpb_rotation_speed}
		  attribute's value can be found in the {@link #CircularProgressBar} array.


		  <p>Must be a float or dimension value, which is a floating point number appended with a
		  unit such as "<code>14.5sp</code>".
		  Available units are: px (pixels), dp (density-independent pixels),
		  sp (scaled pixels based on preferred font size), in (inches), mm (millimeters).
		                  
		   <p>This may also be a reference to a
		   resource (in the form
		   "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
		   theme attribute (in the form
		   "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
		   containing a value of this type.
		  @see #CircularProgressBar
		  @attr com.solderia.activity:cpb_rotation_speed
		 */
		public static final int CircularProgressBar_cpb_rotation_speed = 7;
	}
}
