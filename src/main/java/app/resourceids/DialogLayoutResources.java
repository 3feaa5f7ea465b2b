package app.resourceids;

/**
 * Layout ids, bound to R.
 */
public final class DialogLayoutResources {
  public static int activityBtScan = R.layout.activity_bt_scan;

  public static int appListItem = R.layout.app_list_item;

  public static int radarBottomLayout = R.layout.radar_bottom_layout;
}
