/*
 * Tracks an open/closed flag and an enabled/disabled flag for each drawer index in DRAWER_STATES,
 * and runs the animations that open and close the top and left drawers. openDrawer and closeDrawer
 * check those flags, freeze views through openStarted or closeStarted, and start a DrawerScroller;
 * for the left drawer they also start a scale animation. The scroller's finish callback calls
 * onDrawerOpened or onDrawerClosed, which store the new flags, change which frames are frozen,
 * tell the layout, and then notify the registered listeners. Before Honeycomb the final position
 * is also moved between view translation and layout margins.
 */
package hu.garralio.drawerlayout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;

import hu.garralio.life.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrigoDrawerControl implements IDrawer {
	public interface IDrawerControlListener {
		void onDrawerOpened(IDrawer drawer,int side);
		void onDrawerClosed(IDrawer drawer,int side);
		void onDrawerDisabled(IDrawer drawer,int side);
		void onDrawerEnabled(IDrawer drawer,int side);
	}
	/**
	 * Holds listeners in the order they were added; addListener does not check for duplicates, so
	 * a listener added twice is called twice per event.
	 */
	List<IDrawerControlListener> listeners;
    IOrigoDrawerLayout drawerLayout;
	Context ctx;
	DrawerHolderRelativeLayout contentFrame;
	DrawerHolderFrameLayout contentArea;
	Resources res;
	final static int DRAWER_STATE_OPENED = 1;
	final static int DRAWER_STATE_CLOSED = 2;
	final static int DRAWER_STATE_ENABLED = 4;
	final static int DRAWER_STATE_DISABLED = 8;
	static final boolean NOTIFY_LISTENERS_BY_HANDLER = false;
	private int screenWidth;

	/**
	 * Only the LEFT and TOP slots are filled, in the constructor; the other slots stay null.
	 */
	ScrollerCompat[] drawerScroller = new ScrollerCompat[4];
	/**
	 * One bit set per drawer index: ENABLED or DISABLED, together with OPENED or CLOSED. The first
	 * entry is 0, so it reads as neither enabled nor opened, and open and close calls for that
	 * index return at their enabled check. Indexes outside 0..3 throw
	 * ArrayIndexOutOfBoundsException in every method that reads this array.
	 */
	int[] DRAWER_STATES = new int[] {
		0,
		DRAWER_STATE_ENABLED | DRAWER_STATE_CLOSED,
		DRAWER_STATE_ENABLED | DRAWER_STATE_CLOSED,
		DRAWER_STATE_DISABLED | DRAWER_STATE_CLOSED
	};
    AppDrawerAnimator drawerAnimator;
    AppDrawerAnimator.ILeftDrawerPositionUpdate leftDrawerPositionUpdateCallback;

    public void setLeftDrawerPositionUpdateListener(AppDrawerAnimator.ILeftDrawerPositionUpdate positionUpdateListener) {
        leftDrawerPositionUpdateCallback = positionUpdateListener;
    }

    public OrigoDrawerControl(Context context,
                              IOrigoDrawerLayoutAccess controlAccess) {
		this.ctx = context;
		this.listeners = new ArrayList<IDrawerControlListener>();
		this.drawerLayout = controlAccess.getLayout();
		this.contentArea = this.drawerLayout.getContentAreaFrame();
		this.contentFrame = this.drawerLayout.getContentFrame();
		this.res = context.getResources();
		// Read once here, so later open and close distances use the display width as it was when
		// this object was built.
		this.screenWidth = this.getScreenWidth();
		this.drawerScroller[IDrawer.LEFT] = ScrollerCompat.create(this.contentFrame.getContext());
		this.drawerScroller[IDrawer.TOP] = ScrollerCompat.create(this.contentFrame.getContext());
	}
    public void setAppDrawerAnimator(AppDrawerAnimator animator) {
        drawerAnimator = animator;
    }
	public void removeListener(IDrawerControlListener toRemove) {
		// Compares by reference, not equals, and removes every matching entry.
		for(Iterator<IDrawerControlListener> it=this.listeners.iterator();it.hasNext();) {
			IDrawerControlListener listener = it.next();
			if (listener == toRemove) it.remove();
		}
	}
	public void addListener(IDrawerControlListener toAdd) {
		this.listeners.add(toAdd);
	}
	/**
	 * Each listener's exception is swallowed so one failing listener does not stop the rest. State
	 * values other than the four flags notify nobody. A copy is walked, so a listener may remove
	 * itself.
	 */
	void notifyListeners(final int state,final int side) {
	    for(Iterator<IDrawerControlListener>it=new ArrayList<IDrawerControlListener>(this.listeners).iterator();it.hasNext(); ) {
		    try {
		    	final IDrawerControlListener listener = it.next();
            	switch(state) {
            	case DRAWER_STATE_OPENED: {
	            		listener.onDrawerOpened(OrigoDrawerControl.this,side);
            	} break;
            	case DRAWER_STATE_CLOSED:{
	            		listener.onDrawerClosed(OrigoDrawerControl.this,side);
            	} break;
            	case DRAWER_STATE_DISABLED:{
	            		listener.onDrawerDisabled(OrigoDrawerControl.this,side);
            	} break;
            	case DRAWER_STATE_ENABLED:{
	            		listener.onDrawerEnabled(OrigoDrawerControl.this,side);
            	} break;
            	}
		    } catch(Exception e) {}
        }
	}
	
	boolean isEnabled(int drawer) {
		// Masks out the open bit. For example, DISABLED|OPENED gives 8|1 = 9, and 9 & 4 = 0, so
		// the drawer counts as disabled.
		return (DRAWER_STATES[drawer] & DRAWER_STATE_ENABLED) == DRAWER_STATE_ENABLED;
	}
	public boolean isOpened(int drawer) {
		return (DRAWER_STATES[drawer] & DRAWER_STATE_OPENED) == DRAWER_STATE_OPENED;	
	}
	public void onDrawerDisabled(int drawer) {
	    notifyListeners(DRAWER_STATE_DISABLED,drawer);
		
	}
	public void onDrawerEnabled(int drawer) {
	    notifyListeners(DRAWER_STATE_ENABLED,drawer);
		
	}
	public void disableDrawer(int drawer) {
		// Returning early when the drawer is already disabled stops listeners from getting
		// repeated disable events. The open or closed bit is kept as it was.
		if (!this.isEnabled(drawer)) return;
		if (this.isOpened(drawer)) {
			DRAWER_STATES[drawer] = DRAWER_STATE_DISABLED | DRAWER_STATE_OPENED;
		} else {
			DRAWER_STATES[drawer] = DRAWER_STATE_DISABLED | DRAWER_STATE_CLOSED;
		}
		this.onDrawerDisabled(drawer);
	}
	public void enableDrawer(int drawer) {
		// Mirrors disableDrawer: nothing happens if the drawer is already enabled, and the open or
		// closed bit is kept.
		if (this.isEnabled(drawer)) return;
		if (this.isOpened(drawer)) {
			DRAWER_STATES[drawer] = DRAWER_STATE_ENABLED | DRAWER_STATE_OPENED;
		} else {
			DRAWER_STATES[drawer] = DRAWER_STATE_ENABLED | DRAWER_STATE_CLOSED;
		}
		this.onDrawerEnabled(drawer);
	}
	public void onDrawerOpened(int drawer) {
		// Computed before the state is overwritten below, because afterwards the drawer always
		// reads as opened. A disabled drawer gives false here, so the pre-Honeycomb margin
		// conversion is skipped for it, but its state still becomes opened.
		boolean wasClosed = this.isEnabled(drawer) && !this.isOpened(drawer);
		if (this.isEnabled(drawer)) {
			DRAWER_STATES[drawer] = DRAWER_STATE_ENABLED | DRAWER_STATE_OPENED;
		} else {
			DRAWER_STATES[drawer] = DRAWER_STATE_DISABLED | DRAWER_STATE_OPENED;
		}
		if (wasClosed && (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)) {
			this.onDrawerOpenedPreHC(drawer);
		}
		// openStarted froze both frames; once the left drawer is open, only the content stays
		// frozen and the drawer frame is released.
		if (drawer == IDrawer.LEFT) {
			this.freezeView(this.contentFrame);
			this.defreezeView(this.drawerLayout.getLeftDrawerFrame());
		}
	    // The layout is told first and listeners after, so listeners see any fragment changes the
	    // layout makes.
	    this.drawerLayout.onDrawerOpened(drawer);
	    notifyListeners(DRAWER_STATE_OPENED,drawer);
	}
	public void onDrawerClosed(int drawer) {
		// As in onDrawerOpened, this must be read before the state is reset to closed.
		boolean wasOpened = this.isEnabled(drawer) && this.isOpened(drawer);
		if (this.isEnabled(drawer)) {
			DRAWER_STATES[drawer] = DRAWER_STATE_ENABLED | DRAWER_STATE_CLOSED;
		} else {
			DRAWER_STATES[drawer] = DRAWER_STATE_DISABLED | DRAWER_STATE_CLOSED;
		}
		if (wasOpened && (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)) {
			this.onDrawerClosedPreHC(drawer);
		} 
		switch(drawer) {
		case IDrawer.TOP:
			this.defreezeView(this.contentArea);
			break;
		case IDrawer.LEFT:
			// Reverses the left-drawer freeze from onDrawerOpened: the drawer frame is frozen
			// again and the content is released.
			this.freezeView(this.drawerLayout.getLeftDrawerFrame());
			this.defreezeView(this.contentFrame);
			break;
		}
	    this.drawerLayout.onDrawerClosed(drawer);
	    notifyListeners(DRAWER_STATE_CLOSED,drawer);
	}
	void onDrawerClosedPreHC(int drawer) {
		/*
		 * Before Honeycomb: clear the margins set on opening and carry them over as the view's position
		 */
		switch(drawer) {
		// Every drawer index except TOP moves contentFrame. All four margins are cleared and the
		// old left and top margins become the X and Y translation, so the view keeps its place on
		// screen.
		default: {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.contentFrame.getLayoutParams();
			float x = ViewCompat.getX(this.contentFrame);
			float y = ViewCompat.getY(this.contentFrame);
			float leftMargin = params.leftMargin;
			float topMargin = params.topMargin;
			params.leftMargin = 0;
			params.topMargin = 0;
			params.rightMargin = 0;
			params.bottomMargin = 0;
			this.contentFrame.setLayoutParams(params);
			this.contentFrame.requestLayout();
			ViewCompat.setX(this.contentFrame, leftMargin);
			ViewCompat.setY(this.contentFrame, topMargin);
		} break;
		case IDrawer.TOP: {
    		int left = this.res.getDimensionPixelSize(R.dimen.drawer_left_minimized_width);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.contentArea.getLayoutParams();
			float x = ViewCompat.getX(this.contentArea);
			float y = ViewCompat.getY(this.contentArea);
			float leftMargin = params.leftMargin;
			float topMargin = params.topMargin;
			// The top-drawer content area keeps a left margin equal to the minimized left drawer
			// width instead of 0.
			params.leftMargin = left;
			params.topMargin = 0;
			params.rightMargin = 0;
			params.bottomMargin = 0;
			this.contentArea.setLayoutParams(params);
			this.contentArea.requestLayout();
			ViewCompat.setX(this.contentArea, leftMargin);
			ViewCompat.setY(this.contentArea, topMargin);
		} break;
		}
	}
	void onDrawerOpenedPreHC(int drawer) {
		/*
		 * Before Honeycomb: move the view's translated position into its layout margins
		 */
		switch(drawer) {
		// Moves the current translation into margins. For example, x = 720 and y = 0 give
		// leftMargin 720 and rightMargin -720, so the frame keeps its width while shifted; X is
		// then reset to 0, so the shift is not applied twice.
		default: {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.contentFrame.getLayoutParams();
			float x = ViewCompat.getX(this.contentFrame);
			float y = ViewCompat.getY(this.contentFrame);
			int leftMargin = params.leftMargin = (int)x;
			int topMargin = params.topMargin = (int)y;
			params.rightMargin = -leftMargin;
			params.bottomMargin = -topMargin;
			this.contentFrame.setLayoutParams(params);
			this.contentFrame.requestLayout();
			ViewCompat.setX(this.contentFrame, 0);
			ViewCompat.setY(this.contentFrame, y);
		} break;
		case IDrawer.TOP: {
    		int left = this.res.getDimensionPixelSize(R.dimen.drawer_left_minimized_width);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.contentArea.getLayoutParams();
			float x = ViewCompat.getX(this.contentArea);
			float y = ViewCompat.getY(this.contentArea);
			// For TOP, the vertical offset goes into topMargin and bottomMargin while Y is reset
			// to 0; the left margin is fixed to the minimized left drawer width.
			int leftMargin = params.leftMargin = left;
			int topMargin = params.topMargin = (int)y;
			params.rightMargin = 0;
			params.bottomMargin = -topMargin;
			this.contentArea.setLayoutParams(params);
			this.contentArea.requestLayout();
			ViewCompat.setX(this.contentArea, x);
			ViewCompat.setY(this.contentArea, 0);
		} break;
		}
	}
	public void postOpenDrawer(final int drawer,final boolean force) {
		// The no-argument Handler uses the calling thread's Looper, so this must be called on a
		// thread that has one. The open runs later with relative = false.
		new Handler().post(new Runnable() {
			public void run() {
				OrigoDrawerControl.this.openDrawer(drawer, false, force);
			}
		});		
	}
	public void postCloseDrawer(final int drawer,final boolean force) {
		new Handler().post(new Runnable() {
			public void run() {
				OrigoDrawerControl.this.closeDrawer(drawer, false, force);
			}
		});		
	}
    public void openStarted(int drawer) {
    	// Both frames are frozen while the left drawer moves; onDrawerOpened and onDrawerClosed
    	// unfreeze one of them when the scroll finishes. Other drawers are not frozen here.
    	if (drawer == IDrawer.LEFT) {
    		this.freezeView(this.contentFrame);
    		this.freezeView(this.drawerLayout.getLeftDrawerFrame());
    	}
    }
    public void closeStarted(int drawer) {
    	if (drawer == IDrawer.LEFT) {
    		this.freezeView(this.contentFrame);
    		this.freezeView(this.drawerLayout.getLeftDrawerFrame());
    	}
    }
	void freezeView(IDrawerHolderLayout v) {
    	v.freeze();
	}
	void defreezeView(IDrawerHolderLayout v) {
		v.unfreeze();
	}
	public void openDrawer(final int drawer,boolean relative,boolean force) {
        // force only bypasses the already-opened check; a disabled drawer never opens, even with
        // force.
        if (this.isOpened(drawer) && !force) return;
        if (!this.isEnabled(drawer)) return;
        this.openStarted(drawer);
        switch(drawer) {
        case IDrawer.TOP: {
    		DrawerScroller topScroller = new DrawerScroller(ctx,this.contentArea,new DrawerScroller.OnScrollFinished() {
				public void scrollFinished() {
					OrigoDrawerControl.this.onDrawerOpened(drawer);
				}
    		});
    		int left = this.res.getDimensionPixelSize(R.dimen.drawer_left_minimized_width);
    		int topEnd = this.res.getDimensionPixelSize(R.dimen.drawer_top_maximized_height);
    		// Starts from the minimized left width and 0, with a fourth argument equal to the top
    		// drawer's maximized height; Math.abs makes that value non-negative.
    		topScroller.startScroll(left, 0,0 , Math.abs(0-topEnd),null);
        } break;
        case IDrawer.LEFT: {
    		DrawerScroller leftScroller = new DrawerScroller(ctx,this.contentFrame,new DrawerScroller.OnScrollFinished() {
				public void scrollFinished() {
					OrigoDrawerControl.this.onDrawerOpened(drawer);
				}
    		});
    		
    		// The drawer opens to two thirds of the screen width. For example, with screenWidth
    		// 1080 and posX 0, scaledX is 1080 - 1080/3 = 720, so width is 720; if the frame
    		// already sits at 720, width is 0.
    		int posX = (int)ViewCompat.getX(this.contentFrame);
    		int scaledX = this.screenWidth-(this.screenWidth/3);
			int width = Math.abs(posX - (scaledX));
    		// Shrinks the content to half size over ANIMATION_DURATION, in parallel with the
    		// horizontal scroll rather than before it.
    		ObjectAnimator animx  = ObjectAnimator.ofFloat(this.contentFrame, "scaleX", 0.5f);
    		ObjectAnimator animy  = ObjectAnimator.ofFloat(this.contentFrame, "scaleY", 0.5f);
    		animx.setDuration(ANIMATION_DURATION);
    		animy.setDuration(ANIMATION_DURATION);
    		AnimatorSet as = new AnimatorSet();
    		as.play(animx).with(animy);
    		as.start();
            // With no AppDrawerAnimator set, null bounds are passed to the scroller.
            Rect bounds = drawerAnimator != null ? drawerAnimator.getDrawerBounds(drawer) : null;
            leftScroller.setLeftDrawerPositionUpdateListener(new AppDrawerAnimator.ILeftDrawerPositionUpdate() {
                @Override
                public void onLeftDrawerPositionUpdated(float percOpened) {
                    // The field is read on each update, so a callback set or cleared during the
                    // scroll takes effect immediately.
                    if (leftDrawerPositionUpdateCallback != null) {
                        leftDrawerPositionUpdateCallback.onLeftDrawerPositionUpdated(percOpened);
                    }
                }
            });

            leftScroller.startScroll(posX, 0, width, 0, bounds);
        } break;
        }
	}

	private int getScreenWidth() {
        Display display = ((WindowManager) this.ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Returns the default display's width in pixels.
        return display.getWidth();
}
	
	public void closeDrawer(final int drawer,boolean relative,boolean force) {
        // Same guard order as openDrawer: force skips the already-closed check, but a disabled
        // drawer is never closed.
        if (!this.isOpened(drawer) && !force) return;
        if (!this.isEnabled(drawer)) return;
        this.closeStarted(drawer);
        switch(drawer) {
        case IDrawer.TOP: {
    		DrawerScroller topScroller = new DrawerScroller(this.ctx,this.contentArea,new DrawerScroller.OnScrollFinished() {
				public void scrollFinished() {
					OrigoDrawerControl.this.onDrawerClosed(drawer);
				}
    		});
    		int left = this.res.getDimensionPixelSize(R.dimen.drawer_left_minimized_width);
    		int top = this.res.getDimensionPixelSize(R.dimen.drawer_top_maximized_height);
    		// Mirrors the TOP open call: it starts at the maximized height and passes its negation
    		// as the fourth argument.
    		topScroller.startScroll(left,top, 0, -Math.abs(top+0),null);
        } break;
        case IDrawer.LEFT: {
    		DrawerScroller leftScroller = new DrawerScroller(ctx,this.contentFrame,new DrawerScroller.OnScrollFinished() {
				public void scrollFinished() {
				    OrigoDrawerControl.this.onDrawerClosed(drawer);
				}
    		});
    		int scaledRight = this.screenWidth/3;

    		int px = (int)ViewCompat.getX(this.contentFrame);
			// The scroll delta is the negated current X. For example, px = 720 scrolls by -720
			// back to x = 0, while the scale animation below restores full size.
			int posX = Math.abs(px+0);
    		ObjectAnimator animx  = ObjectAnimator.ofFloat(this.contentFrame, "scaleX", 1f);
    		ObjectAnimator animy  = ObjectAnimator.ofFloat(this.contentFrame, "scaleY", 1f);
    		animx.setDuration(ANIMATION_DURATION);
    		animy.setDuration(ANIMATION_DURATION);
    		AnimatorSet as = new AnimatorSet();
    		as.play(animx).with(animy);
    		as.start();
            Rect bounds = drawerAnimator != null ? drawerAnimator.getDrawerBounds(drawer) : null;
            leftScroller.setLeftDrawerPositionUpdateListener(new AppDrawerAnimator.ILeftDrawerPositionUpdate() {
                @Override
                public void onLeftDrawerPositionUpdated(float percOpened) {
                    if (leftDrawerPositionUpdateCallback != null) {
                        leftDrawerPositionUpdateCallback.onLeftDrawerPositionUpdated(percOpened);
                    }
                }
            });
			leftScroller.startScroll(px, 0, -posX, 0, bounds);
        } break;
        }
	}

    /**
     * Given in milliseconds to ObjectAnimator.setDuration; both scale animations use it.
     */
    static final int ANIMATION_DURATION = 180;
	void onDrawerClosingPreHC(int drawer) {
		
	}
	void onDrawerOpeningPreHC(int drawer) {
		
	}
}
