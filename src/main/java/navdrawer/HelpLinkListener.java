/*
 * Callback given to the help sheet; each link tap is forwarded with the captured context to the
 * controller's help-link handler, which logs analytics.
 */
package navdrawer;

import android.content.Context;

import app.text.StringCallback;

public final class HelpLinkListener implements StringCallback {
    public final DrawerMenuController controller;
    public final Context context;

    public HelpLinkListener(DrawerMenuController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public final void onLinkClicked(String url) {
        DrawerMenuController.dispatchHelpLink(controller, context, url);
    }
}
