/*
 * Provides a static search for a view by id that starts below a root view; findChildView is a
 * second name for the same search.
 */
package app.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Looks up a view by id among the direct children of a view binding's root, as generated view
 * binding code does.
 */
public final class ViewBindingHelper {

    private ViewBindingHelper() {
    }

    /**
     * The root itself is not matched; only its direct children are searched, and then each child's
     * own subtree through findViewById.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        // The first child whose subtree holds the id wins, so with duplicate ids the earliest
        // child in order is returned. A root that is not a ViewGroup, or no match at all, gives
        // null.
        for (int i = 0; i < childCount; i++) {
            // The caller's assignment infers T, so a view of a different type fails with
            // ClassCastException there.
            T view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }
}
