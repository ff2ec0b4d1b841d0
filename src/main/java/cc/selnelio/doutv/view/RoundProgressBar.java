/*
 * Ring drawn as an arc whose sweep follows a 0–100 progress value, stroked 6 px wide in
 * color_title_select.
 */
package cc.selnelio.doutv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cc.selnelio.doutv.R;

/**
 * 圆形进度条，进度 0-100
 */
public class RoundProgressBar extends View {
	private int progress;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
		paint.setColor(getResources().getColor(R.color.color_title_select));
	}

	public void setProgress(int progress) {
		this.progress = progress;
		// postInvalidate lets progress be set from a worker thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Inset by 3 px, half the stroke width, so the ring is not clipped at the view edges.
		oval.set(3, 3, getWidth() - 3, getHeight() - 3);
		// Starts at 12 o'clock and sweeps clockwise. Progress 25 gives 360*25/100 = 90 degrees.
		canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
	}
}
