package com.amazon.device.ads;

/**
 * Static facade over the library's logger.
 */
public class LogFacade {

	private static final AdsLogger logger;
	
	static {
		// The logger is built once, when the class loads, with the tag "LogFacade".
		String loggerName = LogFacade.class.getSimpleName();
		logger = new AdsLogger(loggerName);
	}
	
	/** Private constructor - do not call */
	private LogFacade() {}
	
	/**
	 * Set whether or not logging is turned on.  
	 *
	 * @param isEnabled   enable logging or not
	 */
	public final static void setLoggingEnabled(boolean isEnabled) {
		logger.setLoggingEnabled(isEnabled);
	}

	/**
	 * Sets whether or not the library will operate in test mode. 
	 * 
	 * @param testingEnabled enable test mode or not
	 */
	public final static void setTestingEnabled(boolean testingEnabled) {
		logger.setTestingEnabled(testingEnabled);
	}
	
	/**
	 * Provides access to the logger
	 * @return the shared logger
	 */
	static AdsLogger getLogger() {
		return logger;
	}
	
	/**
	 * Logs a message via the library's logger.
	 * @param message the message to log
	 */
	public final static void log(String message) {
		// All static callers share this single logger instance.
		logger.log(message);
	}
}
