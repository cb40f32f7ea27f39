/*
 * A RelativeLayout with the same freeze behaviour as DrawerHolderFrameLayout, but with no switch
 * to turn it off: freeze and unfreeze act whenever the state differs. AppDrawerAnimator drags a
 * view of this type, since the layout's content frame is one.
 */
package hu.garralio.drawerlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DrawerHolderRelativeLayout extends RelativeLayout implements
		IDrawerHolderLayout
{
	final static String TAG          = "DrawerHolderRelative";
	final static boolean DO_DEBUG_LOG = false;

	volatile boolean    mFreezed;
	volatile boolean    mPendingMotion;
	Bitmap mCachedView;

	public DrawerHolderRelativeLayout(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	public DrawerHolderRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public DrawerHolderRelativeLayout(Context context)
	{
		super(context);
		initView();
	}

	void initView()
	{
		mFreezed = false;
		mPendingMotion = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		final int actionMasked = ev.getActionMasked();
		// Cleared for each event, so a flag left by an earlier down or move can't block a later up
		// or cancel.
		mPendingMotion = false;

		switch (actionMasked)
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_SCROLL:
			case MotionEvent.ACTION_MOVE:
			{
				mPendingMotion = true;
				break;
			}
		}

		// Returning true without calling super hides the event from the children but still marks
		// it handled.
		if (mFreezed && mPendingMotion)
		{
			return true; // halt the event chain when frozen and pending drawer animation
		}

		return super.dispatchTouchEvent(ev);
	}

	void toggleFreeze()
	{
		if (mFreezed)
		{
			// UNFREEZE!
			setDrawingCacheEnabled(false);
			destroyDrawingCache();
			if (mCachedView != null && !mCachedView.isRecycled())
			{
				mCachedView.recycle();
			}
			mCachedView = null;
			mFreezed = false;
		} else
		{
			// FREEZE!
			setDrawingCacheEnabled(true);
			// Snapshot taken once at freeze time; the drawing cache is turned off again on
			// unfreeze.
			mCachedView = getDrawingCache();
			mFreezed = true;
		}

		invalidate();
	}

	@Override
	public void freeze()
	{
		if (!mFreezed)
		{
			toggleFreeze();
		}
	}

	@Override
	public void unfreeze()
	{
		if (mFreezed)
		{
			toggleFreeze();
		}
	}
}
