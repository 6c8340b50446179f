// Stand-in for the obvius client library's OInteger: only the members that package ads calls.
package obvius.util;

/**
 * A mutable int, so that a method can hand a value back through a parameter.
 */
public class OInteger {
	public int value;

	public OInteger(int aValue) {
		value = aValue;
	}
}
