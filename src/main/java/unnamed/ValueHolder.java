/*
 * A mutable holder for one string, shared by reference.
 */
package unnamed;

class ValueHolder {
	String value;
}
