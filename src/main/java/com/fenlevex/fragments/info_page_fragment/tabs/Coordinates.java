/*
 * Holds a serializable pair of doubles, both set together through the constructor.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import java.io.Serializable;

class Coordinates implements Serializable{
	double first = 0;
	double second = 0;

	public Coordinates(double first, double second) {
		this.first = first;
		this.second = second;
	}
}
