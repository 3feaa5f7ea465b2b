/*
 * Exposes layout resource ids from R as public static fields so that other classes can refer to
 * them by these names.
 */
package app.rating;

public final class LayoutIds {
  						        /**
  						         * The fields are not final, so any code can reassign one, and
  						         * every later reader then sees the new id.
  						         */
  						        public static int fragmentLogin = R.layout.fragment_login;
    						        public static int bannerView = R.layout.banner_view;
    						        public static int navHeader = R.layout.nav_header;
    						        public static int navHeaderMain = R.layout.nav_header_main;
    						        /**
    						         * The seven rateDialog fields map one to one onto the
    						         * rate_dialog layouts.
    						         */
    						        public static int rateDialog = R.layout.rate_dialog;
    						        public static int rateDialogPositiveFeedback = R.layout.rate_dialog_positive_feedback;
    						        public static int rateDialogPositiveFeedbackClaimed = R.layout.rate_dialog_positive_feedback_claimed;
    						        public static int rateDialogStoreRating = R.layout.rate_dialog_store_rating;
    						        public static int rateDialogStoreRatingUnclick = R.layout.rate_dialog_store_rating_unclick;
    						        public static int rateDialogStoreRatingVote = R.layout.rate_dialog_store_rating_vote;
    						        public static int rateDialogStoreRatingVoteUnclick = R.layout.rate_dialog_store_rating_vote_unclick;
    						        public static int simpleListItem = R.layout.simple_list_item;
    						        public static int helpDialog = R.layout.help_dialog;
}
