/*
 * Draws tile bitmaps: a background colour picked from the key, with the upper-cased first
 * character of the name centred on it. The TextPaint, Canvas, Rect and one-char buffer are fields
 * reused by every createLetterTile call, so calls must not overlap across threads. The colour list
 * comes from the letter_tile_colors resource array, which the constructor reads once.
 */
package com.bradetro.localmusic.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import streamplayer.blue.playermusic.R;

public class LetterTileProvider {
    private final TextPaint textPaint = new TextPaint();
    private final Rect rect = new Rect();
    private final Canvas canvas = new Canvas();
    private final TypedArray colors;
    private final Bitmap defaultIcon;

    private final char[] letterBuffer = new char[1];

    public LetterTileProvider(Context context) {
        final Resources res = context.getResources();
        textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        colors = res.obtainTypedArray(R.array.letter_tile_colors);
        res.getDimensionPixelSize(R.dimen.tile_letter_font_size);
        defaultIcon = BitmapFactory.decodeResource(res, android.R.drawable.sym_def_app_icon);

    }

    /**
     * Precondition: name is non-empty, as charAt(0) throws otherwise. The text size is half the
     * width; for example, a 96-pixel-wide tile uses 48-pixel text.
     */
    public Bitmap createLetterTile(String name, String key, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final char c = name.charAt(0);
        canvas.setBitmap(bitmap);

        // Draw background color.
        canvas.drawColor(pickColor(key));
        if (isLetter(c)) {
            // Draw letter/digit.
            letterBuffer[0] = Character.toUpperCase(c);
            textPaint.setTextSize(width/2);
            // Measure font.
            textPaint.getTextBounds(letterBuffer, 0, 1, rect);
            // Center text in width and height.
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            // fm.top is negative and fm.bottom positive, so this places the baseline where the
            // font's box is centred vertically. For example, height 100, top -30 and bottom 8 give
            // 122, which halves to a baseline at 61.
            int sh = height - fm.bottom - fm.top;
            int mh = sh / 2;
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(letterBuffer, 0, 1, width / 2, mh, textPaint);
        } else {
            canvas.drawBitmap(defaultIcon, 0, 0, null);

        }
        return bitmap;
    }

    /**
     * Returns the color to draw given a key.
     */
    private int pickColor(String key) {
        // String.hashCode() is not supposed to change across java versions, so
        // this should guarantee the same key always maps to the same color
        final int color = Math.abs(key.hashCode()) % 8;
        // For example, a key whose hashCode is 13 gives index 5. Color.BLACK is returned when that
        // entry holds no colour.
        return colors.getColor(color, Color.BLACK);
    }
    /**
     * Accepts every character, so the first character of any name is drawn.
     */
    private static boolean isLetter(char c) {
        return true;
    }
}
