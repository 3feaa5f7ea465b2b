/*
 * Builds the text of a feedback email from string resources and hands it to EmailSender, with
 * either a feedback line or the rating message as the third argument.
 */
package app.rating;

import android.content.Context;

import app.provider.AppComponentProvider;

public class FeedbackMailer {

    private Context context;
    private String emailLabel = null;
    private String appName = null;
    private String titleLabel = null;

    /**
      * Loads the labels used in feedback emails
      */

    public FeedbackMailer (Context context) {

        this.context = context;
        emailLabel = context. getString (StringIds.feedbackLabelId);
        // The resource id of the app name comes from the component's app settings, so
        // AppComponentProvider must hold a component before this constructor runs.
        appName = context. getString (AppComponentProvider.getInstance ().getComponent ().getAppSettings ().getAppNameRes ());
        titleLabel = context. getString (StringIds.appNameLabelId);
    }

    /**
      * Sends feedback via email
      */

    public void sendFeedback () {
        EmailSender emailSender = new EmailSender (context);
        // If the title label reads App, the feedback label reads Feedback and the app name is
        // Radar, this passes App: Radar, an empty string, and Feedback: Radar.
        emailSender. send (titleLabel + ": " + appName, "", emailLabel + ": " + appName);
    }

    /**
      * Sends feedback via email with the message text as body
      */

    public void sendFeedbackWithMessage () {
        EmailSender emailSender = new EmailSender (context);

        String messageText = context. getString (StringIds.messageId);
        emailSender. send (titleLabel + ": " + appName, "", messageText);
    }
}
