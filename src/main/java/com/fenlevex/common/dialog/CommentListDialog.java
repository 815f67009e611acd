/*
 * Shows a titled list dialog built on DialogBase, whose rows come from a CheckableListAdapter.
 * Callers set the filter, titles, multi-select flag, highlight records and change map first. They
 * then call showList, which builds a new adapter from the current values, and display to show the
 * dialog. Setter calls made later do not reach an adapter that is already built.
 */
package com.fenlevex.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlevex.R;
import com.fenlevex.common.dialog2.CheckableListAdapter;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.data.changes.ChangeRecord;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommentListDialog extends DialogBase {
    private static final String TAG=CommentListDialog.class.getSimpleName();
    private CheckableListAdapter listAdapter;
    private String filter="";
    private boolean multiSelect = false;
    /**
     * Must keep no initializer: it is set in initViews during DialogBase's constructor, and an
     * initializer would reset it to null afterwards. filter and multiSelect do have initializers,
     * so their defaults are applied after that call.
     */
    private ListView listView;
    private LinkedHashMap<String, Map<String, String>> likesMap;
    private List<String> titles;
    private List<ChangeRecord> comments;

    public CommentListDialog(Context context) {
        super(context);
    }

    /**
     * Replaces the base layout, so contextText is left unset for this dialog.
     */
    @Override
    protected void initViews(LayoutInflater li) {
        setRootView(li.inflate(R.layout.alert_dialog_list, null));
        setTitleView((HFTextView) getRootView().findViewById(R.id.alert_dialog_title));
        listView = (ListView) getRootView().findViewById(R.id.main_list_view_dialog);

    }

    @Override
    public void setTitle(String title) {
        getTitleView().setText(title);
    }

    /**
     * Each call replaces the adapter; comments go in as highlights and likesMap as the change map.
     */
    public void showList(List<String> items) {
        listAdapter=new CheckableListAdapter(getContext(),items, filter, titles, multiSelect);
        listAdapter.setHighlights(comments);
        listAdapter.setChangeMap(likesMap);
        listView.setAdapter(listAdapter);
    }

    public void display() {
        show();
    }

    public CheckableListAdapter getAdapter(){
        return listAdapter;
    }

    /**
     * Works any time after construction, because listView is set in the constructor.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setFilter(String dataPage2) {
        this.filter = dataPage2;
    }

    public void setTitles(List<String> checkedItems) {
        this.titles = checkedItems;
    }

    public void setMultiSelect(boolean multiSelect2) {
        this.multiSelect = multiSelect2;
    }

    public void setComments(List<ChangeRecord> comments2) {
        this.comments = comments2;
    }

    public void setLikesMap(LinkedHashMap<String, Map<String, String>> likesMap2) {
        this.likesMap = likesMap2;
    }
}
