package com.amazon.device.ads;

import android.content.Context;

/**
 * UserAgentHolder stores a reference to the device's specific user agent
 * string.
 */
class UserAgentHolder implements UserAgentProvider {
	private String userAgent;
	private String baseUserAgent;
	
	/**
     * This method returns the user agent string.
     *
     * @return The base user agent with the appended suffix.
     */
    @Override
    public String getUserAgent() {
        return userAgent;
    }
    
	/**
	 * Sets the base user agent string.
	 * @param baseUserAgent  The base user agent of the device.
	 */
	@Override
	public void setBaseUserAgent(String baseUserAgent) {
		// A null or unchanged base is ignored, so the suffix is appended only when the base
		// changes.
		if ((baseUserAgent != null) && !baseUserAgent.equals(this.baseUserAgent)) {
			this.baseUserAgent = baseUserAgent;
			userAgent = baseUserAgent + " " + AgentInfo.getUserAgentSuffix();
		}
	}
	
	/**
	 * Assigns the user agent of the device, or an empty base user agent if
	 * the API level of the device does not allow the system user agent to be accessed.
	 * 
	 * @param context The application context.
	 */
	@Override
	public void loadUserAgent(Context context) {
		// Loads only while no user agent is set. A null "http.agent" leaves it null, so a later
		// call tries again.
		if (userAgent == null) {
			if (BitmapLoader.isAtLeastApiLevel(7)) {
				setBaseUserAgent(System.getProperty("http.agent"));
			}
			// Below API level 7 the system user agent is not read.
			else {
				setDefaultUserAgent(context);
			}
		}
	}
	
	/**
	 * Sets an empty base user agent string.
	 * 
	 * @param context The application context.
	 */
	void setDefaultUserAgent(Context context) {
		// An empty base still gives a user agent of a space plus the suffix.
		setBaseUserAgent("");
	}
}
