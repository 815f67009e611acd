// Stand-in for aFileChooser's FileUtils under its ProGuard name (com.ipaulpro.afilechooser.a.a_2):
// a(context, uri) = getPath, a() = createGetContentIntent.
package com.ipaulpro.afilechooser.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ipaulpro.afilechooser.utils.FileUtils;

public class a_2 {
    public static String a(Context context, Uri uri) {
        return FileUtils.getPath(context, uri);
    }

    public static Intent a() {
        return FileUtils.createGetContentIntent();
    }
}
