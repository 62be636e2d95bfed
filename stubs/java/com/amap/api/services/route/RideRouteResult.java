/* Stand-in for the AMap search SDK: a cycling route result (only a parameter type in the app). */
package com.amap.api.services.route;

public class RideRouteResult {
}
