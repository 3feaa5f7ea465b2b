/*
 * Keeps at most one chip reference per instance. createChip always makes a new Chip and empties
 * the container before adding it, so repeated calls leave only the newest chip on screen.
 */
package app.firewall.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;

import com.dorsanor.btfirewall.trial.R;

/**
 * The trial chip on the main screen. Each createChip replaces the chip in the layout's chip
 * container; setVisible shows or hides it.
 */
public class ChipAction {

    private final Activity activity;

    private Chip chip = null;

    public ChipAction(Activity activity) {
        this.activity = activity;
    }

    public Chip createChip() {
        chip = new Chip(activity);
        ViewGroup container = activity.findViewById(R.id.trial_chip_container);
        // Without the container the chip is still kept and returned, just not attached.
        if (container != null) {
            container.removeAllViews();
            container.addView(chip);
        }
        return chip;
    }

    public void setVisible(boolean visible) {
        // Before the first createChip there is nothing to change.
        if (chip != null) {
            chip.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
