// Stand-in for the IoT cloud SDK: data-point schema entry (id, code, mode, type, property JSON).
package com.calverex.smart.android.device.bean;

import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemaBean implements java.io.Serializable {
    public String id;
    public String code;
    public String name;
    public String mode;
    public String type;
    public String schemaType;
    public String property;
    public String iconname;
    public boolean passive;
    public String extContent;

    public String getId() { return id; }
    public void setId(String v) { this.id = v; }
    public String getCode() { return code; }
    public void setCode(String v) { this.code = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public String getMode() { return mode; }
    public void setMode(String v) { this.mode = v; }
    public String getType() { return type; }
    public void setType(String v) { this.type = v; }
    public String getSchemaType() { return schemaType; }
    public void setSchemaType(String v) { this.schemaType = v; }
    public String getProperty() { return property; }
    public void setProperty(String v) { this.property = v; }
    public String getIconname() { return iconname; }
    public void setIconname(String v) { this.iconname = v; }
    public boolean isPassive() { return passive; }
    public void setPassive(boolean v) { this.passive = v; }
    public String getExtContent() { return extContent; }
    public void setExtContent(String v) { this.extContent = v; }

    /** Parses a schema JSON array ([{"id":1,"code":"switch_1","type":"obj","mode":"rw","property":{"type":"bool"}}]) keyed by dp id. */
    public static Map<String, SchemaBean> parseSchema(String schema) {
        Map<String, SchemaBean> map = new LinkedHashMap<>();
        if (schema == null || schema.trim().isEmpty()) return map;
        try {
            JSONArray arr = new JSONArray(schema);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);
                if (o == null) continue;
                SchemaBean b = new SchemaBean();
                b.setId(o.optString("id"));
                b.setCode(o.optString("code"));
                b.setName(o.optString("name", o.optString("code")));
                b.setMode(o.optString("mode", "rw"));
                b.setType(o.optString("type", "obj"));
                b.setIconname(o.optString("iconname", null));
                Object prop = o.opt("property");
                if (prop instanceof JSONObject) {
                    b.setProperty(prop.toString());
                    b.setSchemaType(((JSONObject) prop).optString("type"));
                } else if (prop != null) {
                    b.setProperty(prop.toString());
                    try {
                        b.setSchemaType(new JSONObject(prop.toString()).optString("type"));
                    } catch (JSONException ignored) {
                        b.setSchemaType(o.optString("schemaType"));
                    }
                }
                map.put(b.getId(), b);
            }
        } catch (JSONException e) {
            // A schema that is not a JSON array has no data points.
        }
        return map;
    }
}
