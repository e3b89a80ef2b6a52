/*
 * Holds three String values, img1Id to img3Id, set together by the constructor or one at a time
 * through setters. The no-argument constructor leaves all three null.
 */
package com.dorrevio.playwithmonths.model;

public class FindMonths {

    String img1Id;
    String img2Id;
    String img3Id;

    public FindMonths() {

    }

    public FindMonths(String img1Id, String img2Id, String img3Id) {

        this.img1Id = img1Id;
        this.img2Id = img2Id;
        this.img3Id = img3Id;
    }

    public String getImg1Id() {
        return img1Id;
    }

    public void setImg1Id(String img1Id) {
        this.img1Id = img1Id;
    }

    public String getImg2Id() {
        return img2Id;
    }

    public void setImg2Id(String img2Id) {
        this.img2Id = img2Id;
    }

    public String getImg3Id() {
        return img3Id;
    }

    public void setImg3Id(String img3Id) {
        this.img3Id = img3Id;
    }
}
