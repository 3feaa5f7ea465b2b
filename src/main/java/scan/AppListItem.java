/*
 * Immutable value for one list row: the constructor stores the three values as given, with no null
 * checks, and the getters return the same references.
 */
package scan;

import android.graphics.drawable.Drawable;

/**
 * One row of the app scan list: the app's icon, its label and the text of its permission group.
 */
public final class AppListItem {

    private final Drawable icon;
    private final String name;
    private final String category;

    public AppListItem(Drawable icon, String name, String category) {
        this.icon = icon;
        this.name = name;
        this.category = category;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }
}
