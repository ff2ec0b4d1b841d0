/*
 * ImageView that spins itself in one of two modes, chosen by the rounded attribute when it is
 * constructed. In rounded mode it runs an endless linear rotation about its centre, one turn per
 * during milliseconds. Otherwise it steps, adding intervalDegree to its rotation every
 * intervalTime milliseconds while attached to a window. With the defaults that is 30 degrees per
 * 100 ms, so 12 steps and 1.2 s per turn.
 */
package cc.selnelio.doutv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import cc.selnelio.doutv.R;

public class RotateImageView extends ImageView {
	
	private float preRotation = 0;
	
	private int intervalTime = 100;
	
	private float intervalDegree = 30;
	
	private boolean isRounded = false;
	
	private boolean isClockwise = true;
	
	private int during = 500;
	
	// the step waiting to run, removed when the view leaves its window
	private Runnable step;

	public RotateImageView(Context context) {
		super(context);
		initView();
	}
	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read before initView so the XML values decide the mode; the one-argument
		// constructor keeps the defaults and therefore steps.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotateImageView);
		intervalDegree = a.getFloat(R.styleable.RotateImageView_interval_degree, intervalDegree);
		intervalTime = a.getInteger(R.styleable.RotateImageView_interval_time, intervalTime);
		isRounded = a.getBoolean(R.styleable.RotateImageView_rounded, isRounded);
		during = a.getInteger(R.styleable.RotateImageView_during, during);
		isClockwise = a.getBoolean(R.styleable.RotateImageView_clockwise, isClockwise);
		a.recycle();
		initView();
	}
	
	private void initView(){
		if(isRounded){
			// isClockwise only affects this mode; in step mode the direction follows the sign of
			// intervalDegree.
			RotateAnimation rotateAnimation = new RotateAnimation(
					isClockwise ? 0: 359, 
					isClockwise ? 359: 0,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setDuration(during);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			setAnimation(rotateAnimation);
			postInvalidateOnAnimation();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(step);
		super.onDetachedFromWindow();
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Each attach starts a new chain, continuing from the angle held in preRotation rather
		// than from zero.
		if(!isRounded)
		initState();
	}
	
	// rotates step by step, rescheduling itself after each step until the view is detached
	private void initState(){
		postOnAnimationDelayed(step = new Runnable(){ 

			@Override
			public void run() {
				// The angle accumulates, so steps give 30, 60, 90 degrees and so on rather than
				// repeating one offset.
				setRotation(preRotation = preRotation + intervalDegree);
				initState();
			}
			
			},intervalTime);
	}

}
