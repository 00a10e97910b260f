package com.calverex.smart.jsbridge.data;

import java.util.List;

public class ImageData {
    public List<String> images;
    public int initialIndex;
}
