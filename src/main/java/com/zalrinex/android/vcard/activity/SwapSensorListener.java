/*
 * Sensor listener that stores the orientation azimuth on the activity and starts the swap on the
 * first reading.
 */
package com.zalrinex.android.vcard.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class SwapSensorListener implements SensorEventListener {
	final MyCardSwapActivity activity;
	
	SwapSensorListener(MyCardSwapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
    	int sensorType = event.sensor.getType(); 
    	float[] values = event.values; 
    	// Only orientation events with at least one value count; adding 720 and taking the result
    	// mod 360 maps -30 to 330.
    	if (values.length > 0 && Sensor.TYPE_ORIENTATION == sensorType) {
    		// 传感器信息改变时执行该方法 
    		// 绕Z轴转过的角度 
    		activity.azimuth = (values[0] * 1.0f + 720) % 360; 
    		// The flag lets only the first reading start the swap.
    		if (!activity.sensorReady) {
    			activity.sensorReady = true;
    			activity.startSwap();
    		}
    	}
	}

}
