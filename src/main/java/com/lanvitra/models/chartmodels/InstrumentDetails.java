/*
 * Wraps a single ChartData in the public field chart, which stays null until assigned.
 */
package com.lanvitra.models.chartmodels;

public class InstrumentDetails {

    public ChartData chart;

}
