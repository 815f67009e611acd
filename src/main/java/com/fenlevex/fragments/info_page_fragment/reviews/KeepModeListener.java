package com.fenlevex.fragments.info_page_fragment.reviews;

import android.content.DialogInterface;

class KeepModeListener
    implements android.content.DialogInterface.OnClickListener {
        final BClosure9 parent;
    
     @Override
     public void onClick( final DialogInterface paramDialogInterface, final int paramInt ) {
            parent.fragment.sendInProgress = true;

    }
    
    KeepModeListener( final BClosure9 parent ) {
        super();
        this.parent = parent;
    }
}
