/*
 * Parses two XML layouts into AdConfig2 with a UTF-8 pull parser. parseAdConfig reads btn elements
 * selected by a numeric type. parseMarketConfig reads the waps_market element whose id equals
 * AdConfig.channelId, plus an app/market_close rule that can turn everything off. Both methods
 * return null for a null stream, or for any exception during parsing, including a missing or
 * non-numeric attribute. In both cases they try to close the stream, and fields absent from the
 * XML keep AdConfig2's defaults.
 */
package com.fentalix.ad.wrapper;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

// 解析两种格式的广告配置xml
public final class AdXmlParser {

	/**
	 * 解析按广告按钮（btn）组织的广告配置
	 */
	public static AdConfig2 parseAdConfig(InputStream is) {
		if (is == null) {
			return null;
		}
		AdConfig2 config = new AdConfig2();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("btn".equals(parser.getName())) {
						// Type 1 sets the banner switch and blacklist, type 2 the offer switch,
						// openTime and points cost, and type 3 push. Other types are ignored. A
						// missing attribute makes parseInt throw, so the whole parse returns null.
						int adType = Integer.parseInt(parser.getAttributeValue(
								parser.getNamespace(), "type"));
						switch (adType) {
						case 1:
							config.container = Integer.parseInt(parser.getAttributeValue(
									parser.getNamespace(),
									"adButton"));
							config.blacklist = Integer.parseInt(parser.getAttributeValue(
									parser.getNamespace(),
									"booleanBlacklist"));
							break;
						case 2:
							config.showOffers = Integer.parseInt(parser.getAttributeValue(
									parser.getNamespace(),
									"adButton"));
							config.openTime = Integer.parseInt(parser.getAttributeValue(
									parser.getNamespace(),
									"openTime"));
							parser.getAttributeValue(parser.getNamespace(),
									"pointNum");
							config.spendPointCount  = Integer.parseInt(parser
									.getAttributeValue(parser.getNamespace(),
											"spendPointCount"));
							break;
						case 3:
							config.pushExit = Integer.parseInt(parser.getAttributeValue(
									parser.getNamespace(),
									"adButton"));
							break;
						}
					}

					if ("ad_control".equals(parser.getName())) {
						try {
							// nextText consumes the element's text. Exceptions here are swallowed
							// so they cannot abort the parse.
							String adControl = parser.nextText();
							if ("noset".equals(adControl)) {
								AdLog.error("", "广告后台没有这个应用或者没这个渠道，请核查");
							}
						} catch (Exception e) {

						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				type = parser.next();
			}
			is.close();
			return config;
		} catch (Exception e) {
			try {
				is.close();
			} catch (Exception e1) {
			}
		}
		return null;
	}

	/**
	 * 解析waps格式（按渠道waps_market组织）的广告配置
	 */
	public static AdConfig2 parseMarketConfig(InputStream is) {
		if (is == null) {
			return null;
		}
		AdConfig2 config = new AdConfig2();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			int type = parser.getEventType();
			boolean isBlacklistApp = false;
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("waps_market".equals(parser.getName())) {
						String id = parser.getAttributeValue(
								parser.getNamespace(), "id");
						// Only an element whose id matches the channel is applied. If several
						// match, the last one read wins.
						if (AdConfig.channelId.equals(id)) {
							config.showOffers = Integer.parseInt(parser
									.getAttributeValue(parser.getNamespace(),
											"ad_showOffers"));
							config.container = Integer.parseInt(parser
									.getAttributeValue(parser.getNamespace(),
											"ad_container"));
							config.pushExit = Integer.parseInt(parser
									.getAttributeValue(parser.getNamespace(),
											"ad_push_exit"));
							config.openTime = Integer.parseInt(parser
									.getAttributeValue(parser.getNamespace(),
											"open_time")); 
							parser.getAttributeValue(parser.getNamespace(),"point_num");
							config.spendPointCount = Integer.parseInt(parser
									.getAttributeValue(parser.getNamespace(),
											"spend_point_count"));
						}
					}

					if ("app".equals(parser.getName())) {
						String id = parser.getAttributeValue(
								parser.getNamespace(), "id");
						// Each app element overwrites the flag, so a market_close is judged
						// against the most recent app before it.
						isBlacklistApp = AdConfig.channelId.equals(id);

					}

					if ("market_close".equals(parser.getName())) {
						String market = parser.nextText();
						// 关闭的市场不是本渠道，且app标记匹配时，关掉所有广告
						if (!AdConfig.channelId.equals(market) && isBlacklistApp) {
							config.showOffers = 0;
							config.container = 0;
							config.pushExit = 0;
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				type = parser.next();
			}
			is.close();
			return config;
		} catch (Exception e) {
			try {
				is.close();
			} catch (Exception e1) {
			}
		}
		return null;
	}

}
