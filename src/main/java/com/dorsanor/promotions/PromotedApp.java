/*
 * Immutable record for one promoted app: the adapter binds its title, description and icon to a
 * row, and the activity opens its url when the row is selected.
 */
package com.dorsanor.promotions;

import android.graphics.drawable.Drawable;

class PromotedApp {
    private final String url;
    private final Drawable icon;
    private final String title;
    private final String description;

    PromotedApp(String url, Drawable icon, String title, String description) {
        this.url = url;
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    Drawable getIcon() {
        return icon;
    }

    String getTitle() {
        return title;
    }

    String getDescription() {
        return description;
    }

    String getUrl() {
        return url;
    }
}
