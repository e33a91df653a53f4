/*
 * Holds the style settings for one moving-average line: its periodicity, period, stroke colour,
 * line width, average type and a volume flag. The constructor derives the colour string and the
 * type string from its arguments. It also reads the chart colour mode from ChartSettings.
 */
package com.lanvitra.models.chartmodels;

import com.lanvitra.utils.ChartSettings;

public class MovingAverageData {

    public int periodicity;
    public int maPeriod;
    public String strokeStyle;
    public float lineWidth;
    public String maType;
    /**
     * Package-private, unlike the other fields, and set only by the constructor.
     */
    boolean isVolume;

    /**
     * Colour codes 1 to 5 pick from one of two palettes, chosen by whether ChartSettings reports
     * chart colour 0. Any other code leaves strokeStyle null. Code 5 gives "rgb(255,50,0)" in both
     * palettes.
     */
    public MovingAverageData(int periodicitys, int color, int movingAveragePeriod, boolean isSimpleMovingAverage, boolean isVolume) {
        periodicity = periodicitys;

        if (ChartSettings.getInstance().getChartColor() == 0) {
            switch (color) {
                case 1:
                    strokeStyle = "#fe9833";
                    break;
                case 2:
                    strokeStyle = "#12337a";
                    break;
                case 3:
                    strokeStyle = "#A4DBFF";
                    break;
                case 4:
                    strokeStyle = "#A4B1FF";
                    break;
                case 5:
                    strokeStyle = "rgb(255,50,0)";
                    break;
            }
        }else{
            switch (color) {
                case 1:
                    strokeStyle = "rgb(255,50,0)";
                    break;
                case 2:
                    strokeStyle = "rgb(0,0,0)";
                    break;
                case 3:
                    strokeStyle = "rgb(50,255,50)";
                    break;
                case 4:
                    strokeStyle = "rgb(255,50,255)";
                    break;
                case 5:
                    strokeStyle = "rgb(255,50,0)";
                    break;
            }
        }
        maPeriod = movingAveragePeriod;
        // A true flag gives "sma" and false gives "ema"; no other value is possible.
        maType = isSimpleMovingAverage ? "sma" : "ema";
        lineWidth = 1.01f;
        this.isVolume = isVolume;
    }

}
