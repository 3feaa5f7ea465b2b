/*
 * Shows HTML in a TextView with each link rewritten: the HTML is parsed to spanned text, every
 * URLSpan is swapped for a ClickableSpan over the same range, and the movement method is set so
 * taps reach those spans. A tapped link is first reported to the callback, then opened with an
 * ACTION_VIEW intent from the given activity.
 */
package app.text;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

public class UrlLinkifier {
    public void setLinkifiedText(final Activity activity, final TextView textView, String html, final StringCallback callback) {
        CharSequence value = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
        final SpannableStringBuilder text = new SpannableStringBuilder(value);
        URLSpan[] urls = text.getSpans(0, value.length(), URLSpan.class);
        for (URLSpan span : urls) {
            applyClickableSpan(activity, text, span, callback);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void applyClickableSpan(final Activity activity, final SpannableStringBuilder text,
                                    final URLSpan span, final StringCallback callback) {
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        int flags = text.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = span.getURL();
                // The callback receives the URL before the browser intent is started.
                callback.onLinkClicked(url);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                activity.startActivity(browserIntent);
            }
        };
        text.setSpan(clickable, start, end, flags);
        // Removing the original span leaves only the new clickable one on that range.
        text.removeSpan(span);
    }
}
