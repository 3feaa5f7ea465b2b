/* Stand-in for the native library "yrf" that FirewallApplication loads at start-up: the real
 * library is not in the source tree. It exports nothing; loading it is all the app asks of it. */
