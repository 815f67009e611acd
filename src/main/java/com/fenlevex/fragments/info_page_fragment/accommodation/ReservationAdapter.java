/*
 * Binds a list of OrderGroup reservations to row views showing guest counts, dining, extra
 * services, a price in two forms and up to five preview images. The constructor derives all sizes
 * once from the width passed in. getView reuses rows through ReservationViewHolder and rebinds
 * listeners and values on every call. Field values are found by matching info block ids. Images
 * are gathered from the group's positions, turned into flow items by buildFlowItems and placed by
 * fillFlowLayout. All value texts go through setHighlightedText, which marks the first match of
 * searchQuery.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.widget.AttachmentLayout;
import com.fenlevex.common.widget.FlowImageView;
import com.fenlevex.common.widget.FlowItem;
import com.fenlevex.common.widget.FlowLayout;
import com.fenlevex.data.Currency;
import com.fenlevex.data.CatalogObject;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.chat.ImageItemBinder;
import com.fenlevex.data.chat.ThumbnailConfig;
import com.fenlevex.data.infoblock.GalleryImage;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.order.OrderGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReservationAdapter extends BaseAdapter {

    SimpleDateFormat timeFormat;
    int bottomPadding = 0;
    int imageWidth = 0;
    int textSizeUnit = 0;
    /**
     * Empty means no highlighting; setHighlightedText searches for it in the lowercased row text.
     */
    String searchQuery = "";
    List<ChangeRecord> roomTypes;
    private List<ChangeRecord> rooms;
    /**
     * items is what the list shows and allItems the full set; setItems points both at the same
     * list.
     */
    public List<OrderGroup> items;
    public List<OrderGroup> allItems;
    public Activity activity;
    public LayoutInflater inflater;
    int screenWidth;
    /**
     * Static, so every adapter instance shares it and adds to it.
     */
    static int totalHeight = 0;
    PageFragmentListener fragment;

    /**
     * All sizes scale with width and are truncated by the int cast. For 1080 px, bottomPadding is
     * 10, imageWidth 119 and textSizeUnit 25.
     */
    public ReservationAdapter(Activity a_, PageFragmentListener fragment_, List<OrderGroup> items_, int width) {
        activity = a_;
        fragment = fragment_;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        screenWidth = width;
        setItems(items_);
        bottomPadding = (int) (width*0.01);
        imageWidth = (int) (width * 0.111);
        textSizeUnit = (int) (screenWidth*0.024);
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        // roomTypes is read once here and is not refreshed later.
        roomTypes = App.changeStore.getChanges();
    }

    public void setItems(List<OrderGroup> items_) {
        allItems = items_;
        items = items_;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getReservation(i);
    }

    /**
     * There is no bounds check: i must be from 0 to getCount() minus 1, or List.get throws.
     */
    public OrderGroup getReservation(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids change when the list contents change.
        return i;
    }

    /**
     * Places one FlowImageView per flow item and reapplies each item's layout when the stored tag
     * differs from imageWidth. The layout is cleared first, so it has no children at the count
     * check. Views are therefore rebuilt whenever flowItems is non-empty, and the resize loop
     * walks those new children by matching index.
     */
    private void fillFlowLayout(FlowLayout flowLayout, ArrayList<FlowItem> flowItems, int h) {
        // the tag holds the image width the children were last laid out for
        int scroll = flowLayout.getTag() == null ? 0 : (int)flowLayout.getTag();
        flowLayout.removeAllViews();
        flowLayout.setTag(imageWidth);
        if (flowItems.size() != flowLayout.getChildCount()) {
            flowLayout.removeAllViews();
            flowLayout.setTag(imageWidth);
            for (FlowItem item : flowItems) {
                ImageItemBinder binder = (ImageItemBinder)item;
                FlowImageView vUnit = binder.createView(activity);
                ac.a(activity)
                        .a(binder.getUrl())
                        .b(R.drawable.image_not_found)
                        .a(R.drawable.image_loading)
                        .a(vUnit);
                flowLayout.addView(vUnit);
            }
        }

        // scroll holds the previous tag. On the first bind it is 0, so applyLayout runs for each
        // child with the flow item at the same index.
        if (imageWidth != scroll) {
            flowLayout.setTag(imageWidth);
            for (int i = 0; i < flowLayout.getChildCount(); ++i) {
                FlowImageView vUnit = (FlowImageView)flowLayout.getChildAt(i);
                ImageItemBinder item = (ImageItemBinder) flowItems.get(i);
                item.applyLayout(vUnit);
                vUnit.requestLayout();
                vUnit.invalidate();
            }

        }
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ReservationViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ReservationViewHolder(this);
            convertView = inflater.inflate(R.layout.item_accomodation, null);
            // Runs once per new row: every TextView under ll_item gets the asset font and
            // textSizeUnit px. The sizes set below then override the sum, rub and bucks texts.
            applyTypeface(activity, convertView.findViewById(R.id.ll_item));
            viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            viewHolder.itemLayout.setPadding(0,0,0,bottomPadding);
            viewHolder.adultLabel = (TextView) convertView.findViewById(R.id.txtTvAdult);
            viewHolder.adultValue = (TextView) convertView.findViewById(R.id.tv_adult);
            viewHolder.childLabel = (TextView) convertView.findViewById(R.id.txtTvChild);
            viewHolder.childValue = (TextView) convertView.findViewById(R.id.tv_child);
            viewHolder.foodLabel = (TextView) convertView.findViewById(R.id.txtTvFood);
            viewHolder.foodValue = (TextView) convertView.findViewById(R.id.tv_food);
            viewHolder.additionalLabel = (TextView) convertView.findViewById(R.id.txtTvAditional);
            viewHolder.additionalValue = (TextView) convertView.findViewById(R.id.tv_aditional);
            viewHolder.previewImage = (ImageView) convertView.findViewById(R.id.img_prew);
            viewHolder.menuButton = (ImageView) convertView.findViewById(R.id.img_menu);
            viewHolder.clickArea = (LinearLayout) convertView.findViewById(R.id.tv_rub_layout_for_click);
            viewHolder.divider = convertView.findViewById(R.id.top_order_divider);
            viewHolder.imageFrame = (FlowLayout) convertView.findViewById(R.id.img_prew_assymetricLayoutFrame);
            viewHolder.sumLabel = (TextView) convertView.findViewById(R.id.tv_sum);
            viewHolder.sumLabel.setText(App.getLocalizedText(R.string.order_summa));
            viewHolder.rubValue = (TextView) convertView.findViewById(R.id.tv_rub);
            viewHolder.bucksValue = (TextView) convertView.findViewById(R.id.tv_bucks);

            // Pixel sizes come from the width. At 1080 px the sum label and bucks value get 32 px
            // and the rub value gets 41 px.
            viewHolder.sumLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(screenWidth*0.03));
            viewHolder.rubValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(screenWidth*0.038));
            viewHolder.bucksValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(screenWidth*0.03));
            viewHolder.previewImage.getLayoutParams().width = imageWidth;
            viewHolder.imageFrame.getLayoutParams().width = imageWidth;
            convertView.setTag(viewHolder);
            totalHeight += convertView.getHeight();
        } else {
            viewHolder = (ReservationViewHolder) convertView.getTag();
        }

        // Listeners are created again on every bind, so they refer to this adapter and the current
        // row view.
        viewHolder.clickArea.setOnClickListener(new CurrencyClickListener(this));
        // The second price text appears only while App reports that second rates are shown.
        if (!App.isCurrencySecondRatesShown()) {
            viewHolder.bucksValue.setVisibility(View.GONE);
        } else {
            viewHolder.bucksValue.setVisibility(View.VISIBLE);
        }
        viewHolder.bottomLine = (LinearLayout) convertView.findViewById(R.id.ll_bottom_line);
        // The first row hides the bottom line and shows the top divider; every other row does the
        // reverse.
        if (i == 0) {
            viewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        viewHolder.divider.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        viewHolder.menuButton.setOnClickListener(new MenuClickListener(this, convertView));
        final String[] fieldId = new String[] {
                "ADULT_COUNT",
                "CHILD_COUNT",
                "FOOD",
                "ADITIONAL"
        };
        final String[] fieldValue = new String[] {
                "",
                "",
                "",
                ""
        };
        // Each id takes the formatted value of a block with that id and non-null dateText. A later
        // duplicate overwrites an earlier one, and a missing id leaves an empty string.
        for (InfoBlock2 block : items.get(i).infoBlocks) {
            if (fieldId[0].equals(block.getFieldId()) && block.getDateText() != null) {
                fieldValue[0] = InfoBlockRows.formatValue(block);
            }
            if (fieldId[1].equals(block.getFieldId()) && block.getDateText() != null) {
                fieldValue[1] = InfoBlockRows.formatValue(block);
            }
            if (fieldId[2].equals(block.getFieldId()) && block.getDateText() != null) {
                fieldValue[2] = InfoBlockRows.formatValue(block);
            }
            if (fieldId[3].equals(block.getFieldId()) && block.getDateText() != null) {
                fieldValue[3] = InfoBlockRows.formatValue(block);
            }
        }

        final List<GalleryImage> itemImages = new ArrayList<>();
        // With several positions, one image is taken from each position that has a non-empty
        // previewImage and a non-empty gallery. With one position, its whole gallery is taken if
        // previewImage is non-empty. For example, three such positions give three images, and one
        // position with eight gallery images gives eight.
        if (items.get(i).getPositions() != null && items.get(i).getPositions().size() > 0) {
            if (items.get(i).getPositions().size() > 1) {
                for (int z = 0; z < items.get(i).getPositions().size(); z++) {
                    if (!items.get(i).getPositions().get(z).previewImage.equals("")
                            && !items.get(i).getPositions().get(z).photoGallery.isEmpty()) {
                        itemImages.add(items.get(i).getPositions().get(z).photoGallery.get(0));
                    }
                }
            } else if (!items.get(i).getPositions().get(0).previewImage.equals("")){
                itemImages.addAll(items.get(i).getPositions().get(0).photoGallery);
            }
        }
        List<GalleryImage> ass;
        List<GalleryImage> listForAsimetrik = new ArrayList<>();
        // At most five images are shown: eight gathered images leave the first five, and three
        // leave all three. ass is a subList view of itemImages.
        if (itemImages.size() < 5 ) {
            ass = itemImages.subList(0, itemImages.size());
        } else {
            ass = itemImages.subList(0, 5);
        }
        // With no images, the single preview view is shown and the flow frame is hidden.
        if (ass.size() == 0) {
            viewHolder.imageFrame.setVisibility(View.GONE);
            viewHolder.previewImage.setVisibility(View.VISIBLE);
            ac.a(activity)
                    .a(R.drawable.image_not_found)
                    .b(R.drawable.image_not_found)
                    .a(R.drawable.image_not_found)
                    .a(viewHolder.previewImage);
        } else {
            viewHolder.imageFrame.setVisibility(View.VISIBLE);
            viewHolder.previewImage.setVisibility(View.GONE);
            viewHolder.imageFrame.measure(-1, -1);
            // Cells are square because height equals imageWidth. The local items hides the
            // adapter's field only inside this branch.
            int imageHeight = imageWidth;
            ArrayList<FlowItem> items = buildFlowItems(ass, imageHeight);
            fillFlowLayout(viewHolder.imageFrame, items, imageHeight);

        }
        setHighlightedText(viewHolder.adultValue, " " + fieldValue[0]);
        setHighlightedText(viewHolder.childValue," " + fieldValue[1]);
        setHighlightedText(viewHolder.foodValue, " " + fieldValue[2]);
        setHighlightedText(viewHolder.additionalValue, " " + fieldValue[3]);
        App app = App.getInstance2();
        String title = "";
        // The suffix is the default hotel's price label title, or its subtitle when the title is
        // empty. With no hotel or no label it stays empty.
        if (App.getDefaultHotel() != null && App.getDefaultHotel().getPriceLabel() != null) {
            title = App.getDefaultHotel().getPriceLabel().getTitle();
            if (title.equals(""))
                title = App.getDefaultHotel().getPriceLabel().getSubtitle();
        }
        String selectedCurrency = app.getPackagePrefs().getString("user_selected_currency", "USD");
        Map<String, Currency> currencies = app.getCurrencies();
        if (currencies.containsKey(selectedCurrency) && currencies.get(selectedCurrency).getMark().equals("")) {
            currencies.get(selectedCurrency).getDesignation();
        }
        // The main price is a space, the formatted totalSum and the suffix. The second price is a
        // slash followed by App.formatPrice of the same sum as a string.
        setHighlightedText(viewHolder.rubValue, " " + App.formatNumber(items.get(i).totalSum) + title);
        setHighlightedText(viewHolder.bucksValue, "/" + App.formatPrice("" + items.get(i).totalSum));
        if (rooms != null) {
            for (int z = 0; z < rooms.size(); z++) {
                if (rooms.get(z).getOrderGroupId() == items.get(i).groupId) {
                }
            }

        }
        return convertView;
    }

    /**
     * Wraps the text in a SpannableString and, when searchQuery is non-empty, highlights only its
     * first occurrence, found in the lowercased text. For example, text " Breakfast" with query
     * "break" gets a span from 1 to 6.
     */
    private void setHighlightedText(final TextView tv, final String fullText) {
        SpannableString sb = new SpannableString(fullText);
        if (!searchQuery.equals("")) {
            int start = fullText.toLowerCase().indexOf(searchQuery);
            if (start != -1) {
                sb.setSpan(new BackgroundColorSpan(activity.getResources().getColor(R.color.search_allocation)), start, start + searchQuery.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(sb);
    }

    /**
     * Makes one uncropped ThumbnailConfig per image from its previewUrl and zoom, then one
     * ImageItemBinder per config with a non-null path. AttachmentLayout then lays the items out
     * with width imageWidth, the given height, and 2 dp values as the last two arguments.
     */
    public ArrayList<FlowItem> buildFlowItems(List<GalleryImage> images, int height) {
        int h = height;
        int width = imageWidth;
        List<ThumbnailConfig> binders = new ArrayList<ThumbnailConfig>();
        ArrayList<FlowItem> items = new ArrayList<>();
        for (int i = 0; i < images.size(); ++i) {
            GalleryImage image = images.get(i);
            ThumbnailConfig binder = new ThumbnailConfig();
            binder.setPath(image.previewUrl);
            binder.setCropped(false);
            binder.setScale(image.zoom);
            binders.add(binder);
        }

        // items starts empty, so this is true whenever any image was passed. With no images the
        // list stays empty.
        boolean changed = images.size() != items.size();
        if (changed) {
            items.clear();
            for (ThumbnailConfig cfg : binders) {
                if (cfg.getPath() != null) {
                    items.add(new ImageItemBinder(activity, fragment, cfg, cfg.getScale()));
                }
            }
        }

        AttachmentLayout.layoutFlowItems(items, width, h,
                AppUtils.dpToPx(2),
                AppUtils.dpToPx(2));

        return items;
    }

    /**
     * Walks the view tree recursively and styles only TextView leaves, creating a new Typeface
     * from the asset for each one. An exception is caught inside the call where it happens, so one
     * failing TextView does not stop its siblings.
     */
    private void applyTypeface(Context context, View v) {
        try {
            if (v instanceof ViewGroup){
                ViewGroup vg = (ViewGroup)v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    applyTypeface(context, child);
                }
            }
            else if (v instanceof TextView ){
                ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Zoe2ePSU.ttf"));
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeUnit);
            }
        }catch(Exception e) {}
    }
}
