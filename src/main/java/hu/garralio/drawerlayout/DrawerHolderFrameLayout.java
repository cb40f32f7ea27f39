/*
 * A FrameLayout that can be frozen: while frozen it swallows down, move and scroll events and
 * builds a drawing-cache snapshot of itself. freeze and unfreeze only act when the state must
 * change, each through toggleFreeze, and both do nothing after setFreezeEnabled(false).
 */
package hu.garralio.drawerlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * DrawerLayout component for holding fragments.
 * (FrameLayout + freeze method)
 */
public class DrawerHolderFrameLayout extends FrameLayout implements IDrawerHolderLayout
{
	/**
	 * When false, freeze and unfreeze are ignored, so turning it off while frozen keeps the view
	 * frozen.
	 */
	private boolean freezeEnabled = true;
	final static String TAG          = "DrawerHolderFrame";
	final static boolean DO_DEBUG_LOG = false;

	volatile boolean    mFreezed;
	volatile boolean    mPendingMotion;
	Bitmap mCachedView;

	public DrawerHolderFrameLayout(Context context)
	{
		super(context);
		initView();
	}

	public DrawerHolderFrameLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	public DrawerHolderFrameLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	void initView()
	{
		mFreezed = false;
		mPendingMotion = false;
	}

	public void setFreezeEnabled(boolean freezeEnabled){
		this.freezeEnabled = freezeEnabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		final int actionMasked = ev.getActionMasked();
		// Reset for each event; only the three actions below set it, so up and cancel still reach
		// the children while frozen.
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
				// The cached bitmap is recycled on thaw and the reference dropped, so a later
				// freeze takes a new snapshot.
				mCachedView.recycle();
			}
			mCachedView = null;
			mFreezed = false;
		} else
		{
			// FREEZE!
			setDrawingCacheEnabled(true);
			mCachedView = getDrawingCache();
			mFreezed = true;
		}

		invalidate();
	}

	@Override
	public void freeze()
	{
		if(!freezeEnabled) return;

		if (!mFreezed)
		{
			toggleFreeze();
		}
	}

	@Override
	public void unfreeze()
	{
		if(!freezeEnabled) return;

		if (mFreezed)
		{
			toggleFreeze();
		}
	}
}
