// Stand-in for the IoT cloud SDK: the account's common service configuration (help links).
package com.calverex.smart.android.user.bean;

public class CommonConfigBean {
    public String thing_scene_device_help;
    public String toco_transfer_guide;
    public String method_url;
    public String search;
    public String search_failure_url;
    public String scenes_validscope_url;

    public String getThing_scene_device_help() { return thing_scene_device_help; }
    public void setThing_scene_device_help(String v) { this.thing_scene_device_help = v; }
    public String getToco_transfer_guide() { return toco_transfer_guide; }
    public void setToco_transfer_guide(String v) { this.toco_transfer_guide = v; }
    public String getMethod_url() { return method_url; }
    public void setMethod_url(String v) { this.method_url = v; }
    public String getSearch() { return search; }
    public void setSearch(String v) { this.search = v; }
    public String getSearch_failure_url() { return search_failure_url; }
    public void setSearch_failure_url(String v) { this.search_failure_url = v; }
    public String getScenes_validscope_url() { return scenes_validscope_url; }
    public void setScenes_validscope_url(String v) { this.scenes_validscope_url = v; }
}
