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
    // permissions screen
    public static int bluetoothCard = R.id.permission_bluetooth_card;
    public static int bluetoothText = R.id.permission_bluetooth_text;
    public static int bluetoothAllowButton = R.id.permission_bluetooth_allow_button;
    public static int bluetoothSettingsButton = R.id.permission_bluetooth_settings_button;
    public static int locationCard = R.id.permission_location_card;
    public static int locationText = R.id.permission_location_text;
    public static int locationAllowButton = R.id.permission_location_allow_button;
    public static int locationSettingsButton = R.id.permission_location_settings_button;
    public static int notificationCard = R.id.permission_notification_card;
    public static int notificationText = R.id.permission_notification_text;
    public static int notificationAllowButton = R.id.permission_notification_allow_button;
    public static int notificationSettingsButton = R.id.permission_notification_settings_button;
}
