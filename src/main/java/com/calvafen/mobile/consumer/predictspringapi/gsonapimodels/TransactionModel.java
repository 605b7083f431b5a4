package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of loyalty activity. nextStartMonth is where the next page starts; -1 when there is
 * none.
 */
public class TransactionModel {
    @SerializedName("nextStartMonth")
    private int nextStartMonth = -1;
    @SerializedName("activityList")
    private List<LoyaltyActivityModel> activityList = new ArrayList<>();

    public int getNextStartMonth() {
        return nextStartMonth;
    }

    public List<LoyaltyActivityModel> getActivityList() {
        return activityList == null ? new ArrayList<>() : activityList;
    }
}
