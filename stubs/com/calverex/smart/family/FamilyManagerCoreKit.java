// Stand-in for the family kit of the IoT cloud SDK: entry to its use cases (rooms, homes, members).
package com.calverex.smart.family;

import com.calverex.smart.family.usecase.FamilyUseCase;
import com.calverex.smart.family.usecase.MemberUseCase;
import com.calverex.smart.family.usecase.RoomTagUseCase;
import com.calverex.smart.family.usecase.RoomUseCase;

public final class FamilyManagerCoreKit {
    private static final RoomUseCase ROOM_USE_CASE = new RoomUseCase();
    private static final FamilyUseCase FAMILY_USE_CASE = new FamilyUseCase();
    private static final MemberUseCase MEMBER_USE_CASE = new MemberUseCase();
    private static final RoomTagUseCase ROOM_TAG_USE_CASE = new RoomTagUseCase();

    private FamilyManagerCoreKit() {
    }

    public static RoomUseCase getRoomUseCase() {
        return ROOM_USE_CASE;
    }

    public static FamilyUseCase getFamilyUseCase() {
        return FAMILY_USE_CASE;
    }

    public static MemberUseCase getMemberUseCase() {
        return MEMBER_USE_CASE;
    }

    public static RoomTagUseCase getRoomTagUseCase() {
        return ROOM_TAG_USE_CASE;
    }
}
