/*
 * Starts one of two sharing flows for the app component's package, each tagging its link with the
 * caller's source label. One is a rating flow's like sheet; the other is the social sharing
 * dialog, filled with the component's account names.
 */
package app.sharing;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.component.AdComponent;
import app.provider.AppComponentProvider;
import app.rating2.AppRatingFlow;

public class ShareLauncher {
  private Context context;

  public ShareLauncher(Context context) {
    this.context = context;
  }

  public void shareLink(FragmentManager fm, String fromWhere) {

    AdComponent appComponent = AppComponentProvider.getInstance().getComponent();

    AppRatingFlow appRatingFlow =
        new AppRatingFlow(context, fm, appComponent.getPackageName(), "utm_source%3D" + fromWhere);
    appRatingFlow.showLikeSheet();
  }

  public void showSharingDialog(FragmentManager fm, String fromWhere) {
    AdComponent component = AppComponentProvider.getInstance().getComponent();

    SocialLinkOpener socialLinkOpener = new SocialLinkOpener(context);
    socialLinkOpener.showDialog(fm, component.getPackageName(), "utm_source%3D" + fromWhere,
        component.getFacebookPageId(), component.getFacebookUserName(),
        component.getGoogleScreenName(), component.getYoutubeUser(),
        component.getInstagramUser(), component.getYoutubeChannelId());
  }
}
