/*
 * Holds a timestamped message with its type and number.
 */
package com.RenroVo.FindMyEmployee;

public class Entry {
    public long timestamp;
    public String message;
    public String type;
    public String number;

}
