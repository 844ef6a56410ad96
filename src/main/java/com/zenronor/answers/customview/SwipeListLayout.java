/*
 * A plain LinearLayout with only the inflation constructor, so it can be declared in a layout file
 * but not built in code from a Context alone.
 */
package com.zenronor.answers.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row container of a planned meal: the row's details part beside its delete control, each
 * taking its own taps.
 */
public class SwipeListLayout extends LinearLayout {

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
