package com.brarotro.gsmplus.Activity.Activity.utils;

import com.brarotro.gsmplus.Activity.Activity.model.Location;

/**
 * The selected location and the command formats that String.format fills, in the panel's
 * "*pass*com#val#" shape. Codes 09 and 10 are remotes 1-4 and 5-8, code 12 the installer name;
 * the panel answers with the same codes.
 */
public class ConstantsValue {

    public static Location selectedLocation;

    public static final String codeRemoteReport1to4 = "*%s*09#";
    public static final String codeRemoteReport5to8 = "*%s*10#";
    public static final String codeRemoteNameSend1to4 = "*%s*09#%s!%s!%s!%s#";
    public static final String codeRemoteNameSend5to8 = "*%s*10#%s!%s!%s!%s#";
    public static final String codeReportInstallerName = "*%s*12#";
    public static final String codeSendInstallerName = "*%s*12#%s#";
}
