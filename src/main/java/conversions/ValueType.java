/*
 * Declares three plain constants, ARRAY, BOOL and INT, with no fields or methods.
 */
package conversions;

public enum ValueType {
	ARRAY, 
	BOOL, 
	INT;
}
