// Stand-in for the iFlytek speech SDK: the parameter set a speech session is run with ("key=value,...").
package com.iflytek.b;

public class b {
	private final String params;

	public b(String params) {
		this.params = params;
	}

	@Override
	public String toString() {
		return params;
	}
}
