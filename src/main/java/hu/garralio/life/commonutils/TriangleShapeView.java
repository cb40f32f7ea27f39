/*
 * A custom view that fills a triangle in one solid colour, pointing in the direction of its
 * Rotation. The direction and colour come from the triangleDirection and triangleColor XML
 * attributes read in init, or stay white and up with the one-argument constructor; setType changes
 * the direction later and requests a redraw. Each draw rebuilds the path and paint from the
 * current size.
 */
package hu.garralio.life.commonutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import hu.garralio.life.R;

public class TriangleShapeView extends View {

    /**
     * _type holds the attribute text that each constant is matched against in init.
     */
    public enum Rotation {
        TYPE_RIGHT("right"),
        TYPE_UP("up"),
        TYPE_DOWN("down");

        public final String _type;

        Rotation(String type) {
            this._type = type;
        }
    }

    private String color = "#ffffff";
    private Rotation type = Rotation.TYPE_UP;

    public TriangleShapeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public TriangleShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * This constructor skips init, so color and type keep their defaults: white, up.
     */
    public TriangleShapeView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer halving: for an odd width such as 101 the shape ends at x 100, one pixel short
        // of the right edge.
        int halfWidth = getWidth() / 2;
        int height = getHeight();
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        switch (type) {
            case TYPE_UP:
                path.moveTo(0, height);
                path.lineTo(halfWidth, 0);
                path.lineTo(halfWidth * 2, height);
                path.lineTo(0, height);
                break;
            case TYPE_DOWN:
                path.moveTo(0, 0);
                path.lineTo(halfWidth * 2, 0);
                path.lineTo(halfWidth, height);
                path.lineTo(0, 0);
                break;
            case TYPE_RIGHT:
                // The right type fills the upper right: a triangle from (halfWidth, 0) to (width,
                // 0) and down to (width, halfWidth), with its right angle in the top right corner.
                path.moveTo(halfWidth, 0);
                path.lineTo(halfWidth * 2, 0);
                path.lineTo(halfWidth * 2, halfWidth);
                path.lineTo(halfWidth, 0);
                break;
            default:
                break;
        }

        path.close();
        // The colour string must be in a form Color.parseColor accepts, such as "#ffffff".
        paint.setColor(Color.parseColor(color));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
    }

    public Rotation getType() {
        return type;
    }

    public void setType(Rotation type) {
        this.type = type;
        invalidate();
    }

    private void init(AttributeSet attrs) {
        TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, R.styleable.TriangleShapeView);
        String triangleDirectionType = attributeArray.getString(R.styleable.TriangleShapeView_triangleDirection);
        color = "" + attributeArray.getString(R.styleable.TriangleShapeView_triangleColor);

        // Missing or unknown direction text falls back to up.
        if (Rotation.TYPE_RIGHT._type.equals("" + triangleDirectionType)) {
            this.type = Rotation.TYPE_RIGHT;
        } else if (Rotation.TYPE_UP._type.equals("" + triangleDirectionType)) {
            this.type = Rotation.TYPE_UP;
        } else if (Rotation.TYPE_DOWN._type.equals("" + triangleDirectionType)) {
            this.type = Rotation.TYPE_DOWN;
        } else {
            this.type = Rotation.TYPE_UP;
        }

        // The TypedArray is recycled once both attributes are read.
        attributeArray.recycle();
    }
}
