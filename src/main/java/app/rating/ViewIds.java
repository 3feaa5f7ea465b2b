/*
 * Exposes view and menu item resource ids from R as public static fields, covering the banner, the
 * five stars, the rating actions, the app bar, the login inputs, the menu items and the help
 * views.
 */
package app.rating;

public final class ViewIds {
  						        /**
  						         * The fields are not final, so an assignment anywhere changes the
  						         * id that every later lookup uses.
  						         */
  						        public static int check = R.id.check;
    						        /**
    						         * The six banner ids cover two icons, a title, a message and
    						         * two buttons.
    						         */
    						        public static int bannerPrimaryIcon = R.id.banner_primary_icon;
    						        public static int bannerSecondaryIcon = R.id.banner_secondary_icon;
    						        public static int bannerTitle = R.id.banner_title;
    						        public static int bannerMessage = R.id.banner_message;
    						        public static int bannerPositiveButton = R.id.banner_positive_button;
    						        public static int bannerNegativeButton = R.id.banner_negative_button;
    						        public static int earlyAccess = R.id.early_access;
    						        /**
    						         * star1 to star5 are five separate fields rather than an
    						         * array, so code that goes over all the stars has to name each
    						         * one.
    						         */
    						        public static int star1 = R.id.star1;
    						        public static int star2 = R.id.star2;
    						        public static int star3 = R.id.star3;
    						        public static int star4 = R.id.star4;
    						        public static int star5 = R.id.star5;
    						        public static int feedback = R.id.feedback;
    						        public static int leaveFeedback = R.id.leave_feedback;
    						        public static int ignore = R.id.ignore;
    						        public static int noThanks = R.id.no_thanks;
    						        public static int rateNextTime = R.id.rate_next_time;
    						        public static int rateNow = R.id.rate_now;
    						        public static int remindMeLater = R.id.remind_me_later;
    						        public static int termConditionMenuItem = R.id.term_condition_menu_item;
    						        public static int privacyPolicyMenuItem = R.id.privacy_policy_menu_item;
    						        public static int toolbar = R.id.toolbar;
    						        public static int appBar = R.id.app_bar;
    						        public static int tabLayout = R.id.tab_layout;
    						        public static int navHostFragment = R.id.nav_host_fragment;
    						        public static int textInputEmail = R.id.text_input_email;
    						        public static int textInputPassword = R.id.text_input_password;
    						        public static int themeLevelSpinner = R.id.theme_level_spinner;
    						        public static int upgradeMenuItem = R.id.upgrade_menu_item;
    						        public static int versionMenuItem = R.id.version_menu_item;
    						        public static int helpScreenName = R.id.help_screen_name;
    						        public static int helpContent = R.id.help_content;
    						        public static int versionHeader = R.id.version_header;
}
