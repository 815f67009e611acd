/*
 * Handles the result of the OpinionSaveRequest sent by CategoriesSubFragment.sendComment, showing
 * a localized toast through the application context. A true result also reopens the page whose
 * number is the fragment's PAGE_COUNT argument, passing RESET_OPINIONS_SCREEN true; a false or
 * null result and any request error show the error toast only.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

class CommentSendCallback implements ResponseCallback<Boolean>
{
    final CategoriesSubFragment fragment;

    CommentSendCallback(CategoriesSubFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final TypedApiRequest<Boolean> sender, Boolean result)
    {

        Log.d("mylog", "onSucces " + sender.toString() + result);
        String message;

        // Null counts as failure; the check avoids unboxing a null Boolean.
        if (result != null && result)
        {
            message = App.getLocalizedText(R.string.alerts_comment_sent_successfully);

            Toast toast = Toast.makeText(App.getInstance2().getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.show();
            Bundle bundle = new Bundle();
            // PAGE_COUNT is the number handleItemClick put into this fragment's arguments, so the
            // fragment must still have them.
            int pageCount = fragment.getArguments().getInt("PAGE_COUNT");
            bundle.putBoolean("RESET_OPINIONS_SCREEN", true);
            fragment.getListener().openPage(pageCount, bundle);
        }
        else
        {
            message = App.getLocalizedText(R.string.alerts_comment_sent_error);
            Toast toast = Toast.makeText(App.getInstance2().getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onError(final TypedApiRequest<Boolean> sender)
    {
        Log.d("mylog", "onError");
        String message;
        message = App.getLocalizedText(R.string.alerts_comment_sent_error);
        Toast toast = Toast.makeText(App.getInstance2().getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();

    }
}
