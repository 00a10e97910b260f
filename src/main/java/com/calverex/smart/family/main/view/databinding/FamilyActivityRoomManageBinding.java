/*
 * Binds the room management layout, a LinearLayout root with an action bar view, a
 * SwipeMenuRecyclerView of rooms and an add-room text. inflate inflates the layout and passes it
 * to bind. bind finds the three children in order and builds the instance only when all are
 * present.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class FamilyActivityRoomManageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View actionBarLayout;
    @NonNull
    public final SwipeMenuRecyclerView srvRoomList;
    @NonNull
    public final TextView tvAddRoom;
    @NonNull
    public static FamilyActivityRoomManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FamilyActivityRoomManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new root so that bind searches it. With attachToParent
        // true the root is then added to parent, which must not be null.
        View view = inflater.inflate(R.layout.family_activity_room_manage, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private FamilyActivityRoomManageBinding(@NonNull LinearLayout rootView, @NonNull View actionBarLayout,
            @NonNull SwipeMenuRecyclerView srvRoomList, @NonNull TextView tvAddRoom) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.srvRoomList = srvRoomList;
        this.tvAddRoom = tvAddRoom;
    }

    @NonNull
    public static FamilyActivityRoomManageBinding bind(@NonNull View view) {
        // id always holds the last looked-up view so a missing one can be reported
        int id = R.id.action_bar_layout;
        View actionBarLayout = ViewBindings.findChildViewById(view, id);
        if (actionBarLayout != null) {
            id = R.id.srv_room_list;
            // The cast needs the view under srv_room_list to be a SwipeMenuRecyclerView. Another
            // widget class fails with ClassCastException instead of the missing-view message.
            SwipeMenuRecyclerView roomList = (SwipeMenuRecyclerView) ViewBindings.findChildViewById(view, id);
            if (roomList != null) {
                id = R.id.tv_add_room;
                TextView addRoomText = (TextView) ViewBindings.findChildViewById(view, id);
                if (addRoomText != null) {
                    return new FamilyActivityRoomManageBinding((LinearLayout) view, actionBarLayout, roomList, addRoomText);
                }
            }
        }
        // Reached on the first failed lookup. For example, a missing add-room text leaves id at
        // R.id.tv_add_room, and its resource name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
