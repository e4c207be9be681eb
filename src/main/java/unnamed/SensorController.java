/*
 * Lazily created process-wide singleton that holds a sensor listener, an orientation listener and
 * an angle.
 */
package unnamed;

public final class SensorController {
   public static SensorController instance;
   public SensorListener sensorListener;
   public OrientationListener orientationListener;
   public float angle;

   /**
    * Neither source is stored; only the angle is set, so both listener fields start out null.
    */
   public SensorController(DeviceSensorSource sensorSource, DeviceStateSource stateSource) {
      this.angle = 0.0F;
   }

   public static SensorController getInstance() {
      // The first call builds the instance with new sources, and every later call returns that
      // same instance.
      if (instance == null) {
         DeviceStateSource stateSource = new DeviceStateSource();
         DeviceSensorSource sensorSource = new DeviceSensorSource();
         instance = new SensorController(sensorSource, stateSource);
      }

      return instance;
   }

}
