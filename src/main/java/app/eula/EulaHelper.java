/*
 * Shows a EULA dialog that cannot be cancelled and keeps the user's choice in the app component's
 * preferences. Declining raises a stored rejection count and logs the count from before the
 * rejection. Accepting stores a flag that isAccepted reads back.
 */
package app.eula;

import android.content.Context;

import app.component.AdComponent;
import app.component.Analytics;
import app.component.EulaListener;
import app.euladialog.EulaDialog;
import app.provider.AppComponentProvider;

public class EulaHelper {


  private Context context;

  public EulaHelper(Context context) {
    this.context = context;
  }

  /**
   * Returns 0 when nothing is stored.
   */
  private int readRejectedCount() {
    AdComponent appComponent = AppComponentProvider.getInstance().getComponent();
    return appComponent.getPreferences(context).getInt("eula_rejected_count", 0);
  }

  /**
   * Stores the current count plus one, so the first rejection stores 1.
   */
  private void writeIncrementedRejectCount() {
    AdComponent appComponent = AppComponentProvider.getInstance().getComponent();
    appComponent.getPreferences(context).putInt("eula_rejected_count", readRejectedCount() + 1);
  }

  private void writeAccepted(boolean flag) {
    AdComponent appComponent = AppComponentProvider.getInstance().getComponent();
    appComponent.getPreferences(context).putBoolean("eula_accepted", flag);
  }

  public EulaDialog showEulaDialog(final EulaListener listener) {
    final EulaDialog dialog = EulaDialog.newInstance();
    // Back presses and outside touches do not close it.
    dialog.setCancelable(false);
    dialog.setListener(new EulaDialog.Listener() {
      @Override
      public void onDecline() {
        Analytics analytics =
          AppComponentProvider.getInstance().getComponent().getAnalytics(context);
        // the count logged is the one before this rejection
        int c = readRejectedCount();
        writeIncrementedRejectCount();
        analytics.logEulaRejected(c);
        dialog.dismiss();
        // Even with no listener, the choice is stored and the dialog dismissed.
        if(listener != null) {
          listener.onEulaDeclined();
        }
      }

      @Override
      public void onAccept() {
        // Only accepting writes this flag; declining leaves it as it was.
        writeAccepted(true);

        dialog.dismiss();

        if(listener != null) {
          listener.onEulaAccepted();
        }
      }
    });
    // The caller must show the dialog; this method only configures it.
    return dialog;
  }

  public boolean isAccepted() {
    AdComponent appComponent = AppComponentProvider.getInstance().getComponent();

    return appComponent.getPreferences(context).getBoolean("eula_accepted", false);
  }
}
