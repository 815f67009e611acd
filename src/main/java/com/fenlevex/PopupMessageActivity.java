/*
 * Shows a message popup as an alert dialog and reports how the user answers it. onCreate takes the
 * dialog parameters from a static field or an intent extra, and the notification settings from the
 * intent. It recolours the text, builds the dialog and fills a custom header with the title, the
 * subtitle and a place block. The place title and image come from the positive and negative button
 * texts or, failing those, from the default hotel. The positive button sends a transition status
 * and opens MainActivity. Any dismissal sends a read status, then finishes, stops music and
 * broadcasts ACTION_UPDATE_MESS.
 */
package com.fenlevex;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.u;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.g.a.ac;
import com.fenlevex.api.MessageRequest;
import com.fenlevex.api.MessageStatus;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.ColorUtils;
import com.fenlevex.common.views.AvatarGenerator;
import com.fenlevex.data.DialogParametr;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.notifications.NotificationSettings;
import com.fenlevex.data.notifications.NotificationSettingsDao;
import com.fenlevex.services.MediaPlayerService;
import com.makeramen.roundedimageview.RoundedImageView;

public class PopupMessageActivity extends u {
    /**
     * Shared by every instance of the activity, so a value set by setDialogParam stays until it is
     * replaced; an intent extra read in onCreate overwrites it.
     */
    private static DialogParametr dialogParam;

