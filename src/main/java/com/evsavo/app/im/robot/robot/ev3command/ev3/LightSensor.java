/*
 * Reads light as a percentage through a SensorPort of type 2, with mode 0 for reflected light and
 * mode 1 for ambient. The cached mode is sent again only when a read needs the other mode.
 */
package com.evsavo.app.im.robot.robot.ev3command.ev3;

public class LightSensor {
    
    SensorPort sensor;
    int type = 2;
    int mode = 0;
   
    public LightSensor (SensorPort sensor){
       this.sensor =sensor;
       sensor.setTypeAndMode(type, mode);
    }
    
    public int getLightPercent(){
        if(mode != 0){
            mode = 0;
            sensor.setTypeAndMode(type, mode);
        }
        return sensor.readPercentValue();
    }
    
    public int getAmbientLightPercent(){
       
        if(mode != 1){
            mode = 1;
            sensor.setTypeAndMode(type, mode);
        }
        
        return sensor.readPercentValue();
    }

    
}
