package com.welnetro.openchats.model.responcemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user as the web service sends it: in lists, and as the answer to a registration or a photo
 * change, where status tells whether it worked.
 */
public class UserModel implements Serializable {
    @SerializedName("status")
    private boolean status;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("name")
    private String name;
    @SerializedName("age")
    private String age;
    @SerializedName("profile_pic")
    private String profilePic;
    @SerializedName("is_online")
    private String isOnline;
    @SerializedName("unread")
    private String unread;

    public boolean isStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }
}
