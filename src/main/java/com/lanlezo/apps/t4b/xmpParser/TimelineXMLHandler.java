/*
 * Turns XML made of dict elements holding key/string pairs into TimelineDTO records and publishes
 * them to Constants.timelineArray. For each element, startElement turns on text capture and starts
 * a new record at each dict, characters collects the text, and endElement acts on it. A key
 * element stores its text as the current key, the next string element is routed by that key to a
 * setter, and dict closing appends the record. One shared instance comes from getInstance, and
 * nothing in the class empties its list, so a second parse with it adds to the same list.
 */
package com.lanlezo.apps.t4b.xmpParser;

import com.lanlezo.apps.t4b.responseDTO.TimelineDTO;
import com.lanlezo.apps.t4b.utils.Constants;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TimelineXMLHandler extends DefaultHandler {
	
	/**
	 * True from an element's start to its end, so text between a closing tag and the next opening
	 * tag is not collected.
	 */
	boolean currentElement = false;
	/**
	 * Built up across several characters calls, because SAX may split one element's text; it is
	 * cleared at the end of every endElement.
	 */
	String currentValue = "";
	/**
	 * The record being filled; replaced by a new object at each dict start.
	 */
	TimelineDTO dto;
	/**
	 * The last key text, paired with the next string element and reset to "" afterwards.
	 */
	String key;
	/**
	 * Set by the Vaccines key, it sends every later string that matches no named key into the
	 * vaccine list until the dict closes. For example, key Vaccines with string A gives [A]; key
	 * is then "", so the next string B gives [A, B].
	 */
	boolean isVaccinces = false;
	private ArrayList<String> vaccinesArray;
	
	/**
	 * Collects the records of every dict; the getter returns this same list object.
	 */
	private ArrayList<TimelineDTO> timelineArray=new ArrayList<TimelineDTO>();

	public ArrayList<TimelineDTO> getTimelineArray() {
		return timelineArray;
	}

	private static TimelineXMLHandler ref=null;
	
	/**
	 * Creates the instance on the first call and returns it on every later call, so its parse
	 * state and list carry over between uses.
	 */
	public static TimelineXMLHandler getInstance() {
		
		if(ref == null) {
			
			ref = new TimelineXMLHandler();
		}
		
		return ref;
		
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		currentElement = true;
		// Each dict starts a fresh record, so fields set before the first dict have no record of
		// their own.
		if (qName.equals("dict")) {
			dto = new TimelineDTO();
		}

	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (currentElement) 
			currentValue = currentValue + new String(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {

		currentElement = false;
		// Trimmed, so whitespace around key names does not affect the matching below.
		if (qName.equalsIgnoreCase("key")) {
			key=currentValue.trim();
		}  
		else if (qName.equalsIgnoreCase("string")) {
			value=currentValue.trim();
			if (key.equalsIgnoreCase("Type")) {
				dto.setType(value);
			}
			else if (key.equalsIgnoreCase("Week")) {
				dto.setWeek(value);
			} 
			else if (key.equalsIgnoreCase("WeekContent")) {
				dto.setWeekContent(value);
			}
			else if (key.equalsIgnoreCase("WeekDevContent-en")) {
				dto.setWeekDevContent(value);
			}
			else if (key.equalsIgnoreCase("WeekDevContent-es")) {
				dto.setWeekDevContent_ES(value);
			}
			else if (key.equalsIgnoreCase("WeekDevImage")) {
				dto.setWeekDevImage(value);
			}
			else if (key.equalsIgnoreCase("WeekTitle-en") || key.equalsIgnoreCase("tle")) {
				dto.setWeekTitle(value);
			}
			else if (key.equalsIgnoreCase("WeekTitle-es")) {
				dto.setWeekTitle_ES(value);
			}
			
			else if (key.equalsIgnoreCase("WeekSizeImage")) {
				dto.setWeekSizeImage(value);
			}
			else if (key.equalsIgnoreCase("Weight-en")) {
				dto.setWeight(value);
			}
			else if (key.equalsIgnoreCase("Weight-es")) {
				dto.setWeight_ES(value);
			}
			else if (key.equalsIgnoreCase("Height-en")) {
				dto.setHeight(value);
			}
			else if (key.equalsIgnoreCase("Height-es")) {
				dto.setHeight_ES(value);
			}
			else if (key.equalsIgnoreCase("ContentTitle-en")) {
				
				dto.setContentTitle(value);
			}
			else if (key.equalsIgnoreCase("ContentTitle-es")) {
				dto.setContentTitle_ES(value);
			}
			else if (key.equalsIgnoreCase("ContentBody-en")) {
				dto.setContentBody(value);
			}
			else if (key.equalsIgnoreCase("ContentBody-es")) {
				dto.setContentBody_ES(value);
			}
			else if (key.equalsIgnoreCase("CheckListItem1-en")) {
				dto.setCheckListItem1(value);
			}
			else if (key.equalsIgnoreCase("CheckListItem1-es")) {
				dto.setCheckListItem1_ES(value);
			}
			else if (key.equalsIgnoreCase("CheckListItem2-en")) {
				dto.setCheckListItem2(value);
			}
			else if (key.equalsIgnoreCase("CheckListItem2-es")) {
				dto.setCheckListItem2_ES(value);
			}
			else if (key.equalsIgnoreCase("SurveyQuestion-en")) {
				dto.setSurveyQuestion(value);
			}
			else if (key.equalsIgnoreCase("SurveyQuestion-es")) {
				dto.setSurveyQuestion_ES(value);
			}
			else if (key.equalsIgnoreCase("SurveyOption1-en")) {
				dto.setSurveyOption1(value);
			}
			else if (key.equalsIgnoreCase("SurveyOption1-es")) {
				dto.setSurveyOption1_ES(value);
			}
			else if (key.equalsIgnoreCase("SurveyOption2-en")) {
				dto.setSurveyOption2(value);
			}
			else if (key.equalsIgnoreCase("SurveyOption2-es")) {
				dto.setSurveyOption2_ES(value);
			}
			else if (key.equalsIgnoreCase("SurveyOption3-en")) {
				dto.setSurveyOption3(value);
			}
			else if (key.equalsIgnoreCase("SurveyOption3-es")) {
				dto.setSurveyOption3_ES(value);
			}
			else if (key.equalsIgnoreCase("AnswerPageTitle-en")) {
				dto.setAnswerPageTitle(value);
			}
			else if (key.equalsIgnoreCase("AnswerPageTitle-es")) {
				dto.setAnswerPageTitle_ES(value);
			}
			else if (key.equalsIgnoreCase("GraphValue1")) {
				dto.setGraphValue1(value);
			}
			else if (key.equalsIgnoreCase("GraphValue2")) {
				dto.setGraphValue2(value);
			}
			else if (key.equalsIgnoreCase("GraphValue3")) {
				dto.setGraphValue3(value);
			}
			else if (key.equalsIgnoreCase("GraphLegend1-en")) {
				dto.setGraphLegend1(value);
			}
			else if (key.equalsIgnoreCase("GraphLegend1-es")) {
				dto.setGraphLegend1_ES(value);
			}
			else if (key.equalsIgnoreCase("GraphLegend2-en")) {
				dto.setGraphLegend2(value);
			}
			else if (key.equalsIgnoreCase("GraphLegend2-es")) {
				dto.setGraphLegend2_ES(value);
			}
			else if (key.equalsIgnoreCase("GraphLegend3-en")) {
				dto.setGraphLegend3(value);
			}
			else if (key.equalsIgnoreCase("GraphLegend3-es")) {
				dto.setGraphLegend3_ES(value);	
			}else if (key.equalsIgnoreCase("WeekDevContentTitle-en")) {
				dto.setWeekDevContentTitle(value);	
			}else if (key.equalsIgnoreCase("WeekDevContentTitle-es")) {
				dto.setWeekDevContentTitle_ES(value);	
			}
			else if (key.equalsIgnoreCase("Vaccines")) {
				// The Vaccines key starts a new list holding its own string as the first entry.
				isVaccinces=true;
				vaccinesArray = new ArrayList<String>();
				vaccinesArray.add(value);
			}else if (isVaccinces) {
				// Strings following the "Vaccines" key belong to the vaccine list
				vaccinesArray.add(value);
			}
			
			// Clearing the key lets strings with no key of their own reach the vaccine branch.
			value="";
			key="";
		}
		
		else if (qName.equalsIgnoreCase("dict")) {
			// Attaches the vaccine list and clears the flag, so the next dict does not add its
			// strings to this list.
			if(isVaccinces){
			isVaccinces=false;
			dto.setVaccinesArray(vaccinesArray);
			}
			timelineArray.add(dto);
		} else if (qName.equalsIgnoreCase("array")) {
			// Runs at every closing array, including one nested in a dict, and each time assigns
			// the same list reference.
			Constants.timelineArray=timelineArray;
		}

		currentValue = ""; 

	}
	
	/**
	 * Trimmed text of the current string element, used only inside endElement.
	 */
	String value;
}
