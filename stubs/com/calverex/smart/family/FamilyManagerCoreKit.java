// Stand-in for the family kit of the IoT cloud SDK: entry to its use cases (rooms only).
package com.calverex.smart.family;

import com.calverex.smart.family.usecase.RoomUseCase;

public final class FamilyManagerCoreKit {
    private static final RoomUseCase ROOM_USE_CASE = new RoomUseCase();

    private FamilyManagerCoreKit() {
    }

    public static RoomUseCase getRoomUseCase() {
        return ROOM_USE_CASE;
    }
}
