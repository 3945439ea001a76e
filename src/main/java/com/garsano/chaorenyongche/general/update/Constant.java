/*
 * Codes passed to Version.run that tell it where an update check was started.
 */
package com.garsano.chaorenyongche.general.update;

public class Constant {

    public static final class UPDATE {
        public static final int HOME = 1;//从首页过来
        public static final int SETTING = 2;//从设置过来
    }
}
