/*
 * Builds the primary config URL by appending appId, marketId, mobileId and version from the static
 * AdConfig fields, in that fixed order and without URL encoding. StringBuilder writes a null field
 * as the text "null". It also keeps the two fallback XML addresses.
 */
package com.fentalix.ad.wrapper;

/**
 * 合成服务器的网址及备用方案网址
 * 
 */
public final class AdUrls {
	
	private static final String baseUrl = "http://adserver.example/adXml?";
	private static final String appIdParam = "appId=";
	private static final String marketIdParam = "&marketId=";
	private static final String mobileIdParam = "&mobileId=";
	private static final String versionParam = "&version=";
	
	public static String buildUrl() {
		StringBuilder sb = new StringBuilder();
		
		return sb.append(baseUrl)
		.append(appIdParam).append(AdConfig.adId)
		.append(marketIdParam).append(AdConfig.channelId)
		.append(mobileIdParam).append(AdConfig.deviceId)
		.append(versionParam).append(AdConfig.appVersion)
		.toString();
	}
	
	private static String backupUrl1 = "http://backup1.example/ad/AdvertisingControl.xml";
	private static String backupUrl2 = "http://backup2.example/xml/AdvertisingControl.xml";
	
}
