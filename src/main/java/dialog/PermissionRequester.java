/*
 * Sorts the requested permissions into held and missing through AlertContext, then picks exactly
 * one outcome. It never asks the system itself; the caller does that after onRequest.
 */
package dialog;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ConfirmDialogFragment;
import permissions.AlertContext;

/**
 * Asks for runtime permissions the app's way: all held gives onGranted; one refused before gives
 * onDeniedPermanently; otherwise a rationale dialog is shown first, whose yes gives onRequest
 * (the caller then asks the system) and whose no gives onDenied.
 */
public class PermissionRequester {

    public void request(Activity activity, FragmentManager fragmentManager, List<String> permissions,
                        String title, String message, final PermissionListener listener) {
        AlertContext alertContext = new AlertContext(activity);
        // Final so that the dialog callbacks can capture it; it holds only the permissions not yet
        // granted.
        final List<String> missing = new ArrayList<>();
        boolean refusedBefore = false;
        for (String permission : permissions) {
            if (!alertContext.isGranted(permission)) {
                missing.add(permission);
                // One earlier refusal among the missing permissions skips the rationale for all of
                // them. For example, A never asked and B refused before gives
                // onDeniedPermanently([A, B]).
                refusedBefore |= alertContext.wasDenied(permission);
            }
        }
        if (missing.isEmpty()) {
            // Passes the whole input list, since the missing list is empty here.
            listener.onGranted(permissions);
        } else if (refusedBefore) {
            listener.onDeniedPermanently(missing);
        } else {
            ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(title, message);
            dialog.setListener(new ConfirmDialogFragment.ChoiceListener() {
                @Override
                public void onPositive() {
                    listener.onRequest(missing);
                }

                @Override
                public void onNegative() {
                    listener.onDenied(missing);
                }
            });
            // Not cancelable, so back or an outside tap cannot close the dialog without one of the
            // two choices reaching the listener.
            dialog.setCancelable(false);
            dialog.show(fragmentManager, "permission_rationale_dialog");
        }
    }
}
