package app.resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * View ids of the password screens and dialogs, bound to R.
 */
public final class DialogIdResources {
    public static int button_submit = R.id.button_submit;
    public static int button_hint = R.id.button_hint;
    public static int button_cancel = R.id.button_cancel;
    public static int password_layout = R.id.password_layout;

    /** Views of the app scan screen (lib/btscan) and the radar. */
    public static int appCount = R.id.app_count;
    public static int appList = R.id.app_list;
    public static int bottomNavigation = R.id.bottom_navigation;
    public static int contentView = R.id.content_view;
    public static int currentAppName = R.id.current_app_name;
    public static int emptyView = R.id.empty_view;
    public static int itemCategory = R.id.item_category;
    public static int itemIcon = R.id.item_icon;
    public static int itemName = R.id.item_name;
    public static int loadingView = R.id.loading_view;
    public static int scanProgress = R.id.scan_progress;
    public static int totalPackages = R.id.total_packages;
}
