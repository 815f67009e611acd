/*
 * Carries the preview and full image strings of an image upload response.
 */
package com.fenlevex.data.dto;

import com.fenlevex.common.Unobfuscatable;

public class UploadImageMessageResponse implements Unobfuscatable {
    public String preview;
    public String full;
}
