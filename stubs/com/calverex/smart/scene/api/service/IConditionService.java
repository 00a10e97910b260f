// Stand-in for the IoT cloud SDK's scene kit: what may start a scene (device, weather, cities).
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.condition.ConditionItemList;
import com.calverex.smart.scene.model.condition.LocationCity;
import com.calverex.smart.scene.model.ext.ExtendItem;

import java.util.ArrayList;
import java.util.List;

public interface IConditionService {
    void getConditionAll(long relationId, boolean showFahrenheit, String windSpeedUnit,
                         IResultCallback<ConditionItemList> callback);

    void getExtendConditions(long relationId, IResultCallback<ArrayList<ExtendItem>> callback);

    void getLocalCityAll(String countryCode, IResultCallback<List<LocationCity>> callback);

    void getLocalByCityId(long cityId, IResultCallback<LocationCity> callback);

    void getLocalByCoordinate(String lon, String lat, IResultCallback<LocationCity> callback);

    void reportPermissionAndLatlon(boolean permission, String latitude, String longitude);
}
