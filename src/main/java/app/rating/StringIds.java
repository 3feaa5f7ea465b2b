/*
 * Exposes string resource ids from R as public static, non-final fields, some of which are read by
 * the rating dialog and the feedback mail code.
 */
package app.rating;

public final class StringIds {
  						        public static int actionSettings = R.string.action_settings;
    						        public static int contentDescClearPassword = R.string.content_desc_clear_password;
    						        public static int errorTooManyFailedLoginAttempts = R.string.error_too_many_failed_login_attempts;
    						        public static int errorUnableToConnectService = R.string.error_unable_to_connect_service;
    						        /**
    						         * feedbackLabelId and appNameLabelId are read by the
    						         * FeedbackMailer constructor and become the prefixes of its
    						         * email text, in the form label: app name.
    						         */
    						        public static int feedbackLabelId = R.string.feedback_label;
    						        public static int appNameLabelId = R.string.app_name;
    						        public static int leaveFeedback = R.string.leave_feedback;
    						        public static int messageFormat = R.string.message_format;
    						        public static int noThanks = R.string.no_thanks;
    						        public static int rateNextTime = R.string.rate_next_time;
    						        public static int remindMsgFormat = R.string.remind_msg_format;
    						        /**
    						         * Labels the single OK button that
    						         * AlertDialogFactory.createDialog adds to its dialog.
    						         */
    						        public static int positiveButtonId = R.string.ok;
    						        /**
    						         * Read by FeedbackMailer.sendFeedbackWithMessage and passed as
    						         * the third argument to EmailSender.send.
    						         */
    						        public static int messageId = R.string.rate_message;
    						        public static int rateTitle = R.string.rate_title;
    						        public static int remindMeLater = R.string.remind_me_later;
    						        public static int titleLogin = R.string.title_login;
    						        public static int titleSettings = R.string.title_settings;
    						        /** Yes and no of the confirm dialog (app.dialog.ConfirmDialogFragment). */
    						        public static int yesButtonId = R.string.yes;
    						        public static int noButtonId = R.string.no;
    						        public static int cancelButtonId = R.string.cancel;
    						        /**
    						         * Like every field here, these hold the R value copied when
    						         * the class is first loaded, until some code assigns another.
    						         */
    						        public static int helpTitleId = R.string.help_title;
    						        public static int helpScreenLabelId = R.string.help_screen_label;
    						        public static int moreHelpButtonId = R.string.more_help;
    						        /** The radar details dialog's negative button while the bond state is neither bonded nor none. */
    						        public static int defaultActionLabel = R.string.radar_close;
}
