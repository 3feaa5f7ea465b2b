/*
 * Forwards a click to the held sharing fragment's instagramClicked hook, which notifies its
 * listener and dismisses.
 */
package app.sharing;

import android.view.View;

final class InstagramClickListener implements android.view.View.OnClickListener {
    private final SharingDialogFragment dialog;

    public InstagramClickListener(SharingDialogFragment dialog) {
      this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
      SharingDialogFragment.instagramClicked(dialog, view);
    }
  }
