/*
 * Reads a bundled JSON asset listing smart-list entries per language, parses it with Gson into
 * wrappers, and returns the entries for one language. parseJsonToList picks the asset by market,
 * parses it, and hands the wrapper list to getHomepageSmartList for the language match.
 */
package com.lanvitra.models;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class HomepageSmartJSONCToModle {

    /**
     * Scans every wrapper and keeps the last one whose lang equals language, so duplicates resolve
     * to the later entry. Returns null when none match, and a wrapper with a null lang throws.
     */
    public static List<LocalSmartItemModel> getHomepageSmartList(List<HomepageEditModelWrapper> dataWrapper, String language) {

        List<LocalSmartItemModel> result = null;
        int i = 0;
        while (i < dataWrapper.size()) {
            HomepageEditModelWrapper item = dataWrapper.get(i);
            if (item.getLang().equals(language)) {
                result = item.getData();
            }
            i++;
        }

        return result;
    }

    public static List<LocalSmartItemModel> parseJsonToList(Context context, String market, String language) {
        try {

            String fileName = "";
            // Only the exact market string USSHARES selects the US asset. Any other value uses the
            // general one, and a null market throws.
            if (market.equals("USSHARES")) {
                fileName = "homepageUSSmartListPorfolioSetting.json";
            } else {
                fileName = "homepageSmartListPorfolioSetting.json";
            }

            try (InputStream is = context.getAssets().open("json/" + fileName);
                 BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is))) {
            Gson serializer = new Gson();

            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // wrapper objects instead of generic maps.
            Type listType = new TypeToken<List<HomepageEditModelWrapper>>() {
            }.getType();

            return  getHomepageSmartList(serializer.fromJson(bufferedReader, listType),language);
            }

        } catch (IOException e) {
            // A missing asset or a read failure surfaces as an unchecked RuntimeException wrapping
            // the IOException. By this point the try-with-resources has already closed both the
            // reader and the stream.
            throw new RuntimeException(e);
        }
    }

    class HomepageEditModelWrapper {
        String lang;
        List<LocalSmartItemModel> data;

        public List<LocalSmartItemModel> getData() {
            return data;
        }

        public String getLang() {
            return lang;
        }

        public void setData(List<LocalSmartItemModel> data) {
            this.data = data;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }
    }


    public class LocalSmartItemModel {

        int image;

        String title;
        String key;
        String description;
        String img;


        public String getDescription() {
            return description;
        }

        public int getImage() {
            return image;
        }

        public String getImg() {
            return img;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImage(int image) {
            this.image = image;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
