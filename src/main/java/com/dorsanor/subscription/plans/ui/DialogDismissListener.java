package com.dorsanor.subscription.plans.ui;

import dialog.MessageDialog;

/**
 * Finishes the host activity on dismiss only when finishOnDismiss is true. requireActivity throws
 * if the fragment has been detached by then.
 */
public final class DialogDismissListener implements MessageDialog.DismissListener {
    DialogDismissListener(boolean finishOnDismiss, ProductPurchasePlansFragment fragment) {
        super();
        this.finishOnDismiss = finishOnDismiss;
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        if (this.finishOnDismiss) {
            this.fragment.requireActivity().finish();
        }
    }

    final boolean finishOnDismiss;
    final ProductPurchasePlansFragment fragment;
}
