/*
 * Publishes string ids as public static int fields that other code reads by name. The fields from
 * string_A through string_z3 are fixed integer literals. Most of them are named by a letter and a
 * digit suffix, with descriptively named fields mixed into that run. The fields after the run copy
 * R.string values during class initialization. No field is final, so an assignment anywhere
 * changes the value every later reader sees.
 */
package app.resourceids;

import com.dorsanor.btfirewall.trial.R;

/**
 * String resource ids.
 */
public final class StringIds {
  /**
   * Each literal field is read as written; nothing here links it to R, so regenerating R leaves
   * these values unchanged.
   */
  public static int string_A = 2131951747;

  public static int string_A0 = 2131951840;

  public static int string_A1 = 2131952119;

  public static int string_A2 = 2131952235;

  public static int string_A3 = 2131952342;

  public static int string_B = 2131951748;

  public static int string_B0 = 2131951841;

  public static int string_B1 = 2131952121;

  public static int string_B2 = 2131952236;

  public static int string_B3 = 2131952343;

  public static int string_C = 2131951749;

  public static int string_C0 = 2131951842;

  public static int string_C1 = 2131952122;

  public static int string_C2 = 2131952237;

  public static int string_C3 = 2131952398;

  public static int string_D = 2131951750;

  public static int string_D0 = 2131951844;

  public static int string_D1 = 2131952124;

  public static int string_D2 = 2131952238;

  public static int string_D3 = 2131952399;

  public static int string_E = 2131951751;

  public static int string_E0 = 2131951845;

  public static int string_E1 = 2131952126;

  public static int string_E2 = 2131952241;

  public static int string_E3 = 2131952400;

  public static int string_F = 2131951752;

  public static int string_F0 = 2131951846;

  public static int string_F1 = 2131952128;

  public static int string_F2 = 2131952242;

  public static int string_F3 = 2131952401;

  public static int string_G = 2131951758;

  /**
   * Descriptively named but still a literal, placed in the letter run between string_G and
   * string_G1; searching for a string_G0 finds nothing.
   */
  public static int alert_subject_bluetooth_on = 2131951847;

  public static int string_G1 = 2131952140;

  public static int string_G2 = 2131952243;

  public static int string_G3 = 2131952405;

  public static int string_H = 2131951759;

  public static int string_H0 = 2131951848;

  public static int string_H1 = 2131952145;

  public static int string_H2 = 2131952246;

  public static int string_H3 = 2131952410;

  public static int string_I = 2131951760;

  public static int string_I0 = 2131951850;

  public static int string_I1 = 2131952153;

  public static int string_I2 = 2131952247;

  public static int string_I3 = 2131952411;

  public static int string_J = 2131951761;

  public static int string_J0 = 2131951851;

  public static int string_J1 = 2131952154;

  public static int string_J2 = 2131952248;

  public static int string_J3 = 2131952413;

  public static int string_K = 2131951762;

  public static int string_K0 = 2131951870;

  public static int string_K1 = 2131952155;

  public static int string_K2 = 2131952250;

  /**
   * From string_K to string_Z the letters carry suffixes only up to 2; there is no string_K3 or
   * any later uppercase field ending in 3.
   */
  public static int string_L = 2131951768;

  public static int string_L0 = 2131951871;

  public static int string_L1 = 2131952157;

  public static int string_L2 = 2131952251;

  public static int string_M = 2131951770;

  public static int string_M0 = 2131951872;

  public static int string_M1 = 2131952159;

  public static int string_M2 = 2131952252;

  public static int string_N = 2131951771;

  public static int string_N0 = 2131951873;

  public static int string_N1 = 2131952160;

  public static int string_N2 = 2131952254;

  public static int string_O = 2131951773;

  public static int string_O0 = 2131951875;

  public static int string_O1 = 2131952161;

  public static int string_O2 = 2131952255;

  public static int string_P = 2131951774;

  public static int string_P0 = 2131951876;

  public static int string_P1 = 2131952162;

  public static int string_P2 = 2131952256;

  public static int string_Q = 2131951787;

  public static int string_Q0 = 2131951877;

  public static int string_Q1 = 2131952164;

  public static int string_Q2 = 2131952259;

  public static int string_R = 2131951788;

  public static int string_R0 = 2131952018;

  public static int string_R1 = 2131952166;

