/*
 * Holds the UI strings of each language as arrays read from JSON files, with English in slot 0 and
 * Russian in slot 1. load must run before get. setLang, nextLang and getLang pick or report the
 * current slot using the short codes in strLang. isRussian matches a locale string against
 * RU_LANG.
 */
package com.t3o.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

public class Translate {
    public static String[][] translate;
    public static String[] strLang = {"en","ru"};
    public static final String[] RU_LANG = {"ru_RU", "uk_UA","be_BY"};
    private static Json json = new Json();
    private static int lang = 0;


    public static boolean isRussian(String locale){
        for(int i=0;i<RU_LANG.length;i++)
            if(RU_LANG[i].equals(locale))return true;
        return false;
    }

    public static void load() {
        String[] en = loadLang("language/english.json");
        Gdx.app.log("Translate.load", "translate len: " + en.length);
        translate = new String[2][en.length];
        Gdx.app.log("Translate.load", "begin loading en");
        translate[0] = en;
        Gdx.app.log("Translate.load", "end load en");
        translate[1] = loadLang("language/russian.json");

    }

    public static String[] loadLang(String nameFile) {

        return json.fromJson(String[].class, Gdx.files.internal(nameFile));
    }

    public static void setLang(String shortName) {
        lang = 0;
        // Any code other than "en" or "ru" leaves English selected.
        if (shortName.equals("en"))
            lang = 0;
        else if (shortName.equals("ru"))
            lang = 1;

    }
    public static void nextLang(){
        // Cycles through the entries of strLang: 0, 1, then back to 0.
        lang++;
        if(lang>=strLang.length)
            lang=0;
    }

    // falls back to English when the current language lacks the entry
    public static String get(int x) {

        // For example, if the Russian array has 150 entries, get(160) returns English entry 160.
        return x < translate[lang].length ? translate[lang][x] : translate[0][x];
    }

    public static String getLang() {
        return strLang[lang];
    }

}
