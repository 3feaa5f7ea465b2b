package com.dorsanor.btfirewall.lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorsanor.common.DialogTitleBuilder;
import com.dorsanor.common.PermissionHelper;
import com.dorsanor.common.ThemeManager;
import com.dorsanor.config.factory.AppConfigurationFactory;
import com.dorsanor.config.model.AppConfiguration;
import com.dorsanor.config.model.DialogInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Entry gate for the app. Required permissions are checked first, then the password. The target
 * activity opens when no password is stored or the hashed entry matches.
 */
public class EnterPasswordActivity extends AppCompatActivity
	implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener
{

	// Local Handler
	private Handler handler = new Handler();
	// Subclasses can initialize this data member with a subclass of
	// AppCompatActivity that will be launched.
	protected Class targetActivity = FirewallMain.class;
	// Set to true when required permissions are granted
	protected boolean permissionsGranted = false;
	// The permissions denied dialog
	private android.support.v7.app.AlertDialog deniedDialog = null;

	/**
	 * The message is posted to the Handler, so it runs after the current click has been handled.
	 */
	private void postMessage
	(Context context, String message) {
		// run the message display on the UI thread
		this.handler.post(new MessageRunnable(this, context, message));
	}

	/**
	 * When permissions are denied, show an informative dialog to the user.
	 *
	 * @param deniedPermissions a list of permissions that were denied
	 */
	private void showPermissionsDenied(ArrayList deniedPermissions)
	{
		// get the dialog information
		DialogInfo dialogInfo = AppConfigurationFactory.getInstance().createConfiguration().getDialogInfo();
		// construct the message
		String message = getString(R.string.permissions_denied) + "\n";
		// Each denied permission name goes on its own line under the heading.
		Iterator iter = deniedPermissions.iterator();
		while (iter.hasNext()) {
			String perm = (String)iter.next();
			// append perm
			message += perm + "\n";
		}
		// Create the dialog from the Builder
		this.deniedDialog =
			new AlertDialog.Builder(this)
			.setTitle(dialogInfo.getTitle())
			.setIcon(dialogInfo.getIcon())
			.setMessage(message)
			.setPositiveButton(R.string.str_ok, new DeniedPositiveListener(this))
			.setNegativeButton(R.string.not_now, new DeniedNegativeListener(this))
			.setCancelable(false)
			.create();
		// Display the dialog
		this.deniedDialog.show();
	}

	/**
	 * Check the required permissions and request them if any is not granted.
	 */
	private void checkPermissions()
	{
		// Get the configuration factory singleton
		AppConfigurationFactory configMgr = AppConfigurationFactory.getInstance();
		// get the AppConfiguration
		AppConfiguration appConfig = configMgr.createConfiguration();
		// obtain the required permissions
		String[] requiredPermissions = appConfig.getRequiredPermissions();
		// create the permission checker
		PermissionHelper checker = new PermissionHelper(this);
		// get result
		this.permissionsGranted = checker.areAllGranted(requiredPermissions);
		// if the permissions were not granted, request them
		if (!this.permissionsGranted) {
			// request permissions that are not granted
			this.requestPermissions();
		} else {
			// all granted earlier, go on to the password check
			this.onPermissionsVerified();
		}
	}

	/**
	 * Request the required permissions that are not yet granted.
	 */
	private void requestPermissions()
	{
		// Get the configuration factory singleton
		AppConfigurationFactory configMgr = AppConfigurationFactory.getInstance();
		// get the AppConfiguration
		AppConfiguration appConfig = configMgr.createConfiguration();
		// obtain the required permissions
		String[] requiredPermissions = appConfig.getRequiredPermissions();
		// create the permission checker
		PermissionHelper checker = new PermissionHelper(this);
		// create a list of missing Permissions
		ArrayList missingPerms = checker.getMissingPermissions(requiredPermissions);
		// Copy the list into a String array of the same size
		String[] requestPerms = new String[missingPerms.size()];
		// requestPerms is sized to the missing list, so toArray fills it in place.
		missingPerms.toArray(requestPerms);
		// Request code 10 must match the check in onRequestPermissionsResult.
		ActivityCompat.requestPermissions(this, requestPerms, 10);
	}

	/**
	 * Called if all permissions are granted.
	 */
	private void onPermissionsVerified()
	{
		// Now that required permissions are verified, check if password
		// is required
		this.skipIfNoPassword();
	}

	/**
	 * Show the application password hint.
	 */
	private void showPasswordHint() {
		// Obtain the password hint
		String passwordHint = DialogFactory.getPasswordHint(this);
		// Create an AlertDialog.Builder
		AlertDialog.Builder builder =
			new AlertDialog.Builder(this);
		// create the title builder
		DialogTitleBuilder helper = new DialogTitleBuilder(this);
		// create the title view
		View customTitle = helper.createTitleView
		(R.string.str_password_hint, R.drawable.ic_launcher, R.color.color_primary);
		// configure the builder
		builder.setCustomTitle(customTitle);
		// The hint is shown exactly as stored.
		builder.setMessage(passwordHint);
		builder.setCancelable(false);
		// The dialog cannot be cancelled, so OK is the only way out.
		builder.setPositiveButton(R.string.str_ok, new HintOkListener(this));
		// finish the dialog by creating then showing it
		builder.create().show();
	}

