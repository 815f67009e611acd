/*
 * Groups three public, mutable strings into one plain holder object.
 */
package com.fenlevex.data;

public class Triple {
	
	public String first;
	public String second;
	public String third;
	
}
