/*
 * Pairs a shape code with its display name in two public fields.
 */
package com.zalbetor.android.pillidentifier.bean;

public class PillShape{
    
    //shape code
    public String shapeCode;
    
    //shape name
    public String shapeName;
    
}
