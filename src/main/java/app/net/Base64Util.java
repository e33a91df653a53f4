/*
 * Converts text to and from Base64 with Android's Base64 codec, reading the input text as UTF-8;
 * null or empty input gives null rather than an empty string.
 */
package app.net;

import android.text.TextUtils;
import android.util.Base64;

import com.alivc.player.VcPlayerLog;

import java.io.UnsupportedEncodingException;

public abstract class Base64Util
{
    private static final String TAG = "b";

    public static String encode(String plainText)
    {
        // Both null and "" return null, so callers must null-check the result.
        if (TextUtils.isEmpty(plainText))
        {
            return null;
        }

        byte[] byteText = null;
        try
        {
            byteText = plainText.getBytes("utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
        }

        if (byteText != null)
        {
            // With DEFAULT flags, the encoded output is wrapped into lines and ends with a
            // newline.
            byte[] result = Base64.encode(byteText, Base64.DEFAULT);
            return new String(result);
        }
        return null;
    }

    public static String decode(String cipherText)
    {
        if (TextUtils.isEmpty(cipherText))
        {
            return null;
        }

        byte[] byteText = null;
        try
        {
            byteText = cipherText.getBytes("utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
        }

        if (byteText != null)
        {
            byte[] result = Base64.decode(byteText, Base64.DEFAULT);
            // The decoded bytes are turned back into text using the platform default charset.
            return new String(result);
        }
        return null;
    }

}
