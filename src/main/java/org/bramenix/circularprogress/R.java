package org.bramenix.circularprogress;

public final class R {

    public static final class array {
        public static final int circular_default_color_sequence = 0x7f0e0001;
    }
    public static final class attr {
        public static final int angleAnimationDurationMillis = 0x7f0100e6;
        public static final int borderWidth = 0x7f0100e3;
        public static final int colorSequence = 0x7f0100e4;
        public static final int minSweepAngle = 0x7f0100e7;
        public static final int sweepAnimationDurationMillis = 0x7f0100e5;
    }

    public static final class color {
        public static final int circular_red = 0x7f0d001a;
        public static final int circular_yellow = 0x7f0d001b;
        public static final int circular_green = 0x7f0d0018;
        public static final int circular_blue = 0x7f0d0017;
    }

    public static final class dimen {
        public static final int circular_default_border_width = 0x7f090059;
    }

    public static final class integer {
        public static final int circular_default_angleAnimationDurationMillis = 0x7f0c0007;
        public static final int circular_default_miniSweepAngle = 0x7f0c0008;
        public static final int circular_default_sweepAnimationDuration = 0x7f0c0009;
    }

    public static final class styleable {
        public static final int[] CircularProgressView = { 0x7f0100e3, 0x7f0100e4, 0x7f0100e5, 0x7f0100e6, 0x7f0100e7 };
        public static final int CircularProgressView_angleAnimationDurationMillis = 3;
        public static final int CircularProgressView_borderWidth = 0;
        public static final int CircularProgressView_colorSequence = 1;
        public static final int CircularProgressView_minSweepAngle = 4;
        public static final int CircularProgressView_sweepAnimationDurationMillis = 2;
    }
}