  public static int string_R2 = 2131952260;

  /**
   * Literal, not read from R, unlike the permission_* card and message fields near the end; it
   * sits where the S run has no base string_S field, as the text field below does for T.
   */
  public static int permission_nearby_notification_title = 2131951789;

  public static int string_S0 = 2131952020;

  public static int string_S1 = 2131952171;

  public static int string_S2 = 2131952262;

  public static int permission_nearby_notification_text = 2131951790;

  public static int string_T0 = 2131952022;

  public static int string_T1 = 2131952172;

  public static int string_T2 = 2131952263;

  public static int string_U = 2131951792;

  public static int string_U0 = 2131952024;

  public static int string_U1 = 2131952174;

  public static int string_U2 = 2131952264;

  public static int string_V = 2131951793;

  public static int string_V0 = 2131952028;

  public static int string_V1 = 2131952175;

  public static int string_V2 = 2131952265;

  public static int string_W = 2131951794;

  public static int string_W0 = 2131952039;

  public static int string_W1 = 2131952176;

  public static int string_W2 = 2131952266;

  public static int string_X = 2131951795;

  public static int string_X0 = 2131952040;

  public static int string_X1 = 2131952177;

  public static int string_X2 = 2131952267;

  public static int string_Y = 2131951796;

  public static int string_Y0 = 2131952041;

  public static int string_Y1 = 2131952180;

  public static int string_Y2 = 2131952268;

  public static int string_Z = 2131951797;

  public static int string_Z0 = 2131952042;

  /**
   * Literal; the Z run has no string_Z1, and this field stands between string_Z0 and string_Z2.
   */
  public static int alert_log_auto_denied = 2131952186;

  public static int string_Z2 = 2131952270;

  /**
   * Lower-case letters follow the same pattern with suffixes 0 to 3 and are distinct fields:
   * string_a and string_A hold different numbers.
   */
  public static int string_a = 2131951655;

  public static int string_a0 = 2131951798;

  public static int string_a1 = 2131952043;

  public static int string_a2 = 2131952187;

  public static int string_a3 = 2131952271;

  public static int string_b = 2131951656;

  public static int string_b0 = 2131951799;

  public static int string_b1 = 2131952044;

  public static int string_b2 = 2131952188;

  public static int string_b3 = 2131952272;

  public static int string_c = 2131951657;

  public static int string_c0 = 2131951800;

  public static int string_c1 = 2131952047;

  public static int string_c2 = 2131952189;

  public static int string_c3 = 2131952275;

  public static int string_d = 2131951658;

  public static int string_d0 = 2131951801;

  public static int string_d1 = 2131952054;

  /**
   * Literal id; the R-bound name_changed_from field near the end is a separate field, so
   * reassigning one does not change the other.
   */
  public static int alert_msg_device_name_changed_str_from = 2131952191;

  public static int string_d3 = 2131952276;

  public static int string_e = 2131951659;

  public static int string_e0 = 2131951802;

  public static int string_e1 = 2131952055;

  public static int string_e2 = 2131952195;

  public static int string_e3 = 2131952289;

  public static int string_f = 2131951660;

  public static int string_f0 = 2131951803;

  public static int string_f1 = 2131952056;

  public static int string_f2 = 2131952196;

  public static int string_f3 = 2131952290;

  public static int string_g = 2131951661;

  public static int string_g0 = 2131951804;

  public static int string_g1 = 2131952057;

  public static int string_g2 = 2131952197;

  public static int string_g3 = 2131952291;

  /**
   * Literal id standing where the h run has no base string_h field.
   */
  public static int alert_msg_bonding_established = 2131951662;

  public static int string_h0 = 2131951805;

  public static int string_h1 = 2131952062;

  public static int string_h2 = 2131952198;

  public static int string_h3 = 2131952294;

  public static int string_i = 2131951663;

  public static int string_i0 = 2131951806;

  public static int string_i1 = 2131952063;

  public static int string_i2 = 2131952200;

  public static int string_i3 = 2131952302;

  public static int alert_msg_bt_on_info = 2131951664;

  public static int string_j0 = 2131951807;

  public static int string_j1 = 2131952064;

  public static int string_j2 = 2131952201;

  public static int string_j3 = 2131952304;

  public static int alert_msg_bt_on = 2131951665;

