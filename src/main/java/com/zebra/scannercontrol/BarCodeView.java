/*
 * Draws a barcode from the codes of a GenerateBarcode128B source on a white view, and lets the
 * user resize it by pinching. onDraw chooses a drawn width and height within the canvas margins,
 * the display-based maximum and a unit of at least 3 pixels, then draws six bars and spaces per
 * code and a closing bar. The pinch listener changes xSize and ySize and sets sizeOverridden.
 * onDraw accepts those sizes or reverts to the ones stored at the last draw, and a double tap
 * drops the override.
 */
package com.zebra.scannercontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;

public class BarCodeView extends View {
    private GenerateBarcode128B barSource;
    private RectF barRect;
    private Paint barPaint;
    /**
     * Set in the constructor to 90% of the display width, with maxHeight a third of it; a
     * 1080-pixel-wide display gives 972 and 324.
     */
    private int maxWidth;
    private int maxHeight;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * The stored sizes are the last accepted ones, and onDraw falls back to them when it refuses a
     * requested size.
     */
    private int storedXSize = 0;
    private int xSize = 0;
    private int storedYSize = 0;
    private int ySize = 0;
    private boolean sizeOverridden = false;
    private final ScaleGestureDetector.OnScaleGestureListener
            scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float spanDiff = detector.getPreviousSpan() -
                    detector.getCurrentSpan();

            /* Scale down - out */
            if (spanDiff > 0) {
                // Both sizes change by the same fraction, twice the span change over the view
                // width: on a 1000-pixel view a 50-pixel pinch gives 10%, so an xSize of 800
                // becomes 720.
                xSize -= Math.round(xSize * spanDiff * 2 / getWidth());
                ySize -= Math.round(ySize * spanDiff * 2 / getWidth());
                sizeOverridden = true;
                /* Scale up - in */
            } else if (spanDiff < 0) {
                xSize += Math.round(xSize * (detector.getCurrentSpan() -
                        detector.getPreviousSpan()) * 2 / getWidth());
                ySize += Math.round(ySize * (detector.getCurrentSpan() -
                        detector.getPreviousSpan()) * 2 / getWidth());
                sizeOverridden = true;
            }

            invalidate();

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    };
    /**
     * Every callback here declines the event. The listener exists because GestureDetector needs
     * one; only the double-tap listener acts.
     */
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent arg0) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                               float arg3) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent arg0) {
        }

        @Override
        public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent arg0) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent arg0) {
            return false;
        }

    };
    private final GestureDetector.OnDoubleTapListener doubleTapListener = new GestureDetector.OnDoubleTapListener() {
        @Override
        public boolean onDoubleTap(MotionEvent arg0) {
            sizeOverridden = false;
            invalidate();
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent arg0) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent arg0) {
            return false;
        }
    };

    public BarCodeView(Context context, GenerateBarcode128B aSource) {
        super(context);

        barSource = aSource;
        barRect = new RectF();
        barPaint = new Paint();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            maxWidth = 9 * size.x / 10;
            maxHeight = maxWidth / 3;

            scaleDetector = new ScaleGestureDetector(context, scaleListener);
            gestureDetector = new GestureDetector(context, gestureListener);
            gestureDetector.setOnDoubleTapListener(doubleTapListener);
        }
    }

    public int getXSize() {
        return xSize;
    }

    public int getYSize() {
        return ySize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);

        int cs = barSource.getChecksum();
        int[] codes = barSource.getCodes();

        // Each side margin is 1% of the canvas width, so a 1000-pixel canvas leaves 980 pixels.
        int xM = canvas.getWidth() / 100;
        int xMR = canvas.getWidth() / 100;
        int tmpX = canvas.getWidth() - xM - xMR;

        boolean resetSize = false;
        if (sizeOverridden) {
            // A requested width at or beyond the free width is refused by marking a reset; a
            // narrower one is used.
            if (xSize >= tmpX) {
                tmpX = xSize;
                resetSize = true;
            } else {
                tmpX = xSize;
            }
        }

        if (tmpX > maxWidth) {
            tmpX = maxWidth;
        }

        // The source's getChecksum() value is used as the number of units the width is split into,
        // and z is the pixel width of one unit: 972 pixels over 243 units gives 4.
        float denominator = cs;
        float z = tmpX / denominator;
        // Below 3 pixels per unit, an automatic size grows to 3 pixels per unit (400 units give
        // 1200 pixels, which can exceed maxWidth); a user size that shrank below the stored width
        // is reverted instead.
        if (z < 3) {
            if (!sizeOverridden) {
                tmpX = Math.round(3 * denominator);
                z = tmpX / denominator;
            } else {
                if (storedXSize > xSize) {
                    resetSize = true;
                }
            }
        }

        int yM = canvas.getHeight() * 10 / 100;
        int yMb = canvas.getHeight() * 10 / 100;
        int tmpY = canvas.getHeight() - yM - yMb;
        if (sizeOverridden) {
            // A requested height at or above the free 80% of the canvas causes a reset, and that
            // reset reverts the width as well.
            if (ySize < tmpY) {
                tmpY = ySize;
            } else {
                tmpY = ySize;
                resetSize = true;
            }
        }

        if (tmpY > maxHeight) {
            tmpY = maxHeight;
        }

        // A reset restores the stored sizes. Otherwise the drawn sizes become both the current and
        // the stored ones, so the next pinch starts from them.
        if (resetSize) {
            tmpX = storedXSize;
            xSize = storedXSize;

            tmpY = storedYSize;
            ySize = storedYSize;

            z = tmpX / denominator;
        } else {
            xSize = tmpX;
            storedXSize = tmpX;

            ySize = tmpY;
            storedYSize = tmpY;
        }

        // Centres the bars between the margins; the subtraction and the halving are done in
        // integers before the conversion to float.
        float x = (canvas.getWidth() - tmpX - xM - xMR) / 2 + xM;
        float y = (canvas.getHeight() - tmpY - yM - yMb) / 2 + yM;

        // each code holds six 2-bit bar/space widths, bars first
        for (int c : codes) {
            for (int b = 0; b < 6; b++) {
                // A 2-bit field gives a width of 1 to 4 units, so a field value of 2 draws 3
                // units.
                barRect.set(x, y, x + z * ((c & 0x03)+1), y + tmpY);
                x += z * ((c & 0x03)+1);
                if (b % 2 == 0) {
                    barPaint.setColor(Color.BLACK);
                } else {
                    barPaint.setColor(Color.WHITE);
                }
                c >>= 2;
                canvas.drawRect(barRect, barPaint);
            }
        }

        // A closing bar takes its width from bits 12 and 13 of the last code, a seventh field
        // beyond the six drawn above, so codes must not be empty.
        barRect.set(x, y, x + z * (((codes[codes.length - 1] >> (12)) & 0x03)+1), y + tmpY);
        barPaint.setColor(Color.BLACK);
        canvas.drawRect(barRect, barPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The non-short-circuit | passes every event to both detectors and to the base view,
        // whatever each one returns.
        boolean res = scaleDetector.onTouchEvent(event);
        res |= gestureDetector.onTouchEvent(event);

        return res | super.onTouchEvent(event);
    }

    /**
     * The stored sizes are set too, so a size too large for the canvas makes onDraw reset to these
     * same values; it is then drawn as given, without the maxWidth and maxHeight clamps.
     */
    public void setSize(int aX, int aY) {
        xSize = storedXSize = aX;
        ySize = storedYSize = aY;
        sizeOverridden = true;
    }
}
