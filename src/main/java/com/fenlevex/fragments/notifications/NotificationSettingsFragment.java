/*
 * Edits one NotificationSettings object through a screen of rows: type, sound, duration, volume,
 * vibration, LED, popup, screen wake-up and begin/end entries. The caller hands in the settings,
 * and optionally a title and the same-settings flag, before the views are built. setupViews then
 * runs a fixed order: keep the root view, set up the toolbar, look up and label every view, attach
 * listeners, and copy the settings into the views. Each listener object is handed this fragment.
 * The update methods redraw one part of the screen from the shared settings field and can be
 * called again later. attachPage re-applies the begin and end texts whenever the page is attached.
 */
package com.fenlevex.fragments.notifications;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.plurals.PluralRules;
import com.fenlevex.data.notifications.NamedValue;
import com.fenlevex.data.notifications.NotificationHelper;
import com.fenlevex.data.notifications.NotificationSettings;
import com.fenlevex.fragments.PageContainerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NotificationSettingsFragment extends PageContainerFragment{
    /**
     * Looked up from the root view on every inflateContent call.
     */
    private Toolbar toolbar33;
    View rootView;
    ImageView volumeImage;
    /**
     * Custom toolbar title; when null the toolbar falls back to a localized default.
     */
    String title7;
    /**
     * Starts true, so the same-for-begin-and-end row is shown unless a caller turns it off before
     * updateModeViews runs.
     */
    boolean showSameSettings = true;
    /**
     * Shared model that every update method reads; it must be set before setupViews, because
     * findViews and populateViews dereference it without null checks.
     */
    NotificationSettings settings;

    TextView typeOfAlarmValue;
    TextView durationValue;
    View vibroDivider;
    View ledDivider;
    View soundDivider;
    View soundVoiceDivider;
    View durationDivider;
    View sameSettingsDivider;
    TextView soundValue;
    TextView vibroValue;
    TextView ledValue;
    TextView popupValue;
    TextView turnOnScreenValue;
    TextView endValue;
    TextView beginValue;
    TextView soundLabel;
    TextView vibroLabel;
    TextView ledLabel;
    TextView endTitle;
    TextView beginTitle;
    LinearLayout typeOfAlarmLayout;
    TextView sameSettingsTitle;
    TextView soundVolumeTitle;
    TextView durationTitle;
    CheckBox popupCheckBox;
    CheckBox turnOnCheckBox;
    SeekBar volumeSeekBar;
    LinearLayout popupLayout;
    LinearLayout turnOnScreenLayout;
    LinearLayout beginAndEndLayout;
    LinearLayout oneTimeLayout;
    RelativeLayout soundLayout;
    LinearLayout durationLayout;
    LinearLayout vibroLayout;
    LinearLayout ledLayout;
    LinearLayout sameSettingsLayout;
    LinearLayout beginLayout;
    LinearLayout endLayout;
    LinearLayout soundVoiceLayout;
    TextView typeOfAlarmTitle;
    TextView popupTitle;
    AppCompatButton readyButton;
    TextView turnOnScreenTitle;
    Switch sameSettingsSwitch;


    /**
     * Only stores the title; it is applied when inflateContent runs, so calling this after the
     * views are built does not change the toolbar shown.
     */
    @Override
    public void setTitle2(String title)
    {
        title7 = title;
    }

    public void setShowSameSettings(boolean showSameSettings)
    {
        this.showSameSettings = showSameSettings;
    }

    public void setSettings(NotificationSettings settings2)
    {
        settings = settings2;
    }



    /**
     * Can run before setupViews, while the view fields are still null, hence the null checks on
     * the views as well as on the settings and their begin and end values.
     */
    @Override
    public void attachPage() {
        super.attachPage();
        if(endValue!=null  && settings!=null && settings.end!=null ) {
            endValue.setText(settings.end.getDisplayText());
        }
        if(beginValue!=null  && settings!=null && settings.begin!=null ) {
            beginValue.setText(settings.begin.getDisplayText());
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification_settings, container, false);
    }

    /**
     * The rootView field must already hold the inflated layout, which setupViews assigns just
     * before calling this.
     */
    private void inflateContent()
    {
        if(toolbar33!=null)
        {
            toolbar33=null;
        }
        toolbar33 = (Toolbar)rootView.findViewById(R.id.toolbar_actionbar);
        LinearLayout toolbarAdditionallLayout = (LinearLayout)toolbar33.findViewById(R.id.tollbarAdditionallLayout);
        // A title set through setTitle2 wins; otherwise the generic alarm-settings string is used.
        if(title7==null)
        {
            toolbar33.setTitle(App.getLocalizedText(R.string.notification_alarm_settings));
        }
        else
        {
            toolbar33.setTitle(title7);
        }
        toolbar33.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The back arrow gets a listener that is handed this fragment.
        toolbar33.setNavigationOnClickListener(new CancelClickListener(this));
    }



    /**
     * Exactly one of the two layouts is visible. When sameForBeginAndEnd is true the single-set
     * layout shows and the begin/end pair hides, and the reverse when it is false.
     */
    final void updateModeViews() {
        if (settings.sameForBeginAndEnd == true) {
            this.beginAndEndLayout.setVisibility(View.GONE);
            this.oneTimeLayout.setVisibility(View.VISIBLE);
        } else {
            this.oneTimeLayout.setVisibility(View.GONE);
            this.beginAndEndLayout.setVisibility(View.VISIBLE);
        }
        // Keeps the switch in step with the model, so a redraw after a toggle also updates the
        // switch.
        sameSettingsSwitch.setChecked(settings.sameForBeginAndEnd);
        // Hides the row and its divider together, so no stray divider is left when the option is
        // turned off.
        if(showSameSettings==false)
        {
            this.sameSettingsLayout.setVisibility(View.GONE);
            this.sameSettingsDivider.setVisibility(View.GONE);
        }
        else
        {
            this.sameSettingsLayout.setVisibility(View.VISIBLE);
            this.sameSettingsDivider.setVisibility(View.VISIBLE);
        }
    }

    private void updateVolumeProgress()
    {
        volumeSeekBar.setProgress(settings.soundVolume);
    }

    /**
     * Each row is shown or hidden together with its divider. The sound flag controls three rows
     * and their three dividers, a vibration pattern of -1 hides the vibration row, and the LED
     * flag controls the LED row.
     */
    final void updateAlarmViews() {
        if (settings.isSoundOn) {
            this.durationLayout.setVisibility(View.VISIBLE);
            this.soundVoiceLayout.setVisibility(View.VISIBLE);
            soundLayout.setVisibility(View.VISIBLE);
            soundDivider.setVisibility(View.VISIBLE);
            soundVoiceDivider.setVisibility(View.VISIBLE);
            durationDivider.setVisibility(View.VISIBLE);
        } else {
            durationLayout.setVisibility(View.GONE);
            soundVoiceLayout.setVisibility(View.GONE);
            soundLayout.setVisibility(View.GONE);
            soundDivider.setVisibility(View.GONE);
            soundVoiceDivider.setVisibility(View.GONE);
            durationDivider.setVisibility(View.GONE);
        }
        if(settings.getVibroPattern() !=-1) {
            vibroLayout.setVisibility(View.VISIBLE);
            vibroDivider.setVisibility(View.VISIBLE);
        } else {
            vibroLayout.setVisibility(View.GONE);
            vibroDivider.setVisibility(View.GONE);
        }
        if(settings.isLedOn()) {
            ledLayout.setVisibility(View.VISIBLE);
            ledDivider.setVisibility(View.VISIBLE);
        } else {
            ledLayout.setVisibility(View.GONE);
            ledDivider.setVisibility(View.GONE);
        }




    }
    /**
     * With includeEverySecond false, getDurationOptions returns one entry for types 0 to 3. For
     * example, type 1 gives "30 " plus the plural seconds word. For any other type it returns an
     * empty list and the old text stays.
     */
    void updateDurationText()
    {
        List<String> options = getDurationOptions(settings.typeOfDuration, false);
        if (options.size() > 0) {
            durationValue.setText(options.get(0));
        }

    }


    /**
     * Finds the display name by a linear search of the ringtone list, matching on value. Entries
     * with a null value are skipped. If settings.sound is null or matches nothing, the label is
     * cleared to an empty string.
     */
    void updateSoundText()
    {
        String name = "";
        List<NamedValue> list = NotificationHelper.listRingtones();
        for (NamedValue namedValue : list) {
            if (namedValue.value!=null && namedValue.value.equals(settings.sound)) {
                name = namedValue.name;
                break;
            }
        }
        this.soundValue.setText(name);
    }
    /**
     * Copies every part of the model into the views. findViews must have run first, or these calls
     * dereference null fields.
     */
    private void populateViews() {
        updateModeViews();
        this.typeOfAlarmValue.setText(settings.getAlarmTypeText());
        updateAlarmViews();
        updateDurationText();
        this.vibroValue.setText(getVibroPatternName());
        updateVolumeProgress();
        updateSoundText();
        updatePopup();
        updateTurnOnScreen();
        this.ledValue.setText(this.settings.getLedColorName());

        // With no begin or end value, the label keeps whatever text the layout gave it.
        if ( settings.begin!=null) {
            beginValue.setText(settings.begin.getDisplayText());
        }

        if (settings.end!=null ) {
            endValue.setText(settings.end.getDisplayText());
        }
    }

    /**
     * Besides the lookups, this writes all static labels. It therefore needs settings to be
     * non-null, since the begin and end titles come from the model.
     */
    private void findViews()
    {
        readyButton = (AppCompatButton)rootView.findViewById(R.id.set_notification_ready);
        volumeImage = (ImageView)rootView.findViewById(R.id.notif_settins_alarm_sound_volume_image);
        sameSettingsTitle = (TextView)rootView.findViewById(R.id.notif_settins_same_sett_title);
        typeOfAlarmTitle = (TextView)rootView.findViewById(R.id.notif_settins_type_of_alarm_title);
        soundVolumeTitle = (TextView)rootView.findViewById(R.id.notif_settins_alarm_sound_volume_title);
        durationTitle =(TextView)rootView.findViewById(R.id.notif_settins_alarm_duration_title);
        soundLabel = (TextView)rootView.findViewById(R.id.notif_settins_alarm_sound);
        vibroLabel =  (TextView)rootView.findViewById(R.id.notif_settins_alarm_vibro);
        ledLabel = (TextView)rootView.findViewById(R.id.notif_settins_alarm_led);
        popupTitle = (TextView)rootView.findViewById(R.id.notif_settins_alarm_popup_title);
        turnOnScreenTitle = (TextView)rootView.findViewById(R.id.notif_settins_alarm_turnon_screen_title);
        beginTitle = (TextView)rootView.findViewById(R.id.notif_settins_begin_title);
        endTitle = (TextView)rootView.findViewById(R.id.notif_settins_end_title);
        typeOfAlarmValue = (TextView)rootView.findViewById(R.id.notif_settins_type_of_alarm_value);
        durationValue = (TextView)rootView.findViewById(R.id.notif_settins_alarm_duration_value);
        soundValue = (TextView)rootView.findViewById(R.id.notif_settins_alarm_sound_value);
        vibroValue =  (TextView)rootView.findViewById(R.id.notif_settins_alarm_vibro_value);
        ledValue = (TextView)rootView.findViewById(R.id.notif_settins_alarm_led_value);
        popupValue = (TextView)rootView.findViewById(R.id.notif_settins_alarm_popup_value);
        turnOnScreenValue = (TextView)rootView.findViewById(R.id.notif_settins_alarm_turnon_screen_value);
        endValue = (TextView)rootView.findViewById(R.id.notif_settins_end_value);
        beginValue = (TextView)rootView.findViewById(R.id.notif_settins_begin_value);
        sameSettingsSwitch = (Switch)rootView.findViewById(R.id.notif_settins_same_sett_switch);
        popupCheckBox = (CheckBox)rootView.findViewById(R.id.notif_settins_alarm_popup_checkbox);
        turnOnCheckBox = (CheckBox)rootView.findViewById(R.id.notif_settins_alarm_turnon_checkbox);
        volumeSeekBar = (SeekBar)rootView.findViewById(R.id.notif_settins_alarm_sound_volume__seekBar);
        durationLayout = (LinearLayout)rootView.findViewById(R.id.notif_settins_alarm_duration_layout);
        soundLayout = (RelativeLayout)rootView.findViewById(R.id.notif_settins_alarm_sound_layout);
        ledLayout = (LinearLayout)rootView.findViewById(R.id.notif_settins_alarm_led_layout);
        vibroLayout = (LinearLayout)rootView.findViewById(R.id.notif_settins_alarm_vibro_layout);
        typeOfAlarmLayout = (LinearLayout)rootView.findViewById(R.id.notif_settins_type_of_alarm_layout);
        sameSettingsLayout = (LinearLayout)rootView.findViewById(R.id.notif_settins_same_sett_layout);
        soundVoiceLayout = (LinearLayout)rootView.findViewById(R.id.notif_settins_alarm_sound_voice_layout);
        popupLayout = (LinearLayout)rootView.findViewById(R.id.notif_settins_alarm_popup_layout);
        turnOnScreenLayout = (LinearLayout)rootView.findViewById(R.id.notif_settins_alarm_turnon_screen_layout);
        beginAndEndLayout = (LinearLayout)rootView.findViewById(R.id.settingsForBeginAndEndLayout);
        oneTimeLayout = (LinearLayout)rootView.findViewById(R.id.settingsForOneLayout);
        beginLayout = (LinearLayout)rootView.findViewById(R.id.notif_settins_begin_layout);
        endLayout = (LinearLayout)rootView.findViewById(R.id.notif_settins_end_layout);
        vibroDivider = rootView.findViewById(R.id.notif_settins_alarm_vibro_divider);
        ledDivider = rootView.findViewById(R.id.notif_settins_alarm_led_divider);
        soundDivider = rootView.findViewById(R.id.notif_settins_alarm_sound_divider);
        soundVoiceDivider = rootView.findViewById(R.id.notif_settins_alarm_sound_voice_divider);
        durationDivider = rootView.findViewById(R.id.notif_settins_alarm_duration_divider);
        sameSettingsDivider = rootView.findViewById(R.id.notif_settins_same_sett_divider);
        // Builds the switch label as "<same settings for> <begin> <and> <end>", using the model's
        // own begin and end wording.
        String begin_and_end = settings.getBeginText() + " " + App.getLocalizedText(R.string.notification_alarm_same_settings_for_and) + " " + settings.getEndText();
        this.beginTitle.setText(settings.getBeginText());
        this.endTitle.setText(settings.getEndText());
        this.sameSettingsTitle.setText(App.getLocalizedText(R.string.notification_alarm_same_settings_for) + " " + begin_and_end);
        this.typeOfAlarmTitle.setText(App.getLocalizedText(R.string.notification_alarm_type_of_alarm));
        this.soundVolumeTitle.setText(App.getLocalizedText(R.string.notification_alarm_sound_volume));
        this.soundLabel.setText(App.getLocalizedText(R.string.notification_alarm_sound));
        this.durationTitle.setText(App.getLocalizedText(R.string.notification_alarm_duration));
        this.vibroLabel.setText(App.getLocalizedText(R.string.settings_vibro));
        this.ledLabel.setText(App.getLocalizedText(R.string.led));
        this.readyButton.setText(App.getLocalizedText(R.string.image_chooser_done_button));
        this.popupTitle.setText(App.getLocalizedText(R.string.notification_alarm_popup));
        this.turnOnScreenTitle.setText(App.getLocalizedText(R.string.notification_alarm_turnon_screen));
        // Makes the done button as tall as the toolbar.
        readyButton.getLayoutParams().height = getToolbarHeight();
    }

    private void setSameSettingsClickListener()
    {
        sameSettingsLayout.setOnClickListener(new ToggleThirdFlagClickListener(this));
    }

    private void setTypeClickListener()
    {
        typeOfAlarmLayout.setOnClickListener(new SoundTypeClickListener(this));
    }

    /**
     * The switch has no breaks on purpose. With includeEverySecond false, each case adds its own
     * entry and returns. With true, it runs on through every longer choice. For example, type 2
     * with true yields the one-minute and two-minute strings, type 0 yields all four, and an
     * unknown type yields an empty list. Unit words come from plural keys, picked by the quantity
     * category of the app's default language.
     */
    final List<String> getDurationOptions(int durationType, boolean includeEverySecond) {
        List<String> list = new ArrayList<String>();
        PluralRules pluralRules = PluralRules.forLocale(new Locale(App.getInstance2().getDefaultLanguage().getCode()));
        // Each case falls through to the longer durations when all options are requested
        switch (durationType) {
            case 0:
                list.add(App.getLocalizedText(R.string.notification_duration_of_alarm_little));
                if(!includeEverySecond)
                {
                    return list;
                }
            case 1:
                // The translated key is the base name plus the plural category suffix for 30 in
                // the current locale.
                list.add("30 " + App.getTranslatedString("plurals_second_" + PluralRules.keySuffix(pluralRules.quantityFor(30))));
                if(!includeEverySecond)
                {
                    return list;
                }
            case 2:
                list.add("1 " + App.getTranslatedString("plurals_chat_last_seen_minute_" + PluralRules.keySuffix(pluralRules.quantityFor(1))));
                if(!includeEverySecond)
                {
                    return list;
                }
           case 3:
                list.add("2 " + App.getTranslatedString("plurals_chat_last_seen_minute_" + PluralRules.keySuffix(pluralRules.quantityFor(2))));
         }

        return list;
    }

    /**
     * Rebuilds the same three strings as getDurationOptions and checks for them in order from
     * shortest to longest, so the first match wins. A list holding both the 30-second and 1-minute
     * strings gives 1. A null list or one with no match gives 0.
     */
    private int getDurationIndex(List<String> durationTypes)
    {
        int durtantion = 0;
        String value;
        String value2;
        String value3;
        PluralRules pluralRules = PluralRules.forLocale(new Locale(App.getInstance2().getDefaultLanguage().getCode()));
        // These must be built exactly as in getDurationOptions, or contains() will never match
        // them.
        value = "30 " + App.getTranslatedString("plurals_second_" + PluralRules.keySuffix(pluralRules.quantityFor(30)));
        value2 = "1 " + App.getTranslatedString("plurals_chat_last_seen_minute_" + PluralRules.keySuffix(pluralRules.quantityFor(1)));
        value3 = "2 " + App.getTranslatedString("plurals_chat_last_seen_minute_" + PluralRules.keySuffix(pluralRules.quantityFor(2)));
        if(durationTypes!=null) {

            if (durationTypes.contains(App.getLocalizedText(R.string.notification_duration_of_alarm_little))) {
                durtantion = 0;
            } else if (durationTypes.contains(value)) {
                durtantion = 1;
            } else if (durationTypes.contains(value2)) {
                durtantion = 2;
            } else if (durationTypes.contains(value3)) {
                durtantion = 3;
            }
        }
        return  durtantion;
    }


    private void setDurationClickListener()
    {
        durationLayout.setOnClickListener(new SnoozeDurationClickListener(this));
    }

    private void setSoundVoiceClickListener()
    {
        soundVoiceLayout.setOnClickListener(new RingtoneClickListener(this));
    }

    private void setReadyClickListener()
    {
        readyButton.setOnClickListener(new SoundPreviewClickListener(this));
    }

    private void setVolumeChangeListener()
    {
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
    }

    /**
     * A pattern of -1 means no vibration and yields an empty name. Any other value is used
     * directly as an index into the label array, so it must lie inside that array's range.
     */
    final String getVibroPatternName() {
        int det = settings.getVibroPattern();
        if(det == -1)
        {
            return "";
        }
        return NotificationHelper.vibroPatternLabels()[det].toString();
    }

    /**
     * Compares labels case-insensitively and returns the first matching position. An unknown name
     * also returns 0, which cannot be told apart from a real match on the first label.
     */
    int indexOfVibroPattern(String pattern)
    {
        int index=0;
        CharSequence[] sequences = NotificationHelper.vibroPatternLabels();
        for(CharSequence item :sequences)
        {
            if(item.toString().equalsIgnoreCase(pattern))
            {
                return index;
            }
            index++;
        }
        return 0;
    }

    private void setVibroClickListener()
    {
        this.vibroLayout.setOnClickListener(new VibrationPatternClickListener(this));
    }

    private void setLedClickListener()
    {
        ledLayout.setOnClickListener(new ReminderRepeatClickListener(this));
    }

    /**
     * Every target view is looked up in findViews, so this must run after it, or
     * setOnClickListener is called on null. Each listener is given this fragment.
     */
    private void setClickListeners(){
        setSameSettingsClickListener();
        setDurationClickListener();
        setTypeClickListener();
        setSoundVoiceClickListener();
        setVibroClickListener();
        setLedClickListener();
        setVolumeChangeListener();
        setPopupClickListener();
        setTurnOnScreenClickListener();
        setBeginClickListener();
        setEndClickListener();
        setReadyClickListener();
    }

    private void setBeginClickListener()
    {
        this.beginLayout.setOnClickListener(new AddAlarmClickListener(this));
    }

    private void setEndClickListener()
    {
        endLayout.setOnClickListener(new AddReminderClickListener(this));
    }

     /**
      * The checkbox and the on/off text both follow the same wakeUpScreen flag. This method is
      * non-private and final, so other classes in the package can call it to redraw the row.
      */
     final void updateTurnOnScreen() {
        turnOnCheckBox.setChecked(settings.wakeUpScreen);
        if(settings.wakeUpScreen) {
            turnOnScreenValue.setText(App.getLocalizedText(R.string.notification_alarm_turnon_screen_on));
        } else {
            turnOnScreenValue.setText(App.getLocalizedText(R.string.notification_alarm_turnon_screen_off));
        }
    }



    private void setTurnOnScreenClickListener()
    {
        turnOnScreenLayout.setOnClickListener(new ToggleFirstFlagClickListener(this));
    }

    /**
     * Same pattern as updateTurnOnScreen: the checkbox state and the on/off text both follow
     * showPopup.
     */
    final void updatePopup() {
        popupCheckBox.setChecked(settings.showPopup);
        if(settings.showPopup) {
            popupValue.setText(App.getLocalizedText(R.string.notification_alarm_popup_on));
        } else {
            popupValue.setText(App.getLocalizedText(R.string.notification_alarm_popup_off));
        }

    }

    private void setPopupClickListener()
    {
        popupLayout.setOnClickListener(new ToggleSecondFlagClickListener(this));
    }

    /**
     * The order matters. rootView must be stored before inflateContent and findViews read it. The
     * views must be found before listeners are attached and before populateViews writes to them.
     */
    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, container, savedInstanceState);
        this.rootView = rootView;
        inflateContent();
        findViews();
        this.setClickListeners();
        this.populateViews();
    }

    /**
     * The three ranges do not overlap, so exactly one icon is set. 71 and above gives the full
     * icon, 20 through 70 the half icon, and below 20 the low icon. For example, 70 shows the half
     * icon and 19 the low one.
     */
    void updateVolumeIcon(int volume)
    {
        if(volume >70)
        {
            volumeImage.setImageDrawable(getResources().getDrawable(R.drawable.volume_gray));
        }
        if((volume >=20) && (volume <=70))
        {
            volumeImage.setImageDrawable(getResources().getDrawable(R.drawable.volume_gray_50));
        }

        if(volume<20)
        {
            volumeImage.setImageDrawable(getResources().getDrawable(R.drawable.volume_gray_10));
        }

    }
}
