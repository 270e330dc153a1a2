/*
 * Pairs the id of the current program with its name.
 */
package com.realsil.sdk.audioconnect.hearingaid.entity;

/**
 * The current program: its id and name.
 */
public class ProgramInfo {

    /**
     * A signed byte, so ids above 127 appear negative in toString and getId.
     */
    public byte id;
    public String name;

    public ProgramInfo(byte id, String name) {
        this.id = id;
        this.name = name;
    }

    public byte getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "ProgramInfo{id=" + id + ", name=" + name + "}";
    }
}
