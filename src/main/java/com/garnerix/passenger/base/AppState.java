/*
 * Static fields shared across the app: a user info object, initially null, and a location.
 */
package com.garnerix.passenger.base;

import com.amap.api.location.AMapLocation;
import com.garnerix.passenger.bean.ClientUserInfo;

public class AppState {

    public static ClientUserInfo userInfo = null;

    public static AMapLocation location;

}
