/*
 * Three text fields for a block, each starting as an empty string.
 */
package com.fenlevex.data.order;

public class TextBlock {
    public String header="";
    public String subtitle="";
    public String note="";
}
