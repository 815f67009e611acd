/*
 * Finishes an image message once its upload returns. On success, the message text is rewritten to
 * carry the response's preview and full values, the adapter entry is replaced, and the message is
 * sent through SmackService. On failure, the entry is only replaced with the unchanged message,
 * and nothing is sent.
 */
package com.fenlevex.fragments.messenger;

import com.fenlevex.data.dto.UploadImageMessageResponse;
import com.fenlevex.data.entity.Message2;
import com.fenlevex.smack_messenger.SmackService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ImageUploadCallback
        implements Callback
{

    final PageMessagesFragment owner;
    final Message2 message;


    ImageUploadCallback(PageMessagesFragment pagemessagesfragment, Message2 message2)
    {
        owner = pagemessagesfragment;
        message = message2;
    }

    public void success(Object obj ,Response response) {
        handleUploadResponse((UploadImageMessageResponse)obj, response);
    }

    public void handleUploadResponse(UploadImageMessageResponse uploadimagemessageresponse, Response response)
    {
        // Example: preview "p.jpg" and full "f.jpg" give "preview:p.jpg;full:f.jpg".
        message.text = (new StringBuilder()).append("preview:").append(uploadimagemessageresponse.preview).append(";full:").append(uploadimagemessageresponse.full).toString();
        owner.messagesAdapter.replaceMessage(message);
        SmackService.sendMessage(message, false, false, false);
    }

    public void failure(RetrofitError retrofiterror)
    {
        owner.messagesAdapter.replaceMessage(message);
    }
}
