package com.calverex.smart.health.atop.bean;

import java.util.ArrayList;

/** The validation rules of one health type (code), one item per health code. */
public class LocalValidateVO {
    public String code;
    public ArrayList<LocalValidateItemVO> healthCodeVOList;
}
