package com.zalbetor.android.pillidentifier.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalbetor.android.pillidentifier.ApplicationContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is the utility class used across the application
 *
 * 
 * This class provides below methods
 * isNetworkAvailable() - checks network status
 * initializeColors() - Initialize the color Map with color codes
 * initializeShape() - Initialize the shape Map with shape codes
 * getColorID() - Returns the code for the selected Color
 * getShapeID() - Returns the code for the selected Shape
 */

public class Utility {
	/**
	 * Maps use code keys and display-name values. The static block fills colorMap and shapeMap.
	 * scheduleMap stays empty until initializeSchedule() is called, and until then getSchedule
	 * returns null.
	 */
	public static Map<String,String> colorMap = new HashMap<String, String>();
	public static Map<String,String> scheduleMap = new HashMap<String, String>();
	public static Map<String, String> shapeMap = new HashMap<String, String>();
	public static String[] colorMapArray = null;
	public static String[] shapeMapArray = null;
	static{
		initializeColors();
		initializeShape();
		// Index 0 is a prompt with no code, so getColorID("Select Color") returns null. The other
		// entries must match the map values exactly for the reverse lookups to work.
		colorMapArray = new String[]{"Select Color","Black","Blue","Brown","Gray","Green","Orange","Pink","Purple","Red","Turquoise","White","Yellow"};
		shapeMapArray = new String[]{"Select Shape","Bullet","Capsule","Clover","Diamond","Double Circle","Freeform","Gear","Heptagon (7 sided)","Hexagon (6 sided)","Octagon (8 sided)","Oval","Pentagon (5 sided)","Rectangle","Round","Semi-Circle","Square","Tear","Trapezoid","Triangle"};
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. A null service or a null network list
	 * gives false.
	 */
	public static boolean isNetworkAvailable() {
		boolean isNetworkAvailable = false;
		ConnectivityManager cm = (ConnectivityManager) ApplicationContext
				.getSFAContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo ni[] = cm.getAllNetworkInfo();
			if (ni != null) {
				for (int i = 0; i < ni.length; i++) {
					if (ni[i].getState() == NetworkInfo.State.CONNECTED) {
						isNetworkAvailable = true;
						break;
					}
				}
			}
		}
		return isNetworkAvailable;
	}
	
	public static void initializeColors(){
		colorMap.put("C48323","Black");
		colorMap.put("C48333","Blue");
		colorMap.put("C48332","Brown");
		colorMap.put("C48324","Gray");
		colorMap.put("C48329","Green");
		colorMap.put("C48331","Orange");
		colorMap.put("C48328","Pink");
		colorMap.put("C48327","Purple");
		colorMap.put("C48326","Red");
		colorMap.put("C48334","Turquoise");
		colorMap.put("C48325","White");
		colorMap.put("C48330","Yellow");
		
	}
	
	public static void initializeShape(){
		shapeMap.put("C48335","Bullet");
		shapeMap.put("C48336","Capsule");
		shapeMap.put("C48337","Clover");
		shapeMap.put("C48338","Diamond");
		shapeMap.put("C48339","Double Circle");
		shapeMap.put("C48340","Freeform");
		shapeMap.put("C48341","Gear");
		shapeMap.put("C48342","Heptagon (7 sided)");
		shapeMap.put("C48343","Hexagon (6 sided)");
		shapeMap.put("C48344","Octagon (8 sided)");
		shapeMap.put("C48345","Oval");
		shapeMap.put("C48346","Pentagon (5 sided)");
		shapeMap.put("C48347","Rectangle");
		shapeMap.put("C48348","Round");
		shapeMap.put("C48349","Semi-Circle");
		shapeMap.put("C48350","Square");
		shapeMap.put("C48351","Tear");
		shapeMap.put("C48352","Trapezoid");
		shapeMap.put("C48353","Triangle");
		
		
		
	}
	/**
	 * This is a reverse lookup by linear scan over the values. It returns null when no value
	 * matches, and color must not be null.
	 */
	public static String getColorID(String color){
		if(colorMap!=null){
		Iterator it = colorMap.keySet().iterator();
			while(it.hasNext()){
			String key = (String)it.next();
			String val = colorMap.get(key);
			if(color.equals(val))
			return key;
			}
		}
		return null;
 	}

	public static String getShapeID(String shape){
		if(shapeMap!=null){
		Iterator it = shapeMap.keySet().iterator();
			while(it.hasNext()){
			String key = (String)it.next();
			String val = shapeMap.get(key);
			if(shape.equals(val))
			return key;
			}
		}
		return null;
 	}
	public static String getShapeName(String code){
		if(shapeMap!=null){
			return shapeMap.get(code);
		}
		return null;
 	}
	
	
	/**
	 * Splits on ";" and maps each code, so "C48323;C48333" gives "Black;Blue". Unknown codes are
	 * dropped. A null code gives null.
	 */
	public static String getColorName(String code){
		StringBuffer sb = new StringBuffer();
		
		if(colorMap!=null && code!=null){
			String[] codes = code.split(";");
			if(codes!=null){
				for(int i=0; i < codes.length; i++){
			
					if(colorMap.get(codes[i]) != null){
					if(sb.length() > 0){
						sb.append(";");
					}
					sb.append(colorMap.get(codes[i]));
					}
				}
			}
			return sb.toString();
		}
		
		return null;
	}
	
	public static void initializeSchedule(){
		scheduleMap.put("C48672","Schedule 1 - Very Highly Abusive, no medical use  ");
		scheduleMap.put("C48675","Schedule 2 - Very Highly Abusive");
		scheduleMap.put("C48676","Schedule 3 - Highly Abusive ");
		scheduleMap.put("C48677","Schedule 4 - Moderately Abusive ");
		scheduleMap.put("C48679","Schedule 5 - Slightly Abusive ");
	}
	
	public static String getSchedule(String code){
		if(scheduleMap!=null){
			return scheduleMap.get(code);
		}
		return null;
 	}
	public static String properCase(String inputVal) {
		 // Lowercases the whole input, then uppercases each letter at the start or after a
		 // non-word character. "IBUPROFEN 200 MG" becomes "Ibuprofen 200 Mg". quoteReplacement
		 // keeps a "$" or "\" in group(1) literal.
		 Pattern p_words = Pattern.compile("(^|\\W)([a-z])"); // matches first character of a word
		 Matcher m = p_words.matcher( inputVal.toLowerCase() );
		 StringBuffer sb = new StringBuffer( inputVal.length() );
		 while (m.find()) {
		    // replace first character with upper case
		       m.appendReplacement( sb, Matcher.quoteReplacement(m.group(1) + m.group(2).toUpperCase()) );
		 }
		 m.appendTail(sb);
		 return sb.toString();
		}
	
	public static String titleCase(String inputVal) {

		// Runs properCase first and then lowers the standalone word "Mg", so "IBUPROFEN 200 MG"
		// becomes "Ibuprofen 200 mg".
		Pattern p_words = Pattern.compile("(\\bMg\\b)"); // matches the word "Mg"
		Matcher m = p_words.matcher(Utility.properCase(inputVal));
		StringBuffer sb = new StringBuffer(inputVal.length());
		while (m.find()) {
			// write the unit in lower case
			
			m.appendReplacement(sb, m.group(1).toLowerCase() );
		}
		m.appendTail(sb);
		return sb.toString();
	}
	
	
	
}