  public static int string_k0 = 2131951808;

  public static int string_k1 = 2131952068;

  public static int string_k2 = 2131952202;

  public static int string_k3 = 2131952305;

  /**
   * Part1 and part2 are two separate literal ids with neighbouring names, each read on its own.
   */
  public static int alert_msg_device_name_changed_part1 = 2131951666;

  public static int string_l0 = 2131951809;

  public static int string_l1 = 2131952079;

  public static int string_l2 = 2131952203;

  public static int string_l3 = 2131952306;

  public static int alert_msg_device_name_changed_part2 = 2131951667;

  public static int string_m0 = 2131951810;

  public static int string_m1 = 2131952081;

  public static int string_m2 = 2131952206;

  /**
   * Literal; pairs by name with alert_msg_device_name_changed_str_from above, though the two sit
   * in different letter groups.
   */
  public static int alert_msg_device_name_changed_str_to = 2131952310;

  /**
   * Literal and distinct from the R-bound discovery_started and discovery_started_alert fields
   * further down.
   */
  public static int alert_msg_discovery_started = 2131951668;

  public static int string_n0 = 2131951811;

  public static int string_n1 = 2131952088;

  public static int string_n2 = 2131952210;

  public static int string_n3 = 2131952312;

  public static int string_o = 2131951669;

  public static int string_o0 = 2131951825;

  public static int string_o1 = 2131952089;

  public static int string_o2 = 2131952211;

  public static int string_o3 = 2131952314;

  public static int alert_msg_scan_mode_to_discoverable = 2131951670;

  public static int string_p0 = 2131951826;

  public static int string_p1 = 2131952090;

  public static int string_p2 = 2131952212;

  public static int string_p3 = 2131952315;

  public static int string_q = 2131951673;

  public static int string_q0 = 2131951827;

  /**
   * Literal; alert_log_denied below and alert_log_auto_denied above are its separately numbered
   * counterparts.
   */
  public static int alert_log_allowed = 2131952096;

  public static int string_q2 = 2131952213;

  public static int str_uninstall = 2131952319;

  public static int string_r = 2131951674;

  public static int string_r0 = 2131951828;

  public static int alert_log_denied = 2131952097;

  public static int string_r2 = 2131952215;

  public static int alert_unknown_device_name = 2131952320;

  public static int string_s = 2131951675;

  public static int string_s0 = 2131951832;

  public static int string_s1 = 2131952099;

  public static int string_s2 = 2131952216;

  public static int string_s3 = 2131952321;

  public static int string_t = 2131951676;

  public static int alert_subject_pairing = 2131951833;

  public static int string_t1 = 2131952100;

  public static int string_t2 = 2131952217;

  public static int string_t3 = 2131952322;

  public static int string_u = 2131951677;

  public static int string_u0 = 2131951834;

  public static int string_u1 = 2131952109;

  public static int string_u2 = 2131952218;

  public static int alert_log_prefix = 2131952326;

  public static int string_v = 2131951700;

  public static int alert_subject_name_change = 2131951835;

  public static int string_v1 = 2131952110;

  public static int string_v2 = 2131952220;

  public static int string_v3 = 2131952329;

  /**
   * The three toast_*_revert_failed fields are literals spread over the w, x and y groups.
   */
  public static int toast_discoverable_revert_failed = 2131951707;

  public static int string_w0 = 2131951836;

  /**
   * Literal str_allow is a different field from the R-bound allow near the end; code reading one
   * does not see reassignments of the other.
   */
  public static int str_allow = 2131952112;

  public static int string_w2 = 2131952221;

  public static int string_w3 = 2131952331;

  public static int toast_bluetooth_revert_failed = 2131951708;

  public static int alert_subject_discovery = 2131951837;

  public static int alert_subject_app = 2131952114;

  public static int string_x2 = 2131952231;

  public static int string_x3 = 2131952332;

  public static int toast_name_revert_failed = 2131951709;

  public static int string_y0 = 2131951838;

  public static int string_y1 = 2131952117;

  public static int string_y2 = 2131952233;

  public static int string_y3 = 2131952336;

  public static int string_z = 2131951746;

  public static int string_z0 = 2131951839;

  public static int string_z1 = 2131952118;

  public static int string_z2 = 2131952234;

