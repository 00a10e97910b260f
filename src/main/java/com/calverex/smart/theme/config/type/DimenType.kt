package com.calverex.smart.theme.config.type

/**
 * The theme's size slots; key is the name in the size config ("T4", "P4", "C1_1", ...).
 */
enum class DimenType(val key: String) {
    C1("C1"), C1_1("C1_1"), C1_2("C1_2"), C1_3("C1_3"), C2("C2"), C2_2("C2_2"), C2_3("C2_3"),
    C3_1("C3_1"), C3_2("C3_2"), C3_3("C3_3"), C3_4("C3_4"),
    I1("I1"), I2("I2"), I3("I3"), I4("I4"), I5("I5"), I6("I6"), I7("I7"),
    IC1("IC1"), IC2("IC2"), IC3("IC3"), IC4("IC4"), IC5("IC5"), IC6("IC6"),
    P0("P0"), P1("P1"), P2("P2"), P3("P3"), P4("P4"), P5("P5"), P6("P6"), P7("P7"), P8("P8"), P9("P9"),
    T4("T4"), T6("T6")
}
