/*
 * Bridges IUserAdapter to the platform's user plugin, login-event service and relation service.
 * getUid reads the current user through the user aggregation plugin. The two register methods each
 * wrap the caller's listener in a platform callback that forwards only selected events. The
 * wrappers are not stored anywhere in this class.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IUserAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.commonbiz.relation.api.bean.RelationBean
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager

class UserAdapter : IUserAdapter {
    override fun getUid(): String? {
        // Because of the non-null cast, a lookup that returns null or another type throws here.
        // Only a missing user core manager or a missing user yields a null uid.
        val user = (PluginManager.service(IThingUserAggregationPlugin::class.java) as IThingUserAggregationPlugin)
            .getUserCoreManager()?.getUser()
        return user?.getUid()
    }


    /**
     * The login service is used without a null check, unlike the theme and relation lookups, and
     * both login and logout are forwarded.
     */
    override fun registerLoginEventCallbacks(event: OnLoginEvent) {

        (MicroContext.findServiceByInterface<AbsLoginEventService>(
            AbsLoginEventService::class.java.name
        ))
            .registerLoginEventCallbacks(object : AbsLoginEventService.LoginEventCallback {
                override fun onLogin() {
                    event.onLogin()
                }

                override fun onLogout() {
                    event.onLogout()
                }
            })
    }



    /**
     * This lookup goes through MicroServiceManager rather than MicroContext. If the relation
     * service is absent, the safe call skips registration and the listener never hears anything.
     */
    override fun registerRelationShiftObserver(listener: OnRelationChangeListener) {
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            ?.registerRelationShiftObserver(object : OnRelationChangeObserver {
                override fun onRelationShift(gid: Long, name: String) {
                    listener.onRelationShift(gid,name)
                }
                // Changes to the available relations, the no-relation notice and relation name
                // changes are not passed on to the listener. Only relation shifts and removal of
                // the current relation are forwarded.
                override fun onNotifyAvailableRelationsChanged(
                    relationList: List<RelationBean>,
                    current: RelationBean?
                ) {
                }

                override fun onNotifyNoneRelation(whenRemoved: Boolean) {
                }

                override fun onCurrentRelationRemoved(
                    gid: Long,
                    name: String,
                    byCurrentUser: Boolean
                ) {
                    listener.onCurrentRelationRemoved(gid,name,byCurrentUser)
                }

                override fun onCurrentRelationNameChanged(name: String) {
                }
            })
    }
}
