/*
 * Opens the app's social pages and the share chooser from choices made in the sharing dialog.
 * showDialog builds that dialog with a listener whose callbacks pass through static helpers to
 * private open methods, each using the account string captured for it. Facebook, Instagram and
 * YouTube try their app first and fall back to a web address. Each of these, and sharing, logs a
 * click through the component's analytics before starting an activity.
 */
package app.sharing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import app.component.AdComponent;
import app.component.Analytics;
import app.provider.AppComponentProvider;
import app.rating.MarketLinks;
import app.rating.StringIds;

public class SocialLinkOpener {

  private Context context;

  SocialLinkOpener(Context context) {
    this.context = context;
  }

  /**
   * Any exception from the lookup, such as an unknown package name, counts as not installed.
   */
  private boolean isAppInstalled(String uri) {
    try {
      context.getPackageManager().getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  @SuppressWarnings("SpellCheckingInspection") private boolean isFacebookInstalled() {
    return isAppInstalled("com.facebook.katana");
  }

  private void openFacebook(String pageId, String userName) {
    // The click is logged on every path, before any launch.
    AdComponent appComponent = AppComponentProvider.getInstance().getComponent(); Analytics analyticsHelper =
      appComponent.getAnalytics(context); analyticsHelper.logFacebookClick();
    // With the app installed, the page deep link is tried first. If starting it throws, or the app
    // is absent, the web profile built from userName opens instead; an exception from that web
    // start reaches the caller.
    if (isFacebookInstalled()) {
      try {
        // Only the page id goes into the deep link; userName serves only the web fallbacks.
        String facebookUrl = "fb://page/" + pageId;
        @SuppressWarnings("SpellCheckingInspection") Intent facebookIntent =
          new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(facebookUrl));
        context.startActivity(facebookIntent);
      } catch (Exception e) {
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
          android.net.Uri.parse("https://www.facebook.com/" + userName));
        context.startActivity(facebookIntent);
      }
    } else {
      Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
        android.net.Uri.parse("https://www.facebook.com/" + userName));
      context.startActivity(facebookIntent);
    }
  }

  private void openInstagram(String userName) {
    AdComponent appComponent = AppComponentProvider.getInstance().getComponent(); Analytics analyticsHelper =
      appComponent.getAnalytics(context); analyticsHelper.logInstagramClick();
    Intent intent;

    Uri uri = android.net.Uri.parse("http://instagram.com/_u/" + userName);
    intent = new Intent(Intent.ACTION_VIEW, uri);
    // Pinned to the Instagram app; if no activity there handles it, a web URL with no package is
    // started instead.
    intent.setPackage("com.instagram.android");
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException anfe) {
      Intent viewIntent = new Intent("android.intent.action.VIEW",
        android.net.Uri.parse("https://instagram.com/" + userName));
      context.startActivity(viewIntent);
    }
  }

  private void openGoogle(String id) {
    SocialPages.open(context, "google");
  }

  private void openYoutube(String channelId) {
    AdComponent appComponent = AppComponentProvider.getInstance().getComponent(); Analytics analyticsHelper =
        appComponent.getAnalytics(context); analyticsHelper.logYoutubeClick();
    Intent intent;
    Uri uri = android.net.Uri.parse("http://www.youtube.com/channel/" + channelId);
    intent = new Intent(Intent.ACTION_VIEW, uri);
    // Pinned to the YouTube app; if that fails, the same channel URL is sent again with no
    // package, so any activity that handles it can open it.
    intent.setPackage("com.google.android.youtube");
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException anfe) {
      Intent viewIntent = new Intent(Intent.ACTION_VIEW,
        android.net.Uri.parse("http://www.youtube.com/channel/" + channelId));
      context.startActivity(viewIntent);
    }
  }

  private void shareText(String packageName, String fromWhere) {
    AdComponent appComponent = AppComponentProvider.getInstance().getComponent();
    int appNameRes = appComponent.getAppConfig().getAppNameRes();
    Analytics analyticsHelper = appComponent.getAnalytics(context);

    analyticsHelper.logShareClick();

    // The link is built from the package and the source tag and goes on the body's last line.
    String adjustedUrl = MarketLinks.getMarketUrl(packageName, fromWhere);

    final Intent emailIntent = new Intent();
    emailIntent.setAction(Intent.ACTION_SEND);
    emailIntent.setType("text/html");
    // Subject and body each read prefix, colon, space, then the app name; the body then adds a
    // newline and the link.
    String title =
      context.getString(StringIds.shareSubjectPrefix) + ": " + context.getString(appNameRes);
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
    String body = context.getString(StringIds.shareTextPrefix) + ": " + context.getString(appNameRes)
      + "\n" + adjustedUrl;
    emailIntent.putExtra(Intent.EXTRA_TEXT, body);
    // The chooser makes the system show its app picker each time instead of using a stored
    // default.
    Intent chooserIntent =
      Intent.createChooser(emailIntent, context.getString(StringIds.shareChooserTitle));
    context.startActivity(chooserIntent);
  }

  void showDialog(FragmentManager fm, String packageName, String fromWhere,
      String facebookPage, String facebookUser, String googleScreenName, String youtube,
      String instagram, String youtubeChannel) {
    SharingDialogFragment dialog = SharingDialogFragment.newInstance();
    // Each callback reaches a private open method through a static helper, using values captured
    // from these parameters; the YouTube choice uses youtubeChannel.
    dialog.setListener(new SharingDialogFragment.SharingListener() {
      @Override public void onYoutube() {
        youtubeCallback(SocialLinkOpener.this, youtubeChannel);
      }

      @Override public void onInstagram() {
        instagramCallback(SocialLinkOpener.this, instagram);
      }

      @Override public void onShare() {
        shareCallback(SocialLinkOpener.this, packageName, fromWhere);
      }

      @Override public void onFacebook() {
        facebookCallback(SocialLinkOpener.this, facebookPage, facebookUser);
      }

      @Override public void onGoogle() {
        googleCallback(SocialLinkOpener.this, "");
      }
    });
    // The tag names this fragment in the manager.
    dialog.show(fm, "sharing_dialog_fragment");
  }

  /**
   * These static helpers take the opener as an argument and give the callbacks a route to the
   * private methods.
   */
  static void shareCallback(SocialLinkOpener dialog, String packageName,
      String fromWhere) {
    dialog.shareText(packageName, fromWhere);
  }

  static void youtubeCallback(SocialLinkOpener dialog, String youtube) {
    dialog.openYoutube(youtube);
  }

  static void googleCallback(SocialLinkOpener dialog, String googleScreenName) {
    dialog.openGoogle(googleScreenName);
  }

  static void instagramCallback(SocialLinkOpener dialog, String instagram) {
    dialog.openInstagram(instagram);
  }

  static void facebookCallback(SocialLinkOpener dialog, String facebookPage,
      String facebookUser) {
    dialog.openFacebook(facebookPage, facebookUser);
  }
}
