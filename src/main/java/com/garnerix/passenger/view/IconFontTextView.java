package com.garnerix.passenger.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for the icon glyphs of R.string.iconfont_*. The glyphs are plain symbol characters,
 * so the stock font shows them.
 */
public class IconFontTextView extends TextView {

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
