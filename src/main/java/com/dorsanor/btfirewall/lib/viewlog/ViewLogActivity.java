/*
 * Shows the stored firewall log as a list grouped under day headers, with swipe-to-refresh and a
 * menu action that clears the log after confirmation. onCreate sets the layout, then sets up the
 * toolbar, bottom navigation and swipe refresh; the swipe refresh setup also builds the list and
 * does the first load. Each load reads the database rows into LogAdapter, and updateEmptyState
 * then shows either the list or an empty-state text. Both refresh and clear empty the adapter's
 * list, so it is rebuilt rather than appended to.
 */
package com.dorsanor.btfirewall.lib.viewlog;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.firewall.ui2.ConfirmBottomSheet;
import app.firewall.storage.FirewallDatabase;
import app.ids.ViewIds;
import app.insets.EdgeToEdgeHelper;
import navigation.BottomNavSetup;
import navigation.NavigationHelper;
import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;
import app.resourceids.ResMenus;
import resourceids.StringIds;
import sync.DeviceSyncer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ViewLogActivity extends AppCompatActivity {

    /**
     * Shared by every instance. The date string decides where a new header starts, and the time
     * string prefixes each line, e.g. "3:05:09 PM: " in an English locale.
     */
    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.getDefault());
    private static final SimpleDateFormat timeFormat =
            new SimpleDateFormat("h:mm:ss a: ", Locale.getDefault());
    private RecyclerView recyclerView = null;
    private LogAdapter adapter = null;

    /**
     * Deletes the stored log, then empties the adapter and shows the empty state; the database is
     * closed even if a step throws.
     */
    private void clearStoredLogs() {
        FirewallDatabase db = new FirewallDatabase(this);
        try {
            db.clearFirewallLog();
            adapter.clearItems();
            updateEmptyState();
        } finally {
            db.close();
        }
    }

    /**
     * Walks the cursor in the order the database returns rows. A header is added whenever a row's
     * formatted day differs from the previous row's, starting from an empty string so the first
     * row always gets one; a day whose rows are not adjacent gets a header for each run. Each log
     * line is stored with its time prefix.
     */
    private void loadLogEntries() {
        FirewallDatabase db = new FirewallDatabase(this);
        try {
            Cursor cursor = db.getFirewallLog();
            String date = "";
            // One Date is reused for every row and reset by setTime.
            Date selectedDate = new Date();

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    long timeMillis = cursor.getLong(0); // firewall log time column
                    String logMessage = cursor.getString(1); // firewall log message column
                    selectedDate.setTime(timeMillis);
                    String curdate = dateFormat.format(selectedDate);
                    String logTime = timeFormat.format(selectedDate);

                    // add the date
                    if (!curdate.equalsIgnoreCase(date)) {
                        LogEntry curDateEntry =
                                new LogEntry(LogEntry.LogEntryType.TIME, timeMillis, curdate);
                        adapter.addEntry(curDateEntry);
                        date = curdate;
                    }

                    // add the log
                    LogEntry curlogEntry =
                            new LogEntry(LogEntry.LogEntryType.LOG, timeMillis, logTime + logMessage);
                    adapter.addEntry(curlogEntry);
                }
                while (cursor.moveToNext());

                // Runs only when rows were read; updateEmptyState notifies again in every case.
                adapter.notifyDataSetChanged();
            }

            cursor.close();
        } finally {
            db.close();
        }
    }

    private void loadAndRefresh() {
        loadLogEntries();
        updateEmptyState();
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(DialogIdResources.logRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps and fills this empty list.
        adapter = new LogAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        loadAndRefresh();
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (NavigationHelper.handleBackNavigation(this)) {
            return true;
        }
        return super.onSupportNavigateUp();
    }

    private void setupBottomNavigation() {
        BottomNavigationView bottomNav = findViewById(DialogIdResources.bottomNavigation);
        new BottomNavSetup().setup(this, getSupportFragmentManager(), bottomNav);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(ViewIds.toolbarId);
        // Must come before getSupportActionBar below, which reads the bar set here.
        setSupportActionBar(toolbar);
        toolbar.setTitle(StringIds.viewLogTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupSwipeRefresh() {
        // Creates the recycler and adapter and does the first load before the refresh listener can
        // use the adapter.
        setupRecyclerView();
        final SwipeRefreshLayout swipeRefresh = findViewById(DialogIdResources.swipeRefresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first matters: reloading would skip repeated log lines but would append
                // the day headers again.
                adapter.clearItems();
                loadAndRefresh();
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        // The layout must be set before the setup calls below look up their views.
        setContentView(DialogLayoutResources.activityViewLog);
        setupToolbar();
        setupBottomNavigation();
        setupSwipeRefresh();
        DeviceSyncer syncer = new DeviceSyncer(this);
        syncer.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ResMenus.viewLogMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == DialogIdResources.clearLogItem) {
            showClearLogDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showClearLogDialog() {
        ConfirmBottomSheet sheet =
                ConfirmBottomSheet.newInstance(getString(StringIds.clearLogConfirm));
        sheet.setListener(new ConfirmBottomSheet.ConfirmSheetListener() {
            @Override
            public void onConfirm() {
                clearStoredLogs();
            }

            @Override
            public void onCancel() {
                // no-op
            }
        });
        sheet.show(getSupportFragmentManager(), "clear_log_bottom_sheet");
    }

    private void updateEmptyState() {
        // Notifies the adapter, then shows either the list or the empty-state text, never both,
        // based on whether the adapter is empty.
        adapter.notifyDataSetChanged();
        TextView emptyStateText = findViewById(DialogIdResources.emptyLogText);
        if (adapter.isEmpty()) {
            emptyStateText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyStateText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
