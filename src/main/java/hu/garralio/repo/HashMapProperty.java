/*
 * String-to-string attribute map that keeps insertion order and converts to and from a
 * URL-encoded, query-style string such as "a=1&b=x+y". Numbers are stored as their Double.toString
 * text and parsed back on read, so typed access depends on the stored text being numeric.
 */
package hu.garralio.repo;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class HashMapProperty {

	Map<String, String> attributes = new LinkedHashMap<String, String>();

	/**
	 * A null Double is ignored, unlike the String overload, which stores the null.
	 */
	public HashMapProperty putValue(String name, Double value) {
		if(value != null) {
			attributes.put(name, value.toString());
		}
		return this;
	}

	public HashMapProperty putValue(String name, String value) {
		attributes.put(name, value);
		return this;
	}

	/**
	 * Parses with Double.valueOf, which throws NumberFormatException if the stored text is not
	 * numeric.
	 */
	public Double getDoubleValue(String name) {
		return getValue(name)!= null ? Double.valueOf(getValue(name)) : null;
	}

	public String getValue(String name) {
		return attributes.get(name);
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public static HashMapProperty fromString(String attributes) {
		return HashMapProperty.Serializer.deserialize(attributes);
	}

	public String toString() {
		return HashMapProperty.Serializer.serialize(this);
	}

	public static final class Serializer {

		/**
		 * Names and values are UTF-8 URL-encoded, so '&' and '=' inside them become %26 and %3D
		 * and do not break the split in deserialize. A null value is written as "name=" with
		 * nothing after it.
		 */
		public static String serialize(HashMapProperty instance) {
			StringBuilder querySb = new StringBuilder();
			for (String attribute : instance.getAttributes().keySet()) {
				if (attribute == null) {
					// Found null key , skip
					continue;
				}
				if (querySb.length() > 0)
					querySb.append("&");
				try {
					querySb.append(URLEncoder.encode(attribute, "UTF-8"));
					querySb.append("=");
					String val = instance.getValue(attribute);
					if (val != null) {
						querySb.append(URLEncoder.encode(val, "UTF-8"));
					}
				} catch (UnsupportedEncodingException e) {
					Log.e(Serializer.class.getCanonicalName(), "Cannot encode value in UTF-8.", e);
				}
			}
			return querySb.toString();
		}

		/**
		 * A pair without exactly one '=' gets a null value, so "name=" and a null value both come
		 * back as null. Pairs with an empty name are dropped; a failed name decode keeps the raw
		 * name, and a failed value decode leaves the value null.
		 */
		public static HashMapProperty deserialize(String str) {
			HashMapProperty result = new HashMapProperty();
			if (str != null && str.length() > 0) {
				String[] pairs = str.split("\\&");
				for (int i = 0; i < pairs.length; i++) {
					String[] nameVal = pairs[i].split("\\=");
					String name = nameVal[0];
					String val = null;
					try {
						name = URLDecoder.decode(name, "UTF-8");
					} catch (Exception e) {
					}
					if (nameVal.length == 2)
						try {
							val = URLDecoder.decode(nameVal[1], "UTF-8");
						} catch (Exception e) {
						}
					if (name.length() > 0)
						result.putValue(name, val);
				}
			}
			return result;
		}

	}
}
