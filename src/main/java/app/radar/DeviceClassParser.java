/*
 * Maps the major part of a class label to one of seven drawable ids by a case-insensitive prefix
 * match.
 */
package app.radar;

import app.resourceids.ResDrawables;

/**
 * Picks the radar icon for a device from its class text, as DeviceClassLabeler writes it
 * ("Major > Minor"): one icon per major class, the uncategorized icon for anything else.
 */
public final class DeviceClassParser {

    public int parseCategory(String classText) {
        // Example: "Audio/Video > Headphones" splits to "Audio/Video", which is lowercased to
        // "audio/video" and starts with "audio". A null label becomes "" and falls through to the
        // uncategorized icon.
        String major = classText == null ? "" : classText.split(" > ")[0].trim().toLowerCase();
        if (major.startsWith("computer")) {
            return ResDrawables.deviceComputer;
        } else if (major.startsWith("phone")) {
            return ResDrawables.devicePhone;
        } else if (major.startsWith("audio")) {
            return ResDrawables.deviceAudioVideo;
        } else if (major.startsWith("wearable")) {
            return ResDrawables.deviceWearable;
        } else if (major.startsWith("toy")) {
            return ResDrawables.deviceToy;
        } else if (major.startsWith("health")) {
            return ResDrawables.deviceHealth;
        }
        return ResDrawables.deviceUncategorized;
    }
}
