package com.fenlevex;

import com.fenlevex.data.entity.Chat;
import com.fenlevex.data.entity.Message2;
import com.fenlevex.data.notifications.NotificationSettings;
import com.fenlevex.data.notifications.NotificationSettingsDao;

import org.junit.Test;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The ORMLite stores (database/*): chats with their unread counts, messages and their edits, notification settings. */
public class StoresTest extends AppTestBase {

    @Test
    public void storesKeepWhatIsSavedInThem() throws Exception {
        Chat chat = new Chat();
        chat.id = "42";
        chat.title = "Marco Costa";
        chat.unreadCount = 2;
        App.currencyFormatter.saveChat(chat);
        App.currencyFormatter.incrementUnread(chat);                 // two more arrive
        assertEquals(4, App.currencyFormatter.getUnreadCount("42"));
        App.currencyFormatter.resetUnread("42");                      // the chat is opened
        assertEquals(0, App.currencyFormatter.getUnreadCount("42"));
        assertEquals("Marco Costa", App.currencyFormatter.getChatById("42").title);

        Message2 first = message("st1", "Hello", 1000);
        Message2 second = message("st2", "Is the spa open?", 2000);
        App.menuStore.saveMessage(first);
        App.menuStore.saveMessage(second);
        second.text = "Is the spa open today?";                      // a correction (XMPP replace)
        App.menuStore.updateMessage(second);
        List<Message2> page = App.menuStore.getMessages("42", 0, 10);
        assertEquals(2, page.size());
        assertEquals("Is the spa open today?", page.get(0).text);    // newest first
        assertEquals("Hello", App.menuStore.getMessageById("st1").text);

        NotificationSettings orders = NotificationSettingsDao.getOrCreate(-101);
        orders.sound = "bell";
        App.notificationStore.createOrUpdate(orders);
        assertEquals("bell", App.notificationStore.getById(-101).sound);
        App.notificationStore.delete(orders);
        assertNull(App.notificationStore.getById(-101));
    }

    private static Message2 message(String id, String text, long time) {
        Message2 m = new Message2();
        m.messageId = id;
        m.chatId = "42";
        m.text = text;
        m.messageDate = new Date(time);
        return m;
    }
}
