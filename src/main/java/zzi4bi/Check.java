package zzi4bi;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.businessinject.api.cache.IThingRelationCacheByGid;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.*;
import java.util.List;
class Check {
  void f(String devId, long gid) {
    DeviceBean d = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    GroupBean g = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(gid);
    IThingDevice t = BusinessInjectManager.getInstance().getDeviceCoreCache().getThingDevice(devId);
    IThingGroup tg = BusinessInjectManager.getInstance().getDeviceCoreCache().getThingGroup(gid);
    IThingBlueMeshDevice m = BusinessInjectManager.getInstance().getDeviceCoreCache().newSigMeshDeviceInstance(devId);
    IThingBlueMesh m2 = BusinessInjectManager.getInstance().getDeviceCoreCache().newSigMeshDeviceInstance(devId);
    m2.publishDps("1", "c", "{}", null);
    DeviceBean s = BusinessInjectManager.getInstance().getDeviceCoreCache().newBlueMeshDeviceInstance(devId).getMeshSubDevBeanByNodeId("01");
    List<DeviceBean> l = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(gid);
    ProductBean p = BusinessInjectManager.getInstance().getDeviceCoreCache().getProductBean(devId);
    List<DeviceBean> l2 = BusinessInjectManager.getInstance().getRelationCacheByGid().getDeviceListByGid(gid);
    SubSpaceBean sb = BusinessInjectManager.getInstance().getRelationCacheByGid().getSubSpaceByDevice(gid, devId);
    SubSpaceBean sg = BusinessInjectManager.getInstance().getRelationCacheByGid().getSubSpaceByGroup(gid, gid);
    List<DeviceBean> l3 = BusinessInjectManager.getInstance().getRelationCacheByGid().getShareDeviceList(gid);
    boolean h = BusinessInjectManager.getInstance().getRelationCacheByGid().hasSpaceByGid(gid);
    IThingRelationCacheByGid rc = BusinessInjectManager.getInstance().getRelationCacheByGid();
    String n = sb.getSpaceName();
  }
}
