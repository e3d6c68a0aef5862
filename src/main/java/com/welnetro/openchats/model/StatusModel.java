/*
 * Gson reads the boolean status field, which stays false when the answer lacks it.
 */
package com.welnetro.openchats.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to chat_send.
 */
public class StatusModel {
    @SerializedName("status")
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
