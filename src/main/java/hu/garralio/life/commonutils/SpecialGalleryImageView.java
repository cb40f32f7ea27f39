/*
 * A full-screen view that reveals an image through a mask which the user drags sideways. Each draw
 * paints the border bitmap, then in an offscreen layer paints the mask at horizontal offset mX and
 * the image with SRC_IN, so the image shows only where the mask has pixels, and finally a slider
 * icon centred on mX. Horizontal moves change mX within the border width and redraw; two taps
 * whose second release comes within MAX_DURATION of the first press call the DoubleClickListener.
 * Only the four-argument constructor sets the context, bitmaps, paint and sizes that measuring and
 * drawing rely on.
 */
package hu.garralio.life.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import hu.garralio.life.R;

public class SpecialGalleryImageView extends View {
	private Context context;
	private int deviceScreenX;
	private int deviceScreenY;
	private Bitmap bitmapBorder;
	private Bitmap bitmapMask;
	private Paint paint;
	private Bitmap bitmap;
	private Bitmap bitmap2;
	private Bitmap slider;
	private PorterDuffXfermode xfermode;
	private int maxXPosition;
	private int _width;
	private int _height;
	private DoubleClickListener doubleClickistener;
	private static final int SLIDER_SIZE = 60;
	
	public SpecialGalleryImageView(Context context) {
        this(context, null);
    }

