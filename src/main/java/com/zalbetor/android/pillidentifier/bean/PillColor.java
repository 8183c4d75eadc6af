/*
 * Pairs a color code with its display name in two public fields.
 */
package com.zalbetor.android.pillidentifier.bean;

public class PillColor {
    // color id
    public String colorCode;

    // color name
    public String colorName;
}
