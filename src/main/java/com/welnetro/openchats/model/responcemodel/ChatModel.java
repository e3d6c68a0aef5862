/*
 * Gson fills the id, sender and text from the service's JSON, and any field missing from it stays
 * null.
 */
package com.welnetro.openchats.model.responcemodel;

import com.google.gson.annotations.SerializedName;

/**
 * One chat message.
 */
public class ChatModel {
    @SerializedName("chat_id")
    private String chatId;
    @SerializedName("sender_id")
    private String senderId;
    @SerializedName("chat")
    private String chat;

    public String getChatId() {
        return chatId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getChat() {
        return chat;
    }
}
