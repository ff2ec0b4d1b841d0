package com.selvinor.DTBaseUI;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class attr {
		public static final int dividerWidth = 0x7f010047;
		/**  pullToRefresh 的背景 
		 */
		public static final int ptrAdapterViewBackground = 0x7f010071;
		public static final int ptrAnimationStyle = 0x7f01006d;
		/** 
		 The Drawable to use for the Header Loading Image, if displaying an image
		 */
		public static final int ptrDrawable = 0x7f010067;
		/** 
		 The Drawable to use for the Direction Indicator when the orientation is Bottom.
		 */
		public static final int ptrDrawableBottom = 0x7f010073;
		public static final int ptrDrawableEnd = 0x7f010069;
		public static final int ptrDrawableStart = 0x7f010068;
		/** 
		 The Drawable to use for the Direction Indicator when the orientation is Top.
		 */
		public static final int ptrDrawableTop = 0x7f010072;
		/** 
		 A drawable to use as the background of the Header and Footer Loading Views
		 */
		public static final int ptrHeaderBackground = 0x7f010062;
		/** 
		 Text color for sub header.
		 */
		public static final int ptrHeaderSubTextColor = 0x7f010064;
		/** 
		 Text Color of the Header and Footer Loading Views
		 */
		public static final int ptrHeaderTextColor = 0x7f010063;
		public static final int ptrMode = 0x7f010065;
		public static final int ptrOverScroll = 0x7f01006a;
		/** 
		 The style to use for the Pull-to-Refresh header text
		 */
		public static final int ptrHeaderTextAppearance = 0x7f01006b;
		/** 
		 Whether the indicator overlay(s) should be used
		 */
		public static final int ptrShowIndicator = 0x7f010066;

		/** 
		 The style to use for the Pull-to-Refresh Text, i.e. the sub-header
		 */
		public static final int ptrSubHeaderTextAppearance = 0x7f01006c;
		/** 
		 The drawable for the refreshable view background
		 */
		public static final int ptrRefreshableViewBackground = 0x7f010061;
		/** 
		 Whether ListView should have its Extras enabled.
		 */
		public static final int ptrListViewExtrasEnabled = 0x7f01006f;
		/** 
		 Whether the user can scroll while the View is Refreshing
		 */
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01006e;
		/** 
		 Whether Pull-To-Refresh should rotate the drawable or not
		 */
		public static final int ptrRotateDrawableWhilePulling = 0x7f010070;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f070018;
		/** 
		 The padding of the Header and Footer View
		 */
		public static final int header_footer_left_right_padding = 0x7f070059;
		/** 
		 The padding of the Header and Footer View, about the Vertical padding
		 */
		public static final int header_footer_top_bottom_padding = 0x7f07005a;
		/** 
		 The radius of the Indicator for the corners.
		 */
		public static final int indicator_corner_radius = 0x7f07005e;
		/** 
		 The right-padding of the Indicator.
		 */
		public static final int indicator_right_padding = 0x7f070060;
		/** 
		 The internal padding of the Indicator.
		 */
		public static final int indicator_internal_padding = 0x7f07005f;
	}
	public static final class drawable {
		public static final int default_ptr_flip = 0x7f020043;
		public static final int default_ptr_rotate = 0x7f020044;
		public static final int ic_launcher = 0x7f02004e;
		public static final int icon = 0x7f02004f;
		/**  pullToRefresh 箭头 
		 */
		public static final int indicator_arrow = 0x7f020050;
		public static final int indicator_bg_bottom = 0x7f020051;
		public static final int indicator_bg_top = 0x7f020052;
	}
	public static final class id {
		public static final int action_settings = 0x7f0c016a;
		public static final int both = 0x7f0c0037;
		public static final int disabled = 0x7f0c0038;
		/**  HeaderView容器 
		 */
		public static final int fl_inner = 0x7f0c00ed;
		public static final int flip = 0x7f0c003e;
		public static final int list = 0x7f0c00de;
		public static final int manualOnly = 0x7f0c0039;
		public static final int pullDownFromTop = 0x7f0c003a;
		public static final int pullFromEnd = 0x7f0c003b;
		public static final int pullFromStart = 0x7f0c003c;
		public static final int pullUpFromBottom = 0x7f0c003d;
		/**  imageView 的Id 
		 */
		public static final int pull_to_refresh_image = 0x7f0c00ee;
		/**  进度条的id 
		 */
		public static final int pull_to_refresh_progress = 0x7f0c00ef;
		/**  pullToRefresh 的文字下半段 
		 */
		public static final int pull_to_refresh_sub_text = 0x7f0c00f1;
		/**  pullToRefresh 的文字上半截 
		 */
		public static final int pull_to_refresh_text = 0x7f0c00f0;
		public static final int rotate = 0x7f0c003f;
		//grid_id
		public static final int gridview = 0x7f0c0004;

		//scroll_id
		public static final int scrollview = 0x7f0c0008;
		//web_id
		public static final int webview = 0x7f0c000c;
	}
	public static final class string {
		public static final int action_settings = 0x7f060095;
		public static final int app_name = 0x7f060021;
		public static final int hello = 0x7f060099;
		public static final int hello_world = 0x7f06009a;
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f060010;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f060011;
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f060012;
		public static final int pull_to_refresh_pull_label = 0x7f06000d;
		public static final int pull_to_refresh_refreshing_label = 0x7f06000e;
		public static final int pull_to_refresh_release_label = 0x7f06000f;
	}
	public static final class styleable {
		/** 
		 Attributes that can be used with a HorizontalListView.
		 @see #HorizontalListView_android_divider
		 @see #HorizontalListView_dividerWidth
		 @see #HorizontalListView_android_fadingEdgeLength
		 @see #HorizontalListView_android_requiresFadingEdge
		 */
		public static final int[] HorizontalListView = {
				0x010100e0, 0x01010129,
				0x010103a5, 0x7f010047
		};
		public static final int HorizontalListView_android_divider = 1;
		public static final int HorizontalListView_android_fadingEdgeLength = 0;
		public static final int HorizontalListView_android_requiresFadingEdge = 2;
		public static final int HorizontalListView_dividerWidth = 3;
		/** 
		 Attributes that can be used with a PullToRefresh.
		 */
		public static final int[] PullToRefresh = {
				0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064,
				0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068,
				0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c,
				0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070,
				0x7f010071, 0x7f010072, 0x7f010073
		};
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f080004;
		public static final int AppTheme = 0x7f08007c;
	}
	public static final class menu {
		public static final int main = 0x7f0d0000;
	}
	public static final class layout {
		public static final int main = 0x7f040034;
		public static final int pull_to_refresh_header_horizontal = 0x7f040040;
		public static final int pull_to_refresh_header_vertical = 0x7f040041;
	}
	public static final class anim {
		public static final int slide_in_from_bottom = 0x7f050017;
		public static final int slide_in_from_top = 0x7f050018;
		public static final int slide_out_to_bottom = 0x7f05001d;
		public static final int slide_out_to_top = 0x7f05001e;
	}
}
