/*
 * Mutable holder for a single power report: a cause string plus voltage, current and power values.
 * These are set and read through plain accessors with no range checks or unit conversion.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

public class POWER_EVENT
{
    private String cause;
    private float voltage;
    private float current;
    private float power;
    
    public String getCause() { return this.cause; }
    
    public float getCurrent() { return this.current; }
    
    public float getPower() { return this.power; }
   
    public float getVoltage() { return this.voltage; }
    
    public void setCause(String cause) { this.cause = cause; }
    
    public void setCurrent(float current) { this.current = current; }
    
    public void setPower(float power) { this.power = power; }
    
    public void setVoltage(float voltage) { this.voltage = voltage; }
}
