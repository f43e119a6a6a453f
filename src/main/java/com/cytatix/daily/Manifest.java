package com.cytatix.daily;

public final class Manifest {
    public static final class permission {
        /**
         * The permission name ends with the application ID, com.cytatix.daily.
         */
        public static final String daily="getui.permission.GetuiService.com.fujian.daily";
    }
}
