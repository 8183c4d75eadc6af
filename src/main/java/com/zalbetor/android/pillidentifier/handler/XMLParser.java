/*
 * Parses a pill search XML response with SAX, turning each Pill element into a Pill object that is
 * appended to the session's pill list. characters gathers element text into one buffer that
 * startElement empties and endElement reads, so each closing tag sees only the text since the
 * latest opening tag. Child fields are copied onto the current Pill as they close. Color and shape
 * IDs are held back until the closing Pill tag, where the pill is filtered by shape, its IDs
 * become names, and new color and shape names are added to the session's lists.
 */
package com.zalbetor.android.pillidentifier.handler;

import com.zalbetor.android.pillidentifier.bean.Pill;
import com.zalbetor.android.pillidentifier.bean.Session;
import com.zalbetor.android.pillidentifier.constants.AppConstants;
import com.zalbetor.android.pillidentifier.util.Utility;

import java.util.ArrayList;
import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class to parse the xml which we have received as response from online webserver while search data
 *
 */
public class XMLParser extends DefaultHandler {

	// object to store temp. pill xml details
	private Pill pillObject;
	/**
	 * Text of the element being read; it is emptied at every opening tag.
	 */
	private StringBuffer appender;
	private String accumulator;
	private String colorID;
	private String shapeID;
	private String selectedShape;
	public ArrayList<Pill> searchList;
	private LinkedList<String> color;
	private LinkedList<String> shape;

	/**
	 * Constructor
	 * param selectedShape to parse data accrording to selected shape
	 */
	public XMLParser(String selectedShape) {
		// Sets the shape used to filter the parsed pills
		this.selectedShape = selectedShape;
	}

	public void startDocument() throws SAXException {
		// The three lists come from the Session singleton, so results are appended to lists shared
		// with other code; nothing here empties them, so a second parse adds to what the first
		// left.
		searchList = Session.getInstance().getPillList();
		// A Pill exists before any opening Pill tag, so fields that appear outside a Pill element
		// are written to a throwaway object instead of failing on null.
		pillObject = new Pill();
		color = Session.getInstance().getColorList();
		shape = Session.getInstance().getShapeList();
		appender = new StringBuffer();
	}

	@Override
	public void endDocument() throws SAXException {
		// Nothing to do
	}

	public void startElement(String namespaceURI, String localName, String qName, Attributes attr)
			throws SAXException {
		appender.setLength(0);
		if (qName.equalsIgnoreCase("Pills")) {
		} else if (qName.equalsIgnoreCase("Pill")) {
			// Each opening Pill tag starts a fresh object, so the one already added to searchList
			// is not overwritten by the next pill's fields.
			pillObject = new Pill();
			colorID = null;
			shapeID = null;
		}
	}

	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		accumulator = appender.toString();

