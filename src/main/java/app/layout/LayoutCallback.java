/*
 * Callback that binds a LayoutItem into a LinearLayout, plus a dismissal hook.
 */
package app.layout;

import android.widget.LinearLayout;

public interface LayoutCallback {
    void onBind(LinearLayout linearLayout, LayoutItem item);

    void onDismiss();
}
