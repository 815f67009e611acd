package com.fenlevex;

import android.view.View;
import android.widget.EditText;

import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.sasl.SASLMechanism;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import com.fenlevex.smack_messenger.SmackService;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.callback.CallbackHandler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestBase {

    /** The second user's sign-in: like the app's own mechanism, the initial response is "name:token" (the login name, in base64). */
    public static class PeerAuth extends SASLMechanism {
        public String getName() { return "X-FENLEVEX-AUTH"; }
        /**
         * -1 sorts it ahead of Smack's own mechanisms, which have positive priorities.
         */
        public int getPriority() { return -1; }
        public void checkIfSuccessfulOrThrow() { }
        protected void authenticateInternal(CallbackHandler cbh) { }
        /**
         * peer() passes base64 of "name:session" as the username, so the initial response is the
         * raw "name:session" bytes.
         */
        protected byte[] getAuthenticationText() { return java.util.Base64.getDecoder().decode(authenticationId); }
        protected SASLMechanism newInstance() { return new PeerAuth(); }
    }

    static ExtensionElement ext(String name, String ns, String id) {
        return new ExtensionElement() {
            public String getElementName() { return name; }
            public String getNamespace() { return ns; }
            // The id goes into the XML unescaped, so it must hold no quote or "<".
            public CharSequence toXML() { return "<" + name + " xmlns='" + ns + "' id='" + id + "'/>"; }
        };
    }

    /** Logs the guest in, starts the app and its chat service, and logs staff user 7 (Marco Costa) in as a plain Smack
     *  client; waits until Marco sees the guest online. */
    XMPPTCPConnection start(List<Message> inbox) throws Exception {
        logIn("guest@harbor.example", "guest123");
        App.setDefaultHotelId(123);
        startApp();
        startService(SmackService.class);
        XMPPTCPConnection marco = peer(inbox, "staff@harbor.example", "staff123", "Marco Costa", "peer");
        // Waiting for the app's user to show as available means the stanzas the peer sends next
        // have a connection to reach.
        waitFor(() -> Roster.getInstanceFor(marco).getPresence("3@203.0.113.10").isAvailable());
        return marco;
    }

    /** Logs a user in as a plain Smack client (another device), with the token the REST server gives the user. */
    XMPPTCPConnection peer(List<Message> inbox, String login, String password, String name, String resource) throws Exception {
        String[] xmpp = System.getProperty("fenlevex.xmpp").split(":");
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setServiceName("203.0.113.10")
                .setHost(xmpp[0]).setPort(Integer.parseInt(xmpp[1])).setSecurityMode(XMPPTCPConnectionConfiguration.SecurityMode.disabled)
                .setResource(resource).build());
        // Automatic receipts are off, so the only receipts the peer sends are the ones a test
        // builds.
        DeliveryReceiptManager.getInstanceFor(c).setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.disabled);
        // The listener runs on Smack's threads, so the inbox must be thread-safe; callers pass a
        // CopyOnWriteArrayList. It is added before connect so no message is missed.
        c.addAsyncStanzaListener(p -> inbox.add((Message) p), StanzaTypeFilter.MESSAGE);
        c.connect();
        // For example, "Some Name:ab12" is base64-encoded and used as both username and password.
        String auth = java.util.Base64.getEncoder().encodeToString((name + ":" + session(login, password)).getBytes("UTF-8"));
        // Smack's mechanism registry is global, so PeerAuth is removed in finally and is only
        // offered for this login.
        SASLAuthentication.registerSASLMechanism(new PeerAuth());
        try {
            c.login(auth, auth);
        } finally {
            SASLAuthentication.unregisterSASLMechanism(PeerAuth.class.getName());
        }
        return c;
    }

    /** The message of the inbox whose XML holds the part. */
    static Message stanza(List<Message> inbox, String xmlPart) {
        for (Message m : inbox) {
            // This returns the first message whose XML contains the part as a substring, such as
            // "id='m-hi'".
            if (m.toXML().toString().contains(xmlPart)) {
                return m;
            }
        }
        return null;
    }

    /** The tick the chat list's row of the own message with the text shows. */
    static int tick(View chat, String text) {
        android.widget.ListView list = chat.findViewById(R.id.messageListView);
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(((com.fenlevex.data.entity.Message2) list.getItemAtPosition(i)).text)) {
                // getView with no convertView builds a fresh row from the adapter's data, not the
                // row on screen.
                View row = list.getAdapter().getView(i, null, list);
                // This is the drawable's resource id. The method returns 0 when no own message has
                // the text.
                return shadowOf(((android.widget.ImageView) row.findViewById(R.id.status)).getDrawable()).getCreatedFromResId();
            }
        }
        return 0;
    }

    /** Guest 3 chats with staff 7 from the chat screen: each one's message reaches the other; Marco's typing
     *  shows and hides; his receipts turn the guest's two sent ticks into delivered ones, on screen and in the store;
     *  the app answers the receipt request, and a correction replaces the stored text. */
    @Test
    public void chatWithReceiptAndCorrection() throws Exception {
        List<Message> inbox = new CopyOnWriteArrayList<>();
        XMPPTCPConnection marco = start(inbox);

        View chat = openChat();

        for (String text : new String[]{"Hello Marco", "Are you there?"}) {
            ((EditText) chat.findViewById(R.id.pagemessages_messageinput)).setText(text);
            chat.findViewById(R.id.pagemessages_messageinput_send).performClick();
            // Each message is confirmed as sent before the next is typed.
            waitFor(() -> stanza(inbox, "<body>" + text + "</body>") != null && tick(chat, text) == R.drawable.messenger_msg_check_v);
            assertEquals("sent, in the store", 1, App.messageStore.a(stanza(inbox, "<body>" + text + "</body>").getStanzaId()).status);
        }
        assertTrue(stanza(inbox, "<body>Hello Marco</body>").getFrom().startsWith("3@203.0.113.10/"));

        Message typing = new Message("3@203.0.113.10", Message.Type.chat);
        // The typing notice has no body. The check further down makes sure it was not stored as an
        // empty message.
        typing.addExtension(new org.jivesoftware.smackx.chatstates.packet.ChatStateExtension(org.jivesoftware.smackx.chatstates.ChatState.composing));
        marco.sendStanza(typing);
        waitFor(() -> texts(chat).contains("Marco typing..."));
        for (String text : new String[]{"Hello Marco", "Are you there?"}) {
            Message receipt = new Message("3@203.0.113.10", Message.Type.chat);
            // The receipt names the stanza id the peer received, which is the id the app stored
            // the message under.
            receipt.addExtension(new DeliveryReceipt(stanza(inbox, "<body>" + text + "</body>").getStanzaId()));
            marco.sendStanza(receipt);
            waitFor(() -> tick(chat, text) == R.drawable.messenger_msg_check_w);
            assertEquals("delivered in the store", 2, App.messageStore.a(stanza(inbox, "<body>" + text + "</body>").getStanzaId()).status);
        }
        Message paused = new Message("3@203.0.113.10", Message.Type.chat);
        paused.addExtension(new org.jivesoftware.smackx.chatstates.packet.ChatStateExtension(org.jivesoftware.smackx.chatstates.ChatState.paused));
        marco.sendStanza(paused);
        waitFor(() -> !texts(chat).contains("Marco typing..."));

        Message hi = new Message("3@203.0.113.10", Message.Type.chat);
        // A fixed id lets the app's receipt and the later correction be found by it.
        hi.setStanzaId("m-hi");
        hi.setBody("Hi Anna");
        hi.addExtension(new DeliveryReceiptRequest());
        marco.sendStanza(hi);
        // This waits for the message on screen and for the app's answer to the receipt request.
        waitFor(() -> texts(chat).contains("Hi Anna") && stanza(inbox, "id='m-hi'") != null);
        assertTrue(stanza(inbox, "id='m-hi'").toXML().toString().contains("urn:xmpp:receipts"));
        assertEquals("Hi Anna", App.messageStore.a("m-hi").text);
        android.widget.ListAdapter shown = ((android.widget.ListView) chat.findViewById(R.id.messageListView)).getAdapter();
        for (int i = 0; i < shown.getCount(); i++) {
            com.fenlevex.data.entity.Message2 m = (com.fenlevex.data.entity.Message2) shown.getItem(i);
            assertTrue("no empty message from the typing notice or the receipt", m.kind == 2 || m.text != null);
        }

        Message fix = new Message("3@203.0.113.10", Message.Type.chat);
        fix.setBody("Hi Anna, welcome!");
        // The correction points at the stored id, so the stored text must change while the id
        // stays the same.
        fix.addExtension(ext("replace", "urn:xmpp:message-correct:0", "m-hi"));
        marco.sendStanza(fix);
        waitFor(() -> "Hi Anna, welcome!".equals(App.messageStore.a("m-hi").text));
        marco.disconnect();
    }

    /** Carbons: the app asks the server for carbons at login, so what the guest's phone sends to Marco and
     *  what Marco sends to the phone reach the app as copies, and the app keeps both messages. */
    @Test
    public void carbonsOfTheGuestsOtherDevice() throws Exception {
        XMPPTCPConnection marco = start(new CopyOnWriteArrayList<>());
        // This is a second connection for the same guest under another resource.
        XMPPTCPConnection phone = peer(new CopyOnWriteArrayList<>(), "guest@harbor.example", "guest123", "Anna Silva", "phone");

        Message sent = new Message("7@203.0.113.10", Message.Type.chat);
        sent.setStanzaId("m-phone");
        sent.setBody("Sent from my phone");
        phone.sendStanza(sent);
        // It is addressed to the phone's full JID, so the app only gets it as a carbon copy.
        Message received = new Message(phone.getUser(), Message.Type.chat);
        received.setStanzaId("m-marco");
        received.setBody("For your phone");
        marco.sendStanza(received);
        waitFor(() -> App.messageStore.a("m-phone") != null && App.messageStore.a("m-marco") != null);
        assertEquals("Sent from my phone", App.messageStore.a("m-phone").text);
        assertEquals("For your phone", App.messageStore.a("m-marco").text);
        phone.disconnect();
        marco.disconnect();
    }

    /** Opens the drawer's Chat entry, until its contacts tab shows Marco. */
    void openMessenger() throws Exception {
        openEntry("Chat");
        waitFor(() -> top().getView() != null && texts(top().getView()).contains("Marco Costa"));
        settle();
    }

    /** Opens the chat with Marco from the drawer's Chat entry and its contacts tab. */
    View openChat() throws Exception {
        openMessenger();
        click(top().getView(), "Marco Costa");
        waitFor(() -> top().getView() != null && top().getView().findViewById(R.id.pagemessages_messageinput) != null);
        return top().getView();
    }

    /** New group: from the chat screen's "New group" the guest types the group's name, picks Marco and creates
     *  the group; Marco is invited to the room of that name. */
    @Test
    public void newGroupInvitesWithTypedName() throws Exception {
        List<Message> inbox = new CopyOnWriteArrayList<>();
        XMPPTCPConnection marco = start(inbox);
        openMessenger();
        ((android.support.v7.widget.Toolbar) top().getView().findViewById(R.id.toolbar_actionbar)).getMenu().performIdentifierAction(R.id.action_new_group, 0);
        waitFor(() -> top() instanceof com.fenlevex.fragments.messenger.newgroup.NewGroupFragment && top().getView() != null);
        View page = top().getView();
        ((EditText) page.findViewById(R.id.pagemessages_messageinput)).setText("Harbor trip");
        settle();
        ((android.support.v7.widget.Toolbar) page.findViewById(R.id.toolbar_actionbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        waitFor(() -> top() instanceof com.fenlevex.fragments.crop.ContactSelectFragment && top().getView() != null);
        View select = top().getView();
        click(select, "Marco Costa");
        select.findViewById(R.id.send_button).performClick();
        waitFor(() -> stanza(inbox, "create_room") != null);
        // The typed name is lower-cased with its space kept.
        assertEquals("the room's JID (case folded)", "harbor trip@chats.203.0.113.20", stanza(inbox, "create_room").getFrom());
        marco.disconnect();
    }

    /** Photo and resend: in the chat with Marco the guest attaches a photo taken with the camera; the server
     *  holds the uploaded picture and Marco receives "preview:<url>;full:<url>" of it; resending that message from its
     *  menu to a contact (Marco, the guest's one contact) delivers it again. */
    @Test
    public void photoIsUploadedSentAndResent() throws Exception {
        List<Message> inbox = new CopyOnWriteArrayList<>();
        XMPPTCPConnection marco = start(inbox);
        View chat = openChat();

        chat.findViewById(R.id.pagemessages_inout_file_btn).performClick();
        waitFor(() -> chat.findViewById(R.id.take_foto_layout) != null);
        chat.findViewById(R.id.take_foto_layout).performClick();
        // The camera activity is not run. Its intent is taken so the test can act as the camera.
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(MainActivity.instance).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        java.io.File photo = new java.io.File(((android.net.Uri) camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {   // the camera writes the photo where it was asked
            android.graphics.Bitmap.createBitmap(30, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result comes back only after the JPEG is written to the path the app asked for.
        shadowOf(MainActivity.instance).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);
        waitFor(() -> stanza(inbox, "<body>preview:") != null);
        // Both URLs must point at the local REST server with its port.
        Matcher urls = Pattern.compile("preview:(http://127\\.0\\.0\\.1:\\d+/\\S+);full:(http://127\\.0\\.0\\.1:\\d+/\\S+)").matcher(stanza(inbox, "<body>preview:").getBody());
        assertTrue(stanza(inbox, "<body>preview:").getBody(), urls.matches());
        // The full-size URL must serve exactly the bytes written as the photo.
        assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), get(urls.group(2)));
        assertEquals("kept in the guest's chat history", urls.group(0), App.messageStore.a(stanza(inbox, "<body>preview:").getStanzaId()).text);

        android.widget.ListView messages = chat.findViewById(R.id.messageListView);
        // The last child is the newest message, which must be an outgoing bubble.
        waitFor(() -> messages.getChildCount() > 0 && messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.outcoming_buble_container) != null);
        messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.outcoming_buble_container).performLongClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // The menu is taken first, and the action runs only after the page settles.
        settle();
        menu.getMenu().performIdentifierAction(R.id.messenger_menu_resend, 0);
        waitFor(() -> top() instanceof com.fenlevex.fragments.crop.ContactSelectFragment && top().getView() != null);
        View select = top().getView();
        click(select, "Marco Costa");
        settle();
        select.findViewById(R.id.send_button).performClick();
        // Two copies are expected, the first send and the resend.
        waitFor(() -> inbox.stream().filter(m -> urls.group(0).equals(m.getBody())).count() == 2);
        // Distinct ids show the resend is a new message, not a repeat of the same stanza.
        assertTrue(inbox.stream().filter(m -> urls.group(0).equals(m.getBody())).map(Message::getStanzaId).distinct().count() == 2);
        marco.disconnect();
    }
}
