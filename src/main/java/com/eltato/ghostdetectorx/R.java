package com.eltato.ghostdetectorx;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131034145;
        public static int color1 = 2131034163;
        public static int purple_200 = 2131034706;
        public static int purple_500 = 2131034707;
        public static int purple_700 = 2131034708;
        public static int teal_200 = 2131034722;
        public static int teal_700 = 2131034723;
        public static int white = 2131034729;
        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165310;
        public static int ic_launcher_foreground = 2131165311;
        public static int progress_bar_green = 2131165360;
        public static int progress_bar_red = 2131165361;
        public static int rounded_rect = 2131165362;
        private drawable() {}
    }

    public static final class font {
        public static int pridi_bold = 2131230720;
        public static int pridi_extra_light = 2131230721;
        public static int pridi_light = 2131230722;
        public static int pridi_medium = 2131230723;
        public static int pridi_regular = 2131230724;
        public static int pridi_semi_bold = 2131230725;
        private font() {}
    }

    public static final class id {
        public static int answerConsole = 2131296336;
        public static int answerLayout = 2131296337;
        public static int answerText = 2131296338;
        public static int askQuestionLayout = 2131296343;
        public static int button_settings = 2131296366;
        public static int cameraPreviewLayout = 2131296369;
        public static int closeButton = 2131296393;
        public static int communicatorDialogRootLayout = 2131296396;
        public static int consent_layout_main = 2131296399;
        public static int consent_layout_settings = 2131296400;
        public static int consent_main_button_agree = 2131296401;
        public static int consent_main_button_settings = 2131296402;
        public static int consent_main_text = 2131296403;
        public static int consent_main_title = 2131296404;
        public static int consent_settings_ads_switch = 2131296405;
        public static int consent_settings_analytics_switch = 2131296406;
        public static int consent_settings_button_save = 2131296407;
        public static int consent_settings_privacy_policy = 2131296408;
        public static int consent_settings_text = 2131296409;
        public static int consent_settings_title = 2131296410;
        public static int continueButton = 2131296416;
        public static int debugTextView = 2131296427;
        public static int dialog_message_button_ok = 2131296440;
        public static int dialog_message_text = 2131296441;
        public static int dialog_rate_button_no = 2131296442;
        public static int dialog_rate_button_yes = 2131296443;
        public static int dialog_rate_text = 2131296444;
        public static int evilEnergyLvl = 2131296475;
        public static int evilEnergyProgressBar = 2131296476;
        public static int ghostDetectorTitle = 2131296497;
        public static int goBackButton = 2131296500;
        public static int layoutHidingMainActivity = 2131296532;
        public static int linearLayout = 2131296540;
        public static int loading_layout = 2131296543;
        public static int loading_progressbar = 2131296544;
        public static int loading_textview = 2131296545;
        public static int lowerPanelConstraintLayout = 2131296546;
        public static int lowerPanelImage = 2131296547;
        public static int mainActivityRootLayout = 2131296548;
        public static int paranormalActivityLvl = 2131296632;
        public static int paranormalActivityProgressBar = 2131296633;
        public static int questionLabel = 2131296648;
        public static int questionsLayout = 2131296649;
        public static int radar = 2131296650;
        public static int radarDotImage = 2131296651;
        public static int radarDotLayout = 2131296652;
        public static int radarGradient = 2131296653;
        public static int radarImage = 2131296654;
        public static int revoke_consent = 2131296659;
        public static int startActivityRootLayout = 2131296717;
        public static int textView = 2131296753;
        public static int textView2 = 2131296754;
        public static int warningContent = 2131296793;
        public static int warningTitle = 2131296794;
        public static int youCanAskGhostLabel = 2131296804;
        private id() {}
    }

    public static final class layout {
        public static int activity_main = 2131492892;
        public static int activity_start = 2131492893;
        public static int dialog_communicator = 2131492913;
        public static int dialog_consent = 2131492914;
        public static int dialog_message = 2131492915;
        public static int dialog_rate = 2131492916;
        private layout() {}
    }

    public static final class mipmap {
        public static int alan = 2131558400;
        public static int billy = 2131558401;
        public static int continue_button = 2131558402;
        public static int doris = 2131558403;
        public static int frame = 2131558404;
        public static int garry = 2131558405;
        public static int ic_launcher = 2131558406;
        public static int ic_launcher_round = 2131558407;
        public static int icon = 2131558408;
        public static int july = 2131558409;
        public static int kevin = 2131558410;
        public static int lines = 2131558411;
        public static int lower_panel = 2131558412;
        public static int marry = 2131558413;
        public static int radar = 2131558414;
        public static int radar_dot = 2131558415;
        public static int radar_gradient = 2131558416;
        public static int randy = 2131558417;
        public static int settings = 2131558418;
        public static int sp0 = 2131558419;
        public static int tony = 2131558420;
        public static int vincent = 2131558421;
        private mipmap() {}
    }

    public static final class raw {
        public static int beep = 2131689472;
        public static int ghost_found = 2131689474;
        public static int scary0 = 2131689475;
        public static int scary0_part0 = 2131689476;
        public static int scary0_part1 = 2131689477;
        public static int scary0_part2 = 2131689478;
        public static int scary2 = 2131689479;
        public static int scary3 = 2131689480;
        public static int scary3_part1 = 2131689481;
        public static int scary3_part2 = 2131689482;
        public static int shader_fragment = 2131689483;
        public static int shader_vertex = 2131689484;
        private raw() {}
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int default_web_client_id = 2131755064;
        public static int gcm_defaultSenderId = 2131755073;
        public static int google_api_key = 2131755074;
        public static int google_app_id = 2131755075;
        public static int google_crash_reporting_api_key = 2131755076;
        public static int google_storage_bucket = 2131755077;
        public static int project_id = 2131755171;
        private string() {}
    }

    public static final class style {
        public static int DefaultTextAppearance = 2131820816;
        public static int MonoSpaceTextAppearance = 2131820837;
        public static int TextViewStyle = 2131821050;
        public static int Theme_GhostDetector3 = 2131821079;
        private style() {}
    }

    public static final class xml {
        public static int ghosts = 2131951616;
        private xml() {}
    }
}
