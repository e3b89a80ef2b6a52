/*
 * Pairs a month's letters, in spelling order, with the letter tiles offered for it.
 */
package com.dorrevio.playwithmonths.model;

public class SpellMonths {

    String[] months;
    String[] opt;

    public SpellMonths(String[] months, String[] opt) {
        this.months = months;
        this.opt = opt;
    }

    public String[] getMonths() {
        return months;
    }

    public String[] getOpt() {
        return opt;
    }
}
