/*
 * Process-wide wrapper around a Simple XML Persister configured with ExtendedMatcher, used to turn
 * objects into XML strings and back. Both directions log a warning and return null on failure
 * instead of throwing, so callers must check for null.
 */
package hu.garralio.repo;

import android.util.Log;

import hu.garralio.repo.transform.ExtendedMatcher;

import java.io.StringWriter;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class XMLHelper {
	/** Serializer instance. */
	Serializer serializer;

	/** This class is singleton! */
	private XMLHelper() {
		super();
		ExtendedMatcher matcher = new ExtendedMatcher();
		serializer = new Persister(matcher);
	}

	/** Returns a serializer helper instance. */
	public static XMLHelper getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Serialize objectType to string.
	 */
	public String serialize(Object obj) {
		String result = null;
		StringWriter sw = new StringWriter();
		try {
			serializer.write(obj, sw);
			result = sw.toString();
		} catch (Exception e) {
			Log.w(getClass().getSimpleName(), String.format("Failed to serialize class: %s, error: %s", obj.getClass().getCanonicalName(), e.getMessage()));
		}
		return result;
	}

	/**
	 * Deserialize objectType from string.
	 */
	@SuppressWarnings("unchecked")
	public Object deserialize(String str, Class objectType) {
		Object result = null;
		try {
			// strict=false lets Simple XML ignore elements and attributes that the target class
			// does not map.
			result = serializer.read(objectType, str, false);
		} catch (Exception e) {
			Log.w(getClass().getSimpleName(), String.format("Failed to deserialize class: %s, error: %s", objectType.getCanonicalName(), e.getMessage()));
		}
		return result;
	}

	/** Instance holder class for XMLHelper. */
	private static final class InstanceHolder {
		/**
		 * Created when InstanceHolder is first touched, on the first getInstance call; JVM class
		 * initialization makes this lazy and thread-safe without locking.
		 */
		private static XMLHelper instance = new XMLHelper();
	}
}
