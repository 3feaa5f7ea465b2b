package app.help;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.common.HelpIndex;
import app.component.AdComponent;
import app.component.Analytics;
import app.provider.AppComponentProvider;
import settings.AppSettings;
import app.rating.StringIds;
import app.text.StringCallback;

/**
 * Create help dialog for the caller's current state.
 * The help screen is chosen by the caller's activity name.
 */
public class HelpDialogLauncher {
    /**
     * Holds what the follow-up dialogs need, since the version help dialog is created later from a
     * listener.
     */
    private Context context = null;
    private Analytics analytics = null;
    private int layoutResId = -1;
    private FragmentManager fragmentManager = null;
    private String versionHeader = null;

    /**
     * Provide help for the given caller's screen.
     * @param context The caller's context
     * @param fragmentManager Manager used to show follow-up dialogs
     * @param versionHeader Text shown in the version help header
     */
    public HelpDialogLauncher(Context context, FragmentManager fragmentManager, String versionHeader) {
        final AdComponent appComponent = AppComponentProvider.getInstance().getComponent();
        final AppSettings settings = appComponent.getAppSettings();

        this.context = context;
        this.fragmentManager = fragmentManager;
        this.analytics = appComponent.getAnalytics(context);
        // The layout for the version help dialog comes from app settings, not from the caller.
        layoutResId = settings.getLayoutResId();
        this.versionHeader = versionHeader;
    }

    private DialogFragment createHelpFragment(final int screenNameResId, final int helpHtmlResId, final StringCallback callback) {
        final String title = context.getString(StringIds.helpTitleId);
        final String aboutTitle = context.getString(StringIds.helpScreenLabelId);
        final String screenName = context.getString(screenNameResId);
        final String helpContent = context.getString(helpHtmlResId);
        // With a label of "Screen" and a name of "Settings", the header becomes "Screen :
        // Settings\n".
        final HelpDialogFragment fragment = HelpDialogFragment.newInstance(title, aboutTitle + " : " + screenName + "\n", helpContent);
        fragment.setListener(new HelpDialogFragment.HelpListener() {
            // Left empty because HelpDialogFragment dismisses itself after calling onPositive.
            @Override
            public void onPositive() {
                // ignore -- handled through dismissal.
            }

            @Override
            public void onNegative() {
                // Opens version help with the stored fragment manager and the tag
                // "help_dialog_fragment".
                createVersionFragment(callback).show(getFragmentManager(), "help_dialog_fragment");
            }
        });
        return fragment;
    }

    private DialogFragment createVersionFragment(final StringCallback callback) {
        final VersionHelpDialogFragment fragment = VersionHelpDialogFragment.newInstance(versionHeader, layoutResId);
        fragment.setListener(new VersionHelpDialogFragment.VersionHelpListener() {
            @Override
            public void onDismiss() {
                // ignore. Handled externally.
            }

            @Override
            public void onVersionSelected(String version) {
                // A null callback means version links only reach this listener and go no further.
                if (callback != null) {
                    callback.onLinkClicked(version);
                }
            }
        });
        return fragment;
    }

    /**
     * Create a help fragment for the given topic.
     * @param topic The topic identifier for help screen
     * @param callback Notification for selecting a specific version for help
     * @return A help fragment that may be shown.
     */
    private DialogFragment createForTopic(final String topic, final StringCallback callback) {
        final HelpIndex helpTable = AppComponentProvider.getInstance().getComponent().helpIndex();
        // The topic is recorded before the lookup, so it is recorded even when the lookup falls
        // back.
        analytics.setTopic(topic);
        int screenNameResId = helpTable.getScreenNameResId(topic);
        int helpHtmlResId = helpTable.getHelpContentResId(topic);
        // A resource id of 0 from the index means there is no entry, so version help is shown
        // directly.
        return (screenNameResId == 0 || helpHtmlResId == 0) ?
                createVersionFragment(callback) :
                createHelpFragment(screenNameResId, helpHtmlResId, callback);
    }

    private FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Create help for a particular activity.
     * @param callback Callback for notifying selecting a specific version for help
     * @return A help dialog fragment.
     */
    public DialogFragment createForActivity(final StringCallback callback) {
        if (context instanceof Activity) {
            // The lookup key is the activity's simple class name, so renaming the class changes
            // which help is found.
            return createForTopic(((Activity) context).getClass().getSimpleName(), callback);
        }

        // A context that is not an Activity has no topic and goes straight to version help.
        analytics.setScreen("");
        return createVersionFragment(callback);
    }



}
