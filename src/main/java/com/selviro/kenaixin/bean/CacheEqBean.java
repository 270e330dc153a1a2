/*
 * Holds an id and two int arrays; the constructor stores the given arrays without copying, and the
 * getters return those same arrays.
 */
package com.selviro.kenaixin.bean;

public class CacheEqBean {
    private int id;
    public int[] leftParams;
    public int[] rightParams;
    public int getId() {
        return id;
    }

    public int[] getLeftParams() {
        return leftParams;
    }

    public int[] getRightParams() {
        return rightParams;
    }

    /**
     * Because the arrays are shared rather than copied, any changes the caller makes later show up
     * through this object.
     */
    public CacheEqBean(int id, int[] leftParams, int[] rightParams) {
        this.id = id;
        this.leftParams = leftParams;
        this.rightParams = rightParams;
    }
}
