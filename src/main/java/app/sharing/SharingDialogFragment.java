/*
 * Shows a dialog with five clickable layouts and reports which one the user picked. Each layout
 * gets a small listener class that calls a static hook here, and the hook calls a private handler.
 * Every handler tells the optional SharingListener and then dismisses the dialog. The hooks exist
 * so the separate listener classes can reach those private handlers.
 */
package app.sharing;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.rating.LayoutIds;
import app.rating.StringIds;
import app.rating.ViewIds;

public class SharingDialogFragment extends DialogFragment {

  /**
   * Null until setListener is called; with no listener set, a tap only dismisses.
   */
  private SharingListener listener = null;

  public interface SharingListener {
    void onYoutube();

    void onInstagram();

    void onShare();

    void onFacebook();

    void onGoogle();
  }

  private void openYoutube(View view) {
    if (listener != null) listener.onYoutube();
    dismiss();
  }

  private void openInstagram(View view) {
    if (listener != null) listener.onInstagram();
    dismiss();
  }

  private void openFacebook(View view) {
    if (listener != null) listener.onFacebook();
    dismiss();
  }

  private void openGoogle(View view) {
    if(listener != null) {
      listener.onGoogle();
    }
    dismiss();
  }

  private void shareApp(View view) {
    if (listener != null) listener.onShare();
    dismiss();
  }

  /**
   * Returns a fragment with no listener; call setListener before the user can tap a layout.
   */
  public static SharingDialogFragment newInstance() {
    return new SharingDialogFragment();
  }

  public void setListener(SharingListener listener) {
    this.listener = listener;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {

    // The parent is null because the builder's setView attaches the view.
    View view = LayoutInflater.from(requireContext()).inflate(LayoutIds.sharingDialog, null);

    // Each id must exist in the layout and be a LinearLayout, or the cast or setOnClickListener
    // throws.
    LinearLayout youtube = (LinearLayout) view.findViewById(ViewIds.youtube);
    LinearLayout instagram = (LinearLayout) view.findViewById(ViewIds.instagram);
    LinearLayout facebook = (LinearLayout) view.findViewById(ViewIds.facebook);
    LinearLayout google = (LinearLayout) view.findViewById(ViewIds.googleplus);
    LinearLayout share = (LinearLayout) view.findViewById(ViewIds.share);

    youtube.setOnClickListener(new YoutubeClickListener(this));

    instagram.setOnClickListener(new InstagramClickListener(this));

    facebook.setOnClickListener(new FacebookClickListener(this));

    google.setOnClickListener(new GoogleClickListener(this));

    share.setOnClickListener(new ShareClickListener(this));

    // This is the library's MaterialAlertDialogBuilder from the import, not the app.dialog2 class
    // of the same name.
    return new MaterialAlertDialogBuilder(requireContext())
      .setTitle(StringIds.connectWithSocialMedia)
      .setView(view)
      .create();
  }

  public static void youtubeClicked(SharingDialogFragment dialog, View view) {
    dialog.openYoutube(view);
  }

  public static void googleClicked(SharingDialogFragment dialog, View view) {
    dialog.openGoogle(view);
  }

  public static void shareClicked(SharingDialogFragment dialog, View view) {
    dialog.shareApp(view);
  }

  public static void facebookClicked(SharingDialogFragment dialog, View view) {
    dialog.openFacebook(view);
  }

  public static void instagramClicked(SharingDialogFragment dialog, View view) {
    dialog.openInstagram(view);
  }
}
