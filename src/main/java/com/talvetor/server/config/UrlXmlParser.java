/*
 * Turns a URL config XML stream into one UrlData with a pull parser. The START_DOCUMENT event
 * creates the object. After each start tag named flag, debug, release, h5 or login, the next event
 * is read as text and stored in the matching field. All other tags and events are passed over.
 */
package com.talvetor.server.config;

import android.util.Xml;

import com.talvetor.server.entity.UrlData;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UrlXmlParser {
    public static UrlData parseUrlConfig(InputStream inputStream) throws IOException, XmlPullParserException{
    	XmlPullParser mPullParser;
    	UrlData urlConfig = null;
    	mPullParser = Xml.newPullParser();
        // A null encoding leaves the parser to work out the charset from the stream itself.
        mPullParser.setInput(inputStream, null);
        int eventType = mPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
    		switch (eventType) {
    		case XmlPullParser.START_DOCUMENT:
    			urlConfig = new UrlData();
    			break;
    		
    		case XmlPullParser.START_TAG:
    			if(mPullParser.getName().equals("flag")){
    				// The text is stored untrimmed, so any whitespace around the value inside the
    				// tag becomes part of it.
    				mPullParser.next();
    				System.out.println("flag:"+mPullParser.getText());
    				urlConfig.setFlag(mPullParser.getText());
    			}else if(mPullParser.getName().equals("debug")){
    				mPullParser.next();
    				System.out.println("debug:"+mPullParser.getText());
    				urlConfig.setDebugUrl(mPullParser.getText());
    			}else if(mPullParser.getName().equals("release")){
    				mPullParser.next();
    				System.out.println("release:"+mPullParser.getText());
    				urlConfig.setReleaseUrl(mPullParser.getText());
    			}else if(mPullParser.getName().equals("h5")){
    				mPullParser.next();
    				System.out.println("h5:"+mPullParser.getText());
    				// The h5 tag fills h5Url, and login below fills loginUrl. UrlHelper reads them
    				// back under those keys.
    				urlConfig.setH5Url(mPullParser.getText());
    			}else if(mPullParser.getName().equals("login")){
    				mPullParser.next();
    				System.out.println("login:"+mPullParser.getText());
    				urlConfig.setLoginUrl(mPullParser.getText());
    			}
    			
    			break;
    		case XmlPullParser.END_TAG:
    			if(mPullParser.getName().equals("url")){
    			}
    			break;
    		case XmlPullParser.TEXT:
    			break;
    		default:
    			 break;
    		}
    		// After a matched tag the handler has already moved on to its text, so this step goes
    		// on to the closing tag.
    		eventType = mPullParser.next();
    	}
    	// Tags that never appear leave their fields unset in the returned object.
    	return urlConfig;
	}
}
