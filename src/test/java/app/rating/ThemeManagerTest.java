package app.rating;

import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.dorsanor.promotions.ViewOurAppsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    @After
    public void backToLight() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /** What the main screen's theme menu does: the saved choice turns night mode on and off. */
    @Test
    public void darkAndLightChoicesSwitchTheScreensNightMode() {
        ThemeManager themeManager = new ThemeManager(RuntimeEnvironment.getApplication());
        themeManager.setThemeName("dark");
        themeManager.applyNightMode();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightModeOfAScreen());

        themeManager.setThemeName("light");
        themeManager.applyNightMode();
        assertEquals(Configuration.UI_MODE_NIGHT_NO, nightModeOfAScreen());
        assertEquals("light", new ThemeManager(RuntimeEnvironment.getApplication()).getThemeName());
    }

    private int nightModeOfAScreen() {
        ViewOurAppsActivity activity = Robolectric.buildActivity(ViewOurAppsActivity.class).setup().get();
        return activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }
}
