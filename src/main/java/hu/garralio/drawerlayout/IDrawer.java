package hu.garralio.drawerlayout;

/**
 * Drawer sides are plain int constants. They also key AppDrawerAnimator's bounds map.
 */
public interface IDrawer
{
	static final int TOP   = 1;
	static final int LEFT  = 2; // content menu
	static final int RIGHT = 3;
	
	void enableDrawer(int drawerSide);
	void disableDrawer(int drawerSide);
	
	/**
	 * relative is not read, the drawer always slides. force also moves a drawer already in that
	 * state, and is set true by AppDrawerAnimator when it settles a drag.
	 */
	void openDrawer(int drawerSide, boolean relative, boolean force);
	void closeDrawer(int drawerSide, boolean relative, boolean force);
	
	void onDrawerOpened(int drawerSide);
	void onDrawerClosed(int drawerSide);
	
	void onDrawerEnabled(int drawerSide);
	void onDrawerDisabled(int drawerSide);
	
	void postOpenDrawer(final int drawerSide, final boolean force);
	void postCloseDrawer(final int drawerSide, final boolean force);
}
