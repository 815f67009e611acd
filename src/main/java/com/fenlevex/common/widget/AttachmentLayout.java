package com.fenlevex.common.widget;

import java.util.ArrayList;

/**
 * Sizes thumbnails into rows: items keep their aspect ratio, each row fills the width (less the spacing)
 * and no row is taller than the given height.
 */
public class AttachmentLayout {

	public static void layoutFlowItems(ArrayList<FlowItem> items, int maxWidth, int maxHeight, int horizontalSpacing,
			int verticalSpacing) {
		int count = items.size();
		// Nothing is sized when there are no items or no width.
		if (count == 0 || maxWidth <= 0) {
			return;
		}
		if (count == 1) {
			FlowItem item = items.get(0);
			float ratio = ratioOf(item);
			// A single item keeps its ratio within both limits: ratio 2 in 300x200 gives 300x150.
			float width = Math.min(maxWidth, maxHeight * ratio);
			item.setSize(width, width / ratio, false, false);
			return;
		}
		// rows are filled while the items, at a third of the height, still fit the width
		float nominalHeight = Math.max(1, Math.min(maxHeight, maxWidth) / 3f);
		int start = 0;
		while (start < count) {
			int end = start;
			float rowWidth = 0;
			while (end < count) {
				// Spacing counts only before the second and later items of a row. A row always
				// takes at least one item.
				float width = ratioOf(items.get(end)) * nominalHeight + (end > start ? horizontalSpacing : 0);
				if (end > start && rowWidth + width > maxWidth) {
					break;
				}
				rowWidth += width;
				end++;
			}
			float ratios = 0;
			for (int i = start; i < end; i++) {
				ratios += ratioOf(items.get(i));
			}
			// This is the height at which the row exactly fills the width, capped at maxHeight.
			// Ratios 1 and 2 in 310px with 10px spacing give 100px.
			float height = Math.min(maxHeight, (maxWidth - horizontalSpacing * (end - start - 1)) / ratios);
			for (int i = start; i < end; i++) {
				FlowItem item = items.get(i);
				// Sizes are floored, so a row can fall a pixel or two short. The third argument is
				// true when an item precedes this one in the row, the fourth when one follows.
				item.setSize((float) Math.floor(ratioOf(item) * height), (float) Math.floor(height), i > start, i < end - 1);
			}
			start = end;
		}
	}

	public static void arrangeItems(ArrayList<FlowItem> items, int maxWidth, int maxHeight, int horizontalSpacing,
			int verticalSpacing) {
		layoutFlowItems(items, maxWidth, maxHeight, horizontalSpacing, verticalSpacing);
	}

	public static void layoutAttachments(ArrayList<FlowItem> items, int maxWidth, int maxHeight, int horizontalSpacing,
			int verticalSpacing) {
		layoutFlowItems(items, maxWidth, maxHeight, horizontalSpacing, verticalSpacing);
	}

	private static float ratioOf(FlowItem item) {
		float ratio = item.getAspectRatio();
		return ratio > 0 ? ratio : 1f;
	}
}
