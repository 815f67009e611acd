/*
 * Implemented by anything that can reload its state through one refresh call.
 */
package com.fenlevex;

public interface Refreshable
{
	void refresh();
}