  /**
   * Last literal field; every field after this takes its value from R.string when the class
   * initializes, so those follow the generated resources.
   */
  public static int string_z3 = 2131952341;

  // Trusted/saved devices, scan and their dialogs: ids bound to the named resources.
  public static int scan_failed = R.string.scan_failed;
  /**
   * unknown_device, unnamed_device and device_name_fallback further down are three separate
   * resources, and alert_unknown_device_name above is a literal of its own.
   */
  public static int unknown_device = R.string.unknown_device;
  public static int add_trusted_devices = R.string.add_trusted_devices;
  public static int add_trusted_devices_message = R.string.add_trusted_devices_message;
  public static int bluetooth_off_paired_devices = R.string.bluetooth_off_paired_devices;
  public static int bluetooth_off_scan = R.string.bluetooth_off_scan;
  public static int location_permission_rationale = R.string.location_permission_rationale;
  public static int location_permission_settings = R.string.location_permission_settings;
  public static int log_trusted_device_added = R.string.log_trusted_device_added;
  public static int nearby_permission_rationale = R.string.nearby_permission_rationale;
  public static int nearby_permission_settings = R.string.nearby_permission_settings;
  public static int no_devices_found = R.string.no_devices_found;
  public static int no_devices_selected = R.string.no_devices_selected;
  public static int no_paired_devices = R.string.no_paired_devices;
  public static int permission_required = R.string.permission_required;
  public static int trusted_devices_saved = R.string.trusted_devices_saved;
  public static int bluetooth_turn_on_failed = R.string.bluetooth_turn_on_failed;
  public static int devices_saved = R.string.devices_saved;
  public static int unnamed_device = R.string.unnamed_device;
  /**
   * From here many names switch to camelCase; each field reads the R.string entry shown on its
   * right, whose name can differ from the field's.
   */
  public static int classicScanTitle = R.string.classic_scan_title;
  public static int locationPermissionDeniedMessage = R.string.location_permission_denied_message;
  public static int locationPermissionMessage = R.string.location_permission_message;
  public static int locationPermissionSettingsMessage = R.string.location_permission_settings_message;
  public static int nearbyPermissionDeniedMessage = R.string.nearby_permission_denied_message;
  public static int nearbyPermissionMessage = R.string.nearby_permission_message;
  public static int nearbyPermissionSettingsMessage = R.string.nearby_permission_settings_message;
  public static int permissionTitle = R.string.permission_title;
  public static int scanErrorMessage = R.string.scan_error_message;
  /**
   * These read add_saved_devices_*, which are separate resources from the add_trusted_devices pair
   * earlier in this block.
   */
  public static int addSavedDevicesMessage = R.string.add_saved_devices_message;
  public static int addSavedDevicesTitle = R.string.add_saved_devices_title;
  public static int discoveredBluetoothOffMessage = R.string.discovered_bluetooth_off_message;
  public static int discoveredEmptyMessage = R.string.discovered_empty_message;
  public static int foundBluetoothOffMessage = R.string.found_bluetooth_off_message;
  public static int foundEmptyMessage = R.string.found_empty_message;
  public static int noDeviceSelectedMessage = R.string.no_device_selected_message;
  public static int devicesTitle = R.string.devices_title;
  public static int savedTabTitle = R.string.saved_tab_title;
  public static int scanTabTitle = R.string.scan_tab_title;
  /**
   * Singular add_trusted_device is its own resource, apart from the plural add_trusted_devices
   * above.
   */
  public static int add_device_message = R.string.add_device_message;
  public static int add_trusted_device = R.string.add_trusted_device;
  public static int device_already_saved = R.string.device_already_saved;
  public static int overwrite_device_question = R.string.overwrite_device_question;
  public static int remove = R.string.remove;
  public static int remove_device_message = R.string.remove_device_message;
  public static int trust_device_message = R.string.trust_device_message;
  public static int deviceUnblocked = R.string.device_unblocked;
  public static int errorAddressRequired = R.string.error_address_required;
  public static int errorNameRequired = R.string.error_name_required;
  public static int deviceUpdated = R.string.device_updated;
  public static int errorEmptyName = R.string.error_empty_name;
  public static int messageOnBack = R.string.message_on_back;
  public static int messageOnEdit = R.string.message_on_edit;

