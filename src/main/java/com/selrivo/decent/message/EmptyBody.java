/*
 * A body with no fields, where reading and writing touch nothing and report 0.
 */
package com.selrivo.decent.message;

public class EmptyBody implements WireBody {
    public EmptyBody(){}

    @Override
    public int readBytes(WireBuffer buf) {
        return 0;
    }

    @Override
    public int writeBytes(WireBuffer buf) {
        return 0;
    }
}
