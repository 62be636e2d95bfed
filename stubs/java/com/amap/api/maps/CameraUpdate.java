/* Stand-in for the AMap map SDK: a camera move; nothing is drawn, so it holds nothing. */
package com.amap.api.maps;

public class CameraUpdate {
}
