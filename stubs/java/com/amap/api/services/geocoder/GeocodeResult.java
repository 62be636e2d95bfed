/* Stand-in for the AMap search SDK: a geocode result (only a parameter type in the app). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
