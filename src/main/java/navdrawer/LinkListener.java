/*
 * Callback given to the info dialog; each link tap is forwarded with the captured context to the
 * controller, which logs website or video clicks.
 */
package navdrawer;

import android.content.Context;

import app.text.StringCallback;

public final class LinkListener implements StringCallback {
    public final DrawerMenuController controller;
    public final Context context;

    public LinkListener(DrawerMenuController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public final void onLinkClicked(String url) {
        DrawerMenuController.dispatchLinkClick(controller, context, url);
    }
}
