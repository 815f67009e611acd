/*
 * Keeps a code, a total and integer counts; createDefault sets code to 1 and leaves total 0 and
 * counts empty.
 */
package com.fenlevex.data.stay;

import java.io.Serializable;
import java.util.HashMap;

public class Summary implements Serializable {

	public int code;
	public int total;
	public HashMap<Integer, Integer> counts = new HashMap<Integer, Integer>(); 

    public static Summary createDefault() {
        Summary summary = new Summary();
        summary.code = 1;
        return summary;
    }
}
