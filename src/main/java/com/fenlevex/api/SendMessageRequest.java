/*
 * Sends one piece of text to the translate endpoint with the user's auth hash and the default
 * language as target, and turns the reply into Translation objects. The Translation given to the
 * constructor is kept so parseTranslations can copy its text, type, key and item id onto each
 * result. Each result is saved to App.translationStore as it is built. The parse time and request
 * key are passed to a_2.c().a.
 */
package com.fenlevex.api;

import android.util.Log;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.App;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.User2;
import com.fenlevex.data.translation.Translation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageRequest extends TypedApiRequest {

    Translation translation;
    public String targetLang;
    @Override
    public Object parseResponse(Object json) {
        return parseTranslations(json);
    }

    public SendMessageRequest(Translation t) {
        super();
        translation = t;
        // The target language is fixed when the request is built; each result records this value
        // as langForTranslate.
        targetLang = App.getInstance2().getDefaultLanguage().getLangCode();
        User2 u = App.getUser2();
        String AUTH_HASH = "";
        if (u != null) {
            AUTH_HASH = u.getAuthHash();
        }
        url         = "translate";
        key         = "com.fenlevex.api.." + url;
        // A fresh map is used instead of ApiClient.commonParams, so AUTH_HASH, TEXT and
        // LANG_TARGET are the only parameters.
        params      = new HashMap();
        params.put("AUTH_HASH",  AUTH_HASH);
        params.put("TEXT", t.textForTranslate);
        params.put("LANG_TARGET", targetLang);
    }

    public List<Translation> parseTranslations(Object json) {
        List<Translation> result = new ArrayList<Translation>();
        long parse_start_time = System.currentTimeMillis();

        if (json instanceof JSONObject) {
            Log.d("mylog33", " json="+json.toString());
            try {
                // The list must sit at RES.data.translations; if any level is missing,
                // JSONException is thrown before the loop and the result is empty.
                JSONArray trnslts = ((JSONObject)json).getJSONObject("RES").getJSONObject("data").getJSONArray("translations");
                for (int i = 0; i < trnslts.length(); i++) {
                    Translation t = new Translation();
                    JSONObject jsonTr = trnslts.getJSONObject(i);
                    // Absent fields default to empty strings instead of failing.
                    String detectedSourceLanguage = JsonHelper.getString(jsonTr, "detectedSourceLanguage", "");
                    t.translatedText = JsonHelper.getString(jsonTr, "translatedText", "");
                    t.detectedLang = detectedSourceLanguage;
                    t.textForTranslate = translation.getTextForTranslate();
                    t.type = translation.getType();
                    t.key = translation.getKey();
                    t.langForTranslate = targetLang;
                    t.idItem = translation.getIdItem();
                    result.add(t);
                    // Saving happens inside the loop, so if a later element fails, results already
                    // built stay both in the returned list and in the store.
                    App.translationStore.saveTranslation(t);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }


        }

        long parse_finish_time = System.currentTimeMillis();
        long parse_time = parse_finish_time - parse_start_time;
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(key, parse_time));

        return result;
    }

}
