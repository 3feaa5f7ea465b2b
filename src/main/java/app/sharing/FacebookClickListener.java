/*
 * Forwards a click to the held sharing fragment's facebookClicked hook, which notifies its
 * listener and dismisses.
 */
package app.sharing;

import android.view.View;

final class FacebookClickListener implements android.view.View.OnClickListener {
    private final SharingDialogFragment dialog;

    public FacebookClickListener(SharingDialogFragment dialog) {
      this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
      SharingDialogFragment.facebookClicked(dialog, view);
    }
  }
