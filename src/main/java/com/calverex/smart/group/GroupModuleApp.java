/*
 * Sends the group module's URL paths to one of two list activities, choosing by path and by the
 * type of the group named in the bundle.
 */
package com.calverex.smart.group;

import android.content.Context;
import android.os.Bundle;

import com.calverex.group_usecase_api.relation.ThingGroupCoreKit;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.group.activity.FusionGroupListActivity;
import com.calverex.smart.group.activity.GroupListActivity;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter({
        "group",
        "zigbee_pair",
        "meshGroupEdit",
        "presentMeshGroup",
        "meshLocalGroup",
        "meshGroupAdd",
        "add_wifi_standard_group",
        "edit_wifi_standard_group",
        "add_general_group",
        "edit_general_group",
        "add_sigmesh_standard",
        "edit_sigmesh_standard",
})
public class GroupModuleApp extends ModuleApp {
    // meshGroupAdd and meshGroupEdit always open the fusion list. Any other path reads the group
    // ID from extra_group_id, which is 0 when the key is absent. The fusion list opens only for a
    // known group of type 3; otherwise the plain group list opens.
    @Override
    public void route(Context context, String urlPath, Bundle bundle, int requestCode) {
        if ("meshGroupAdd".equals(urlPath) ||
                "meshGroupEdit".equals(urlPath)) {
            FusionGroupListActivity.launcher(context, urlPath, bundle, requestCode);
            return;
        }
        long groupId = bundle.getLong("extra_group_id");
        GroupBean groupBean = ThingGroupCoreKit.INSTANCE.getGroupBean(groupId);
        if (groupBean != null && groupBean.getGroupType() == 3) {
            FusionGroupListActivity.launcher(context, urlPath, bundle, requestCode);
        } else {
            GroupListActivity.launcher(context, urlPath, bundle, requestCode);
        }
    }
}