  /**
   * Onboarding titles and texts pair up by their numeric suffix, 1 to 3.
   */
  public static int onboarding_title_1 = R.string.onboarding_title_1;

  public static int onboarding_title_2 = R.string.onboarding_title_2;

  public static int onboarding_title_3 = R.string.onboarding_title_3;

  public static int onboarding_text_1 = R.string.onboarding_text_1;

  public static int onboarding_text_2 = R.string.onboarding_text_2;

  public static int onboarding_text_3 = R.string.onboarding_text_3;

  public static int password_hint_title = R.string.password_hint_title;

  public static int error_empty_password = R.string.error_empty_password;

  public static int error_wrong_password = R.string.error_wrong_password;

  // Set password screen and the drawer's clear-password sheet.
  public static int set_password_title = R.string.set_password_title;

  public static int error_empty_confirm_password = R.string.error_empty_confirm_password;

  public static int error_passwords_mismatch = R.string.error_passwords_mismatch;

  public static int error_empty_password_hint = R.string.error_empty_password_hint;

  public static int password_saved = R.string.password_saved;

  public static int clearPasswordConfirmation = R.string.clear_password_confirmation;

  public static int passwordCleared = R.string.password_cleared;
  /**
   * Radar (lib/radar) and app scan (lib/btscan) texts, bound to R.
   */
  public static int locationRequestMessage = R.string.radar_location_request_message;
  /**
   * locationSettingsPrompt and bluetoothSettingsPrompt read the radar_* prompts, not the
   * permission_*_settings_message resources used by the permission fields below.
   */
  public static int locationSettingsPrompt = R.string.radar_location_settings_prompt;
  public static int bluetoothRequestMessage = R.string.radar_bluetooth_request_message;
  public static int bluetoothSettingsPrompt = R.string.radar_bluetooth_settings_prompt;
  public static int scanningMessage = R.string.radar_scanning_message;
  /**
   * Despite its name this field holds the id of radar_bluetooth_not_on_toast, so any caller
   * showing it gets that resource's text.
   */
  public static int scanFinishedToast = R.string.radar_bluetooth_not_on_toast;
  /**
   * Reads radar_discovering_message, while the failure toast below reads
   * radar_discovery_failed_toast; the field name says error but the resource name does not.
   */
  public static int discoveryErrorMessage = R.string.radar_discovering_message;
  public static int discoveryErrorToast = R.string.radar_discovery_failed_toast;
  /**
   * noDevicesFound reads a radar-specific resource and is distinct from no_devices_found earlier,
   * which reads R.string.no_devices_found.
   */
  public static int noDevicesFound = R.string.radar_no_devices_found;
  public static int radarToolbarTitle = R.string.radar_toolbar_title;
  /**
   * The btscan fields: two format strings, then three category labels, each with its own details
   * string, plus defaultDetails.
   */
  public static int btScanTitle = R.string.btscan_title;
  public static int totalPackagesFormat = R.string.btscan_total_packages_format;
  public static int appCountFormat = R.string.btscan_app_count_format;
  public static int bothCategory = R.string.btscan_both_category;
  public static int adminOnlyCategory = R.string.btscan_admin_only_category;
  public static int btOnlyCategory = R.string.btscan_bt_only_category;
  public static int bothDetails = R.string.btscan_both_details;
  public static int adminOnlyDetails = R.string.btscan_admin_only_details;
  public static int btOnlyDetails = R.string.btscan_bt_only_details;
  public static int defaultDetails = R.string.btscan_default_details;
  /** Buttons of app.permission's explanation dialog. */
  public static int permissionContinueButton = R.string.permission_continue;
  public static int permissionNotNowButton = R.string.permission_not_now;
  // monitoring, alerts and permissions: descriptive names bound to R
  public static int acl_connected_listed = R.string.acl_connected_listed;
  /**
   * The acl_* and bond_* fields come in listed and unlisted pairs for each state, four fields of
   * each prefix.
   */
  public static int acl_connected_unlisted = R.string.acl_connected_unlisted;
  public static int acl_disconnected_listed = R.string.acl_disconnected_listed;
  public static int acl_disconnected_unlisted = R.string.acl_disconnected_unlisted;
  public static int bond_bonded_listed = R.string.bond_bonded_listed;
  public static int bond_bonded_unlisted = R.string.bond_bonded_unlisted;
  public static int bond_none_listed = R.string.bond_none_listed;
  public static int bond_none_unlisted = R.string.bond_none_unlisted;
  /**
   * Four Bluetooth power states: turned on, turned off, and the two transitional turning states.
   */
  public static int bluetooth_turned_on = R.string.bluetooth_turned_on;
  public static int bluetooth_turned_off = R.string.bluetooth_turned_off;
  public static int bluetooth_turning_on = R.string.bluetooth_turning_on;
  public static int bluetooth_turning_off = R.string.bluetooth_turning_off;
  public static int discovery_started = R.string.discovery_started;
  public static int discovery_finished = R.string.discovery_finished;
  /**
   * Three scan-mode ids: none, connectable and discoverable.
   */
  public static int scan_mode_none = R.string.scan_mode_none;
  public static int scan_mode_connectable = R.string.scan_mode_connectable;
  public static int scan_mode_discoverable = R.string.scan_mode_discoverable;
  public static int local_name_changed = R.string.local_name_changed;
  public static int old_name_label = R.string.old_name_label;
  public static int new_name_label = R.string.new_name_label;
  public static int listed_device = R.string.listed_device;
  public static int device_name_fallback = R.string.device_name_fallback;
  public static int app_removed = R.string.app_removed;
  public static int app_updated = R.string.app_updated;
  public static int new_app_installed = R.string.new_app_installed;
  public static int new_app_alert = R.string.new_app_alert;
  public static int permissions_changed = R.string.permissions_changed;
  public static int permissions_unchanged = R.string.permissions_unchanged;
  public static int old_permissions_label = R.string.old_permissions_label;
  public static int new_permissions_label = R.string.new_permissions_label;
  /**
   * Permission labels come in three forms, plain, log_ and alert_, each with basic, admin and both
   * variants.
   */
  public static int basic_permission = R.string.basic_permission;
  public static int admin_permission = R.string.admin_permission;
  public static int admin_and_basic_permission = R.string.admin_and_basic_permission;
  public static int log_basic_permission_only = R.string.log_basic_permission_only;
  public static int log_admin_permission_only = R.string.log_admin_permission_only;
  public static int log_admin_and_basic_permission = R.string.log_admin_and_basic_permission;
  public static int alert_basic_permission_only = R.string.alert_basic_permission_only;
  public static int alert_admin_permission_only = R.string.alert_admin_permission_only;
  public static int alert_admin_and_basic_permission = R.string.alert_admin_and_basic_permission;
  public static int allow = R.string.allow;
  public static int deny = R.string.deny;
  /**
   * bluetooth_on_alert and bluetooth_on_notice are separate R entries, as are the other *_alert
   * fields, apart from the literal alert_msg_* ids above.
   */
  public static int bluetooth_on_alert = R.string.bluetooth_on_alert;
  public static int bluetooth_on_notice = R.string.bluetooth_on_notice;
  public static int discovery_started_alert = R.string.discovery_started_alert;
  public static int discoverable_alert = R.string.discoverable_alert;
  public static int device_connected_alert = R.string.device_connected_alert;
  public static int bonded_alert = R.string.bonded_alert;
  /**
   * The four name_changed_* ids read separate resources: a title, the from and to labels, and an
   * end text.
   */
  public static int name_changed_title = R.string.name_changed_title;
  public static int name_changed_from = R.string.name_changed_from;
  public static int name_changed_to = R.string.name_changed_to;
  public static int name_changed_end = R.string.name_changed_end;
  /**
   * Permission screen ids: bluetooth, location and notification each have a card text, a message
   * and a settings message, read from permission_* resources.
   */
  public static int bluetoothCardText = R.string.permission_bluetooth_card_text;
  public static int bluetoothMessage = R.string.permission_bluetooth_message;
  public static int bluetoothSettingsMessage = R.string.permission_bluetooth_settings_message;
  public static int locationCardText = R.string.permission_location_card_text;
  public static int locationMessage = R.string.permission_location_message;
  public static int locationSettingsMessage = R.string.permission_location_settings_message;
  public static int notificationCardText = R.string.permission_notification_card_text;
  public static int notificationMessage = R.string.permission_notification_message;
  public static int notificationSettingsMessage = R.string.permission_notification_settings_message;
  public static int permissionsToolbarTitle = R.string.permissions_toolbar_title;
}
