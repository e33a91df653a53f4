/*
 * Holds one bank account's holder, name, type and contact details plus a response status and
 * timestamp, with a plain getter and setter for each field and a toString that lists them all.
 */
package com.lanvitra.models;

public class BankAccountModel {
    private String accountHolderName;
    private String accountName;

    private String accountType;
    private String contactInfo;
    private int sys_status;
    /**
     * Kept as a double, unlike the String sys_timestamp in CommonModel, so code comparing
     * timestamps across the two models must convert one of them.
     */
    private double sys_timestamp;

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public int getSys_status() {
        return sys_status;
    }

    public double getSys_timestamp() {
        return sys_timestamp;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setSys_status(int sys_status) {
        this.sys_status = sys_status;
    }

    public void setSys_timestamp(double sys_timestamp) {
        this.sys_timestamp = sys_timestamp;
    }

    /**
     * Prints accountName before accountHolderName and quotes only the String fields; a null field
     * prints as the text null, e.g. accountName='null'.
     */
    @Override
    public String toString() {
        return "BankAccountModel{" +
                "accountName='" + accountName + '\'' +
                ", accountHolderName='" + accountHolderName + '\'' +
                ", contactInfo='" + contactInfo + '\'' +
                ", accountType='" + accountType + '\'' +
                ", sys_status=" + sys_status +
                ", sys_timestamp=" + sys_timestamp +
                '}';
    }
}
