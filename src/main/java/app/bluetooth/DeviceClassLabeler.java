/*
 * Turns a Bluetooth device class into a label of the form "major > minor", with both parts looked
 * up through the ResourceResolver. describeDevice reads the class from a device, using null when
 * the connect permission is missing on Android 12 and later, and hands it to describeClass.
 * describeClass maps each listed full device class to a pair of string ids and joins them with
 * formatDeviceClass. A null class and any unmatched value both give the uncategorized pair.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import permissions.AlertContext;
import res.ids.strings.StringIds;
import app.strings2.ResourceResolver;

public final class DeviceClassLabeler {
	/**
	 * Supplies the text for each StringIds key; every label this class returns is built from two
	 * of its results.
	 */
	private ResourceResolver labels;
	/**
	 * Used only by describeDevice, to check the connect permission before the class is read.
	 */
	private AlertContext permissions;

	public DeviceClassLabeler(AlertContext permissionChecker, ResourceResolver labels) {
		this.permissions = permissionChecker;
		this.labels = labels;
	}

	public String describeClass(BluetoothClass deviceClass) {

		boolean formattedNull = false;
		if (deviceClass == null) {
			formattedNull = true;
		}
		// The null label is built before the test and kept only when deviceClass is null; for any
		// other input every branch of the switch, default included, overwrites it.
		String formatted = formatNull();

		if (formattedNull) {
			return formatted;
		}

		// getDeviceClass returns the full class, major and minor bits together, so each case names
		// one exact device kind. Any other minor value in a listed major group falls to default
		// rather than to that group's uncategorized case.
		switch (deviceClass.getDeviceClass()) {
		case BluetoothClass.Device.COMPUTER_UNCATEGORIZED:
			// Example: COMPUTER_UNCATEGORIZED gives the computer label, then " > ", then the
			// uncategorized label.
			formatted = formatDeviceClass(labels.resolveString(StringIds.computer), labels.resolveString(StringIds.uncategorized));
			break;
		case BluetoothClass.Device.COMPUTER_DESKTOP:
			formatted = formatDeviceClass(labels.resolveString(StringIds.computer), labels.resolveString(StringIds.desktop));
			break;
		case BluetoothClass.Device.COMPUTER_SERVER:
			formatted = formatDeviceClass(labels.resolveString(StringIds.computer), labels.resolveString(StringIds.server));
			break;
		case BluetoothClass.Device.COMPUTER_LAPTOP:
			// Example: COMPUTER_LAPTOP gives the resolved computer label, " > ", and the resolved
			// laptop label joined into one string.
			formatted = formatDeviceClass(labels.resolveString(StringIds.computer), labels.resolveString(StringIds.laptop));
			break;
		case BluetoothClass.Device.COMPUTER_HANDHELD_PC_PDA:
			formatted = formatDeviceClass(labels.resolveString(StringIds.computer), labels.resolveString(StringIds.handheldPcPda));
			break;
		case BluetoothClass.Device.COMPUTER_PALM_SIZE_PC_PDA:
			formatted = formatDeviceClass(labels.resolveString(StringIds.computer), labels.resolveString(StringIds.palmSizePcPda));
			break;
		case BluetoothClass.Device.COMPUTER_WEARABLE:
			// COMPUTER_WEARABLE reuses StringIds.wearable as its minor label, the same id the
			// wearable group below uses as its major label.
			formatted = formatDeviceClass(labels.resolveString(StringIds.computer), labels.resolveString(StringIds.wearable));
			break;

		// Phone group: six cases, each with phone as the major label.
		case BluetoothClass.Device.PHONE_UNCATEGORIZED:
			formatted = formatDeviceClass(labels.resolveString(StringIds.phone), labels.resolveString(StringIds.uncategorized));
			break;
		case BluetoothClass.Device.PHONE_CELLULAR:
			formatted = formatDeviceClass(labels.resolveString(StringIds.phone), labels.resolveString(StringIds.cellular));
			break;
		case BluetoothClass.Device.PHONE_CORDLESS:
			formatted = formatDeviceClass(labels.resolveString(StringIds.phone), labels.resolveString(StringIds.cordless));
			break;
		case BluetoothClass.Device.PHONE_SMART:
			formatted = formatDeviceClass(labels.resolveString(StringIds.phone), labels.resolveString(StringIds.smartphone));
			break;
		case BluetoothClass.Device.PHONE_MODEM_OR_GATEWAY:
			formatted = formatDeviceClass(labels.resolveString(StringIds.phone), labels.resolveString(StringIds.modemOrGateway));
			break;
		case BluetoothClass.Device.PHONE_ISDN:
			formatted = formatDeviceClass(labels.resolveString(StringIds.phone), labels.resolveString(StringIds.isdn));
			break;

		// Audio/video group: seventeen cases, all with audioVideo as the major label; the
		// uncategorized minor id is shared with every other group's uncategorized case.
		case BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED:
			formatted = formatDeviceClass(labels.resolveString(StringIds.audioVideo), labels.resolveString(StringIds.uncategorized));
			break;
		case BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET:
			formatted = formatDeviceClass(labels.resolveString(StringIds.audioVideo), labels.resolveString(StringIds.headset));
			break;
		case BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE:
			formatted = formatDeviceClass(labels.resolveString(StringIds.audioVideo), labels.resolveString(StringIds.handsFree));
			break;
		case BluetoothClass.Device.AUDIO_VIDEO_MICROPHONE:
			formatted = formatDeviceClass(labels.resolveString(StringIds.audioVideo), labels.resolveString(StringIds.microphone));
			break;
		case BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER:
			formatted = formatDeviceClass(labels.resolveString(StringIds.audioVideo), labels.resolveString(StringIds.loudspeaker));
			break;
		case BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES:
			formatted = formatDeviceClass(labels.resolveString(StringIds.audioVideo), labels.resolveString(StringIds.headphones));
			break;
		case BluetoothClass.Device.AUDIO_VIDEO_PORTABLE_AUDIO:
			formatted = formatDeviceClass(labels.resolveString(StringIds.audioVideo), labels.resolveString(StringIds.portableAudio));
			break;
		case BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO:
			formatted = formatDeviceClass(labels.resolveString(StringIds.audioVideo), labels.resolveString(StringIds.carAudio));
			break;
		case BluetoothClass.Device.AUDIO_VIDEO_SET_TOP_BOX:
			formatted = formatDeviceClass(labels.resolveString(StringIds.audioVideo), labels.resolveString(StringIds.setTopBox));
			break;
		case BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO:
			formatted = formatDeviceClass(labels.resolveString(StringIds.audioVideo), labels.resolveString(StringIds.hifiAudio));
			break;
		case BluetoothClass.Device.AUDIO_VIDEO_VCR:
			formatted = formatDeviceClass(labels.resolveString(StringIds.audioVideo), labels.resolveString(StringIds.vcr));
			break;
		case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CAMERA:
			formatted = formatDeviceClass(labels.resolveString(StringIds.audioVideo), labels.resolveString(StringIds.videoCamera));
			break;
		case BluetoothClass.Device.AUDIO_VIDEO_CAMCORDER:
			formatted = formatDeviceClass(labels.resolveString(StringIds.audioVideo), labels.resolveString(StringIds.camcorder));
			break;
		case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_MONITOR:
			formatted = formatDeviceClass(labels.resolveString(StringIds.audioVideo), labels.resolveString(StringIds.videoMonitor));
			break;
		case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER:
			formatted = formatDeviceClass(labels.resolveString(StringIds.audioVideo), labels.resolveString(StringIds.videoDisplayAndLoudspeaker));
			break;
		case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CONFERENCING:
			formatted = formatDeviceClass(labels.resolveString(StringIds.audioVideo), labels.resolveString(StringIds.videoConferencing));
			break;
		// AUDIO_VIDEO_VIDEO_GAMING_TOY stays in the audio/video group with audioVideo as its major
		// label, separate from the toy group's cases below.
		case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_GAMING_TOY:
			formatted = formatDeviceClass(labels.resolveString(StringIds.audioVideo), labels.resolveString(StringIds.videoGamingToy));
			break;

		// Wearable group: six cases with wearable as the major label.
		case BluetoothClass.Device.WEARABLE_UNCATEGORIZED:
			formatted = formatDeviceClass(labels.resolveString(StringIds.wearable), labels.resolveString(StringIds.uncategorized));
			break;
		case BluetoothClass.Device.WEARABLE_WRIST_WATCH:
			formatted = formatDeviceClass(labels.resolveString(StringIds.wearable), labels.resolveString(StringIds.wristWatch));
			break;
		case BluetoothClass.Device.WEARABLE_PAGER:
			formatted = formatDeviceClass(labels.resolveString(StringIds.wearable), labels.resolveString(StringIds.pager));
			break;
		case BluetoothClass.Device.WEARABLE_JACKET:
			formatted = formatDeviceClass(labels.resolveString(StringIds.wearable), labels.resolveString(StringIds.jacket));
			break;
		case BluetoothClass.Device.WEARABLE_HELMET:
			formatted = formatDeviceClass(labels.resolveString(StringIds.wearable), labels.resolveString(StringIds.helmet));
			break;
		case BluetoothClass.Device.WEARABLE_GLASSES:
			formatted = formatDeviceClass(labels.resolveString(StringIds.wearable), labels.resolveString(StringIds.glasses));
			break;

		// Toy group: six cases with toy as the major label.
		case BluetoothClass.Device.TOY_UNCATEGORIZED:
			formatted = formatDeviceClass(labels.resolveString(StringIds.toy), labels.resolveString(StringIds.uncategorized));
			break;
		case BluetoothClass.Device.TOY_ROBOT:
			formatted = formatDeviceClass(labels.resolveString(StringIds.toy), labels.resolveString(StringIds.robot));
			break;
		case BluetoothClass.Device.TOY_VEHICLE:
			formatted = formatDeviceClass(labels.resolveString(StringIds.toy), labels.resolveString(StringIds.vehicle));
			break;
		case BluetoothClass.Device.TOY_DOLL_ACTION_FIGURE:
			formatted = formatDeviceClass(labels.resolveString(StringIds.toy), labels.resolveString(StringIds.dollActionFigure));
			break;
		case BluetoothClass.Device.TOY_CONTROLLER:
			formatted = formatDeviceClass(labels.resolveString(StringIds.toy), labels.resolveString(StringIds.controller));
			break;
		case BluetoothClass.Device.TOY_GAME:
			formatted = formatDeviceClass(labels.resolveString(StringIds.toy), labels.resolveString(StringIds.game));
			break;

		// Health group: eight cases with health as the major label.
		case BluetoothClass.Device.HEALTH_UNCATEGORIZED:
			formatted = formatDeviceClass(labels.resolveString(StringIds.health), labels.resolveString(StringIds.uncategorized));
			break;
		case BluetoothClass.Device.HEALTH_BLOOD_PRESSURE:
			formatted = formatDeviceClass(labels.resolveString(StringIds.health), labels.resolveString(StringIds.bloodPressure));
			break;
		case BluetoothClass.Device.HEALTH_THERMOMETER:
			formatted = formatDeviceClass(labels.resolveString(StringIds.health), labels.resolveString(StringIds.thermometer));
			break;
		case BluetoothClass.Device.HEALTH_WEIGHING:
			formatted = formatDeviceClass(labels.resolveString(StringIds.health), labels.resolveString(StringIds.weighing));
			break;
		case BluetoothClass.Device.HEALTH_GLUCOSE:
			formatted = formatDeviceClass(labels.resolveString(StringIds.health), labels.resolveString(StringIds.glucose));
			break;
		case BluetoothClass.Device.HEALTH_PULSE_OXIMETER:
			formatted = formatDeviceClass(labels.resolveString(StringIds.health), labels.resolveString(StringIds.pulseOximeter));
			break;
		case BluetoothClass.Device.HEALTH_PULSE_RATE:
			formatted = formatDeviceClass(labels.resolveString(StringIds.health), labels.resolveString(StringIds.pulseRate));
			break;
		case BluetoothClass.Device.HEALTH_DATA_DISPLAY:
			formatted = formatDeviceClass(labels.resolveString(StringIds.health), labels.resolveString(StringIds.dataDisplay));
			break;
		default:
			// Any device class not listed, including those of major groups with no cases here,
			// gives uncategorized for both parts. That is the same label a null class gets, so
			// callers cannot tell the two apart from the text alone.
			formatted = formatDeviceClass(labels.resolveString(StringIds.uncategorized), labels.resolveString(StringIds.uncategorized));
			break;

		}

		return formatted;
	}

	/**
	 * Joins the parts with a space, a greater-than sign and a space; a null part would appear as
	 * the text "null" through string concatenation.
	 */
	private String formatDeviceClass(String major, String minor) {

		return major
				+ " > " + minor;
	}

	private String formatNull() {
		// Resolves the uncategorized id twice, once for each side.
		return formatDeviceClass(labels.resolveString(StringIds.uncategorized), labels.resolveString(StringIds.uncategorized));
	}

	/**
	 * Lint's permission check is suppressed here. On Android 12 and later the BLUETOOTH_CONNECT
	 * permission is checked through the AlertContext, and below that the class is read with no
	 * runtime check.
	 */
	@SuppressLint("MissingPermission")
	public String describeDevice(BluetoothDevice device) {
		BluetoothClass cls;

		// Build.VERSION_CODES.S is API 31, the first level where reading the class needs
		// BLUETOOTH_CONNECT at run time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			boolean hasPerm = permissions.hasPermission("android.permission.BLUETOOTH_CONNECT");
			if (!hasPerm) {
				// Without the permission the class is treated as unknown, so describeClass returns
				// the uncategorized pair.
				cls = null;
			} else {
				cls = device.getBluetoothClass();
			}
		} else {
			cls = device.getBluetoothClass();
		}

		// device must be non-null on any path that reads its class; a null class from either
		// branch is handled by describeClass.
		return describeClass(cls);
	}
}
