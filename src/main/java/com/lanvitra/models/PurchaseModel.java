/*
 * Holds purchase fields with public access, plus a raw table in data whose first row names the
 * columns. getTable turns the rows into maps and tags each one with isSelected "false".
 * getPurchaseType groups those maps by CategoryCode and then PaymentType, and also records in
 * purchaseType the payment types seen for each category. getPurpases copies DaysRemaining into a
 * Remaining key.
 */
package com.lanvitra.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseModel {

    public String purchaseId;
    public String payload;
    public String productType;
    public String paymentType;
    public String paymentId;
    public String transactionId;
    public double price;
    public String currency;
    public String errorCode;
    public boolean success;
    public String rewardCurrency;
    public float rewardFee;
    public boolean USAccess;


    public List<List<String>> data;
    public boolean isSelected;


    public Map<String, List<String>> purchaseType ;

    public int sys_status ;
    public double sys_timestamp ;
    public String timezone ;


    /**
     * purchaseType persists across calls to getPurchaseType, which appends to it and never clears
     * it.
     */
    public PurchaseModel(){
        purchaseType = new HashMap<>();

    }

    public Map<String,Map<String, List<Map<String,String>>>> getPurchaseType(List<List<String>> data){

        Map<String,Map<String, List<Map<String,String>>>> purchaseTypes  = new HashMap<>();

        List<Map<String,String>> purchases = getTable(data);

        // Example: rows (A, card), (A, card), (A, wallet) give {A={card=[r1, r2], wallet=[r3]}}
        // and add card and then wallet to purchaseType under A. A type is appended only the first
        // time it appears in that category within one call.
        for(int i=0;i<purchases.size();i++){
            if(!purchaseTypes.containsKey(purchases.get(i).get("CategoryCode"))){
                purchaseTypes.put(purchases.get(i).get("CategoryCode"),new HashMap<>());
            }
            if(!purchaseTypes.get(purchases.get(i).get("CategoryCode")).containsKey(purchases.get(i).get("PaymentType"))){
                purchaseTypes.get(purchases.get(i).get("CategoryCode")).put(purchases.get(i).get("PaymentType"),new ArrayList<>());

                if(!purchaseType.containsKey(purchases.get(i).get("CategoryCode"))){
                    purchaseType.put(purchases.get(i).get("CategoryCode"),new ArrayList<>());
                }
                purchaseType.get(purchases.get(i).get("CategoryCode")).add(purchases.get(i).get("PaymentType"));
            }
            purchaseTypes.get(purchases.get(i).get("CategoryCode")).get(purchases.get(i).get("PaymentType")).add(purchases.get(i));
        }

        return purchaseTypes;
    }

    public List<Map<String,String>> getTable(List<List<String>> data){
        List<Map<String,String>> collections = new ArrayList<>();

        if(data != null){
            for(int i=1 ;i < data.size() ;i++){
                Map<String, String> map = new HashMap<>();
                for(int j = 0 ;j< data.get(i).size() ; j++){
                    map.put(data.get(0).get(j),data.get(i).get(j));
                    // Every map built from a row with at least one cell carries isSelected set to
                    // "false".
                    map.put("isSelected","false");
                }
                collections.add(map);
            }
        }

        return collections;
    }

    public List<Map<String,String>> getPurpases(){
        List<Map<String,String>> purchases = getTable(data);

        for(int i=0;i<purchases.size();i++){
            String remaining = purchases.get(i).get("DaysRemaining");
            // When DaysRemaining is absent, the concatenation stores the text "null" rather than a
            // null value.
            purchases.get(i).put("Remaining","" + remaining);
        }

        return purchases;
    }

}
