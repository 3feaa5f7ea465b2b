/*
 * Closes the hosting activity of the fragment it was built with when the user confirms a message
 * dialog, but only if finishOnDismiss was true at construction.
 */
package com.dorsanor.subscription.plans.ui;

import app.dialog.MessageDialogFragment;

public final class DialogDismissListener implements MessageDialogFragment.ConfirmListener {
    DialogDismissListener(boolean finishOnDismiss, ProductPurchasePlansFragment fragment) {
        super();
        this.finishOnDismiss = finishOnDismiss;
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        if (this.finishOnDismiss) {
            this.fragment.requireActivity().finish();
        }
    }

    final boolean finishOnDismiss;
    final ProductPurchasePlansFragment fragment;
}
