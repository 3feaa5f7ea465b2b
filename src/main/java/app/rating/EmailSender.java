/*
 * Builds a mailto SENDTO intent from an address, subject and body, and starts it with the context
 * stored at construction.
 */
package app.rating;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the user's e-mail app with a new message.
 */
public class EmailSender {

    private Context context;

    public EmailSender (Context context) {
        this.context = context;
    }

    /**
      * Starts an e-mail to the given address (empty: the user fills it in) with subject and body.
      */

    public void send (String subject, String address, String body) {
        // The address is appended after "mailto:", and with that scheme ACTION_SENDTO is answered
        // only by apps that handle mailto links.
        Intent intent = new Intent (Intent.ACTION_SENDTO, Uri.parse ("mailto:" + address));
        intent.putExtra (Intent.EXTRA_SUBJECT, subject);
        intent.putExtra (Intent.EXTRA_TEXT, body);
        // If no app handles the intent, startActivity throws ActivityNotFoundException, which
        // reaches the caller.
        context.startActivity (intent);
    }
}
