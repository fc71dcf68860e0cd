/*
 * Declares three plain constants, MOBILE_APP_INSTALL, CUSTOM and OTHER, with no fields or
 * behavior.
 */
package conversions;

public enum ActionSource {
	MOBILE_APP_INSTALL, 
	CUSTOM, 
	OTHER;
}
