/*
 * Tests the drawer of the trial main screen, one menu item at a time, under Robolectric. Each test
 * starts from a main screen whose start-up request has been answered. select opens the drawer,
 * fires one item and finishes the close that runs the item's action. The test then checks what
 * that action produced: a started intent, a bottom sheet or dialog found by tag, a toast or a log
 * line.
 */
package navdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.dorsanor.btfirewall.lib.password.SetPasswordActivity;
import com.dorsanor.btfirewall.trial.FirewallMainTrial;
import com.dorsanor.btfirewall.trial.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.firewall.ui2.ConfirmBottomSheet;
import bluetooth.firewall.FirewallHelper;

@RunWith(RobolectricTestRunner.class)
public class DrawerMenuControllerTest {
    private FirewallMainTrial activity;
    private DrawerLayout drawer;

    // The main screen as the launcher starts it, past the start-up (9: passed); its setupDrawer
    // hands its drawer to the controller.
    @Before
    public void startMainScreen() {
        activity = Robolectric.buildActivity(FirewallMainTrial.class).setup().get();
        // getNextStartedActivity also removes the start-up intent from Robolectric's record, so
        // later calls in the tests see only what a drawer item starts.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 9, null);
        // Runs what answering the result posted to the main thread before the drawer is looked up.
        ShadowLooper.idleMainLooper();
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    // Opens the drawer, taps the item and lets the drawer close, which runs the item's action.
    private void select(int itemId) {
        // false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(Gravity.START, false);
        ShadowLooper.idleMainLooper();
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(itemId, 0);
        // The drawer's closing slide ends on the next draw pass, which ends in computeScroll.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // No draw pass runs here, so computeScroll is called by hand; without it the slide never
        // reports its end and the item's action never runs.
        drawer.computeScroll();
        // Runs the work that the drawer-closed callback posts.
        ShadowLooper.idleMainLooper();
    }

    private String text(AlertDialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    private ConfirmBottomSheet clearPasswordSheet() {
        // Gives null when no fragment has that tag, so it is only useful after the clear-password
        // item has been selected.
        return (ConfirmBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("clear_passwd_bottom_sheet");
    }

    @Test
    public void setPasswordOpensItsScreen() {
        select(R.id.nav_set_password);
        // Compares the component's class name, so only an explicit intent naming
        // SetPasswordActivity passes.
        assertEquals(SetPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearPasswordRemovesItSoTheStartAsksForNone() {
        // A password must exist first, or the clear would remove nothing and the launch check at
        // the end would pass for the wrong reason.
        FirewallHelper.saveFirewallPassword(activity, "x", "hint");
        select(R.id.nav_clear_password);
        ConfirmBottomSheet sheet = clearPasswordSheet();
        assertEquals(activity.getString(R.string.clear_password_confirmation), ((TextView) sheet.requireView().findViewById(R.id.sheet_message)).getText().toString());

        sheet.requireView().findViewById(R.id.sheet_confirm_button).performClick();
        // A cleared password reads back as an empty string, not null.
        assertEquals("", FirewallHelper.getFirewallPassword(activity));
        assertEquals(activity.getString(R.string.password_cleared), ShadowToast.getTextOfLatestToast());

        // The next start from the launcher, after the onboarding, asks for no password.
        activity.getSharedPreferences("onboarding", 0).edit().putBoolean("onboarding_already_shown", true).commit();
        // A second main screen is built from scratch; null means its start-up opened no other
        // screen at all.
        assertNull(shadowOf(Robolectric.buildActivity(FirewallMainTrial.class).setup().get()).getNextStartedActivity());
    }

    @Test
    public void cancellingTheClearSheetKeepsThePassword() {
        FirewallHelper.saveFirewallPassword(activity, "x", "hint");
        select(R.id.nav_clear_password);
        clearPasswordSheet().requireView().findViewById(R.id.sheet_cancel_button).performClick();
        assertEquals("x", FirewallHelper.getFirewallPassword(activity));
    }

    @Test
    public void helpOnTheMainScreenShowsItsTextAndItsMoreHelp() {
        select(R.id.nav_help);
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.help_main_screen_content), text(help, R.id.help_content));
        // The screen-name view holds more than the name, so contains is checked rather than
        // equality.
        assertTrue(text(help, R.id.help_screen_name).contains(activity.getString(R.string.help_main_screen_name)));

        // The neutral button leads to a separate fragment-hosted dialog; the looper must run its
        // transaction before the tag lookup finds it.
        help.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment moreHelp = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("help_dialog_fragment");
        assertEquals(activity.getString(R.string.app_name), text((AlertDialog) moreHelp.getDialog(), R.id.version_header));
    }

    @Test
    public void infoShowsTheAppSummaryAndLogsItsLinks() {
        select(R.id.nav_info);
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.app_info_summary), text(info, R.id.info_summary));

        TextView details = info.findViewById(R.id.info_details);
        ((Spanned) details.getText()).getSpans(0, details.length(), ClickableSpan.class)[0].onClick(details);
        // ShadowLog keeps lines logged under the Analytics tag, and one of them must equal the
        // event name.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals("website_link_clicked")));
        assertEquals("https://www.vendor.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void channelOpensTheChannelLink() {
        select(R.id.nav_channel);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://t.me/example_channel", intent.getDataString());
    }

    @Test
    public void feedbackStartsAnEmail() {
        select(R.id.nav_feedback);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto", intent.getData().getScheme());
        // The subject need only contain the app name, so the rest of it can change.
        assertTrue(intent.getStringExtra(Intent.EXTRA_SUBJECT).contains(activity.getString(R.string.app_name)));
    }
}
