// Stand-in for the Telerik chart widgets' PaletteEntryCollection (not served by any registry): the
// colours of one series family ("Bar", "Line", "Pie" or a custom name).
package com.telerik.widget.palettes;

import java.util.ArrayList;

public class PaletteEntryCollection extends ArrayList<PaletteEntry> {
    private String family;

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }
}
