/*
 * Turns horizontal GestureDetector scrolls into drags of the content pane, then settles the left
 * drawer open or closed. onScroll starts a drag through startScroll and moves the pane with
 * updateScroll, clamped to the left drawer bounds. onFling hands the motion to a DrawerScroller,
 * whose end calls back into scrollFinished. handleUpOrAnimate gets raw events and ends a drag
 * still running when the finger lifts. mScrolling and mFlinging are the state these paths share,
 * and each move is reported as an opened fraction to the optional listener.
 */
package hu.garralio.drawerlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppDrawerAnimator implements GestureDetector.OnGestureListener,
		GestureDetector.OnDoubleTapListener,
		DrawerScroller.OnScrollFinished
{
	static final String  TAG              = "OrigoDrawer";
	static final boolean DEBUG            = false;
	static final float   DRAWER_MOVEMENT_SCALE = 1.0f;

	/**
	 * Set by startScroll and cleared when the drag settles or is cancelled; onFling moves the
	 * state from this flag to mFlinging.
	 */
	volatile boolean mScrolling = false;
	volatile boolean mFlinging  = false;

	IOrigoDrawerLayout mDrawerLayout;
	IAppNavigatorAccess mNavigatorAccess;
	Context mContext;

	DrawerScroller mDrawerScroller;
	ViewConfiguration mViewConfiguration;
	RelativeLayout mPane;

	/**
	 * Key into mDrawerBounds; it is never reassigned here and only LEFT has bounds, so every
	 * lookup reads the left rectangle.
	 */
	int mCurrentScrollDirection = IDrawer.LEFT;

	Map<Integer, Rect> mDrawerBounds;

	// currently animated positions (note: only for the currently animated drawer (same in x,y position))
	int currentX, currentY;
	int startX, startY;

	private int screenWidth;
	ILeftDrawerPositionUpdate leftDrawerPositionUpdateCallback;

    public void setLeftDrawerPositionUpdateListener(ILeftDrawerPositionUpdate callback){
        leftDrawerPositionUpdateCallback = callback;
    }

	public AppDrawerAnimator(Context ctx, IAppNavigatorAccess drawerNavigatorAccess)
	{
		mNavigatorAccess = drawerNavigatorAccess;
		mDrawerLayout = drawerNavigatorAccess.getNavigator().getLayout();
		mContext = ctx;
		mViewConfiguration = ViewConfiguration.get(ctx);
		// Read once, so the bounds keep the width seen at construction.
		screenWidth = getScreenWidth();
		// Needs screenWidth and mDrawerLayout set first: it sizes the bounds from the width and
		// takes the pane from the layout.
		initDrawerBounds();
	}

	public boolean isAnimating(){
		return mScrolling || mFlinging;
	}

	public Rect getDrawerBounds(int drawerSide){
		return mDrawerBounds.get(drawerSide);
	}

	public boolean handleUpOrAnimate(MotionEvent ev)
	{
		// Returns true when the event should be consumed because an animation runs. Moves are
		// swallowed, and lift, cancel or a secondary pointer going up end the animation and clear
		// both flags. With nothing animating, every action returns false.
		final int actionMasked = MotionEventCompat.getActionMasked(ev);
		boolean handled = false;

		switch (actionMasked)
		{
			case MotionEvent.ACTION_MOVE:
			{
				if (isAnimating())
				{
					return true; // ACTION_MOVE:
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_POINTER_UP:
			{
				if (isAnimating())
				{
					// Only a drag is settled here; a fling keeps running in its DrawerScroller,
					// which calls scrollFinished itself when it ends.
					finishDrawerAnimation(mScrolling, mFlinging);
					mScrolling = mFlinging = false;
					handled = true;
				}
				break;
			}
			case MotionEvent.ACTION_SCROLL:
			{
				if(isAnimating())
					handled = true;
				break;
			}
		}
		return handled;
	}

	public void finishPending(){
		// Same ending as a lift, for callers outside the touch stream.
		finishDrawerAnimation(mScrolling, mFlinging);
		mScrolling = mFlinging = false;
	}

	void finishDrawerAnimation(final boolean wasScroll, final boolean wasFling)
	{
		if (wasScroll)
		{
			scrollFinished();
		}
	}

	void initDrawerBounds()
	{
		mDrawerBounds = new LinkedHashMap<Integer, Rect>();
		// Half the screen, rounded up: width 1080 gives 1080 - 540 = 540, and width 1081 gives
		// 541. Top and bottom are both 0, so a drag never moves the pane vertically.
		int DRAWER_WIDTH = screenWidth-(screenWidth/2);
		Rect rectLeft  = new Rect(0, 0, DRAWER_WIDTH, 0);

		mDrawerBounds.put(IDrawer.LEFT, rectLeft);

		// The content frame is the view that every drag and fling moves.
		mPane = mDrawerLayout.getContentFrame();
	}

    // aligned fraction of opened panel (0-1)
    void notifyLeftDrawerPositionUpdateListener(int left, int right, int currentRightPoint){
        // No fraction is computed without a listener.
        if(leftDrawerPositionUpdateCallback != null) {
            float fraction = getOpenedPercent(left, right, currentRightPoint);
            leftDrawerPositionUpdateCallback.onLeftDrawerPositionUpdated(fraction);
        }
    }

	private int getScreenWidth() {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		return display.getWidth();
	}

	void startScroll(MotionEvent e, float distance)
	{
		// Ends any running drag first, even when e is null and no new drag starts.
		cancelCurrent(); // Cancel current scroll if not done yet

		if (e == null)
		{
			return;
		}

		startX = (int) e.getX();
		startY = (int) e.getY();
		currentX = (int)ViewCompat.getX(mPane);
		currentY = (int)ViewCompat.getY(mPane);

		// GestureDetector distances are previous minus current, so a positive distance (the finger
		// moving left) is treated as closing and reports the current fraction at once. Anything
		// else, zero included, starts an open.
		boolean closing = distance > 0;

		Log.d("start-scroll", String.format("distance-x: %f", distance));

		// With the right drawer open nothing starts and mScrolling stays false.
		if (!mNavigatorAccess.getControl().isOpened(IDrawer.RIGHT))
		{
			if (closing)
			{
                mNavigatorAccess.getControl().closeStarted(IDrawer.LEFT);
				Rect drawerBounds = mDrawerBounds.get(mCurrentScrollDirection);
				notifyLeftDrawerPositionUpdateListener(drawerBounds.left, drawerBounds.right, currentX);
			}
			else
			{
				mNavigatorAccess.getControl().openStarted(IDrawer.LEFT);
			}
			mScrolling = true;
			// A new scroller for each drag; it only runs if onFling later starts it.
			mDrawerScroller = new DrawerScroller(mContext, mPane, this);
		}

	}

	@Override
	public void scrollFinished()
	{
		// Dropped first, so cancelCurrent finds nothing to abort after the settle.
		mDrawerScroller = null;

		Rect scrollBounds = mDrawerBounds.get(mCurrentScrollDirection);
		int drawerWidth = scrollBounds.width() + scrollBounds.left;

		int currentRightPoint = (int)ViewCompat.getX(mPane);
		// Snaps to the nearer end: with bounds 0..540 the threshold is 540 / 2 = 270, so a pane at
		// x 300 opens and one at 200 closes.
		if (currentRightPoint < drawerWidth / 2)
		{
            mNavigatorAccess.getControl().closeDrawer(IDrawer.LEFT, true, true);
		} else
		{
            mNavigatorAccess.getControl().openDrawer(IDrawer.LEFT, true, true);
		}

		// Clears both flags so the next onScroll starts a new drag.
		mScrolling = mFlinging = false;
	}

	void updateScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		Rect scrollBounds = mDrawerBounds.get(mCurrentScrollDirection);
		int minLeft = scrollBounds.left, minTop = scrollBounds.top, maxRight = scrollBounds.right, maxBottom = scrollBounds.bottom;

		// Distances are previous minus current, so they are subtracted. A finger moving right by
		// 30 gives distanceX -30 and currentX grows by 30; the clamps below then bring 560 down to
		// 540.
		currentX = (int) (currentX + (-distanceX / DRAWER_MOVEMENT_SCALE));
		currentY = (int) (currentY + (-distanceY / DRAWER_MOVEMENT_SCALE));

		if (currentX > maxRight)
		{
			currentX = maxRight;
		}

		if (currentX < minLeft)
		{
			currentX = minLeft;
		}

		if (currentY < minTop)
		{
			currentY = minTop;
		}

		if (currentY > maxBottom)
		{
			currentY = maxBottom;
		}

		ViewCompat.setX(mPane, currentX);
		ViewCompat.setY(mPane, currentY);

        notifyLeftDrawerPositionUpdateListener(scrollBounds.left, scrollBounds.right, currentX);

		mPane.requestLayout();
	}

	public static float getOpenedPercent(int left, int right, int currentRightPoint)
	{

		// Position as a fraction of the bounds width: left 0, right 540 and point 270 give 0.5.
		// Equal left and right make the float division give infinity or NaN, not an exception.
		return  (currentRightPoint - (float) left) / (right - (float) left) ;
	}

	public void cancelCurrent()
	{
		// Only a drag is cancelled; when mScrolling is false a running fling goes on.
		if (mScrolling && mDrawerScroller != null)
		{
			mDrawerScroller.cancel();
			mScrolling = false;
			mDrawerScroller = null;
		}
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// A fling only continues a drag already in progress; otherwise it is left unhandled.
		if (mScrolling)
		{
			mFlinging = true;
			mScrolling = false;
			Rect scrollBounds = mDrawerBounds.get(mCurrentScrollDirection);
            // Relays the scroller's fractions to this class's listener, read at each update so a
            // listener set later is still used.
            mDrawerScroller.setLeftDrawerPositionUpdateListener(new AppDrawerAnimator.ILeftDrawerPositionUpdate() {
                @Override
                public void onLeftDrawerPositionUpdated(float openedPercent) {
                    if(leftDrawerPositionUpdateCallback != null)
                        leftDrawerPositionUpdateCallback.onLeftDrawerPositionUpdated(openedPercent);
                }
            });
			// Starts from the last dragged position, clamped to the same bounds.
			mDrawerScroller.startFling(currentX, currentY, velocityX, velocityY, scrollBounds);
			return true;
		} else
		{
			return false;
		}
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// A drag starts only for a mostly horizontal step larger than the touch slop; once
		// scrolling, every step is followed whatever its direction.
		boolean isHorizontal = Math.abs(distanceX) > Math.abs(distanceY);
		boolean distanceValid = Math.abs(distanceX) > mViewConfiguration.getScaledTouchSlop();

		// An open top drawer blocks all drags.
		if (mNavigatorAccess.getControl().isOpened(IDrawer.TOP))
			return false;

		if ((isHorizontal && distanceValid) || mScrolling)
		{
			if (!mScrolling)
			{
				startScroll(e1, distanceX);
			}
			// With the right drawer open startScroll starts no drag, and the pane stays put.
			if (mScrolling)
				updateScroll(e1, e2, distanceX, distanceY);
			return true;
		} else
		{
			return false;
		}
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		return false;
	}

    public interface ILeftDrawerPositionUpdate{
        void onLeftDrawerPositionUpdated(float openedPercent);
    }
}
