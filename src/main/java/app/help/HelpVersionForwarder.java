/*
 * Routes a version header link tap to the owning fragment, which passes the link text to its
 * listener, if set.
 */
package app.help;

import app.text.StringCallback;

public final class HelpVersionForwarder implements StringCallback {
    public final VersionHelpDialogFragment owner;

    public HelpVersionForwarder(VersionHelpDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLinkClicked(String s) {
        VersionHelpDialogFragment.dispatchVersion(owner, s);
    }
}
