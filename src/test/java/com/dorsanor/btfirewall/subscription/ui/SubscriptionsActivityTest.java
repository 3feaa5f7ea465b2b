package com.dorsanor.btfirewall.subscription.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsanor.btfirewall.trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.install.InstallTimeProviderTestSupport;
import status.BenefitsFactory;
import status.SubscriptionStatusBuilder;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionsActivityTest {

    @Test
    public void opensWithEmptyPlanListUnpaidTrialStatusAndBenefits() {
        Application app = RuntimeEnvironment.getApplication();
        InstallTimeProviderTestSupport.setInstallTime(app, System.currentTimeMillis());
        // The extras the subscription view model sends: no store, so no plans and an unpaid status.
        Bundle extras = new Bundle();
        extras.putParcelable("com.dorsanor.subscription.status", new SubscriptionStatusBuilder().build(app, false, false));
        extras.putParcelable("com.dorsanor.subscription.benefits", new BenefitsFactory().create());
        Intent intent = new Intent(app, SubscriptionsActivity.class).putExtras(extras);

        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        View plans = activity.findViewById(R.id.plans_container);
        assertEquals(View.VISIBLE, plans.findViewById(R.id.empty_view_available_plans).getVisibility());
        assertEquals(View.GONE, plans.findViewById(R.id.recycler_view_available_plans).getVisibility());

        View header = activity.findViewById(R.id.section_header);
        assertEquals(View.VISIBLE, header.getVisibility());
        TextView trialLine = header.findViewById(R.id.subscription_status_trial_active);
        assertEquals(activity.getString(R.string.subscription_trial_days_remaining, 7), trialLine.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.section_detail).getVisibility());

        RecyclerView benefits = activity.findViewById(R.id.recycler_view_benefits);
        assertNotNull(benefits.getAdapter());
        assertEquals(3, benefits.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.benefits_intro),
                ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }
}
