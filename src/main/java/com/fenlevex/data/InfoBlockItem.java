/*
 * Models one entry in a list of info blocks, built from plain id, title and icon values, from an
 * InfoBlock, or from JSON. The InfoBlock constructor copies the block's title and icon text, sets
 * the active flag from the block's title flag, and keeps the block and its sort position. JSON
 * parsing fills only id, title and icon resource.
 */
package com.fenlevex.data;

import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.common.utils.json.JsonModel;
import com.fenlevex.data.infoblock.InfoBlock;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoBlockItem extends JsonModel implements Serializable {
	private int id;

	private String title;
	private int iconRes;
	private String label;
	private boolean selected;
	private boolean active;
	private int sortOrder;

	/**
	 * Position passed to the InfoBlock constructor; the other constructors leave it at 0. It is
	 * separate from sortOrder, which only its setter changes.
	 */
	private int index;

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	private InfoBlock infoBlock;

	public InfoBlockItem(int id, String title, int iconRes) {
		this.id = id;
		this.title = title;
		this.iconRes = iconRes;
	}

	public InfoBlockItem(int id, String title, int iconRes, boolean active) {
		this.id = id;
		this.title = title;
		this.iconRes = iconRes;
		this.active = active;
	}

	/**
	 * The block's icon string goes into label while iconRes stays 0. Active is true only when the
	 * title flag equals 1, so a flag of 0 or 2 gives false.
	 */
	public InfoBlockItem(InfoBlock block, int sort) {
		this.id = 0;
		this.title = block.getTitle();
		this.iconRes = 0;
		this.label = block.getIcon();
		this.active = block.getTitleFlag() == 1;
		this.index = sort;
		this.infoBlock = block;
	}

	public InfoBlock getInfoBlock() {
		return infoBlock;
	}

	public boolean isActive() {
		return active;
	}


	/**
	 * Reads only id, title and icon; label, active, index and the linked block keep their current
	 * values.
	 */
	@Override
	public void fromJson(JSONObject json) throws JSONException {
		super.fromJson(json);
		this.id = JsonHelper.getInt(json, "id", 0);
		this.title = JsonHelper.getString(json, "title", "");
		this.iconRes =JsonHelper.getInt(json, "icon", 0);
	}

	public int getIndex() {
		return index;
	}

	/**
	 * The model id is this item's own id field, so the constructors, fromJson and setModelId all
	 * write the value returned here.
	 */
	@Override
	public int getModelId() {
		return id;
	}

	@Override
	public void setModelId(int id) {
		this.id = id;
	}

	public int getIconRes() {
		return iconRes;
	}

	public String getLabel() {
		return label;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		String str = super.toString() + "[id] = " + id + "[title] = " + title
				+ "]";
		return str;
	}

}
