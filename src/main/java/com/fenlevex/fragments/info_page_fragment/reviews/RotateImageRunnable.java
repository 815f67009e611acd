/*
 * Background job that rotates a captured photo. It decodes the file behind the URI, rotates it
 * with AddReviewFragment.rotateBitmap, writes a full-quality JPEG to fragment.rotatedPath and then
 * posts AttachRotatedImageRunnable through the given handler.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class RotateImageRunnable
    implements Runnable { 
        final AddReviewFragment fragment;
    final Uri uri;
    final int rotation;
    final Handler handler;
    
    @Override
    public void run() {
        try {

            final Bitmap curBitmap = BitmapFactory.decodeFile( uri.getPath() );
            final Bitmap rotatedBitmap = AddReviewFragment.rotateBitmap( curBitmap, rotation );
            
            final FileOutputStream out = new FileOutputStream( fragment.rotatedPath );
            rotatedBitmap.compress( Bitmap.CompressFormat.JPEG, 100, out );
            
            // The source file is passed to org.apache.commons.io.a_2.c; an IOException there is
            // only printed and the run continues.
            try {
                org.apache.commons.io.a_2.c( new File( uri.getPath() ) );
            } catch( IOException e ) {
                e.printStackTrace();
            }

            out.close();

            //Dispose bitmaps to save memory
            curBitmap.recycle();
            rotatedBitmap.recycle();
            
            // This is posted only after every earlier step succeeded; any exception above is
            // printed and the rotated image is never attached.
            handler.post( new AttachRotatedImageRunnable(this) );
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }
    
    RotateImageRunnable( final AddReviewFragment fragment, final Uri uri, final int rotation, final Handler handler ) {
        super();
        this.fragment = fragment;
        this.uri = uri;
        this.rotation = rotation;
        this.handler = handler;
    }
}
