/*
 * Reads sound level as an SI float through a SensorPort of type 3, with mode 0 for dB and mode 1
 * for dBA. Each read resends type and mode only when it needs the mode that is not cached.
 */
package com.evsavo.app.im.robot.robot.ev3command.ev3;

public class SoundSensor {
    
    SensorPort sensor;
    int type = 3;
    int mode = 0;
   
    
    public SoundSensor (SensorPort sensor){
       this.sensor = sensor;
       sensor.setTypeAndMode(type,mode);
       
    }
    
    public float getdB(){
        if(mode != 0){
            mode = 0;
            sensor.setTypeAndMode(type,mode);
        }
        return sensor.readSiValue();
    }
    
    public float getdBA(){
              
       if(mode != 1){
            mode = 1;
            sensor.setTypeAndMode(type,mode);
        }
       
       return sensor.readSiValue();
    }
}
