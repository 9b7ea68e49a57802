package com.jalnorio.mediaplayer;

public final class R {

    public static final class id {
        public static final int surfaceViewContainer = 2131493618;
        public static final int surfaceView = 2131493619;
        public static final int mediacontroller = 2131493623;
        public static final int mediacontroller_play_pause = 2131493098;
        public static final int mediacontroller_seekbar = 2131493099;
        public static final int mediacontroller_time_current = 2131493100;
        public static final int mediacontroller_time_total = 2131493101;
        public static final int mediacontroller_fullscreen = 2131493628;
        public static final int backgroundView = 2131493620;
        public static final int loadingView = 2131493622;
        public static final int seekInfo = 2131493621;
        public static final int download_speed = 2131493805;
        public static final int network_info = 2131493807;
        public static final int prepare_failed = 2131493806;
        public static final int subtitle = 2131493808;
        public static final int mediacontroller_quality_level = 2131493809;
    }

    public static final class layout {
        public static final int jalnorio_video_player_fragment = 2130903194;
    }

    public static final class drawable {
        public static final int jalnorio_mediaplayer_default_bg = 2130837929;
        public static final int jalnorio_mediaplayer_pause = 2130837932;
        public static final int jalnorio_mediaplayer_play = 2130837934;
        public static final int jalnorio_mediaplayer_buffering = 2130837926;
        public static final int jalnorio_mediaplayer_buffering_anim = 2130837927;
        public static final int jalnorio_mediaplayer_contract = 2130837928;
        public static final int jalnorio_mediaplayer_fullscreen = 2130837930;
        public static final int jalnorio_meidaplayer_seekbar_progress = 2130837939;
        public static final int jalnorio_meidaplayer_seekbar_thumb = 2130837940;
    }
}
