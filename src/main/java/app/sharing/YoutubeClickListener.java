/*
 * Forwards a click to the held sharing fragment's youtubeClicked hook, which notifies its listener
 * and dismisses.
 */
package app.sharing;

import android.view.View;

final class YoutubeClickListener implements android.view.View.OnClickListener {
    private final SharingDialogFragment dialog;

    public YoutubeClickListener(SharingDialogFragment dialog) {
      this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
      SharingDialogFragment.youtubeClicked(dialog, view);
    }
  }
