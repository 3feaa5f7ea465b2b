/*
 * Function1 that maps a regex MatchResult to its matched text for the sequence map in
 * DurationFormatter.formatDuration.
 */
package app.billing2;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

public final class MatchToStringMapper implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        return DurationFormatter.matchValue((MatchResult) p1);
    }
}
