package com.dorsanor.btfirewall.lib.permissions;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.text.HtmlCompat;

import navigation.BottomNavSetup;
import app.ids.ViewIds;
import app.insets.EdgeToEdgeHelper;
import navigation.NavigationHelper;
import permissions.AlertContext;
import permissions.AppSettingsOpener;
import app.permission.AppExitHelper;
import app.permission.PermissionCallback;
import app.permission.PermissionRequester;
import permissions.SettingsDialogFragment;
import app.resourceids.DialogIdResources;
import app.resourceids.DialogLayoutResources;
import app.resourceids.StringIds;
import sync.DeviceSyncer;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity responsible for managing permission requests involving nearby-
 * device scanning, location access, and notification display.
 * <p>
 * This screen provides a user-facing interface for requesting permissions
 * related to Bluetooth scanning, location services, and sending
 * notifications. It uses {@link AlertContext} to check and record
 * permission state, and {@link androidx.core.app.ActivityCompat} to submit
 * runtime permission requests. Each card on the screen adapts dynamically
 * based on the device’s API level and whether the permission has already been
 * granted.
 */
@SuppressWarnings("WeakerAccess")
public class PermissionRequestActivity extends AppCompatActivity {
    /**
     * Null until onCreate creates it. Every is...Granted check dereferences it, so the cards can
     * only be refreshed after that.
     */
    private AlertContext permissionChecker = null;

    /**
     * Handles the click for the "Allow" button on the location card.
     * <p>
     * Initiates the request for both coarse and fine location permissions,
     * using the location-specific message and settings guidance.
     *
     * @param view
     *     the clicked {@link android.view.View}.
     */
    private void onLocationButtonClick(View view) {
        requestLocationPermissions(
                LOCATION_REQ_CODE, getString(StringIds.locationMessage),
                getString(StringIds.locationSettingsMessage));
    }

    /**
     * Handles the click for the "Allow" button on the Bluetooth card.
     * <p>
     * Initiates the request for {@code BLUETOOTH_SCAN} and
     * {@code BLUETOOTH_CONNECT}.
     *
     * @param view
     *     the clicked {@link android.view.View}.
     */
    private void onBluetoothButtonClick(View view) {
        requestBluetoothPermissions(
                BLUETOOTH_REQ_CODE, getString(StringIds.bluetoothMessage),
                getString(StringIds.bluetoothSettingsMessage));
    }

    /**
     * Handles the click for the "Allow" button on the notification card.
     * <p>
     * Initiates a request for notification permission.
     *
     * @param view
     *     the clicked {@link android.view.View}.
     */
    private void onNotificationButtonClick(View view) {
        requestNotificationPermission(
                NOTIFICATION_REQ_CODE, getString(StringIds.notificationMessage),
                getString(StringIds.notificationSettingsMessage));
    }

    /**
     * Marks the permission corresponding to the supplied request code as
     * "granted" in the user interaction log.
     *
     * @param requestCode
     *   The request code associated with the permission group
     *   (location, Bluetooth, or notification).
     */
    private void markPermissionGranted(int requestCode) {
        DeviceSyncer userInteractionLog = new DeviceSyncer(this);
        // Each request code maps to its own log key. Any other code records nothing.
        switch (requestCode) {
            case LOCATION_REQ_CODE:
                userInteractionLog.recordGranted("permission_req_activity_location");
                break;
            case BLUETOOTH_REQ_CODE:
                userInteractionLog.recordGranted("permission_req_activity_nearby");
                break;
            case NOTIFICATION_REQ_CODE:
                userInteractionLog.recordGranted("permission_req_activity_notifications");
                break;
        }
    }

    /**
     * Marks the permission corresponding to the supplied request code as
     * "denied" in the user interaction log.
     *
     * @param requestCode
     *   The permission category identifier (location, Bluetooth, or
     *   notification).
     */
    private void markPermissionDenied(int requestCode) {
        DeviceSyncer userInteractionLog = new DeviceSyncer(this);
        // Uses the same mapping and keys as markPermissionGranted, so a grant and a denial of one
        // group are logged under the same key.
        switch (requestCode) {
            case LOCATION_REQ_CODE:
                userInteractionLog.recordDenied("permission_req_activity_location");
                break;
            case BLUETOOTH_REQ_CODE:
                userInteractionLog.recordDenied("permission_req_activity_nearby");
                break;
            case NOTIFICATION_REQ_CODE:
                userInteractionLog.recordDenied("permission_req_activity_notifications");
                break;
        }
    }

