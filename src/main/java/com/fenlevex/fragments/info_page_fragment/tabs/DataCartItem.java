/*
 * Carries one cart line: id, texts, price, label, enabled flag, quantity, note, detail rows and a
 * price id. It can go through a Parcel, be serialised, and be cloned. The Parcel form carries only
 * some fields, so a round trip loses descRows, blocks and priceId.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.NameValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataCartItem implements Parcelable, Serializable, Cloneable {

	public int itemId;
	public String title;
	public String caption;
	public String description;
	public List<InfoBlock2> descRows;
	public double price;
	public String label;
	public boolean enabled;
	public int quantity;
	public ArrayList<NameValue> blocks;
	public String note;
    public int priceId = 0;



	public int getItemId() {
		return itemId;
	}

	public int getId() {
		return itemId;
	}

	public DataCartItem(int itemId, String title, String caption,
			String description,  List<InfoBlock2> descRows, double price,
			String label, boolean enabled, int quantity, String note, int priceId) {
		this.itemId = itemId;
		this.title = title;
		// Strips empty brackets and outer spaces, so "Breakfast ()" becomes "Breakfast"; a null
		// caption throws.
		this.caption = caption.replace("()", "").replace("( )", "").trim();
		this.description = description;
		this.descRows = descRows;
		this.price = price;
		this.label = label;
		this.enabled = enabled;
		this.quantity = quantity;
		this.blocks = new ArrayList<NameValue>();
		this.note = note;
        this.priceId = priceId;
	}

	/**
	 * Reads in exactly the order writeToParcel writes; descRows and blocks stay null and priceId
	 * keeps its initial 0.
	 */
	public DataCartItem(Parcel source) {
		this.itemId = source.readInt();
		this.title = source.readString();
		this.caption = source.readString();
		this.description = source.readString();
		this.price = source.readDouble();
		this.label = source.readString();
		this.enabled = source.readInt() == 1 ? true:false;
		this.quantity = source.readInt();
		this.note = source.readString();
	}
	
	public String toString() {

		// descRows must be non-null here, which it is not after reading from a Parcel.
		return "id=" + itemId + " Caption=" + caption + " Desc =" + description + " PriceId =" + priceId + " DescRows "+ descRows.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(itemId);
		dest.writeString(title);
		dest.writeString(caption);
		dest.writeString(description);
		dest.writeDouble(price);
		dest.writeString(label);
		// enabled travels as 1 or 0 and is read back by comparing with 1.
		dest.writeInt( enabled ==  true ? 1:0);
		dest.writeInt(quantity);
		dest.writeString(note);
	}

	public static final Parcelable.Creator<DataCartItem> CREATOR = new Creator<DataCartItem>() {

		@Override
		public DataCartItem[] newArray(int size) {
			return new DataCartItem[size];
		}

		@Override
		public DataCartItem createFromParcel(Parcel source) {
			return new DataCartItem(source);
		}
	};

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	@Override
	public Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return obj;
	}
}
