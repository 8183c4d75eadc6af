/*
 * Carries one pill's attributes as public fields and orders pills by imprint ignoring case, so any
 * instance can serve as the Comparator when sorting.
 */
package com.zalbetor.android.pillidentifier.bean;

import java.util.Comparator;

public class Pill implements Comparator<Pill> {

    public String imprint;
    //Pill Image
    public String imageID;
    public String imageURL;
    public String pillID;
    public String ingredients;
    public String shape;
    public String size;
    public String color;
    public String score;
    public String rxcui;
    public String rxtty;
    public String rxString;
    public int hasImage;
    public String productCode;
    public String splInactive;
    public String ndc9;
    public String setID;
    public String deaScheduleCode;
    public String author;
    
    /**
     * "ab12" and "AB12" compare as 0; a null imprint on either pill throws NullPointerException.
     */
    public int compare(Pill object1, Pill object2) { 
	    return object1.imprint.compareToIgnoreCase(object2.imprint); 
    }
}
