package app.location;

import i.b.a.b.d_2;

/**
 * Both implementations read the option while mapping, so setOption has to come before any location
 * is emitted.
 */
public interface LocationProvider {
	/**
	 * 监听定位
	 */
	d_2<LocationInfo> observeLocation();

	/**
	 * 设置选项
	 */
	LocationProvider setOption(LocationOption option);

}
