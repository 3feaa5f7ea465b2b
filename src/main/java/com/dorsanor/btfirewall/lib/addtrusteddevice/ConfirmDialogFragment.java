/*
 * Shows a bottom sheet that asks the user to confirm, with an optional title and message, and
 * reports the answer to a ConfirmListener. newInstance puts the texts in the fragment arguments.
 * onViewCreated reads them back and wires the two buttons. Each button handler calls the listener
 * and then closes the sheet. setListener must be called before a button is pressed, because the
 * handlers do nothing while no listener is set.
 */
package com.dorsanor.btfirewall.lib.addtrusteddevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import listeners.CancelClickListener;
import listeners.ConfirmClickListener;

import app.rating.ThemeManager;

import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;

public class ConfirmDialogFragment extends BottomSheetDialogFragment {
    /**
     * Not kept in the arguments, so a sheet that the framework recreates has no listener until
     * setListener is called again.
     */
    private ConfirmListener listener = null;

    public interface ConfirmListener {
        void onConfirmed();

        void onCancelled();
    }

    /**
     * The texts go in the arguments bundle, which the framework keeps when it recreates the
     * fragment. onViewCreated reads getArguments() without a null check, so instances should be
     * created here.
     */
    public static ConfirmDialogFragment newInstance(String title, String message) {
        ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        confirmDialogFragment.setArguments(bundle);
        return confirmDialogFragment;
    }

    /**
     * The listener is told before the sheet is dismissed. With no listener set, a press changes
     * nothing and the sheet stays open.
     */
    private void onCancel(View view) {
        if (this.listener != null) {
            this.listener.onCancelled();
            dismiss();
        }
    }

    private void onConfirm(View view) {
        if (this.listener != null) {
            this.listener.onConfirmed();
            dismiss();
        }
    }

    public static void callOnConfirm(ConfirmDialogFragment confirmDialogFragment, View view) {
        confirmDialogFragment.onConfirm(view);
    }

    public static void callOnCancel(ConfirmDialogFragment confirmDialogFragment, View view) {
        confirmDialogFragment.onCancel(view);
    }

    public void setListener(ConfirmListener confirmListener) {
        this.listener = confirmListener;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflater is cloned into a context wrapped with ThemeManager's style, so the sheet's
        // views are inflated with that style.
        int themeStyle = new ThemeManager(getActivity()).getThemeStyle();
        return layoutInflater.cloneInContext(new ContextThemeWrapper(getActivity(), themeStyle)).inflate(DialogLayoutResources.sheetConfirmDevices, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        if (title != null) {
            ((TextView) view.findViewById(DialogIdResources.titleText)).setText(title);
        }
        if (message != null) {
            ((TextView) view.findViewById(DialogIdResources.messageText)).setText(message);
        }
        view.findViewById(DialogIdResources.positiveButton).setOnClickListener(new ConfirmClickListener(this));
        view.findViewById(DialogIdResources.negativeButton).setOnClickListener(new CancelClickListener(this));
    }
}
