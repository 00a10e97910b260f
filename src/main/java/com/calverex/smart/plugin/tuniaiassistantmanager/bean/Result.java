package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * The assistant's reply message on the channel (protobuf): 1 type, 2 nlg, 3 skill. The schema's
 * generated class is not in the first commit; this reads the same wire fields.
 */
public final class Result {
    private String type = "";
    private String nlg = "";
    private Skill skill;

    public static Result parseFrom(byte[] data) throws InvalidProtocolBufferException {
        Result result = new Result();
        try {
            CodedInputStream in = CodedInputStream.newInstance(data == null ? new byte[0] : data);
            for (int tag; (tag = in.readTag()) != 0; ) {
                switch (tag >>> 3) {
                    case 1: result.type = in.readString(); break;
                    case 2: result.nlg = in.readString(); break;
                    case 3: result.skill = Skill.parseFrom(in.readByteArray()); break;
                    default: if (!in.skipField(tag)) return result;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e);
        }
        return result;
    }

    public String getType() { return type; }

    public String getNlg() { return nlg; }

    public boolean hasSkill() { return skill != null; }

    public Skill getSkill() { return skill; }
}
