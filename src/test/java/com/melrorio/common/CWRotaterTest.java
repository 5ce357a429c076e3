/*
 * Checks that CWRotater turns a bitmap a quarter turn clockwise by colouring the four corners of a
 * small picture and checking where each corner lands.
 */
package com.melrorio.common;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode keeps real pixel data, so setPixel and getPixel return the colours written.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CWRotaterTest {

    @Test
    public void quarterTurnClockwise() {
        Bitmap source = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.WHITE);
        source.setPixel(0, 0, Color.RED);
        source.setPixel(2, 0, Color.GREEN);
        source.setPixel(0, 1, Color.BLUE);
        source.setPixel(2, 1, Color.BLACK);
        Bitmap turned = new CWRotater().rotate(source);
        // A 3-wide, 2-tall picture turns into one 2 wide and 3 tall.
        assertEquals(2, turned.getWidth());
        assertEquals(3, turned.getHeight());
        // The top-left corner (0,0) moves to the top-right, which is (1,0) in the 2-wide result.
        assertEquals(Color.RED, turned.getPixel(1, 0));
        assertEquals(Color.GREEN, turned.getPixel(1, 2));
        assertEquals(Color.BLUE, turned.getPixel(0, 0));
        assertEquals(Color.BLACK, turned.getPixel(0, 2));
    }
}
