/*
 * Shows an image file in a fixed-ratio crop view and connects the cancel and save buttons to
 * listeners in this package. The image path and a form field name arrive through setArguments.
 * Each onResume decodes the file at a size scaled toward the screen, rotates it by its EXIF
 * orientation and hands it to the crop view. Saving later calls uploadImage, which posts the crop
 * on a background thread.
 */
package com.fenlevex.fragments.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.cropper.CropImageView;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.fragments.PageContainerFragment;

import java.io.IOException;

public class CropFragment extends PageContainerFragment {
	public static Bitmap sharedBitmap = null;
	private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
	private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";

	private View rootView;
	CropImageView cropView;
	private int aspectRatioX = 10;
	private int aspectRatioY = 10;
	private String imagePath = "";
	String fieldName = "";

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// Read once here; loadImage uses imagePath on every resume, and the upload uses fieldName
		// as its multipart part name.
		imagePath = args.getString("path");
		fieldName = args.getString("field");
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_cropper, container, false);
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Save the aspect ratio
		outState.putInt(ASPECT_RATIO_X, aspectRatioX);
		outState.putInt(ASPECT_RATIO_Y, aspectRatioY);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		// Restore the aspect ratio from the saved instance.
		if (savedInstanceState != null) {
			// Only with a saved bundle; otherwise the defaults of 10 remain.
			aspectRatioX = savedInstanceState.getInt(ASPECT_RATIO_X);
			aspectRatioY = savedInstanceState.getInt(ASPECT_RATIO_Y);
		}
	}

	@Override
	protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.setupViews(rootView, inflater, container, savedInstanceState);
		cropView = (CropImageView) rootView.findViewById(R.id.CropImageView);
		cropView.setFixedAspectRatio(true);
		// Each listener holds this fragment so it can reach cropView, fieldName and dispatchBack.
		rootView.findViewById(R.id.cropper_button_cancel).setOnClickListener(new CancelListener(this));
		rootView.findViewById(R.id.cropper_button_save).setOnClickListener(new SaveListener(this));
	}

	void uploadImage(final Bitmap bitmap, final String fieldName, final UploadCallback callback) throws IOException {
		// Returns at once; the result arrives later through callback, on the new thread.
		new Thread(new UploadTask(this, bitmap, fieldName, callback)).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadImage();
	}

	private void loadImage() {
		String path = imagePath;
		int height = App.getInstance2().getScreenHeightPx();
		int width = App.getInstance2().getScreenWidthPx();

		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass fills only outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int actualWidth = options.outWidth;
		int actualHeight = options.outHeight;
		// Integer division, and the smaller result wins. A 4000x3000 image on a 1080x1920 screen
		// gives min(4000/1920, 3000/1080) = min(2, 2) = 2. Images smaller than the screen give 0,
		// which the decoder treats as 1.
		int sampleSize = Math.min(actualWidth / height, actualHeight / width);

		// setting inSampleSize value allows to load a scaled down version of the original image
		options.inSampleSize = sampleSize;
		// inJustDecodeBounds set to false to load the actual bitmap
		options.inJustDecodeBounds = false;
		// this options allow android to claim the bitmap memory if it runs low on memory
		options.inPurgeable = true;
		// load the bitmap from its path
		Bitmap bmp = rotateByExif(BitmapFactory.decodeFile(path, options), path);

		cropView.setImageBitmap(bmp);
	}

	/**
	 * Turns the bitmap by 180, 90 or 270 degrees for orientation tags 3, 6 and 8. A missing tag
	 * reads as 1 and, like any other value, leaves the bitmap unchanged. Any exception, such as
	 * unreadable tags or a null bitmap, returns null.
	 */
	private Bitmap rotateByExif(Bitmap bmp, String path) {
		try {
			ExifInterface ei = new ExifInterface(path);
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
			Matrix matrix = new Matrix();
			if (orientation == 3) {
				matrix.postRotate(180);
				bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			} else if (orientation == 6) {
				matrix.postRotate(90);
				bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			} else if (orientation == 8) {
				matrix.postRotate(270);
				bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			}

		} catch (Exception ex) {
			bmp = null;
		}
		return bmp;
	}
}
