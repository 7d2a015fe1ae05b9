/*
 * Contract shared by the Amap and Baidu providers: configure first, then observe fixes.
 */
package app.location;

import io.reactivex.rxjava3.core.Observable;

public interface LocationProvider {
	/**
	 * 监听定位
	 */
	Observable<LocationInfo> observeLocation();

	/**
	 * 设置选项
	 */
	LocationProvider setOption(LocationOption option);

}
