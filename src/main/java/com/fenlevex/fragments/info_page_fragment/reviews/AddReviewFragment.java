/*
 * Lets the user write a review or complaint about the host's target, rate it, attach photos or
 * videos and optionally share it on social networks. onCreateView inflates the form, applies the
 * mode-dependent views and rating, and fills the text from the edited review or from a stored
 * draft. It also wires the send, cancel, rating and social icon listeners. While saveEnabled
 * holds, the text and attachment list are written to the draft table on each pause. sendReview
 * validates input, disables the draft and enqueues an edit or a new complaint request; for
 * non-review posts it then starts the social network chain, which handles one network per
 * postNextSocialNetwork call. Camera and gallery results reach handleResult because onAttach
 * registers the fragment with MainActivity.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.ComplaintRequest;
import com.fenlevex.api.OpinionEditRequest;
import com.fenlevex.common.ActivityResultListener;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.dialog.ListPickerDialog;
import com.fenlevex.common.widget.CheckableRelativeLayout;
import com.fenlevex.common.widget.MyScrollView;
import com.fenlevex.common.widget.RatingBarLinearLayout;
import com.fenlevex.data.AlertDialogBuilder;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.KeyedName;
import com.fenlevex.data.User2;
import com.fenlevex.data.chat.Review;
import com.fenlevex.data.chat.ReviewOption;
import com.fenlevex.data.chat.ThumbnailConfig;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.social.SocialManager;
import com.fenlevex.dao.db.model.DraftStore;
import com.makeramen.roundedimageview.RoundedImageView;
import com.todddavies.components.progressbar.ProgressWheel;

import github.ankushsachdeva.emojicon.EmojiconEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public class AddReviewFragment extends TabFragment implements View.OnClickListener, View.OnLayoutChangeListener, ActivityResultListener {
	// Uri of the photo being attached from the camera
	static Uri sharedCameraUri = null;
	private MediaRecorder recorder;
	private LinearLayout complaintsContainer;
	github.ankushsachdeva.emojicon.j emojiPopup;
	EmojiconEditText messageEditText;
	String guestId;
	/**
	 * Only the values 3 and 4 are given meaning here: either one shows linearLayout3, and
	 * sendReview then switches between them by isReview.
	 */
	int mode;
	/**
	 * Starting rating: updateModeViews sets 2 in review mode and 5 otherwise, and onCreateView
	 * replaces it with the edited review's rating when that is above zero.
	 */
	float rating;
	boolean pendingFlag = false;
	int screenMinSize;
	int screenMaxSize;
	/**
	 * Built lazily from selectedSocialIds on the first postNextSocialNetwork call and popped one
	 * network per call afterwards.
	 */
	private Stack<Integer> repostStack;
	/**
	 * While true, onPause writes a draft; setDraftEnabled(false) clears it before sending so the
	 * sent text is not saved again.
	 */
	private boolean saveEnabled = true;
	boolean sendInProgress = false;

	private boolean isEdit;
	private Review reviewData = new Review();
	/**
	 * Holds the last path passed to addAttachment, even a null or empty one; repostToSocialNetwork
	 * shares this single path.
	 */
	private String attachmentPath;
	String rotatedPath;
	private ImageView facebookIcon, vkIcon, instagramIcon, linkedinIcon,
			odnoklassnikiIcon, twitterIcon, googlePlusIcon, youtubeIcon;

	SocialManager parentSocialHelper;
	SocialManager socialHelper;
	/**
	 * Network numbers, not view ids; selectSocialNetwork and deselectSocialNetwork translate icon
	 * ids into them, so 7 here means the Instagram icon.
	 */
	private Set<Integer> selectedSocialIds;
	/**
	 * Maps each social icon's view id to the shared-preference key whose boolean decides whether
	 * that icon is shown at all.
	 */
	private HashMap<Integer, String> switchPrefKeys;

	boolean isReview;
	/**
	 * Drafts and sends take their paths and video flags from this list; addAttachment itself does
	 * not add to it.
	 */
	ArrayList<ThumbnailConfig> attachments = new ArrayList<ThumbnailConfig>();
	LinearLayout filesContainer;

	/**
	 * Static forwarder to the private findAttachment, callable from elsewhere in the package.
	 */
	static ThumbnailConfig access$3400(AddReviewFragment fragment, List list, String path) {
		return fragment.findAttachment(list, path);
	}

	/**
	 * Static forwarder to the private repostToSocialNetwork.
	 */
	static void access$3500(AddReviewFragment fragment, int socialNetworkId) {
		fragment.repostToSocialNetwork(socialNetworkId);
	}

	/**
	 * Static forwarder to the private updateSmileIcon.
	 */
	static void access$3600(AddReviewFragment fragment, ImageButton button, boolean smiles) {
		fragment.updateSmileIcon(button, smiles);
	}

	/**
	 * Static forwarder to the private updateRating, which also writes the rating into reviewData.
	 */
	static void access$3700(AddReviewFragment fragment, TextView txtRating, ImageView imgLike, float fltRating) {
		fragment.updateRating(txtRating, imgLike, fltRating);
	}

	/**
	 * Static forwarder to the private addAttachment.
	 */
	static void access$3800(AddReviewFragment fragment, String attachPath, boolean isVideo) {
		fragment.addAttachment(attachPath, isVideo);
	}

	/**
	 * The cast assumes the parent fragment is a ReviewsFragment; the draft key, title, complaint
	 * types and request target all come from it.
	 */
	public ReviewsFragment getReviewHost() {
		return ((ReviewsFragment) this.getParentFragment());
	}

	@Override
	public void onAttach(Activity activity) {
		// The host must be a MainActivity; registering here is how camera and gallery results
		// reach handleResult.
		super.onAttach(activity);
		((MainActivity) activity).setActivityResultListener(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		((MainActivity) getActivity()).setActivityResultListener(null);
	}

	/**
	 * Binds the message box, media buttons and emoji popup, then loads text; isEditing decides
	 * between the edited review's message and the saved draft, so setReviewData must run before
	 * the view is created.
	 */
	public void setupViews(View v) {
		MyScrollView scroll = (MyScrollView) v.findViewById(R.id.scroll);
		LinearLayout linearLayout3 = (LinearLayout) v
				.findViewById(R.id.linearLayout3);
		if (mode == 3 || mode == 4) {
			linearLayout3.setVisibility(View.VISIBLE);
		} else {
			linearLayout3.setVisibility(View.GONE);
		}
		LinearLayout editBox = (LinearLayout) v
				.findViewById(R.id.edit_box);

		scroll.setOnScrollEndListener(new ScrollCompleteListener(this, scroll));

		filesContainer = (LinearLayout) v.findViewById(R.id.files_container);
		messageEditText = (EmojiconEditText) v
				.findViewById(R.id.editText);

		messageEditText.setHint(App
				.getLocalizedText(R.string.hint_enter_message));
		messageEditText.setFocusable(true);
		ImageButton btnMicro = (ImageButton) v
				.findViewById(R.id.btn_microphone);

		btnMicro.setOnClickListener(new MicroButtonListener(this));

		ImageButton btnPhoto = (ImageButton) v.findViewById(R.id.btn_photo);

		btnPhoto.setOnClickListener(new PhotoButtonListener(this));

		ImageButton smileBtn = (ImageButton) v.findViewById(R.id.btn_smile);

		emojiPopup = new github.ankushsachdeva.emojicon.j(v, getActivity());
		emojiPopup.c();

		emojiPopup.a(new EmojiClickListener(this));

		emojiPopup.a(new EmojiBackspaceListener(this));

		emojiPopup.a(new KeyboardOpenCloseListener(this, smileBtn));

		smileBtn.setOnClickListener(new SmileButtonListener(this, smileBtn));

		messageEditText.setOnClickListener(new MessageTextClickListener(this, smileBtn));

		if (isEditing()) {
			String msgText = getReviewData().getMessage();
			if (msgText != null) {
				messageEditText.setText(msgText);
			}
		} else {
			restoreDraft();
		}
		addLayoutWatcher(v);
		v.findViewById(R.id.edit_box)
				.addOnLayoutChangeListener(this);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {

		// An empty grantResults array leaves granted true, so the chooser is then shown.
		Log.d("mylog657", "grantResults.length=" + grantResults.length);
		// Request code 4 is the one that leads to the photo chooser; every other code just passes
		// through to super.
		if (requestCode == 4) {
			boolean granted = true;
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
					granted = false;
			}
			if (granted) {
				showPhotoChooser();
			}
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}

	public void showPhotoChooser() {
		// The three items are make photo, pick from gallery and cancel, in that order;
		// PhotoSourceListener receives the dialog to act on the choice.
		ListPickerDialog<String> d = new ListPickerDialog<String>();

		d.setTitle(App.getLocalizedText(R.string.select_photo));

		List<String> things = new ArrayList<String>();
		things.add(App.getLocalizedText(R.string.make_photo));
		things.add(App.getLocalizedText(R.string.select_from_gallery));
		things.add(App.getLocalizedText(R.string.cancellation));

		d.setItems(things);

		d.setListener(new PhotoSourceListener(this, d));

		d.show(getActivity());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismissing here keeps the popup from outliving the fragment's view.
		if (emojiPopup.isShowing()) {
			emojiPopup.dismiss();
		}

		getView().findViewById(R.id.edit_box)
				.removeOnLayoutChangeListener(this);
	}

	@Override
	public void onLayoutChange(View view, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Runs only when the edit box bounds really moved; each such change registers another
		// TextBoxPaddingListener through addLayoutWatcher.
		if (bottom != oldBottom || top != oldTop || left != oldLeft || right != oldRight) {
			MyScrollView scroll = (MyScrollView) getView()
					.findViewById(R.id.scroll);
			final InputMethodManager mgr = (InputMethodManager) App
					.getInstance2().getSystemService(
							Context.INPUT_METHOD_SERVICE);

			// Scrolls only while the input method is accepting text, so layout changes with the
			// keyboard closed leave the scroll position alone.
			if (mgr.isAcceptingText()) {

				scrollAboveKeyboard(scroll);
			}

			addLayoutWatcher(getView());
		}
	}

	/**
	 * Scrolls by the scroll view height minus linearLayout3's height over 500 ms; for example 1200
	 * px minus 200 px gives a 1000 px scroll.
	 */
	private void scrollAboveKeyboard(MyScrollView scroll) {
		scroll.setUseCustomSmoothScrollBy(true);
		scroll.scrollWithDuration(scroll.getHeight()
				- getView().findViewById(R.id.linearLayout3)
						.getHeight(), 500);
	}

	private void addLayoutWatcher(View v) {

		v.getViewTreeObserver().addOnGlobalLayoutListener(
				new TextBoxPaddingListener(this, v));
	}

	public void showRating(TextView txtRating, ImageView imgLike,
			float fltRating, boolean flag) {
		// flag picks the like icon on the neutral background or the dislike icon on the negative
		// background; the number is shown as given, so 2.5f reads "2.5".
		txtRating.setText(String.valueOf(fltRating));
		if (flag) {

			imgLike.setImageResource(R.drawable.like);
			imgLike.setBackgroundColor(getResources().getColor(
					R.color.btn_bkg_review_neutral));

		} else {
			imgLike.setImageResource(R.drawable.dislike);
			imgLike.setBackgroundColor(getResources().getColor(
					R.color.btn_bkg_review_negative));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(saveEnabled){
			saveDraft();
		}
	}
	/**
	 * The draft keeps two parallel lists; index i of the path list pairs with index i of the
	 * video-flag list, and empty paths are skipped without adding a thumbnail.
	 */
	protected void restoreDraft() {
		DraftStore d = App.getDbHelper().getDraftDao().findDraft(getDraftKey());
		if (d != null) {
			String msg = d.getMessage();
			if (msg != null && !msg.isEmpty()) {
				messageEditText.setText(msg);
			}
			for (int i = 0; i < d.getAttachmentPaths().size(); i++) {
				String attachPath = d.getAttachmentPaths().get(i);
				if (!attachPath.isEmpty()) {
					addAttachment(attachPath, d.getAttachmentVideoFlags().get(i));
				}
			}
		}
	}

	/**
	 * Builds a fresh DraftStore each time, so the stored draft mirrors the current text and
	 * attachments exactly; an existing row for the key is updated, otherwise a new one is
	 * inserted.
	 */
	protected void saveDraft() {
		DraftStore d = new DraftStore();
		d.setKey(getDraftKey());
		d.setMessage(messageEditText.getText().toString());
		for (ThumbnailConfig tc : attachments) {
			d.addAttachmentPath(tc.getPath());
			d.addAttachmentIsVideo(tc.isVideo());
		}
		if(App.getDbHelper().getDraftDao().hasDraft(getDraftKey())){
			App.getDbHelper().getDraftDao().updateDraft(d);
		} else {
			App.getDbHelper().getDraftDao().insertDraft(d);
		}
	}

	/**
	 * The key is target name, "_", hotel name, with an empty string for a missing part; with no
	 * target and no hotel it is just "_".
	 */
	private String getDraftKey() {
		String guestId = getReviewHost().getTarget() != null ? getReviewHost()
				.getTarget().getName() : "";
		Hotel hotel = App.getDefaultHotel();
		String hotelId = ((hotel != null) ? hotel.getName() : "");
		return guestId + "_" + hotelId;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("AddReviewFragment", " onActivityResult result " + requestCode
				+ " " + resultCode + " " + data);

	}

	/**
	 * Only the three plain rotation tags map to degrees; normal, flipped and transposed
	 * orientations all give 0, which means no rotation.
	 */
	private static int exifRotationDegrees(int exifOrientation)
	{
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
		{
			return 90;
		}
		else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
		{
			return 180;
		}
		else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
		{
			return 270;
		}

		return 0;
	}
	public static Bitmap rotateBitmap(Bitmap source, float angle){
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// Rotates the full source area with filtering on, so a 90 or 270 degree turn swaps width
		// and height in the result.
		Bitmap b= Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

		return b;
	}
	// Rotates the image on a background thread
	public void rotateImage(Uri imageUri,int degrees){

		// rotatedPath is set on the calling thread before the worker starts.
		rotatedPath=Uri.fromFile(AppUtils.createImageFileWithSuffix(getActivity().getApplicationContext(),"rotated")).getPath();
		// The no-argument Handler binds to the calling thread's Looper, so this method must be
		// called from a thread that has one, such as the main thread.
		Handler handler=new Handler();
		Thread rotateThread=new Thread(new RotateImageRunnable(this, imageUri, degrees, handler));

		rotateThread.start();

	}

	@Override
	public void handleResult(int requestCode, int resultCode, Intent data) {

		Log.d("AddReviewFragmentmylog", " onActivityResultFix result "
				+ requestCode + " " + resultCode + " " + data);

		// Results other than RESULT_OK are logged and dropped.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			// Camera or chooser result: the photo is always read from sharedCameraUri; if
			// sharedCameraUri is null the code throws and the catch below logs it without adding
			// anything.
			case 2:
				try {
					if(data!=null){
						if (data.getData()!=null && sharedCameraUri!=null) {
							Uri uri2 = Uri.parse("file://"+com.ipaulpro.afilechooser.a.a_2.a(App.getInstance2(), data.getData()));
							attachmentPath =	uri2.getPath();
							// A returned file at a different location than sharedCameraUri is
							// deleted, leaving only the camera file.
							if(!sharedCameraUri.equals(uri2))	{
								new File(uri2.getPath()).delete();
							}
						}
					}
					Uri imageUri2=sharedCameraUri;
					ExifInterface exif = new ExifInterface(imageUri2.getPath());
					int exifRotation=exifRotationDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
					String imgPath=imageUri2.getPath();
					// A photo that needs rotation goes through rotateImage on a worker thread;
					// otherwise it is attached right away and sharedCameraUri is cleared.
					if(exifRotation!=0){
						rotateImage(imageUri2,exifRotation);
					}else{

						addAttachment(imgPath,false);
						sharedCameraUri=null;
					}

				} catch (Throwable t) {
					t.printStackTrace();
				}
				break;
			// Gallery result: DATA_EXTRA and IS_VIDEO_EXTRA are parallel arrays; if a flag array
			// is shorter or missing, the exception is caught after the items already added stay
			// attached.
			case 3:
				try {
					if (data.getExtras() != null) {
						String[] paths = data.getExtras().getStringArray(
								"DATA_EXTRA");
						boolean[] isVideo = data.getExtras().getBooleanArray(
								"IS_VIDEO_EXTRA");
						for (int i = 0; i < paths.length; i++) {
							addAttachment(paths[i], isVideo[i]);
						}

					}
				} catch (Throwable t) {
					t.printStackTrace();
				}
			default:
				break;
			}

		}
	}

	private void addAttachment(final String attachPath, final boolean isVideo) {
		// Set before the null check, so an empty call still replaces the last shared path.
		attachmentPath = attachPath;
		Log.d("mylog467", "addAttachment path=" + attachPath + "=");
		if (attachPath == null || attachPath.isEmpty())
			return;

		File file = new File(attachPath);
		// Takes the text after the last slash; "/a/b/pic.jpg" gives "pic.jpg", and a path without
		// a slash is kept whole.
		String filename = attachPath.substring(attachPath.lastIndexOf('/') + 1);
		final Context c = getActivity();
		LayoutInflater li = LayoutInflater.from(c);
		final FrameLayout sv = (FrameLayout) li.inflate(
				R.layout.download_image_messagebox_item, filesContainer, false);
		final ImageView video_overlay = (ImageView) sv
				.findViewById(R.id.img_view_video_overlay);
		final RoundedImageView iv = (RoundedImageView) sv
				.findViewById(R.id.photo);
		final ImageView iclose = (ImageView) sv.findViewById(R.id.close);

		int photoSize = (int) c.getResources().getDimension(
				R.dimen.message_box_download_image_item_size);
		final ProgressWheel progressWheel = (ProgressWheel) sv
				.findViewById(R.id.progress_wheel);

		// The close button carries its own item view as tag so RemoveAttachmentListener can tell
		// which thumbnail to drop.
		iclose.setTag(sv);
		iclose.setOnClickListener(new RemoveAttachmentListener(this));

		// Thumbnail loading runs in the task while the item view is added to filesContainer at
		// once, with the progress wheel passed in for it.
		new AttachmentThumbnailTask(this, isVideo, attachPath, photoSize, file, sv,
				video_overlay, progressWheel, c, iv).execute(new Void[0]);

		filesContainer.addView(sv);
	}

	/**
	 * Returns the first entry whose path equals the given one; a null path or no match gives null.
	 */
	private ThumbnailConfig findAttachment(List<ThumbnailConfig> attach,
			String path) {

		if (path != null) {
			for (ThumbnailConfig itemAttach : attach) {
				if (itemAttach.getPath() != null
						&& path.equals(itemAttach.getPath())) {
					return itemAttach;
				}
			}
		}
		return null;
	}

	private void releaseRecorder() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	private void updateSmileIcon(ImageButton v, boolean smiles) {
		if (smiles) {
			v.setImageResource(R.drawable.smile);
		} else {
			v.setImageResource(R.drawable.keyboard);
		}
	}

	protected ResponseCallback<Boolean> createResultCallback(
			final boolean isDialog) {
		return new ReviewSentCallback(this, isDialog);
	}

	/**
	 * Never returns null: a missing view or missing text gives "".
	 */
	protected String getTextOf(EditText view) {
		if (view == null) {
			return "";
		}
		Editable message = view.getText();
		if (message == null) {
			return "";
		} else {
			return message.toString();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseRecorder();
	}

	/**
	 * Call after the view exists to refresh it at once; before that, updateModeViews only resets
	 * the rating.
	 */
	public void setReviewMode(boolean newVal) {
		isReview = newVal;
		View v = getView();
		updateModeViews(v);
	}

	public void setReviewData(Review re, boolean editMode) {
		reviewData = re;
		isEdit = editMode;
	}

	public Review getReviewData() {
		return reviewData;
	}

	public boolean isEditing() {
		return isEdit;
	}

	/**
	 * Acts on the table only when a draft already exists: enabling re-saves the current text,
	 * disabling deletes the stored draft.
	 */
	public void setDraftEnabled(boolean draftEnabled) {
		saveEnabled = draftEnabled;
		String key = getDraftKey();
		if (App.getDbHelper().getDraftDao().hasDraft(key)) {
			if (draftEnabled) {
				saveDraft();
			} else {
				App.getDbHelper().getDraftDao().deleteDraft(key);
			}
		}
	}

	private void updateModeViews(View v) {
		// Runs from onCreateView before the saved rating override, so an edited review keeps its
		// own rating.
		rating = isReview ? 2 : 5;

		if (v != null) {

			v.findViewById(R.id.linearLayout5).setVisibility(
					isReview ? View.VISIBLE : View.GONE);
			v.findViewById(R.id.socialaLinearLayout).setVisibility(
					isReview ? View.GONE : View.VISIBLE);
			// Needs complaintsContainer, which onCreateView binds before calling this.
			if (isReview) {
				showComplaintTypes(getReviewHost().getComplaintTypes());
			}
		}
	}

	/**
	 * Returns true once a request is enqueued or the Instagram dialog is shown, and false when
	 * validation or authorization stops the send.
	 */
	final boolean sendReview() {

		if (mode == 3 || mode == 4) {
			mode = isReview ? 3 : 4;
		}

		User2 user = App.getUser2();
		String messageTxt = "";
		Log.d("mylog644", "body  " + getTextOf(messageEditText));

		messageTxt = AppUtils.urlEncode(getTextOf(messageEditText));
		Log.d("mylog644", "body  exscape " + messageTxt + "guestIdFromStaff="
				+ guestId);
		String complainTypeId = "";
		boolean isStaffReview = guestId == null || "".equals(guestId);

		// A user in group "17" with no guestId gets the forbidden toast and nothing is sent.
		if (App.getUserGroups().contains("17") && isStaffReview) {

			Toast.makeText(getActivity(),
					App.getLocalizedText(R.string.reviews_forbidden_for_staff),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		if (isReview) {
			StringBuilder sb = new StringBuilder("");

			// Collects the ids of checked complaint rows joined by commas; rows with ids 3 and 8
			// checked give "3,8", and none checked stops the send.
			for (int i = 0; i < complaintsContainer.getChildCount(); i++) {
				CheckableRelativeLayout child = (CheckableRelativeLayout) complaintsContainer
						.getChildAt(i);
				if (child.isItemChecked()) {
					if (sb.length() > 0) {
						sb.append(",");
					}

					sb.append(String.valueOf(child.getId()));

				}

			}

			complainTypeId = sb.length() > 0 ? sb.toString() : "";
			if (complainTypeId.isEmpty()) {
				Toast.makeText(getActivity(),
						App.getLocalizedText(R.string.complains_types_null),
						Toast.LENGTH_LONG).show();
				return false;
			}

		} else {
			// Outside review mode a post needs either an attachment or some text.
			if (attachments.isEmpty() && (messageTxt.isEmpty()
					|| messageTxt.equals(" "))) {

				Toast.makeText(getActivity(),
						App.getLocalizedText(R.string.enter_message),
						Toast.LENGTH_LONG).show();
				return false;
			}
		}
		AppUtils.hideKeyboard(getActivity());
		// From here the draft is deleted and not saved on pause, even if the authorization check
		// below fails.
		setDraftEnabled(false);
		if (user != null && user.getAuthHash() != null
				&& !user.getAuthHash().isEmpty()) {
			Toast.makeText(
					getActivity(),
					App.getLocalizedText(R.string.alerts_comment_is_sending),
					Toast.LENGTH_SHORT).show();
			// An edit sends only id, text, complaint ids, rating and guestId; attachments and
			// social sharing apply only to new posts.
			if (isEdit) {
				OpinionEditRequest request = new OpinionEditRequest(getReviewData().getReviewId(),messageTxt, complainTypeId, getReviewData().getRating(),guestId);
				request.setCallback(createResultCallback(true));
				App.getApiClient().enqueue(request);

			} else {
				ArrayList<String> attchs = new ArrayList<String>();
				for (int i = 0; i < attachments.size(); i++) {
					attchs.add(attachments.get(i).getPath());
				}
				User2 userAttachment=App.getUser2();
				String userAuthHash=userAttachment!=null?userAttachment.getAuthHash():null;
				// Sharing to Instagram (network 7) without any attachment asks the user first;
				// SendComplaintListener carries the prepared data to finish from the dialog.
				if (selectedSocialIds.contains(7) && attchs.size() == 0) {
					AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
					builder.setTitle("Instagram sharing").setMessage("To share via Instagram you need to add photo")
							.setPositiveButtonText("ADD PHOTO").setNegativeButtonText("SHARE ANYWAY")
							.setListener(new SendComplaintListener(this, complainTypeId, messageTxt, attchs));

					AppUtils.showDialog(builder.build());

				} else {
					ComplaintRequest request = new ComplaintRequest(getReviewHost().getTarget().getTargetId(), mode, complainTypeId,messageTxt, getReviewData().getRating(), attchs,guestId);
					request.setCallback(createResultCallback(false));
					App.getApiClient().enqueue(request);
					// Only non-review posts start the social chain; the host is told of the
					// submission right after the request is enqueued.
					if (!isReview) {
						postNextSocialNetwork();
					}
					getReviewHost().onReviewSubmitted();
				}
			}
			return true;
		} else {
			Toast.makeText(
					getActivity(),
					App.getLocalizedText(R.string.alerts_authorization),
					Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	private void updateRating(TextView txtRating, ImageView imgLike,
			float fltRating) {

		// Review mode counts 2.5 and up as positive, other modes 2.0 and up; a rating of 2.0 is
		// therefore negative in review mode and positive otherwise.
		boolean posRat = isReview ? fltRating >= 2.5f : fltRating >= 2.0f;
		getReviewData().setRating(fltRating);
		getReviewData().setPositive(posRat);
		showRating(txtRating, imgLike, fltRating, posRat);
	}

	private void showComplaintTypes(List<KeyedName> list) {
		// Rows are rebuilt from scratch, so getChildAt(i) below is the row just added; each row's
		// view id is the complaint key, which sendReview reads back.
		complaintsContainer.removeAllViews();
		if (list != null) {
			HashMap<Integer, ReviewOption> mapSelections = getReviewData()
					.getSelectedOptions();
			for (int i = 0; i < list.size(); i++) {
				KeyedName t = list.get(i);
				CheckableRelativeLayout v = (CheckableRelativeLayout) LayoutInflater
						.from(getActivity()).inflate(R.layout.complaint_row,
								complaintsContainer, false);
				TextView name = (TextView) v.findViewById(R.id.txt_name);
				name.setText(t.getName());
				v.setId(t.getKey());
				v.setTag(t.getName());
				v.setCheckImages((ImageView) v.findViewById(R.id.checkbox),
						R.drawable.checkbox_uncheck,
						R.drawable.checkbox_check);

				// The last row hides its divider.
				if (i == list.size() - 1) {
					v.findViewById(R.id.divider).setVisibility(View.GONE);
				}
				complaintsContainer.addView(v);

				// Rows whose key is in the review's selected options start checked, which restores
				// choices when editing.
				ReviewOption item = mapSelections.get(t.getKey());
				if (item != null) {
					((CheckableRelativeLayout) complaintsContainer
							.getChildAt(i)).setChecked(true);
				}
			}
		}
	}

	@Override
	public int scaleByLongSide(double v) {
		// Scales by the longer screen side; 0.088 on a 1920 px side gives 168.96, rounded to 169.
		return (int) Math.round(screenMaxSize * v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_add_review_or_complaint,
				container, false);
		// Must be bound before updateModeViews, which may fill it with complaint rows.
		complaintsContainer = (LinearLayout) v
				.findViewById(R.id.complaints_container);
		updateModeViews(v);
		setupViews(v);
		this.getActivity().getWindow()
				.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		Log.d("mylogTabFragment", "onCreateView AddOREvie");
		// Opens the keyboard on the message box after a 50 ms delay.
		messageEditText.postDelayed(new ShowKeyboardRunnable(this), 50);
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int screenWidth = display.getWidth();
		@SuppressWarnings("deprecation")
		int screenHeight = display.getHeight();
		screenMinSize = Math.min(screenHeight, screenWidth);
		screenMaxSize = Math.max(screenHeight, screenWidth);

		final TextView txtRating = (TextView) v
				.findViewById(R.id.txt_rating);
		final ImageView imgLike = (ImageView) v.findViewById(R.id.img_like);
		RelativeLayout relativeLayout2 = (RelativeLayout) v.findViewById(R.id.relativeLayout2);
		ViewGroup.LayoutParams relativeParams=relativeLayout2.getLayoutParams();
		relativeParams.height=scaleByLongSide(0.088);
		final RatingBarLinearLayout ratingBarContainer = (RatingBarLinearLayout) v
				.findViewById(R.id.rat_bar_container);
		if (getReviewData().getRating() > 0) {
			rating = getReviewData().getRating();
		}

		// The bar counts half steps, so a rating of 2 selects 4 steps and 5 selects 10.
		ratingBarContainer.setDefaultCountSelected(rating / 0.5f);
		updateRating(txtRating, imgLike, rating);

		ratingBarContainer
				.setOnRatingBarListener(new RatingSelectedListener(this, txtRating, imgLike, ratingBarContainer));

		Button btnSend = (Button) v.findViewById(R.id.btn_send);
		btnSend.setText(App.getLocalizedText(R.string.comments_send));

		btnSend.setOnClickListener(new SendButtonListener(this));

		Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
		btnCancel.setText(App.getLocalizedText(R.string.cancel));

		btnCancel.setOnClickListener(new CancelButtonListener(this));

		// The social setup order matters: icons are bound before listeners are set, the id set and
		// switch keys exist before restoreSocialIcons fills them.
		parentSocialHelper = new SocialManager(getReviewHost()
				.getParentFragment());
		bindSocialIcons(v);
		initSocialHelpers();
		setSocialClickListeners();
		initSwitchKeys();
		restoreSocialIcons(v);

		return v;
	}

	private void bindSocialIcons(View v) {
		facebookIcon = (ImageView) v.findViewById(R.id.iv_img_facebook);
		googlePlusIcon = (ImageView) v.findViewById(R.id.iv_img_google_plus);
		instagramIcon = (ImageView) v.findViewById(R.id.iv_img_instagram);
		odnoklassnikiIcon = (ImageView) v.findViewById(R.id.iv_img_odnoklasniki);
		twitterIcon = (ImageView) v.findViewById(R.id.iv_img_twitter);
		linkedinIcon = (ImageView) v.findViewById(R.id.iv_img_linkedin);
		vkIcon = (ImageView) v.findViewById(R.id.iv_img_vk);
		youtubeIcon = (ImageView) v.findViewById(R.id.iv_img_youtube);
	}

	private void initSocialHelpers() {
		socialHelper = new SocialManager(getParentFragment()
				.getParentFragment());
		selectedSocialIds = new HashSet<Integer>();

	}

	private void setSocialClickListeners() {
		facebookIcon.setOnClickListener(this);
		vkIcon.setOnClickListener(this);
		instagramIcon.setOnClickListener(this);
		linkedinIcon.setOnClickListener(this);
		odnoklassnikiIcon.setOnClickListener(this);
		twitterIcon.setOnClickListener(this);
		googlePlusIcon.setOnClickListener(this);
		youtubeIcon.setOnClickListener(this);

	}

	/**
	 * Picks the drawable from the icon's activation state before it is toggled; an unknown view id
	 * gives 0.
	 */
	private int getSocialIconRes(ImageView social) {
		boolean isActive = social.isActivated();
		int res = 0;
		switch (social.getId()) {
		case R.id.iv_img_facebook: {
			res = isActive ? R.drawable.facebook_color
					: R.drawable.facebook_gray_bkg;
			break;
		}
		case R.id.iv_img_instagram: {
			res = isActive ? R.drawable.instagramm_color
					: R.drawable.instagramm_gray_bkg;
			break;
		}
		case R.id.iv_img_vk: {
			res = isActive ? R.drawable.vk_color : R.drawable.vk_gray_bkg;
			break;
		}
		case R.id.iv_img_twitter: {
			res = isActive ? R.drawable.twitter_color
					: R.drawable.twitter_gray_bkg;
			break;
		}
		case R.id.iv_img_linkedin: {
			res = isActive ? R.drawable.linkedin_color
					: R.drawable.linkedin_gray_bkg;
			break;
		}
		case R.id.iv_img_odnoklasniki: {
			res = isActive ? R.drawable.odnoklassniki_color
					: R.drawable.odnoklassniki_gray_bkg;
			break;
		}
		case R.id.iv_img_google_plus: {
			res = isActive ? R.drawable.g_plus_color
					: R.drawable.g_plus_gray_bkg;
			break;
		}
		case R.id.iv_img_youtube: {
			res = isActive ? R.drawable.youtube_color
					: R.drawable.youtube_gray_bkg;
			break;
		}
		}
		return res;
	}

	private void initSwitchKeys() {
		switchPrefKeys = new HashMap<Integer, String>();
		switchPrefKeys.put(R.id.iv_img_facebook, "social_facebook_switch");
		switchPrefKeys.put(R.id.iv_img_instagram, "social_insrtagram_switch");
		switchPrefKeys.put(R.id.iv_img_vk, "social_vk_switch");
		switchPrefKeys.put(R.id.iv_img_twitter, "social_twitter_switch");
		switchPrefKeys.put(R.id.iv_img_linkedin, "social_linkedin_switch");
		switchPrefKeys.put(R.id.iv_img_odnoklasniki, "social_ok_switch");
		switchPrefKeys.put(R.id.iv_img_google_plus, "social_g_switch");
		switchPrefKeys.put(R.id.iv_img_youtube, "social_youtube_switch");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_img_facebook:
			toggleSocialIcon(facebookIcon);
			break;

		case R.id.iv_img_instagram:
			toggleSocialIcon(instagramIcon);
			break;

		case R.id.iv_img_vk:
			toggleSocialIcon(vkIcon);
			break;

		case R.id.iv_img_twitter:
			toggleSocialIcon(twitterIcon);
			break;

		case R.id.iv_img_linkedin:
			toggleSocialIcon(linkedinIcon);
			break;

		case R.id.iv_img_odnoklasniki:
			toggleSocialIcon(odnoklassnikiIcon);
			break;

		case R.id.iv_img_google_plus:
			toggleSocialIcon(googlePlusIcon);
			break;

		case R.id.iv_img_youtube:
			toggleSocialIcon(youtubeIcon);
			break;

		default:
			break;
		}
	}

	/**
	 * The image is chosen from the pre-toggle state, so an icon that turns activated (deselected)
	 * gets the gray picture and one that turns inactive (selected) gets the color picture.
	 */
	private void toggleSocialIcon(ImageView social) {
		social.setImageResource(getSocialIconRes(social));
		toggleSocialSelection(social);
	}

	/**
	 * An icon whose preference is false or absent is hidden and left unselected; a true one is
	 * added to the selection.
	 */
	private void restoreSocialIcons(View rootView) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		for (Integer socialId : switchPrefKeys.keySet()) {
			if (!prefs.getBoolean(switchPrefKeys.get(socialId), false)) {
				rootView.findViewById(socialId).setVisibility(View.GONE);
			} else {
				selectSocialNetwork(socialId);
			}
		}
	}

	// An activated icon marks a network that is switched off for posting
	private void toggleSocialSelection(View socialIcon) {
		if (socialIcon.isActivated()) {
			socialIcon.setActivated(false);
			selectSocialNetwork(socialIcon.getId());
		} else {
			socialIcon.setActivated(true);
			deselectSocialNetwork(socialIcon.getId());

		}

		Log.v("test", selectedSocialIds.toString());
	}

	/**
	 * Each call posts to at most one network; the stack is filled only while repostStack is null,
	 * and nothing here sets it back, so later calls keep popping the same batch.
	 */
	final void postNextSocialNetwork() {
		Log.d("mylog", "HANDLEPOSTONSOCIALNETWORK");
		if (repostStack == null) {
			repostStack = new Stack<Integer>();
			for (int socialNetworkId : selectedSocialIds) {
				repostStack.push(socialNetworkId);
				Log.d("mylog", "HANDLEPOSTONSOCIALNETWORK socialNetworkId"
						+ socialNetworkId);
			}
		}

		Log.d("mylog", "HANDLEPOSTONSOCIALNETWORK  mStack.isEmpty"
				+ repostStack.isEmpty());
		if (!repostStack.isEmpty()) {
			int socialNetworkId = repostStack.pop();
			Log.d("mylog", "HANDLEPOSTONSOCIALNETWORK  mStack.isEmpty = false"
					+ socialNetworkId);
			// A logged-in network is shared to at once; otherwise a login is started with
			// SocialLoginCallback instead.
			if (socialHelper.isLoggedIn(socialNetworkId)) {
				repostToSocialNetwork(socialNetworkId);
			} else {
				postToSocialNetwork(socialNetworkId);
			}
		}
	}

	/**
	 * Shares the tab title, the message text, the hotel image URL and only the last attachment
	 * path.
	 */
	private void repostToSocialNetwork(int socialNetworkId) {
		Log.d("mylog", "HANDLEPOSTONSOCIALNETWORK makeRepost");
		socialHelper.share(socialNetworkId,
				getTabTitle(), getMessageText(), getShareImageUrl(),
				attachmentPath, new SocialPostCallback(this));
	}

	private void postToSocialNetwork(int socialNetworkId) {
		socialHelper.login(socialNetworkId,
				new SocialLoginCallback(this));
	}

	@Override
	public void onTabAnimationEnd() {
		super.onTabAnimationEnd();

	}

	@Override
	public String getTabTitle() {
		// Builds "target name in hotel name"; it needs both a target and a default hotel.
		return getReviewHost().getTarget().getName() + " in "
				+ App.getDefaultHotel().getName();
	}

	/**
	 * Falls back to a fixed image URL when there is no default hotel or it has no image URL.
	 */
	private String getShareImageUrl() {
		String shareImageUrl = "";
		if(App.getDefaultHotel() != null) {
			shareImageUrl = App.getDefaultHotel().getImageUrl();
		}
		if (shareImageUrl == null || shareImageUrl.isEmpty()) {
			shareImageUrl = "http://i.imgur.com/Rbm1evO.png";
		}
		return shareImageUrl;
	}

	private String getMessageText() {

		return getTextOf(messageEditText);
	}

	/**
	 * Only six icons map to network numbers; clicks on the vk and Google+ icons change their look
	 * but add nothing here.
	 */
	private void selectSocialNetwork(int socialId) {
		switch (socialId) {
		case R.id.iv_img_facebook:
			selectedSocialIds.add(4);
			break;
		case R.id.iv_img_instagram:
			selectedSocialIds.add(7);
			break;
		case R.id.iv_img_twitter:
			selectedSocialIds.add(1);
			break;
		case R.id.iv_img_linkedin:
			selectedSocialIds.add(2);
			break;
		case R.id.iv_img_odnoklasniki:
			selectedSocialIds.add(6);
			break;
		case R.id.iv_img_youtube:
			selectedSocialIds.add(77);
			break;
		}
	}

	private void deselectSocialNetwork(int socialId) {
		switch (socialId) {
		case R.id.iv_img_facebook:
			selectedSocialIds.remove(4);
			break;
		case R.id.iv_img_instagram:
			selectedSocialIds.remove(7);
			break;
		case R.id.iv_img_twitter:
			selectedSocialIds.remove(1);
			break;
		case R.id.iv_img_linkedin:
			selectedSocialIds.remove(2);
			break;
		case R.id.iv_img_odnoklasniki:
			selectedSocialIds.remove(6);
			break;
		case R.id.iv_img_youtube:
			selectedSocialIds.remove(77);
			break;
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public void setTabTag(String tag) {
		// The tab tag is stored as guestId; an empty or null value is how sendReview tells a
		// staff-written review apart.
		this.guestId = tag;
	}

	@Override
	public String getTabTag() {
		return guestId;
	}
}
