// Stand-in for the Telerik chart widgets' LegendItem (not served by any registry): a title and a colour.
package com.telerik.widget.primitives.legend;

public class LegendItem {
    private String title;
    private int fillColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }
}
