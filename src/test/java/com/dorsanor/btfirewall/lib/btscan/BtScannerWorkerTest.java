/*
 * Tests the background app scan and provides shared helpers that other test classes use. install
 * registers a PackageInfo with chosen requested permissions with the shadow package manager, and
 * installFourApps sets up one package for each combination of the two Bluetooth permissions.
 * runWorker builds BtScannerWorker with hand-made WorkerParameters and calls doWork on the calling
 * thread, so its rows, scan time and broadcast already exist when it returns. The tests read them
 * back through FirewallDatabase, FirewallPreferences and a local receiver, and also check that
 * AppScanScheduler enqueues work tagged with the worker's class name. The reflection helpers null
 * out static singletons, because Robolectric keeps one process for the whole run.
 */
package com.dorsanor.btfirewall.lib.btscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.firewall.storage.FirewallDatabase;
import bluetooth.firewall.FirewallPreferences;
import scan.AppScanScheduler;

@RunWith(RobolectricTestRunner.class)
public class BtScannerWorkerTest {

    /**
     * FirewallPreferences keeps the first application it sees for the whole run; the scan time
     * this class writes must not reach the next test's fresh application.
     */
    @After
    public void cleanUp() throws Exception {
        forgetPreferences();
    }

    public static void forgetPreferences() throws Exception {
        // Sets the private static field named "instance" to null by reflection, so the next
        // getInstance call builds a new object for the current test's application; it throws if
        // that field does not exist.
        Field instance = FirewallPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Android names the app's default process after its package, and WorkManager runs work only
     * there; Robolectric leaves the name null and keeps one process for the whole run. Name the
     * process, and forget its singletons as a fresh process would.
     */
    public static void startAsTheDefaultProcess(Application app) throws Exception {
        // With the process named after the package, the code sees this process as the app's
        // default one.
        app.getApplicationInfo().processName = app.getPackageName();
        forgetProcess();
    }

    public static void forgetProcess() throws Exception {
        forgetPreferences();
        // Clears both static WorkManagerImpl instances, so the next WorkManager.getInstance call
        // initializes against the current application.
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            Field instance = WorkManagerImpl.class.getDeclaredField(name);
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Lets WorkManager run the queued scans on its threads, running what they post to the main thread. */
    public static void runQueuedScans(Context context) throws Exception {
        WorkManager workManager = WorkManager.getInstance(context);
        // Stops once every work item tagged with the worker's class name has finished, or after
        // 200 rounds of 50 ms (about ten seconds). An empty list passes allMatch, so with nothing
        // queued the loop ends at once. It asserts nothing; callers check the outcome themselves.
        for (int i = 0; i < 200 && !workManager.getWorkInfosByTag(BtScannerWorker.class.getName()).get()
                .stream().allMatch(info -> info.getState().isFinished()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A final idle delivers whatever the last finished work posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs a package that asks for the given permissions (none: null). */
    static void install(String packageName, String label, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Empty varargs become null instead of an empty array, so a package that asks for nothing
        // is installed with no requested permissions at all.
        info.requestedPermissions = permissions.length == 0 ? null : permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static void installFourApps() {
        // Four cases: both Bluetooth permissions; BLUETOOTH_ADMIN plus INTERNET, which should not
        // count; BLUETOOTH alone; and no permissions at all.
        install("test.both", "Both App", Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        install("test.admin", "Admin App", Manifest.permission.INTERNET, Manifest.permission.BLUETOOTH_ADMIN);
        install("test.bt", "Bluetooth App", Manifest.permission.BLUETOOTH);
        install("test.none", "Plain App");
    }

    static void runWorker(Context context) {
        // doWork is called directly rather than through WorkManager, so the parameters hold only a
        // random id, empty input, no tags, zero counts, an inline Runnable::run executor and null
        // for everything else.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, 0,
                Runnable::run, null, null, null, null);
        ListenableWorker.Result result = new BtScannerWorker(context, params).doWork();
        // A failure or retry result from the scan fails the calling test here.
        assertEquals(ListenableWorker.Result.success(), result);
    }

    @Test
    public void classifiesInstalledPackagesStoresTheCodesAndTheTimeAndBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        installFourApps();
        AtomicInteger completed = new AtomicInteger();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed.incrementAndGet();
            }
        }, new IntentFilter("dorsanor.intent.btfirewall.APP_SCAN_COMPLETED"));

        runWorker(app);
        // LocalBroadcastManager hands broadcasts to receivers through the main looper, so the
        // counter only moves after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, Integer> codes = new HashMap<>();
        FirewallDatabase db = new FirewallDatabase(app);
        Cursor cursor = db.getLastScanResults();
        while (cursor.moveToNext()) {
            // Column 0 is read as the package name and column 2 as the stored code.
            codes.put(cursor.getString(0), cursor.getInt(2));
        }
        cursor.close();
        db.close();
        // Expected codes: 1 for BLUETOOTH only, 2 for BLUETOOTH_ADMIN only, 3 for both (1 + 2),
        // and 0 for neither. INTERNET on test.admin leaves its code at 2.
        assertEquals(Integer.valueOf(3), codes.get("test.both"));
        assertEquals(Integer.valueOf(2), codes.get("test.admin"));
        assertEquals(Integer.valueOf(1), codes.get("test.bt"));
        assertEquals(Integer.valueOf(0), codes.get("test.none"));
        assertNotEquals(0L, ((FirewallPreferences) FirewallPreferences.getInstance(app)).getLastScanTime());
        // Exactly one completion broadcast per run; a second one would show up as 2 here.
        assertEquals(1, completed.get());
    }

    @Test
    public void aSecondScanReplacesTheFirstOnesRows() {
        Application app = RuntimeEnvironment.getApplication();
        installFourApps();
        runWorker(app);
        // The package disappears between the two scans, so any test.bt row that remains could only
        // have come from the first scan.
        shadowOf(app.getPackageManager()).removePackage("test.bt");
        runWorker(app);

        FirewallDatabase db = new FirewallDatabase(app);
        Cursor cursor = db.getLastScanResults();
        int rows = 0;
        while (cursor.moveToNext()) {
            assertNotEquals("test.bt", cursor.getString(0));
            rows++;
        }
        cursor.close();
        db.close();
        // The row count is compared with every package the package manager reports, not just the
        // four installed here. The second scan therefore stores exactly one row per package that
        // is still installed and keeps nothing from the first.
        assertEquals(app.getPackageManager().getInstalledPackages(0).size(), rows);
    }

    @Test
    public void theSchedulerEnqueuesTheWorker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String tag = BtScannerWorker.class.getName();
        // WorkManager is a process-wide singleton: work that other tests enqueued is still listed.
        int before = WorkManager.getInstance(app).getWorkInfosByTag(tag).get(10, TimeUnit.SECONDS).size();
        // schedule must add exactly one tagged work item, so the count after it is the earlier
        // count plus one.
        new AppScanScheduler().schedule(app);

        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag(tag).get(10, TimeUnit.SECONDS);
        assertEquals(before + 1, infos.size());
    }
}
