/*
 * Screen that lists promoted apps: onCreate sets up the edge-to-edge layout, the toolbar, and a
 * RecyclerView whose adapter is filled from string-array and drawable resources. Selecting a row
 * comes back through AppSelectionListener to openPromotion, which passes the app's url to
 * MarketLinks.
 */
package com.dorsanor.promotions;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.insets.EdgeToEdgeHelper;
import app.rating.MarketLinks;
import navigation.NavigationHelper;

/**
 * Presents a list of other apps.
 */
public class ViewOurAppsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        // The layout must be set before setupToolbar and setupContent, since both look up views
        // with findViewById.
        setContentView(R.layout.view_our_apps_activity);
        setupToolbar();
        setupContent();
    }

    private void setupToolbar() {
        var toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is made the action bar first, so that getSupportActionBar below returns the
        // bar backed by this toolbar.
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.promotion_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupContent() {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        var recyclerView = (RecyclerView) findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        var adapter = new PromotedAppAdapter(
                new AppSelectionListener(this)
        );
        recyclerView.setAdapter(adapter);
        var apps = createPromotions();
        adapter.setApps(apps);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one PromotedApp per title, matched by index. So urls and descriptions need at least
     * as many entries as titles, and titles can hold at most five, the length of icons; a sixth
     * title would index past icons and throw. Example: three titles use our_app_1 to our_app_3.
     */
    private List<PromotedApp> createPromotions() {
        var promotions = new ArrayList<PromotedApp>();
        var resources = getResources();
        var titles = resources.getStringArray(R.array.promoted_app_titles);
        var urls = resources.getStringArray(R.array.promoted_app_urls);
        var icons = new int[] {
                R.drawable.our_app_1,
                R.drawable.our_app_2,
                R.drawable.our_app_3,
                R.drawable.our_app_4,
                R.drawable.our_app_5
        };
        var descriptions = resources.getStringArray(R.array.promoted_app_descriptions);
        for (int index = 0; index < titles.length; ++index) {
            promotions.add(new PromotedApp(urls[index], resources.getDrawable(icons[index]), titles[index], descriptions[index]));
        }
        return promotions;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // When the helper handles up navigation itself, stop here; otherwise fall back to the
        // default behavior.
        if (NavigationHelper.navigateUp(this)) {
            return true;
        }
        return super.onSupportNavigateUp();
    }

    private void launchPromotionUrl(PromotedApp app) {
        // The two parameter pieces are already percent-encoded and are joined into a single string
        // argument.
        MarketLinks.openMarket(this, app.getUrl(), "utm_source%3Dandroid_app%26" + "utm_medium%3Dview_our_apps");
    }

    public static void openPromotion(ViewOurAppsActivity that, PromotedApp app) {
        that.launchPromotionUrl(app);
    }
}
