// Stand-in for ASNE's SocialNetworkManager (ProGuard name com.github.gorbin.asne.core.f), a headless fragment that
// keeps the social networks: a(c_2) = addSocialNetwork, a(int) = getSocialNetwork, a() = getInitializedSocialNetworks.
package com.github.gorbin.asne.core;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class f extends Fragment {
    private final Map<Integer, c_2> socialNetworks = new LinkedHashMap<>();

    public f() {
    }

    public void a(c_2 socialNetwork) {
        if (socialNetworks.get(socialNetwork.v()) != null) {
            throw new RuntimeException("Social network with id = " + socialNetwork.v() + " already exists");
        }
        socialNetworks.put(socialNetwork.v(), socialNetwork);
    }

    public c_2 a(int id) {
        if (!socialNetworks.containsKey(id)) {
            throw new RuntimeException("Social network with id = " + id + " not found");
        }
        return socialNetworks.get(id);
    }

    public List<c_2> a() {
        return new ArrayList<>(socialNetworks.values());
    }
}
