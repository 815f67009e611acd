/*
 * Holds catalog filter settings (price and rating ranges, a favorite value, a category and a sort
 * choice) and passes them through a Parcel, in a fixed field order that the creator reads back.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.os.Parcel;
import android.os.Parcelable;

class dataFilterCatalog implements android.os.Parcelable {
	Coordinates priceRange = new Coordinates(0.0, 0.0);
	Coordinates ratingRange = new Coordinates(0.0, 0.0);
	int favorite = 2;
	int category = 0; 
	int orderBy = 0;

	public dataFilterCatalog() {
	}

	@Override
	public String toString() {
		// With defaults this gives "price(0.0-0.0)  rating(0.0-0.0) favorite=2  orederBy=0";
		// category is not shown.
		return "price(" + priceRange.first + "-" + priceRange.second + ")" +
				"  rating(" + ratingRange.first + "-" + ratingRange.second + ")" +
				" favorite=" + favorite + "  orederBy=" + orderBy;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ranges are written as Serializable, so Coordinates must implement it; category is not
        // written, so a copy read back has category 0.
        dest.writeSerializable(priceRange);
        dest.writeSerializable(ratingRange);
        dest.writeInt(favorite);
        dest.writeInt(orderBy);
    }

    public static final Parcelable.Creator<dataFilterCatalog> CREATOR = new Parcelable.Creator<dataFilterCatalog>() {
        @Override
        public dataFilterCatalog createFromParcel(Parcel in) {
            dataFilterCatalog filter = new dataFilterCatalog();
            // Reads must match the write order: price range, rating range, favorite, orderBy.
            filter.priceRange = (Coordinates) in.readSerializable();
            filter.ratingRange = (Coordinates) in.readSerializable();
            filter.favorite = in.readInt();
            filter.orderBy = in.readInt();
            return filter;
        }

        @Override
        public dataFilterCatalog[] newArray(int size) {
            return new dataFilterCatalog[size];
        }
    };
}
