package com.welnetro.openchats.model;

import com.google.gson.annotations.SerializedName;
import com.welnetro.openchats.model.responcemodel.ChatModel;

import java.util.List;

/**
 * The answer to get_chat: the messages, oldest first.
 */
public class ChatResponce {
    @SerializedName("result")
    private List<ChatModel> result;

    public List<ChatModel> getResult() {
        return result;
    }
}
