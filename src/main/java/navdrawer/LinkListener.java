package navdrawer;

import android.content.Context;

import app.text.StringCallback;

/**
 * Routes links tapped in the info dialog to the controller, which records them in analytics.
 */
public final class LinkListener implements StringCallback {
    public final DrawerMenuController requestListener;
    public final Context context;

    public LinkListener(DrawerMenuController requestListener, Context context) {
        this.requestListener = requestListener;
        this.context = context;
    }

    @Override
    public final void onLinkClicked(String str) {
        DrawerMenuController.dispatchLinkClick(requestListener, context, str);
    }
}
