/*
 * A single Robolectric test, start, drives the whole launch and writes what it sees to standard
 * output rather than asserting anything. It first prepares the package, process and billing
 * environment, because the app reads these as soon as its screens are built. It then keeps two
 * matching stacks, the activities and the intents that started them, so each finished screen's
 * result goes back with the request it answers. idle gives the main looper a second after every
 * step, and the two print methods walk a window's view tree to list the visible text.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsanor.btfirewall.lib.StartUpActivityTest;
import com.dorsanor.btfirewall.lib.btscan.BtScannerWorkerTest;
import com.dorsanor.btfirewall.trial.R;
import com.dorsanor.onboarding.OnboardingActivity;

import app.subscription.billing.PlayStoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app in Robolectric as the launcher does: the manifest's application, then its
 * launcher activity, then each activity that one opens for a result in turn. It prints what each
 * screen shows, goes through the onboarding pages with their buttons, hands each result back to
 * the screen that asked for it, lets the app scan the main screen queued run, and prints the
 * screen the user is left on.
 * Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Android records when a package was installed; Robolectric leaves it at 0, so set it now.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis();
        // Android names the app's default process after its package, where WorkManager runs work.
        BtScannerWorkerTest.startAsTheDefaultProcess(app);
        // This host has no Play Store: a stand-in sells the app's subscription, and the user owns none.
        PlayStoreTestSupport.installWithTheAppsPlans(app);
        // The two deques are pushed and popped together, so the head of intents is always the
        // request that created the head of stack.
        Deque<Activity> stack = new ArrayDeque<>();
        Deque<Intent> intents = new ArrayDeque<>();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A screen that starts nothing ends the chain, and the cap of six screens ends a chain
        // that keeps starting new ones.
        while (intent != null && stack.size() < 6) {
            // Only explicit intents can be followed, since the class to build is read from the
            // intent's component.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Each screen gets a second of main-looper time before it is printed, so work it
            // posted during setup has run.
            idle();
            print(activity);
            stack.push(activity);
            intents.push(intent);
            // Takes the first activity the new screen started, or null, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // Finish the onboarding as a user would, then pass every result back down the stack.
        while (stack.size() > 1) {
            Activity top = stack.pop();
            Intent asked = intents.pop();
            // Only an onboarding screen is clicked through: pages 0 and 1 press Next and page 2
            // presses Done, three pages in all.
            for (int page = 0; top instanceof OnboardingActivity && page < 3; page++) {
                StartUpActivityTest.clickOnCurrentPage((OnboardingActivity) top, top.findViewById(R.id.onboarding_pager),
                        page < 2 ? R.id.onboarding_next : R.id.onboarding_done);
                idle();
            }
            // A screen still open has no result to hand back, so unwinding stops; it was already
            // popped, so the final print shows the screen beneath it.
            if (!top.isFinishing()) {
                break;
            }
            // Delivers the popped screen's result code and data to the screen beneath, paired with
            // the intent that screen asked with, as Android does on return.
            shadowOf(stack.peek()).receiveResult(asked, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            idle();
        }
        // Let the app scan the main screen queued run; its broadcast refreshes the main screen.
        BtScannerWorkerTest.runQueuedScans(app);
        // The store answers on the billing library's threads: wait up to 5 s for the dialog it leads to.
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(stack.peek());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void idle() {
        // Advancing the clock a second also runs delayed posts due within it, not only those
        // queued for now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden view, or one with no rectangle on screen, is skipped along with all its
        // children, so text inside a gone container or outside the window is left out.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty text views print nothing, and children keep the same indent, so the output is a
        // flat list rather than a nested tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