    /**
     * Callers set this before starting the activity when the parameters are not passed as the
     * dialog_paramentr intent extra.
     */
    public static void setDialogParam(DialogParametr dialogParamter) {
        dialogParam = dialogParamter;
        Log.d("mylog678", " set dialogParamter=" + dialogParam);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("mylog678", " oncreatedialogParamter=" + dialogParam);
        // Final so the button and dismiss listeners below can read it; it is null when there is no
        // intent or no NOTIF_SETTINGS extra.
        final NotificationSettings notificationSettings;


        if (getIntent() != null) {
            if (getIntent().hasExtra("NOTIF_SETTINGS")) {
                notificationSettings = (NotificationSettings) getIntent().getSerializableExtra("NOTIF_SETTINGS");
            } else {
                notificationSettings = null;
            }

            // An extra takes precedence over any value already set through setDialogParam.
            if (getIntent().hasExtra("dialog_paramentr")) {
                dialogParam = getIntent().getParcelableExtra("dialog_paramentr");
            }
        } else {
            notificationSettings = null;
        }

        Log.d("mylog678", " oncreatedialogParamter  notificationSettings from intent=" + notificationSettings);
        // Loaded from the settings DAO rather than from the intent, and only this copy is sent to
        // MediaPlayerService when the dialog closes.
        final NotificationSettings repoNotificationSettings = NotificationSettingsDao.getOrCreate(-103);
        Log.d("mylog678", " oncreatedialogParamter  notificationSettings from repo=" + repoNotificationSettings);


        // With no parameters from either source, no dialog is built or shown.
        if (dialogParam != null) {
            // The activity is attached to the parameters before buildDialog reads them.
            dialogParam.setContext(this);
            CharSequence text = dialogParam.getText();
            SpannableString spannable = new SpannableString(text);
            // Greys the whole message body, because the span runs from index 0 to the full length,
            // for example 0 to 12 for a 12-character text.
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.material_gray_500)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            dialogParam.setText(spannable);

            if (dialogParam.getPositiveButtonText() != null) {
                // Converted from HTML before buildDialog reads it, so markup is rendered both in
                // the button and, later, in the header place title.
                dialogParam.setPositiveButtonText(Html.fromHtml(dialogParam.getPositiveButtonText().toString()));
            }
            final AlertDialog dialog = AppUtils.buildDialog(dialogParam);

            // False when the subtitle is null or an empty string; it decides at the end which
            // title view is shown and whether the subtitle line appears.
            final boolean hasSubtitle = (dialogParam.getSubtitle() == null || "".equals(dialogParam.getSubtitle()) ? false : true);
            // The positive button text doubles as the place title, so this flag controls both the
            // custom click handler and which source fills the place block.
            final boolean hasPlaceTitle = (dialogParam.getPositiveButtonText() == null || "".equals(dialogParam.getPositiveButtonText()) ? false : true);


            // getButton can return null before the dialog has been created, so styling waits for
            // onShow and still null-checks each button.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(App.getInstance2().getResources().getColor(R.color.topbar_background));
                        if (hasPlaceTitle) {
                            // This listener replaces the dialog's own positive-button handling, so
                            // it dismisses explicitly. That dismissal also fires the dismiss
                            // listener below, which sends the read status and finishes the
                            // activity.
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    Log.d("mylog655", "AlertDialog.BUTTON_POSITIVE notificationSettings =" + notificationSettings);
                                    if (notificationSettings != null) {
                                        Log.d("mylog655", "AlertDialog.BUTTON_POSITIVE notificationSettings.hfChanges=" + notificationSettings.hfChanges);
                                        if (notificationSettings.hfChanges != null) {

                                            Log.d("mylog655", "AlertDialog.BUTTON_POSITIVE notificationSettings.hfChanges.getStatusTransition()=" + notificationSettings.hfChanges.getStatusTransition());
                                            // A transition is reported only for a non-null,
                                            // non-empty status text: the text is broadcast, and a
                                            // transition request carrying the message id goes to
                                            // the API client.
                                            if (notificationSettings.hfChanges.getStatusTransition() != null && !"".equals(notificationSettings.hfChanges.getStatusTransition())) {
                                                AppUtils.sendTextBroadcast(notificationSettings.hfChanges.getStatusTransition());
                                                MessageRequest messageRequest = new MessageRequest(MessageStatus.transition, notificationSettings.hfChanges.getMessageId());
                                                App.getApiClient().sendRequest(messageRequest);
                                            }
                                        }
                                    }

                                    // MainActivity is opened for a feedback reply whether or not
                                    // settings exist, and a null notificationSettings is still put
                                    // in as the alarm extra.
                                    Intent i = new Intent(App.getInstance2(), MainActivity.class);
                                    i.setAction(MainActivity.ACTION_FEEDBACK_REPLY);
                                    i.putExtra(MainActivity.EXTRA_ALARM, notificationSettings);
                                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                                    // CLEAR_TOP together with NEW_TASK clears any activities above
                                    // an existing MainActivity in its task instead of stacking on
                                    // top of them.
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);


                                }
                            });
                        }
                    }
                    if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                        // The negative button is set apart with the lighter colour and a fixed
                        // 11sp text size.
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(App.getInstance2().getResources().getColor(R.color.topbar_background_light));
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    }
                }
            });

            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated with no parent view.
            View header = inflater.inflate(R.layout.header_popup_message, null, false);
            TextView title = (TextView) header.findViewById(R.id.title);
            TextView title_above = (TextView) header.findViewById(R.id.title_above);
            TextView bigdiscountText = (TextView) header.findViewById(R.id.bigDiscountText);
            LinearLayout placeAvatarLayout = (LinearLayout) header.findViewById(R.id.placeAvatarLayout);
            TextView placeTitle = (TextView) header.findViewById(R.id.placeTitle);
            TextView placeTitleHiden = (TextView) header.findViewById(R.id.placeTitleHiden);
            RoundedImageView placeAvatar = (RoundedImageView) header.findViewById(R.id.placeAvatar);

            // Both title views get the same text, and the subtitle check at the end decides
            // whether title_above is hidden.
            title.setText(dialogParam.getTitle());
            title_above.setText(dialogParam.getTitle());



            if (hasPlaceTitle ) {
                placeTitle.setText(dialogParam.getPositiveButtonText());
                placeTitleHiden.setText(dialogParam.getPositiveButtonText());

                // The avatar letter is the first character of the trimmed title, so " Grand Inn "
                // gives "G", while an all-blank title leaves it empty.
                String place_title = dialogParam.getPositiveButtonText().toString().trim();
                String place_title_first = "";
                if (!place_title.equals(""))
                    place_title_first = place_title.substring(0, 1);

                int picture_subject_width_and_height = ColorUtils.getMaterialColor("400");
                BitmapDrawable avatarPlace_holder = (new BitmapDrawable(App.getInstance2().getResources(), AvatarGenerator.createAvatar(place_title_first, picture_subject_width_and_height, this.getResources().getColor(R.color.white), AppUtils.dpToPx(240))));

                // Non-empty negative button text is used as the avatar image source passed to ac;
                // otherwise the generated letter avatar is supplied instead.
                if (dialogParam.getNegativeButtonText() != null && !"".equals(dialogParam.getNegativeButtonText()) ) {
                    final String avatarImage = dialogParam.getNegativeButtonText().toString();

                    ac.a(this).a(avatarImage).b(320,240).c().a(placeAvatar);
                    ac.a(this).a(dialogParam.getNegativeButtonText().toString()).a(placeAvatar);
                }else{
                    ac.a(this).a("com").b(320,240).c().a(avatarPlace_holder).b(avatarPlace_holder).a(placeAvatar);
                }

                // The place block is shown here and hidden again just below if the title is the
                // EMPTY marker; placeTitleHiden keeps its layout visibility unless that happens.
                placeAvatarLayout.setVisibility(View.VISIBLE);
                placeTitle.setVisibility(View.VISIBLE);


                // A place title equal to the "EMPTY" marker hides the place block
                String empty = Html.fromHtml("EMPTY").toString();
                Log.d("mylog655", "dialogParamter.getPlaceTitle()=" + dialogParam.getPositiveButtonText()+"String  empty="+ empty + "empty.empty.contentEquals(dialogParamter.getPlaceTitle()=" + empty.contentEquals(dialogParam.getPositiveButtonText()));
                // contentEquals compares characters only, so a Spanned title whose text reads
                // EMPTY still matches the String marker.
                if (empty.contentEquals(dialogParam.getPositiveButtonText())) {
                    Log.d("mylog655", "dialogParamter.getPlaceTitle()equals=" + dialogParam.getPositiveButtonText());
                    placeAvatarLayout.setVisibility(View.GONE);
                    placeTitle.setVisibility(View.GONE);
                    placeTitleHiden.setVisibility(View.GONE);
                }

            } else {
                // Without a place title, the default hotel fills the place block, and without a
                // default hotel the whole block is hidden.
                Hotel defaulHotel = App.getDefaultHotel();
                if (defaulHotel != null) {
                    String place_title = "";
                    if (defaulHotel.getName() != null) {
                        // The full trimmed name goes into both title views before place_title is
                        // cut down to its first character for the avatar, so "Rivera" is shown in
                        // full and "R" is drawn.
                        place_title = defaulHotel.getName().trim();
                        placeTitle.setText(place_title);
                        placeTitleHiden.setText(place_title);
                        if (!place_title.equals("") && place_title.length() > 0)
                            place_title = place_title.substring(0, 1);
                    }


                    // With a null hotel name, the avatar is generated from an empty string.
                    BitmapDrawable avatar_place = new BitmapDrawable(App.getInstance2().getResources(), AvatarGenerator.createAvatar(place_title, this.getResources().getColor(R.color.orange), -1, AppUtils.dpToPx(240)));

                    // A non-empty icon goes to ac along with the letter avatar; otherwise the
                    // letter avatar is set directly on the image view.
                    if (defaulHotel.getIcon() != null && !"".equals(defaulHotel.getIcon())) {
                        ac.a(this).a(defaulHotel.getIcon()).a(avatar_place).a(R.dimen.catalog_picture_subject_width_and_height, R.dimen.catalog_picture_subject_width_and_height).a(placeAvatar);
                    } else {
                        placeAvatar.setImageDrawable(avatar_place);
                    }
                } else {
                    placeAvatarLayout.setVisibility(View.GONE);
                    placeTitle.setVisibility(View.GONE);
                    placeTitleHiden.setVisibility(View.GONE);
                }
            }

            // With a subtitle, title is shown, title_above is hidden and the subtitle fills
            // bigDiscountText. Without one, only bigDiscountText is hidden and both title views
            // keep their layout visibility.
            if (hasSubtitle) {
                title.setVisibility(View.VISIBLE);
                title_above.setVisibility(View.GONE);
                bigdiscountText.setVisibility(View.VISIBLE);
                bigdiscountText.setText(dialogParam.getSubtitle());
            } else {
                bigdiscountText.setVisibility(View.GONE);
            }

            dialog.a(header);

            // Runs however the dialog closes, including through the positive button's explicit
            // dismiss.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.d("mylog655", "notificationSettings =" + notificationSettings);
                    if (notificationSettings != null) {
                        Log.d("mylog655", "notificationSettings.hfChanges=" + notificationSettings.hfChanges);
                        if (notificationSettings.hfChanges != null) {
                            Log.d("mylog655", "notificationSettings.hfChanges.getStatusRead()=" + notificationSettings.hfChanges.getStatusRead());
                            // A read status is reported only when its text is non-null and
                            // non-empty, in the same way as the transition report on the positive
                            // button.
                            if (notificationSettings.hfChanges.getStatusRead() != null && !"".equals(notificationSettings.hfChanges.getStatusRead())) {
                                AppUtils.sendTextBroadcast(notificationSettings.hfChanges.getStatusRead());
                                MessageRequest messageRequestd = new MessageRequest(MessageStatus.read, notificationSettings.hfChanges.getMessageId());
                                App.getApiClient().sendRequest(messageRequestd);
                            }
                        }
                    }

                    // A Handler created in this main-thread callback posts to the main looper.
                    // After 150 ms the activity finishes, MediaPlayerService is asked to stop
                    // music with the stored settings, and ACTION_UPDATE_MESS is broadcast.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            Intent intent = new Intent(App.getInstance2(), MediaPlayerService.class);
                            intent.putExtra("NOTIFICATION_SETTINGS", repoNotificationSettings);
                            intent.putExtra("ACTION", "STOP_MUSIC");
                            startService(intent);
                            Intent newIntent = new Intent("ACTION_UPDATE_MESS");
                            App.getInstance2().sendBroadcast(newIntent);
   
                        }

                    }, 150);
                }
            });

            // Showing the dialog triggers the OnShowListener that styles the buttons.
            dialog.show();

        }

    }
}
