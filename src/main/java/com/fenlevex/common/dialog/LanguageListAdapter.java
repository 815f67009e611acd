/*
 * Lists the languages held by the App instance; each row shows a name, a flag and a radio button
 * that is checked when its language code matches the dialog's selectedLanguage. The constructor
 * copies the cached languages, and when none are cached it runs a CompaniesRequest whose result is
 * stored in App and then copied into the adapter. filter rebuilds the visible list from that cache
 * by case-insensitive substring match.
 */
package com.fenlevex.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.CompaniesRequest;
import com.fenlevex.data.Language;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class LanguageListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    final LanguageDialog dialog;
    private int selected = 0;
    List<Language> languages = new ArrayList<Language>();
    public LanguageListAdapter(LanguageDialog dialog) {
        this.dialog = dialog;
        inflater = (LayoutInflater) dialog.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Row order follows the iteration order of the map's values.
        Map<String, Language> langs = App.getInstance2().getLanguages();
        languages.addAll(langs.values());


        // On success the result is stored in App and then read back from App's map before the rows
        // are refreshed; on error the list stays empty.
        if(languages.size() == 0) {
            final CompaniesRequest request = new CompaniesRequest();
            request.setCallback(new ResponseCallback<List<Language>>() {
                @Override
                public void onSuccess(TypedApiRequest<List<Language>> request, List<Language> result) {
                    App.getInstance2().setLanguages(result);
                    Map<String, Language> langs = App.getInstance2().getLanguages();
                    languages.addAll(langs.values());

                    notifyDataSetChanged();

                }

                @Override
                public void onError(TypedApiRequest<List<Language>> request) {

                }
            });
            App.getApiClient().execute(request);
        }
    }



    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int i) {
        return languages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null) {
            view = inflater.inflate(R.layout.lang_list_item, null);
        }
        ImageView imv = (ImageView) view.findViewById(R.id.imv);
        TextView text = (TextView) view.findViewById(R.id.txv);
        Language language = languages.get(i);

        final RadioButton rb = (RadioButton) view.findViewById(R.id.rb);
        text.setText(language.getName());
        imv.setImageBitmap(language.getFlagBitmap());
        // Checked state compares language codes with equals, so dialog.selectedLanguage must be
        // set before rows are drawn or this throws NullPointerException.
        rb.setChecked(dialog.selectedLanguage.getLangCode().equals(language.getLangCode()));

        return view;
    }

    public void setSelected(int index) {
        selected = index;
    }

    /**
     * Upper-cases both sides, so "fr" matches "French" ("FRENCH" contains "FR"). It does not
     * notify, so the list redraws only after notifyDataSetChanged.
     */
    public void filter(String text) {
        languages.clear();
        Map<String, Language> langs = App.getInstance2().getLanguages();
        Collection<Language> allLangs = langs.values();
        for (Language lang : allLangs) {
            if(lang.getName().toUpperCase().contains(text.toUpperCase())) {
                languages.add(lang);
            }
        }
    }
}
