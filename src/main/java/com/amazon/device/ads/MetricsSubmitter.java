package com.amazon.device.ads;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class MetricsSubmitter {

    public static final String TAG = "t";

    private final LogSink logger;
    private final Metrics.MetricsConfig metricsSource;
    private final HttpRequest.HttpRequestBuilder requestBuilder;
    private MetricSet metrics;

    public MetricsSubmitter(final Metrics.MetricsConfig metricsSource) {
        logger = new LoggerFactory().createLogger(TAG);
        requestBuilder = new HttpRequest.HttpRequestBuilder();
        this.metricsSource = metricsSource;
    }

    /**
     * Merges one metric set into json; a null set leaves json unchanged. A start overwrites any
     * earlier unmatched start for its key, and each end adds (end - start) to the key's current
     * value. For example, intervals 100→150 and 200→230 give 80. An end with no pending start is
     * dropped. Longs and strings overwrite the key's value.
     */
    protected static void addMetrics(final JSONObject json, final MetricSet metrics) {
        if (metrics != null) {
            final Map<Metrics.MetricKey, Long> starts = new HashMap<Metrics.MetricKey, Long>();
            final Map<Metrics.MetricKey, Integer> counters = new HashMap<Metrics.MetricKey, Integer>();

            // get the prefix right for keys that prefer it
            String prefix = metrics.getPrefix();
            if (prefix != null) {
                // The underscore is appended once here, so prefixed keys become "prefix_name".
                // With a null prefix, all keys keep their plain names.
                prefix += "_";
            }

            final MetricSet.MetricEntry[] list = metrics.getEntries().toArray(new MetricSet.MetricEntry[metrics.getEntries().size()]);

            for (final MetricSet.MetricEntry entry : list) {
                String key = entry.key.getName();
                if (prefix != null && entry.key.isPrefixed()) {
                    key = prefix + key;
                }

                // If it's a start, keep track of the start time. Start times can only override previous start times, but an end time sums with other end times
                if (entry instanceof MetricSet.MetricStart) {
                    starts.put(entry.key, ((MetricSet.MetricStart) entry).time);

                    // If it's an end, keep track of the total duration
                } else if (entry instanceof MetricSet.MetricEnd) {
                    final MetricSet.MetricEnd end = (MetricSet.MetricEnd) entry;
                    // Removing the start makes a second end without a new start add nothing.
                    final Long start = starts.remove(entry.key);

                    if (start != null) {
                        // Reads the existing value with a default of 0, so durations also add onto
                        // values written by an earlier call on the same json.
                        JsonHelper.putLong(json, key, JsonHelper.getLong(json, key, 0L) + end.time - start);
                    }

                    // If it's a long, just do a set, it will override all previous values
                } else if (entry instanceof MetricSet.MetricLong) {
                    JsonHelper.putLong(json, key, ((MetricSet.MetricLong) entry).value);

                    // Counts increment their counts
                } else if (entry instanceof MetricSet.MetricCounter) {
                    final MetricSet.MetricCounter counter = (MetricSet.MetricCounter) entry;
                    final Integer current = counters.get(entry.key);
                    final Integer count = current == null ? counter.count : current + counter.count;
                    counters.put(entry.key, count);
                } else if (entry instanceof MetricSet.MetricString) {
                    JsonHelper.putString(json, key, ((MetricSet.MetricString) entry).value);
                }
            }

            // Counters are summed across all entries and written once after the loop. Each total
            // replaces any value already stored under that key.
            for (final Map.Entry<Metrics.MetricKey, Integer> entry : counters.entrySet()) {
                String key = entry.getKey().getName();
                if (prefix != null && entry.getKey().isPrefixed()) {
                    key = prefix + key;
                }

                JsonHelper.putInt(json, key, entry.getValue());
            }
        }
    }

    /**
     * Builds the pixel URL with the encoded metrics appended.
     */
    private String buildPayload() {
        final String encodedJson = SharedSettings.urlEncode(buildMetricsString());
        final String url = metricsSource.getPixelUrl() + encodedJson;
        // The source is notified each time a URL is built, which is once per createRequest call.
        metricsSource.onPixelUrlBuilt();
        return url;
    }

    public void setMetrics(final MetricSet metrics) {
        this.metrics = metrics;
    }

    /**
     * Returns whether the instance is in a state that can submit metrics. It checks the following:
     * <ol>
     * <li>That the pixel URL base is set and not empty</li>
     * <li>Whether the AppKey is a non-null value and not the test value</li>
     * </ol>
     * 
     * @return true if metrics can be submitted, false if not.
     */
    public boolean shouldSubmit() {
        final String pixelURLBase = metricsSource.getPixelUrl();
        // A null or empty base leaves no URL to append the metrics to.
        if (pixelURLBase == null || pixelURLBase.equals("")) {
            return false;
        }

        final String appKey = AdRegistration.getInstance().getRegistrationInfo().getAppKey();
        if (appKey == null || appKey.equals("123")) {
            logger.log("Not submitting metrics because the AppKey is either not set or set to a test key.");
            return false;
        }
        return true;
    }

    /**
     * Used to construct the JSON string of the metrics.
     * 
     * @return JSON string representation of the metrics, without the enclosing braces.
     */
    protected String buildMetricsString() {
        final JSONObject json = new JSONObject();

        // client stats
        JsonHelper.putString(json, "c", "msdk");
        JsonHelper.putString(json, "v", AgentInfo.getVersion());

        // The source's set is merged first and this instance's set second. For a shared key,
        // longs, strings and counters from the second set replace earlier values, while durations
        // add.
        MetricsSubmitter.addMetrics(json, metricsSource.getMetricSet());

        MetricsSubmitter.addMetrics(json, metrics);

        final String sjson = json.toString();
        // Strips the outer braces, so {"c":"msdk"} becomes "c":"msdk". buildPayload URL-encodes
        // this and appends it to the pixel URL.
        return sjson.substring(1, sjson.length() - 1);
    }

    public HttpRequest createRequest() {
        final HttpRequest request = requestBuilder.build();
        request.setUrl(buildPayload());
        return request;
    }
}
