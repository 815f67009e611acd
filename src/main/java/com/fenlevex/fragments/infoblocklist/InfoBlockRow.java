/*
 * Binds one InfoBlock to a list row whose layout varies, so every child view is looked up by id
 * and may be absent. onViewReady finds the views once, and onItemBound fills only those present. A
 * row can show the title, a letter badge or avatar in a colour cached on the item, a review count
 * with a plural word, the price, the cart count, a star rating, open or closed status and a new
 * marker. Items with sub-items hide their category, review and rating lines.
 */
package com.fenlevex.fragments.infoblocklist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.g.a.ac;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.plurals.PluralRules;
import com.fenlevex.common.views.AvatarGenerator;
import com.fenlevex.data.ItemView;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.data.notifications.WorkingHours;

import java.util.Locale;
import java.util.Random;

public class InfoBlockRow extends ItemView<InfoBlock> {

	protected TextView titleView;
	protected TextView priceView;
	protected ImageView imageView;
	/**
	 * The owning adapter supplies the context for image loading and the listener that is told when
	 * an item leaves the cart.
	 */
	final InfoBlockListAdapter adapter;
	TextView countView;
	TextView changesView;
	ImageView circleImageView;
	TextView commentsView;
	TextView openCloseView;
	TextView categoryView;
	View pricingView;
	private LinearLayout categoriesRatingLayout;
	LinearLayout ratingBar;
	
	TextView newTextView;
	FrameLayout newItemLayout;
	
	public InfoBlockRow(InfoBlockListAdapter adapter, Context context, int listId, int itemLayoutId,
			int blockContainerId) {
		super(context, listId, itemLayoutId, blockContainerId);
		this.adapter = adapter;
	}

	@Override
	protected void onViewReady() {
		super.onViewReady();
		
		openCloseView = (TextView) findViewById(R.id.block_open_close);
		titleView = (TextView) findViewById(R.id.block_title);
		priceView = (TextView) findViewById(R.id.block_price);
		imageView = (ImageView) findViewById(R.id.block_image);
		circleImageView = (ImageView) findViewById(R.id.imageCircle);
		ratingBar = (LinearLayout) findViewById(R.id.ratingBar);
		commentsView = (TextView) findViewById(R.id.block_comments);
		categoryView = (TextView) findViewById(R.id.categoriesCircle);
		categoriesRatingLayout = (LinearLayout) findViewById(R.id.layoutCatComRating);
		changesView = (TextView) findViewById(R.id.changesCount);
		pricingView = findViewById(R.id.block_pricing);
		countView = (TextView) findViewById(R.id.block_count);
		
		newTextView = (TextView) findViewById(R.id.row_new_text);
		newItemLayout = (FrameLayout) findViewById(R.id.row_new_item_layout);
		
	}
	
	
	/**
	 * Negative counts are clamped to zero. A zero count removes the item from the app cart and
	 * calls the adapter's listener unchecked, so that listener must be set. A positive count adds
	 * the item to the cart.
	 */
	private void setCount(int count) {
		if(count<0)
			count = 0;
		
		item.cartCount = count;
		
		if (count > 0) {
			App.getInstance2().addToCart(item);
		} else {
			App.getInstance2().removeFromCart(item);
			adapter.listener.onRefresh();
		}
		
		if(countView != null) {
			countView.setText(item.cartCount+" "+App.getLocalizedText(R.string.ui_pcs));
		}
	}

