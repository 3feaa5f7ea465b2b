/*
 * Turns a list of offer tags into a localized premium plan title. resolveTitle takes the first tag
 * starting with "name-" (case-sensitive), strips that prefix and passes the rest to titleForTag,
 * which maps known plan names to string resources. The class keeps no state and is used through
 * its single INSTANCE.
 */
package app.offers;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import app.common.ui.text.FaqData;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OfferTitles {
    public static final OfferTitles INSTANCE = new OfferTitles();

    private OfferTitles() {}

    public final String resolveTitle(Context context, List<String> offerTags) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(offerTags, "offerTags");
        // Only the first matching tag counts; e.g. ["promo", "name-3-mo-prepaid",
        // "name-prem-auto"] resolves from "3-mo-prepaid".
        Object firstTag = null;
        Iterator iterator = offerTags.iterator();
        while (true) {
            if (!iterator.hasNext()) break;
            Object element = iterator.next();
            if (StringsKt.startsWith((String) element, "name-", false)) {
                firstTag = element;
                break;
            }
        }
        String resolved = (String) firstTag;
        // When no tag has the name- prefix, including an empty list, the generic other-plan title
        // is returned.
        if (null == resolved) {
            String fallback = context.getString(FaqData.premiumTitleOther);
            Intrinsics.checkNotNullExpressionValue(fallback,
                    "getString(...)");
            return fallback;
        }
        resolved = StringsKt.removePrefix(resolved, "name-");
        return titleForTag(context, resolved);
    }

    private final String titleForTag(Context context, String tag) {
        String title;
        if (tag != null) {
            // Both monthly auto tags share the one-month title and both three-month auto tags
            // share the three-month title; only the prepaid tag has its own.
            switch (tag) {
                case "prem-mini-auto":
                    title = context.getString(FaqData.premiumTitleOneMonth);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    return title;
                case "1-mo-auto-renew":
                    title = context.getString(FaqData.premiumTitleOneMonth);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    return title;
                case "prem-auto":
                    title = context.getString(FaqData.premiumTitleThreeMonths);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    return title;
                case "3-mo-prepaid":
                    title = context.getString(FaqData.premiumTitleThreeMonthsPrepaid);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    return title;
                case "3-mo-auto-renew":
                    title = context.getString(FaqData.premiumTitleThreeMonths);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    return title;
                default:
                    break;
            }
        }
        // Unknown or null tags end up here with the same fallback title that resolveTitle uses.
        title = context.getString(FaqData.premiumTitleOther);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        return title;
    }
}
