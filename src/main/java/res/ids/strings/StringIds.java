package res.ids.strings;

import com.dorsanor.btfirewall.trial.R;

/**
 * Labels of the Bluetooth device classes, read by DeviceClassLabeler.
 */
public final class StringIds {
    public static int audioVideo = R.string.class_audio_video;
    public static int bloodPressure = R.string.class_blood_pressure;
    public static int camcorder = R.string.class_camcorder;
    public static int carAudio = R.string.class_car_audio;
    public static int cellular = R.string.class_cellular;
    public static int computer = R.string.class_computer;
    public static int controller = R.string.class_controller;
    public static int cordless = R.string.class_cordless;
    public static int dataDisplay = R.string.class_data_display;
    public static int desktop = R.string.class_desktop;
    public static int dollActionFigure = R.string.class_doll_action_figure;
    public static int game = R.string.class_game;
    public static int glasses = R.string.class_glasses;
    public static int glucose = R.string.class_glucose;
    public static int handheldPcPda = R.string.class_handheld_pc_pda;
    public static int handsFree = R.string.class_hands_free;
    public static int headphones = R.string.class_headphones;
    public static int headset = R.string.class_headset;
    public static int health = R.string.class_health;
    public static int helmet = R.string.class_helmet;
    public static int hifiAudio = R.string.class_hifi_audio;
    public static int isdn = R.string.class_isdn;
    public static int jacket = R.string.class_jacket;
    public static int laptop = R.string.class_laptop;
    public static int loudspeaker = R.string.class_loudspeaker;
    public static int microphone = R.string.class_microphone;
    public static int modemOrGateway = R.string.class_modem_or_gateway;
    public static int pager = R.string.class_pager;
    public static int palmSizePcPda = R.string.class_palm_size_pc_pda;
    public static int phone = R.string.class_phone;
    public static int portableAudio = R.string.class_portable_audio;
    public static int pulseOximeter = R.string.class_pulse_oximeter;
    public static int pulseRate = R.string.class_pulse_rate;
    public static int robot = R.string.class_robot;
    public static int server = R.string.class_server;
    public static int setTopBox = R.string.class_set_top_box;
    public static int smartphone = R.string.class_smartphone;
    public static int thermometer = R.string.class_thermometer;
    public static int toy = R.string.class_toy;
    public static int uncategorized = R.string.class_uncategorized;
    public static int vcr = R.string.class_vcr;
    public static int vehicle = R.string.class_vehicle;
    public static int videoCamera = R.string.class_video_camera;
    public static int videoConferencing = R.string.class_video_conferencing;
    public static int videoDisplayAndLoudspeaker = R.string.class_video_display_and_loudspeaker;
    public static int videoGamingToy = R.string.class_video_gaming_toy;
    public static int videoMonitor = R.string.class_video_monitor;
    public static int wearable = R.string.class_wearable;
    public static int weighing = R.string.class_weighing;
    public static int wristWatch = R.string.class_wrist_watch;
}
