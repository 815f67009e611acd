package com.fenlevex.data.changes;

import android.content.DialogInterface;

final class CClosure2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ignore
    }
}
