/*
 * A single-method callback for reporting a click, with no arguments or result.
 */
package com.fenlevex;

public interface ClickCallback
{
	void onClick();
}
