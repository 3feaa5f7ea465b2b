/*
 * Checks that the version help dialog built for an activity with no help of its own passes clicks
 * on its header's link to the caller's callback.
 */
package app.help;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class HelpDialogLauncherTest {
    @Test
    public void aScreenWithoutItsOwnHelpGetsTheVersionHelpWhoseLinksReachTheCaller() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        List<String> links = new ArrayList<>();

        // The launcher gets an HTML anchor as its text. createForActivity takes the callback,
        // which here appends to links, and returns a fragment that is shown under the tag help.
        new HelpDialogLauncher(activity, fm, "<a href=\"https://www.vendor.example\">www.vendor.example</a>").createForActivity(links::add).show(fm, "help");
        // Idling runs the pending fragment transaction, so the dialog exists before it is looked
        // up.
        ShadowLooper.idleMainLooper();
        TextView header = ShadowDialog.getLatestDialog().findViewById(R.id.version_header);
        ((Spanned) header.getText()).getSpans(0, header.length(), ClickableSpan.class)[0].onClick(header);

        assertEquals(List.of("https://www.vendor.example"), links);
    }
}
