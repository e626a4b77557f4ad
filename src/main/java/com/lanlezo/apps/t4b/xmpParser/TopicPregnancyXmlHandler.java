/*
 * Turns XML of dict elements holding key/string pairs into TopicsDTO records, decoding each
 * record's image from the app assets while parsing. The constructor takes the Context used to
 * reach the assets and a flag choosing the destination. Each closing array stores the list in
 * Constants.pregnancyTopicData when the flag is true, otherwise in Constants.babyTopicData. Text
 * capture and key-to-setter routing follow the same start, characters and end steps as a
 * key/string handler.
 */
package com.lanlezo.apps.t4b.xmpParser;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanlezo.apps.t4b.responseDTO.TopicsDTO;
import com.lanlezo.apps.t4b.utils.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TopicPregnancyXmlHandler extends DefaultHandler {
	
	boolean currentElement = false;
	String currentValue = "";
	TopicsDTO dto;
	String key;
	boolean isVaccinces = false;
	
	/**
	 * One list per handler instance, filled as each dict closes.
	 */
	private ArrayList<TopicsDTO> topicsArray=new ArrayList<TopicsDTO>();

	public ArrayList<TopicsDTO> getPregnancyTopicArray() {
		return topicsArray;
	}

	private static TopicPregnancyXmlHandler ref=null;
	
	/**
	 * Fixed at construction; picks which Constants field receives the list.
	 */
	boolean isPregnancy;
	Context ctx;
	public TopicPregnancyXmlHandler(Context _ctx, boolean _isPregnancy) {
		ctx = _ctx;
		isPregnancy = _isPregnancy;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		currentElement = true;
		if (qName.equals("dict")) {
			dto = new TopicsDTO();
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
		if (qName.equalsIgnoreCase("key")) {
			key=currentValue.trim();
		}  
		else if (qName.equalsIgnoreCase("string")) {
			value=currentValue.trim();
			// Matching ignores case; a string under an unmatched key is dropped.
			if (key.equalsIgnoreCase("Id")) {
				dto.setId(value);
			}
			else if (key.equalsIgnoreCase("Type")) {
				dto.setType(value);
			} 
			else if (key.equalsIgnoreCase("Title-en")) {
				dto.setTitle(value);
			}
			else if (key.equalsIgnoreCase("Title-es")) {
				dto.setTitle_ES(value);
			}
			else if (key.equalsIgnoreCase("CatId")) {
				dto.setCatId(value);
			}
			else if (key.equalsIgnoreCase("Image")) {
				// Map truncated image paths to their full asset paths
				if(value.equals("s/images/signs-labor.jpg"))
					value = "html-content/topics/images/signs-labor.jpg";
				else if(value.equals("-drugs.jpg"))
					value = "html-content/topics/images/alcohol_drugs.jpg";
				// The path and its bitmap are set together, so every Image entry opens an asset
				// during parsing; the bitmap is null if decoding fails.
				dto.setImage(value);
				dto.setBitmap(getBitmapFromAssets(value));				
			} 			
			else if (key.equalsIgnoreCase("Text-en")) {
				dto.setText(value);
			}
			else if (key.equalsIgnoreCase("Text-es")) {
				dto.setText_ES(value);
			}
			else if (key.equalsIgnoreCase("Page")) {
				dto.setPage(value);
			}
			else if (key.equalsIgnoreCase("ShareURL")) {
				dto.setShareURL(value);
			}
			// Clears the pair so a later string is not filed under this key.
			value="";
			key="";
		}
		
		else if (qName.equalsIgnoreCase("dict")) {
			// The record created at this dict's start is appended when the dict closes.
			topicsArray.add(dto);
		} else if (qName.equalsIgnoreCase("array")) {
			if(isPregnancy)
				Constants.pregnancyTopicData = topicsArray;
			else
				Constants.babyTopicData = topicsArray;
		}

		currentValue = ""; 

	}
	
	String value;
	
	/**
	 * Opens the asset at the given relative path and decodes it at half width and half height, so
	 * an 800x600 image yields 400x300. Any exception leaves the result null.
	 */
	public Bitmap getBitmapFromAssets(String fileName) {		
		
		AssetManager assetManager = ctx.getAssets();
		InputStream istr = null;
		Bitmap bitmap = null;
		
		try{
			
			istr = assetManager.open(fileName);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			bitmap = BitmapFactory.decodeStream(istr, null, options);
			
		}catch(Exception e){
			// Missing or unreadable asset: no bitmap is returned
		}finally{
			// The stream is closed whether decoding succeeded or not.
			if (istr != null) {
				try {
					istr.close();
				} catch (Exception e) {
					// Nothing more to do if the stream cannot be closed
				}
			}
		}
		
		return bitmap;
	}
}
