package com.calverex.smart.family.utils;

import android.text.TextUtils;

import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the SDK's home beans into the family pages' beans.
 */
public class DataConvertUtil {

    public static FamilyBean convertToFamilyBean(HomeBean homeBean) {
        if (homeBean == null) {
            return null;
        }
        FamilyBean familyBean = new FamilyBean();
        familyBean.setHomeId(homeBean.getHomeId());
        familyBean.setFamilyName(homeBean.getName());
        familyBean.setLon(homeBean.getLon());
        familyBean.setLat(homeBean.getLat());
        familyBean.setAddress(homeBean.getGeoName());
        familyBean.setFamilyManagerPower(homeBean.isAdmin());
        familyBean.setFamilyStatus(homeBean.getHomeStatus());
        List<TRoomBean> rooms = new ArrayList<>();
        if (homeBean.getRooms() != null) {
            for (RoomBean roomBean : homeBean.getRooms()) {
                rooms.add(new TRoomBean(roomBean.getRoomId(), roomBean.getName()));
            }
        }
        familyBean.setRooms(rooms);
        return familyBean;
    }

    /** A member as the family pages show it; the SDK's member status 2 (invited, waiting) is their 1. */
    public static MemberBean convertToMemberBean(com.calverex.smart.home.sdk.bean.MemberBean m) {
        MemberBean bean = new MemberBean();
        bean.setHomeId(m.getHomeId());
        bean.setMemberId(m.getMemberId());
        bean.setUid(m.getUid());
        bean.setAccount(m.getAccount());
        bean.setMemberName(TextUtils.isEmpty(m.getNickName()) ? m.getAccount() : m.getNickName());
        bean.setHeadUrl(m.getHeadPic());
        bean.setRole(m.getRole());
        bean.setAdmin(m.getRole() >= 1);
        bean.setMemberStatus(m.getMemberStatus() == 2 ? 1 : 2);
        if (m.getMemberStatus() == 2) {
            // The invitation is the waiting member's own.
            bean.setInvitationId(m.getMemberId());
        }
        return bean;
    }

    public static List<FamilyBean> convertToFamilyBeans(List<HomeBean> homeBeans) {
        List<FamilyBean> list = new ArrayList<>();
        if (homeBeans != null) {
            for (HomeBean homeBean : homeBeans) {
                list.add(convertToFamilyBean(homeBean));
            }
        }
        return list;
    }
}
