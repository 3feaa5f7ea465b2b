/*
 * Runs a rating prompt as a chain of bottom sheets that share the Context and FragmentManager
 * given to the constructor. Only showLikeSheet is public, so every run starts at the like sheet.
 * Its positive answer logs an event and opens the feedback sheet, and its negative answer opens
 * the rate sheet. On the feedback sheet only the negative answer acts, by sending a feedback mail.
 * On the rate sheet the negative answer logs acceptance and opens the store page, and the positive
 * answer logs a dismissal.
 */
package app.rating2;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.data.Analytics;
import app.di.AppComponentProvider;
import app.rating.FeedbackMailer;
import app.rating.MarketLinks;

public class AppRatingFlow {

    private FragmentManager fragmentManager;
    private Context context;
    private String packageName;
    private String appName;
    private Analytics analytics = null;

    public AppRatingFlow(Context context, FragmentManager fragmentManager, String packageName, String appName) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.packageName = packageName;
        this.appName = appName;
        // Fetched once per flow from the app component, so every callback below logs to the same
        // Analytics instance.
        this.analytics = AppComponentProvider.getInstance().getComponent().getAnalytics(context);
    }

    public void showLikeSheet() {
        LikeSheet bottomSheet = LikeSheet.newInstance();
        bottomSheet.setListener(new LikeSheet.LikeSheetListener() {
            @Override
            public void onPositive() {
                analytics.logLikeAnswered();
                showFeedbackSheet();
            }

            @Override
            public void onNegative() {
                showRateSheet();
            }
        });
        bottomSheet.show(fragmentManager, "user_likes_app_bottom_sheet");
    }

    private void showFeedbackSheet() {
        FeedbackSheet bottomSheet = FeedbackSheet.newInstance();
        bottomSheet.setListener(new FeedbackSheet.FeedbackSheetListener() {
            // Nothing happens here, but the sheet still dismisses itself after this returns.
            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
                new FeedbackMailer(context).sendFeedbackWithMessage();
            }
        });
        bottomSheet.show(fragmentManager, "user_wants_to_give_feedback_bottom_sheet");
    }

    private void showRateSheet() {
        RateSheet bottomSheet = RateSheet.newInstance();
        bottomSheet.setListener(new RateSheet.RateSheetListener() {
            @Override
            public void onPositive() {
                analytics.logRateDismissed();
            }

            @Override
            public void onNegative() {
                analytics.logRateAccepted();
                MarketLinks.openMarket(context, packageName, appName);
            }
        });
        bottomSheet.show(fragmentManager, "user_wants_to_rate_app_bottom_sheet");
    }
}
