/*
 * Converts strings and six boxed types to text, and reads a named property from an object by
 * reflection. The field is tried first and the derived getter second.
 */
package hu.calvofen.util;

public class ReflectionUtil {

	public static String getObjectAsString(Object value) {
		if (value == null)
			return null;
		String result = null;
		if (value instanceof String) {
			result = (String) value;
		} else if (value instanceof Integer) {
			result = String.valueOf((Integer)value);
		} else if (value instanceof Long) {
			result = String.valueOf((Long)value);
		} else if (value instanceof Boolean) {
			result = String.valueOf((Boolean)value);
		} else if (value instanceof Double) {
			result = String.valueOf((Double)value);
		} else if (value instanceof Float) {
			result = String.valueOf((Float)value);
		} else {
			// Any type not listed, such as Short or Character, throws a RuntimeException naming
			// its class.
			throw new RuntimeException("Unhandled object type: " + value.getClass().getCanonicalName());
		}
		return result;
	}

	public static Object getObjectValue(Object valueObject, String propertyName) {
		// Capitalizes the first character to form the getter name: "name" gives "getName", "x"
		// gives "getX". An empty propertyName throws StringIndexOutOfBoundsException here.
		String methodName = "get" + propertyName.substring(0, 1).toUpperCase();
		if (propertyName.length() > 1) {
			methodName = methodName.concat(propertyName.substring(1));
		}

		Object result = null;

		// try the field directly first, then fall back to the getter
		try {
			// getDeclaredField sees only the class's own fields, not inherited ones. A private
			// field read without setAccessible throws IllegalAccessException, which also falls
			// through to the getter.
			result = valueObject.getClass().getDeclaredField(propertyName).get(valueObject);
		} catch (Exception e) {
			try {
				result = valueObject.getClass().getDeclaredMethod(methodName)
						.invoke(valueObject);
			} catch (Exception e1) {
			}
		}
		// Null when both lookups fail, so callers cannot tell a missing property from a null
		// value.
		return result;
	}
}
