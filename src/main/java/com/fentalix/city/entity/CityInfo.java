package com.fentalix.city.entity;

/**
 * 城市及其天气
 */
public class CityInfo {
	private String cityName;
	private String cityCode;
	private String weather;
	private String lowTemp;
	private String highTemp;
	private String weatherIcon;

	/**
	 * Temperatures and icon stay the strings kept in preferences; LocationManager passes "" for
	 * any it does not know.
	 */
	public CityInfo(String cityName, String cityCode, String weather,
			String lowTemp, String highTemp, String weatherIcon) {
		this.cityName = cityName;
		this.cityCode = cityCode;
		this.weather = weather;
		this.lowTemp = lowTemp;
		this.highTemp = highTemp;
		this.weatherIcon = weatherIcon;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getWeather() {
		return weather;
	}

	/**
	 * Returns lowTemp; getTemperatureTo returns highTemp.
	 */
	public String getTemperatureFrom() {
		return lowTemp;
	}

	public String getTemperatureTo() {
		return highTemp;
	}

	public String getWeatherIcon() {
		return weatherIcon;
	}
}
