package com.jalnorio.mooc.mediaplayer;

public final class R {

    public static final class attr {
        public static final int currentProgress = 2130771977;
        public static final int innerColor = 2130771973;
        public static final int maxProgress = 2130771976;
        public static final int outerColor = 2130771974;
        public static final int progressColor = 2130771975;
        public static final int radius = 2130771971;
        public static final int strokeWidth = 2130771972;
        public static final int text = 2130771968;
        public static final int textColor = 2130771969;
        public static final int textSize = 2130771970;
    }

    public static final class color {
        public static final int paint_color = 2131427429;
        public static final int text_color = 2131427462;
        public static final int theme_color = 2131427469;
    }

    public static final class dimen {
        public static final int player_30_dp = 2131165281;
        public static final int player_50_dp = 2131165282;
        public static final int player_60_dp = 2131165283;
    }

    public static final class drawable {
        public static final int restore_new = 2130837800;
        public static final int pause_new = 2130837761;
        public static final int jalnorio_mediaplayer_play_big = 2130837935;
        public static final int jalnorio_mediaplayer_play = 2130837934;
        public static final int jalnorio_mediaplayer_fullscreen_big = 2130837931;
        public static final int jalnorio_mediaplayer_pause_big = 2130837933;
        public static final int alpha_bg1 = 2130837512;
        public static final int alpha_bg2 = 2130837513;
        public static final int alpha_bg3 = 2130837514;
        public static final int back_new = 2130837516;
        public static final int fullscreen_new = 2130837670;
        public static final int light_bg_new = 2130837704;
        public static final int light_bricks_new = 2130837705;
        public static final int loading_new = 2130837714;
        public static final int play_new = 2130837778;
        public static final int play_video = 2130837779;
        public static final int player_buffering_bg = 2130837780;
        public static final int player_loading_bg = 2130837781;
        public static final int popbox = 2130837782;
        public static final int progress_handdle_new = 2130837785;
        public static final int reverse_new = 2130837801;
        public static final int shape = 2130837845;
        public static final int shape_seekbar = 2130837848;
        public static final int speed_new = 2130837883;
        public static final int text_color_elector = 2130837905;
        public static final int ver_progress = 2130837916;
        public static final int vol_handdle_new = 2130837920;
        public static final int vol_max_new = 2130837921;
        public static final int vol_medium_new = 2130837922;
        public static final int vol_mute_new = 2130837923;
        public static final int jalnorio_mediaplayer_buffering = 2130837926;
        public static final int jalnorio_mediaplayer_buffering_anim = 2130837927;
        public static final int jalnorio_mediaplayer_contract = 2130837928;
        public static final int jalnorio_mediaplayer_default_bg = 2130837929;
        public static final int jalnorio_mediaplayer_fullscreen = 2130837930;
        public static final int jalnorio_mediaplayer_pause = 2130837932;
        public static final int jalnorio_mediaplayer_play_big_level = 2130837936;
        public static final int jalnorio_mediaplayer_play_next = 2130837937;
        public static final int jalnorio_mediaplayer_play_small_level = 2130837938;
        public static final int jalnorio_meidaplayer_seekbar_progress = 2130837939;
        public static final int jalnorio_meidaplayer_seekbar_thumb = 2130837940;
    }

    public static final class id {
        public static final int left = 2131493437;
        public static final int right = 2131493438;
        public static final int surfaceViewContainer = 2131493618;
        public static final int seekInfo = 2131493621;
        public static final int surfaceView = 2131493619;
        public static final int mediacontroller = 2131493623;
        public static final int mediacontroller_play_pause = 2131493098;
        public static final int mediacontroller_seekbar = 2131493099;
        public static final int mediacontroller_time_current = 2131493100;
        public static final int mediacontroller_time_total = 2131493101;
        public static final int mediacontroller_fullscreen = 2131493628;
        public static final int backgroundView = 2131493620;
        public static final int loadingView = 2131493622;
        public static final int download_speed = 2131493805;
        public static final int network_info = 2131493807;
        public static final int prepare_failed = 2131493806;
        public static final int subtitle = 2131493808;
        public static final int mediacontroller_quality_level = 2131493809;
        public static final int json_surface_view = 2131493804;
        public static final int mp4_surface_view = 2131493803;
        public static final int right_frame = 2131493634;
        public static final int left_frame = 2131493635;
        public static final int vol_tv = 2131493643;
        public static final int back_to = 2131493630;
        public static final int course_title = 2131493631;
        public static final int title_controll_view = 2131493629;
        public static final int speed = 2131493632;
        public static final int seek_relative = 2131493624;
        public static final int view_definition = 2131493633;
        public static final int fr = 2131493625;
        public static final int progress1 = 2131493626;
        public static final int nothing = 2131493627;
        public static final int ll_menu = 2131493598;
        public static final int tv_gq = 2131493600;
        public static final int tv_cq = 2131493599;
        public static final int tv_lc = 2131493601;
        public static final int tv_js = 2131493602;
        public static final int tv_zd = 2131493603;
        public static final int tv_05 = 2131493604;
        public static final int tv_1 = 2131493371;
        public static final int tv_15 = 2131493605;
        public static final int tv_2 = 2131493372;
        public static final int tv_25 = 2131493606;
        public static final int tv_3 = 2131493607;
        public static final int onlytextview = 2131493609;
        public static final int onlytextview_speed = 2131493608;
        public static final int json_fragment = 2131493617;
        public static final int list_menu_speed = 2131493772;
        public static final int list_menu = 2131493647;
        public static final int max_audio = 2131493641;
        public static final int no_audio = 2131493642;
        public static final int change_audio = 2131493640;
        public static final int fr_audio = 2131493639;
        public static final int auto_layout = 2131493637;
        public static final int ver_progress = 2131493638;
        public static final int progress = 2131493671;
        public static final int mp4_fragment = 2131493794;
        public static final int mediacontroller_play_next = 2131493670;
        public static final int right_tv = 2131493261;
        public static final int left_tv = 2131493636;
    }

    public static final class style {
        public static final int AppTheme = 2131230722;
    }

    public static final class layout {
        public static final int json_player = 2130903118;
        public static final int listview_menu = 2130903124;
        public static final int item_quilty_menu = 2130903112;
        public static final int item_speed_menu = 2130903113;
        public static final int mp4_player = 2130903134;
        public static final int item_speed_textview = 2130903114;
        public static final int speed_list_menu = 2130903181;
        public static final int item_text_view = 2130903115;
        public static final int video_control_layout = 2130903189;
        public static final int jalnorio_video_player_mp4_fragment = 2130903195;
        public static final int jalnorio_video_player_fragment = 2130903194;
        public static final int jalnorio_video_player_common_fragment = 2130903193;
    }

    public static final class styleable {
        public static final int AnnProgress_text = 0;
        public static final int AnnProgress_textColor = 1;
        public static final int AnnProgress_textSize = 2;
        public static final int AnnProgress_radius = 3;
        public static final int AnnProgress_strokeWidth = 4;
        public static final int AnnProgress_innerColor = 5;
        public static final int AnnProgress_outerColor = 6;
        public static final int AnnProgress_progressColor = 7;
        public static final int AnnProgress_maxProgress = 8;
        public static final int AnnProgress_currentProgress = 9;
        public static final int[] AnnProgress = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
    }

    public static final class string {
        public static final int app_name = 2131558423;
    }
}