	/**
	 * Check the entered password against the stored one.
	 */
	private void verifyPassword() {
		// find the password text box
		EditText editText = (EditText)this.findViewById(R.id.enter_pass_password);
		// get the value
		String providedPass = editText.getText().toString().trim();
		// Check if anything was entered
		if (providedPass.equals("")) {
			// tell the user a password is required
			this.postMessage(this, this.getString(R.string.str_password_mandatory));
		} else {
			// read the stored password
			String storedPass = DialogFactory.getStoredPassword(this);
			// skip the check if there is no stored password
			if (!storedPass.equals("")) {
				// if password does not match
				if (!new PasswordHasher().hash(providedPass).equalsIgnoreCase(storedPass)) {
					// wrong password message to user
					this.postMessage(this, this.getString(R.string.str_wrong_password));
					// The field is cleared after a mismatch. The entry is trimmed before hashing,
					// and the hash is compared ignoring case. When no password is stored, OK does
					// nothing here.
					editText.setText("");
				} else {
					// password matches
					this.openTargetActivity();
				}
			}
		}
	}

	/**
	 * Launch the target activity.
	 */
	private void openTargetActivity() {
		// Create an intent with the target class
		Intent intent = new Intent(this, this.targetActivity);
		// launch the target activity
		this.startActivity(intent);
	}

	/**
	 * When a password is not set, launch the target activity immediately.
	 */
	protected void skipIfNoPassword()
	{
		// An empty stored password means none is set.
		String storedPass = DialogFactory.getStoredPassword(this);
		if (storedPass.equals("")) {
			// no password, launch the target activity
			this.openTargetActivity();
		}
	}

	/**
	 * Handle onClick for ok, hint and cancel buttons.
	 */
	public void onClick(View button)
	{
		// check the button ID
		int buttonId = button.getId();
		// Ids that match none of the three buttons are ignored.
		if (buttonId == R.id.btn_enter_pass_ok) {
			this.verifyPassword();
		} else if (buttonId == R.id.btn_enter_pass_hint) {
			this.showPasswordHint();
		} else if (buttonId == R.id.btn_enter_pass_cancel) {
			this.finish();
		}
	}

	/**
	 * The theme is applied before super.onCreate. The click listeners are attached before the
	 * permission check, which may show a dialog.
	 */
	public void onCreate(Bundle savedInstanceState) {
		// Set application theme
		(new ThemeManager(this)).applyTheme();
		// call the Activity object's onCreate method, pass the bundle in
		super.onCreate(savedInstanceState);
		// set the activity content
		this.setContentView(R.layout.enter_password_screen);
        // set activity title bar icon
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);
		// attach to OK button
		Button okButton = (Button)this.findViewById(R.id.btn_enter_pass_ok);
		okButton.setOnClickListener(this);
		// attach to hint button
		Button hintButton = (Button)this.findViewById(R.id.btn_enter_pass_hint);
		hintButton.setOnClickListener(this);
		// attach to cancel button
		Button cancelButton = (Button)this.findViewById(R.id.btn_enter_pass_cancel);
		cancelButton.setOnClickListener(this);
		// check permissions
		this.checkPermissions();
	}

	protected void onDestroy()
	{
		// The denied dialog is dismissed so it does not outlive the activity's window.
		super.onDestroy();
		// if denied dialog exists
		if (this.deniedDialog != null) {
			// dismiss the dialog
			this.deniedDialog.dismiss();
		}
	}

	// Callback for onRequestPermissionsResult
	public void onRequestPermissionsResult
	(int requestCode, String[] permissions, int[] grantResults)
	{
		// if this is the permission request made above
		if (requestCode == 10) {
			// create a list for denied permissions
			ArrayList deniedPermissions = new ArrayList();
			// obtain the permission requests
			int index = 0;
			// index walks permissions in step with grantResults.
			int resultCode;
			for (int aResult : grantResults) {
				resultCode = aResult;
				// if access is denied
				if (resultCode == PackageManager.PERMISSION_DENIED) {
					// access denied, add this permission to deniedPermissions
					deniedPermissions.add(permissions[index]);
				}
				// increment index
				index++;
			}
			// if no permissions are denied; empty results mean the request was interrupted
			if (grantResults.length > 0 && deniedPermissions.isEmpty()) {
				// all requested permissions granted
				this.onPermissionsVerified();
			} else {
				// one or more permissions are denied
				this.showPermissionsDenied(deniedPermissions);
			}
		}
	}
}
