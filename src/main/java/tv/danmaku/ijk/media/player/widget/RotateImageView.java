/*
 * Rotates the image in one of two modes: a constant-speed tween animation loaded from a resource,
 * or stepped turns in which a Timer thread posts a fixed angle increment to the UI thread at a
 * fixed interval. XML attributes set the mode, step angle, interval and tween duration before
 * initView picks a branch. Stepped mode starts only when onAttachedToWindow creates the Timer, and
 * onDetachedFromWindow cancels it.
 */
package tv.danmaku.ijk.media.player.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.R;

public class RotateImageView extends ImageView {

    private Timer timer; // made when the view is attached, cancelled when it is detached
    private TimerTask task;
    private float preRotation = 0f; //已旋转角度
    private int intervalTime = 100; //间隔修改时间
    private float intervalDegree = 30; //间隔修改角度
    private boolean isRounded = false; //匀速旋转,使用补间动画 或 易帧动画
    private int during = 500; //补间动画的一个周期时间

    public RotateImageView(Context context) {
        super(context);
        initView();
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each getter falls back to the field's initial value when the attribute is absent from
        // the layout.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotateImageView);
        intervalDegree = typedArray.getFloat(R.styleable.RotateImageView_interval_degree, intervalDegree);
        intervalTime = typedArray.getInteger(R.styleable.RotateImageView_interval_time, intervalTime);
        isRounded = typedArray.getBoolean(R.styleable.RotateImageView_rounded, isRounded);
        during = typedArray.getInteger(R.styleable.RotateImageView_during, during);
        // Must run after all four attributes are read, since isRounded and the timings decide what
        // initView sets up.
        initView();
        typedArray.recycle();
    }

    private void initView(){
        // The linear interpolator keeps the speed even across each cycle of length during.
        if(isRounded) {
            Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.turn_circle);
            operatingAnim.setDuration(during);
            operatingAnim.setInterpolator(new LinearInterpolator());
            setAnimation(operatingAnim);
        }else if (timer != null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's own thread, so the rotation is posted to run on
                    // the UI thread at the next animation frame.
                    postOnAnimation(new Runnable() {
                        @Override
                        public void run() {
                            // The angle keeps adding up; with the defaults it gains 30 degrees
                            // every 100 ms, a full turn every 12 steps (1.2 s).
                            setRotation(preRotation += intervalDegree);
                        }
                    });
                }
            };
            //延时0毫秒执行,执行一次后,每隔intervalTime毫秒再次执行
            timer.schedule(task, 0, intervalTime);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stepped mode gets a new Timer each time the view is attached.
        if (!isRounded) {
            timer = new Timer();
            initView();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the Timer's thread when the view leaves the window; rounded mode has none.
        if (timer != null) timer.cancel();
    }

}
