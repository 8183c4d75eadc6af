/*
 * Keeps app-wide search state in one lazily created instance: the pill result list, the color and
 * shape option lists, and the chosen color and shape. resetSession nulls the lists and the static
 * instance, so the next getInstance call builds fresh empty lists, while any reference still held
 * keeps pointing at the emptied object.
 */
package com.zalbetor.android.pillidentifier.bean;

import java.util.ArrayList;
import java.util.LinkedList;

public class Session {
	public ArrayList<Pill> pillList;
	private LinkedList<String> colorList;
	private LinkedList<String> shapeList;
	private String color;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getShape() {
		return shape;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}

	private String shape;
	/**
	 * Static, so it is shared rather than tied to one instance; resetSession sets it back to 0.
	 */
	public static int recordCount;
	private static Session mySession;

	private Session() {
		pillList = new ArrayList<Pill>();
		colorList = new LinkedList<String>();
		shapeList = new LinkedList<String>();
	}

	public static Session getInstance() {
		if (mySession == null)
			mySession = new Session();
		return mySession;
	}

	public void resetSession() {
		pillList = null;
		colorList = null;
		shapeList = null;
		mySession = null;
		recordCount = 0;
	}

	public ArrayList<Pill> getPillList() {
		return pillList;
	}

	public void setPillList(ArrayList<Pill> pillList) {
		this.pillList = pillList;
	}

	public void setColorList(LinkedList<String> colorList) {
		this.colorList = colorList;
	}

	public LinkedList<String> getColorList() {
		return colorList;
	}

	public void setShapeList(LinkedList<String> shapeList) {
		
			this.shapeList = shapeList;
	}

	public LinkedList<String> getShapeList() {
		return shapeList;
	}
}
