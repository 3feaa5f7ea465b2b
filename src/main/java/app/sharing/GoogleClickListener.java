/*
 * Forwards a click to the held sharing fragment's googleClicked hook, which notifies its listener,
 * if any, and dismisses.
 */
package app.sharing;

import android.view.View;

final class GoogleClickListener implements android.view.View.OnClickListener {
    private final app.sharing.SharingDialogFragment dialog;

    public GoogleClickListener(app.sharing.SharingDialogFragment dialog) {
      this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
      app.sharing.SharingDialogFragment.googleClicked(dialog, view);
    }
  }
