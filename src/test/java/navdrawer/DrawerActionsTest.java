package navdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.dorsanor.btfirewall.trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.help.HelpDialogLauncher;
import app.rating.FeedbackMailer;
import upgrade.UpgradeFlow;

@RunWith(RobolectricTestRunner.class)
public class DrawerActionsTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final FragmentManager fm = activity.getSupportFragmentManager();
    private final List<String> links = new ArrayList<>();

    private AlertDialog shownDialog() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // Taps the first link of a linkified text view.
    private void tapLink(TextView view) {
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void feedbackStartsAnEmail() {
        new FeedbackMailer(activity).sendFeedback();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto", intent.getData().getScheme());
        assertTrue(intent.getStringExtra(Intent.EXTRA_SUBJECT).contains(activity.getString(R.string.app_name)));
    }

    @Test
    public void infoShowsTheAppSummaryAndReportsItsLinks() {
        new UpgradeFlow(activity, fm).show(R.string.app_name, R.string.app_info_summary, R.string.app_info_details, links::add, () -> links.add("done"));
        AlertDialog dialog = shownDialog();

        assertEquals(activity.getString(R.string.app_info_summary), ((TextView) dialog.findViewById(R.id.info_summary)).getText().toString());
        tapLink(dialog.findViewById(R.id.info_details));
        assertEquals("https://www.vendor.example", links.get(0));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("done", links.get(1));
    }

    @Test
    public void helpOfAScreenWithoutItsOwnHelpIsTheVersionHelp() {
        String header = "<a href=\"https://www.vendor.example\">www.vendor.example</a>";
        new HelpDialogLauncher(activity, fm, header).createForActivity(links::add).show(fm, "help");
        AlertDialog dialog = shownDialog();

        tapLink(dialog.findViewById(R.id.version_header));
        assertEquals("https://www.vendor.example", links.get(0));
    }
}
