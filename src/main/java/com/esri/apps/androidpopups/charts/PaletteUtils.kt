/*
 * Generates chart palettes from a fixed ten-color sequence, darkening each later pass through it
 * so indices past nine still get distinct colors.
 */
package com.esri.apps.androidpopups.charts

import android.graphics.Color
import com.esri.apps.androidcomponents.ui.adjustColorBrightness
import com.telerik.widget.palettes.ChartPalette
import com.telerik.widget.palettes.PaletteEntry
import com.telerik.widget.palettes.PaletteEntryCollection

internal object PaletteUtils {
    private val PALETTE_COLORS = intArrayOf(
            Color.rgb(0xC9, 0x31, 0x00),
            Color.rgb(0xDB, 0x70, 0x00),
            Color.rgb(0xED, 0xB0, 0x00),
            Color.rgb(0xFF, 0xF0, 0x00),
            Color.rgb(0xCF, 0xEA, 0x24),
            Color.rgb(0xA0, 0xE4, 0x49),
            Color.rgb(0x71, 0xDE, 0x6E),
            Color.rgb(0x5D, 0xC0, 0x5A),
            Color.rgb(0x49, 0xC0, 0x47),
            Color.rgb(0x35, 0x85, 0x34)
    )

    /**
     * For index 13, colorIndex is 3 and divisionsCount is 1, so the fourth base color goes to
     * adjustColorBrightness with factor 0.825; indices 0 to 9 return base colors unchanged.
     */
    fun getPaletteColor(index: Int): Int {
        val colorIndex = index % PALETTE_COLORS.size
        val divisionsCount = index / PALETTE_COLORS.size
        val color = PALETTE_COLORS[colorIndex]

        return if (divisionsCount >= 1) {
            val darker = 1f - divisionsCount * 0.175f
            adjustColorBrightness(color, darker)
        } else {
            color
        }
    }

    /**
     * Builds a palette with one entry collection tagged with paletteFamily, holding colors for
     * indices 0 to size-1; the family tag lets code such as CustomDataPointRenderer look entries
     * up by name.
     */
    fun createPalette(paletteFamily: String, size: Int): ChartPalette {
        val palette = ChartPalette()
        val paletteEntryCollection = PaletteEntryCollection()
        paletteEntryCollection.family = paletteFamily

        for (i in 0 until size) {
            val paletteEntry = PaletteEntry(getPaletteColor(i))
            paletteEntryCollection.add(paletteEntry)
        }

        palette.seriesEntries().add(paletteEntryCollection)

        return palette
    }
}
