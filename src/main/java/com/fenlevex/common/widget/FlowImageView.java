/*
 * An ImageView that, after its normal drawing, paints one extra drawable centred on top.
 * setOverlay stores the drawable with a visibility flag and asks for a redraw.
 */
package com.fenlevex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A thumbnail of a {@link FlowLayout}; can draw an overlay (e.g. a play sign on videos) centred over the image. */
public class FlowImageView extends ImageView {

	private Drawable overlay;
	private boolean overlayVisible;

	public FlowImageView(Context context) {
		super(context);
	}

	public FlowImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOverlay(Drawable overlay, boolean visible) {
		this.overlay = overlay;
		this.overlayVisible = visible;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (overlayVisible && overlay != null) {
			// The overlay keeps its intrinsic size, shrunk to fit the view, or fills the view
			// without one; e.g. 48x48 in a 200x100 view spans 76 to 124 across and 26 to 74 down.
			int w = Math.min(overlay.getIntrinsicWidth() > 0 ? overlay.getIntrinsicWidth() : getWidth(), getWidth());
			int h = Math.min(overlay.getIntrinsicHeight() > 0 ? overlay.getIntrinsicHeight() : getHeight(), getHeight());
			int left = (getWidth() - w) / 2;
			int top = (getHeight() - h) / 2;
			overlay.setBounds(left, top, left + w, top + h);
			overlay.draw(canvas);
		}
	}
}
