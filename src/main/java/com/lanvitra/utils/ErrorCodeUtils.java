/*
 * Turns a server error code string into a message, most of them localized strings read from the
 * app's resources on each call rather than cached. Codes must match exactly as zero-padded
 * four-digit strings, except "0", which gets a fixed English text. Unknown codes give null, so
 * callers need their own fallback; a null code throws NullPointerException from the string switch.
 */
package com.lanvitra.utils;

import com.lanvitra.MSApplication;

import hk.lanvitra.androidapp.R;

public class ErrorCodeUtils {
    /**
     * The switch compares whole strings, so "1", "001" or " 0001" match nothing and return null.
     */
    public static String ErrorMessage(String code){
        switch (code){
            // A hard-coded English literal, unlike every other case, so it is the same in all
            // languages.
            case "0":
                return "No error";
            // From here each case loads the error_ resource named after the same digits, except
            // 0044.
            case "0001":
                return MSApplication.getInstance().getResources().getString(R.string.error_0001);
            case "0002":
                return MSApplication.getInstance().getResources().getString(R.string.error_0002);
            case "0003":
                return MSApplication.getInstance().getResources().getString(R.string.error_0003);
            case "0004":
                return MSApplication.getInstance().getResources().getString(R.string.error_0004);
            case "0005":
                return MSApplication.getInstance().getResources().getString(R.string.error_0005);
            case "0006":
                return MSApplication.getInstance().getResources().getString(R.string.error_0006);
            case "0007":
                return MSApplication.getInstance().getResources().getString(R.string.error_0007);
            case "0008":
                return MSApplication.getInstance().getResources().getString(R.string.error_0008);
            case "0009":
                return MSApplication.getInstance().getResources().getString(R.string.error_0009);
            case "0010":
                return MSApplication.getInstance().getResources().getString(R.string.error_0010);
            case "0011":
                return MSApplication.getInstance().getResources().getString(R.string.error_0011);
            case "0012":
                return MSApplication.getInstance().getResources().getString(R.string.error_0012);
            case "0013":
                return MSApplication.getInstance().getResources().getString(R.string.error_0013);
            case "0014":
                return MSApplication.getInstance().getResources().getString(R.string.error_0014);
            case "0015":
                return MSApplication.getInstance().getResources().getString(R.string.error_0015);
            case "0016":
                return MSApplication.getInstance().getResources().getString(R.string.error_0016);
            case "0017":
                return MSApplication.getInstance().getResources().getString(R.string.error_0017);
            case "0018":
                return MSApplication.getInstance().getResources().getString(R.string.error_0018);
            // 0019 and 0020 have no case and fall through to null.
            case "0021":
                return MSApplication.getInstance().getResources().getString(R.string.error_0021);
            case "0022":
                return MSApplication.getInstance().getResources().getString(R.string.error_0022);
            case "0023":
                return MSApplication.getInstance().getResources().getString(R.string.error_0023);
            case "0024":
                return MSApplication.getInstance().getResources().getString(R.string.error_0024);
            case "0025":
                return MSApplication.getInstance().getResources().getString(R.string.error_0025);
            case "0026":
                return MSApplication.getInstance().getResources().getString(R.string.error_0026);
            case "0027":
                return MSApplication.getInstance().getResources().getString(R.string.error_0027);
            case "0028":
                return MSApplication.getInstance().getResources().getString(R.string.error_0028);
            case "0029":
                return MSApplication.getInstance().getResources().getString(R.string.error_0029);
            case "0030":
                return MSApplication.getInstance().getResources().getString(R.string.error_0030);
            case "0031":
                return MSApplication.getInstance().getResources().getString(R.string.error_0031);
            case "0032":
                return MSApplication.getInstance().getResources().getString(R.string.error_0032);
            case "0033":
                return MSApplication.getInstance().getResources().getString(R.string.error_0033);
            case "0034":
                return MSApplication.getInstance().getResources().getString(R.string.error_0034);
            case "0035":
                return MSApplication.getInstance().getResources().getString(R.string.error_0035);
            case "0036":
                return MSApplication.getInstance().getResources().getString(R.string.error_0036);
            case "0037":
                return MSApplication.getInstance().getResources().getString(R.string.error_0037);
            case "0038":
                return MSApplication.getInstance().getResources().getString(R.string.error_0038);
            case "0039":
                return MSApplication.getInstance().getResources().getString(R.string.error_0039);
            case "0040":
                return MSApplication.getInstance().getResources().getString(R.string.error_0040);
            case "0041":
                return MSApplication.getInstance().getResources().getString(R.string.error_0041);
            // 0042 and 0043 have no case; 0044 uses the Second_limit string instead of an error_
            // name.
            case "0044":
                return MSApplication.getInstance().getResources().getString(R.string.Second_limit);
            // Nothing between 0045 and 0080 is listed, so those codes return null.
            case "0081":
                return MSApplication.getInstance().getResources().getString(R.string.error_0081);
            case "0082":
                return MSApplication.getInstance().getResources().getString(R.string.error_0082);
            // Callers must handle null before showing the result.
            default:
                return null;
        }

    }
}