	@Override
	public void onItemBound() {
		Random rGen = new Random();
		String title;
		String logoString;
		
		// getTitle must not return null, because trim is called on it. logoString is the first
		// character of the trimmed title, or empty for a blank title, and it feeds both the badge
		// and the avatar.
		title=item.getTitle();
		title = title.trim();
		logoString = !title.equals("") ? title.substring(0,1) : "";
		if (titleView != null) {
			if(item.getSubItems().size()>0){
				// Rows with sub-items centre the title vertically, and the room-service layout
				// also centres it horizontally.
				if(getItemLayoutId()==R.layout.row_room_service){
					titleView.setGravity(Gravity.CENTER_VERTICAL |Gravity.CENTER_HORIZONTAL);
				}else{
					titleView.setGravity(Gravity.CENTER_VERTICAL);
				}
			}		
			titleView.setText(Html.fromHtml(title), TextView.BufferType.SPANNABLE);
			if(item.hidden&&priceView != null){
				title = "$ "+item.getPriceValue();
				priceView.setText(Html.fromHtml(title), TextView.BufferType.SPANNABLE);
			}
			if(categoryView != null){
				categoryView.setText(logoString);
				
				// assign a random opaque colour once per item
				if(item.sessionId == 0) {
					// sessionId doubles as the colour cache, with zero meaning unset. An alpha of
					// 255 makes the packed int nonzero, so a stored colour is never replaced.
					item.sessionId = Color.argb(255, rGen.nextInt(256),rGen.nextInt(256),rGen.nextInt(256));
				}
				// The colour is applied as a filter over the view's existing background, so the
				// layout must give the view a background.
				categoryView.getBackground().setColorFilter(item.sessionId, PorterDuff.Mode.SRC_ATOP);
			}
		}
		if(changesView != null){
			if(item.changesCount==0){
				changesView.setVisibility(View.GONE);
			}else{
				changesView.setText(""+item.changesCount);
				changesView.setVisibility(View.VISIBLE);
			}
		}
		if(categoriesRatingLayout != null){
			if(item.getSubItems().size()>0){
				categoriesRatingLayout.setVisibility(View.GONE);
			}else{
				categoriesRatingLayout.setVisibility(View.VISIBLE);
			}
		}
		if(commentsView != null){
			if(item.getSubItems().size()>0){
				commentsView.setVisibility(View.GONE);
			}else{
				commentsView.setVisibility(View.VISIBLE);
			}
			Locale locale = new Locale(App.getInstance2().getDefaultLanguage().getLanguageCode());
			PluralRules simpleRules = PluralRules.forLocale(locale);
			// The word comes from the translation key plurals_reviews_ plus the plural keyword
			// that the app's default language gives for opinionCount.
			commentsView.setText(item.opinionCount+" "+App.getTranslatedString("plurals_reviews_" + PluralRules.toKeyword(simpleRules.getQuantity(item.opinionCount))));
			commentsView.setSelected(true);
		}
		if(imageView != null){
			// The avatar is generated on every bind from the title letter, white, the item colour
			// and a 240 dp size, but it is passed on only when the item has no preview image.
			BitmapDrawable bitmapDrawable = new BitmapDrawable(App.getInstance2().getResources(), AvatarGenerator.createAvatar(logoString,Color.WHITE,item.sessionId,AppUtils.dpToPx(240)));
						
			if (!"".equals(item.getImagePreviewOrEmpty())) { 
			
				String uri = item.getImagePreviewOrEmpty();				
				ac.a(adapter.context)
					.a(uri)
					.b(640, 480)
					.c()
					.a(imageView);
			} else {						
				ac.a(adapter.context)
				.a("com")
				.b(640, 480)
				.c()
				.a(bitmapDrawable)
				.b(bitmapDrawable)
				.a(imageView);
			}
		}
		if(ratingBar != null){
			if(item.getSubItems().size()>0){
				// INVISIBLE rather than GONE keeps the stars' space in the row.
				ratingBar.setVisibility(View.INVISIBLE);
			}else{
				ratingBar.setVisibility(View.VISIBLE);
			}
			setRatingBar(item.getRating());
		}
				
		if (countView != null) {
			countView.setText(item.cartCount+" "+App.getLocalizedText(R.string.ui_pcs));
		}
		if (priceView != null) {
			title = "$ "+item.getPriceValue();
			priceView.setText(title);
		}
		
		if (openCloseView != null) {
			// Open or closed status appears only when the item has a selected description.
			// getWorkingHours must then return non-null, because its result is used unchecked.
			InfoBlock2 iv = item.findSelectedDescription();
			
			if (iv != null) {
				WorkingHours isOpen = InfoBlockRows.getWorkingHours(iv); 
				openCloseView.setVisibility(View.VISIBLE);
				Log.d("mylog23", "isOpen ="+isOpen.toString());
				if (isOpen.isOpen()) {
					openCloseView.setTextColor(getResources().getColor(R.color.material_green_500));
					openCloseView.setText(App.getLocalizedText(R.string.field_description_open));
				} else {
					openCloseView.setTextColor(getResources().getColor(R.color.material_red_500));
					openCloseView.setText(App.getLocalizedText(R.string.field_description_close));
				}
				
			} else {
				openCloseView.setVisibility(View.GONE);
			}
		}
		
		if(newTextView != null) {
			newTextView.setText(App.getLocalizedText(R.string.staff_new));
		}
		
		if(newItemLayout != null) {
			if("add".equals(item.subtitle)) {
				newItemLayout.setVisibility(View.VISIBLE);
			} else {
				newItemLayout.setVisibility(View.GONE);
			}
		}
		
		
	}
	/**
	 * Sets every child of ratingBar, which must be non-null and hold only ImageViews. Indexes
	 * below floor(rating) get full stars and the rest empty ones. For 3.5 the floor is 3, so stars
	 * 0 to 2 are full and star 3 is partial, while a rating of 3.0 shows no partial star.
	 */
	public void setRatingBar(float rating){
		int roundRating = (int) Math.floor(rating);
		Log.d("mylog657","setRatingBar="+roundRating+"roundRating - (roundRating < rating ? 1 : 0)="+(roundRating - (roundRating < rating ? 1 : 0)));
	    for(int i = 0; i < ratingBar.getChildCount(); i++){
	        ImageView ivChild = (ImageView) ratingBar.getChildAt(i);
	        ivChild.setImageResource(R.drawable.star_categories_empty);
	        if(i<roundRating){
	            ivChild.setImageResource(R.drawable.star_categories_full); 
	        } 
	        if(roundRating!=rating){
	        	// For a positive non-whole rating, roundRating < rating, so this matches i ==
	        	// roundRating, the star just after the full ones. For a rating of 0.5 that is star
	        	// 0.
	        	if(i-1==roundRating -(roundRating < rating ? 1 :0)){
					ivChild.setImageResource(R.drawable.star_categories_part);
				}
	        }
	    }
	}
}
