package com.telnevan.news;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom=0x7f040000;
        public static final int slide_in_from_top=0x7f040001;
        public static final int slide_left_in=0x7f040002;
        public static final int slide_left_out=0x7f040003;
        public static final int slide_out_to_bottom=0x7f040004;
        public static final int slide_out_to_top=0x7f040005;
        public static final int slide_right_in=0x7f040006;
        public static final int slide_right_out=0x7f040007;
        public static final int umeng_share_popup_enter=0x7f040008;
        public static final int umeng_share_popup_exit=0x7f040009;
    }
    public static final class array {
        public static final int tabswitcher=0x7f060000;
        public static final int newstextsize_name=0x7f060001;
        public static final int newstextsize_value=0x7f060002;
        public static final int UMageList=0x7f060003;
        public static final int UMgenderList=0x7f060004;
    }
    public static final class attr {
        /** <p>Must be a resource reference.
         */
        public static final int arrayId=0x7f010000;
        /**  Pull refresh specific attributes. These allow for configuration in XML layout.
 Pull refresh AdapterView background. 
<p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
         */
        public static final int ptrAdapterViewBackground=0x7f010001;
        /** Pull refresh header background. 
<p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
         */
        public static final int ptrHeaderBackground=0x7f010002;
        /** Pull refresh header text colour. 
<p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
         */
        public static final int ptrHeaderTextColor=0x7f010003;
        /** Pull refresh header sub text colour.
<p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
         */
        public static final int ptrHeaderSubTextColor=0x7f010004;
        /** Pull to Refresh mode.
         */
        public static final int ptrMode=0x7f010005;
        /** Whether or not the Pull to Refresh View should show the indicator arrow.
         */
        public static final int ptrShowIndicator=0x7f010006;
        /** Allows you to customise the drawable which appears beside the header text.
         */
        public static final int ptrDrawable=0x7f010007;
    }
    public static final class color {
        public static final int transparent=0x7f080000;
        public static final int white=0x7f080001;
        public static final int bluefont=0x7f080002;
        public static final int gray_font=0x7f080003;
        public static final int color_gray=0x7f080004;
        public static final int color_black=0x7f080005;
        public static final int tv_blue_start_color=0x7f080006;
        public static final int tv_blue_center_color=0x7f080007;
        public static final int tv_blue_end_color=0x7f080008;
        public static final int main_bg_color=0x7f080009;
        public static final int gold=0x7f08000a;
        public static final int night_bg=0x7f08000b;
        public static final int night_listview_title_color=0x7f08000c;
        public static final int night_listview_desc_color=0x7f08000d;
        public static final int listview_title_color=0x7f08000e;
        public static final int listview_desc_color=0x7f08000f;
    }
    public static final class dimen {
        /** Padding within the indicator
         */
        public static final int indicator_internal_padding=0x7f090002;
        /** Padding between each indicator
         */
        public static final int indicator_right_padding=0x7f090000;
        /** Corner radius of background
         */
        public static final int indicator_corner_radius=0x7f090001;
        public static final int text_size_12=0x7f090003;
        public static final int text_size_14=0x7f090004;
        public static final int text_size_16=0x7f090005;
        public static final int text_size_18=0x7f090006;
    }
    public static final class drawable {
        public static final int arrow_down=0x7f020000;
        public static final int arrow_up=0x7f020001;
        public static final int back=0x7f020002;
        public static final int back_night=0x7f020003;
        public static final int big_button=0x7f020004;
        public static final int big_button_down=0x7f020005;
        public static final int big_button_night=0x7f020006;
        public static final int big_button_up=0x7f020007;
        public static final int big_button_up_night=0x7f020008;
        public static final int bottom_bar_content=0x7f020009;
        public static final int bottom_bar_content_night=0x7f02000a;
        public static final int comments=0x7f02000b;
        public static final int comments_night=0x7f02000c;
        public static final int content_bak=0x7f02000d;
        public static final int content_bak_night=0x7f02000e;
        public static final int content_bak_sel=0x7f02000f;
        public static final int content_bak_sel_night=0x7f020010;
        public static final int default_ptr_drawable=0x7f020011;
        public static final int download=0x7f020012;
        public static final int download_button_selector=0x7f020013;
        public static final int download_press=0x7f020014;
        public static final int focus_bg=0x7f020015;
        public static final int focus_default=0x7f020016;
        public static final int focus_point_1=0x7f020017;
        public static final int focus_point_2=0x7f020018;
        public static final int focus_point_3=0x7f020019;
        public static final int icon=0x7f02001a;
        public static final int indicator_bg_bottom=0x7f02001b;
        public static final int indicator_bg_top=0x7f02001c;
        public static final int jiao=0x7f02001d;
        public static final int jiao_night=0x7f02001e;
        public static final int list_divider_line=0x7f02001f;
        public static final int list_divider_line_night=0x7f020020;
        public static final int listview_selected=0x7f020021;
        public static final int listview_selector=0x7f020022;
        public static final int menu_about=0x7f020023;
        public static final int menu_back=0x7f020024;
        public static final int menu_exit=0x7f020025;
        public static final int menu_feedback=0x7f020026;
        public static final int menu_refresh=0x7f020027;
        public static final int menu_setting=0x7f020028;
        public static final int menu_textsize=0x7f020029;
        public static final int menu_theme_day=0x7f02002a;
        public static final int menu_theme_night=0x7f02002b;
        public static final int myback=0x7f02002c;
        public static final int myprogress=0x7f02002d;
        public static final int night_list_divider_line=0x7f02002e;
        public static final int per_text_background=0x7f02002f;
        public static final int pinlun=0x7f020030;
        public static final int progress=0x7f020031;
        public static final int progressbar=0x7f020032;
        public static final int qq=0x7f020033;
        public static final int refresh=0x7f020034;
        public static final int refresh_night=0x7f020035;
        public static final int renren=0x7f020036;
        public static final int share_button=0x7f020037;
        public static final int share_button_night=0x7f020038;
        public static final int share_button_press=0x7f020039;
        public static final int share_button_selector=0x7f02003a;
        public static final int sina=0x7f02003b;
        public static final int small_button_down=0x7f02003c;
        public static final int small_button_selector=0x7f02003d;
        public static final int small_button_up=0x7f02003e;
        public static final int start=0x7f02003f;
        public static final int tabswitcher_long=0x7f020040;
        public static final int tabswitcher_long_night=0x7f020041;
        public static final int tabswitcher_short=0x7f020042;
        public static final int tabswitcher_short_night=0x7f020043;
        public static final int topbg=0x7f020044;
        public static final int topbg_night=0x7f020045;
        public static final int toplogo=0x7f020046;
        public static final int toplogo_night=0x7f020047;
        public static final int umeng_fb_bar_bg=0x7f020048;
        public static final int umeng_fb_blank_selector=0x7f020049;
        public static final int umeng_fb_bottom_banner=0x7f02004a;
        public static final int umeng_fb_dev_bubble=0x7f02004b;
        public static final int umeng_fb_gradient_green=0x7f02004c;
        public static final int umeng_fb_gradient_orange=0x7f02004d;
        public static final int umeng_fb_gray_frame=0x7f02004e;
        public static final int umeng_fb_list_item=0x7f02004f;
        public static final int umeng_fb_list_item_pressed=0x7f020050;
        public static final int umeng_fb_list_item_selector=0x7f020051;
        public static final int umeng_fb_point_new=0x7f020052;
        public static final int umeng_fb_point_normal=0x7f020053;
        public static final int umeng_fb_see_list_normal=0x7f020054;
        public static final int umeng_fb_see_list_pressed=0x7f020055;
        public static final int umeng_fb_see_list_selector=0x7f020056;
        public static final int umeng_fb_statusbar_icon=0x7f020057;
        public static final int umeng_fb_submit_selector=0x7f020058;
        public static final int umeng_fb_top_banner=0x7f020059;
        public static final int umeng_fb_user_bubble=0x7f02005a;
        public static final int umeng_fb_write_normal=0x7f02005b;
        public static final int umeng_fb_write_pressed=0x7f02005c;
        public static final int umeng_fb_write_selector=0x7f02005d;
        public static final int umeng_share_bg_gridview=0x7f02005e;
        public static final int umeng_share_bg_shareitem_nor=0x7f02005f;
        public static final int umeng_share_bg_shareitem_sel=0x7f020060;
        public static final int umeng_share_face_01=0x7f020061;
        public static final int umeng_share_face_02=0x7f020062;
        public static final int umeng_share_face_03=0x7f020063;
        public static final int umeng_share_face_04=0x7f020064;
        public static final int umeng_share_face_05=0x7f020065;
        public static final int umeng_share_face_06=0x7f020066;
        public static final int umeng_share_face_07=0x7f020067;
        public static final int umeng_share_face_08=0x7f020068;
        public static final int umeng_share_face_09=0x7f020069;
        public static final int umeng_share_face_10=0x7f02006a;
        public static final int umeng_share_face_11=0x7f02006b;
        public static final int umeng_share_face_12=0x7f02006c;
        public static final int umeng_share_gridview_item=0x7f02006d;
        public static final int umeng_share_gridview_item_sel=0x7f02006e;
        public static final int umeng_share_locate=0x7f02006f;
        public static final int umeng_share_logo_doub=0x7f020070;
        public static final int umeng_share_logo_renren=0x7f020071;
        public static final int umeng_share_logo_sina=0x7f020072;
        public static final int umeng_share_logo_tenc=0x7f020073;
        public static final int umeng_share_send=0x7f020074;
        public static final int umeng_share_send_button_nor=0x7f020075;
        public static final int umeng_share_send_button_sel=0x7f020076;
        public static final int umeng_share_shareitem=0x7f020077;
        public static final int umeng_share_shareto=0x7f020078;
        public static final int umeng_share_shareto_stroke=0x7f020079;
        public static final int umeng_share_shareto_title=0x7f02007a;
        public static final int umeng_share_update_bottom=0x7f02007b;
        public static final int umeng_share_update_button=0x7f02007c;
        public static final int umeng_share_update_button_nor=0x7f02007d;
        public static final int umeng_share_update_button_sel=0x7f02007e;
        public static final int umeng_share_update_main=0x7f02007f;
        public static final int write_short=0x7f020080;
        public static final int write_short_night=0x7f020081;
        public static final int write_short_sel=0x7f020082;
        public static final int write_short_sel_night=0x7f020083;
        public static final int sblue=0x7f020088;
        public static final int mblue=0x7f020089;
        public static final int green=0x7f02008b;
        public static final int brown=0x7f02008a;
        public static final int backbrown=0x7f02008d;
        public static final int blue=0x7f020087;
        public static final int black=0x7f020085;
        public static final int red=0x7f02008e;
        public static final int white=0x7f020084;
        public static final int linecolor=0x7f02008c;
        public static final int mi=0x7f020086;
        public static final int lightgray=0x7f020091;
        public static final int dealerblue=0x7f020092;
        public static final int dealertext=0x7f020093;
        public static final int backblue=0x7f020090;
        public static final int topblue=0x7f02008f;
    }
    public static final class id {
        public static final int webview=0x7f070004;
        public static final int pullDownFromTop=0x7f070000;
        public static final int pullUpFromBottom=0x7f070001;
        public static final int both=0x7f070002;
        public static final int gridview=0x7f070003;
        public static final int title_other=0x7f07000d;
        public static final int aboutversion=0x7f070006;
        public static final int aboutcompany=0x7f070007;
        public static final int aboutcopyright=0x7f070008;
        public static final int aboutencopyright=0x7f070009;
        public static final int toprelativelayout=0x7f07000a;
        public static final int topback=0x7f07000b;
        public static final int abouttitle=0x7f070005;
        public static final int toplogo=0x7f07000c;
        public static final int account_button=0x7f070011;
        public static final int account_img=0x7f07000f;
        public static final int account_type=0x7f070010;
        public static final int commentpicsubmit=0x7f070015;
        public static final int comment_img=0x7f070014;
        public static final int comment_num=0x7f070019;
        public static final int comment_click=0x7f070013;
        public static final int textcomment_num=0x7f07001a;
        public static final int commentstr=0x7f070017;
        public static final int commentsubmit=0x7f070018;
        public static final int perlist=0x7f07000e;
        public static final int topshare=0x7f070034;
        public static final int gridView=0x7f070078;
        public static final int shareto_top=0x7f070063;
        public static final int shareto=0x7f070062;
        public static final int btn=0x7f070065;
        public static final int btnToTenc=0x7f070064;
        public static final int tvtenc=0x7f070066;
        public static final int tvsina=0x7f070068;
        public static final int btnToSina=0x7f070067;
        public static final int tvrenr=0x7f07006a;
        public static final int btnToRenR=0x7f070069;
        public static final int tvothers=0x7f07006c;
        public static final int btnToOthers=0x7f07006b;
        public static final int btnLocationSwitch=0x7f070079;
        public static final int location_addr=0x7f070076;
        public static final int locating_progressbar=0x7f070075;
        public static final int btnFaces=0x7f07007a;
        public static final int btnTopic=0x7f07007b;
        public static final int btnFrom=0x7f07007c;
        public static final int btnSend=0x7f07007d;
        public static final int edit=0x7f070073;
        public static final int wordCount=0x7f070077;
        public static final int layout_myprogress=0x7f070027;
        public static final int pg_progress=0x7f07003b;
        public static final int notify_ProgressBar=0x7f07003a;
        public static final int text_percent=0x7f070038;
        public static final int notify_text_title=0x7f070039;
        public static final int progressBlock=0x7f070037;
        public static final int notify_download_done=0x7f070036;
        public static final int ViewFlipper=0x7f070035;
        public static final int titleText=0x7f07001c;
        public static final int focusPointImage=0x7f07001d;
        public static final int focusGallery=0x7f07001b;
        public static final int imageList_img=0x7f07001e;
        public static final int web=0x7f07001f;
        public static final int imageViewLogo=0x7f070023;
        public static final int progress=0x7f070022;
        public static final int downimg=0x7f070021;
        public static final int back=0x7f070020;
        public static final int refresh=0x7f070025;
        public static final int tabSwitcher=0x7f070026;
        public static final int topbg=0x7f070024;
        public static final int image=0x7f070074;
        public static final int title=0x7f07002d;
        public static final int date=0x7f07002f;
        public static final int content=0x7f07002b;
        public static final int desc=0x7f07002e;
        public static final int imagesanjiao=0x7f07002c;
        public static final int imagedivider=0x7f070030;
        public static final int listview_news=0x7f070028;
        public static final int show_more_button=0x7f07002a;
        public static final int show_more_layout=0x7f070029;
        public static final int background=0x7f07006d;
        public static final int head_contentLayout=0x7f07003c;
        public static final int head_arrowImageView=0x7f07003d;
        public static final int head_tipsTextView=0x7f07003f;
        public static final int head_lastUpdatedTextView=0x7f070040;
        public static final int head_progressBar=0x7f07003e;
        public static final int title_bar=0x7f07006e;
        public static final int topic_listview=0x7f07006f;
        public static final int nickName=0x7f070070;
        public static final int bottom=0x7f070072;
        public static final int main=0x7f070071;
        public static final int bottom_panel=0x7f070016;
        public static final int bottomcom_nouse=0x7f070012;
        public static final int commentWebView=0x7f070032;
        public static final int bottom_con_linear=0x7f070031;
        public static final int bottom_con_panel_nouse=0x7f070033;
        public static final int umeng_common_appIcon=0x7f070042;
        public static final int umeng_common_progress_text=0x7f070043;
        public static final int umeng_common_app=0x7f070041;
        public static final int umeng_common_notification=0x7f070044;
        public static final int umeng_common_title=0x7f070045;
        public static final int umeng_common_progress_bar=0x7f070047;
        public static final int umeng_common_description=0x7f070046;
        public static final int umeng_fb_atomLinearLayout=0x7f070048;
        public static final int umeng_fb_bubble=0x7f07004a;
        public static final int umeng_fb_atom_left_margin=0x7f070049;
        public static final int umeng_fb_atomtxt=0x7f07004b;
        public static final int umeng_fb_atom_right_margin=0x7f07004d;
        public static final int umeng_fb_stateOrTime=0x7f07004c;
        public static final int umeng_fb_conversation_title=0x7f07004e;
        public static final int umeng_fb_bottom_sub=0x7f07004f;
        public static final int umeng_fb_editTxtFb=0x7f070050;
        public static final int umeng_fb_btnSendFb=0x7f070051;
        public static final int umeng_fb_imgBtn_submitFb=0x7f070052;
        public static final int umeng_fb_new_reply_notifier=0x7f070053;
        public static final int umeng_fb_feedbackpreview=0x7f070054;
        public static final int umeng_fb_dev_reply=0x7f070055;
        public static final int umeng_fb_state_or_date=0x7f070056;
        public static final int umeng_fb_new_reply_alert_title=0x7f070057;
        public static final int umeng_fb_new_dev_reply_box=0x7f070058;
        public static final int umeng_fb_exitBtn=0x7f070059;
        public static final int umeng_fb_see_detail_btn=0x7f07005a;
        public static final int umeng_fb_goback_btn=0x7f07005c;
        public static final int umeng_fb_rootId=0x7f07005b;
        public static final int umeng_fb_see_list_btn=0x7f07005d;
        public static final int umeng_fb_content=0x7f07005e;
        public static final int umeng_fb_submit=0x7f070061;
        public static final int umeng_fb_age_spinner=0x7f07005f;
        public static final int umeng_fb_gender_spinner=0x7f070060;
        public static final int menu_down=0x7f07007e;
        public static final int menu_theme=0x7f07007f;
        public static final int menu_refresh=0x7f070080;
        public static final int menu_comment=0x7f070081;
        public static final int menu_setting=0x7f070082;
        public static final int menu_exit=0x7f070083;
        public static final int menu_textsize=0x7f070084;
    }
    public static final class layout {
        public static final int aboutus=0x7f030000;
        public static final int account=0x7f030001;
        public static final int account_list_item=0x7f030002;
        public static final int bottom_comment=0x7f030003;
        public static final int bottom_content=0x7f030004;
        public static final int gallery_focus=0x7f030005;
        public static final int gallery_image=0x7f030006;
        public static final int imageview=0x7f030007;
        public static final int logo=0x7f030008;
        public static final int main=0x7f030009;
        public static final int more_layout=0x7f03000a;
        public static final int news_item_template=0x7f03000b;
        public static final int newscomment=0x7f03000c;
        public static final int newsdetail=0x7f03000d;
        public static final int offline_download_notification=0x7f03000e;
        public static final int preference=0x7f03000f;
        public static final int preference_category=0x7f030010;
        public static final int progress=0x7f030011;
        public static final int pull_to_refresh_header=0x7f030012;
        public static final int setting=0x7f030013;
        public static final int umeng_common_download_notification=0x7f030014;
        public static final int umeng_fb_atom=0x7f030015;
        public static final int umeng_fb_conversation=0x7f030016;
        public static final int umeng_fb_conversation_item=0x7f030017;
        public static final int umeng_fb_conversations=0x7f030018;
        public static final int umeng_fb_conversations_item=0x7f030019;
        public static final int umeng_fb_list_item=0x7f03001a;
        public static final int umeng_fb_new_reply_alert_dialog=0x7f03001b;
        public static final int umeng_fb_send_feedback=0x7f03001c;
        public static final int umeng_share_shareto=0x7f03001d;
        public static final int umeng_share_topics=0x7f03001e;
        public static final int umeng_share_update=0x7f03001f;
    }
    public static final class menu {
        public static final int menu_list=0x7f0c0000;
        public static final int menu_list_news=0x7f0c0001;
    }
    public static final class string {
        public static final int pull_to_refresh_pull_label=0x7f0a0000;
        public static final int pull_to_refresh_release_label=0x7f0a0001;
        public static final int pull_to_refresh_refreshing_label=0x7f0a0002;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f0a0003;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f0a0004;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f0a0005;
        public static final int app_name=0x7f0a0007;
        public static final int hello=0x7f0a0006;
        public static final int get_more=0x7f0a0008;
        public static final int loading=0x7f0a0009;
        public static final int nonews=0x7f0a000a;
        public static final int net_err=0x7f0a000b;
        public static final int net_err_title=0x7f0a000c;
        public static final int net_err_desc=0x7f0a000d;
        public static final int net_err_btn_setyes=0x7f0a000e;
        public static final int net_err_btn_setno=0x7f0a000f;
        public static final int app_exit_title=0x7f0a0010;
        public static final int app_exit_desc=0x7f0a0011;
        public static final int app_exit_btn_setyes=0x7f0a0012;
        public static final int app_exit_btn_setno=0x7f0a0013;
        public static final int comment_words_limit=0x7f0a0014;
        public static final int comment_post_no=0x7f0a0015;
        public static final int account=0x7f0a0016;
        public static final int personal_account=0x7f0a0017;
        public static final int account_desc=0x7f0a0018;
        public static final int viewcontrol_setting=0x7f0a0019;
        public static final int newstextsize=0x7f0a001a;
        public static final int newstextsize_desc=0x7f0a001b;
        public static final int textsize_title=0x7f0a001c;
        public static final int leftright_title=0x7f0a001d;
        public static final int leftright_desc=0x7f0a001e;
        public static final int screen_title=0x7f0a001f;
        public static final int screen_desc=0x7f0a0020;
        public static final int liuliang_control=0x7f0a0021;
        public static final int autodownload_title=0x7f0a0022;
        public static final int autodownload_desc=0x7f0a0023;
        public static final int down_pic=0x7f0a0024;
        public static final int down_pic_desc=0x7f0a0025;
        public static final int clean_cache=0x7f0a0026;
        public static final int clean_cache_desc=0x7f0a0027;
        public static final int settingother=0x7f0a0028;
        public static final int settingcomments=0x7f0a002b;
        public static final int settingischeckupdate=0x7f0a0029;
        public static final int ischeckupdate_desc=0x7f0a002a;
        public static final int about=0x7f0a002c;
        public static final int checkupdate=0x7f0a002d;
        public static final int offline_notification_done=0x7f0a002e;
        public static final int offline_notification_doing=0x7f0a002f;
        public static final int ver=0x7f0a0030;
        public static final int verinfo=0x7f0a0031;
        public static final int copyright=0x7f0a0032;
        public static final int encopyright=0x7f0a0033;
        public static final int UMContentTooLong=0x7f0a0035;
        public static final int UMEmptyFbNotAllowed=0x7f0a0034;
        public static final int UMFbList_ListItem_State_ReSend=0x7f0a0036;
        public static final int UMFbList_ListItem_State_Sending=0x7f0a0037;
        public static final int UMFbList_ListItem_State_Fail=0x7f0a0038;
        public static final int UMFb_Atom_State_Fail=0x7f0a0039;
        public static final int UMFb_Atom_State_Sending=0x7f0a003a;
        public static final int UMFb_Atom_State_Resend=0x7f0a003b;
        public static final int UMFbList_ListItem_State_Resending=0x7f0a003c;
        public static final int UMFeedbackUmengTitle=0x7f0a003d;
        public static final int UMFeedbackListTitle=0x7f0a003e;
        public static final int UMFeedbackConversationTitle=0x7f0a003f;
        public static final int UMFeedbackTitle=0x7f0a0040;
        public static final int UMFeedbackContent=0x7f0a0041;
        public static final int UMFeedbackSummit=0x7f0a0042;
        public static final int UMFeedbackGotIt=0x7f0a0044;
        public static final int UMFeedbackGoBack=0x7f0a0043;
        public static final int UMFeedbackSeeDetail=0x7f0a0045;
        public static final int UMNewReplyAlertTitle=0x7f0a0047;
        public static final int UMDeleteThread=0x7f0a0048;
        public static final int UMViewFeedback=0x7f0a0049;
        public static final int UMViewThread=0x7f0a0046;
        public static final int UMResendFeedback=0x7f0a004b;
        public static final int UMDeleteFeedback=0x7f0a004a;
        public static final int UMDeleteMsg=0x7f0a004c;
        public static final int UMNewReplyFlick=0x7f0a004d;
        public static final int UMNewReplyTitle=0x7f0a004e;
        public static final int UMNewReplyHint=0x7f0a004f;
        public static final int umeng_share_shareto_top=0x7f0a0050;
        public static final int umeng_share_shareto_renr=0x7f0a0051;
        public static final int umeng_share_shareto_sina=0x7f0a0052;
        public static final int umeng_share_shareto_tenc=0x7f0a0053;
        public static final int umeng_share_update_edittext_hint=0x7f0a0054;
        public static final int umeng_share_update_send=0x7f0a0055;
        public static final int umeng_share_update_imgLoadFailed=0x7f0a0056;
        public static final int umeng_share_update_contentEmpty=0x7f0a0057;
        public static final int umeng_share_update_uneditTopic=0x7f0a0058;
        public static final int umeng_share_update_updated=0x7f0a0059;
        public static final int umeng_share_update_repeated=0x7f0a005a;
        public static final int umeng_share_update_fileToLarge=0x7f0a005b;
        public static final int umeng_share_update_fileNotExist=0x7f0a005c;
        public static final int umeng_share_update_msgLengthExtendsLimit=0x7f0a005d;
        public static final int umeng_share_update_networkUnavailable=0x7f0a005e;
        public static final int umeng_share_update_extendsSendLimit=0x7f0a005f;
        public static final int umeng_share_update_uidNotExist=0x7f0a0060;
        public static final int umeng_share_update_appBlocked=0x7f0a0061;
        public static final int umeng_share_oauth_linkserver=0x7f0a0062;
        public static final int umeng_share_snsservice_oauthSuccessed=0x7f0a0064;
        public static final int umeng_share_snsservice_linkServer=0x7f0a0063;
        public static final int umeng_share_snsservice_oauthFailed=0x7f0a0065;
        public static final int umeng_share_snsservice_noNetwork=0x7f0a0066;
        public static final int topic=0x7f0a0068;
        public static final int at=0x7f0a0067;
        public static final int emoticon=0x7f0a0069;
        public static final int share_to=0x7f0a006a;
        public static final int locating=0x7f0a006b;
        public static final int umeng_share_nickname_uninit=0x7f0a006c;
        public static final int umeng_share_locating_error=0x7f0a006d;
        public static final int umeng_share_send_failure_alert=0x7f0a006e;
        public static final int umeng_share_shareto_others=0x7f0a006f;
        public static final int umeng_share_renr=0x7f0a0070;
        public static final int umeng_share_sina=0x7f0a0071;
        public static final int umeng_share_tenc=0x7f0a0072;
        public static final int umeng_share_others=0x7f0a0073;
        public static final int UMBreak_Network=0x7f0a0074;
        public static final int UMUpdateTitle=0x7f0a0075;
        public static final int UMGprsCondition=0x7f0a0077;
        public static final int UMNewVersion=0x7f0a0076;
        public static final int UMUpdateNow=0x7f0a0078;
        public static final int UMAppUpdate=0x7f0a0079;
        public static final int UMNotNow=0x7f0a007a;
        public static final int UMToast_IsUpdating=0x7f0a007b;
        public static final int UMDialog_InstallAPK=0x7f0a007c;
    }
    public static final class style {
        public static final int bottom_comment=0x7f0b0004;
        public static final int InfoPopAnimation=0x7f0b0005;
        public static final int Theme_IOSched=0x7f0b0006;
        public static final int myProgressStyle=0x7f0b0000;
        public static final int umeng_share_update_bottom_btn_style=0x7f0b0007;
        public static final int list_title_style=0x7f0b0002;
        public static final int list_desc_style=0x7f0b0003;
        public static final int simple_dialog=0x7f0b0001;
    }
    public static final class styleable {
        /** Attributes that can be used with a custom.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #custom_arrayId com.telnevan.news:arrayId}</code></td><td>Must be a resource reference.</td></tr>
           </table>
           @see #custom_arrayId
         */
        public static final int[] custom = {
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.telnevan.news.R.attr#arrayId}
          attribute's value can be found in the {@link #custom} array.


          @attr name com.telnevan.news:arrayId

        */
        public static final int custom_arrayId = 0;

        /** Attributes that can be used with a PullToRefresh.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.telnevan.news:ptrAdapterViewBackground}</code></td><td> Pull refresh AdapterView background. </td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.telnevan.news:ptrHeaderBackground}</code></td><td> Pull refresh header background. </td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.telnevan.news:ptrHeaderTextColor}</code></td><td> Pull refresh header text colour. </td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.telnevan.news:ptrHeaderSubTextColor}</code></td><td> Pull refresh header sub text colour. </td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrMode com.telnevan.news:ptrMode}</code></td><td> Pull to Refresh mode. </td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.telnevan.news:ptrShowIndicator}</code></td><td> Whether or not the Pull to Refresh View should show the indicator arrow. </td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawable com.telnevan.news:ptrDrawable}</code></td><td> Allows you to customise the drawable which appears beside the header text. </td></tr>
           </table>
           @see #PullToRefresh_ptrAdapterViewBackground
           @see #PullToRefresh_ptrDrawable
           @see #PullToRefresh_ptrHeaderBackground
           @see #PullToRefresh_ptrHeaderSubTextColor
           @see #PullToRefresh_ptrHeaderTextColor
           @see #PullToRefresh_ptrMode
           @see #PullToRefresh_ptrShowIndicator
         */
        public static final int[] PullToRefresh = {
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 
            0x7f010006, 0x7f010007
        };
        /**
          <p>This symbol is the offset where the {@link com.telnevan.news.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.


          @attr name com.telnevan.news:ptrAdapterViewBackground
        */
        public static final int PullToRefresh_ptrAdapterViewBackground = 0;

        /**
          <p>This symbol is the offset where the {@link com.telnevan.news.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.


          @attr name com.telnevan.news:ptrDrawable
        */
        public static final int PullToRefresh_ptrDrawable = 6;

        /**
          <p>This symbol is the offset where the {@link com.telnevan.news.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.


          @attr name com.telnevan.news:ptrHeaderBackground
        */
        public static final int PullToRefresh_ptrHeaderBackground = 1;

        /**
          <p>This symbol is the offset where the {@link com.telnevan.news.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.


          @attr name com.telnevan.news:ptrHeaderSubTextColor
        */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

        /**
          <p>This symbol is the offset where the {@link com.telnevan.news.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.


          @attr name com.telnevan.news:ptrHeaderTextColor
        */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;

        /**
          <p>This symbol is the offset where the {@link com.telnevan.news.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.telnevan.news:ptrMode
        */
        public static final int PullToRefresh_ptrMode = 4;

        /**
          <p>This symbol is the offset where the {@link com.telnevan.news.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.


          @attr name com.telnevan.news:ptrShowIndicator
        */
        public static final int PullToRefresh_ptrShowIndicator = 5;
    }
    public static final class xml {
        public static final int setting=0x7f050000;
    }
}
