/*
 * Maps lowercase hyphenated names such as "top-left" to seven ad screen placements, using a table
 * filled once when the enum class loads.
 */
package com.amazon.device.ads;

import java.util.HashMap;

enum AdPosition {
	  TOP_LEFT,
	  TOP_RIGHT,
	  CENTER,
	  BOTTOM_LEFT,
	  BOTTOM_RIGHT,
	  TOP_CENTER,
	  BOTTOM_CENTER;

	  private static final HashMap<String, AdPosition> positionsByName = new HashMap<String, AdPosition>();
	  static {
		  positionsByName.put("top-left", TOP_LEFT);
		  positionsByName.put("top-right", TOP_RIGHT);
		  positionsByName.put("top-center", TOP_CENTER);
		  positionsByName.put("bottom-left", BOTTOM_LEFT);
		  positionsByName.put("bottom-right", BOTTOM_RIGHT);
		  positionsByName.put("bottom-center", BOTTOM_CENTER);
		  positionsByName.put("center", CENTER);
	  }

	  public static AdPosition fromString (String positionText){
		  // Unknown or differently cased names, and null, all yield null.
		  return positionsByName.get(positionText);
	  }
}
