package com.calvevia.sdk.utils;

import com.calvevia.sdk.R;

public class ResourceUtils {
    /**
     * The id of the named string in this library's R, or 0 when there is none.
     */
    public static int getStringRes(String name) {
        try {
            return R.string.class.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }
}
