/*
 * Copies the first two values of each sensor event into the owner's sensorX and sensorY. While
 * hasBaseSensor is false, the reading is also kept as the baseline. Accuracy changes are ignored.
 */
package app.sharelink;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class SensorListener 
    implements SensorEventListener {
    
    public final GiftPreviewView owner;
    
    public SensorListener(GiftPreviewView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        float[] fArr = sensorEvent.values;
        // The event must carry at least three values, since index 2 is read too.
        float f = fArr[0];
        owner.sensorX = f;
        float f2 = fArr[1];
        owner.sensorY = f2;
        float f3 = fArr[2];
        // the first reading becomes the baseline
        if (!owner.hasBaseSensor) {
            owner.baseSensorX = f;
            owner.baseSensorY = f2;
            owner.hasBaseSensor = true;
        }
    }
   
}
