// Stand-in for the Telerik chart widgets' ChartPalette (not served by any registry): colour collections
// by series family; the n-th series of a family takes the family's n-th entry.
package com.telerik.widget.palettes;

import java.util.ArrayList;
import java.util.List;

public class ChartPalette {
    private final List<PaletteEntryCollection> seriesEntries = new ArrayList<>();

    public List<PaletteEntryCollection> seriesEntries() {
        return seriesEntries;
    }

    public PaletteEntryCollection entriesForFamily(String family) {
        for (PaletteEntryCollection entries : seriesEntries) {
            if (family.equals(entries.getFamily())) {
                return entries;
            }
        }
        return null;
    }

    public PaletteEntry getEntry(String family, int index) {
        PaletteEntryCollection entries = entriesForFamily(family);
        return entries != null && index < entries.size() ? entries.get(index) : null;
    }
}
