/*
 * Drives the purchase path after the trial under Robolectric. An install older than the trial
 * opens the expiry dialog, and its neutral button starts the subscriptions screen. Robolectric
 * records started activities without opening them, so the test builds that screen from the
 * captured intent. Billing test support is installed first so the plans list has two plans to
 * show, and the await and click helpers from FirewallMainTrialTest pump the main looper until
 * results from other threads arrive. Choosing a plan must end in the failure dialog with the
 * purchase flag still off.
 */
package com.dorsanor.btfirewall.subscription.ui;

import static com.dorsanor.btfirewall.trial.FirewallMainTrialTest.await;
import static com.dorsanor.btfirewall.trial.FirewallMainTrialTest.click;
import static com.dorsanor.btfirewall.trial.FirewallMainTrialTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsanor.btfirewall.trial.FirewallMainTrial;
import com.dorsanor.btfirewall.trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.subscription.billing.PlayStoreTestSupport;
import policy.FirewallPromptPolicy;
import state.PurchaseFlags;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionsActivityTest {

    @Test
    public void buyAfterTheTrialShowsTheStoresPlansAndAChosenPlanEndsUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayStoreTestSupport.installWithTheAppsPlans(app);
        // TRIAL_DAYS + 1 backdates the install one day past the trial, which is what brings up the
        // expiry dialog.
        FirewallMainTrial main = start(FirewallPromptPolicy.TRIAL_DAYS + 1);
        click(await(() -> main.getSupportFragmentManager().findFragmentByTag("expiry_dialog")), AlertDialog.BUTTON_NEUTRAL);
        Intent opened = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(SubscriptionsActivity.class.getName(), opened.getComponent().getClassName());

        // setup() runs create, start and resume, so the plans adapter is filled before the next
        // lines read it; the captured intent is passed so the screen gets whatever it carries.
        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class, opened).setup().get();
        RecyclerView plans = activity.findViewById(R.id.recycler_view_available_plans);
        assertEquals(2, plans.getAdapter().getItemCount());
        // Prices are matched by prefix only, so the period wording after "every " is left out of
        // the check.
        assertTrue(planText(plans, 0).startsWith("$1.99 every "));
        assertTrue(planText(plans, 1).startsWith("$14.99 every "));
        // Unpaid, with the trial over; and the benefits.
        View header = activity.findViewById(R.id.section_header);
        assertEquals(View.VISIBLE, header.findViewById(R.id.subscription_status_trial_expired).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.section_detail).getVisibility());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler_view_benefits)).getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.benefits_intro),
                ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // findViewHolderForAdapterPosition gives null for rows that are not laid out; setup() has
        // laid out row 0, so the click reaches the first plan's button.
        plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.plan_action_button).performClick();
        // The purchase outcome comes back from the billing side, so await polls for up to 2 s
        // rather than reading the fragment at once.
        assertNotNull(await(() -> activity.getSupportFragmentManager().findFragmentByTag("purchase_failed_dialog")));
        // A failed purchase must leave the static purchase flag off.
        assertFalse(PurchaseFlags.active);
    }

    /**
     * Reads the detail text of the plan row at the given position; it throws if that row has no
     * view holder, as for a row not laid out.
     */
    private static String planText(RecyclerView plans, int position) {
        return ((TextView) plans.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.plan_detail))
                .getText().toString();
    }
}
