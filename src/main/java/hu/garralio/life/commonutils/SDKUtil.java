/*
 * Answers API-level questions by comparing Build.VERSION.SDK_INT with named Build.VERSION_CODES
 * constants, so callers can guard uses of newer platform features. Methods starting with min are
 * true at that level and above, those starting with under are true strictly below it, and
 * isJellyBean matches that one level only.
 */
package hu.garralio.life.commonutils;

import android.os.Build;

public class SDKUtil {

	public static boolean minOreo () {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	public static boolean minNougat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}

	/**
	 * Exact complement of minNougat: on any device exactly one of the two is true.
	 */
	public static boolean underNougat() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
	}

	/**
	 * underMarshmallow is its exact complement.
	 */
	public static boolean minMarshmallow() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public static boolean underMarshmallow() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
	}

	public static boolean minLollipop() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean underLollipop() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
	}

	/**
	 * minKitkatWatch below is the later KITKAT_WATCH level.
	 */
	public static boolean minKitkat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	public static boolean minKitkatWatch() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
	}

	/**
	 * Strictly below JELLY_BEAN_MR1, so a JELLY_BEAN device gives true here and also in
	 * minJellyBean.
	 */
	public static boolean underJellyBeanMr1() {
		return Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	public static boolean minJellyBean() {
		return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
	}
	public static boolean isJellyBean() {
		return Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN;
	}

	public static boolean minHonycomb() {
		return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
	}
}
