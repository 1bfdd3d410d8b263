// Stand-in for the ad network's SDK (com.mobiware): the points callback interface that
// WanpuAd implements. Not the real SDK.
package com.mobiware;

public interface UpdatePointsNotifier {

	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String message);
}
