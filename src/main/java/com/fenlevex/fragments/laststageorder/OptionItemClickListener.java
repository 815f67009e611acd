/*
 * Handles a tap on one option in a form field's list dialog. The tapped option's key decides which
 * dependent fields, found through findDependentFields, are opened and inserted into the order
 * layout, and which are passed to LastStageOrderFragment.access$3700. Each opened field gets a
 * picker, dialog, catalog page or network request, and their callbacks hold this listener to reach
 * its view and owner. Afterwards the tapped option's label is shown on view, its key is stored in
 * fieldValues and the dialog is dismissed, except where an option only shows a notice or opens a
 * date picker.
 */
package com.fenlevex.fragments.laststageorder;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.api.GroupsRequest;
import com.fenlevex.api.HotelRoomGuestRequest;
import com.fenlevex.common.dialog.CommentListDialog;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.data.FormField;
import com.fenlevex.data.dto.FieldFilter;
import com.fenlevex.data.dto.KeyValueEntry;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.activation.SharedState;
import com.fenlevex.fragments.infoblocklist.InfosPageFragment;

import java.util.ArrayList;
import java.util.List;

class OptionItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    /**
     * options is a raw List whose entries are cast to KeyValueEntry on every use, so any other
     * element type throws ClassCastException on the first tap. fieldType must not be null, because
     * switching on a null String throws NullPointerException.
     */
    OptionItemClickListener(FormFieldClickListener formfieldclicklistener, FormField formfield, HFTextView hftextview, List list, String s, String s1, 
            CommentListDialog commentlistdialog, String s2)
    {
        owner = formfieldclicklistener;
        field = formfield;
        view = hftextview;
        options = list;
        fieldType = s;
        title = s1;
        call = commentlistdialog;
        viewType = s2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view1, int i, long l)
    {
        // i is the tapped position, and every later step reads options.get(i), so it must lie
        // inside that list.
        List<FormField> list = owner.fragment.findDependentFields(field);
        Log.d("mylog", (new StringBuilder()).append("---------showList onITEMCLICKLISTENER------------").append(i).append("-------").toString());
        Log.d("mylog", (new StringBuilder()).append("VALUETAG").append((String)view.getTag()).toString());
        Log.d("mylog", (new StringBuilder()).append("fields ").append(list).toString());
        // time pickers that depend on the chosen option
        List arraylist = new ArrayList();
        // A dependent field is added once for each of its filter keys that matches. Only index 1
        // is read later, as the second field of a time range.
        for(int j = 0; j < list.size(); j++)
        {
        	FormField field = list.get(j);
        	String s1 = field.getType();
        	FieldFilter fieldfilter = field.getDependency();
            for(int i1 = 0; i1 < fieldfilter.getListOfFiltersKey().size(); i1++)
            {
                // Filter keys are strings and the option key is numeric, so the key is turned into
                // decimal text first: key 3 matches only the filter key "3".
                if(fieldfilter.getListOfFiltersKey().get(i1).equals((new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString()))
                {
                    switch(s1)
                    {
                    case "hf_timepic":
                        arraylist.add(field);
                        break;

                    default:
                        break;
                    }
                }
            }
        }
        // Keeps a tap to one loadValue call for "hf_timepic", even when several time fields match.
        boolean timePickerShown = false;
        // Each dependent field is checked once per filter key, so one field can take both
        // branches. With filter keys "1" and "3" and a tapped key 3, the field first goes to
        // access$3700 for "1", then is handled as a match for "3".
        for(int k = 0; k < list.size(); k++)
        {
        	FormField field1 = list.get(k);
        	String s2 = field1.getType();
        	FieldFilter fieldfilter1 = field1.getDependency();
            if(fieldfilter1.getListOfFiltersKey().size() > 1);
            for(int j1 = 0; j1 < fieldfilter1.getListOfFiltersKey().size(); j1++)
            {
                Log.d("mylog", (new StringBuilder()).append("dependFields ").append(fieldfilter1.toString()).toString());
                String s3 = fieldfilter1.getListOfFiltersKey().get(j1);
                String s4 = (new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString();
                Log.d("mylog", (new StringBuilder()).append("key ").append(s3).toString());
                Log.d("mylog", (new StringBuilder()).append("options.get(position).key ").append(((KeyValueEntry)options.get(i)).key).toString());
                Log.d("mylog", (new StringBuilder()).append("VALUETAG").append((String)view.getTag()).toString());
                if(!s3.equals(s4))
                    LastStageOrderFragment.access$3700(owner.fragment, list.get(k));
                else
                {
                    Log.d("mylog", (new StringBuilder()).append("field =").append(list.get(k).toString()).toString());
                    list.get(k).getMultiple();
                    String prefix = "";
                    boolean isDeliveryTime = false;
                    // The prefix and delivery flag are set only when fieldType is
                    // "VREMYA_DOSTAVKI"; any other type passes an empty prefix and false. Keys 1,
                    // 2, 3 and 5 take a localized prefix. Key 4 and unknown keys keep the empty
                    // prefix but still set the flag.
                    switch(fieldType)
                    {
                    default:
                        break;

                    case "VREMYA_DOSTAVKI":
	                    switch(((KeyValueEntry)options.get(i)).key)
	                    {
	                    case 5: // '\005'
	                        prefix = App.getLocalizedText(com.fenlevex.R.string.lastStageOrderPage_after);
	                        isDeliveryTime = true;
	                        break;
	
	                    case 3: // '\003'
	                        prefix = App.getLocalizedText(com.fenlevex.R.string.lastStageOrderPage_via);
	                        isDeliveryTime = true;
	                        break;
	
	                    case 1: // '\001'
	                        prefix = App.getLocalizedText(com.fenlevex.R.string.lastStageOrderPage_now);
	                        isDeliveryTime = true;
	                        break;
	
	                    case 2: // '\002'
	                        prefix = App.getLocalizedText(com.fenlevex.R.string.lastStageOrderPage_totime);
	                        isDeliveryTime = true;
	                        break;
	
	                    case 4: // '\004'
	                    default:
	                        isDeliveryTime = true;
	                        break;
	                    }
	                    break;
                    }

	                // Switching on s2 throws NullPointerException for a dependent field with a
	                // null type. Unlisted types open nothing, but their fields can still be
	                // inserted below.
	                switch(s2)
	                {
	                default:
	                    break;
	
	                case "hf_timepic":
	                    if(!timePickerShown)
	                    {
	                        // When two or more time fields match, the second one in arraylist goes
	                        // to loadValue as the range end; otherwise null is passed. The mode
	                        // text is "0" here and "1" for "hf_datepicduble".
	                        if(arraylist.size() > 1)
	                            owner.loadValue(list.get(k), "0", prefix, owner.hintView, isDeliveryTime, (FormField)arraylist.get(1));
	                        else
	                            owner.loadValue(list.get(k), "0", prefix, owner.hintView, isDeliveryTime, null);
	                        timePickerShown = true;
	                    }
	                    break;
	
	                case "hf_datepicduble":
	                    owner.loadValue(list.get(k), "1", prefix, owner.hintView, isDeliveryTime, null);
	                    break;
	
	                case "yesno":
	                    owner.showYesNoDialog(list.get(k), view);
	                    break;
	
	                case "hf_ls_object":
	                    
	                    InfosPageFragment infospageFragment = new InfosPageFragment();
	                    InfoBlock infoBlock = new InfoBlock();
	                    // The object and event pages differ in the block group they read, key 0
	                    // here and 2 below, and in the callback that gets the chosen item.
	                    infoBlock.setSubItems(owner.fragment.blockGroups.get(Integer.valueOf(0)));
	                    infoBlock.setTitle(title);
	                    infospageFragment.setBlockInfo(infoBlock);
	                    SharedState.pendingCount = 0;
	                    infospageFragment.setCallback(new ObjectChosenCallback(this, list.get(k)));
	                    infospageFragment.setExpanded(true);
	                    owner.fragment.getPageContainer().addPage(infospageFragment);
	                break;
	
	                case "hf_ls_event":
	                    
	                    InfosPageFragment infospageFragment1 = new InfosPageFragment();
	                    SharedState.pendingCount = 0;
	                    infospageFragment1.setCallback(new EventChosenCallback(this, list.get(k)));
	                    InfoBlock infoBlock1 = new InfoBlock();
	                    infoBlock1.setSubItems(owner.fragment.blockGroups.get(Integer.valueOf(2)));
	                    infoBlock1.setTitle(title);
	                    infospageFragment1.setBlockInfo(infoBlock1);
	                    infospageFragment1.setExpanded(true);
	                    owner.fragment.getPageContainer().addPage(infospageFragment1);
	                    break;
	
	                case "hf_datepic":
	                    owner.showDatePicker(list.get(k));
	                    break;
	
	                case "hf_ls_guest":
	                    // The guest list arrives asynchronously, so DependentGuestListCallback
	                    // opens the chooser only after the response.
	                    HotelRoomGuestRequest hotelroomguestrequest1 = new HotelRoomGuestRequest("");
	                    hotelroomguestrequest1.setCallback(new DependentGuestListCallback(this, list.get(k)));
	                    App.getApiClient().execute(hotelroomguestrequest1);
	                    break;
	
	                case "list":
	                    Log.d("mylog", (new StringBuilder()).append("case showlist field=").append(list.get(k).toString()).toString());
	                    owner.showOptionList(list.get(k), view);
	                    break;
	
	                case "hf_picker_numbers":
	                    owner.showTimePicker(list.get(k), view);
	                    break;
	
	                // Room groups come back through RoomDialogCallback, which opens a list dialog
	                // for this dependent field.
	                case "hf_ls_room":
	                    GroupsRequest grouprequest = new GroupsRequest();
	                    grouprequest.setCallback(new RoomDialogCallback(this, list.get(k)));
	                    App.getApiClient().execute(grouprequest);
	                    break;
	                }
	                // A field whose getAppsOpen is "popup" only opens its picker; any other
	                // matched field also gets an inline view in the order layout.
	                if(!"popup".equals(list.get(k).getAppsOpen()))
	                {
	                    // The label's tag must hold an Integer. The position is one past the one
	                    // findFieldPosition returns, capped at the child count. For example, a
	                    // found position of 7 in a layout of 5 children gives 8, cut to 5, so the
	                    // view is appended last.
	                    int insertIndex = owner.fragment.findFieldPosition(list.get(k), ((Integer)owner.label.getTag()).intValue()) + 1;
	                    if(insertIndex > owner.fragment.orderLayout.getChildCount())
	                        insertIndex = owner.fragment.orderLayout.getChildCount();
	                    owner.fragment.addFieldView(insertIndex, insertIndex, list.get(k), false, true);
	                }
	                Log.d("mylog", "evaluate fields ");
                }
            }

        }

        // options that are not available yet only show a notice
        switch(fieldType)
        {
        // Key 3 only shows the toast and keeps the dialog open without storing a value. Key 1
        // appends App.getRoomNumber() to the label, and other keys are stored as usual.
        case "MESTO_DOSTAVKI":
            switch(((KeyValueEntry)options.get(i)).key)
            {
            default:
                call.dismiss();
                view.setText(((KeyValueEntry)options.get(i)).value);
                view.setTag((new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString());
                owner.fragment.fieldValues.put(field.getFieldKey(), (new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString());
                break;

            case 3: // '\003'
                Toast.makeText(owner.fragment.getActivity(), (new StringBuilder()).append(App.getLocalizedText(com.fenlevex.R.string.gift_button_text)).append(":)").toString(), Toast.LENGTH_SHORT).show();
                break;

            case 1: // '\001'
                call.dismiss();
                view.setText((new StringBuilder()).append(((KeyValueEntry)options.get(i)).value).append(" ").append(App.getRoomNumber()).toString());
                view.setTag((new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString());
                owner.fragment.fieldValues.put(field.getFieldKey(), (new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString());
                break;
            }
            break;

        // Keys 4 and 5 only show the toast and store nothing; every other key is stored.
        case "SPOSOB_OPLATI":
            switch(((KeyValueEntry)options.get(i)).key)
            {
            default:
                call.dismiss();
                view.setText(((KeyValueEntry)options.get(i)).value);
                view.setTag((new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString());
                owner.fragment.fieldValues.put(field.getFieldKey(), (new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString());
                break;

            case 4: // '\004'
            case 5: // '\005'
                Toast.makeText(owner.fragment.getActivity(), (new StringBuilder()).append(App.getLocalizedText(com.fenlevex.R.string.gift_button_text)).append(":)").toString(), Toast.LENGTH_SHORT).show();
                break;
            }
            break;

        // Keys 2 and 3 only show the toast and store nothing.
        case "DOSTAVLYAT":
            switch(((KeyValueEntry)options.get(i)).key)
            {
            default:
                call.dismiss();
                view.setText(((KeyValueEntry)options.get(i)).value);
                view.setTag((new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString());
                owner.fragment.fieldValues.put(field.getFieldKey(), (new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString());
                break;

            case 2: // '\002'
                Toast.makeText(owner.fragment.getActivity(), (new StringBuilder()).append(App.getLocalizedText(com.fenlevex.R.string.gift_button_text)).append(":)").toString(), Toast.LENGTH_SHORT).show();
                break;

            case 3: // '\003'
                Toast.makeText(owner.fragment.getActivity(), (new StringBuilder()).append(App.getLocalizedText(com.fenlevex.R.string.gift_button_text)).append(":)").toString(), Toast.LENGTH_SHORT).show();
                break;
            }
            break;

        // Keys 1 and 2 show the fragment's today or tomorrow date text instead of the label. The
        // stored value is still the key, "1" or "2".
        case "DATA_DOSTAVKI":
            switch(((KeyValueEntry)options.get(i)).key)
            {
            default:
                call.dismiss();
                view.setText(((KeyValueEntry)options.get(i)).value);
                view.setTag((new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString());
                owner.fragment.fieldValues.put(field.getFieldKey(), (new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString());
                break;

            case 1: // '\001'
                view.setText(owner.fragment.todayDateText());
                view.setTag((new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString());
                owner.fragment.fieldValues.put(field.getFieldKey(), (new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString());
                call.dismiss();
                break;

            case 2: // '\002'
                view.setText(owner.fragment.tomorrowDateText());
                view.setTag((new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString());
                owner.fragment.fieldValues.put(field.getFieldKey(), (new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString());
                call.dismiss();
                break;
            }
            break;

        // Here the dialog is dismissed first, then the option key as decimal text becomes both the
        // tag and the stored value.
        default:
            call.dismiss();
            if("hf_datepic".equals(viewType))
            {
                // An option in "open" mode hands over to the date picker for this field and stores
                // nothing here. The break leaves the outer switch, so the plain text below is
                // skipped.
                if("open".equals(((KeyValueEntry)options.get(i)).getMode()))
                {
                    owner.showDatePicker(field);
                    break;
                }
                // Other date options carry their own year, month and day. access$3300 turns these
                // into the text shown as "label - date".
                int year = ((KeyValueEntry)options.get(i)).getYear();
                int month = ((KeyValueEntry)options.get(i)).getMonth();
                int day = ((KeyValueEntry)options.get(i)).getDay();
                String dateText = LastStageOrderFragment.access$3300(owner.fragment, year, month, day);
                view.setText((new StringBuilder()).append(((KeyValueEntry)options.get(i)).value).append(" - ").append(dateText).toString());
                view.setTag((new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString());
                owner.fragment.fieldValues.put(field.getFieldKey(), (new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString());
                break;
            }
            view.setText(((KeyValueEntry)options.get(i)).value);
            view.setTag((new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString());
            owner.fragment.fieldValues.put(field.getFieldKey(), (new StringBuilder()).append("").append(((KeyValueEntry)options.get(i)).key).toString());
            break;
        }

    }

    final List options;
    final FormFieldClickListener owner;
    final FormField field;
    /**
     * Dismissed once a value is accepted, and left open when a key only shows the toast.
     */
    final CommentListDialog call;
    final String fieldType;
    final String title;
    final HFTextView view;
    final String viewType;
}
