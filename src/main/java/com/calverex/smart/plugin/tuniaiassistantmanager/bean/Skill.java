package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/** The skill of an assistant reply (protobuf, inside Result): 1 type, 2 name, 3 data. */
public final class Skill {
    private String type = "";
    private String name = "";
    private String data = "";

    static Skill parseFrom(byte[] bytes) throws IOException {
        Skill skill = new Skill();
        CodedInputStream in = CodedInputStream.newInstance(bytes);
        for (int tag; (tag = in.readTag()) != 0; ) {
            switch (tag >>> 3) {
                case 1: skill.type = in.readString(); break;
                case 2: skill.name = in.readString(); break;
                case 3: skill.data = in.readString(); break;
                default: if (!in.skipField(tag)) return skill;
            }
        }
        return skill;
    }

    public String getType() { return type; }

    public String getName() { return name; }

    public String getData() { return data; }
}
