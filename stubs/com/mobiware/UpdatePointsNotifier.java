// Stand-in for the mobiware ad and points SDK: the callback that receives a points balance or a failure.
package com.mobiware;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int points);

	void getUpdatePointsFailed(String error);
}