		if (qName.equalsIgnoreCase("record_count")) {
			// A record_count that is not a whole number throws NumberFormatException out of the
			// parse.
			Session.recordCount = Integer.parseInt(accumulator);
		} else if (qName.equalsIgnoreCase("SPL_ID")) {
			pillObject.pillID = accumulator;

		} else if (qName.equalsIgnoreCase("PRODUCT_CODE")) {
			pillObject.productCode = accumulator;

		} else if (qName.equalsIgnoreCase("NDC9")) {
			pillObject.ndc9 = accumulator;

		} else if (qName.equalsIgnoreCase("SPLCOLOR")) {
			// Color and shape IDs are held until the closing Pill tag, where they become names.
			// They are reset at each opening Pill tag, so a pill without SPLSHAPE or SPLCOLOR has
			// none.
			colorID = accumulator;

		} else if (qName.equalsIgnoreCase("SPLIMPRINT")) {
			pillObject.imprint = accumulator;

		} else if (qName.equalsIgnoreCase("SPLSHAPE")) {
			shapeID = accumulator;

		} else if (qName.equalsIgnoreCase("SPLSIZE")) {
			pillObject.size = accumulator;

		} else if (qName.equalsIgnoreCase("SPLSCORE")) {
			pillObject.score = accumulator;

		} else if (qName.equalsIgnoreCase("RXCUI")) {
			pillObject.rxcui = accumulator;

		} else if (qName.equalsIgnoreCase("RXTTY")) {
			pillObject.rxtty = accumulator;

		} else if (qName.equalsIgnoreCase("RXSTRING")) {
			accumulator = Utility.titleCase(accumulator);
			pillObject.rxString = accumulator;

		} else if (qName.equalsIgnoreCase("INGREDIENTS")) {
			// Double quotes become spaces before title-casing, the same treatment AUTHOR and
			// SPL_INACTIVE_ING get.
			accumulator = accumulator.replace("\"", " ");
			accumulator = Utility.titleCase(accumulator);
			pillObject.ingredients = accumulator;

		} else if (qName.equalsIgnoreCase("HAS_IMAGE")) {
			// A blank HAS_IMAGE leaves hasImage at the Pill default; any other non-numeric text
			// throws NumberFormatException.
			if (!accumulator.trim().equals("")) {
				pillObject.hasImage = Integer.parseInt(accumulator);
			}

		} else if (qName.equalsIgnoreCase("image_id")) {
			pillObject.imageID = accumulator;

		} else if (qName.equalsIgnoreCase("SETID")) {
			pillObject.setID = accumulator;

		} else if (qName.equalsIgnoreCase("DEA_SCHEDULE_CODE")) {
			pillObject.deaScheduleCode = accumulator;

		} else if (qName.equalsIgnoreCase("AUTHOR")) {
			accumulator = accumulator.replace("\"", " ");
			accumulator = Utility.titleCase(accumulator);
			pillObject.author = accumulator;

		} else if (qName.equalsIgnoreCase("SPL_INACTIVE_ING")) {
			accumulator = accumulator.replace("\"", " ");
			accumulator = Utility.titleCase(accumulator);
			pillObject.splInactive = accumulator;

		} else if (qName.equalsIgnoreCase("Pill")) {
			// Pills with no SPLSHAPE are dropped. With a selected shape, only pills whose raw
			// shape ID equals it exactly, case included, are kept; a null selectedShape keeps
			// every pill that has a shape. Both branches then do the same work.
			if (pillObject != null && shapeID != null) {
				if (selectedShape != null) {
					if(shapeID.equals(selectedShape)) {
						pillObject.shape = Utility.getShapeName(shapeID);
						pillObject.color = Utility.getColorName(colorID);
						// The image URL is set only when hasImage equals AppConstants.HAS_IMAGE,
						// and is built from imageID plus a fixed prefix and suffix.
						if (pillObject.hasImage == AppConstants.HAS_IMAGE) {
							pillObject.imageURL = "http://pillbox.nlm.nih.gov/assets/super_small/" + pillObject.imageID + "ss.png";
						}
						
						if (pillObject.color != null) {
							// The color name may hold several colors separated by semicolons; each
							// part is added once, so a name "A;B" adds A and B unless they are
							// already listed.
							String[] colorArray = pillObject.color.split(";");
							for (int i = 0; i < colorArray.length; i++) {
								if (!color.contains(colorArray[i])) {
									color.add(colorArray[i]);
								}
							}
						}
						
						if (pillObject.shape != null) {
							if (!shape.contains(pillObject.shape)) {
								shape.add(pillObject.shape);
							}
						}
						// The pill is added only after its shape and color names are set.
						searchList.add(pillObject);
					}
				} else {
					pillObject.shape = Utility.getShapeName(shapeID);
					pillObject.color = Utility.getColorName(colorID);
					if (pillObject.hasImage == AppConstants.HAS_IMAGE) {
						pillObject.imageURL = "http://pillbox.nlm.nih.gov/assets/super_small/" + pillObject.imageID + "ss.png";
					}
					
					if (pillObject.color != null) {
						String[] colorArray = pillObject.color.split(";");
						for (int i = 0; i < colorArray.length; i++) {
							if (!color.contains(colorArray[i])) {
								color.add(colorArray[i]);
							}
						}
					}
					
					if (pillObject.shape != null) {
						if (!shape.contains(pillObject.shape)) {
							shape.add(pillObject.shape);
						}
					}
					searchList.add(pillObject);
				}
			}
		}
	}

	public void characters(char[] buffer, int start, int length) {
		// SAX may deliver one element's text in several chunks, so chunks are appended rather than
		// assigned.
		appender.append(buffer, start, length);
	}

}
