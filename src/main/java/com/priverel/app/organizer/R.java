package com.priverel.app.organizer;

/**
 * Automatically generated file. Do not modify!
 */
public final class R {
    public static final class anim {
        public static final int right_slide_in=0x7f040000;
        public static final int right_slide_out=0x7f040001;
        public static final int zoom_out=0x7f040002;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adUnitId=0x7f010001;
        public static final int mapType=0x7f010002;
        public static final int cameraBearing=0x7f010003;
        public static final int cameraTargetLat=0x7f010004;
        public static final int cameraTargetLng=0x7f010005;
        public static final int cameraTilt=0x7f010006;
        public static final int cameraZoom=0x7f010007;
        public static final int uiCompass=0x7f010008;
        public static final int uiRotateGestures=0x7f010009;
        public static final int uiScrollGestures=0x7f01000a;
        public static final int uiTiltGestures=0x7f01000b;
        public static final int uiZoomControls=0x7f01000c;
        public static final int uiZoomGestures=0x7f01000d;
        public static final int useViewLifecycle=0x7f01000e;
        public static final int zOrderOnTop=0x7f01000f;
    }
    public static final class color {
        public static final int common_action_bar_splitter=0x7f060009;
        public static final int common_signin_btn_dark_text_default=0x7f060000;
        public static final int common_signin_btn_dark_text_disabled=0x7f060002;
        public static final int common_signin_btn_dark_text_focused=0x7f060003;
        public static final int common_signin_btn_dark_text_pressed=0x7f060001;
        public static final int common_signin_btn_default_background=0x7f060008;
        public static final int common_signin_btn_light_text_default=0x7f060004;
        public static final int common_signin_btn_light_text_disabled=0x7f060006;
        public static final int common_signin_btn_light_text_focused=0x7f060007;
        public static final int common_signin_btn_light_text_pressed=0x7f060005;
        public static final int common_signin_btn_text_dark=0x7f060036;
        public static final int common_signin_btn_text_light=0x7f060037;
        public static final int l_white=0x7f06000b;
        public static final int white=0x7f06000a;
        public static final int l_yellow=0x7f06000d;
        public static final int yellow=0x7f06000c;
        public static final int l_fuchsia=0x7f06000f;
        public static final int fuchsia=0x7f06000e;
        public static final int l_red=0x7f060011;
        public static final int red=0x7f060010;
        public static final int l_silver=0x7f060013;
        public static final int silver=0x7f060012;
        public static final int l_gray=0x7f060015;
        public static final int gray=0x7f060014;
        public static final int l_olive=0x7f060017;
        public static final int olive=0x7f060016;
        public static final int l_purple=0x7f060019;
        public static final int purple=0x7f060018;
        public static final int l_maroon=0x7f06001b;
        public static final int maroon=0x7f06001a;
        public static final int l_aqua=0x7f06001d;
        public static final int aqua=0x7f06001c;
        public static final int l_lime=0x7f06001f;
        public static final int lime=0x7f06001e;
        public static final int l_teal=0x7f060021;
        public static final int teal=0x7f060020;
        public static final int l_green=0x7f060023;
        public static final int green=0x7f060022;
        public static final int l_blue=0x7f060025;
        public static final int blue=0x7f060024;
        public static final int l_navy=0x7f060027;
        public static final int navy=0x7f060026;
        public static final int l_black=0x7f060029;
        public static final int black=0x7f060028;
        public static final int l_cyan=0x7f06002b;
        public static final int cyan=0x7f06002a;
        public static final int l_orange=0x7f06002d;
        public static final int orange=0x7f06002c;
        public static final int l_chartreuse=0x7f06002f;
        public static final int chartreuse=0x7f06002e;
        public static final int l_hot_pink=0x7f060031;
        public static final int hot_pink=0x7f060030;
        public static final int salmon=0x7f060034;
        public static final int l_salmon=0x7f060035;
        public static final int violet=0x7f060032;
        public static final int l_violet=0x7f060033;
    }
    public static final class drawable {
        public static final int alphasort=0x7f020000;
        public static final int clear=0x7f020001;
        public static final int common_signin_btn_icon_dark=0x7f020002;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020003;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020004;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020005;
        public static final int common_signin_btn_icon_disabled_light=0x7f020006;
        public static final int common_signin_btn_icon_focus_dark=0x7f020007;
        public static final int common_signin_btn_icon_focus_light=0x7f020008;
        public static final int common_signin_btn_icon_light=0x7f020009;
        public static final int common_signin_btn_icon_normal_dark=0x7f02000a;
        public static final int common_signin_btn_icon_normal_light=0x7f02000b;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02000c;
        public static final int common_signin_btn_icon_pressed_light=0x7f02000d;
        public static final int common_signin_btn_text_dark=0x7f02000e;
        public static final int common_signin_btn_text_disabled_dark=0x7f02000f;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020010;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020011;
        public static final int common_signin_btn_text_disabled_light=0x7f020012;
        public static final int common_signin_btn_text_focus_dark=0x7f020013;
        public static final int common_signin_btn_text_focus_light=0x7f020014;
        public static final int common_signin_btn_text_light=0x7f020015;
        public static final int common_signin_btn_text_normal_dark=0x7f020016;
        public static final int common_signin_btn_text_normal_light=0x7f020017;
        public static final int common_signin_btn_text_pressed_dark=0x7f020018;
        public static final int common_signin_btn_text_pressed_light=0x7f020019;
        public static final int countsort=0x7f02001a;
        public static final int database=0x7f02001b;
        public static final int dhome=0x7f02001c;
        public static final int divider=0x7f02001d;
        public static final int edit=0x7f02001e;
        public static final int help1=0x7f02001f;
        public static final int help2=0x7f020020;
        public static final int help3=0x7f020021;
        public static final int ic_accounts=0x7f020022;
        public static final int ic_action_search=0x7f020023;
        public static final int ic_admin=0x7f020024;
        public static final int ic_art=0x7f020025;
        public static final int ic_ball_football=0x7f020026;
        public static final int ic_bank=0x7f020027;
        public static final int ic_bank_wallet=0x7f020028;
        public static final int ic_bookmark=0x7f020029;
        public static final int ic_books=0x7f02002a;
        public static final int ic_briefcase=0x7f02002b;
        public static final int ic_business=0x7f02002c;
        public static final int ic_calc=0x7f02002d;
        public static final int ic_calendar=0x7f02002e;
        public static final int ic_camera=0x7f02002f;
        public static final int ic_chat=0x7f020030;
        public static final int ic_clipboard=0x7f020031;
        public static final int ic_cloud=0x7f020032;
        public static final int ic_contacts=0x7f020033;
        public static final int ic_contacts2=0x7f020034;
        public static final int ic_email=0x7f020035;
        public static final int ic_exercise=0x7f020036;
        public static final int ic_favorites=0x7f020037;
        public static final int ic_file=0x7f020038;
        public static final int ic_file_folder=0x7f020039;
        public static final int ic_games=0x7f02003a;
        public static final int ic_launcher=0x7f02003b;
        public static final int ic_map=0x7f02003c;
        public static final int ic_map2=0x7f02003d;
        public static final int ic_movie_camera=0x7f02003e;
        public static final int ic_movie_film=0x7f02003f;
        public static final int ic_music=0x7f020040;
        public static final int ic_music2=0x7f020041;
        public static final int ic_photo_album=0x7f020042;
        public static final int ic_plus_white=0x7f020043;
        public static final int ic_plusone_medium_off_client=0x7f020044;
        public static final int ic_plusone_small_off_client=0x7f020045;
        public static final int ic_plusone_standard_off_client=0x7f020046;
        public static final int ic_plusone_tall_off_client=0x7f020047;
        public static final int ic_productivity=0x7f020048;
        public static final int ic_radio=0x7f020049;
        public static final int ic_search=0x7f02004a;
        public static final int ic_security=0x7f02004b;
        public static final int ic_security2=0x7f02004c;
        public static final int ic_settings=0x7f02004d;
        public static final int ic_shopping=0x7f02004e;
        public static final int ic_tools=0x7f02004f;
        public static final int ic_travel=0x7f020050;
        public static final int icon_black=0x7f020051;
        public static final int icon_blue=0x7f020052;
        public static final int icon_chartreuse=0x7f020053;
        public static final int icon_cyan=0x7f020054;
        public static final int icon_fuchsia=0x7f020055;
        public static final int icon_gray=0x7f020056;
        public static final int icon_hot_pink=0x7f020057;
        public static final int icon_lime=0x7f020058;
        public static final int icon_maroon=0x7f020059;
        public static final int icon_navy=0x7f02005a;
        public static final int icon_olive=0x7f02005b;
        public static final int icon_orange=0x7f02005c;
        public static final int icon_purple=0x7f02005d;
        public static final int icon_red=0x7f02005e;
        public static final int icon_salmon=0x7f02005f;
        public static final int icon_silver=0x7f020060;
        public static final int icon_teal=0x7f020061;
        public static final int icon_violet=0x7f020062;
        public static final int icon_white=0x7f020063;
        public static final int icon_yellow=0x7f020064;
        public static final int itembackground=0x7f020065;
        public static final int layout_border=0x7f020066;
        public static final int nav_drawer_left=0x7f020067;
        public static final int nav_drawer_right=0x7f020068;
        public static final int rightarrow=0x7f020069;
        public static final int settings=0x7f02006a;
    }
    public static final class id {
        public static final int GridItem=0x7f070027;
        public static final int IconGrid=0x7f07002a;
        public static final int app_image_desc=0x7f070029;
        public static final int cat_cb_box=0x7f070006;
        public static final int cat_cb_image=0x7f070005;
        public static final int cat_cb_text=0x7f070007;
        public static final int cat_image=0x7f070021;
        public static final int cat_text=0x7f070022;
        public static final int content_frame=0x7f07000a;
        public static final int drawer_layout=0x7f070009;
        public static final int drawer_list_image=0x7f070025;
        public static final int drawer_list_item=0x7f070024;
        public static final int drawer_list_text=0x7f070026;
        public static final int grid_item_image=0x7f070028;
        public static final int header=0x7f07002c;
        public static final int help_view=0x7f070020;
        public static final int hybrid=0x7f070004;
        public static final int left_btn_add_category=0x7f070011;
        public static final int left_btn_adv_settings=0x7f07000e;
        public static final int left_btn_settings=0x7f070014;
        public static final int left_categories_title=0x7f07000d;
        public static final int left_drawer=0x7f070015;
        public static final int left_drawer_frame=0x7f07000c;
        public static final int left_drawer_ind=0x7f07002b;
        public static final int left_img_add_category=0x7f070012;
        public static final int left_img_adv_settings=0x7f07000f;
        public static final int left_txt_add_category=0x7f070013;
        public static final int left_txt_adv_settings=0x7f070010;
        public static final int list=0x7f07000b;
        public static final int main_framelayout=0x7f070008;
        public static final int menu_settings=0x7f070030;
        public static final int next_image=0x7f070023;
        public static final int none=0x7f070000;
        public static final int normal=0x7f070001;
        public static final int right_btn_add_category=0x7f07001b;
        public static final int right_btn_adv_settings=0x7f070018;
        public static final int right_btn_settings=0x7f07001e;
        public static final int right_categories_title=0x7f070017;
        public static final int right_drawer=0x7f07001f;
        public static final int right_drawer_frame=0x7f070016;
        public static final int right_drawer_ind=0x7f07002f;
        public static final int right_img_add_category=0x7f07001c;
        public static final int right_img_adv_settings=0x7f070019;
        public static final int right_txt_add_category=0x7f07001d;
        public static final int right_txt_adv_settings=0x7f07001a;
        public static final int satellite=0x7f070002;
        public static final int setting=0x7f07002e;
        public static final int terrain=0x7f070003;
        public static final int title=0x7f07002d;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f090000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int app_checkbox_item=0x7f030001;
        public static final int datalog=0x7f030002;
        public static final int datalog_item_row=0x7f030003;
        public static final int datalog_item_row_no_next_icon=0x7f030004;
        public static final int drawer_item=0x7f030005;
        public static final int faq=0x7f030006;
        public static final int grid_item=0x7f030007;
        public static final int icon_grid=0x7f030008;
        public static final int window_title=0x7f030009;
    }
    public static final class menu {
        public static final int activity_main=0x7f0b0000;
    }
    public static final class string {
        public static final int app_name=0x7f08001a;
        public static final int auth_client_needs_enabling_title=0x7f080015;
        public static final int auth_client_needs_installation_title=0x7f080016;
        public static final int auth_client_needs_update_title=0x7f080017;
        public static final int auth_client_play_services_err_notification_msg=0x7f080018;
        public static final int auth_client_requested_by_msg=0x7f080019;
        public static final int auth_client_using_bad_version_title=0x7f080014;
        public static final int close_drawer=0x7f080021;
        public static final int common_google_play_services_enable_button=0x7f080006;
        public static final int common_google_play_services_enable_text=0x7f080005;
        public static final int common_google_play_services_enable_title=0x7f080004;
        public static final int common_google_play_services_install_button=0x7f080003;
        public static final int common_google_play_services_install_text_phone=0x7f080001;
        public static final int common_google_play_services_install_text_tablet=0x7f080002;
        public static final int common_google_play_services_install_title=0x7f080000;
        public static final int common_google_play_services_invalid_account_text=0x7f08000c;
        public static final int common_google_play_services_invalid_account_title=0x7f08000b;
        public static final int common_google_play_services_network_error_text=0x7f08000a;
        public static final int common_google_play_services_network_error_title=0x7f080009;
        public static final int common_google_play_services_unknown_issue=0x7f08000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f080010;
        public static final int common_google_play_services_unsupported_text=0x7f08000f;
        public static final int common_google_play_services_unsupported_title=0x7f08000e;
        public static final int common_google_play_services_update_button=0x7f080011;
        public static final int common_google_play_services_update_text=0x7f080008;
        public static final int common_google_play_services_update_title=0x7f080007;
        public static final int common_signin_button_text=0x7f080012;
        public static final int common_signin_button_text_long=0x7f080013;
        public static final int faq_ads_a=0x7f080027;
        public static final int faq_ads_q=0x7f080026;
        public static final int faq_drawer_a=0x7f080025;
        public static final int faq_drawer_q=0x7f080024;
        public static final int faq_uninstall_a=0x7f080029;
        public static final int faq_uninstall_q=0x7f080028;
        public static final int faq_why_a=0x7f080023;
        public static final int faq_why_q=0x7f080022;
        public static final int listview_image=0x7f08001d;
        public static final int menu_settings=0x7f08001b;
        public static final int open_drawer=0x7f080020;
        public static final int setting_image=0x7f08001f;
        public static final int title_activity_main=0x7f08001c;
        public static final int title_image=0x7f08001e;
    }
    public static final class style {
        public static final int AppTheme=0x7f0a0006;
        public static final int CustomThemeExtraLarge=0x7f0a0005;
        public static final int CustomThemeLarge=0x7f0a0004;
        public static final int CustomThemeMedium=0x7f0a0003;
        public static final int CustomThemeNone=0x7f0a0001;
        public static final int CustomThemeSmall=0x7f0a0002;
        public static final int CustomWindowTitleBackground=0x7f0a0000;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link com.priverel.app.organizer.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.priverel.app.organizer:adSize
        */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the {@link com.priverel.app.organizer.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.priverel.app.organizer:adUnitId
        */
        public static final int AdsAttrs_adUnitId = 1;
        /** Attributes that can be used with a MapAttrs.
           @see #MapAttrs_mapType
           @see #MapAttrs_cameraBearing
           @see #MapAttrs_cameraTargetLat
           @see #MapAttrs_cameraTargetLng
           @see #MapAttrs_cameraTilt
           @see #MapAttrs_cameraZoom
           @see #MapAttrs_uiCompass
           @see #MapAttrs_uiRotateGestures
           @see #MapAttrs_uiScrollGestures
           @see #MapAttrs_uiTiltGestures
           @see #MapAttrs_uiZoomControls
           @see #MapAttrs_uiZoomGestures
           @see #MapAttrs_useViewLifecycle
           @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e, 0x7f01000f
        };
        /**
          <p>This symbol is the offset where the {@link com.priverel.app.organizer.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.priverel.app.organizer:cameraBearing
        */
        public static final int MapAttrs_cameraBearing = 1;
        /**
          <p>This symbol is the offset where the {@link com.priverel.app.organizer.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.priverel.app.organizer:cameraTargetLat
        */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
          <p>This symbol is the offset where the {@link com.priverel.app.organizer.R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.priverel.app.organizer:cameraTargetLng
        */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
          <p>This symbol is the offset where the {@link com.priverel.app.organizer.R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.priverel.app.organizer:cameraTilt
        */
        public static final int MapAttrs_cameraTilt = 4;
        /**
          <p>This symbol is the offset where the {@link com.priverel.app.organizer.R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.priverel.app.organizer:cameraZoom
        */
        public static final int MapAttrs_cameraZoom = 5;
        /**
          <p>This symbol is the offset where the {@link com.priverel.app.organizer.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.priverel.app.organizer:mapType
        */
        public static final int MapAttrs_mapType = 0;
        /**
          <p>This symbol is the offset where the {@link com.priverel.app.organizer.R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.priverel.app.organizer:uiCompass
        */
        public static final int MapAttrs_uiCompass = 6;
        /**
          <p>This symbol is the offset where the {@link com.priverel.app.organizer.R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.priverel.app.organizer:uiRotateGestures
        */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
          <p>This symbol is the offset where the {@link com.priverel.app.organizer.R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.priverel.app.organizer:uiScrollGestures
        */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
          <p>This symbol is the offset where the {@link com.priverel.app.organizer.R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.priverel.app.organizer:uiTiltGestures
        */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
          <p>This symbol is the offset where the {@link com.priverel.app.organizer.R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.priverel.app.organizer:uiZoomControls
        */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
          <p>This symbol is the offset where the {@link com.priverel.app.organizer.R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.priverel.app.organizer:uiZoomGestures
        */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
          <p>This symbol is the offset where the {@link com.priverel.app.organizer.R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.priverel.app.organizer:useViewLifecycle
        */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
          <p>This symbol is the offset where the {@link com.priverel.app.organizer.R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.priverel.app.organizer:zOrderOnTop
        */
        public static final int MapAttrs_zOrderOnTop = 13;
    };
    public static final class xml {
        public static final int settings=0x7f050000;
    }
}
