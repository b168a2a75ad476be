/*
 * Combines an Action that tells a TrafficExchangeListener the user cancelled with two static
 * parsers that turn server XML into an AdConfig2. Both parsers walk the document with an
 * XmlPullParser, set fields of a new AdConfig2 on START_TAG events, and close the stream. They
 * return null when the stream is null or anything throws.
 */
package com.fentalix.ad.wrapper;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class TrafficExchangeCancelAction implements Action {
	
	private TrafficExchangeListener listener;
	
	/**
	 * Leaves listener null, so perform works only after the package-private constructor.
	 */
	public TrafficExchangeCancelAction(){
	}
	
	TrafficExchangeCancelAction(TrafficExchangeListener listener){
		this.listener = listener;
	}

	@Override
	public final void perform() {
		listener.onTrafficExchangeCancel();
	}
	
	/**
	 * The type attribute of each btn tag picks the fields it sets: 1 sets container and blacklist,
	 * 2 sets showOffers, openTime and spendPointCount, and 3 sets pushExit, so a btn with type 3
	 * and adButton 1 makes pushExit 1. A missing or non-numeric attribute throws
	 * NumberFormatException, and the whole config is discarded.
	 */
	public static AdConfig2 parseAdConfig(InputStream is){
		AdConfig2 config = null;
		if(is != null){
			try {
				config = new AdConfig2();
				XmlPullParser parser = Xml.newPullParser();
                parser.setInput(is, "utf-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        
                        break;

                    case XmlPullParser.START_TAG:
                    	if("btn".equals(parser.getName())){                    	
                    		switch (Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "type"))) {
							case 1:
								config.container = Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "adButton"));
								config.blacklist = Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "booleanBlacklist"));
								break;
							case 2:
								config.showOffers = Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "adButton"));
								config.openTime = Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "openTime"));
								parser.getAttributeValue(parser.getNamespace(), "pointNum");
								config.spendPointCount = Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "spendPointCount"));
								break;
							case 3:
								config.pushExit = Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "adButton"));
								break;
							default:
								break;
							}                    		
                    	}
                    	// An ad_control text equal to noset only logs an error; the read is
                    	// wrapped so that a failure there does not abort the parse.
                    	if("ad_control".equals(parser.getName())){
                    		try {
                    			String noset = parser.nextText();
                        		if("noset".equals(noset)){                    			                        		
									AdLog.error("", "mobi后台没有这个应用或者没这个渠道，请核查");
                        		} 
                    		} catch (Exception e) {
                    			
                    		}                    		                   			
                    	}                    	
                        break;
                    }
                    eventType = parser.next();

                }
				is.close();
			} catch (Exception e) {
				config = null;
				try {
					is.close();
				} catch (Exception e1) {
				}
			}			
		}
		
		return config;
	}
	
	/**
	 * Reads per-channel switches: a waps_market tag whose id matches AdConfig.channelId fills the
	 * config, and later app and market_close tags can turn three switches off again.
	 */
	public static AdConfig2 parseWapsMarketConfig(InputStream is){
		AdConfig2 config = null;
		if(is != null){
			try {
				config = new AdConfig2();
				XmlPullParser parser = Xml.newPullParser();
                parser.setInput(is, "utf-8");
                int eventType = parser.getEventType();
                // Set by the most recent app tag, true only when its id equals the channel id.
                boolean offerComp = false;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        
                        break;

                    case XmlPullParser.START_TAG:
                    	if("waps_market".equals(parser.getName())){
                    		String id = parser.getAttributeValue(parser.getNamespace(), "id");
                    		// Tags for other channels are skipped, so with no match the config
                    		// keeps the values that new AdConfig2() starts with.
                    		if(AdConfig.channelId.equals(id)){
                    			config.showOffers = Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "ad_showOffers"));
    							config.container = Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "ad_container"));
    							config.pushExit = Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "ad_push_exit"));
    							config.openTime = Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "open_time"));
    							parser.getAttributeValue(parser.getNamespace(), "point_num");
    							config.spendPointCount = Integer.parseInt(parser.getAttributeValue(parser.getNamespace(), "spend_point_count"));
                    		}
                    	}
                    	if("app".equals(parser.getName())){
                    		String id = parser.getAttributeValue(parser.getNamespace(), "id");
                    		offerComp = AdConfig.channelId.equals(id) ? true : false;
                    	}
                    	// When the market_close text differs from the channel id and the last app
                    	// tag matched, showOffers, container and pushExit become 0. This depends
                    	// on document order: an app tag after market_close does not affect it, and
                    	// a matching waps_market tag after it sets the switches again.
                    	if("market_close".equals(parser.getName())){   
                    		// nextText leaves the parser on the closing tag, so the next() call
                    		// below continues after it.
                    		String icBoolean = parser.nextText();                    		                    		                     	
                    		if(!AdConfig.channelId.equals(icBoolean)){
                    			if(offerComp){                    				
                    				config.showOffers = 0;
									config.container = 0;
									config.pushExit = 0;
                    			}
                    		}
                    	}                    	
                        break;
                    }
                    eventType = parser.next();

                }
				is.close();
			} catch (Exception e) {
				config = null;
				try {
					is.close();
				} catch (Exception e1) {
				}
			}			
		}
		
		return config;
	}

}
