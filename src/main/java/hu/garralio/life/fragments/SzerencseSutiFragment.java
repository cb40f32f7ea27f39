/*
 * Fortune-cookie screen that shows a random message from a string array in a dialog, either when
 * one of three cookie images is tapped or when the phone is shaken. The accelerometer listener is
 * registered in onResume and removed in onPause and while a dialog is open. Dismissing the dialog
 * registers it again. Shake detection keeps a decaying sum of changes in the overall acceleration
 * magnitude and fires once that sum passes 8.
 */
package hu.garralio.life.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hu.garralio.drawerlayout.IAppNavigator;
import hu.garralio.drawerlayout.IAppNavigatorAccess;
import hu.garralio.life.R;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.GATracker;
import hu.garralio.life.customviews.DialogWithOneButton;

import java.util.Random;

public class SzerencseSutiFragment extends Fragment
{
    
    private ViewGroup        mHolder;
    private DialogWithOneButton dialog;
    private SensorManager mSensorManager;

    /**
     * Decays by a factor of 0.9 on each event and grows by each change in magnitude. At rest the
     * changes are about 0, so it fades toward 0.
     */
    private float mAccel; // acceleration apart from gravity
    private float mAccelCurrent; // current acceleration including gravity
    private float mAccelLast; // last acceleration including gravity
    private IAppNavigator navigator;
    
    private final SensorEventListener mSensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent se) {
          float x = se.values[0];
          float y = se.values[1];
          float z = se.values[2];
          mAccelLast = mAccelCurrent;
          
          // Length of the acceleration vector. At rest it is about 9.81 (gravity) in any
          // orientation, so only changes in it count as movement.
          mAccelCurrent = (float) Math.sqrt(x*x + y*y + z*z);
          float delta = mAccelCurrent - mAccelLast;
          mAccel = mAccel * 0.9f + delta; // perform low-cut filter
          // Worked example: a jump from 9.81 to 19 gives a change of about 9.2, which fires at
          // once. Two steps of 5 give 5, then 0.9 × 5 + 5 = 9.5, which fires on the second event.
          if(mAccel>8){
              showMessage();
          }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    private String[] messages;
    protected LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // The layout is inflated with the passed inflater; this system inflater is kept in the
        // field.
        this.inflater = (LayoutInflater)getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        mHolder = (ViewGroup)inflater.inflate( R.layout.layout_szerencsesuti,
                container, false );
        // init must run here, because it sets mSensorManager, which onResume uses. initMessages
        // must run before any tap or shake calls showMessage.
        init();
          initMessages();
        return mHolder;
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        GATracker.trackScreen( "Szerencsesüti" );
        // Listens in the foreground, also after a pause, but not while the dialog is open.
        if (dialog == null || !dialog.isShowing())
            mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }
    
    private void init()
    {
        
        // All three cookie images share one shake Animation instance.
        Animation shake = AnimationUtils.loadAnimation( getActivity().getApplicationContext(), R.anim.shake_it );
        final ImageView suti1 = (ImageView)mHolder.findViewById( R.id.suti1 );
        final ImageView suti2 = (ImageView)mHolder.findViewById( R.id.suti2 );
        final ImageView suti3 = (ImageView)mHolder.findViewById( R.id.suti3 );
        suti1.setAnimation( shake );
        suti2.setAnimation( shake );
        suti3.setAnimation( shake );
        TextView detail =  (TextView)mHolder.findViewById( R.id.detail );
        CommonUtils.setOpenSansCondensedBold( getActivity(), detail );
        TextView mCategoryTitle = (TextView)mHolder.findViewById( R.id.categoryTitle );
        CommonUtils.setPathwayGothicOneBook( getActivity(), mCategoryTitle );
     
        suti1.setOnClickListener( new View.OnClickListener()
        {
            
            @Override
            public void onClick( View v )
            {
             showMessage();  
            }

        } );
        suti2.setOnClickListener( new View.OnClickListener()
        {
            
            @Override
            public void onClick( View v )
            {
             showMessage();  
            }

        } );
        suti3.setOnClickListener( new View.OnClickListener()
        {
            
            @Override
            public void onClick( View v )
            {
             showMessage();  
            }

        } );
        ImageButton btnMenu = (ImageButton)mHolder.findViewById( R.id.menu );
        btnMenu.setOnClickListener( new View.OnClickListener()
        {
            
            @Override
            public void onClick( View v )
            {
                navigator.showNavigation();
                
            }
        } );
        
        
        
           mSensorManager = (SensorManager)getActivity().getSystemService(Context.SENSOR_SERVICE);
          mAccel = 0.00f;
          // Both readings start at gravity, so the first event from a phone at rest gives a change
          // of about 0. Starting at 0 would give about 9.81, which passes 8 and opens a dialog at
          // once.
          mAccelCurrent = SensorManager.GRAVITY_EARTH;
          mAccelLast = SensorManager.GRAVITY_EARTH;
    }

    
    private void initMessages() {
        messages = getResources().getStringArray(R.array.sutik);

    }
    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach( activity );
        // navigator stays null when the activity does not implement IAppNavigatorAccess; the menu
        // button calls it.
        if( activity instanceof IAppNavigatorAccess )
        {
            IAppNavigatorAccess iface = (IAppNavigatorAccess)activity;
            navigator = iface.getNavigator();
        }
    }
    
    private void showMessage()
    {
    //create a message 
     Random rnd = new Random();
     // The listener is removed first so further shake events cannot open more dialogs on top of
     // this one.
     if (mSensorManager != null && mSensorListener != null) {
        mSensorManager.unregisterListener(mSensorListener);
     }
     // nextInt(messages.length) picks an index from 0 to length − 1; an empty array makes nextInt
     // throw.
     dialog = new DialogWithOneButton(this.getActivity() , this.messages[rnd.nextInt( messages.length )],null, getString(R.string.new_suti));
     // A transparent window background lets only the dialog's own layout show.
     dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
     dialog.show();
     dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         
         @Override
         public void onDismiss(DialogInterface dialog) {
             // The listener is registered again once the dialog closes, so the next shake works.
             mSensorManager = (SensorManager)getActivity().getSystemService( Context.SENSOR_SERVICE );
          mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME); 
         }
     });
    }
    
    @Override
    public void onPause() {
      super.onPause();
      // Stops sensor updates while the screen is not in the foreground; onResume registers the
      // listener again.
      if (mSensorManager != null && mSensorListener != null) {
      mSensorManager.unregisterListener(mSensorListener);
      }
    }
}
