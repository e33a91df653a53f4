/*
 * Holds filter-editing state that list entries share: five maps from string keys to integer sets,
 * one per group named by its getter, plus a sort string, two TextView references and two count
 * strings. The maps are created with the object, and their getters return the live maps, so
 * callers read and change selections in place and never get null. The nested classes only bundle
 * each group's query-frame data through their constructors. They are inner rather than static
 * classes, so each instance needs an enclosing EditFiltrateItemModel.
 */
package com.lanvitra.phone.adapter.entity;

import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EditFiltrateItemModel {

    /**
     * Null until setSort is called; getSort returns whatever was last set.
     */
    private String sort;
    /**
     * These maps change only through the references their getters return; nothing in this class
     * adds or removes keys.
     */
    private Map<String, Set<Integer>> selectAsharesData = new HashMap<>();
    private Map<String, Set<Integer>> selectHKsharesData = new HashMap<>();

    private Map<String, Set<Integer>> stockQuerySelectData = new HashMap<>();
    private Map<String, Set<Integer>> evaluationSelectData = new HashMap<>();
    private Map<String, Set<Integer>> WatchListSelectData = new HashMap<>();
    /**
     * Label views kept so code holding only the model can reach them; this class stores and
     * returns them without writing to them.
     */
    private TextView number1;
    private TextView number2;
    /**
     * Both start as "0" rather than null, and nothing in this class changes them after
     * construction.
     */
    public String num1,num2;


    public EditFiltrateItemModel(){
        num1 = "0";
        num2 = "0";
    }

    /**
     * Two query frames, each with a name, a structure list and a map from string keys to lists of
     * option maps; all references are stored as passed, without copying.
     */
    public class EvaluationQueryData {
        public List<Map<String, String>> queryFrame1_Structure;
        public List<Map<String, String>> queryFrame2_Structure;

        public Map<String, List<Map<String, String>>> queryFrame1;
        public Map<String, List<Map<String, String>>> queryFrame2;

        public String queryFrame1_Name;
        public String queryFrame2_Name;

        /**
         * Built as outerModel.new EvaluationQueryData(...) because the class is inner; arguments
         * go names first, then structures, then the frame maps.
         */
        public EvaluationQueryData(String queryFrame1_Name, String queryFrame2_Name, List<Map<String,String>>queryFrame1_Structure, List<Map<String,String>>queryFrame2_Structure, Map<String, List<Map<String, String>>> queryFrame1, Map<String, List<Map<String, String>>> queryFrame2){
            this.queryFrame1_Name = queryFrame1_Name;
            this.queryFrame2_Name = queryFrame2_Name;
            this.queryFrame1_Structure =queryFrame1_Structure;
            this.queryFrame2_Structure =queryFrame2_Structure;
            this.queryFrame1 = queryFrame1;
            this.queryFrame2 = queryFrame2;
        }

    }
    /**
     * Adds market and board option lists with their names to the two frames; the constructor does
     * not set queryPredefinedScope, so it stays null until assigned through the field.
     */
    public class WatchListData {
        public List<Map<String, String>> queryFrame1_Structure;
        public List<Map<String, String>> queryFrame2_Structure;

        public Map<String, List<Map<String, String>>> queryFrame1;
        public Map<String, List<Map<String, String>>> queryFrame2;

        public List<Map<String, String>> queryMarket;
        public List<Map<String, String>> queryBoard;

        public List<Map<String, String>> queryPredefinedScope;
        public String queryFrame1_Name;

        public String queryFrame2_Name;

        public String queryFrameMarket_Name;
        public String queryFrameBoard_Name;
        /**
         * Order is frame1 name, frame2 name, market name, board name, the two structures, market
         * list, board list, then the two frame maps; the compiler cannot catch swapped arguments
         * of the same type.
         */
        public WatchListData(String queryFrame1_Name, String queryFrame2_Name, String queryFrameMarket_Name,String queryFrameBoard_Name,List<Map<String,String>>queryFrame1_Structure,List<Map<String,String>>queryFrame2_Structure,List<Map<String,String>> queryMarket,List<Map<String, String>> queryBoard, Map<String, List<Map<String, String>>> queryFrame1, Map<String, List<Map<String, String>>> queryFrame2){
            this.queryFrame1_Name = queryFrame1_Name;
            this.queryFrame2_Name = queryFrame2_Name;
            this.queryFrame1_Structure = queryFrame1_Structure;
            this.queryFrame2_Structure = queryFrame2_Structure;
            this.queryMarket = queryMarket;
            this.queryBoard = queryBoard;
            this.queryFrame1 = queryFrame1;
            this.queryFrame2 = queryFrame2;
            this.queryFrameMarket_Name=queryFrameMarket_Name;
            this.queryFrameBoard_Name=queryFrameBoard_Name;
        }

    }
    /**
     * Two frames plus a predefined-scope list, all set by the constructor.
     */
    public class StockQueryData{
        public List<Map<String, String>> queryFrame1_Structure;
        public List<Map<String, String>> queryFrame2_Structure;

        public Map<String, List<Map<String, String>>> queryFrame1;
        public Map<String, List<Map<String, String>>> queryFrame2;

        public List<Map<String, String>> queryPredefinedScope;

        public String queryFrame1_Name;
        public String queryFrame2_Name;
        /**
         * Arguments are the two names, the two structures, the scope list, then the two frame
         * maps.
         */
        public StockQueryData(String queryFrame1_Name, String queryFrame2_Name, List<Map<String,String>>queryFrame1_Structure,List<Map<String,String>>queryFrame2_Structure,List<Map<String,String>> queryPredefinedScope, Map<String, List<Map<String, String>>> queryFrame1, Map<String, List<Map<String, String>>> queryFrame2){
            this.queryFrame1_Name = queryFrame1_Name;
            this.queryFrame2_Name = queryFrame2_Name;
            this.queryFrame1_Structure = queryFrame1_Structure;
            this.queryFrame2_Structure = queryFrame2_Structure;
            this.queryPredefinedScope = queryPredefinedScope;
            this.queryFrame1 = queryFrame1;
            this.queryFrame2 = queryFrame2;
        }

    }
    /**
     * Same fields and argument order as StockQueryData.
     */
    public class HKsharesfilterData{
        public List<Map<String, String>> queryFrame1_Structure;
        public List<Map<String, String>> queryFrame2_Structure;

        public List<Map<String, String>> queryPredefinedScope;

        public Map<String, List<Map<String, String>>> queryFrame1;
        public Map<String, List<Map<String, String>>> queryFrame2;

        public String queryFrame1_Name;
        public String queryFrame2_Name;

        public HKsharesfilterData(String queryFrame1_Name, String queryFrame2_Name, List<Map<String,String>>queryFrame1_Structure, List<Map<String,String>>queryFrame2_Structure,List<Map<String,String>> queryPredefinedScope, Map<String, List<Map<String, String>>> queryFrame1, Map<String, List<Map<String, String>>> queryFrame2){
            this.queryFrame1_Name = queryFrame1_Name;
            this.queryFrame2_Name = queryFrame2_Name;
            this.queryFrame1_Structure = queryFrame1_Structure;
            this.queryFrame2_Structure = queryFrame2_Structure;
            this.queryPredefinedScope = queryPredefinedScope;
            this.queryFrame1 = queryFrame1;
            this.queryFrame2 = queryFrame2;
        }

    }
    /**
     * Same fields and argument order as StockQueryData and HKsharesfilterData.
     */
    public class AsharesfilterData{
        public List<Map<String, String>> queryFrame1_Structure;
        public List<Map<String, String>> queryFrame2_Structure;

        public List<Map<String, String>> queryPredefinedScope;

        public Map<String, List<Map<String, String>>> queryFrame1;
        public Map<String, List<Map<String, String>>> queryFrame2;

        public String queryFrame1_Name;
        public String queryFrame2_Name;


        public AsharesfilterData(String queryFrame1_Name, String queryFrame2_Name, List<Map<String,String>>queryFrame1_Structure, List<Map<String,String>>queryFrame2_Structure, List<Map<String,String>> queryPredefinedScope, Map<String, List<Map<String, String>>> queryFrame1, Map<String, List<Map<String, String>>> queryFrame2){
            this.queryFrame1_Name = queryFrame1_Name;
            this.queryFrame2_Name = queryFrame2_Name;
            this.queryFrame1_Structure = queryFrame1_Structure;
            this.queryFrame2_Structure = queryFrame2_Structure;
            this.queryPredefinedScope = queryPredefinedScope;
            this.queryFrame1 = queryFrame1;
            this.queryFrame2 = queryFrame2;
        }

    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setNumber1(TextView number1) {
        this.number1 = number1;
    }

    public void setNumber2(TextView number2) {
        this.number2 = number2;
    }


    public String getSort() {
        return sort;
    }

    public TextView getNumber1() {
        return number1;
    }

    public TextView getNumber2() {
        return number2;
    }

    /**
     * Returns the live map rather than a copy, so selection changes made by the caller persist in
     * this model.
     */
    public Map<String, Set<Integer>> getSelectAsharesData() {
        return selectAsharesData;
    }

    public Map<String, Set<Integer>> getSelectHKsharesData() {
        return selectHKsharesData;
    }


    public Map<String, Set<Integer>> getStockQuerySelectData() {
        return stockQuerySelectData;
    }

    public Map<String, Set<Integer>> getEvaluationSelectData() {
        return evaluationSelectData;
    }

    /**
     * Backed by the field WatchListSelectData and returned live like the other selection maps.
     */
    public Map<String, Set<Integer>> getWatchListSelectData() {
        return WatchListSelectData;
    }

}
