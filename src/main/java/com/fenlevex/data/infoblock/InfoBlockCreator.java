/*
 * Parcelable creator for InfoBlock: it rebuilds a block with the InfoBlock(Parcel) constructor and
 * allocates arrays whose slots all start null.
 */
package com.fenlevex.data.infoblock;

import android.os.Parcel;
import android.os.Parcelable;

final class InfoBlockCreator implements Parcelable.Creator<InfoBlock> {

    @Override
    public InfoBlock createFromParcel(Parcel ppp) {
        return  readBlock(ppp);
    }

    @Override
    public InfoBlock[] newArray(int pl) {
        return allocateBlocks(pl);
    }

    public InfoBlock readBlock(Parcel ppp) {
        return new InfoBlock(ppp);
    }

    public InfoBlock[] allocateBlocks(int pl) {
        return new InfoBlock[pl];
    }
}
