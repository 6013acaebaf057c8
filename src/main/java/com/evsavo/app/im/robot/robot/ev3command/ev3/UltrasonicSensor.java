/*
 * Reads distance through a SensorPort, with mode 0 for centimetres and mode 1 for inches. The port
 * is configured once at construction and reconfigured only when a read needs the other mode.
 */
package com.evsavo.app.im.robot.robot.ev3command.ev3;

public class UltrasonicSensor {
    
    SensorPort sensor;
    int type = 30;
    int mode = 0;
   
    public UltrasonicSensor (SensorPort sensor){
       this.sensor = sensor;
       // When the port reports "NXT-US-CM" as its mode-0 name, type 5 is used instead of 30.
       if(sensor.getModeName(0).equals("NXT-US-CM")){
           type = 5;
       }
       sensor.setTypeAndMode(type,mode);
    }
    
    /**
     * Returns the distance in centimeters.
     * @return distance
     */
    public int getCm(){
         if(mode != 0){
            mode = 0;
            sensor.setTypeAndMode(type,mode);
        }
        // The cast truncates, so an SI value of 12.9 returns 12.
        return (int)sensor.readSiValue();
    }
    
    public int getInch(){
         if(mode != 1){
            mode = 1;
            sensor.setTypeAndMode(type,mode);
        }
         
        return (int)sensor.readSiValue();
    }
}
