/*
 * A single-method callback that receives a changed boolean value.
 */
package com.fenlevex;

public interface ValueCallback
{
	void onValueChanged(boolean value);
}
