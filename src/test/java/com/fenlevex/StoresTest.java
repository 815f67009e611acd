package com.fenlevex;

import com.fenlevex.data.entity.Message2;

import org.junit.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

/** The message store (database/MessageDao): the page of a chat's history that PageMessagesFragment loads. */
public class StoresTest extends AppTestBase {

    /** A page holds the chat's own messages, newest first, from the offset on. */
    @Test
    public void chatHistoryPageIsNewestFirst() {
        App.messageStore.saveMessage(message("st1", "42", "Hello", 1000));
        App.messageStore.saveMessage(message("st2", "42", "Is the spa open?", 3000));
        // Chat 7's message lies in time between the others, so it would show up if the chat filter
        // failed.
        App.messageStore.saveMessage(message("st3", "7", "Another chat", 2000));
        assertEquals(Arrays.asList("Is the spa open?", "Hello"), textsOf(App.messageStore.getMessages("42", 0, 10)));
        // Offset 1 skips the newest message.
        assertEquals(Arrays.asList("Hello"), textsOf(App.messageStore.getMessages("42", 1, 10)));
    }

    private static List<String> textsOf(List<Message2> messages) {
        return messages.stream().map(m -> m.text).collect(Collectors.toList());
    }

    private static Message2 message(String id, String chat, String text, long time) {
        Message2 m = new Message2();
        m.messageId = id;
        m.chatId = chat;
        m.text = text;
        m.messageDate = new Date(time);
        return m;
    }
}
