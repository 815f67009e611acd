/*
 * Holds an image source, width and height as public fields. toString lists all three, printing
 * null for any that is unset.
 */
package com.fenlevex.data;

import com.fenlevex.common.Unobfuscatable;

public class Icon implements Unobfuscatable {

    public String SRC;
    public Integer WIDTH;
    public Integer HEIGHT;

    @Override
    public String toString() {
        String result = "";

        result = result + " SRC=" + SRC;
        result = result + " WIDTH=" + WIDTH;
        result = result + " HEIGHT=" + HEIGHT;

        return result;
    }

}
