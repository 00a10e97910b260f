package com.calverex.smart.health.model;

/** The rope-jump challenge levels and the jumps each one asks for. */
public enum JumpRopeHonorLevEnum {
    LEVEL_1(1, 100),
    LEVEL_2(2, 300),
    LEVEL_3(3, 500),
    LEVEL_4(4, 1000),
    LEVEL_5(5, 2000);

    private final int level;
    private final int size;

    JumpRopeHonorLevEnum(int level, int size) {
        this.level = level;
        this.size = size;
    }

    /** Whether size jumps reach the given level; an unknown level is never reached. */
    public static boolean check(int level, int size) {
        for (JumpRopeHonorLevEnum lev : values()) {
            if (lev.level == level) {
                return size >= lev.size;
            }
        }
        return false;
    }
}
