/*
 * Connects the app to its social networks through one f instance, kept in the fragment manager
 * under SOCIAL_NETWORK_TAG. The constructor reads keys from string resources, then calls
 * setupNetworks, which reuses a stored instance or builds one with five networks. The other
 * methods fetch a network by numeric id from that instance and forward login, share, listener and
 * logout calls. A SetupCallback fires once per registration: at once in setListener if setup is
 * done, otherwise from setupNetworks, and is cleared after the call.
 */
package com.fenlevex.social;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.github.gorbin.asne.core.a.h;
import com.github.gorbin.asne.core.c_2;
import com.github.gorbin.asne.core.f;
import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.social.facebook.FacebookNetwork;
import com.fenlevex.social.instagram.InstagramNetwork;
import com.fenlevex.social.linked_in.LinkedInNetwork;
import com.fenlevex.social.odnoklassniki.OdnoklassnikiNetwork;
import com.fenlevex.social.twitter.TwitterNetwork;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Класс связывающий программу с соц.сетями
 */
public class SocialManager {
    private Fragment fragment;
    private f manager;
    //Social networks params
    private String twitterConsumerKey;
    private String twitterConsumerSecret;
    private String vkontakteAppId;
    private final int maxWidth = 300;
    private final int maxHeight = 300;
    private String linkedInConsumerKey;
    private String linkedInConsumerSecret;
    private String okAppId;
    private String okPublicKey;
    private String okSecretKey;
    private String instagramClientId;
    private String instagramClientSecret;

    SetupCallback listener;

    /**
     * All credential fields must be filled before setupNetworks runs, since the network objects
     * take them as constructor arguments.
     */
    public SocialManager(Fragment fragment){
        this.fragment = fragment;
        //Get params
        twitterConsumerKey = this.fragment.getString(R.string.twitter_consumer_key);
        twitterConsumerSecret = this.fragment.getString(R.string.twitter_consumer_secret);
        vkontakteAppId = this.fragment.getString(R.string.vkontakte_app_id);
        linkedInConsumerKey = this.fragment.getString(R.string.linkedin_consumer_key);
        linkedInConsumerSecret = this.fragment.getString(R.string.linkedin_consumer_secret);
        okAppId = this.fragment.getString(R.string.ok_app_id);
        okPublicKey = this.fragment.getString(R.string.ok_public_key);
        okSecretKey = this.fragment.getString(R.string.ok_secret_key);
        instagramClientId = this.fragment.getString(R.string.instagram_client_id);
        instagramClientSecret = this.fragment.getString(R.string.instagram_client_secret);
        //Set the networks to the manager
        setupNetworks();
    }

    public c_2 getNetwork(int id) {
        return manager.a(id);
    }

    /** getNetwork */
    public c_2 a(int id) {
        return getNetwork(id);
    }

    /**
     * After construction manager is never null, so a listener registered later fires immediately
     * and is then dropped.
     */
    public void setListener(SetupCallback listener) {
        this.listener = listener;
        if (manager != null && listener != null) {
            listener.onSetupComplete();
            this.listener = null;
        }
    }

    public void setupNetworks() {
        //Choose permissions needed for you application
        ArrayList<String> fbScope = new ArrayList<>(Arrays.asList("public_profile", "email", "user_friends"));
        String[] okScope = new String[]{"VALUABLE_ACCESS"};
        String[] vkScope = new String[]{"friends","wall","photos","nohttps","status","email"};

        // Reusing the instance stored under the tag means a recreated fragment does not add the
        // networks twice.
        manager = (f) fragment.getFragmentManager().a(MainActivity.SOCIAL_NETWORK_TAG);
        if (manager == null) {
            manager = new f();

            FacebookNetwork fbNetwork = new FacebookNetwork(fragment, fbScope);
            TwitterNetwork twNetwork = new TwitterNetwork(fragment, twitterConsumerKey, twitterConsumerSecret, "http://oauth-callback.example");

            LinkedInNetwork linkedInNetwork = new LinkedInNetwork(fragment, linkedInConsumerKey, linkedInConsumerSecret, "http://oauth-callback.example", "r_basicprofile r_emailaddress w_share");
            OdnoklassnikiNetwork odnoklassnikiNetwork = new OdnoklassnikiNetwork(fragment, okAppId, okPublicKey, okSecretKey, okScope);
            InstagramNetwork instagramNetwork = new InstagramNetwork(fragment,instagramClientId,instagramClientSecret,"http://oauth-callback.example","basic");


            manager.a(fbNetwork);
            manager.a(twNetwork);
            manager.a(linkedInNetwork);
            manager.a(odnoklassnikiNetwork);
            manager.a(instagramNetwork);
            // The new instance is added under the same tag that the lookup above reads, so later
            // calls take the reuse path.
            fragment.getFragmentManager().a().a(manager, MainActivity.SOCIAL_NETWORK_TAG).b();
            // When called from the constructor, no listener is set yet, so this fires only for a
            // listener registered before a later call that had to build the instance.
            if(listener != null) {
                listener.onSetupComplete();
                listener = null;
            }
        }
    }

    /**
     * A NullPointerException from this call, for example when no network comes back for id, is
     * printed instead of thrown.
     */
    public void login(int id, com.github.gorbin.asne.core.a.b_2 callback) {
        c_2 socialNetwork = manager.a(id);
        try {
            socialNetwork.a(callback);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    public boolean isLoggedIn(int id) {
        c_2 socialNetwork = manager.a(id);
        Log.v("mylog", "social check login "+socialNetwork.toString());
        Log.v("mylog", "social  check login"+socialNetwork.t());
        return socialNetwork.t();
    }

    public void share(int id, String name, String description, String picture, String url, com.github.gorbin.asne.core.a.c_2 callback) {
        Bundle params = new Bundle();
        c_2 socialNetwork = manager.a(id);
        // The link is always the default hotel's value; the url argument goes into "image".
        params.putString("link", App.getDefaultHotel().d());
        params.putString("message", description);
        params.putString("picture", picture);
        params.putString("image", url);
        // 2 is LinkedIn, 7 is Instagram
        if (id == 2){
            socialNetwork.a(description, callback);
        } else if (id == 7){
            params.putString("picture", url);
            socialNetwork.a(params, description, callback);
        }else {
            socialNetwork.a(params, description, callback);
        }
    }

    /**
     * Unknown ids return an empty string rather than null.
     */
    public String getNetworkName(int id) {
        switch (id) {
            case 4:
                return "Facebook";
            case 2:
                return "LinkedIn";
            case 1:
                return "Twitter";
            case 3:
                return "Google+";
            case 5:
                return "Vkontakte";
            case 6:
                return "Odnoklassniki";
            case 7:
                return "Instagram";
            default:
                return "";
        }
    }

    public void setRequestListener(int id, h listener) {
        c_2 socialNetwork = manager.a(id);
        socialNetwork.a(listener);
    }

    /**
     * Each entry is fetched again by its v() value before u() is called on it.
     */
    public void logoutAll() {
        for (c_2 sn : manager.a()) {
            c_2 socialNetwork = manager.a(sn.v());
            socialNetwork.u();
        }
    }
}
