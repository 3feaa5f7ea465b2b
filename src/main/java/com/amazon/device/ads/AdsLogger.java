package com.amazon.device.ads;

import android.content.Context;

/**
 * This class is responsible for all logging-related functions in the library.
 */
class AdsLogger {

	/*
	 * Dependencies
	 */
	private final AdRegistration adsRuntime;
	private final SharedSettings settings;
	private final LoggerFactory loggerFactory;
	private final LogMetrics metrics;
	
	/*
	 * Internal State Variables
	 */
	private final LogSink logSink;
	private volatile boolean initialized = false;

	/**
	 * Constructor
	 * 
	 * @param tag The tag for the logger / log sink.
	 */
	public AdsLogger(String tag) {
		// Wires in the shared singletons. The package constructor lets each dependency be passed
		// in.
		this(tag, AdRegistration.getInstance(), SharedSettings.getInstance(), new LoggerFactory(), new LogMetrics());
	}

	/**
	 * Set whether or not logging is turned on.
	 *
	 * @param isEnabled   enable logging or not
	 */
	public void setLoggingEnabled(boolean isEnabled) {
		logSink.setLoggingEnabled(isEnabled);
	}

	/**
	 * Sets whether or not the library will operate in test mode.
	 *
	 * @param testingEnabled enable test mode or not
	 */
	public void setTestingEnabled(boolean testingEnabled) {
		// Test mode is stored in the shared settings first, then logged.
		settings.putBoolean("testingEnabled", testingEnabled);
		logSink.logSetting("Test mode", testingEnabled);
	}
	
	/**
	 * Initialize the logger.
	 * 
	 * @param context The context for the logger to use.
	 */
	public void initialize(Context context) {
		// Setup and listener registration happen on the first call only. Later calls, even with
		// another context, do nothing.
		if (!initialized) {
			adsRuntime.initialize(context);
			adsRuntime.getEventDispatcher().addListener(new AdsEventHandler());
			initialized = true;
		}
	}
	 
	/**
	 * Logs a message through the runtime's logger.
	 * 
	 * @param message the message to log
	 */
	public void log(String message) {
		// Messages go through the runtime's logger, not through this object's sink.
		adsRuntime.getLogger().log(message);
	}
	
	/**
	 * Constructor
	 */
	AdsLogger(String tag, AdRegistration adsRuntime, SharedSettings settings, LoggerFactory loggerFactory, LogMetrics metrics) {
		this.adsRuntime = adsRuntime;
		this.settings = settings;
		this.loggerFactory = loggerFactory;
		// The sink comes from the factory, so the factory field must be assigned before this line.
		this.logSink = this.loggerFactory.createLogger(tag);
		this.metrics = metrics;
	}

}
