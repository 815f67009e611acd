// Stand-in for multiimagechooser's GalleryActivity: lists the device's images and videos (MediaStore), lets the user
// tick several and returns them with RESULT_OK: "DATA_EXTRA" = String[] paths, "IS_VIDEO_EXTRA" = boolean[].
// Its views are built in code; titles and button texts come from the *_CUSTOM_NAME_EXTRA extras.
package com.beldaza.multiimagechooser.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaza.multiimagechooser.c.g;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends Activity {
    public static final String IMAGES_TITLE_EXTRA = "IMAGES_TITLE_CUSTOM_NAME_EXTRA";
    public static final String VIDEO_TITLE_EXTRA = "VIDEO_TITLE_CUSTOM_NAME_EXTRA";
    public static final String CANCEL_BUTTON_EXTRA = "CANCEL_BUTTON_CUSTOM_NAME_EXTRA";
    public static final String DONE_BUTTON_EXTRA = "DONE_BUTTON_CUSTOM_NAME_EXTRA";
    public static final String EMPTY_MESSAGE_EXTRA = "SELECTED_IMAGE_CUSTOM_EMPTY_MESSAGE";
    public static final String DATA_EXTRA = "DATA_EXTRA";
    public static final String IS_VIDEO_EXTRA = "IS_VIDEO_EXTRA";

    private static final int THUMBNAIL_SIZE = 96;

    static final class Item {
        final String path;
        final boolean video;
        boolean checked;

        Item(String path, boolean video) {
            this.path = path;
            this.video = video;
        }
    }

    final List<Item> items = new ArrayList<>();
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String imagesTitle = text(intent, IMAGES_TITLE_EXTRA, "Images");
        String videoTitle = text(intent, VIDEO_TITLE_EXTRA, "Videos");
        setTitle(imagesTitle + " / " + videoTitle);

        items.addAll(query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false));
        items.addAll(query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(this);
        listView.setAdapter(new ItemAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = items.get(position);
                item.checked = !item.checked;
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        });
        TextView empty = new TextView(this);
        empty.setText(text(intent, EMPTY_MESSAGE_EXTRA, ""));
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setEmptyView(empty);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(this);
        cancel.setText(text(intent, CANCEL_BUTTON_EXTRA, getString(android.R.string.cancel)));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        final Button done = new Button(this);
        done.setText(text(intent, DONE_BUTTON_EXTRA, getString(android.R.string.ok)));
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(done, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private static String text(Intent intent, String extra, String fallback) {
        String value = intent != null ? intent.getStringExtra(extra) : null;
        return value != null ? value : fallback;
    }

    private List<Item> query(Uri uri, boolean video) {
        List<Item> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            if (cursor != null) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                while (cursor.moveToNext()) {
                    String path = column >= 0 ? cursor.getString(column) : null;
                    if (path != null) {
                        result.add(new Item(path, video));
                    }
                }
            }
        } catch (RuntimeException e) {
            // no media provider answers: nothing to list
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    void onDone() {
        List<Item> chosen = new ArrayList<>();
        for (Item item : items) {
            if (item.checked) {
                chosen.add(item);
            }
        }
        if (chosen.isEmpty()) {
            String message = text(getIntent(), EMPTY_MESSAGE_EXTRA, null);
            if (message != null) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        String[] paths = new String[chosen.size()];
        boolean[] videos = new boolean[chosen.size()];
        for (int i = 0; i < chosen.size(); i++) {
            paths[i] = chosen.get(i).path;
            videos[i] = chosen.get(i).video;
        }
        Intent data = new Intent();
        data.putExtra(DATA_EXTRA, paths);
        data.putExtra(IS_VIDEO_EXTRA, videos);
        setResult(RESULT_OK, data);
        finish();
    }

    private final class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            ImageView thumbnail;
            CheckBox check;
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
                thumbnail = (ImageView) row.getChildAt(0);
                check = (CheckBox) row.getChildAt(1);
            } else {
                row = new LinearLayout(GalleryActivity.this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                thumbnail = new ImageView(GalleryActivity.this);
                thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                check = new CheckBox(GalleryActivity.this);
                check.setClickable(false);
                check.setFocusable(false);
                row.addView(thumbnail, new LinearLayout.LayoutParams(THUMBNAIL_SIZE, THUMBNAIL_SIZE));
                row.addView(check, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            Item item = items.get(position);
            Bitmap bitmap = g.a(item.path, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
            thumbnail.setImageBitmap(bitmap);
            check.setText(new File(item.path).getName());
            check.setChecked(item.checked);
            return row;
        }
    }
}
