/*
 * Shows the firewall log from TrustedDeviceStore as a flat list of strings grouped by day, and
 * lets the user clear it. onCreate sets up an ArrayAdapter and loads the log once. Each entry
 * becomes a time-prefixed line, and a blank line plus a day header go in whenever the day changes.
 * Clearing goes through dialog 1, opened from the options menu, with a ClearLogListener built with
 * this activity.
 */
package com.dorsanor.btfirewall.lib;

import android.app.Dialog;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsanor.btfirewall.lib.db.TrustedDeviceStore;
import com.dorsanor.common.AppColors;
import com.dorsanor.common.ThemeHelper;
import com.dorsanor.config.api.AppConfig;
import com.dorsanor.config.impl.ConfigRegistry;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewLogActivity extends AppCompatActivity {
  /**
   * Day headers and time prefixes use the default locale. The time format ends with a colon and a
   * space so the message can follow directly, as in "3:07:09 PM: ".
   */
  private static final SimpleDateFormat dateFormat =
          new SimpleDateFormat("EEE, MMM dd, yyyy");
  private static final SimpleDateFormat timeFormat =
          new SimpleDateFormat("h:mm:ss a: ");
  private ArrayAdapter logAdapter = null;

  private void initList() {
        ListView logList = (ListView) findViewById(R.id.list_firewall_log);
        this.logAdapter = new ArrayAdapter(this, R.layout.view_log_list_item);
        logList.setAdapter(this.logAdapter);
        TextView emptyView = (TextView) findViewById(R.id.empty_view_firewall_log);
        logList.setEmptyView(emptyView);
    }

    private void loadLog() {
        TrustedDeviceStore store = new TrustedDeviceStore(this);
        try {
            // Column 0 is read as epoch milliseconds and column 1 as the message text.
            final Cursor cursor = store.queryLog();
            String curDate = "";
            // One Date object is reused for every row by resetting its time.
            final Date date = new Date();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    final long timeInMilliseconds = cursor.getLong(0);
                    final String message = cursor.getString(1);
                    date.setTime(timeInMilliseconds);
                    final String day = dateFormat.format(date);
                    final String time = timeFormat.format(date);
                    // start a new day section when the date changes
                    if (!day.equalsIgnoreCase(curDate)) {
                        // A blank line precedes every header, including the first. Headers depend
                        // on rows arriving grouped by day: two rows on one day, then one on the
                        // next, give a blank line, the first day, two entries, a blank line, the
                        // second day and one entry.
                        this.logAdapter.add("\n");
                        this.logAdapter.add(day);
                        curDate = day;
                    }
                    this.logAdapter.add(time + message);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            store.close();
        }
    }

    /**
     * The store is cleared before the adapter, so if clearing the store throws, the list still
     * shows the old entries.
     */
    final void clearLog() {
        TrustedDeviceStore store = new TrustedDeviceStore(this);
        try {
            store.clearLog();
            this.logAdapter.clear();
        }
        finally {
            store.close();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        new ThemeHelper(this).applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_log);
        ActionBar actionBar =
                getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.ic_launcher);

        AppConfig config =
                ConfigRegistry.getInstance().getConfig();
        AppColors appColors = new AppColors(this);
        appColors.apply(config.getVisualConfig(this));

        initList();
        // The log is read only here, so entries written while this screen is open appear only when
        // it is created again.
        loadLog();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        Resources resources = this.getResources();
        switch (id) {
            case 1:
                final String mesg = resources.getString(R.string.confirm_mesg_clear_log);
                dialog = DialogFactory.createConfirmDialog(this, mesg, new ClearLogListener(this));
        }

        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater =
                getMenuInflater();
        inflater.inflate(R.menu.view_log_options_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.view_log_menu_clear_log) {
            showDialog(1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
 }
