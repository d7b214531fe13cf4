package com.selrivo.decent.message;

public class EmptyBody implements SquadaProgressive {
    public EmptyBody(){}

    @Override
    public int readBytes(ClutchInternal buf) {
        return 0;
    }

    @Override
    public int writeBytes(ClutchInternal buf) {
        return 0;
    }
}
