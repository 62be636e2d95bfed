package com.garnerix.passenger.view;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A round image with a border (civ_border_width / civ_border_color), used for avatars.
 */
public class CustomCircleBorderImageView extends CircleImageView {

    public CustomCircleBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
