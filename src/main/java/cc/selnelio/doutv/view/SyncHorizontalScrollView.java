/*
 * Plain HorizontalScrollView subclass with no added behaviour. The AttributeSet constructor is the
 * one layouts use to inflate it.
 */
package cc.selnelio.doutv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 首页导航栏的横向滚动容器
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
