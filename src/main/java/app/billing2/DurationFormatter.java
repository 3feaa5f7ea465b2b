/*
 * Turns a billing period such as P1M or P2W3D into readable text built from string resources.
 * formatDuration drops the first character and cuts the rest into number-plus-unit pieces with a
 * regular expression. It runs each piece through formatDurationPart and joins the results with no
 * separator. formatDurationPart picks a singular or plural resource for the unit Y, M, W or D,
 * while MatchToStringMapper and matchValue only turn regex matches into their text. The class
 * keeps no state between calls.
 */
package app.billing2;

import android.content.Context;

import app.subscription.FaqData;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class DurationFormatter {

    /**
     * Takes the last character of a piece such as 3M as the unit and the rest as the number. A
     * count above 1 formats the plural resource with the number as a string, so 3M gives
     * String.format of MONTHS with "3". A count of 1 or less returns the singular resource
     * unformatted for Y, M and D, but for W it formats WEEK with the number. An empty or
     * non-numeric number makes Integer.parseInt throw NumberFormatException.
     */
    private final String formatDurationPart(Context context, String part) {
        String duration = part.substring(part.length() - 1);
        Intrinsics.checkNotNullExpressionValue(duration, "substring(...)");
        String number = part.substring(0, part.length() - 1);
        Intrinsics.checkNotNullExpressionValue(number, "substring(...)");
        // A one-character string's hashCode is its char code, so this chain narrows the unit, and
        // each branch still confirms it with equals.
        int hashCode = duration.hashCode();
        if (hashCode != 68) {
            if (hashCode != 77) {
                if (hashCode != 87) {
                    if (hashCode == 89 && duration.equals("Y")) {
                        if (Integer.parseInt(number) > 1) {
                            String string = context.getString(FaqData.YEARS);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            String format = String.format(string, Arrays.copyOf(new Object[]{number}, 1));
                            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                            return format;
                        }
                        String string2 = context.getString(FaqData.YEAR);
                        Intrinsics.checkNotNull(string2);
                        return string2;
                    }
                } else if (duration.equals("W")) {
                    if (Integer.parseInt(number) > 1) {
                        String string3 = context.getString(FaqData.WEEKS);
                        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                        String format2 = String.format(string3, Arrays.copyOf(new Object[]{number}, 1));
                        Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
                        return format2;
                    }
                    String string4 = context.getString(FaqData.WEEK);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    String format3 = String.format(string4, Arrays.copyOf(new Object[]{number}, 1));
                    Intrinsics.checkNotNullExpressionValue(format3, "format(...)");
                    return format3;
                }
            } else if (duration.equals("M")) {
                if (Integer.parseInt(number) > 1) {
                    String string5 = context.getString(FaqData.MONTHS);
                    Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                    String format4 = String.format(string5, Arrays.copyOf(new Object[]{number}, 1));
                    Intrinsics.checkNotNullExpressionValue(format4, "format(...)");
                    return format4;
                }
                String string6 = context.getString(FaqData.MONTH);
                Intrinsics.checkNotNull(string6);
                return string6;
            }
        } else if (duration.equals("D")) {
            if (Integer.parseInt(number) > 1) {
                String string7 = context.getString(FaqData.DAYS);
                Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
                String format5 = String.format(string7, Arrays.copyOf(new Object[]{number}, 1));
                Intrinsics.checkNotNullExpressionValue(format5, "format(...)");
                return format5;
            }
            String string8 = context.getString(FaqData.DAY);
            Intrinsics.checkNotNull(string8);
            return string8;
        }
        // Any unit other than Y, M, W or D adds nothing to the joined result.
        return "";
    }

    /**
     * Public and static so that MatchToStringMapper can turn each regex match into the matched
     * text.
     */
    public static String matchValue(MatchResult it) {
        return it.getValue();
    }

    public final String formatDuration(Context context, String durationString) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(durationString, "durationString");
        // Drops the leading P of the period, so P1Y2M leaves 1Y2M.
        String parts = durationString.substring(1);
        Intrinsics.checkNotNullExpressionValue(parts, "substring(...)");
        // Splits the period into number-unit parts such as 1M or 2W
        Iterable<String> matches = SequencesKt.toList(SequencesKt.map(new Regex("[^YMWD]*[YMWD]").findAll(parts, 0), new MatchToStringMapper()));
        StringBuilder stringBuilder = new StringBuilder();
        // Pieces are appended in order with nothing between them, so 1Y2M yields the YEAR text
        // followed directly by MONTHS formatted with 2.
        for (String it : matches) {
            stringBuilder.append(formatDurationPart(context, it));
        }
        String result = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }
}
