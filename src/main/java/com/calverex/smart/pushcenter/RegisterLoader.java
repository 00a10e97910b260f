/*
 * Builds push spec handlers by reflection from a fixed list of class names and adds each instance
 * to the given PCenterRegister.
 */
package com.calverex.smart.pushcenter;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.pushcenter.register.PCenterRegister;
import com.calverex.smart.pushcenter.spec.IPushSpec;

public class RegisterLoader {
    /**
     * Each named class must have a public no-argument constructor and implement IPushSpec.
     */
    private static String[] registers = {"com.calverex.smart.pushcenter.CommonRegister",
            "com.calverex.smart.camera.push.DoorBellRegister",
            "com.calverex.smart.camera.push.AcDoorBellRegister",
        "com.calverex.smart.call.centercontrol.tactic.CenterControlPushRegister"};

    public static void registerPCenter(PCenterRegister register) {
        for (String className : registers) {
            // A class that is absent, cannot be created or fails the cast is logged and skipped,
            // so the remaining entries still load.
            try {
                Class<?> clzz = Class.forName(
                        className);
                IPushSpec spec = (IPushSpec) clzz.newInstance();
                register.addRegister(spec);
                L.d("RegisterLoader", className + "  load success");
            } catch (Exception e) {
                L.e("Push-RegisterLoader", e.getMessage());
            }
        }
    }
}
