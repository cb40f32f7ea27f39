/*
 * Connects the drawer system to the activity's views. The constructor looks up the content frame,
 * content area and three drawer frames by resource id, and the getters hand them to the drawer
 * control. The class also holds the fragment references for content and drawers, sets drawer frame
 * widths and chooses slide animations for fragment transactions. When the top drawer closes, its
 * fragment is removed.
 */
package hu.garralio.drawerlayout;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import hu.garralio.life.LifeActivity;
import hu.garralio.life.R;

public class OrigoDrawerLayoutImpl implements IOrigoDrawerLayout {
	
	LifeActivity ctx;
	
	DrawerHolderRelativeLayout contentFrame;
	DrawerHolderFrameLayout contentArea;
	DrawerHolderFrameLayout leftDrawerFrame;
	DrawerHolderFrameLayout topDrawerFrame;
	DrawerHolderFrameLayout rightDrawerFrame;

	Fragment mainContent;
	Fragment leftDrawer;
	Fragment topDrawer;

	public OrigoDrawerLayoutImpl(LifeActivity context) {
		this.ctx = context;
	  // The casts require the activity's current layout to contain these ids with these holder
	  // types; otherwise the constructor fails with a ClassCastException or later with a
	  // NullPointerException.
	  this.contentFrame = (DrawerHolderRelativeLayout)this.ctx.findViewById(R.id.content);
    this.contentArea = (DrawerHolderFrameLayout)this.ctx.findViewById(R.id.contentArea);
    this.leftDrawerFrame = (DrawerHolderFrameLayout)this.ctx.findViewById(R.id.leftDrawer);
    this.topDrawerFrame = (DrawerHolderFrameLayout)this.ctx.findViewById(R.id.topDrawer);
    this.rightDrawerFrame = (DrawerHolderFrameLayout)this.ctx.findViewById(R.id.rightDrawer);
    leftDrawerFrame.setFreezeEnabled(false);
	}
	
  @Override
  public void setTransactionAnimationSlide(FragmentTransaction ft,boolean setReverse) {
  	if (setReverse) {
    	// Arguments are enter, exit, popEnter and popExit. The reverse form swaps the left and
    	// right slides so content moves in the opposite direction.
    	ft.setCustomAnimations(R.anim.slide_in_right_nofade,R.anim.slide_out_right_nofade,R.anim.slide_in_left_nofade, R.anim.slide_out_left_nofade);
  	} else {
    	ft.setCustomAnimations(R.anim.slide_in_left_nofade,R.anim.slide_out_left_nofade,R.anim.slide_in_right_nofade, R.anim.slide_out_right_nofade);
  	}
  }
	
	public Fragment getLeftDrawerFragment() {
		return this.leftDrawer;
	}
	public DrawerHolderRelativeLayout getContentFrame() {
		return contentFrame;
	}
	public IDrawerHolderLayout getLeftDrawerFrame()  {
		return this.leftDrawerFrame;
	}
	/**
	 * The new width is written into the frame's RelativeLayout params, so each frame's parent must
	 * be a RelativeLayout. Unknown drawer values throw rather than being ignored.
	 */
	public void setDrawerWidth(int drawer, int dimPx) {
		switch(drawer) {
		case IDrawer.TOP:{
			RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams)this.topDrawerFrame.getLayoutParams();
			params.width = dimPx;
			this.topDrawerFrame.setLayoutParams(params);
			this.topDrawerFrame.requestLayout();
		} break;
		case IDrawer.LEFT:{
			RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams)this.leftDrawerFrame.getLayoutParams();
			params.width = dimPx;
			this.leftDrawerFrame.setLayoutParams(params);
			this.leftDrawerFrame.requestLayout();
		} break;
		case IDrawer.RIGHT: {
			RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams)this.rightDrawerFrame.getLayoutParams();
			params.width = dimPx;
			this.rightDrawerFrame.setLayoutParams(params);
			this.rightDrawerFrame.requestLayout();
		
		} break;
		default: 
			throw new IllegalArgumentException(String.format("Invalid drawer value: %d",drawer));
		}
	}
	/**
	 * Returns the width stored in the layout params, not the measured width, so it can be a
	 * negative constant such as MATCH_PARENT or WRAP_CONTENT.
	 */
	public int getDrawerWidth(int drawer) {
		int width = 0;
		switch(drawer) {
		case IDrawer.TOP:	width = this.topDrawerFrame.getLayoutParams().width; break;
		case IDrawer.LEFT:width = this.leftDrawerFrame.getLayoutParams().width; break;
		case IDrawer.RIGHT: width = this.rightDrawerFrame.getLayoutParams().width; break;
		default: 
			throw new IllegalArgumentException(String.format("Invalid drawer value: %d",drawer));
		}
		return width;
	}
	public Context getContext() {
		return this.ctx;
	}
	public IDrawer getDrawerControl() {
		// Delegates to the activity, which owns the drawer control.
		return ctx.getControl();
	}
	public DrawerHolderFrameLayout getContentAreaFrame() {
		return this.contentArea;
	}
	public IDrawerHolderLayout getTopDrawerFrame() {
		return this.topDrawerFrame;
	}

    @Override
    public void onDrawerClosed(int side) {
        FragmentManager fm = ctx.getSupportFragmentManager();

        // Only closing the top drawer changes fragments. Its fragment is removed with a fade and
        // the reference is cleared, so a second close finds null and does nothing. commit()
        // schedules the removal rather than running it immediately.
        if (side==IDrawer.TOP) {
            if (getTopDrawerFragment() != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.remove(getTopDrawerFragment());
                ft.commit();
                setTopDrawerFragment(null);
            }
        }
    }

    @Override
    public void onDrawerOpened(int side) {

    }
	public Fragment getContentFragment() {
		return mainContent;
	}


	/**
	 * Returns this so calls can be chained; only the reference is stored, and no fragment
	 * transaction is run.
	 */
	public IOrigoDrawerLayout setLeftDrawerFragment(Fragment theFragment) {
		this.leftDrawer = theFragment;
		return this;
	}


	public IOrigoDrawerLayout setContentDrawerFragment(Fragment theFragment) {
		this.mainContent = theFragment;
		return this;
	}


  @Override
  public IOrigoDrawerLayout setTopDrawerFragment(Fragment theFragment) {
    this.topDrawer = theFragment;

    return this;
  }

  @Override
  public Fragment getTopDrawerFragment() {
  	return topDrawer;
  }
}
