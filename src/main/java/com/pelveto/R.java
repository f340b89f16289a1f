package com.pelveto;

public final class R {
	public static final class attr {
		public static final int animInterval = 0x7f0101c9;
	}
	public static final class string {
		public static final int app_name = 0x7f09005d;
	}
	public static final class styleable {
		public static final int[] VerticalRollingTextView={
			0x01010095, 0x01010098, 0x01010198, 0x7f0101c9
		};
		public static final int VerticalRollingTextView_android_duration = 2;
		public static final int VerticalRollingTextView_android_textColor = 1;
		public static final int VerticalRollingTextView_android_textSize = 0;
		public static final int VerticalRollingTextView_animInterval = 3;
	}
}