    public SpecialGalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	/**
	 * initialBitmap is kept as the fallback shown until setResourseId or setResourseBitmap
	 * supplies an image; getScreenSize must run before the resizes because they use the screen
	 * size it stores.
	 */
	public SpecialGalleryImageView(Context context, Bitmap borderBitmap, Bitmap initialBitmap, DoubleClickListener doubleClickistener) {
		this(context, null);
		this.bitmap2 = initialBitmap;
		this.context = context;
		this.doubleClickistener = doubleClickistener;
		getScreenSize();
		bitmapBorder = resize(borderBitmap, deviceScreenX, deviceScreenY);
		bitmapMask = resizeMask(decodeBitmap(R.drawable.mask));				
		maxXPosition = bitmapBorder.getWidth();
		_width = bitmapBorder.getWidth();
		_height = bitmapBorder.getHeight();
		
		paint = new Paint();
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}

	
	 @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 // The measure specs are ignored: the view always asks for the size of the scaled border
		 // bitmap.
		 setMeasuredDimension(_width, _height);
	 }
	
	private Bitmap decodeBitmap(int resource) {
		return BitmapFactory.decodeResource(context.getResources(), resource);
	}
	
	public void setResourseId(int resourseId) {		
		bitmap = decodeBitmap(resourseId);
		invalidate();		
	}	
	
	public void setResourseBitmap(Bitmap resourseBitmap) {		
		bitmap = resourseBitmap;
		invalidate();		
	}	
	
	/**
	 * Left edge of the mask and centre of the slider, in pixels; set to half the image width on
	 * the first draw.
	 */
	int mX =0;
	
	@Override
	protected void onDraw(final Canvas canvas) {
		// With no bitmap set, the fallback image is scaled to the screen. On the first draw the
		// slider icon is loaded and the mask starts at half the image width, e.g. 540 for 1080 px.
		if (bitmap == null) {
			bitmap =  resize(bitmap2, deviceScreenX, deviceScreenY);
		}
		if (slider == null) {
			slider =  resize(BitmapFactory.decodeResource(getResources(), R.drawable.gombok_atalakitunk_galeria),(int) dpToPix(SLIDER_SIZE), (int) dpToPix(SLIDER_SIZE));			
			mX = bitmap.getWidth()/2;
		}
		canvas.drawBitmap(bitmapBorder, 0, 0, paint);

		final int sc = canvas.save();

		// Everything drawn into this layer until restoreToCount is composited onto the canvas at
		// once, so SRC_IN sees only the mask, not the border beneath.
		canvas.saveLayer(0, 0, _width, _height, null, Canvas.ALL_SAVE_FLAG);		
		canvas.drawBitmap(bitmapMask, mX, 0, paint);

		paint.setXfermode(xfermode);
		int x = _width/2 - bitmap.getWidth()/2;
		int y = _height/2 - bitmap.getHeight()/2;
		canvas.drawBitmap(bitmap, x, y, paint);
		paint.setXfermode(null);			
		// The slider is drawn after the xfermode is cleared, so the mask does not clip it; its
		// left edge lies half of SLIDER_SIZE dp left of mX and its top at half the screen height.
		canvas.drawBitmap(slider, mX -(int) dpToPix(SLIDER_SIZE / 2), deviceScreenY/2, paint);
		canvas.restoreToCount(sc);
		
	}
	private Bitmap resize(Bitmap bitmap, int width, int height) {
		Matrix m = new Matrix();
		// CENTER keeps the aspect ratio and fits the bitmap inside width by height, e.g. 2000x1000
		// into 1080x1920 gives 1080x540.
		m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		
	}
		
	private Bitmap resizeMask(Bitmap bitmap) {
		Matrix m = new Matrix();
		// FILL stretches the mask to exactly the screen size, ignoring its aspect ratio.
		m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),new RectF(0, 0, deviceScreenX, deviceScreenY), Matrix.ScaleToFit.FILL);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}
	
	int clickCount = 0;
	long startTime;
	/** Where the finger was at the last down or move event; a move's distance starts here. */
	float lastX;
	/**
	 * The double click fires only if the second tap is released at most 500 ms after the first
	 * tap was pressed.
	 */
	static final int MAX_DURATION = 500;	
	long duration;
	
	@Override
    public boolean onTouchEvent(final MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {	
        case MotionEvent.ACTION_DOWN: {
        	// The timer starts only at the first tap of a pair, so duration covers both taps.
        	if (clickCount == 0)
        		startTime = System.currentTimeMillis();
            clickCount++;
            lastX = ev.getX(0);
         
            break;
        }
        case MotionEvent.ACTION_MOVE:
        	System.out.println("LOG ACTION_MOVE");
    		int valueX = (int) ev.getX(0);
    		int valueY = (int) ev.getY(0);
    		// Example: mX 540, lastX 300, one historical x of 310 and a current x of 320 give a
    		// distance of 20, so movedX is 560; it is kept only if strictly between 0 and
    		// maxXPosition.
    		int movedX = (int) (mX + getDistance(lastX, valueY, ev));
    		if(movedX > 0
    				&&
    				movedX < maxXPosition)  	
    			mX = (int) (mX + getDistance(lastX, valueY, ev));
    		lastX = valueX;
    		
    		System.out.println("LOG" + valueX);
    		invalidate();
    		return true;
       case MotionEvent.ACTION_UP:
       {
    	    duration = System.currentTimeMillis() - startTime;
            // With any other count this case has no break and falls through to default, leaving
            // clickCount as it is.
            if (clickCount == 2) {	            
                if(duration<= MAX_DURATION )
                	doubleClickistener.doubleClick();
				clickCount = 0;
	            duration = 0;
	            break;
            }
       }
       default:
       	System.out.println("LOG default");
       	break;
		
        }
        return true;
    }
	
	/**
	 * Sums the absolute x steps from downX through the event's historical points to the current
	 * point; the sign comes from the last step only.
	 */
	float getDistance(float downX, float downY, MotionEvent ev)
	{
	    int count = ev.getHistorySize();
	    float dist = 0;
	    float last_x = downX;
	    for(int i = 0; i < count; i++)
	    {
	        float x = ev.getHistoricalX(0, i);
	        dist += Math.sqrt((x - last_x) * (x - last_x));
	        last_x = x;
	    }
	    // add last pixel
	    float x = ev.getX(0);
	    dist += Math.sqrt((x - last_x) * (x - last_x));
	    // now calculate if the current direction is x-increasing or x-decreasing
	    if(x-last_x > 0)
	        return dist;
	    else
	        return -dist;
	}
	
	private void getScreenSize() {

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// Screen size in pixels of the default display, used to scale the border, the mask and the
		// fallback image.
		int width = display.getWidth();  // deprecated
		int height = display.getHeight();  // deprecated
		
		deviceScreenX = width;

		deviceScreenY = height;
	}
	
	private float dpToPix(int dp)
	{
	    DisplayMetrics dm = getResources().getDisplayMetrics();
	    // Converts dp to pixels by display density, e.g. 60 dp at density 3.0 gives 180 px.
	    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
	            
	}
}
