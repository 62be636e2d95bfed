/*
 * A callback that hands one String result back to its caller.
 */
package com.garnerix.passenger.callback;

public interface StringCallback {
    void onResult(String result);
}
