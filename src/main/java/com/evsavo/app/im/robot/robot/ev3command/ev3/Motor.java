/*
 * Drives one output port by building raw byte commands and passing them to the shared EV3Command
 * singleton. Four fixed instances cover ports A to D. Speed is stored as a 0–31 power byte, which
 * forward sends as is and backward sends negated in six bits. stop sends the stored mode byte.
 */
package com.evsavo.app.im.robot.robot.ev3command.ev3;

import com.evsavo.app.im.robot.robot.ev3command.ev3.comm.EV3Command;
import com.evsavo.app.im.robot.robot.ev3command.ev3.comm.EV3Protocol;

public class Motor implements EV3Protocol {
    private final static EV3Command ev3Command = EV3Command.getSingleton();

    /**
     * Port ids are bit flags 1, 2, 4 and 8, and each is written as the port byte of every command.
     */
    public static final Motor A = new Motor((byte) 1);
    public static final Motor B = new Motor((byte) 2);
    public static final Motor C = new Motor((byte) 4);
    public static final Motor D = new Motor((byte) 8);

    private byte id;
    private byte power;
    private byte mode;

   
    private Motor(byte id) {
        this.id = id;
        this.power = 20;
        this.mode = 1;
    }

    public final char getId() {
        switch(id) {
            case 1: return 'A';
            case 2: return 'B';
            case 4: return 'C';
            case 8: return 'D';
        }
        return 'A';
    }

    public boolean forward() {
        // The command has two opcode groups, each with layer 0 and the port flag. Only the first
        // group carries the power byte.
        byte[] command = {
                -92, // opcode
                0, // LAYER
                id,
                power,
                -90, // opcode
                0, // LAYER
                id
        };
        return ev3Command.setOutputState(command);
    }

    public boolean backward() {
        byte[] command = {
                -92, // opcode
                0, // LAYER
                id,
                negative(power),
                -90, // opcode
                0, // LAYER
                id
        };
        return ev3Command.setOutputState(command);
    }
    
    
    // Encodes the negated value as a 6-bit two's complement number
     private byte negative(byte value) {
            // For example, power 31 gives -31 & 63 = 33, and power 15 gives 49.
            return (byte) (-value & 0b111111);
    }

    public void setSpeed(int speed) {
        boolean wrongSpeed = (speed < 0) | (speed > 100);
        if (!wrongSpeed){
            
            // Speeds outside 0–100 are ignored. The product is truncated, so 50 gives 15.5 and
            // then 15.
            power = (byte) ((speed/100.0)*31.0);
        }
    }

    public int getSpeed() {
        // Truncation does not round-trip: power 15 gives 1500 / 31 = 48, not 50.
        return power * 100 / 31;
    }
    
   

    public boolean stop() {
        byte[] command = {
                -93, // opcode
                0, // LAYER
                id,
                mode
        };
        return ev3Command.setOutputState(command);
    }
}
