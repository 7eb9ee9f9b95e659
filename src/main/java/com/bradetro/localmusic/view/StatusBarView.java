/*
 * A blank view whose measured height equals the status bar, for use as a spacer. On Lollipop and
 * later the height is the top system window inset captured in onApplyWindowInsets. On older
 * versions it is the platform's status_bar_height dimension.
 */
package com.bradetro.localmusic.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.Nullable;

public class StatusBarView extends View {

    private int systemInsetTop;

    public StatusBarView(Context context) {
        this(context, null);

    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Laying out as if fullscreen makes the status bar arrive as a top system inset for
            // this view.
            setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public int getStatusBarHeight() {
        // Falls back to 0 when the platform has no status_bar_height dimension, because
        // getIdentifier then returns 0.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            systemInsetTop = insets.getSystemWindowInsetTop();
            // Consuming the insets stops them from being applied again further along the dispatch.
            return insets.consumeSystemWindowInsets();
        }
        return insets;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The width follows the parent's spec and the height spec is ignored. Until insets
            // arrive, systemInsetTop is 0, so the view measures zero pixels tall.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), systemInsetTop);
        }else{
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getStatusBarHeight());
        }


    }
}
