// Stand-in for Play Services Vision's Barcode (device: QR scanner): a parcelable holding the
// scanned raw value (c, ProGuard name of rawValue) and display value (d, displayValue).
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

public class Barcode implements Parcelable {
    public String c;
    public String d;

    public Barcode(String rawValue, String displayValue) {
        this.c = rawValue;
        this.d = displayValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(c);
        dest.writeString(d);
    }

    public static final Creator<Barcode> CREATOR = new Creator<Barcode>() {
        @Override
        public Barcode createFromParcel(Parcel in) {
            return new Barcode(in.readString(), in.readString());
        }

        @Override
        public Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    };
}
