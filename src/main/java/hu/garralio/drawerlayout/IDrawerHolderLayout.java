package hu.garralio.drawerlayout;

/**
 * <b>Interface for drawer holder components.</b>
 * <p>
 * This freeze/unfreeze api will avoid the unexpected onTouch events while
 * sliding/flinging the ViewGroups.
 */
public interface IDrawerHolderLayout
{
	/**
	 * Freeze the drawerHolder from receiving MotionEvent's.<br/>
	 * <i>Implementation shall honor this method synchronously.</i>
	 *
	 */
	void freeze();

	/**
	 * Un-freeze the drawerHolder.
	 */
	void unfreeze();
}
