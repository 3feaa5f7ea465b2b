/*
 * Runs the screen's gate steps through callbacks. showPurchase checks the licence through
 * EulaHelper and either continues at once or shows the licence dialog. showUpgrade completes
 * straight away, and showConsent calls nothing.
 */
package app.component;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.eula.EulaHelper;
import components.CompletionListener;
import components.ConsentListener;
import components.PurchaseListener;

/**
 * The dialogs the main screen goes through before it wires its switches: the licence agreement
 * (accept continues, decline cancels), then the upgrade and consent steps, which have nothing to
 * show in this build.
 */
public class AppDialogs {

    public void showPurchase(Activity activity, FragmentManager fragmentManager, final PurchaseListener listener) {
        EulaHelper eula = new EulaHelper(activity);
        // An earlier acceptance skips the dialog entirely and calls onContinue before this method
        // returns.
        if (eula.isAccepted()) {
            listener.onContinue();
            return;
        }
        // One licence dialog at a time: its answer continues once.
        if (fragmentManager.findFragmentByTag("eula_dialog") != null) {
            // A second call while the dialog is showing returns here, so the listener passed to
            // that second call is never called.
            return;
        }
        eula.showEulaDialog(new EulaListener() {
            @Override
            public void onEulaAccepted() {
                listener.onContinue();
            }

            @Override
            public void onEulaDeclined() {
                listener.onCancelled();
            }
        }).show(fragmentManager, "eula_dialog");
    }

    public void showUpgrade(Activity activity, FragmentManager fragmentManager, CompletionListener listener) {
        // Calls onComplete synchronously, before this method returns.
        listener.onComplete();
    }

    public void showConsent(Activity activity, FragmentManager fragmentManager, ConsentListener listener) {
    }
}
