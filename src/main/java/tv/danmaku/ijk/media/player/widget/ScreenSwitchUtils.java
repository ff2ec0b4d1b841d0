package tv.danmaku.ijk.media.player.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and reports when the screen turns between landscape and portrait
 */
public class ScreenSwitchUtils implements SensorEventListener {
	private final SensorManager sensorManager;
	private ScreenSensorListener listener;
	private int orientation = -1;

	private ScreenSwitchUtils(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public static ScreenSwitchUtils init(Context context) {
		return new ScreenSwitchUtils(context);
	}

	public void start(ScreenSensorListener listener) {
		this.listener = listener;
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	public void stop() {
		sensorManager.unregisterListener(this);
		listener = null;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1];
		// gravity mostly along x: landscape (0); mostly along y: portrait (1); near flat: no change
		int now;
		if (Math.abs(x) > Math.abs(y) && Math.abs(x) > 5) {
			now = 0;
		} else if (Math.abs(y) > Math.abs(x) && Math.abs(y) > 5) {
			now = 1;
		} else {
			return;
		}
		if (now != orientation) {
			orientation = now;
			if (listener != null) listener.orientation(now);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface ScreenSensorListener {
		/**
		 * @param orientation 0 for landscape, 1 for portrait
		 */
		void orientation(int orientation);
	}
}
