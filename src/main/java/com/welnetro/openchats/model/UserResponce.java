package com.welnetro.openchats.model;

import com.google.gson.annotations.SerializedName;
import com.welnetro.openchats.model.responcemodel.AdvertiseModel;
import com.welnetro.openchats.model.responcemodel.UserModel;

import java.util.List;

/**
 * The answer to getUser and getUsers: the users, and the advertise list.
 */
public class UserResponce {
    @SerializedName("result")
    private List<UserModel> result;
    @SerializedName("advertise")
    private List<AdvertiseModel> advertise;

    public List<UserModel> getResult() {
        return result;
    }

    public List<AdvertiseModel> getAdvertise() {
        return advertise;
    }
}
