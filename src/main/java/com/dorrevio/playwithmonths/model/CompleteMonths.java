/*
 * Pairs two int arrays, queId and optId. The arrays are stored and returned by reference, so
 * callers share the same instances.
 */
package com.dorrevio.playwithmonths.model;

public class CompleteMonths {

    int[] queId;
    int[] optId;

    public CompleteMonths() {

    }

    public CompleteMonths(int[] queId, int[] optId) {
        this.queId = queId;
        this.optId = optId;
    }

    public int[] getQueId() {
        return queId;
    }

    public void setQueId(int[] queId) {
        this.queId = queId;
    }

    public int[] getOptId() {
        return optId;
    }

    public void setOptId(int[] optId) {
        this.optId = optId;
    }
}
