/*
 * Empty interface given to PointerTracker; it declares no methods.
 */
package com.fenlevex.fragments.map;

public interface MapCallback {

}
