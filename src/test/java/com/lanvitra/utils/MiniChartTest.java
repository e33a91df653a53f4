package com.lanvitra.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvitra.JobTest;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;

/** F25: the mini chart a watchlist or selection row loads is an image the app decodes. */
public class MiniChartTest extends JobTest {
    @Test
    public void theRowsMiniChartUrlAnswersAnImage() throws Exception {
        loginNewUser("HKSHARES");
        byte[] png;
        try (InputStream in = new URL(StringUtils.getMiniChatUrl("20000101", "")).openStream()) {
            png = in.readAllBytes();
        }
        Bitmap chart = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(120, chart.getWidth());
        assertEquals(40, chart.getHeight());
    }
}
