/*
 * Maps a topic string to help string ids. Only the main screen has any, under either its full or
 * its trial activity name.
 */
package app.common;

import com.dorsanor.btfirewall.trial.R;

/**
 * Finds the help of a screen by its topic, the simple name of the screen's activity. 0 means the
 * screen has no help of its own.
 */
public class HelpIndex {
    public int getScreenNameResId(String topic) {
        return isMainScreen(topic) ? R.string.help_main_screen_name : 0;
    }

    public int getHelpContentResId(String topic) {
        return isMainScreen(topic) ? R.string.help_main_screen_content : 0;
    }

    /**
     * A null topic or any other name gives false, so both getters return 0; "Settings", for
     * example, gives 0.
     */
    private boolean isMainScreen(String topic) {
        return "FirewallMain".equals(topic) || "FirewallMainTrial".equals(topic);
    }
}
