/*
 * Describes the drawer layout: content, left and top drawer fragments, their holder frames, and a
 * width for each side. The setters return the layout, so calls can be chained. AppDrawerAnimator
 * drags the view returned by getContentFrame.
 */
package hu.garralio.drawerlayout;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public interface IOrigoDrawerLayout
{
	IDrawer getDrawerControl();
	Context getContext();

    Fragment getContentFragment();
	Fragment getLeftDrawerFragment();
	Fragment getTopDrawerFragment();
	
	void setTransactionAnimationSlide(FragmentTransaction ft,boolean setReverse);
	
	IOrigoDrawerLayout setContentDrawerFragment(Fragment content);
	IOrigoDrawerLayout setLeftDrawerFragment(Fragment leftDrawer);
	IOrigoDrawerLayout setTopDrawerFragment(Fragment topDrawer); 

	void onDrawerOpened(int side);
	void onDrawerClosed(int side);
	
	IDrawerHolderLayout getLeftDrawerFrame();
	IDrawerHolderLayout getTopDrawerFrame();
	
	DrawerHolderRelativeLayout getContentFrame();
	DrawerHolderFrameLayout getContentAreaFrame();

	int getDrawerWidth(int drawerSide); 
	void setDrawerWidth(int drawerSide, int width);
}
