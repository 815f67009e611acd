/*
 * Keeps an XMPP chat session alive for the app and is the single entry for sending messages and
 * typing states over it. On creation it registers a broadcast receiver and starts a chain of API
 * calls: a time request, then the guest list, then the employee list, then connect. Each step
 * moves on whether it succeeded or failed. connect builds a TLS connection config and replaces the
 * shared static connection. A background thread then logs in, attaches managers and listeners, and
 * waits for the roster; when the roster loads it is synced into the local stores and queued
 * offline messages are resent. The static fields (connection, managers, contact lists and maps)
 * are shared by the static send methods and the rest of the app.
 */
package com.fenlevex.smack_messenger;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.EmployeeListRequest;
import com.fenlevex.api.UserListRequest;
import com.fenlevex.api.TimeRequest;
import com.fenlevex.common.utils.session.SessionToken;
import com.fenlevex.data.User;
import com.fenlevex.data.entity.Chat;
import com.fenlevex.data.entity.JidParser;
import com.fenlevex.data.entity.Message2;
import com.fenlevex.data.entity.MenuItem2;
import com.fenlevex.data.entity.OfflineMessage;
import com.fenlevex.data.entity.RosterUser;
import com.fenlevex.smack_messenger.correction.CorrectionExtension;
import com.fenlevex.smack_messenger.correction.CorrectionProvider;
import com.fenlevex.smack_messenger.handlers.ChatStateHandler;
import com.fenlevex.smack_messenger.handlers.ConnectionHandler;
import com.fenlevex.smack_messenger.hints.HintExtension;
import com.fenlevex.smack_messenger.hints.HintProvider;
import com.fenlevex.smack_messenger.lastseen.LastSeenManager;
import com.fenlevex.smack_messenger.listeners.ChatStateListener;
import com.fenlevex.smack_messenger.listeners.MessageReceiver;
import com.fenlevex.smack_messenger.listeners.PresenceListener;
import com.fenlevex.smack_messenger.markers.ChatMarkersProvider;
import com.fenlevex.smack_messenger.receipts.ReceiptsProvider;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.a.a.aa;
import org.a.a.ao;
import org.a.a.al;
import org.a.a.i_2;
import org.a.a.l.n;
import org.a.a.l.q;
import org.a.a.n.m;
import org.a.a.p.j;
import org.a.a.r_2;
import org.a.a.s.h;
import org.a.a.t_2;
import org.a.a.v;
import org.a.b.w.g;
import org.apache.http.conn.ssl.StrictHostnameVerifier;

/**
 * Runs as a started service and exposes no binder. Other components control it only through
 * broadcasts to SERVICE_MANAGER_ACTION and read its shared static state.
 */
public class SmackService extends Service {
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * service.
     */
    BroadcastReceiver actionReceiver;
    /**
     * The only action the receiver filters on; the actual command travels in the extra keyed by
     * BROADCAST_ACTION.
     */
    public static final String SERVICE_MANAGER_ACTION = App.classNamePrefix+"smack_service_manager";

    public static final String MESSAGE_SEND_ACTION = App.classNamePrefix+"message_send";
    public static final String CLOSE_ACTION = App.classNamePrefix+"action_close";
    public static final String RECONNECT_ACTION  = App.classNamePrefix+"action_reconnect";
    public static final String SEND_MESSAGE_ACTION  = App.classNamePrefix+"action_send_message";
    /**
     * Sent after a stanza goes out successfully, with the message under "oneMessage" and the own
     * JID under USERNAME_KEY.
     */
    public static final String GET_MESSAGE_ACTION  = App.classNamePrefix+"smack_get_message";
    /**
     * Broadcast whenever sendMessage saves a chat, so chat and roster screens can refresh.
     */
    public static final String NOTIFY_CHAT_ROSTER_CHANGE_ACTION  = App.classNamePrefix+"smack_notify_chat_roster_change";

    public static final String GET_ARCHIVE_MESSAGE_ACTION  = App.classNamePrefix+"smack_get_archive_message";
    public static final String NOTIFY_ROSTER_CHANGE_ACTION = App.classNamePrefix+"smack_notify_roster_change";
    public static final String SEND_ARCHIVE_MESSAGE_ACTION  = App.classNamePrefix+"smack_send_archive_message";

