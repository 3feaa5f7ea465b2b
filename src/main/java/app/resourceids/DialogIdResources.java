package app.resourceids;

/**
 * View ids, bound to R.
 */
public final class DialogIdResources {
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
