/*
 * Maps device class labels to their string resource ids in R. The fields are static but not final,
 * so they are not constant expressions: a switch cannot use them as case labels, and code that
 * reads them gets the current value at run time. They are grouped, each group opening with its
 * general label.
 */
package res.ids.strings;

import com.dorsanor.btfirewall.trial.R;

/**
 * Device class labels, bound to R.
 */
public final class StringIds {
  /**
   * Computer group: the general label, then uncategorized, then the finer kinds of computer down
   * to palmSizePcPda.
   */
  public static int computer = R.string.device_class_computer;

  public static int uncategorized = R.string.device_class_uncategorized;

  public static int desktop = R.string.device_class_desktop;

  public static int server = R.string.device_class_server;

  public static int laptop = R.string.device_class_laptop;

  public static int handheldPcPda = R.string.device_class_handheld_pc_pda;

  public static int palmSizePcPda = R.string.device_class_palm_size_pc_pda;

  /**
   * wearable sits between the computer and phone entries; its finer kinds start at wristWatch
   * further down.
   */
  public static int wearable = R.string.device_class_wearable;

  /**
   * Phone group: the general label followed by its kinds, through isdn.
   */
  public static int phone = R.string.device_class_phone;

  public static int cellular = R.string.device_class_cellular;

  public static int cordless = R.string.device_class_cordless;

  public static int smartphone = R.string.device_class_smartphone;

  public static int modemOrGateway = R.string.device_class_modem_or_gateway;

  public static int isdn = R.string.device_class_isdn;

  /**
   * Audio and video group, the longest run, from audioVideo through videoGamingToy.
   */
  public static int audioVideo = R.string.device_class_audio_video;

  public static int headset = R.string.device_class_headset;

  public static int handsFree = R.string.device_class_hands_free;

  public static int microphone = R.string.device_class_microphone;

  public static int loudspeaker = R.string.device_class_loudspeaker;

  public static int headphones = R.string.device_class_headphones;

  public static int portableAudio = R.string.device_class_portable_audio;

  public static int carAudio = R.string.device_class_car_audio;

  public static int setTopBox = R.string.device_class_set_top_box;

  public static int hifiAudio = R.string.device_class_hifi_audio;

  public static int vcr = R.string.device_class_vcr;

  public static int videoCamera = R.string.device_class_video_camera;

  public static int camcorder = R.string.device_class_camcorder;

  public static int videoMonitor = R.string.device_class_video_monitor;

  public static int videoDisplayAndLoudspeaker = R.string.device_class_video_display_and_loudspeaker;

  public static int videoConferencing = R.string.device_class_video_conferencing;

  public static int videoGamingToy = R.string.device_class_video_gaming_toy;

  /**
   * Wearable kinds from wristWatch to glasses, then the toy group from toy to game.
   */
  public static int wristWatch = R.string.device_class_wrist_watch;

  public static int pager = R.string.device_class_pager;

  public static int jacket = R.string.device_class_jacket;

  public static int helmet = R.string.device_class_helmet;

  public static int glasses = R.string.device_class_glasses;

  public static int toy = R.string.device_class_toy;

  public static int robot = R.string.device_class_robot;

  public static int vehicle = R.string.device_class_vehicle;

  public static int dollActionFigure = R.string.device_class_doll_action_figure;

  public static int controller = R.string.device_class_controller;

  public static int game = R.string.device_class_game;

  /**
   * Health group: the general label, then its kinds through dataDisplay, the last field.
   */
  public static int health = R.string.device_class_health;

  public static int bloodPressure = R.string.device_class_blood_pressure;

  public static int thermometer = R.string.device_class_thermometer;

  public static int weighing = R.string.device_class_weighing;

  public static int glucose = R.string.device_class_glucose;

  public static int pulseOximeter = R.string.device_class_pulse_oximeter;

  public static int pulseRate = R.string.device_class_pulse_rate;

  public static int dataDisplay = R.string.device_class_data_display;
}
