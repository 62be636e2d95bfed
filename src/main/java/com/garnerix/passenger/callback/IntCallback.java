/*
 * A callback with one int result; ICEListAdapter reports the position of a tapped delete row
 * through it.
 */
package com.garnerix.passenger.callback;

public interface IntCallback {
    void onResult(int value);
}
