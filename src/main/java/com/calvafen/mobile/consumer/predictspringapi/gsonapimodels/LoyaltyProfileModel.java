/*
 * Carries one customer's loyalty profile from JSON: name, account, point balances, tiers, rewards,
 * transactions and raw JSON blocks. Most getters turn missing values into empty strings or new
 * objects. The JsonObject fields and store credit, however, come back as stored and may be null.
 * getAccountNumber also reads and writes the account number held on the application instance, so
 * its result can come from an earlier profile. The rewards list is the one field a getter creates
 * and keeps, and the only one with a setter.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.common.collect.Lists;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.calvafen.mobile.consumer.CalvaFenApplication;

import java.math.BigDecimal;
import java.util.List;

public class LoyaltyProfileModel {
    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("accountNumber")
    private String accountNumber;

    @SerializedName("currentPoints")
    private int currentPoints;

    @SerializedName("lifetimePoints")
    private int lifetimePoints;

    /**
     * Boxed so a missing key stays null and can be told apart from a real 0. getNextRewardPoints
     * maps null to -1.
     */
    @SerializedName("nextRewardPoints")
    private Integer nextRewardPoints;

    @SerializedName("transactions")
    private TransactionModel transactions;

    @SerializedName("rewards")
    private List<LoyaltyRewardsModel> rewardsList;

    @SerializedName("tierLevelLabel")
    private String tierLevelLabel;

    @SerializedName("tierLevelValue")
    private String tierLevelValue;

    @SerializedName("LoyaltyIdBarCodeType")
    private String loyaltyIdBardCodeType;

    @SerializedName("loyaltyId")
    private String loyaltyId;

    @SerializedName("redemptionType")
    private String rewardRedemptionType;

    @SerializedName("currentStoreCredit")
    private BigDecimal currentStoreCredit;

    @SerializedName("currentTier")
    private LoyaltyTierModel currentTier;

    @SerializedName("nextTier")
    private LoyaltyTierModel nextTier;

    @SerializedName("customAttributes")
    private JsonObject customAttributes;

    @SerializedName("activeMobileConfig")
    private JsonObject mobileConfig;

    public JsonObject getCustomAttributes(){
        return customAttributes;
    }

    public JsonObject getMobileConfig(){
        return mobileConfig;
    }

    public String getFirstName() {
        return firstName == null ? "" : firstName;
    }

    public String getLastName() {
        return lastName == null ? "" : lastName;
    }

    // Caches the last non-empty account number on the application and falls back to it
    public String getAccountNumber() {
        if (accountNumber == null || accountNumber.isEmpty()) {
            // Whatever the application instance currently holds is returned, which may be a value
            // stored by an earlier profile's call.
            return CalvaFenApplication.getInstance().loyaltyAccountNumber;
        } else {
            // The assignment expression both stores and returns the new number, so the shared
            // value changes as a side effect of reading it.
            return CalvaFenApplication.getInstance().loyaltyAccountNumber = accountNumber;
        }
    }

    public int getCurrentPoints() {
        return currentPoints;
    }

    public int getLifetimePoints() {
        return lifetimePoints;
    }

    public int getNextRewardPoints() {
        return nextRewardPoints == null ? -1 : nextRewardPoints;
    }

    public int getRemainingNextTierPoints(){
       // Reads the field, not getNextTier. That getter would substitute an empty LoyaltyTierModel
       // and hide the no-next-tier case, which must return -1.
       final LoyaltyTierModel nextTier = this.nextTier;
        if(nextTier == null){
            return -1;
        }
        else {
            final int remainingPoints = nextTier.getPoints() - getLifetimePoints();
            // The result is clamped at zero. With next tier points 500 and lifetime points 420 it
            // returns 80. Lifetime points of 600 give -100, which is returned as 0.
            return remainingPoints <= 0 ? 0 : remainingPoints;
        }
    }

    public List<LoyaltyRewardsModel> getRewardsList() {
        // Unlike the other fallbacks, the new list is stored, so items callers add to it persist.
        // After setRewardsList(null), the next call installs a fresh empty list.
        if (rewardsList == null) {
            rewardsList = Lists.newArrayList();
        }
        return rewardsList;
    }

    public void setRewardsList(List<LoyaltyRewardsModel> rewardsList){
        this.rewardsList =  rewardsList;
    }

    public TransactionModel getTransactions() {
        return transactions == null ? new TransactionModel() : transactions;
    }

    public String getTierLevelLabel() {
        return tierLevelLabel == null ? "" : tierLevelLabel;
    }

    public String getTierLevelValue() {
        return tierLevelValue == null ? "" : tierLevelValue;
    }

    public String getLoyaltyId() {
        return loyaltyId == null ? "" : loyaltyId;
    }

    public String getLoyaltyIdBardCodeType() {
        return loyaltyIdBardCodeType == null ? "" : loyaltyIdBardCodeType;
    }

    public String getRewardRedemptionType() {
        return rewardRedemptionType == null ? "" : rewardRedemptionType;
    }

    /**
     * No fallback here: the method returns null when the key is absent.
     */
    public BigDecimal getCurrentStoreCredit(){
        return currentStoreCredit;
    }

    public LoyaltyTierModel getCurrentTier(){
        return currentTier == null ? new LoyaltyTierModel() : currentTier;
    }

    public LoyaltyTierModel getNextTier(){
        return nextTier == null ? new LoyaltyTierModel() : nextTier;
    }

    public static final String REDEMPTION_TYPE_POINTS = "POINTS";
    public static final String REDEMPTION_TYPE_CREDIT = "CREDIT";
    public static final String REDEMPTION_TYPE_DOLLAR ="DOLLAR_VALUE";
}