    /**
     * Configures the bottom navigation bar for this screen.
     * <p>
     * Delegates to {@link BottomNavSetup}.
     */
    private void setupBottomNavigation() {
        BottomNavigationView nav = findViewById(DialogIdResources.bottomNavigation);
        BottomNavSetup helper = new BottomNavSetup();
        helper.setup(this, getSupportFragmentManager(), nav);
    }

    /**
     * Configures the location permission card based on API level and
     * whether permissions have already been granted.
     * <p>
     * On API < 31, this card becomes visible and displays location
     * permission instructions, including the explanation text and
     * the appropriate button (Allow or Settings). On API >= 31, this
     * card is hidden.
     */
    private void updateLocationCard() {
        MaterialCardView locationCard = findViewById(DialogIdResources.locationCard);
        // The location card shows only below API 31 and the Bluetooth card only from API 31 on, so
        // exactly one of the two is visible. This matches the group RadarActivity asks for before
        // scanning.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            locationCard.setVisibility(View.VISIBLE);
            TextView cardText = findViewById(DialogIdResources.locationText);
            setCardText(cardText, getString(StringIds.locationCardText));
            MaterialButton allowButton =
                    findViewById(DialogIdResources.locationAllowButton);
            allowButton.setOnClickListener(this::onLocationButtonClick);
            MaterialButton settingsButton =
                    findViewById(DialogIdResources.locationSettingsButton);
            settingsButton.setOnClickListener(v -> new AppSettingsOpener().open(this));
            // A granted group shows only the Settings button and an ungranted one only Allow. Both
            // buttons are set on every refresh, so a grant changed outside the app shows up after
            // onResume.
            if (isLocationGranted()) {
                settingsButton.setVisibility(View.VISIBLE);
                allowButton.setVisibility(View.GONE);
            } else {
                settingsButton.setVisibility(View.GONE);
                allowButton.setVisibility(View.VISIBLE);
            }
        } else {
            locationCard.setVisibility(View.GONE);
        }
    }

    /**
     * Configures the Bluetooth permission card based on API level and
     * whether permissions have already been granted.
     * <p>
     * On API >= 31, this card becomes visible and shows text and buttons
     * corresponding to the Bluetooth permission state. On API < 31, the
     * card is hidden.
     */
    private void updateBluetoothCard() {
        MaterialCardView bluetoothCard =
                findViewById(DialogIdResources.bluetoothCard);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothCard.setVisibility(View.VISIBLE);
            TextView cardText =
                    findViewById(DialogIdResources.bluetoothText);
            setCardText(cardText, getString(StringIds.bluetoothCardText));
            MaterialButton allowButton =
                    findViewById(DialogIdResources.bluetoothAllowButton);
            allowButton.setOnClickListener(this::onBluetoothButtonClick);
            MaterialButton settingsButton =
                    findViewById(DialogIdResources.bluetoothSettingsButton);
            settingsButton.setOnClickListener(v -> new AppSettingsOpener().open(this));
            if (isBluetoothGranted()) {
                settingsButton.setVisibility(View.VISIBLE);
                allowButton.setVisibility(View.GONE);
            } else {
                settingsButton.setVisibility(View.GONE);
                allowButton.setVisibility(View.VISIBLE);
            }

        } else {
            bluetoothCard.setVisibility(View.GONE);
        }
    }

    /**
     * Configures the notification permission card based on API level and
     * whether permissions have already been granted.
     * <p>
     * On API >= 33, this card becomes visible and displays either the
     * "Allow" button or the "Settings" button depending on whether
     * the POST_NOTIFICATIONS permission has been granted. On API < 33,
     * the card is hidden.
     */
    private void updateNotificationCard() {
        MaterialCardView notificationCard =
                findViewById(DialogIdResources.notificationCard);
        // The runtime notification permission exists only from API 33, so older devices never see
        // this card.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationCard.setVisibility(View.VISIBLE);
            TextView cardText =
                    findViewById(DialogIdResources.notificationText);
            setCardText(cardText, getString(StringIds.notificationCardText));
            MaterialButton allowButton = findViewById(
                    DialogIdResources.notificationAllowButton
            );
            allowButton.setOnClickListener(this::onNotificationButtonClick);
            MaterialButton settingsButton = findViewById(
                    DialogIdResources.notificationSettingsButton
            );
            settingsButton.setOnClickListener(v -> new AppSettingsOpener().open(this));
            if (isNotificationGranted()) {
                settingsButton.setVisibility(View.VISIBLE);
                allowButton.setVisibility(View.GONE);
            } else {
                settingsButton.setVisibility(View.GONE);
                allowButton.setVisibility(View.VISIBLE);
            }
        } else {
            notificationCard.setVisibility(View.GONE);
        }
    }

    /**
     * Configures and attaches the screen's toolbar.
     * <p>
     * Sets the toolbar as the action bar, applies the screen-specific
     * title, and enables the Up button.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(ViewIds.toolbarId);
        setSupportActionBar(toolbar);
        // Set after setSupportActionBar, which applies the activity title to the toolbar and would
        // otherwise replace this one.
        toolbar.setTitle(StringIds.permissionsToolbarTitle);
        ActionBar actionBar = getSupportActionBar();
        // Not null here, since a toolbar was just installed as the action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Updates all three permission cards (Bluetooth, Location, and
     * Notifications) according to the current device state and permission
     * status.
     * <p>
     * Delegates to:
     * <ul>
     *     <li>{@link #updateBluetoothCard()}</li>
     *     <li>{@link #updateLocationCard()}</li>
     *     <li>{@link #updateNotificationCard()}</li>
     * </ul>
     * Called during {@link #onCreate(Bundle)} and again from
     * {@link #onResume()} to reflect updated permission state.
     */
    private void refreshPermissionCards() {
        updateBluetoothCard();
        updateLocationCard();
        updateNotificationCard();
    }

    /**
     * Requests both coarse and fine location permissions using localized
     * messaging.
     *
     * @param requestCode
     *   Integer identifying the permission request.
     * @param message
     *   Message explaining why location permission is needed.
     * @param settingsMessage
     *   Message explaining what the user must enable in system settings.
     */
    private void requestLocationPermissions(
            final int requestCode,
            final String message,
            final String settingsMessage) {
        // Both location permissions form one group. isLocationGranted and the result handler count
        // the group as granted only when both are granted.
        final List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

        new PermissionRequester().request(
                this,
                getSupportFragmentManager(),
                permissions,
                getString(StringIds.permissionTitle),
                message,
                new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        markPermissionGranted(requestCode);
                    }

                    @Override
                    public void onRequest(List<String> toRequest) {
                        // The whole group is passed, not just toRequest, so the system result
                        // carries every permission of the group and onRequestPermissionsResult
                        // judges them together.
                        ActivityCompat.requestPermissions(
                                PermissionRequestActivity.this,
                                permissions.toArray(
                                        new String[permissions.size()]
                                ),
                                requestCode
                        );
                    }

                    @Override
                    public void onSettingsRequired(List<String> denied) {
                        showSettingsDialog(requestCode, settingsMessage);
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        markPermissionDenied(requestCode);
                    }
                }
        );
    }

    /**
     * Requests Bluetooth scan and connect permissions.
     *
     * @param requestCode
     *   Request-code identifier.
     * @param message
     *   Rationale shown in dialog.
     * @param settingsMessage
     *   Message shown when permissions must be manually enabled.
     */
    private void requestBluetoothPermissions(final int requestCode,
                                             final String message,
                                             final String settingsMessage) {
        final List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.BLUETOOTH_SCAN);
        permissions.add(Manifest.permission.BLUETOOTH_CONNECT);

        new PermissionRequester().request(
                this,
                getSupportFragmentManager(),
                permissions,
                getString(StringIds.permissionTitle),
                message,
                new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        markPermissionGranted(requestCode);
                    }

                    @Override
                    public void onRequest(List<String> toRequest) {
                        ActivityCompat.requestPermissions(
                                PermissionRequestActivity.this,
                                permissions.toArray(
                                        new String[permissions.size()]
                                ),
                                requestCode
                        );
                    }

                    @Override
                    public void onSettingsRequired(List<String> denied) {
                        showSettingsDialog(requestCode, settingsMessage);
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        markPermissionDenied(requestCode);
                    }
                }
        );
    }

    /**
     * Requests notification permission.
     *
     * @param requestCode
     *   Request-code identifier.
     * @param message
     *   Rationale shown in the dialog.
     * @param settingsMessage
     *   Message explaining how to enable permission manually.
     */
    private void requestNotificationPermission(final int requestCode,
                                               final String message,
                                               final String settingsMessage) {
        final List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.POST_NOTIFICATIONS);

        // Goes through requestSingle with the one permission. onRequest still asks the system from
        // the one-element list built above.
        new PermissionRequester().requestSingle(
                this,
                getSupportFragmentManager(),
                Manifest.permission.POST_NOTIFICATIONS,
                getString(StringIds.permissionTitle),
                message,
                new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        markPermissionGranted(requestCode);
                    }

                    @Override
                    public void onRequest(List<String> toRequest) {
                        ActivityCompat.requestPermissions(
                                PermissionRequestActivity.this,
                                permissions.toArray(
                                        new String[permissions.size()]
                                ),
                                requestCode
                        );
                    }

                    @Override
                    public void onSettingsRequired(List<String> denied) {
                        showSettingsDialog(requestCode, settingsMessage);
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        markPermissionDenied(requestCode);
                    }
                }
        );
    }
    
    /**
     * Displays a dialog instructing the user to enable a denied
     * permission in system settings.
     * <p>
     * The dialog provides two callbacks:
     * <ul>
     *     <li>{@code onRetry()} marks the permission as "denied"
     *     corresponding to the supplied request code.</li>
     *     <li>{@code onDismiss()} invokes {@link #returnToRadar()}.</li>
     * </ul>
     *
     * @param requestCode
     *   the permission group identifier (location, Bluetooth, or
     *   notification).
     * @param message
     *   the message explaining the required settings change.
     */
    private void showSettingsDialog(final int requestCode,
                                                    String message) {
        SettingsDialogFragment dialogFrag = SettingsDialogFragment.newInstance(
                getString(StringIds.permissionTitle),
                message
        );
        dialogFrag.setListener(new SettingsDialogFragment.ChoiceListener() {
            @Override
            public void onDismissed() {
                // Each branch passes on the code it matched. Any other code records nothing.
                switch (requestCode) {
                    case NOTIFICATION_REQ_CODE:
                        markPermissionDenied(NOTIFICATION_REQ_CODE);
                        break;
                    case LOCATION_REQ_CODE:
                        markPermissionDenied(LOCATION_REQ_CODE);
                        break;
                    case BLUETOOTH_REQ_CODE:
                        markPermissionDenied(BLUETOOTH_REQ_CODE);
                        break;
                }
            }

            @Override
            public void onOpenSettings() {
                returnToRadar();
            }
        });
        dialogFrag.show(getSupportFragmentManager(),
                        "show_settings_dialog"
        );
    }

    /**
     * Marks the radar screen as finished in the interaction log and
     * delegates to the exit helper.
     */
    private void returnToRadar() {
        new DeviceSyncer(this).markScreenFinished("radar");
        new AppExitHelper().exit(this);
    }

    /**
     * Cancels the notification corresponding to the supplied dialog type.
     *
     * @param dialogType
     *   The dialog type passed with the launching intent
     *   (1: nearby devices, 2: location).
     */
    private void cancelNotification(int dialogType) {
        NotificationManager notificationManager =
                (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Dialog type 1 (nearby) maps to notification id 100 and type 2 (location) to 101, the
        // same ids the notification action service cancels. Any other type leaves id at -1, and
        // that value is still passed to cancel.
        int id = -1;
        switch (dialogType) {
            case 1:
                id = 100;
                break;
            case 2:
                id = 101;
                break;
        }
        notificationManager.cancel(id);
    }

    /**
     * Sets the HTML-formatted text for a permission card TextView.
     * <p>
     * The supplied string may contain HTML markup. This method converts the HTML
     * into a plain-text representation and trims surrounding whitespace.
     *
     * @param textView
     *   the TextView to populate.
     * @param htmlText
     *   HTML-formatted source text.
     */
    private void setCardText(TextView textView, String htmlText) {
        // toString drops the spans, so markup such as bold or links is not shown. trim removes the
        // trailing line breaks fromHtml adds after block elements such as paragraphs.
        String formattedText = HtmlCompat.fromHtml(
                htmlText,
                HtmlCompat.FROM_HTML_MODE_LEGACY
        ).toString().trim();
        textView.setText(formattedText);
    }

    /**
     * Processes extras from the launching {@link Intent} and, if present,
     * automatically initiates the appropriate permission request.
     * <p>
     * The {@link Intent} may include:
     * <ul>
     *     <li>the dialog type (nearby devices or location),</li>
     *     <li>a rationale message, and</li>
     *     <li>a settings-guidance message displayed if the permission
     *     has been permanently denied.</li>
     * </ul>
     * Based on the provided extras, this method cancels the associated
     * notification and launches the corresponding permission
     * request flow immediately.
     *
     * @param savedInstanceState
     *   the saved instance state bundle provided to the Activity.
     */
    private void handleIntentExtras(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // getInt yields 0 when the key is absent, which matches no case below, so no request
            // starts. The two message strings are null when their keys are absent.
            int dialogType =
                    extras.getInt("bluetooth.firewall.permission_req_dialog_type");
            // permission request message
            String message =
                    extras.getString("bluetooth.firewall.permission_req_message");
            // permission request message if user marked "never ask again" in
            // permissions dialog.
            String messageFromSettings =
                    extras.getString("bluetooth.firewall.permission_req_message_from_settings");

            // The prompting notification is cancelled before the request starts, whatever the user
            // then chooses.
            cancelNotification(dialogType);

            // show dialog
            switch (dialogType) {
                // Only types 1 and 2 start a request, so the notification permission is never
                // requested from extras.
                case 1:
                    requestBluetoothPermissions(
                            BLUETOOTH_REQ_CODE, message, messageFromSettings);
                    break;
                case 2:
                    requestLocationPermissions(
                            LOCATION_REQ_CODE, message, messageFromSettings);
                    break;
            }
        }
    }

    /**
     * Determines whether both coarse and fine location permissions have been
     * granted.
     *
     * @return
     *     true if {@link Manifest.permission#ACCESS_COARSE_LOCATION} and
     *     {@link Manifest.permission#ACCESS_FINE_LOCATION} are both granted;
     *     false otherwise.
     */
    private boolean isLocationGranted() {
        List<String> required = new ArrayList<>();
        if (!permissionChecker.isGranted(
                Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            required.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!permissionChecker.isGranted(
                Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            required.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        return required.isEmpty();
    }

    /**
     * Determines whether the required Bluetooth runtime permissions have
     * been granted.
     * <p>
     * Checks both {@link Manifest.permission#BLUETOOTH_SCAN} and
     * {@link Manifest.permission#BLUETOOTH_CONNECT}.
     *
     * @return
     *     true if both Bluetooth permissions are granted; false otherwise.
     */
    private boolean isBluetoothGranted() {
        List<String> required = new ArrayList<>();
        if (!permissionChecker.isGranted(
                Manifest.permission.BLUETOOTH_SCAN)
        ) {
            required.add(Manifest.permission.BLUETOOTH_SCAN);
        }
        if (!permissionChecker.isGranted(
                Manifest.permission.BLUETOOTH_CONNECT)
        ) {
            required.add(Manifest.permission.BLUETOOTH_CONNECT);
        }

        return required.isEmpty();
    }

    /**
     * Determines whether {@link Manifest.permission#POST_NOTIFICATIONS} has
     * been granted.
     *
     * @return
     *     true if {@link Manifest.permission#POST_NOTIFICATIONS} is granted;
     *     false otherwise.
     */
    private boolean isNotificationGranted() {
        List<String> required = new ArrayList<>();
        if (!permissionChecker.isGranted(
                Manifest.permission.POST_NOTIFICATIONS)
        ) {
            required.add(Manifest.permission.POST_NOTIFICATIONS);
        }

        return required.isEmpty();
    }

    /**
     * Handles taps on the toolbars Up (Back) arrow.
     * <p>
     * Delegates to {@link NavigationHelper} first and falls back to the
     * default behavior if it did not handle the event.
     *
     * @return
     *      {@code true} if this method fully handled the event.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (NavigationHelper.handleBack(this)) {
            return true;
        }
        return super.onSupportNavigateUp();
    }

    /**
     * Initializes the permission request screen, configures UI components,
     * registers listeners, handles Intent extras, and evaluates the current
     * permission state.
     * <p>
     * During creation, the Activity:
     * <ul>
     *     <li>enables edge-to-edge rendering and sets the content view,</li>
     *     <li>initializes the permission checker,</li>
     *     <li>prepares the toolbar and bottom navigation bar,</li>
     *     <li>populates the three permission cards (Bluetooth, location,
     *     and notifications) based on device capabilities and current status,</li>
     *     <li>processes any Intent extras to launch a specific
     *     request flow, and</li>
     *     <li>starts the device syncer.</li>
     * </ul>
     *
     * @param savedInstanceState
     *     the previously saved instance state bundle, or null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.enableEdgeToEdge(this);

        // The content view must be set before the toolbar, navigation and card setup, which look
        // views up with findViewById.
        setContentView(DialogLayoutResources.permissionRequestLayout);
        // Must come before refreshPermissionCards, whose grant checks use it.
        permissionChecker = new AlertContext(this);
        setupToolbar();
        setupBottomNavigation();
        refreshPermissionCards();
        // Runs after the cards are filled, so a request started from extras opens over a populated
        // screen.
        handleIntentExtras(savedInstanceState);
        new DeviceSyncer(this).startSync();
    }

    /**
     * Called when the system returns the result of a permission request.
     * <p>
     * This callback evaluates the outcomes for each requested permission and:
     * <ul>
     *     <li>records denied permissions using {@link AlertContext#recordDenied(String)}
     *     </li>
     *     <li>invokes {@link #markPermissionGranted(int)} if all requested permissions
     *     were granted, or</li>
     *     <li>invokes {@link #markPermissionDenied(int)} if any permission was denied.</li>
     * </ul>
     *
     * @param requestCode
     *     the permission-group identifier (location, Bluetooth, or notification).
     * @param permissions
     *     the list of permissions being acted upon.
     * @param grantResults
     *     results corresponding to each permission entry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Denials are recorded through a new AlertContext here, not through permissionChecker.
        AlertContext checker = new AlertContext(this);
        // Empty arrays mean the request was interrupted or cancelled, so nothing was granted.
        boolean granted = grantResults.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            // Among the results, only an explicit PERMISSION_DENIED clears granted.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                granted = false;
                checker.recordDenied(permissions[i]);
            }
        }

        if (granted) {
            markPermissionGranted(requestCode);
        } else {
            markPermissionDenied(requestCode);
        }
    }

    /**
     * Refreshes UI elements to reflect the latest permission state whenever
     * this screen becomes active.
     * <p>
     * Updates the Bluetooth, location, and notification cards to accurately display
     * which permission buttons should be shown based on current device state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, and again on return from the system permission dialog or
        // settings, so the card buttons follow the latest grant state.
        refreshPermissionCards();
    }

    // request codes
    public static final int BLUETOOTH_REQ_CODE = 11;
    /**
     * Results return to the activity that asked, so these codes only need to differ from each
     * other within this screen. RadarActivity uses 11 for its own location request.
     */
    public static final int LOCATION_REQ_CODE = 12;
    public static final int NOTIFICATION_REQ_CODE = 14;
}
