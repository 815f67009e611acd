/*
 * Returns a map of named values for the page at a given position.
 */
package com.fenlevex.common.utils.ui;

import java.util.HashMap;

public interface PagerTabProvider {
	HashMap<String, Object> getPageInfo(int position);
}
