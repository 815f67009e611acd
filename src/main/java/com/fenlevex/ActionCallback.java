/*
 * A single-method callback with no arguments and no result.
 */
package com.fenlevex;

public interface ActionCallback
{
	void onAction();
}
