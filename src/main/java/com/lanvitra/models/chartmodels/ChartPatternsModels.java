/*
 * Holds a pattern response made of four lists of pattern records under PatternsBean and a header
 * with a long asOfDate and a boolean error. Cups, flats and consolidations share the same base
 * fields, and cups add three more longs. Tight areas carry only an id, a version, two longs, a
 * length and a stillForming flag. Each base record keeps its own list of infoType/infoValue string
 * pairs, with a separate nested type for each list.
 */
package com.lanvitra.models.chartmodels;

import java.util.List;

public class ChartPatternsModels {

    public PatternsBean patterns;
    public ResponseHeaderBean responseHeader;

    public static class PatternsBean {
        public List<CupsBean> cups;
        public List<FlatsBean> flats;
        public List<ConsolidationsBean> consolidations;
        public List<TightAreasBean> tightAreas;

        /**
         * Unlike the base records, a tight area uses patternId rather than baseId and has no infos
         * list.
         */
        public static class TightAreasBean {

            public int patternId;
            public int versionId;
            public long startDt;
            public long endDt;
            public int length;
            public boolean stillForming;
        }

        public static class ConsolidationsBean {

            public String patternType;
            public int baseId;
            public int versionId;
            public String baseStage;
            public String baseStatus;
            public long baseStartDt;
            public long baseEndDt;
            public int baseLength;
            public int baseNumber;
            public long pivotDt;
            public long pivotPriceDt;
            public long leftSideHighDt;
            public long baseBottomDt;
            /**
             * InfosBeanXX has the same two public String fields as InfosBeanX, but the types are
             * distinct, so entries cannot move between the lists without copying.
             */
            public List<InfosBeanXX> infos;

            public static class InfosBeanXX {

                public String infoType;
                public String infoValue;
            }
        }

        public static class FlatsBean {

            public String patternType;
            public int baseId;
            public int versionId;
            public String baseStage;
            public String baseStatus;
            public long baseStartDt;
            public long baseEndDt;
            public int baseLength;
            public int baseNumber;
            public long pivotDt;
            public long pivotPriceDt;
            public long leftSideHighDt;
            public long baseBottomDt;
            public List<InfosBeanX> infos;

            public static class InfosBeanX {

                public String infoType;
                public String infoValue;
            }
        }

        public static class CupsBean {

            public String patternType;
            public int baseId;
            public int versionId;
            public String baseStage;
            public String baseStatus;
            public long baseStartDt;
            public long baseEndDt;
            public int baseLength;
            public int baseNumber;
            public long pivotDt;
            public long pivotPriceDt;
            public long leftSideHighDt;
            public long baseBottomDt;
            /**
             * These three longs exist only on cups; flats and consolidations have no equivalents.
             */
            public long handleStartDt;
            public long handleBottomDt;
            public long cupEndDt;
            public List<InfosBean> infos;

            /**
             * Same two fields as the flat and consolidation info types, but kept private behind
             * getters and setters instead of public.
             */
            public static class InfosBean {

                private String infoType;
                private String infoValue;

                public String getInfoType() {
                    return infoType;
                }

                public String getInfoValue() {
                    return infoValue;
                }

                public void setInfoType(String infoType) {
                    this.infoType = infoType;
                }

                public void setInfoValue(String infoValue) {
                    this.infoValue = infoValue;
                }
            }
        }
    }

    /**
     * Separate from ChartDetailModels.ResponseHeaderBean, where both fields are Strings; here
     * asOfDate is a long and error defaults to false.
     */
    public static class ResponseHeaderBean {

        public long asOfDate;
        public boolean error;
    }
}
