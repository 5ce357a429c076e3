package com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.dragdropchanger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The editor's picture. Its own image is the background; over it the overlays are drawn in
 * numbered slots 0, 1, 2… in the order addOverlayBitmap added them, so the drawing cache holds
 * them too. A finger on an overlay drags the topmost one under it.
 */
public class DraggableImageView extends ImageView {
    private final ArrayList<DraggableBitmap> overlays = new ArrayList<DraggableBitmap>();
    private DraggableBitmap dragged;
    private float lastX;
    private float lastY;

    public DraggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOverlayBitmap(DraggableBitmap overlay) {
        overlays.add(overlay);
        invalidate();
    }

    /** The slot shows this overlay where the slot's overlay stood. */
    public void replaceOverlayBitmap(DraggableBitmap overlay, int slot) {
        DraggableBitmap previous = overlays.get(slot);
        overlay.left = previous.left;
        overlay.top = previous.top;
        overlays.set(slot, overlay);
        invalidate();
    }

    /** The slot shows nothing but keeps its place, so a redo shows its overlay where it stood. */
    public void undoBitmap(int slot) {
        overlays.get(slot).bitmap = null;
        invalidate();
    }

    /** No overlays; the next one added is slot 0. */
    public void removeAll() {
        overlays.clear();
        dragged = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DraggableBitmap overlay : overlays) {
            if (overlay.bitmap != null) {
                canvas.drawBitmap(overlay.bitmap, overlay.left, overlay.top, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            dragged = overlayAt(x, y);
        } else if (action == MotionEvent.ACTION_MOVE && dragged != null) {
            dragged.left += x - lastX;
            dragged.top += y - lastY;
            invalidate();
        }
        lastX = x;
        lastY = y;
        boolean dragging = dragged != null;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragged = null;
        }
        return dragging;
    }

    /** The topmost overlay with a visible pixel at (x, y), or null. */
    private DraggableBitmap overlayAt(float x, float y) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            DraggableBitmap overlay = overlays.get(i);
            int px = (int) Math.floor(x - overlay.left);
            int py = (int) Math.floor(y - overlay.top);
            if (overlay.bitmap != null && px >= 0 && py >= 0 && px < overlay.bitmap.getWidth()
                    && py < overlay.bitmap.getHeight()
                    && Color.alpha(overlay.bitmap.getPixel(px, py)) != 0) {
                return overlay;
            }
        }
        return null;
    }
}