    public static final String SMACK_SEND_MESSAGE_ACTION  = App.classNamePrefix+"smack_send_message";
    /**
     * Used as an extra key holding CLOSE_ACTION or RECONNECT_ACTION, not as an intent action
     * itself.
     */
    public static final String  BROADCAST_ACTION =App.classNamePrefix+ "smack_broadcast_action";

    public static final String  NOTIFY_LAST_SEEN_ACTION =App.classNamePrefix+ "smack_broadcast_notuify_last_seen";
    public static final String USERNAME_KEY = "USER";
    public static final String MESSAGE_KEY = "MESSAGE";
    public static final String CONNECTION_STATUS_ONLINE_KEY = "STATUS";


    
    List<String> userList = new ArrayList<String>();
    /**
     * Static so that sendMessage and sendChatState can reach it without a service instance; it
     * stays null until the first connect, and both methods catch the NullPointerException that
     * follows.
     */
    static SmackConnection connection;
    org.a.b.f.a_2 reconnectionManager;
    org.a.a.p.a_2 rosterManager;
    private static org.a.b.q.a_2 pingManager;
    static g invitationManager;
    static LastSeenManager lastSeenManager;

    public static org.a.b.q.a_2 getPingManager() {
        return pingManager;
    }
    public static g getInvitationManager() {
        return invitationManager;
    }
    /**
     * Guests and employees from both list requests are appended to guests with addAll.
     */
    public static List<RosterUser> contacts=new ArrayList<>();
    public static List<User> guests=new ArrayList<>();
    /**
     * Keyed by RosterUser.id and filled in the roster-loaded callback; entries from the local
     * roster store overwrite those built from server entries.
     */
    public static Map<String,RosterUser> contactsByJid=new HashMap<>();
    public static Map<String,Boolean> sentStatusMap=new HashMap<>();

