/*
 * Converts the home plugin's rooms, groups and devices into DeviceInRoomBean display lists, and
 * can pass groups and devices through the filters configured on the device list service. Each room
 * conversion puts a room's groups before its devices and then sorts them by display order.
 * deviceFilter and groupFilter fall back to the unfiltered input whenever the service is missing
 * or the filter throws. filterTRoomBean and transferRoomDeviceList depend on those two filters.
 * transferRoomDeviceList flattens a whole home and compares the result with the home-level device
 * and group lists.
 */
package com.calverex.smart.family.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceFilterUtil {


    /**
     * Looks up one room by id and returns null when the data manager has no such room; groups and
     * devices are copied as they are, without groupFilter or deviceFilter.
     */
    public static TRoomBean transferTRoomBean(long mCurrentRoomId) {

        RoomBean roomBean = PluginManager.service(IThingHomePlugin.class).getDataInstance().getRoomBean(mCurrentRoomId);
        if (roomBean == null) {
            return null;
        }
        TRoomBean tRoomBean = new TRoomBean();
        // Background is set only when present, so a room without one leaves the TRoomBean's own
        // default in place.
        if (roomBean.getBackground() != null) {
            tRoomBean.setBackground(roomBean.getBackground());
        }


        List<GroupBean> groupList = roomBean.getGroupList();
        List<DeviceBean> deviceList = roomBean.getDeviceList();
        List<DeviceInRoomBean> list = new ArrayList<>();
        // Group ids are numeric and are turned into strings so they share the String id field with
        // device ids; groups are added before devices.
        if (groupList != null && !groupList.isEmpty()) {
            for (GroupBean groupBean : groupList) {
                DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                deviceInRoomBean.setId(String.valueOf(groupBean.getId()));
                deviceInRoomBean.setName(groupBean.getName());
                deviceInRoomBean.setRoomName(roomBean.getName());
                deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
                deviceInRoomBean.setIconUrl(groupBean.getIconUrl());
                deviceInRoomBean.setDisplayOrder(groupBean.getDisplayOrder());
                list.add(deviceInRoomBean);
            }
        }
        if (deviceList != null && !deviceList.isEmpty()) {
            for (DeviceBean deviceBean : deviceList) {
                DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                deviceInRoomBean.setId(deviceBean.getDevId());
                deviceInRoomBean.setName(deviceBean.getName());
                deviceInRoomBean.setRoomName(roomBean.getName());
                deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
                deviceInRoomBean.setIconUrl(deviceBean.getIconUrl());
                deviceInRoomBean.setDisplayOrder(deviceBean.getDisplayOrder());
                list.add(deviceInRoomBean);
            }
        }
        // Collections.sort is stable, so entries with equal display order keep insertion order: if
        // a group and a device both have order 2, the group stays first.
        Collections.sort(list, new Comparator<DeviceInRoomBean>() {
            @Override
            public int compare(DeviceInRoomBean deviceInRoomBean, DeviceInRoomBean t1) {
                // Sorts ascending by display order: orders 5 and 2 give 3, which places the
                // order-2 entry first.
                return deviceInRoomBean.getDisplayOrder() - t1.getDisplayOrder();
            }
        });
        // The TRoomBean keeps the room id so filterTRoomBean can later reload this room's lists by
        // id.
        tRoomBean.setIds(list);
        tRoomBean.setName(roomBean.getName());
        tRoomBean.setRoomId(roomBean.getRoomId());
        return tRoomBean;
    }

    /**
     * Runs the same conversion as the single-room overload on each RoomBean in list order; a null
     * or empty input yields a new empty list rather than null.
     */
    public static List<TRoomBean> transferTRoomBean(List<RoomBean> roomBeanList) {
        List<TRoomBean> roomBeans = new ArrayList<>();
        if (roomBeanList == null || roomBeanList.isEmpty()) {
            return roomBeans;
        }
        for (RoomBean roomBean : roomBeanList) {
            TRoomBean tRoomBean = new TRoomBean();
            if (roomBean.getBackground() != null) {
                tRoomBean.setBackground(roomBean.getBackground());
            }


            List<GroupBean> groupList = roomBean.getGroupList();
            List<DeviceBean> deviceList = roomBean.getDeviceList();
            List<DeviceInRoomBean> list = new ArrayList<>();
            if (groupList != null && !groupList.isEmpty()) {
                for (GroupBean groupBean : groupList) {
                    DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                    deviceInRoomBean.setId(String.valueOf(groupBean.getId()));
                    deviceInRoomBean.setName(groupBean.getName());
                    deviceInRoomBean.setRoomName(roomBean.getName());
                    deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
                    deviceInRoomBean.setIconUrl(groupBean.getIconUrl());
                    deviceInRoomBean.setDisplayOrder(groupBean.getDisplayOrder());
                    list.add(deviceInRoomBean);
                }
            }
            if (deviceList != null && !deviceList.isEmpty()) {
                for (DeviceBean deviceBean : deviceList) {
                    DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                    deviceInRoomBean.setId(deviceBean.getDevId());
                    deviceInRoomBean.setName(deviceBean.getName());
                    deviceInRoomBean.setRoomName(roomBean.getName());
                    deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
                    deviceInRoomBean.setIconUrl(deviceBean.getIconUrl());
                    deviceInRoomBean.setDisplayOrder(deviceBean.getDisplayOrder());
                    list.add(deviceInRoomBean);
                }
            }
            Collections.sort(list, new Comparator<DeviceInRoomBean>() {
                @Override
                public int compare(DeviceInRoomBean deviceInRoomBean, DeviceInRoomBean t1) {
                    return deviceInRoomBean.getDisplayOrder() - t1.getDisplayOrder();
                }
            });
            tRoomBean.setIds(list);
            tRoomBean.setName(roomBean.getName());
            tRoomBean.setRoomId(roomBean.getRoomId());
            roomBeans.add(tRoomBean);
        }
        return roomBeans;

    }
    /**
       * 设备过滤
       */
      public static List<DeviceBean> deviceFilter(List<DeviceBean> mDevInfoDs) {
          // The service is looked up again on every call; when it is not registered, the list is
          // returned untouched.
          AbsDeviceListService deviceListService = (AbsDeviceListService) MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
          if (mDevInfoDs != null && !mDevInfoDs.isEmpty() && deviceListService != null) {
              try {
                  // Any exception from the configured filter is printed and the original list is
                  // returned, including a NullPointerException from a missing config or filter
                  // object, so a failed filter never drops devices.
                  return deviceListService.getDeviceListConfig().getDeviceFilter().filter(mDevInfoDs);
              }catch (Exception e){
                  e.printStackTrace();
                  return mDevInfoDs;
              }
          } else {
              // Null input comes back as null, and an empty list comes back as the same empty
              // list.
              return mDevInfoDs;
          }
      }

      /**
       * Rebuilds the ids of each passed TRoomBean from the data manager's current, filtered group
       * and device lists for its room id; the same TRoomBean objects are changed in place and
       * collected into a new list.
       */
      public static  List<TRoomBean> filterTRoomBean(List<TRoomBean> roomBeanList){
          List<TRoomBean> roomBeans = new ArrayList<>();
          if (roomBeanList == null || roomBeanList.isEmpty()){
              return roomBeans;
          }
          // The plugin is fetched once, but the data instance is asked again for every room.
          IThingHomePlugin iThingHomePlugin = PluginManager.service(IThingHomePlugin.class);
          for (TRoomBean tRoomBean : roomBeanList){

              // Entries come from the lookup by room id, not from the ids the TRoomBean already
              // holds, so any previous list is replaced.
              List<GroupBean> groupList = groupFilter(iThingHomePlugin.getDataInstance().getRoomGroupList(tRoomBean.getRoomId()));
              List<DeviceBean> deviceList = deviceFilter(iThingHomePlugin.getDataInstance().getRoomDeviceList(tRoomBean.getRoomId()));
              List<DeviceInRoomBean> list = new ArrayList<>();
              if (groupList != null && !groupList.isEmpty()) {
                  for (GroupBean groupBean : groupList) {
                      DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                      deviceInRoomBean.setId(String.valueOf(groupBean.getId()));
                      deviceInRoomBean.setName(groupBean.getName());
                      // The room name is taken from the TRoomBean itself, which this method leaves
                      // unchanged along with its id and background.
                      deviceInRoomBean.setRoomName(tRoomBean.getName());
                      deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
                      deviceInRoomBean.setIconUrl(groupBean.getIconUrl());
                      deviceInRoomBean.setDisplayOrder(groupBean.getDisplayOrder());
                      list.add(deviceInRoomBean);
                  }
              }
              if (deviceList != null && !deviceList.isEmpty()) {
                  for (DeviceBean deviceBean : deviceList) {
                      DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                      deviceInRoomBean.setId(deviceBean.getDevId());
                      deviceInRoomBean.setName(deviceBean.getName());
                      deviceInRoomBean.setRoomName(tRoomBean.getName());
                      deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
                      deviceInRoomBean.setIconUrl(deviceBean.getIconUrl());
                      deviceInRoomBean.setDisplayOrder(deviceBean.getDisplayOrder());
                      list.add(deviceInRoomBean);
                  }
              }
              Collections.sort(list, new Comparator<DeviceInRoomBean>() {
                  @Override
                  public int compare(DeviceInRoomBean deviceInRoomBean, DeviceInRoomBean t1) {
                      return deviceInRoomBean.getDisplayOrder() - t1.getDisplayOrder();
                  }
              });
                // ids is replaced wholesale with the filtered, sorted list; a room whose groups
                // and devices are all filtered out ends with an empty list, not null.
                tRoomBean.setIds(list);
                roomBeans.add(tRoomBean);
          }


          return roomBeans;
      }

      /**
       * 群组过滤
       */
      public static List<GroupBean> groupFilter(List<GroupBean> mGroupBeans) {
          // Mirrors deviceFilter for groups, with the same fallbacks for a missing service, null
          // or empty input, and exceptions.
          AbsDeviceListService deviceListService = (AbsDeviceListService) MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
          if (mGroupBeans != null && !mGroupBeans.isEmpty() && deviceListService != null) {
              try {
                  return deviceListService.getDeviceListConfig().getGroupFilter().filter(mGroupBeans);
              } catch (Exception e) {
                  e.printStackTrace();;
                  return mGroupBeans;
              }
          } else {
              return mGroupBeans;
          }
      }


    /**
     * Flattens every room of a home into one list, then compares it with the home-wide group and
     * device lists; when homeBean is given, it is used instead of the data manager for both the
     * rooms and the home-wide lists.
     */
    public static List<DeviceInRoomBean> transferRoomDeviceList(long homeId, HomeBean homeBean) {
        IThingHomePlugin iThingHomePlugin = PluginManager.service(IThingHomePlugin.class);
        IThingHomeDataManager dataInstance = iThingHomePlugin.getDataInstance();
        List<RoomBean> roomBeans;
        if (homeBean != null) {
            roomBeans = homeBean.getRooms();
        } else {
            roomBeans = dataInstance.getHomeRoomList(homeId);
        }

        List<DeviceInRoomBean> devices = new ArrayList<>();
        if (roomBeans == null || roomBeans.isEmpty()) {
            return devices;
        }
        // Entries are appended room by room, with groups before devices within each room; unlike
        // the TRoomBean conversions, this list is not sorted.
        for (RoomBean roomBean : roomBeans) {
            List<GroupBean> groupList = groupFilter(roomBean.getGroupList());
            List<DeviceBean> deviceList = deviceFilter(roomBean.getDeviceList());

            if (groupList != null && !groupList.isEmpty()) {
                for (GroupBean groupBean : groupList) {
                    DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                    deviceInRoomBean.setId(String.valueOf(groupBean.getId()));
                    deviceInRoomBean.setName(groupBean.getName());
                    deviceInRoomBean.setRoomName(roomBean.getName());
                    deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
                    deviceInRoomBean.setIconUrl(groupBean.getIconUrl());
                    deviceInRoomBean.setDisplayOrder(groupBean.getDisplayOrder());
                    devices.add(deviceInRoomBean);
                }
            }
            if (deviceList != null && !deviceList.isEmpty()) {
                for (DeviceBean deviceBean : deviceList) {
                    DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                    deviceInRoomBean.setId(deviceBean.getDevId());
                    deviceInRoomBean.setName(deviceBean.getName());
                    deviceInRoomBean.setRoomName(roomBean.getName());
                    deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
                    deviceInRoomBean.setIconUrl(deviceBean.getIconUrl());
                    deviceInRoomBean.setDisplayOrder(deviceBean.getDisplayOrder());
                    devices.add(deviceInRoomBean);
                }
            }
        }

        // The home-wide lists are read from the same source as the rooms, so a passed homeBean and
        // the data manager are never mixed.
        List<DeviceBean> homeDeviceList;
        List<GroupBean> groupList2;
        if (homeBean != null) {
            // 判断全屋设备是否需要重新拼装
            homeDeviceList = homeBean.getDeviceList();
            groupList2 = homeBean.getGroupList();

        } else {
            homeDeviceList = dataInstance.getHomeDeviceList(homeId);
            groupList2 = dataInstance.getHomeGroupList(homeId);
        }

        // The home-wide lists go through the same filters as the room lists, so both counts are
        // compared after filtering.
        List<GroupBean> homeGroupList = groupFilter(groupList2);
        List<DeviceBean> devList = deviceFilter(homeDeviceList);

        // These home-level entries carry only id, name, type and icon, with no room name or
        // display order.
        List<DeviceInRoomBean> homeDevices = new ArrayList<>();
        for (GroupBean bean : homeGroupList) {
            DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
            deviceInRoomBean.setId("" + bean.getId());
            deviceInRoomBean.setName(bean.getName());
            deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
            deviceInRoomBean.setIconUrl(bean.getIconUrl());
            homeDevices.add(deviceInRoomBean);
        }

        for (DeviceBean bean : devList) {
            DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
            deviceInRoomBean.setId(bean.getDevId());
            deviceInRoomBean.setName(bean.getName());
            deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
            deviceInRoomBean.setIconUrl(bean.getIconUrl());
            homeDevices.add(deviceInRoomBean);
        }
        // 如果与id拼装的列表不匹配，则重新拼装
        if (homeDevices.size() != devices.size()){
            // removeAll drops every home-level entry that DeviceInRoomBean.equals matches to a
            // room entry, and the room entries are then appended: with 3 room entries and 5 home
            // entries, the unmatched home entries come first, followed by the 3 room entries.
            homeDevices.removeAll(devices);
            homeDevices.addAll(devices);
            return homeDevices;
        }
        // Equal counts are taken as a match, so the room-built list, with its room names and
        // display orders, is returned.
        return devices;
    }
}
