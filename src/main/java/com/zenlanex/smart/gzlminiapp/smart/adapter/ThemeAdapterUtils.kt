/*
 * Builds a flat map of CSS custom properties, keyed with the "--app-" prefix, that describes the
 * current theme for the mini-app side. Colors become "rgba(...)" strings through c(), and
 * dimensions become strings ending in "px". Every property is a getter that rebuilds its map from
 * ThingTheme on each access, so nothing is cached and configMap always reflects the theme at call
 * time. configMap starts from the base color values, adds nine shade entries for every
 * ColorTextBlender in typeMap, and then merges the dimension groups. A later putAll replaces any
 * earlier entry that has the same key.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.theme.core.color.ColorTextBlender

internal object ThemeAdapterUtils {
    private val TAG: String = "AppThemeUtil"
    /**
     * Used to build the shade and dimension keys. typeMapValue writes its keys out literally, so
     * changing this prefix would not change those keys.
     */
    private val head = "--app-"

    /**
     * Holds 27 built-in blenders, B1 to B6 and M1 to M5 with their variants, keyed by bare token
     * name. configMap turns each key into nine shade keys.
     */
    private val typeMap: Map<String, ColorTextBlender?>
        get() {
            val map = mutableMapOf<String, ColorTextBlender?>(
                "B1" to ThingTheme.B1(),
                "B1_2" to ThingTheme.B1_2(),
                "B2" to ThingTheme.B2(),
                "B2_2" to ThingTheme.B2_2(),
                "B3" to ThingTheme.B3(),
                "B3_2" to ThingTheme.B3_2(),
                "B4" to ThingTheme.B4(),
                "B4_2" to ThingTheme.B4_2(),
                "B5" to ThingTheme.B5(),
                "B5_2" to ThingTheme.B5_2(),
                "B6" to ThingTheme.B6(),
                "B6_2" to ThingTheme.B6_2(),
                "M1" to ThingTheme.M1(),
                "M1_1" to ThingTheme.M1_1(),
                "M1_2" to ThingTheme.M1_2(),
                "M2" to ThingTheme.M2(),
                "M2_1" to ThingTheme.M2_1(),
                "M2_2" to ThingTheme.M2_2(),
                "M3" to ThingTheme.M3(),
                "M3_1" to ThingTheme.M3_1(),
                "M3_2" to ThingTheme.M3_2(),
                "M4" to ThingTheme.M4(),
                "M4_1" to ThingTheme.M4_1(),
                "M4_2" to ThingTheme.M4_2(),
                "M5" to ThingTheme.M5(),
                "M5_1" to ThingTheme.M5_1(),
                "M5_2" to ThingTheme.M5_2()
            )
            // Custom colors are added after the built-ins, so a custom key that equals a built-in
            // name replaces that blender.
            map.putAll(ThingTheme.AllCustomColorUseColorTextBlender())
            return map

        }
    /**
     * This map is mutable because configMap writes the shade entries into it. It holds the 27 base
     * colors already converted by c().
     */
    private val typeMapValue: MutableMap<String, Any>
        get() = mutableMapOf(
            "--app-B1" to c(ThingTheme.getB1()),
            "--app-B1_2" to c(ThingTheme.getB1_2()),
            "--app-B2" to c(ThingTheme.getB2()),
            "--app-B2_2" to c(ThingTheme.getB2_2()),
            "--app-B3" to c(ThingTheme.getB3()),
            "--app-B3_2" to c(ThingTheme.getB3_2()),
            "--app-B4" to c(ThingTheme.getB4()),
            "--app-B4_2" to c(ThingTheme.getB4_2()),
            "--app-B5" to c(ThingTheme.getB5()),
            "--app-B5_2" to c(ThingTheme.getB5_2()),
            "--app-B6" to c(ThingTheme.getB6()),
            "--app-B6_2" to c(ThingTheme.getB6_2()),
            "--app-M1" to c(ThingTheme.getM1()),
            "--app-M1_1" to c(ThingTheme.getM1_1()),
            "--app-M1_2" to c(ThingTheme.getM1_2()),
            "--app-M2" to c(ThingTheme.getM2()),
            "--app-M2_1" to c(ThingTheme.getM2_1()),
            "--app-M2_2" to c(ThingTheme.getM2_2()),
            "--app-M3" to c(ThingTheme.getM3()),
            "--app-M3_1" to c(ThingTheme.getM3_1()),
            "--app-M3_2" to c(ThingTheme.getM3_2()),
            "--app-M4" to c(ThingTheme.getM4()),
            "--app-M4_1" to c(ThingTheme.getM4_1()),
            "--app-M4_2" to c(ThingTheme.getM4_2()),
            "--app-M5" to c(ThingTheme.getM5()),
            "--app-M5_1" to c(ThingTheme.getM5_1()),
            "--app-M5_2" to c(ThingTheme.getM5_2()),
        )


    /**
     * Keys are the prefix plus the enum constant name. For example, DimenType.C1 becomes
     * "--app-C1", and whatever getDimen returns is interpolated with "px" appended, so a value of
     * 12 gives "12px".
     */
    private val cMapValue: Map<String, Any>
        get() {
            val type = listOf(
                DimenType.C1,
                DimenType.C1_1,
                DimenType.C1_2,
                DimenType.C1_3,
                DimenType.C2,
                DimenType.C2_2,
                DimenType.C2_3,
                DimenType.C3_1,
                DimenType.C3_2,
                DimenType.C3_3,
                DimenType.C3_4
            )

            val dimenMap = HashMap<String, Any>()
            for (t in type) {
                val name = head + t.name
                val value = ThingTheme.getDimen(t)
                dimenMap[name] = "${value}px"
            }
            return dimenMap
        }

    /**
     * Same scheme as cMapValue for the six IC tokens: "--app-IC1" to "--app-IC6".
     */
    private val iCMapValue: Map<String, Any>
        get() {
            val type = listOf(
                DimenType.IC1,
                DimenType.IC2,
                DimenType.IC3,
                DimenType.IC4,
                DimenType.IC5,
                DimenType.IC6
            )

            val dimenMap = HashMap<String, Any>()
            for (t in type) {
                val name = head + t.name
                val value = ThingTheme.getDimen(t)
                dimenMap[name] = "${value}px"

            }
            return dimenMap
        }

    /**
     * Same scheme for I1 to I7.
     */
    private val iMapValue: Map<String, Any>
        get() {
            val type = listOf(
                DimenType.I1,
                DimenType.I2,
                DimenType.I3,
                DimenType.I4,
                DimenType.I5,
                DimenType.I6,
                DimenType.I7,
            )

            val dimenMap = HashMap<String, Any>()
            for (t in type) {
                val name = head + t.name
                val value = ThingTheme.getDimen(t)
                dimenMap[name] = "${value}px"
            }
            return dimenMap
        }

    /**
     * Same scheme for P0 to P9, giving ten keys.
     */
    private val pMapValue: Map<String, Any>
        get() {
            val type = listOf(
                DimenType.P0,
                DimenType.P1,
                DimenType.P2,
                DimenType.P3,
                DimenType.P4,
                DimenType.P5,
                DimenType.P6,
                DimenType.P7,
                DimenType.P8,
                DimenType.P9,

                )
            val dimenMap = HashMap<String, Any>()
            for (t in type) {
                val name = head + t.name
                val value = ThingTheme.getDimen(t)
                dimenMap[name] = "${value}px"
            }
            return dimenMap
        }

    /**
     * Each text token yields three entries, and the lookup key uses a dot while the CSS key uses a
     * hyphen. For example, getDimen("T1.f") is stored under "--app-T1-f", and likewise for ".p"
     * and ".h". The 13 tokens give 39 keys.
     */
    private val tMapValue: Map<String, Any>
        get() {
            val type = listOf(
                "T1",
                "T2",
                "T3",
                "T4",
                "T5",
                "T6",
                "T7",
                "T8",
                "T9",
                "T10",
                "T11",
                "T12",
                "T13",
            )
            val dimenMap = HashMap<String, Any>()
            for (t in type) {
                val name1 = head + t + "-f"
                val value1 = ThingTheme.getDimen("$t.f")
                dimenMap[name1] = "${value1}px"
                val name2 = head + t + "-p"
                val value2 = ThingTheme.getDimen("$t.p")
                dimenMap[name2] = "${value2}px"
                val name3 = head + t + "-h"
                val value3 = ThingTheme.getDimen("$t.h")
                dimenMap[name3] = "${value3}px"
            }
            return dimenMap
        }

    /**
     * Although the type is nullable, this getter always returns a non-null map.
     */
    val configMap: Map<String, Any>?
        get() {
            val map = typeMapValue
            // For a key such as "B1", this adds "--app-B1-N1" through "--app-B1-N9", each
            // converted from the matching n1 to n9 shade.
            for (mutableEntry in typeMap) {
                val name0 = head + mutableEntry.key + "-N1"
                // A null blender value in typeMap throws NullPointerException here and aborts the
                // whole map.
                map[name0] = c(mutableEntry.value!!.n1)
                val name1 = head + mutableEntry.key + "-N2"
                map[name1] = c(mutableEntry.value!!.n2)
                val name2 = head + mutableEntry.key + "-N3"
                map[name2] = c(mutableEntry.value!!.n3)
                val name3 = head + mutableEntry.key + "-N4"
                map[name3] = c(mutableEntry.value!!.n4)
                val name4 = head + mutableEntry.key + "-N5"
                map[name4] = c(mutableEntry.value!!.n5)
                val name5 = head + mutableEntry.key + "-N6"
                map[name5] = c(mutableEntry.value!!.n6)
                val name6 = head + mutableEntry.key + "-N7"
                map[name6] = c(mutableEntry.value!!.n7)
                val name7 = head + mutableEntry.key + "-N8"
                map[name7] = c(mutableEntry.value!!.n8)
                val name8 = head + mutableEntry.key + "-N9"
                map[name8] = c(mutableEntry.value!!.n9)
            }

            // The dimension groups are merged in this order, and a key that appears in several
            // groups keeps the value from the last one.
            map.putAll(cMapValue)
            map.putAll(iMapValue)
            map.putAll(pMapValue)
            map.putAll(tMapValue)
            map.putAll(iCMapValue)
            return map
        }

    /**
     * Joins the four channels into a CSS color, dividing alpha by 255f to move it from the 0–255
     * range into 0–1. For example, red 255, green 0, blue 0 and alpha 255 give
     * "rgba(255,0,0,1.0)", and alpha 0 gives a trailing "0.0".
     */
    fun c(color: Int): String {
        return "rgba(" + ColorUtil.red(color) + "," + ColorUtil.green(color) + "," + ColorUtil.blue(
            color
        ) + "," + ColorUtil.alpha(color) / 255f + ")"
    }

    /**
     * The mapping depends only on matching constant names, so renaming a constant in either enum
     * silently sends that value to N1.
     */
    fun mapAlphaTypeToThemeType(alphaType: AlphaType): ThemeType {
        return try {
            ThemeType.valueOf(alphaType.name)
        } catch (e: IllegalArgumentException) {
            // 处理找不到匹配枚举项的情况
            ThemeType.N1 // 返回默认值
        }
    }
}
