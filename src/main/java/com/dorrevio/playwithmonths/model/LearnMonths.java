/*
 * Data for one learn page. imgId holds the drawable ids that LearnPagerAdapter plays as animation
 * frames, and months is the text shown on that page.
 */
package com.dorrevio.playwithmonths.model;

public class LearnMonths {

    int[] imgId;
    String months;
    String sound;

    public LearnMonths() {

    }

    public LearnMonths(int[] imgId, String months, String sound) {
        this.imgId = imgId;
        this.months = months;
        this.sound = sound;
    }

    /**
     * Returns the stored array itself, and its length sets how many animation frames the page
     * gets.
     */
    public int[] getImgId() {
        return imgId;
    }

    public void setImgId(int[] imgId) {
        this.imgId = imgId;
    }

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }
}
