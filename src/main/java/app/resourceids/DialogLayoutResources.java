package app.resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * Layout ids of the app's screens and dialogs.
 */
public final class DialogLayoutResources {
  public static int activity_set_password = R.layout.activity_set_password;

  public static int bottomSheetConfirm = R.layout.bottom_sheet_confirm;
}
