// Stand-in for Edmodo Cropper's CropImageView: shows the bitmap with a crop window (dragged with a finger; fixed 1:1
// when setFixedAspectRatio(true)) and getCroppedImage() cuts that rectangle out with Bitmap.createBitmap.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CropImageView extends FrameLayout {
    private final ImageView imageView;
    private final Paint borderPaint = new Paint();
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    /** The crop window in bitmap pixels. */
    private final Rect cropRect = new Rect();
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
        setWillNotDraw(false);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        initCropWindow();
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        initCropWindow();
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    private void initCropWindow() {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (fixedAspectRatio) {
            float ratio = aspectRatioX / (float) aspectRatioY;
            int cropWidth = width;
            int cropHeight = Math.round(width / ratio);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = Math.round(height * ratio);
            }
            int left = (width - cropWidth) / 2;
            int top = (height - cropHeight) / 2;
            cropRect.set(left, top, left + cropWidth, top + cropHeight);
        } else {
            int marginX = width / 10;
            int marginY = height / 10;
            cropRect.set(marginX, marginY, width - marginX, height - marginY);
        }
    }

    private Matrix bitmapToView() {
        Matrix matrix = new Matrix(imageView.getImageMatrix());
        matrix.postTranslate(imageView.getLeft() + imageView.getPaddingLeft(), imageView.getTop() + imageView.getPaddingTop());
        return matrix;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bitmap != null) {
            RectF window = new RectF(cropRect);
            bitmapToView().mapRect(window);
            canvas.drawRect(window, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            // Dragging only moves the window, clamped so it stays inside the bitmap; the library
            // also resizes it from its edges and corners, while here its size changes only through
            // setImageBitmap or setFixedAspectRatio.
            case MotionEvent.ACTION_MOVE:
                float[] scale = new float[9];
                bitmapToView().getValues(scale);
                float factor = scale[Matrix.MSCALE_X] != 0 ? scale[Matrix.MSCALE_X] : 1f;
                int dx = Math.round((event.getX() - lastX) / factor);
                int dy = Math.round((event.getY() - lastY) / factor);
                dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, dx));
                dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, dy));
                cropRect.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
