/*
 * Exercises the photo features: a page slider opening GalleryActivity, a gallery picture attached
 * to a review through a multi-image chooser, and a camera photo cropped into the avatar. The
 * device side is faked: pictures are JPEGs written by picture() into a TemporaryFolder, and the
 * MediaStore provider registered under the "media" authority lists them to the chooser and numbers
 * the files it is asked to scan. Activities started for a result are built by Robolectric from the
 * recorded intent, and their result is handed back with receiveResult. What the server stored is
 * then read back with call and get.
 */
package com.fenlevex;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Photos. */
public class PhotosTest extends AppTestBase {

    /** Tapping a photo of a page's slider opens GalleryActivity, which shows the page's photos loaded from the server. */
    @Test
    public void pagePhotoOpensTheGallery() throws Exception {
        MainActivity activity = open("About the hotel");
        waitFor(() -> screen().findViewById(R.id.gallery_image) != null);
        settle();
        ((View) screen().findViewById(R.id.gallery_image).getParent()).performClick();
        // Robolectric records the started activity instead of running it, so the gallery is built
        // below from this intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        waitFor(() -> gallery.contentView.isShown());
        List<ImageView> photos = new ArrayList<>();
        // Each child of contentView is cast to ImageView, so any other kind of child fails the
        // test here.
        for (int i = 0; i < ((ViewGroup) gallery.contentView).getChildCount(); i++) {
            photos.add((ImageView) ((ViewGroup) gallery.contentView).getChildAt(i));
        }
        assertEquals(2, photos.size());
        // The photos load from the server later, so this waits until each has a drawable.
        waitFor(() -> photos.stream().allMatch(p -> p.getDrawable() != null));
    }

    /**
     * JUnit gives each test a new folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Attach: on the Spa's review form the guest taps the photo button, picks "Select from gallery", ticks
     *  the device's picture in the multi-image chooser and sends the review; the server then holds the picture. */
    @Test
    public void attachedPhotoIsSentWithAReview() throws Exception {
        File picture = dir.newFile("sea.jpg");
        picture(new FileOutputStream(picture), 40, 30);
        // Registers the fake store holding this file, so the chooser's image query lists its path.
        MediaStore.install(picture);
        // Grants storage and camera permissions up front, so the app's permission checks pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        logIn("guest@harbor.example", "guest123");
        MainActivity activity = open("Spa");
        View screen = screen();
        waitFor(() -> find(screen, android.support.v4.view.ViewPager.class) != null);
        click(screen, "Reviews");
        waitFor(() -> screen.findViewById(R.id.btn_add_opinion).isEnabled());
        View addOpinion = screen.findViewById(R.id.btn_add_opinion);     // the reviews list's header: kept, not looked up again
        settle();
        addOpinion.performClick();
        see(screen, "Complaint");
        click(screen, "Review");
        waitFor(() -> screen.findViewById(R.id.btn_photo) != null && screen.findViewById(R.id.btn_photo).isShown());
        View form = screen.findViewById(R.id.btn_photo);
        // Walks up from the photo button to the first ancestor that holds btn_send, the review
        // form; if no ancestor holds it, the walk reaches a null parent and the test fails.
        while (form.findViewById(R.id.btn_send) == null) {
            form = (View) form.getParent();
        }
        form.findViewById(R.id.btn_photo).performClick();
        tapInDialog(App.getLocalizedText(R.string.select_from_gallery));

        // The app started the chooser for a result; the chooser is built from that intent and its
        // result handed back below.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        com.beldaza.multiimagechooser.activity.GalleryActivity gallery =
                Robolectric.buildActivity(com.beldaza.multiimagechooser.activity.GalleryActivity.class, started.intent).setup().get();
        View galleryScreen = gallery.getWindow().getDecorView();
        waitFor(() -> texts(galleryScreen).contains("sea.jpg"));
        click(galleryScreen, "sea.jpg");
        click(galleryScreen, "Done");
        // Passes the chooser's result code and intent to the app as the answer to its request.
        shadowOf(activity).receiveResult(started.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        ViewGroup files = form.findViewById(R.id.files_container);
        // The picked picture appears as exactly one attachment row.
        waitFor(() -> files.getChildCount() == 1);
        ((android.widget.EditText) form.findViewById(R.id.editText)).setText("Sea view");
        form.findViewById(R.id.btn_send).performClick();
        // The sent text is looked for as "Sea+view", the form in which the reply shows it.
        waitFor(() -> call("opinion", "FOR=object:1004").contains("Sea+view"));
        String sent = call("opinion", "FOR=object:1004");
        // (?s) lets .* cross line breaks, and the greedy leading .* makes the last BIG value in
        // the reply the one captured.
        String image = sent.replaceAll("(?s).*\"BIG\":\"([^\"]+)\".*", "$1");
        // The stored image must match the file byte for byte.
        assertArrayEquals(java.nio.file.Files.readAllBytes(picture.toPath()), get(image));
    }

    /** Crop: on the profile the guest taps the avatar, takes a photo with the camera, and saves the crop
     *  page's square; the server then holds the cropped picture as the guest's avatar. */
    @Test
    public void croppedAvatarIsUploaded() throws Exception {
        // Starts with no pictures; the camera's output file enters the store later through call.
        MediaStore media = MediaStore.install();
        logIn("guest@harbor.example", "guest123");
        MainActivity activity = open("Profile");
        waitFor(() -> top().getView().findViewById(R.id.profile_image) != null);
        top().getView().findViewById(R.id.profile_image).performClick();
        tapInDialog(App.getLocalizedText(R.string.profile_quiz_add_photo_from_camera));

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app got this uri from the store's call, so its last segment is the file's 1-based
        // position; the first scan gives .../media/1, and file() maps it to pictures.get(0).
        android.net.Uri output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        picture(new FileOutputStream(media.file(output)), 60, 40);   // the camera writes the photo where it was asked
        // No data intent is needed, because the photo is already in the output file.
        shadowOf(activity).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);

        waitFor(() -> top() instanceof com.fenlevex.fragments.crop.CropFragment && top().getView() != null);
        top().getView().findViewById(R.id.cropper_button_save).performClick();
        // The AVATAR path changes only once the cropped upload is stored.
        waitFor(() -> !call("profile", "").contains("/upload/avatars/3.png"));
        // The lazy .*? makes this capture the first AVATAR value in the reply.
        String avatar = call("profile", "").replaceAll("(?s).*?\"AVATAR\":\"([^\"]+)\".*", "$1");
        // AVATAR is a path, so it is joined to the server's base URL.
        byte[] stored = get(rest.baseUrl() + avatar);
        android.graphics.Bitmap square = android.graphics.BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // The 60 × 40 photo saves as a 40 × 40 square, the size of its shorter side.
        assertEquals(40, square.getWidth());
        assertEquals(40, square.getHeight());
    }

