/*
 * Animates a view by stepping a ScrollerCompat on the view's message queue. startFling or
 * startScroll sets up the motion and posts this Runnable. Each run moves the view to the
 * scroller's current position, reports the opened fraction against the stored bounds, and reposts
 * while the scroller still moves. A run that finds the scroller finished, whether it ran out or
 * cancel aborted it, calls scrollFinished on the callback and stops.
 */
package hu.garralio.drawerlayout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;

public class DrawerScroller implements Runnable
{
	OnScrollFinished mCallback;
	Context mContext;
	ScrollerCompat mScroller;
	View mView;
	Rect scrollBounds;

	/**
	 * Fling velocities are divided by this: 3000 px/s becomes 1500, so a fling travels less far
	 * than the finger's speed alone would give.
	 */
	static final float SCALE = 2;

	AppDrawerAnimator.ILeftDrawerPositionUpdate leftDrawerPositionUpdateCallback;

    public void setLeftDrawerPositionUpdateListener(AppDrawerAnimator.ILeftDrawerPositionUpdate callback){
            leftDrawerPositionUpdateCallback = callback;
    }

	public DrawerScroller(Context ctx, View drawerView, OnScrollFinished scrollFinishedCallback)
	{
		mContext = ctx;
		mScroller = ScrollerCompat.create(ctx);
		mView = drawerView;
		mCallback = scrollFinishedCallback;
	}

	public void startFling(int currentX, int currentY, float velocityX, float velocityY, Rect scrollBounds)
	{
		this.scrollBounds = scrollBounds;

		mScroller.fling(currentX, currentY, Math.round(velocityX / SCALE), Math.round(velocityY / SCALE),
				scrollBounds.left, scrollBounds.right,
				scrollBounds.top, scrollBounds.bottom);

        mView.post(this);
	}

	public void startScroll(int startX, int startY, int dx, int dy, Rect scrollBounds){
        this.scrollBounds = scrollBounds;
        mScroller.startScroll(startX, startY, dx, dy);
        mView.post(this);
    }

	public void cancel()
	{
		// Aborting marks the scroller finished, so a run already posted calls scrollFinished next.
		if (mScroller != null && !mScroller.isFinished())
		{
			mScroller.abortAnimation();
		}
	}

	@Override
	public void run()
	{
		if (mScroller.isFinished())
		{
			if (mCallback != null)
			{
				mCallback.scrollFinished();
			}
			return;
		}

		boolean isScrolling = mScroller.computeScrollOffset();
		int currX = mScroller.getCurrX();
		int currY = mScroller.getCurrY();

		ViewCompat.setX(mView, currX);
		ViewCompat.setY(mView, currY);

        // Only the two start methods set the bounds; without them no fraction is reported.
        if(scrollBounds != null){
            notifyLeftDrawerPositionUpdateListener(scrollBounds.left, scrollBounds.right, currX);
        }
		if (isScrolling)
		{
			mView.post(this);
		}
	}

    void notifyLeftDrawerPositionUpdateListener(int left, int right, int currentRightPoint){
        if(leftDrawerPositionUpdateCallback != null) {
            float fraction = AppDrawerAnimator.getOpenedPercent(left, right, currentRightPoint);
            leftDrawerPositionUpdateCallback.onLeftDrawerPositionUpdated(fraction);
        }
    }

	public static interface OnScrollFinished
	{
		public void scrollFinished();
	}
}
