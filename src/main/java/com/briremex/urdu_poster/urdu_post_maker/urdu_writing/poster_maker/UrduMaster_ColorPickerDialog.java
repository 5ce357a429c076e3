/*
 * Builds a colour choice dialog entirely in code: a full-width bar in the starting colour, then
 * one horizontal row of squares per PALETTE row. Every square, the bar included, reports its own
 * colour to the listener given at construction and then closes the dialog, so each showing yields
 * at most one choice.
 */
package com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Offers colours to choose from: the current colour across the top, the palette in two rows
 * below. Touching one calls onColorSelected with that colour and closes the dialog.
 */
public class UrduMaster_ColorPickerDialog extends Dialog {
    private static final int[][] PALETTE = {
            {Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE},
            {0xFF9C27B0, Color.MAGENTA, 0xFF795548, Color.WHITE, Color.GRAY, Color.BLACK}};

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final OnColorSelectedListener listener;
    private final int swatchSize;

    public UrduMaster_ColorPickerDialog(Context context, int initialColor,
            OnColorSelectedListener listener) {
        super(context);
        this.listener = listener;
        // Converts 48 density-independent pixels to screen pixels; at density 2.0 each square is
        // 96 px on a side.
        swatchSize = (int) (48 * context.getResources().getDisplayMetrics().density);
        setTitle("Colour");
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The starting colour's bar spans the full width at one square's height. It is clickable
        // too, so touching it hands back the starting colour.
        content.addView(swatch(initialColor), LinearLayout.LayoutParams.MATCH_PARENT, swatchSize);
        for (int[] colors : PALETTE) {
            LinearLayout row = new LinearLayout(context);
            for (int color : colors) {
                // Each row holds six fixed-size squares, so the palette is 288 dp wide at 48 dp
                // per square.
                row.addView(swatch(color), swatchSize, swatchSize);
            }
            content.addView(row);
        }
        setContentView(content);
    }

    private View swatch(final int color) {
        View swatch = new View(getContext());
        swatch.setBackgroundColor(color);
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colour is the one captured when this square was built. The listener runs
                // before the dialog closes.
                listener.onColorSelected(color);
                dismiss();
            }
        });
        return swatch;
    }
}
