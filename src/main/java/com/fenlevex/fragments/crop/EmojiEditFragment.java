/*
 * Hosts a message edit box with emoji input and file attachments. initViews binds the inflated
 * layout and hands each button to a small listener class that calls back into the fragment's
 * package-visible fields. The fragment registers itself with MainActivity so that camera and
 * gallery results reach handleResult, which adds thumbnail items to filesContainer while
 * ThumbnailLoadTask fills mediaItems. Overlay, send and height events go out through the
 * OverlayListener, SendListener and HeightListener the host sets, and each is skipped while null.
 * setHideDivider only takes effect when called before the view is created.
 */
package com.fenlevex.fragments.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.ActivityResultListener;
import com.fenlevex.common.dialog.ListPickerDialog;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.widget.MyScrollView;
import com.fenlevex.data.chat.ThumbnailConfig;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.todddavies.components.progressbar.ProgressWheel;

import github.ankushsachdeva.emojicon.EmojiconEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EmojiEditFragment extends Fragment implements View.OnClickListener, View.OnLayoutChangeListener, ActivityResultListener {

    EmojiconEditText editText;
    boolean hideDivider;
    RelativeLayout subEditBox;
    LinearLayout bottomBar;
    /**
     * Holds one entry per loaded attachment. ThumbnailLoadTask adds entries and skips duplicate
     * paths, and RemoveAnimationListener removes them.
     */
    ArrayList<ThumbnailConfig> mediaItems = new ArrayList<>();
    LinearLayout filesContainer;
    /**
     * Static, so a single camera output is tracked for the whole class; AttachOptionsListener sets
     * it before the camera starts and handleResult case 2 clears it.
     */
    static Uri pendingPhotoUri = null;
    private String lastFilePath;
    public github.ankushsachdeva.emojicon.j emojiPopup;
    /**
     * Set by EmojiButtonListener when it asks for the keyboard; EmojiPopupListener.a(int) then
     * calls emojiPopup.a() and clears it.
     */
    boolean pendingEmojiOpen = false;
    private boolean emojiShown;
    public OverlayListener overlayListener;
    SendListener sendListener;
    HeightListener heightListener;


    /**
     * Returns the field itself, so callers see later additions and removals.
     */
    public ArrayList<ThumbnailConfig> getMediaItems() {
        return mediaItems;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_emoji_edit_multiuse, container, false);

        initViews(v);

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }


    /**
     * The cast requires the host activity to be MainActivity; any other activity throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((MainActivity) activity).setActivityResultListener(this);
    }

    /**
     * Registers null in place of this fragment, so results stop reaching handleResult once it is
     * detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ((MainActivity) getActivity()).setActivityResultListener((ActivityResultListener) null);
    }


    /**
     * Only logs; attachment results are processed in handleResult, which is reached through the
     * listener registered in onAttach.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("mylog", "EmojiEditFragment onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {
        Log.d("mylog", "EMOJIEDITFRAGMENT onActivityResultFix " + requestCode + " " + resultCode + " " + data);
        // -1 is Activity.RESULT_OK, so cancelled or failed results are ignored.
        if (-1 == resultCode) {
            try {
                switch (requestCode) {
                    case 2:
                        if (data != null && data.getData() != null && pendingPhotoUri != null) {
                            final Uri sourceUri = data.getData();
                            String path = FileUtils.getPath(App.getInstance2(), sourceUri);
                            Uri newUri = Uri.parse("file://" + path);
                            lastFilePath = newUri.getPath();
                            if (!pendingPhotoUri.equals(newUri)) {
                                // delete old Uri, if it differs from new Uri, otherwise it's place where exists our photo file
                                File fl = new File(newUri.getPath());
                                fl.delete();
                            }
                        }
                        // pendingPhotoUri is cleared before the thumbnail is added, so a later
                        // code-2 result finds no file and adds nothing; the thumbnail always uses
                        // the pending file's path, whatever data held.
                        Uri deletePendingFileUri = pendingPhotoUri;
                        pendingPhotoUri = null;
                        if (deletePendingFileUri != null) {
                            addFileThumbnail(deletePendingFileUri.getPath(), false);
                        }
                        break;
                    case 3:
                        if (data.getExtras() != null) {
                            String fileGalleryNames[] = data.getExtras().getStringArray("DATA_EXTRA");
                            boolean[] isVideoFiles = data.getExtras().getBooleanArray("IS_VIDEO_EXTRA");
                            // The two extras are read as parallel arrays, so name i is paired with
                            // flag i; a shorter flag array throws, and the catch below handles it.
                            for (int i = 0; i < fileGalleryNames.length; ++i) {
                                addFileThumbnail(fileGalleryNames[i], isVideoFiles[i]);
                            }
                        }
                        break;
                }
            } catch (Throwable e) {
                // A failure while handling a result is printed and swallowed, and thumbnails added
                // before it stay in place.
                e.printStackTrace();
            }
        }
    }

    public EmojiconEditText getEditText() {
        return editText;
    }

    /**
     * Records path as lastFilePath even when it is null or empty, then does nothing more for such
     * paths. Otherwise it inflates one thumbnail item, wires its close button and starts a
     * ThumbnailLoadTask; the item is added to filesContainer while the decoding still runs in the
     * background.
     */
    private void addFileThumbnail(String path, boolean isVideo) {
        lastFilePath = path;
        if (path != null && !path.isEmpty()) {
            File file = new File(path);
            int filenameIndex = path.lastIndexOf('/');
            String filename = path.substring(filenameIndex + 1);

            final Context context = getActivity();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with attachToRoot false, so the item gets filesContainer's layout params
            // but is only added at the end.
            final FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.download_image_messagebox_item, filesContainer, false);

            final ImageView videoOverlay = layout.findViewById(R.id.img_view_video_overlay);
            final RoundedImageView photoView = layout.findViewById(R.id.photo);
            ImageView closeView = layout.findViewById(R.id.close);

            int size = (int) context.getResources().getDimension(R.dimen.message_box_download_image_item_size);

            final ProgressWheel progressWheel = layout.findViewById(R.id.progress_wheel);

            // The close view carries its item layout as a tag, which RemoveThumbnailClickListener
            // reads to know what to animate and remove; the layout's own path tag is set later by
            // ThumbnailLoadTask.
            closeView.setTag(layout);
            closeView.setOnClickListener(new RemoveThumbnailClickListener(this));

            new ThumbnailLoadTask(this, isVideo, path, size, file, layout, videoOverlay, progressWheel, context, photoView).execute();

            filesContainer.addView(layout);
        }
    }


    /**
     * Linear search by exact path. It returns the first match, or null when imageLink is null or
     * no item matches; items whose path is null are skipped. For example, items with paths /a.jpg
     * and /b.jpg and an imageLink of /b.jpg return the second item.
     */
    ThumbnailConfig findMediaItem(List<ThumbnailConfig> mediaItems, String imageLink) {
        if (imageLink != null) {
            for (ThumbnailConfig item : mediaItems) {
                if (item.getPath() != null && imageLink.equals(item.getPath())) {
                    return item;
                }
            }
        }
        return null;
    }

    // the listeners of the staff main tab (MainTabFragment): told when the overlay shows, and the sent text
    public interface OnOverlayListener {
        void onOver(boolean isOver);
    }

    public interface OnSendClickListener {
        void onSend(String emojiId, String description);
    }

    /**
     * Adapts the simpler interface: only the overlay flag is forwarded, the click listener is
     * dropped and setOverlayFlags does nothing.
     */
    public void setOverlayListener(final OnOverlayListener listener) {
        setOverlayListener(new OverlayListener() {
            @Override
            public void setOverlay(boolean value, View.OnClickListener onClickListener) {
                listener.onOver(value);
            }

            @Override
            public void setOverlayFlags(boolean overlay, boolean value) {
            }
        });
    }

    /**
     * Passes the text as both emojiId and description and always returns true, so
     * SendClickListener clears the overlay after every send.
     */
    public void setSendListener(final OnSendClickListener listener) {
        setSendListener(new SendListener() {
            @Override
            public boolean onSend(String text, String s, String s1, String s2) {
                listener.onSend(text, text);
                return true;
            }
        });
    }

    // shows the edit box again with the keyboard
    public void rebind(boolean show) {
        // Does nothing when show is false or before initViews has set editText.
        if (show && editText != null) {
            editText.requestFocus();
            AppUtils.showKeyboard(getActivity(), editText);
        }
    }

    /**
     * Read only in initViews, so it must be set before onCreateView to hide divider8.
     */
    public void setHideDivider(boolean hideDivider) {
        this.hideDivider = hideDivider;
    }

    public void initViews(View v) {
        MyScrollView scroll = (MyScrollView) v.findViewById(R.id.scroll);
        subEditBox = (RelativeLayout) v.findViewById(R.id.sub_edit_box);
        LinearLayout ll = (LinearLayout) v.findViewById(R.id.linearLayout3);
        LinearLayout editBox = (LinearLayout) v.findViewById(R.id.edit_box);
        LinearLayout llDiv8 = v.findViewById(R.id.divider8);
        bottomBar = v.findViewById(R.id.bottom_textbox_bar);
        if (hideDivider) {
            llDiv8.setVisibility(View.GONE);
        }
        filesContainer = (LinearLayout) v.findViewById(R.id.files_container);
        this.editText = (EmojiconEditText) v.findViewById(R.id.editText);

        editText.setHint(App.getLocalizedText(R.string.hint_enter_message));

        editText.setFocusable(true);

        editText.requestFocus();

        final ImageButton microphoneBtn = (ImageButton) v.findViewById(R.id.btn_microphone);

        // The microphone button is wired to GiftClickListener, which only shows a toast.
        microphoneBtn.setOnClickListener(new GiftClickListener(this));

        final ImageButton attachBtn = (ImageButton) v.findViewById(R.id.btn_photo);
        attachBtn.setOnClickListener(new AttachClickListener(this));

        final ImageButton btnSmile = (ImageButton) v.findViewById(R.id.btn_smile);

        // Built on the fragment's root view; each listener registered below calls back into this
        // fragment's fields.
        emojiPopup = new github.ankushsachdeva.emojicon.j(v, getActivity());
        emojiPopup.c();
        emojiPopup.a(new EmojiSelectListener(this));

        emojiPopup.a(new BackspaceListener(this));

        emojiPopup.a(new EmojiPopupListener(this, btnSmile));

        btnSmile.setOnClickListener(new EmojiButtonListener(this, btnSmile));

        // llDiv8 is the layout whose height EmojiEditClickListener reports to heightListener.
        editText.setOnClickListener(new EmojiEditClickListener(this, btnSmile, llDiv8));
        if (isEmojiShown() && "" != null) {
            editText.setText("");
        }


        // Paired with the removal in onDestroyView, which uses the same view id.
        v.findViewById(R.id.edit_box).addOnLayoutChangeListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("mylog657", "grantResults.length=" + grantResults.length);
        // 5 is the request code AttachClickListener uses. The menu opens only when every result is
        // granted, and an empty grantResults array also counts as all granted.
        if (requestCode == 5) {
            boolean isAllGranted = true;

            for (int i = 0; i < grantResults.length; ++i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                }
            }

            if (isAllGranted) {
                showAttachMenu();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void showAttachMenu() {


        // The order of values fixes the positions AttachOptionsListener acts on: 0 is the camera,
        // 1 the gallery and 2 cancel.
        final ListPickerDialog<String> dialog = new ListPickerDialog<>();
        dialog.setTitle(App.getLocalizedText(R.string.select_photo));
        List<String> values = new ArrayList<>();
        values.add(App.getLocalizedText(R.string.make_photo));
        values.add(App.getLocalizedText(R.string.select_from_gallery));
        values.add(App.getLocalizedText(R.string.cancellation));
        dialog.setItems(values);
        dialog.setListener(new AttachOptionsListener(this, dialog));
        dialog.showIn(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a popup that is still showing along with the view, then removes the layout change
        // listener added in initViews.
        if (emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        }
        getView().findViewById(R.id.edit_box).removeOnLayoutChangeListener(this);
    }


    public boolean isEmojiShown() {
        return emojiShown;
    }

    void updateEmojiIcon(ImageButton btnSmile, boolean isSmile) {
        // true restores the smile drawable, and false shows the keyboard drawable.
        int icon = isSmile ? R.drawable.smile : R.drawable.keyboard;
        btnSmile.setImageResource(icon);
    }

    public void setOverlayListener(OverlayListener overlayListener) {
        this.overlayListener = overlayListener;
    }

    /**
     * Forwards to the host's OverlayListener and does nothing while none is set;
     * EmojiPopupListener and SendClickListener call it.
     */
    public void setOverlay(boolean value, View.OnClickListener listener) {
        if (overlayListener != null) {
            overlayListener.setOverlay(value, listener);
        }
    }

    public void setOverlayFlags(boolean overlay, boolean value) {
        if (overlayListener != null) {
            overlayListener.setOverlayFlags(overlay, value);
        }
    }


    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }


    public void setHeightListener(HeightListener height) {
        this.heightListener = height;
    }
}
