/*
 * Builds storage paths once at class load; most sit under the VCARD root in the cache path, while
 * modesDir lives under the files path.
 */
package com.zalrinex.android.vcard.constant;

import com.zalrinex.android.util.AppUtils;
import java.io.File;

public class StoragePaths {

    public static final String rootDir = AppUtils.getCachePath() + "VCARD" + File.separator;
    /**
     * Positional slots: String.format(userDirTemplate, "a", "b") gives rootDir + "a/b/" where the
     * separator is "/".
     */
    public static final String userDirTemplate = rootDir + "%1$s" + File.separator + "%2$s" + File.separator;

    public static final String configFile = rootDir + "config.ini";
    public static final String modesDir = AppUtils.getFilesPath() + "Vcard/modes/";
    public static final String backupUserDir = rootDir + "backup/user/";
    public static final String tempDir = rootDir + "temp/";

}