    /**
     * Replaced as a whole after each guest-list load; it leaves out the logged-in user and stays
     * null until the first load.
     */
    public static List<RosterUser> staffList;
    /**
     * Taken from the employee request and may be null if the response carried no groups.
     */
    public static List<MenuItem2> staffGroups;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; the intent is not
     * read, because all work starts in onCreate.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(actionReceiver);
    }

    /**
     * Second step of the startup chain: converts each guest into a RosterUser with type 1 and
     * saves every one, including the own user, to the roster store. Only others go into staffList;
     * for user id 42, the string "42" equal to r.getId() is skipped. With a null response
     * staffList becomes an empty list. Both callbacks continue with loadStaffGroups.
     */
    final void loadGuestList()
    {
       UserListRequest ulr=new UserListRequest();
        ulr.setCallback(new ResponseCallback<List<User>>() {
            @Override
            public void onSuccess(TypedApiRequest<List<User>> request, List<User> response ) {
                List<RosterUser> rusers=new ArrayList<>();
                if(response!=null) {
                  guests.addAll(response);
                    for (int i = 0; i < response.size(); i++) {
                        RosterUser r = RosterUser.fromRosterItem(response.get(i));
                        r.type=1;
                        if(!(App.getUserId2()+"").equals(r.getId()))
                            rusers.add(r);
                        App.rosterStore.saveRosterUser(r);
                    }
                }
                SmackService.staffList=rusers;
                loadStaffGroups();
            }

            @Override
            public void onError(TypedApiRequest<List<User>> request) {
                Log.d("mylog","loadGuestList() result=error");

                loadStaffGroups();
            }

        });
    App.getApiClient().execute(ulr);
    }



    /**
     * First step of the chain; the returned time value is ignored, and success or error both lead
     * to loadGuestList.
     */
    public void loadSettings()
    {
        TimeRequest sr=new TimeRequest();
        sr.setCallback(new ResponseCallback<Long>() {
            @Override
            public void onSuccess(TypedApiRequest<Long> request, Long response) {
                loadGuestList();


            }
            @Override
            public void onError(TypedApiRequest<Long> request) {
                loadGuestList();
            }

        });
        App.getApiClient().execute(sr);

    }
    /**
     * Third step: adds the employees to guests and keeps the groups the request parsed. Both
     * callbacks end in connect, so the chain always reaches a connection attempt.
     */
    public void loadStaffGroups() {
        EmployeeListRequest elr=new EmployeeListRequest();
        elr.setCallback(new ResponseCallback<List<User>>() {
            @Override
            public void onSuccess(TypedApiRequest<List<User>> request, List<User> response) {
                if(response!=null)
                {
              guests.addAll(response);}
                List<MenuItem2> groups=((EmployeeListRequest)request).getStaffGroups();
                if(groups!=null)
                    Log.d("mylog","staffGroups.toString()="+groups.toString());
                else Log.d("mylog","staffGroups.toString()=null");

                staffGroups=groups;
                if(staffGroups!=null)
                {
                    for(int i=0;i<staffGroups.size();i++)
                    {
                        if(App.getUserGroups().contains("22")){}
                    }
                }


                 connect();

            }

            @Override
            public void onError(TypedApiRequest<List<User>> request) {
                connect();

            }

        });
        App.getApiClient().execute(elr);
    }

    /**
     * Called from onCreate and on RECONNECT_ACTION; each call reruns the whole request chain and
     * ends by replacing the connection.
     */
    public void loadInitialData()
    {
        loadSettings();

    }


     /**
      * archived skips every local store update; carbon updates an already stored message and marks
      * the stanza as a correction of it; otherwise the message is added and appended to its chat.
      * Store failures are not caught here, only send failures are.
      */
     public static void sendMessage(final Message2 message, boolean requestReceipt,boolean archived,boolean carbon)
    {
        if(!archived) {
           if(carbon) {
            App.messageStore.updateMessage(message);
            Chat carbonChat=App.chatStore.getChat(message.recipient.getId());
            if(carbonChat!=null) {
                carbonChat.lastQueryTime=message.messageDate.getTime();
                App.chatStore.saveChat(carbonChat);
            }
            Intent intent=new Intent(NOTIFY_CHAT_ROSTER_CHANGE_ACTION);
            App.getInstance2().sendBroadcast(intent);
           }
           else App.messageStore.addMessage(message);
        }
        // Appends the message to its chat only when that chat already exists; no chat is created
        // here.
        if(!archived&&!carbon){
            Chat hfChat=App.chatStore.getChat(message.recipient.getId());
          if(hfChat!=null){
            Log.d("mylog15", "hfChat before="+hfChat);
            hfChat.addMessage(message);
            hfChat.lastQueryTime=message.messageDate.getTime();
            App.chatStore.saveChat(hfChat);
            Intent intent=new Intent(NOTIFY_CHAT_ROSTER_CHANGE_ACTION);
            App.getInstance2().sendBroadcast(intent);

             }
        }
        n stanza = Message2.toPacket(message,archived);
        // The receipt request carries the message date, so a later receipt can be matched to this
        // send.
        if (requestReceipt) {
            org.a.b.k.a.a_2 deliveryReceiptRequest = new org.a.b.k.a.a_2(message.messageDate);
            stanza.a(deliveryReceiptRequest);
        }

        // The correction extension reuses the message id, so the peer can tie the resent stanza to
        // the earlier one with the same id.
        if(carbon)
        {
            CorrectionExtension correctionExtension=new CorrectionExtension(message.getMessageId());
            stanza.a(correctionExtension);
        stanza.f(org.a.a.l.a.a_2.a());
        }


        boolean offline=App.getInstance2().isOnline();
        try {
            connection.sendStanza(stanza);
            message.markDelivered();
            if(!archived&&!carbon) App.messageStore.addMessage(message);
            message.messageType=5;
            Intent intent=new Intent(GET_MESSAGE_ACTION);
            intent.putExtra("oneMessage",message);
            intent.putExtra(USERNAME_KEY,JidParser.toJid(""+App.getUserId2()));
            App.getInstance2().sendBroadcast(intent);
            // Resends of queued messages always pass requestReceipt true, so a successful resend
            // clears its own offline-queue entry here.
            if(requestReceipt)
                App.profileStore.removeOfflineMessage(message.getMessageId());
        }
        catch (aa e) {
            // keep the message to resend it once the roster is loaded again
            OfflineMessage om=new OfflineMessage();
            om.setId(message.getMessageId());

            om.setOfflineMessage(message);
            App.profileStore.addOfflineMessage(om);
            Log.d("mylog1", "offline="+offline);
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            // no connection yet: keep the message to resend it once the roster is loaded
            OfflineMessage om=new OfflineMessage();
            om.setId(message.getMessageId());
            om.setOfflineMessage(message);
            App.profileStore.addOfflineMessage(om);
            e.printStackTrace();
        }
    }



    /**
     * Order matters: the trust manager and hostname verifier are set before the config is built,
     * and the custom auth mechanism is registered before connecting. The NoSuchAlgorithmException
     * and KeyManagementException cases are rethrown unchecked on the caller's thread, which here
     * is an API callback.
     */
    public void connect() {


        h builder = org.a.a.s.g.t();
        builder.a(i_2.ifpossible);
        builder.c("203.0.113.10");
        builder.a(com.fenlevex.common.utils.http.ServerSetting.xmppHost("203.0.113.10"));

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            de.duenndns.ssl.b_2 tm = new de.duenndns.ssl.b_2(this);
            // The context is initialised with only this trust manager, so every server certificate
            // check goes through it.
            sc.init(null, new X509TrustManager[]{tm}, new SecureRandom());
            builder.a(sc);
            builder.a(tm.a(new StrictHostnameVerifier()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (KeyManagementException e) {
            throw new IllegalStateException(e);
        }

        builder.a(com.fenlevex.common.utils.http.ServerSetting.xmppPort(5222));
        App.getUserId2();

        builder.b("HF(" + AuthEncoder.getSmackVersion() + ")");

        builder.a(false);
        builder.b(10000);

        // add new auth mechanism
        t_2.a(new FenlevexAuthMechanism());

        org.a.a.s.g config = builder.c();

        // a reconnect replaces the connection: the one before is closed
        final SmackConnection previous = connection;
        // The field is swapped before the thread starts, so static senders target the new
        // connection at once, even before it has finished connecting.
        connection = new SmackConnection(config);

        new Thread(new Runnable() {

            @Override
            public void run() {
                // The old connection is disconnected off the calling thread, because disconnect
                // can block on network I/O.
                if (previous != null) previous.disconnect();
                // A failed connect is only logged; the login block below still runs, and its own
                // exceptions are caught and logged.
                try {
                    // Connect to the server
                    connection.connect();
                } catch (v e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ao e) {
                    e.printStackTrace();
                }
                try {
                    // The credential is "fullName:token" encoded by AuthEncoder, with an empty
                    // name when no user is loaded; name N and token T give the encoded bytes of
                    // "N:T", used as both username and password.
                    AuthEncoder encrypted_string = new AuthEncoder();
                    encrypted_string.append(App.getUser2()!=null ? App.getUser2().getFullName() : "");
                    encrypted_string.append(":");
                    encrypted_string.append(SessionToken.getToken());



                    String baseEncode=AuthEncoder.encode(encrypted_string.toByteArray());

                    // Managers and listeners are attached to the new connection before login, so
                    // the roster-loaded callback and message handlers are in place for events
                    // after login.
                    initManagers();
                    registerHandlers();
                    connection.login((CharSequence) baseEncode, baseEncode);
                    // The reconnection call gets its own catch, so a failure there does not stop
                    // the invitation setup below.
                    try {
                        reconnectionManager.b();
                    }
                    catch(Exception e)
                    {
                        com.b.a.a_2.a(e);e.printStackTrace();}
                    invitationManager.b();
                    // Incoming room invitations are only logged.
                    invitationManager.a(new org.a.b.w.b_2() {
                        @Override
                        public void a(al conn, org.a.b.w.f room, String inviter, String reason, String password, n message) {
                            Log.d("mylog44", "invitationReceived= "+room.toString());
                            Log.d("mylog44", " inviter= "+inviter);
                            Log.d("mylog44", " message= "+message);
                            Log.d("mylog44", "reason= "+reason);



                        }
                    });
                } catch (ao e) {
                    e.printStackTrace();
                } catch (v e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                catch(NullPointerException e)
                {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Registers the receiver first so a CLOSE or RECONNECT broadcast is honoured while the first
     * load chain is still running.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        actionReceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action=intent.getStringExtra(BROADCAST_ACTION);
                if(CLOSE_ACTION.equals(action))
                    stopSelf();
                else
                if(RECONNECT_ACTION.equals(action))
                    loadInitialData();
                String type=intent.getType();

            }
        };
        registerReceiver(actionReceiver,new IntentFilter(SERVICE_MANAGER_ACTION));
        loadInitialData();


    }
  /**
   * Runs on every connect and binds fresh managers to the current connection, overwriting the
   * static ones from the previous connection.
   */
  public void  initManagers()
  {
      reconnectionManager = org.a.b.f.a_2.a(connection);
      org.a.b.z.b_2.a(connection).a(600);
      org.a.b.g.c_2.a(connection
      );
      r_2.a(connection).b();
      rosterManager = org.a.a.p.a_2.a(connection);
      rosterManager
              .a(true);
      rosterManager.a(new
              PresenceListener());
      lastSeenManager=LastSeenManager.create(connection);



      pingManager=org.a.b.q.a_2.a(connection);
      invitationManager=g.a(connection);


      // For each server roster entry, the user goes into contactsByJid only if absent. Users
      // without an email go through addRosterUser, the rest through saveRosterUser. Then every
      // stored roster user overwrites its map entry.
      rosterManager.a(new j() {
          @Override
          public void a(org.a.a.p.a_2 roster) {
              Collection<org.a.a.p.g> entries = roster.f();

              for (org.a.a.p.g entry : entries) {
                 RosterUser user=RosterUser.fromRosterItem(entry);
                  Log.d("mylog657","user rosterLoaded="+user);
                  RosterUser user1=contactsByJid.get(user.id);
                  if(user1==null) {
                      contactsByJid.put(user.id, user);
                  }
                    if(user.email==null||"".equals(user.email)) {
                        App.rosterStore.addRosterUser(user);
                    }
                  else  {
                        App.rosterStore.saveRosterUser(user);
                    }
              }
              List<RosterUser> users= App.rosterStore.getRosterUsers();
              for(int i = 0; i < users.size(); i++) {
                  contactsByJid.put(users.get(i).id, users.get(i));
                  Chat chat = App.chatStore.getChat(users.get(i).id);
                  // A missing chat is created with lastQueryTime 1 and last-seen 0; an existing
                  // chat with lastQueryTime 5000 gets last-seen 6000.
                  if(chat==null)
                  {Chat nchat=new Chat();
                      nchat.setId(users.get(i).id);
                      nchat.setUser(users.get(i));
                      nchat.lastQueryTime=1;
                      App.chatStore.insertChat(nchat);
                      lastSeenManager.setLastSeenTime( users.get(i).id,0);
                  }
                  else lastSeenManager.setLastSeenTime( users.get(i).id,chat.lastQueryTime+1000);
                 
              }
              // Queued messages are resent only after the roster loads; each successful send
              // removes its entry, and a failed one is queued again by sendMessage.
              List<OfflineMessage> l=App.profileStore.getOfflineMessages();
              for(int i=0;i<l.size();i++)
                  sendMessage(l.get(i).getOfflineMessage(),true,false,false);


          }
      });

      // Each call pairs an element name and namespace with a provider instance; the chat-markers
      // provider serves three elements, and the receipts provider serves two.
      m.b("replace", "urn:xmpp:message-correct:0", new CorrectionProvider());
      m.b("acknowledged", "urn:xmpp:chat-markers:0", new ChatMarkersProvider());
      m.b("markable", "urn:xmpp:chat-markers:0", new ChatMarkersProvider());
      m.b("received", "urn:xmpp:chat-markers:0", new ChatMarkersProvider());
      m.b("no-copy", "urn:xmpp:hints", new HintProvider());
      m.b("no-store", "urn:xmpp:hints", new HintProvider());
      m.b("received", "urn:xmpp:receipts", new ReceiptsProvider());
      m.b("request", "urn:xmpp:receipts", new ReceiptsProvider());
  }

    /**
     * Called once per connect, so each new connection gets its own message and chat-state listener
     * and handler pairs.
     */
    public void registerHandlers()
    {
        connection.registerListener(new MessageReceiver(getApplicationContext()),new ConnectionHandler());
        connection.registerListener(new ChatStateListener(getApplicationContext()),new ChatStateHandler());
    }


    /**
     * Sends a composing or active chat state to recipient.jid from the own JID, with a no-store
     * hint. Failures, including a null connection or recipient, are only logged, so callers get no
     * feedback.
     */
    public static void sendChatState(RosterUser recipient,boolean isComposing)
    {
        n msg= null;
        try {
            msg = new n();
            msg.g(recipient.jid);
            msg.a(q.chat );

            if(isComposing)
            {
            org.a.b.g.a.a_2 extension=new org.a.b.g.a.a_2(org.a.b.g.a_2.composing);
            msg.a(extension);}
            else {
                org.a.b.g.a.a_2 extension=new org.a.b.g.a.a_2(org.a.b.g.a_2.active);
                msg.a(extension);
            }

            HintExtension hint = new HintExtension("no-store");
            msg.a(hint);

            msg.h(JidParser.toJid(App.getUserId2() + ""));
            connection.sendStanza(msg);

        } catch (aa e) {
            e.printStackTrace();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

}
