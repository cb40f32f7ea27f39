/*
 * Pairs an identifier with a random Long serial drawn from a SHA1PRNG SecureRandom at
 * construction. Two ContentIds with the same id therefore carry independently drawn serials.
 */
package hu.calvofen.model;

import java.security.SecureRandom;

public class ContentId {
	private Object id;
	private Long serial;
	
	public ContentId(String id) {
		this.id = id;
		try {
			serial = SecureRandom.getInstance("SHA1PRNG").nextLong();
		} catch (Exception e) {
			throw new RuntimeException("Algorithm SHA1PRN not implemented.");
		}
	}
	
	public Object getId() {
		return id;
	}
	
	public Long getSerial() {
		return serial;
	}

	@Override
	public String toString() {
		// Delegates to the id, so a ContentId built with a null id throws NullPointerException
		// here.
		return id.toString();
	}
}
