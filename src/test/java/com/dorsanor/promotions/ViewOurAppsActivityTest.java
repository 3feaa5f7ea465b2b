/*
 * Builds the promotions screen under Robolectric and lays out its list so rows get view holders.
 * It checks that five apps are listed and reads the second row's title. It then clicks that row
 * and reads back the store intent the activity tried to start.
 */
package com.dorsanor.promotions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewOurAppsActivityTest {

    @Test
    public void listsTheAppsAndATapOpensTheStorePage() {
        ViewOurAppsActivity activity = Robolectric.buildActivity(ViewOurAppsActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.list_view);
        list.measure(0, 0);
        // Without a layout pass no holders are bound and findViewHolderForAdapterPosition returns
        // null; the 1000 by 2000 px bounds leave room for position 1.
        list.layout(0, 0, 1000, 2000);

        assertEquals(5, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertEquals("Network Scanner", ((TextView) second.itemView.findViewById(R.id.title_view)).getText().toString());

        second.itemView.performClick();
        // Robolectric records started activities instead of launching them, so this returns the
        // intent the row's click sent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The encoded %3D and %26 keep the referrer's own = and & inside a single referrer
        // parameter.
        assertEquals("market://details?id=com.dorsanor.android.networkscanner"
                + "&referrer=utm_source%3Dandroid_app%26utm_medium%3Dview_our_apps", intent.getDataString());
    }
}
