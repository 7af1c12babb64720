/*
 * Builds request URLs for the quiz backend. Each address is the API base plus an index2.php,
 * avatar or profil.php path, with the action in the get parameter and usually the user's apicode.
 * Some builders URL-encode user text through enc, while others append values as given. Several log
 * the URL to Logcat with the apicode left out.
 */
package com.belrovik.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class URLGenerate {

    /**
     * The base can be overridden with the "api" system property; otherwise the default server path
     * is used.
     */
    private final static String API = System.getProperty("api", "https://www.quizapp.example/uygulama52/api");

    /**
     * String.valueOf turns null into the text "null" before encoding, and because UTF-8 is always
     * supported the catch only rewraps a checked exception.
     */
    private static String enc(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String setURLGenerate(String name, String code, String... params) {
        String tempurl = API + "/index2.php?get=" + name + "&apicode=" + code;
        if (params.length != 0) {
            // params are key/value pairs
            for (int x = 0; x < params.length; x++) {
                // params are read as key/value pairs by stepping on even indexes:
                // ("limit","10","id","3") appends "&limit=10&id=3". An odd count makes params[x +
                // 1] run past the end and throw. Values are not encoded.
                if (x % 2 == 0) {
                    tempurl += "&" + params[x] + "=" + params[x + 1];
                }
            }
        }
        Log.e("tempurl", API + "/index2.php?get=" + name);
        return tempurl;
    }

    public static String setDefaultURL(String name, String code) {
        Log.e("baglanti", API + "/index2.php?get=" + name);
        // Same URL as setURLGenerate called with no params.
        return API + "/index2.php?get=" + name + "&apicode=" + code;
    }

    public static String setDefaultURLwithID(String name, String code, String id) {
        Log.e("idlibaglanti", API + "/index2.php?get=" + name + "&id=" + id);
        return API + "/index2.php?get=" + name + "&apicode=" + code + "&id=" + id;
    }

    public static String setBuyURL(String apicode, String joker) {
        return API + "/index2.php?get=buyjoker&apicode=" + apicode + "&joker=" + joker;
    }

    // The account's email, password and username go in the POST body, not the URL.
    public static String setLoginURL() {
        return API + "/index2.php?get=loginviaemail";
    }

    public static String setRegisterURL() {
        return API + "/index2.php?get=registerviaemail";
    }

    public static String setFacebookURL(String email, String password, String username) {
        // Email, password and username are encoded into the query string of this URL.
        return API + "/index2.php?get=loginviafacebook&email=" + enc(email) + "&password=" + enc(password) + "&username=" + enc(username);
    }

    public static String setGoogleURL(String email, String password, String username, String avatar) {
        return API + "/index2.php?get=loginviagoogle&email=" + enc(email) + "&password=" + enc(password) + "&username=" + enc(username) + "&avatar=" + enc(avatar);
    }

    public static String setRegisterGuestURL(String deviceid) {
        Log.e("baglanti", API + "/index2.php?get=" + deviceid);
        // deviceid itself becomes the get value, with no apicode.
        return API + "/index2.php?get=" + deviceid;
    }

    public static String setWrongQuesURL(String apicode, String question, String umsg) {
        return API + "/index2.php?get=wrongques&apicode=" + apicode + "&question=" + enc(question) + "&umsg=" + enc(umsg);
    }

    public static String setSendAnsURL(String apicode, String ans, String total, String exam_id) {
        Log.e("baglanti", API + "/index2.php?get=sendans&ans=" + ans + "&exam=" + exam_id + "&total=" + total);
        // ans, total and exam_id are appended without encoding.
        return API + "/index2.php?get=sendans&apicode=" + apicode + "&ans=" + ans + "&exam=" + exam_id + "&total=" + total;
    }

    public static String setRndQuesURL(String apicode, String limit, String catid) {
        Log.e("baglanti", API + "/index2.php?get=rndquestions&limit=" + limit + "&id=" + catid);
        return API + "/index2.php?get=rndquestions&apicode=" + apicode + "&limit=" + limit + "&id=" + catid;
    }

    public static String setSendUserQuesURL(String apicode, String question, String opt1, String opt2, String opt3, String opt4, String opt5, String chk1, String correct) {
        return API + "/index2.php?get=sendquestion&apicode=" + apicode + "&question=" + enc(question) + "&opt1=" + enc(opt1) + "&opt2=" + enc(opt2) + "&opt3=" + enc(opt3) + "&opt4=" + enc(opt4) + "&opt5=" + enc(opt5) + "&chk1=" + enc(chk1) + "&answer=" + enc(correct);
    }

    public static String setAvatarUploadURL(String apicode) {
        // Targets avatar/index.php rather than index2.php.
        return API + "/avatar/index.php?&apicode=" + apicode;
    }

    public static String setprofilurl(String ids) {
        // ids becomes the get value of profil.php.
        return API + "/profil.php?get=" + ids;
    }
}
