/*
 * Read-only contract for a feed entry that can be copied into storage: identifiers, texts, dates
 * as millisecond Longs, free-form attributes and an optional geographic position. GeoData is
 * derived from the attribute map, so an implementation exposes a location by storing numeric
 * values under ATTR_LATITUDE and ATTR_LONGITUDE rather than through separate fields.
 */
package hu.garralio.model;

import hu.garralio.repo.HashMapProperty;

public interface IItem {
	public static String ATTR_LATITUDE = "latitude";
	public static String ATTR_LONGITUDE = "longitude";
	public static long MODEL_ID_UNKNOWN = -1;

	String getItemId();

	Long getModelId();

	String getItemTitle();

	String getItemLead();

	String getItemCategoryId();

	String getItemCategoryTitle();

	String getItemImageSrc();

	Long getItemCreationDate();

	Long getItemModificationDate();

	Long getItemPublicationDate();

	Long getItemTimelineDate();

	Long getItemSyncDate();

	HashMapProperty getItemAttributes();

	String getItemModelClass();

	String getItemContent();

	String[] getItemAttributeNames();

	String getIndexId();

	String getContainerId();

	Integer getSavedForLater();

	GeoData getGeoData();

	public static final class GeoData {
		double longitude, latitude;

		public double getLongitude() {
			return longitude;
		}

		public double getLatitude() {
			return latitude;
		}

		/**
		 * Note the argument order: longitude comes first, then latitude.
		 */
		public GeoData(double lon, double lat) {
			this.longitude = lon;
			this.latitude = lat;
		}

		/**
		 * Returns null when the item has no attribute map or names, or when either coordinate is
		 * missing; both values are parsed from their stored text by getDoubleValue.
		 */
		public static GeoData getGpsData(IItem item) {
			GeoData result = null;
			if (item.getItemAttributes() != null && item.getItemAttributeNames() != null) {

				Double lat = item.getItemAttributes().getDoubleValue(ATTR_LATITUDE);
				Double lon = item.getItemAttributes().getDoubleValue(ATTR_LONGITUDE);

				if (lon != null && lat != null) {
					result = new GeoData(lon, lat);
				}
			}
			return result;
		}

	}

	String getItemWebUrl();

	String getArticleUrl();

	String getItemCategoryGroup();
}
