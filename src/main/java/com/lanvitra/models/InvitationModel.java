/*
 * Holds an invitation-reward response: the received and not-received reward totals with their
 * currency codes, and two header-first string tables, invitations and rewards, that GetTable turns
 * into row maps. Getters return the stored lists themselves, so changes made through them alter
 * the model.
 */
package com.lanvitra.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvitationModel {

    private String totalRewardFeeReceivedCurrency;

    /**
     * Row 0 holds the column names and each later row holds one invitation; rewards uses the same
     * layout.
     */
    private List<List<String>> invitations;

    private int sys_status;

    private String totalRewardFeeNotReceivedCurrency;

    private double sys_timestamp;

    private List<List<String>> rewards;

    /**
     * The total is a double with a separate currency string, so the amount and its unit must be
     * read together.
     */
    private double totalRewardFeeReceived;

    private double totalRewardFeeNotReceived;

    /**
     * Uses row 0 as keys for each later row. Example: [[X, Y], [A1, a], [B2, b]] gives {X=A1, Y=a}
     * and {X=B2, Y=b}. Null yields an empty list. A row longer than the header throws
     * IndexOutOfBoundsException, and a duplicate column name keeps only the later cell.
     */
    public List<Map<String, String>> GetTable(List<List<String>> items) {
        List<Map<String, String>> result = new ArrayList<>();
        if (items != null) {
            for (int j = 1; j < items.size(); j++) {
                Map<String, String> one = new HashMap<>();
                for (int i = 0; i < items.get(j).size(); i++) {
                    one.put(items.get(0).get(i), items.get(j).get(i));
                }
                result.add((one));
            }
        }
        return result;
    }

    public String getTotalRewardFeeReceivedCurrency(){
        return this.totalRewardFeeReceivedCurrency;
    }
    public List<List<String>> getInvitations(){
        return this.invitations;
    }
    public int getSys_status(){
        return this.sys_status;
    }
    public String getTotalRewardFeeNotReceivedCurrency(){
        return this.totalRewardFeeNotReceivedCurrency;
    }
    public double getSys_timestamp(){
        return this.sys_timestamp;
    }
    public List<List<String>> getRewards(){
        return this.rewards;
    }
    public double getTotalRewardFeeReceived(){
        return this.totalRewardFeeReceived;
    }
    public double getTotalRewardFeeNotReceived(){
        return this.totalRewardFeeNotReceived;
    }

    public void setTotalRewardFeeReceivedCurrency(String totalRewardFeeReceivedCurrency){
        this.totalRewardFeeReceivedCurrency = totalRewardFeeReceivedCurrency;
    }
    public void setInvitations(List<List<String>> invitations){
        this.invitations = invitations;
    }
    public void setSys_status(int sys_status){
        this.sys_status = sys_status;
    }
    public void setTotalRewardFeeNotReceivedCurrency(String totalRewardFeeNotReceivedCurrency){
        this.totalRewardFeeNotReceivedCurrency = totalRewardFeeNotReceivedCurrency;
    }
    public void setSys_timestamp(double sys_timestamp){
        this.sys_timestamp = sys_timestamp;
    }
    public void setRewards(List<List<String>> rewards){
        this.rewards = rewards;
    }
    public void setTotalRewardFeeReceived(double totalRewardFeeReceived){
        this.totalRewardFeeReceived = totalRewardFeeReceived;
    }
    public void setTotalRewardFeeNotReceived(double totalRewardFeeNotReceived){
        this.totalRewardFeeNotReceived = totalRewardFeeNotReceived;
    }
}
