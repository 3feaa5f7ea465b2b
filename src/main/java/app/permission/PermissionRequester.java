/*
 * Sorts the permissions into granted and missing through AlertContext, then takes exactly one
 * path: all granted, settings needed, or a rationale dialog whose buttons choose between request
 * and denial. The class never asks the system itself; onRequest hands the list back so the caller
 * can. requestSingle only wraps one permission in a list.
 */
package app.permission;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.resourceids.StringIds;
import permissions.AlertContext;

/**
 * Asks for runtime permissions in the app's way: granted ones go straight to onGranted; ones the
 * user refused before go to onSettingsRequired; otherwise an explanation (title, message) is shown
 * first, and its buttons lead to onRequest or onDenied.
 */
public class PermissionRequester {

    public void request(Activity activity, FragmentManager fragmentManager, List<String> permissions,
                        String title, String message, PermissionCallback callback) {
        AlertContext alertContext = new AlertContext(activity);
        List<String> missing = new ArrayList<>();
        boolean deniedBefore = false;
        for (String permission : permissions) {
            if (!alertContext.isGranted(permission)) {
                missing.add(permission);
                // One missing permission refused before is enough to send all missing ones to
                // onSettingsRequired; with A granted and B missing and refused, the result is
                // onSettingsRequired([B]).
                deniedBefore |= alertContext.wasDenied(permission);
            }
        }
        if (missing.isEmpty()) {
            // Receives the full input list, so an empty list also lands here.
            callback.onGranted(permissions);
        } else if (deniedBefore) {
            callback.onSettingsRequired(missing);
        } else {
            RationaleDialog dialog = RationaleDialog.newInstance(title, message);
            // The callback and list are set as fields, not arguments, so a dialog recreated by the
            // system has neither, and its buttons then only close it.
            dialog.callback = callback;
            dialog.permissions = missing;
            // Not cancelable, so Back cannot close it without one of the two callbacks.
            dialog.setCancelable(false);
            dialog.show(fragmentManager, "permission_rationale_dialog");
        }
    }

    public void requestSingle(Activity activity, FragmentManager fragmentManager, String permission,
                              String title, String message, PermissionCallback callback) {
        request(activity, fragmentManager, Collections.singletonList(permission), title, message, callback);
    }

    /**
     * The explanation shown before the system asks: OK leads to onRequest, Cancel to onDenied.
     */
    public static class RationaleDialog extends DialogFragment {
        PermissionCallback callback = null;
        List<String> permissions = null;

        static RationaleDialog newInstance(String title, String message) {
            RationaleDialog fragment = new RationaleDialog();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(requireArguments().getString("title"))
                    .setMessage(requireArguments().getString("message"))
                    .setPositiveButton(StringIds.permissionContinueButton, (dialog, which) -> {
                        if (callback != null) {
                            // Passes only the missing permissions, not the full list given to
                            // request.
                            callback.onRequest(permissions);
                        }
                    })
                    .setNegativeButton(StringIds.permissionNotNowButton, (dialog, which) -> {
                        if (callback != null) {
                            callback.onDenied(permissions);
                        }
                    })
                    .create();
        }
    }
}
