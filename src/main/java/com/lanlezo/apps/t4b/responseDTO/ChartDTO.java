/*
 * Pairs a legend label with a numeric chart value; the constructor assigns both through the
 * setters, so any logic later added to a setter also applies at construction.
 */
package com.lanlezo.apps.t4b.responseDTO;

public class ChartDTO {
    private double graphValue;
    private String graphLegand;

    public ChartDTO(String graphLegand, double graphValue) {
        setGraphLegand(graphLegand);
        setGraphValue(graphValue);
    }

    public double getGraphValue() {
        return graphValue;
    }

    public void setGraphValue(double graphValue) {
        this.graphValue = graphValue;
    }

    public String getGraphLegand() {
        return graphLegand;
    }

    public void setGraphLegand(String graphLegand) {
        this.graphLegand = graphLegand;
    }
}
