/*
 * Fetches an ad configuration by trying up to three sources in order: the URL built by AdUrls,
 * then two fixed fallback XML addresses. It returns the first parsed config that is not null. The
 * primary source goes through one parse method and both fallbacks through another, which reads a
 * different XML layout. Null means every source failed.
 */
package com.fentalix.ad.wrapper;

import android.content.Context;

import java.io.InputStream;

/**
 * 从合成服务器获取广告配置（xml格式），然后解析
 * 
 */
public class AdConfigFetcher {

	private Context context;
	
	private AdUrls urls;

	public AdConfigFetcher(){};
	
	public AdConfigFetcher(Context context) {
		this.context = context;
		urls = new AdUrls();
	}
	
	public final AdConfig2 fetch() {
		AdConfig2 config = null;
		String url = AdUrls.buildUrl();
		if (url == null) {
			AdLog.error(this, "合成服务器网址出错，请检查AndroidManifest.xml中的广告串号和渠道配置");
			return null;
		}
		AdLog.info(this, "从服务器获取广告配置参数，网址如下：");
		AdLog.info(this, url);
		// openStream returns null when the URL is malformed or the connection throws an
		// IOException, so the parser can receive null here.
		InputStream is = AdManager.openStream(url);
		config = TrafficExchangeCancelAction.parseAdConfig(is);
		if (config != null) {
			return config;
		}
		AdLog.warn(this, "服务器内容有误");

		// 使用备用方案一
		AdLog.info(this, "使用备用方案1，网址如下：");
		AdLog.info(this, "http://backup1.example/ad/AdvertisingControl.xml");
		is = AdManager.openStream("http://backup1.example/ad/AdvertisingControl.xml");
		config = TrafficExchangeCancelAction.parseWapsMarketConfig(is);
		if (config != null) {
			return config;
		}
		AdLog.warn(this, "备用方案1有误");
		
		// 使用备用方案二
		AdLog.info(this, "使用备用方案2，网址如下：");
		AdLog.info(this, "http://backup2.example/xml/AdvertisingControl.xml");
		is = AdManager.openStream("http://backup2.example/xml/AdvertisingControl.xml");
		config = TrafficExchangeCancelAction.parseWapsMarketConfig(is);
		if (config != null) {
			return config;
		}
		AdLog.warn(this, "备用方案2有误");
		
		return null;
	}

}
