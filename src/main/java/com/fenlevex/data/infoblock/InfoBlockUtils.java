package com.fenlevex.data.infoblock;

/** Helpers on info blocks. */
public class InfoBlockUtils {

	/**
	 * Gives a block what it lacks of the object it comes from (a marketing plan of its place, a plan and its
	 * source object): names, texts, images and rating; with the flag on, the description rows too.
	 */
	public static void copyBlock(InfoBlock from, InfoBlock to, ToggleFlag flag) {
		if (from == null || to == null) {
			return;
		}
		if (isEmpty(to.name)) to.name = from.name;
		if (isEmpty(to.title)) to.title = from.title;
		if (isEmpty(to.subtitle)) to.subtitle = from.subtitle;
		if (isEmpty(to.text)) to.text = from.text;
		if (isEmpty(to.imagePreview)) to.imagePreview = from.imagePreview;
		if (isEmpty(to.icon)) to.icon = from.icon;
		if (isEmpty(to.objectKey)) to.objectKey = from.objectKey;
		if (isEmpty(to.levelCode)) to.levelCode = from.levelCode;
		if (to.photos == null || to.photos.isEmpty()) to.photos = from.photos;
		if (to.rating == 0) to.rating = from.rating;
		if (to.opinionCount == 0) to.opinionCount = from.opinionCount;
		if (flag != null && flag.enabled && (to.descriptions == null || to.descriptions.isEmpty())) {
			to.descriptions = from.descriptions;
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
