/*
 * Passes calls straight through to a SensorPort without setting any type or mode, so the caller
 * picks both through setTypeAndMode before reading.
 */
package com.evsavo.app.im.robot.robot.ev3command.ev3;

public class UnidentifiedSensor {
    
    SensorPort sensor;
    
    public UnidentifiedSensor(SensorPort sensor){
        this.sensor = sensor;
    }
    
    public void setTypeAndMode(int sensorType, int sensorMode){
        sensor.setTypeAndMode(sensorType, sensorMode);
    }
    
    public String getName(){
        return sensor.getName();
        
    }
    
    public String getSymbol(){
        return sensor.getSymbol();
        
    }
    public float getSiValue(){
        return sensor.readSiValue();
    }
    
    public int getPercentValue(){
      return sensor.readPercentValue();
    }
}
