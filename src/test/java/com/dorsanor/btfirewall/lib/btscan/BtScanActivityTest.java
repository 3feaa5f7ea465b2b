/*
 * Robolectric tests for the screen that shows the last stored app scan. Each test uses
 * BtScannerWorkerTest's helpers to install four packages and run the scan worker directly, so the
 * results are stored before the screen opens. openScreen then waits for the screen's background
 * work and gives the list a fixed size so its rows exist as child views that text() can read. The
 * first test checks which apps are listed, in what order and under which label, then opens one
 * app's details; the second removes a package after the scan. cleanUp clears the
 * FirewallPreferences singleton between tests.
 */
package com.dorsanor.btfirewall.lib.btscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsanor.btfirewall.trial.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BtScanActivityTest {

    @After
    public void cleanUp() throws Exception {
        BtScannerWorkerTest.forgetPreferences();
    }

    /** The screen walks the packages on its own thread and loads the list in the background. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times with 25 ms sleeps, about five seconds in all, idling the main
        // looper each round so results posted back from the background get applied; the final
        // assertTrue turns a timeout into a test failure instead of a hang.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the screen over the saved scan and waits until the walk and the list are done. */
    private static RecyclerView openScreen(BtScanActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.app_list);
        waitFor(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE
                && list.getAdapter().getItemCount() > 0);
        // Under Robolectric the RecyclerView has no size until it is measured and laid out, and
        // then it creates no child rows; 1080 by 4000 pixels leaves room for every row, so
        // getChildCount covers the whole list and not just the first few.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheLastScanInItsGroupsAndShowsAnAppsDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BtScannerWorkerTest.installFourApps();
        BtScannerWorkerTest.runWorker(app);

        BtScanActivity activity = Robolectric.buildActivity(BtScanActivity.class).setup().get();
        RecyclerView list = openScreen(activity);

        List<String> rows = new ArrayList<>();
        View adminRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = text(row, R.id.item_name);
            // Rows whose names don't end in " App" are skipped. The assertion below expects three
            // rows, so "Plain App", which asks for neither Bluetooth permission, must not be
            // listed at all.
            if (name.endsWith(" App")) {
                rows.add(name + ": " + text(row, R.id.item_category));
            }
            if (name.equals("Admin App")) {
                adminRow = row;
            }
        }
        // The expected order is both permissions, admin only, Bluetooth only: codes 3, 2 and 1 as
        // the worker test stores them, highest first.
        assertEquals(List.of("Both App: " + activity.getString(R.string.btscan_both_category),
                "Admin App: " + activity.getString(R.string.btscan_admin_only_category),
                "Bluetooth App: " + activity.getString(R.string.btscan_bt_only_category)), rows);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_view).getVisibility());

        adminRow.performClick();
        // The details dialog is shown through the main looper, so it only exists for
        // getLatestDialog after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.btscan_admin_only_details),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void anAppRemovedSinceTheScanIsLeftOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BtScannerWorkerTest.installFourApps();
        BtScannerWorkerTest.runWorker(app);
        // The package is removed after the scan has stored its row and before the screen opens, so
        // the screen itself has to drop apps that are no longer installed.
        shadowOf(app.getPackageManager()).removePackage("test.bt");

        BtScanActivity activity = Robolectric.buildActivity(BtScanActivity.class).setup().get();
        RecyclerView list = openScreen(activity);

        for (int i = 0; i < list.getChildCount(); i++) {
            assertNotEquals("Bluetooth App", text(list.getChildAt(i), R.id.item_name));
        }
        // The count label is formatted from the adapter's item count, so it must agree with the
        // list after the removed app is left out.
        assertEquals(String.format(activity.getString(R.string.btscan_app_count_format), list.getAdapter().getItemCount()),
                ((TextView) activity.findViewById(R.id.app_count)).getText().toString());
    }
}
