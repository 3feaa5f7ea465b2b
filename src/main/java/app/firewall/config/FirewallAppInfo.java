package app.firewall.config;

/**
 * Identifies this app, the trial build of the firewall, to the component provider.
 */
public class FirewallAppInfo {
}
