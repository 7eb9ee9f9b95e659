/*
 * Measures and places its visible children in rows, left to right, starting a new row when the
 * next child would pass the right padding edge. onMeasure and onLayout apply the same wrap test,
 * so the height found in measuring matches the rows laid out. Each row is as tall as its tallest
 * child, and the total height is the sum of the rows. A click listener set on the layout is kept
 * and put on each child, both those already present and those added later.
 */
package streamplayer.blue.playermusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping onto a new row when one does not fit. A click on
 * any child goes to the item click listener, which reads the child's tag.
 */
public class NewFlowLayout extends ViewGroup {

    /**
     * Kept so that onViewAdded can give children added after setOnItemClickListener the same
     * listener.
     */
    private View.OnClickListener itemClickListener;

    public NewFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
        // Only the current children are set here; later ones get the listener in onViewAdded,
        // which skips a null listener.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (itemClickListener != null) {
            child.setOnClickListener(itemClickListener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so every child stays on the first row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, rowHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x > 0 stops a child wider than maxWidth from wrapping onto an empty row, so it sits
            // alone on its row. Example: with maxWidth 100 and widths 60 then 50, 60 + 50 > 100,
            // so the second child starts row two and the first row's height is added.
            if (bounded && x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            width = Math.max(width, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The loop adds a row's height only when it wraps, so the last row is added here.
        height += rowHeight;
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit is in the layout's own coordinates, so it comes from the final width r -
        // l and not from the measure spec.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // This is the onMeasure wrap test, taken relative to the left padding; the first child
            // of a row is never moved down.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
