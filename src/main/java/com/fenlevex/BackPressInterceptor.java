/*
 * Registered through setBackHandler; returning true from inflateContent consumes the back press.
 */
package com.fenlevex;

public interface BackPressInterceptor {
    boolean inflateContent();
}
