/*
 * Exposes only the drawer layout, for callers that need nothing else.
 */
package hu.garralio.drawerlayout;

public interface IOrigoDrawerLayoutAccess {

    IOrigoDrawerLayout getLayout();
}
