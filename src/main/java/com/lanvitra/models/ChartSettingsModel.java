/*
 * Models chart display settings as nested classes that mirror JSON: a top-level object holding a
 * ChartSetting and a language string, with ChartSetting split into chart style, an indicator list,
 * moving-average lists per period, pattern highlighting and axis scales per period. Reading a
 * value means walking getters down the tree, e.g. getChart().getMa().getDaily().get(0).getColor(),
 * and any level can be null when its key is absent. All accessors just read or write a field, with
 * no checks.
 */
package com.lanvitra.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ChartSettingsModel {
    private ChartSetting chart;
    private String lang;

    public ChartSetting getChart() {
        return chart;
    }

    public String getLang() {
        return lang;
    }

    /**
     * Replaces the whole settings tree in one step; to change a single value, go through
     * getChart() and the nested setters instead.
     */
    public void setChart(ChartSetting chart) {
        this.chart = chart;
    }

    /**
     * lang is a free-form string; nothing here checks it against any set of languages.
     */
    public void setLang(String lang) {
        this.lang = lang;
    }

    public static class ChartSetting {
        @SerializedName("chart")
        private Chart chart;
        @SerializedName("indicators")
        private List<Indicator> indicators;
        @SerializedName("ma")
        private Ma ma;
        @SerializedName("pattern")
        private Pattern pattern;
        @SerializedName("scale")
        private Scale scale;


        /*********************************indicators*****************************************************/
        public static class Indicator {
            private String color;
            private String symbol;

            /**
             * This package-private no-argument constructor gives Gson a way to create an Indicator
             * before filling its fields; code outside the package must use the three-argument
             * constructor.
             */
            Indicator() {
            }

            /**
             * Arguments come in symbol, color, enable order but are assigned color first; only the
             * parameter order matters to callers, e.g. new Indicator(s, c, true) sets symbol s and
             * color c.
             */
            public Indicator(String symbol, String color, Boolean enable) {
                this.color = color;
                this.symbol = symbol;
                this.enable = enable;
            }

            /**
             * A boxed Boolean, so enable is null when never set or missing from the JSON, and
             * unboxing getEnable() into a boolean then throws NullPointerException; the Ma and
             * Pattern classes use primitive boolean, which defaults to false instead.
             */
            private Boolean enable;

            public String getColor() {
                return color;
            }

            public Boolean getEnable() {
                return enable;
            }

            public String getSymbol() {
                return symbol;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setEnable(Boolean enable) {
                this.enable = enable;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }
        }

        /*********************************Chart*****************************************************/
        public static class Chart {
            /**
             * The int fields colorScheme, periodicity and type default to 0 when their keys are
             * absent, so 0 cannot be told apart from a missing value, while the color fields stay
             * null.
             */
            @SerializedName("colorScheme")
            private int colorScheme;
            @SerializedName("downColor")
            private String downColor;
            @SerializedName("periodicity")
            private int periodicity;
            /**
             * type and periodicity are plain ints with no range check, so any value arriving in
             * the JSON is kept as is.
             */
            @SerializedName("type")
            private int type;
            @SerializedName("upColor")
            private String upColor;

            public int getColorScheme() {
                return colorScheme;
            }

            public String getDownColor() {
                return downColor;
            }

            public int getPeriodicity() {
                return periodicity;
            }

            public int getType() {
                return type;
            }

            public String getUpColor() {
                return upColor;
            }

            public void setColorScheme(int colorScheme) {
                this.colorScheme = colorScheme;
            }

            public void setDownColor(String downColor) {
                this.downColor = downColor;
            }

            public void setPeriodicity(int periodicity) {
                this.periodicity = periodicity;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUpColor(String upColor) {
                this.upColor = upColor;
            }
        }

        /*********************************Ma*****************************************************/
        public static class Ma {
            /**
             * Each period holds a list of moving-average lines; a list is null, not empty, when
             * its key is missing, and the getters hand back the stored list itself, so changes
             * made through it alter this object.
             */
            @SerializedName("daily")
            private List<Daily> daily;
            @SerializedName("monthly")
            private List<Monthly> monthly;
            @SerializedName("weekly")
            private List<Weekly> weekly;

            public List<Daily> getDaily() {
                return daily;
            }

            public List<Monthly> getMonthly() {
                return monthly;
            }

            public List<Weekly> getWeekly() {
                return weekly;
            }

            public void setDaily(List<Daily> daily) {
                this.daily = daily;
            }

            public void setMonthly(List<Monthly> monthly) {
                this.monthly = monthly;
            }

            public void setWeekly(List<Weekly> weekly) {
                this.weekly = weekly;
            }

            /**
             * Weekly, Monthly and Daily here have identical fields but are separate types, so an
             * element of one list cannot be placed in another without copying it field by field.
             */
            public static class Weekly {
                @SerializedName("color")
                private String color;
                @SerializedName("enable")
                private boolean enable;
                /**
                 * number is kept as text; any numeric use requires parsing it first.
                 */
                @SerializedName("number")
                private String number;
                @SerializedName("type")
                private String type;

                public String getColor() {
                    return color;
                }

                public String getNumber() {
                    return number;
                }

                public String getType() {
                    return type;
                }

                /**
                 * Returns false both when the line is switched off and when enable was absent from
                 * the JSON.
                 */
                public boolean isEnable() {
                    return enable;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public void setEnable(boolean enable) {
                    this.enable = enable;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

            public static class Monthly {
                @SerializedName("color")
                private String color;
                @SerializedName("enable")
                private boolean enable;
                @SerializedName("number")
                private String number;
                @SerializedName("type")
                private String type;

                public String getColor() {
                    return color;
                }

                public String getNumber() {
                    return number;
                }

                public String getType() {
                    return type;
                }

                public boolean isEnable() {
                    return enable;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public void setEnable(boolean enable) {
                    this.enable = enable;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

            /**
             * Inside Ma, the simple name Daily means this class; Scale declares its own Daily with
             * price and volume, and inside Scale the same name refers to that one instead.
             */
            public static class Daily {
                @SerializedName("color")
                private String color;
                @SerializedName("enable")
                private boolean enable;
                @SerializedName("number")
                private String number;
                @SerializedName("type")
                private String type;

                public String getColor() {
                    return color;
                }

                public String getNumber() {
                    return number;
                }

                public String getType() {
                    return type;
                }

                public boolean isEnable() {
                    return enable;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public void setEnable(boolean enable) {
                    this.enable = enable;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }

        /*********************************pattern*****************************************************/
        public static class Pattern {
            /**
             * Pattern's own color and enable flag sit beside two nested sub-settings that each
             * have their own enable flag; nothing here combines them, so the outer flag does not
             * change what the inner getters return.
             */
            @SerializedName("color")
            private String color;
            @SerializedName("enable")
            private boolean enable;
            /**
             * keyRange and tightArea are null when absent, so getKeyRange().isEnable() throws
             * unless the object is checked first.
             */
            @SerializedName("keyRange")
            private KeyRange keyRange;
            @SerializedName("tightArea")
            private TightArea tightArea;

            public String getColor() {
                return color;
            }

            public KeyRange getKeyRange() {
                return keyRange;
            }

            public TightArea getTightArea() {
                return tightArea;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public void setKeyRange(KeyRange keyRange) {
                this.keyRange = keyRange;
            }

            public void setTightArea(TightArea tightArea) {
                this.tightArea = tightArea;
            }


            /**
             * Holds a color and an on/off flag, which stay null and false when their keys are
             * missing.
             */
            public static class TightArea {
                @SerializedName("color")
                private String color;
                @SerializedName("enable")
                private boolean enable;

                public String getColor() {
                    return color;
                }

                public boolean isEnable() {
                    return enable;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public void setEnable(boolean enable) {
                    this.enable = enable;
                }
            }

            /**
             * Carries three separate colors under the keys colorBuy, colorLoss and colorProfit,
             * plus an enable flag of its own.
             */
            public static class KeyRange {
                @SerializedName("colorBuy")
                private String colorBuy;
                @SerializedName("colorLoss")
                private String colorLoss;
                @SerializedName("colorProfit")
                private String colorProfit;
                @SerializedName("enable")
                private boolean enable;

                public String getColorBuy() {
                    return colorBuy;
                }

                public String getColorLoss() {
                    return colorLoss;
                }

                public String getColorProfit() {
                    return colorProfit;
                }

                public boolean isEnable() {
                    return enable;
                }

                public void setColorBuy(String colorBuy) {
                    this.colorBuy = colorBuy;
                }

                public void setColorLoss(String colorLoss) {
                    this.colorLoss = colorLoss;
                }

                public void setColorProfit(String colorProfit) {
                    this.colorProfit = colorProfit;
                }

                public void setEnable(boolean enable) {
                    this.enable = enable;
                }
            }
        }

        /*********************************scale*****************************************************/
        public static class Scale {
            /**
             * Scale has one object per period, intraday included, where Ma has lists for daily,
             * weekly and monthly only; each object here is a price and a volume string.
             */
            @SerializedName("daily")
            private Daily daily;
            @SerializedName("intraday")
            private Intraday intraday;
            @SerializedName("monthly")
            private Monthly monthly;
            @SerializedName("weekly")
            private Weekly weekly;

            public Daily getDaily() {
                return daily;
            }

            public Intraday getIntraday() {
                return intraday;
            }

            public Monthly getMonthly() {
                return monthly;
            }

            public Weekly getWeekly() {
                return weekly;
            }

            public void setDaily(Daily daily) {
                this.daily = daily;
            }

            public void setIntraday(Intraday intraday) {
                this.intraday = intraday;
            }

            public void setMonthly(Monthly monthly) {
                this.monthly = monthly;
            }

            public void setWeekly(Weekly weekly) {
                this.weekly = weekly;
            }

            /**
             * Within Scale, these Weekly, Intraday, Monthly and Daily classes hide the same-named
             * Ma classes, so outside code must qualify them, e.g. ChartSetting.Scale.Daily versus
             * ChartSetting.Ma.Daily.
             */
            public static class Weekly {
                /**
                 * price and volume are stored as strings with no format check; any parsing is left
                 * to the reader.
                 */
                @SerializedName("price")
                private String price;
                @SerializedName("volume")
                private String volume;

                public String getPrice() {
                    return price;
                }

                public String getVolume() {
                    return volume;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setVolume(String volume) {
                    this.volume = volume;
                }
            }

            /**
             * Intraday exists only under Scale; Ma has no intraday list, so no moving-average
             * settings can be read for that period from this model.
             */
            public static class Intraday {
                @SerializedName("price")
                private String price;
                @SerializedName("volume")
                private String volume;

                public String getPrice() {
                    return price;
                }

                public String getVolume() {
                    return volume;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setVolume(String volume) {
                    this.volume = volume;
                }
            }

            public static class Monthly {
                @SerializedName("price")
                private String price;
                @SerializedName("volume")
                private String volume;

                public String getPrice() {
                    return price;
                }

                public String getVolume() {
                    return volume;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setVolume(String volume) {
                    this.volume = volume;
                }
            }

            public static class Daily {
                @SerializedName("price")
                private String price;
                @SerializedName("volume")
                private String volume;

                public String getPrice() {
                    return price;
                }

                public String getVolume() {
                    return volume;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setVolume(String volume) {
                    this.volume = volume;
                }
            }
        }


        /**
         * These getters return the stored references directly: changes made through a returned
         * object show up here at once, and a later setter call replaces the object entirely.
         */
        public Chart getChart() {
            return chart;
        }

        public List<Indicator> getIndicators() {
            return indicators;
        }

        public Ma getMa() {
            return ma;
        }

        public Pattern getPattern() {
            return pattern;
        }

        public Scale getScale() {
            return scale;
        }

        public void setChart(Chart chart) {
            this.chart = chart;
        }

        /**
         * Stores the given list as is; passing null clears the indicators instead of leaving an
         * empty list.
         */
        public void setIndicators(List<Indicator> indicators) {
            this.indicators = indicators;
        }

        public void setMa(Ma ma) {
            this.ma = ma;
        }

        public void setPattern(Pattern pattern) {
            this.pattern = pattern;
        }

        public void setScale(Scale scale) {
            this.scale = scale;
        }
    }
}
