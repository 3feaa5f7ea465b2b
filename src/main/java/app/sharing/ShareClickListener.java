/*
 * Forwards a click to the held sharing fragment's shareClicked hook, which notifies its listener,
 * if any, and dismisses.
 */
package app.sharing;

import android.view.View;

final class ShareClickListener implements android.view.View.OnClickListener {
    private final app.sharing.SharingDialogFragment dialog;

    public ShareClickListener(app.sharing.SharingDialogFragment dialog) {
      this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
      app.sharing.SharingDialogFragment.shareClicked(dialog, view);
    }
  }
