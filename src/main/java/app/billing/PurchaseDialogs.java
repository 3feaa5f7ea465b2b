package app.billing;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.PurchaseDialogFactory;

/**
 * Picks the correct fragment dialog for the purchase state shown to the user.
 */
public class PurchaseDialogs {

  private final FragmentActivity activity;
  private final PurchaseDialogFactory dialogs = new PurchaseDialogFactory();
  public boolean pendingSuccess = false;

  public PurchaseDialogs(FragmentActivity activity) {
    this.activity = activity;
  }

  /**
   * DialogFragment.show commits a transaction, which throws IllegalStateException once state is
   * saved. That is why the failed and pending dialogs are dropped, not deferred, in that case.
   */
  public void showFailedDialog() {
    if (activity.getSupportFragmentManager().isStateSaved()) {
      // Skip showing dialog if the fragment manager has already saved its state
      return;
    }
    dialogs.createFailedDialog(activity).show(activity.getSupportFragmentManager(), "purchase_failed_dialog");
  }

  public void showPendingDialog() {
    if (activity.getSupportFragmentManager().isStateSaved()) {
      // Skip showing dialog if the fragment manager has already saved its state
      return;
    }

    dialogs.createPendingDialog(activity).show(activity.getSupportFragmentManager(), "purchase_pending_dialog");
  }

  /**
   * Has no saved-state check, so calling it after state is saved throws. It is the only place that
   * clears pendingSuccess.
   */
  public void showSuccessDialog() {
    dialogs.createSuccessDialog(activity).show(activity.getSupportFragmentManager(), "purchase_success_dialog");
    pendingSuccess = false;
  }

  /**
   * While state is saved, this only sets pendingSuccess. Nothing in this class shows the dialog
   * later.
   */
  public void showSuccessWhenVisible() {
    if (activity.getSupportFragmentManager().isStateSaved()) {
      pendingSuccess = true;
      return;
    }
    showSuccessDialog();
  }
}