    /** Taps the row of the shown dialog's list that shows the text. */
    private void tapInDialog(String text) throws Exception {
        // getLatestDialog is null until a dialog has been shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(dialog(), text);
    }

    /** Writes a picture of the given size. */
    private static void picture(java.io.OutputStream stream, int width, int height) throws Exception {
        // try-with-resources closes the stream even if compress throws, so the file is complete or
        // the test fails.
        try (java.io.OutputStream out = stream) {
            // A blank ARGB bitmap compressed as JPEG at quality 90.
            android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The device's media store: the pictures it lists, and the files it is asked to scan (as it is for the camera's
     *  output file) with their content uri. */
    private static class MediaStore extends android.content.ContentProvider {
        /**
         * Holds the listed pictures and then each scanned file in order; a file's position plus
         * one is the number at the end of its content uri.
         */
        final List<File> pictures = new ArrayList<>();

        static MediaStore install(File... pictures) {
            MediaStore store = new MediaStore();
            store.pictures.addAll(java.util.Arrays.asList(pictures));
            android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
            info.authority = "media";
            store.attachInfo(RuntimeEnvironment.getApplication(), info);
            ShadowContentResolver.registerProviderInternal("media", store);
            return store;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
            // Answers only the DATA column and ignores selection and order: uris whose path
            // contains "images" get every picture's path, any other uri an empty cursor.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.MediaColumns.DATA});
            for (File picture : uri.getPath().contains("images") ? pictures : new ArrayList<File>()) {
                cursor.addRow(new Object[]{picture.getAbsolutePath()});
            }
            return cursor;
        }

        @Override
        public android.os.Bundle call(String method, String path, android.os.Bundle extras) {
            // The path argument is taken as a file path; the returned uri ends in the new list
            // size, so on an empty store the first file gets .../media/1.
            pictures.add(new File(path));
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.parse("content://media/external/images/media/" + pictures.size()));
            return out;
        }

        File file(android.net.Uri uri) {
            // Reverses call's numbering; a last segment that is not a number throws
            // NumberFormatException, and one past the list throws IndexOutOfBoundsException.
            return pictures.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
        }

        /**
         * ContentProvider declares these abstract; this store reports success on create and
         * answers the rest with null or zero.
         */
        public boolean onCreate() { return true; }
        public String getType(android.net.Uri uri) { return null; }
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }
}
