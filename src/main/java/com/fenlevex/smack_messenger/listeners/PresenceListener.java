/*
 * Keeps SmackService.sentStatusMap up to date from each presence packet, keyed by the bare user
 * string. It then broadcasts NOTIFY_LAST_SEEN_ACTION with that user and "ONLINE" or "OFFLINE". The
 * three collection callbacks have empty bodies.
 */
package com.fenlevex.smack_messenger.listeners;

import android.content.Intent;

import com.fenlevex.App;
import com.fenlevex.data.entity.JidParser;
import com.fenlevex.smack_messenger.SmackService;

import java.util.Collection;

import org.a.a.l.u;
import org.a.a.l.v;
import org.a.a.l.w;
import org.a.a.p.i;

public class PresenceListener implements  i{

    @Override
    public void a(Collection<String> collection) {

    }

    @Override
    public void b(Collection<String> collection) {

    }

    @Override
    public void c(Collection<String> collection) {

    }
    @Override
    public void a(u presence) {

        presence.b();
        w type=presence.a();
        v state =presence.d();
        String from =presence.l();
        presence.k();
        String user= JidParser.a(from);
        // Only the online state maps to true. The unavailable type and every other combination,
        // such as an away state, are stored as false.
        if(v.online.equals(state)){
            SmackService.sentStatusMap.put(user,true);

        }else if(w.unavailable.equals(type)){
            SmackService.sentStatusMap.put(user,false);

        }else {
            SmackService.sentStatusMap.put(user,false);

        }
        Intent userStatusChange = new Intent(SmackService.NOTIFY_LAST_SEEN_ACTION);
        userStatusChange.putExtra("USER", user);
        // The map is read straight after the put for this key, so get never returns null here and
        // unboxing cannot fail.
        userStatusChange.putExtra(SmackService.CONNECTION_STATUS_ONLINE_KEY, SmackService.sentStatusMap.get(user) ? "ONLINE" : "OFFLINE");
        App.getInstance2().sendBroadcast(userStatusChange);
    }
}
