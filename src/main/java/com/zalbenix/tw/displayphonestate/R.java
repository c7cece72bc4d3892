package com.zalbenix.tw.displayphonestate;

public final class R
{

    private R()
    {
    }

    public static final class drawable
    {

        private drawable()
        {
        }

        public static int btn_selector_ripple = 2131165317;
        public static int card_menu_button_rounded_overflow = 2131165318;
        public static int ic_action_good = 2131165345;
        public static int ic_launcher_background = 2131165356;
        public static int ic_launcher_foreground = 2131165357;
        public static int ic_menu_overflow_card_rounded_dark_normal = 2131165361;
        public static int ic_menu_overflow_card_rounded_dark_pressed = 2131165362;
        public static int icon_app = 2131165368;
        public static int icon_camera = 2131165369;
        public static int icon_rating72x72 = 2131165370;
        public static int listitem_selector = 2131165372;
    }

    public static final class id
    {

        private id()
        {
        }

        public static int action_settings = 2131230784;
        public static int bt_deleteImg = 2131230816;
        public static int bt_shareImg = 2131230817;
        public static int item_copy = 2131230932;
        public static int item_good = 2131230933;
        public static int item_screenshot = 2131230934;
        public static int item_share = 2131230935;
        public static int iv_displayImg = 2131230937;
        public static int iv_overflow = 2131230938;
        public static int le_advertiseBottom = 2131230943;
        public static int le_advertiseTop = 2131230944;
        public static int le_item = 2131230945;
        public static int lv_displayState = 2131230955;
        public static int tv_content = 2131231182;
        public static int tv_displayImgPath = 2131231183;
        public static int tv_title = 2131231184;
    }

    public static final class string
    {

        private string()
        {
        }

        public static int action_settings = 2131820571;
        public static int admob_app_id = 2131820572;
        public static int app_name = 2131820574;
        public static int copy = 2131820611;
        public static int good = 2131820621;
        public static int hello_world = 2131820622;
        public static int screenshot = 2131820752;
        public static int share = 2131820757;
        public static int title_activity_screenshot = 2131820761;
    }

    public static final class layout
    {

        private layout()
        {
        }

        public static int activity_main = 2131427356;
        public static int activity_main_listview_footer = 2131427357;
        public static int activity_main_listview_item = 2131427358;
        public static int activity_screenshot = 2131427359;
    }

    public static final class menu
    {

        private menu()
        {
        }

        public static int actionbar_menu = 2131558400;
        public static int main = 2131558401;
        public static int screenshot = 2131558402;
    }

    public static final class style
    {

        private style()
        {
        }

        public static int AppBaseTheme = 2131886091;
        public static int AppTheme = 2131886092;
    }

    public static final class mipmap
    {

        private mipmap()
        {
        }

        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
    }

    public static final class xml
    {

        private xml()
        {
        }

        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
    }

    public static final class dimen
    {

        private dimen()
        {
        }

        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
    }

    public static final class color
    {

        private color()
        {
        }

        public static int bt_delete = 2131034155;
        public static int list_plural = 2131034223;
        public static int list_singular = 2131034224;
    }
}
