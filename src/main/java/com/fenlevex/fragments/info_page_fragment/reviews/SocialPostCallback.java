/*
 * Callback for one social-network post. Success and failure both log, show a toast and call
 * postNextSocialNetwork, so one failed network does not stop the posts to the remaining ones.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.util.Log;
import android.widget.Toast;

import com.fenlevex.MainActivity;

class SocialPostCallback
            implements com.github.gorbin.asne.core.a.c_2 {

    final AddReviewFragment fragment;
    
    SocialPostCallback(AddReviewFragment addreviewfragment) {
        fragment = addreviewfragment;
    }

    @Override
    public void a(int i) {
        Log.d("mylog", (new StringBuilder()).append("HANDLEPOSTONSOCIALNETWORK posted successfully").append(i).toString());
        // The success toast names the network by asking parentSocialHelper for the name of the int
        // it received.
        Toast.makeText(MainActivity.instance, (new StringBuilder()).append("posted successfully to ").append(fragment.parentSocialHelper.getNetworkName(i)).toString(), Toast.LENGTH_SHORT).show();
        fragment.postNextSocialNetwork();
    }

    @Override
    public void a(int i, String s, String s1, Object obj) {
        Log.d("mylog", (new StringBuilder()).append("HANDLEPOSTONSOCIALNETWORK posted error").append(s).append(" ").append(s1).toString());
        Toast.makeText(MainActivity.instance, (new StringBuilder()).append(s).append(" ").append(s1).toString(), Toast.LENGTH_SHORT).show();
        fragment.postNextSocialNetwork();
    }
}
