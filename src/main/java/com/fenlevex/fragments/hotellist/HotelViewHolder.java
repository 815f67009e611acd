/*
 * Binds one hotel row: the name with the search match highlighted, a localized review count, the
 * rating as text and as five star images, and the icon or a one-letter glyph in its place, plus a
 * favorite toggle. onViewReady looks up the child views once. onItemBound fills them for the
 * current item and skips views the layout lacks. Favorites are hotel names kept in
 * App.supportedKeys. toggleFavorite edits that set, animates the reveal view, and when the
 * animation ends asks the shared adapter to redraw.
 */
package com.fenlevex.fragments.hotellist;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.markushi.ui.RevealColorView;

import com.g.a.ac;
import com.g.a.f;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.plurals.PluralRules;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.ItemView;

import java.util.Locale;

public class HotelViewHolder extends ItemView<Hotel> {

	protected TextView titleView;
	protected TextView cityView;
	protected TextView ratingView;
	protected TextView reviewCountView;
	protected ImageView imageView;
	protected TextView imageGlyphView;
	protected ImageView[] starViews;
	protected ImageView favoriteView;
	protected RevealColorView revealView;
	/**
	 * Owning adapter, read for the search query, the context and the target image size.
	 */
	final HotelAdapter adapter;

	public HotelViewHolder(HotelAdapter adapter, Context context, int listId,
			int viewId, int containerViewId) {

		super(context, listId, viewId, containerViewId);
		this.adapter = adapter;
	}

	@Override
	protected void onViewReady() {
		super.onViewReady();

		titleView = (TextView) findViewById(R.id.block_title);
		favoriteView = (ImageView) findViewById(R.id.add_to_favorite);
		cityView = (TextView) findViewById(R.id.block_city);
		ratingView = (TextView) findViewById(R.id.block_rating);
		reviewCountView = (TextView) findViewById(R.id.block_review_count);
		revealView = (RevealColorView) findViewById(R.id.reveal);

		imageView = (ImageView) findViewById(R.id.block_image);
		imageGlyphView = (TextView) findViewById(R.id.block_image_glyph);

		starViews = new ImageView[5];
		starViews[0] = (ImageView) findViewById(R.id.block_rating_star1);
		starViews[1] = (ImageView) findViewById(R.id.block_rating_star2);
		starViews[2] = (ImageView) findViewById(R.id.block_rating_star3);
		starViews[3] = (ImageView) findViewById(R.id.block_rating_star4);
		starViews[4] = (ImageView) findViewById(R.id.block_rating_star5);

		// If any of the five star views is missing, the whole array is dropped, so onItemBound
		// skips the stars instead of setting images on a null view.
		boolean errFlag = false;
		for (ImageView iv : starViews) {
			if (iv == null) {
				errFlag = true;
				break;
			}
		}
		if (errFlag) {
			starViews = null;
		}

		// Star drawable ids live in static fields of HotelAdapter; later holders reuse them.
		if (!HotelAdapter.resourcesLoaded) {
			HotelAdapter.starEmptyRes = R.drawable.rating_star_0;
			HotelAdapter.starQuarterRes = R.drawable.rating_star_1;
			HotelAdapter.starHalfRes = R.drawable.rating_star_2;
			HotelAdapter.starThreeQuarterRes = R.drawable.rating_star_3;
			HotelAdapter.starFullRes = R.drawable.rating_star_4;

			HotelAdapter.resourcesLoaded = true;
		}

	}

	/**
	 * Whole stars come from the integer part, one partial star from the fraction, and the rest are
	 * empty. E.g. 3.6: stars 0 to 2 full, fraction 0.6 is above 0.5 so star 3 gets the half
	 * drawable, star 4 empty. With exactly 5 all stars are full and the partial step is skipped.
	 * Expects values from 0 to 5, one per view.
	 */
	private void setupRatingStars(float val) {
		int c = (int) val;
		for (int i = 0; i < c; i++) {
			starViews[i].setImageResource(HotelAdapter.starFullRes);
		}
		if (c < 5) {
			// Each test is strict, so a fraction of exactly 0.75 gets the half drawable and 0.25
			// or less the empty one.
			double diff = val - Math.floor(val);
			ImageView iv = starViews[c];
			// partial star for the fractional part of the rating
			if (diff > 0.75) {
				iv.setImageResource(HotelAdapter.starThreeQuarterRes);
			} else if (diff > 0.5) {
				iv.setImageResource(HotelAdapter.starHalfRes);
			} else if (diff > 0.25) {
				iv.setImageResource(HotelAdapter.starQuarterRes);
			} else {
				iv.setImageResource(HotelAdapter.starEmptyRes);
			}
		}
		// fill the rest with empty stars
		for (int i = c + 1; i < 5; i++) {
			starViews[i].setImageResource(HotelAdapter.starEmptyRes);
		}
	}

	/**
	 * Only the first match is colored. The text is lower-cased before the search but the query is
	 * not, so only a lower-case query can match. E.g. 'Grand Hotel' with 'hotel' finds index 6 and
	 * colors characters 6 to 11.
	 */
	private void bindHighlightedText(TextView field, String value) {
		SpannableString sp = new SpannableString(value);
		if (!"".equals(adapter.query) && adapter.query != null) {
			int i = value.toLowerCase().indexOf(adapter.query);
			if (i != -1) {
				sp.setSpan(new BackgroundColorSpan(App.getInstance2()
						.getResources().getColor(R.color.search_allocation)),
						i, i + adapter.query.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		field.setText(sp);

	}

	@Override
	public void onItemBound() {
		// The trimmed name goes into hotelName. The glyph is the first character of getName(), or
		// empty when the name is null or empty, and stands in for the icon.
		final String glyph;

		if (item.getName() != null) {
			(item).hotelName = item.getName().trim();

			if (item.getName().length() > 0) {
				glyph = item.getName().substring(0, 1);
			} else {
				glyph = "";
			}
		} else {
			glyph = "";
		}
		if (reviewCountView != null) {
			PluralRules rules;
			// The plural category of the opinion count in the app's default language is appended
			// to 'plurals_reviews_' to pick the translated word.
			rules = PluralRules.forLocale(new Locale(App.getInstance2()
					.getDefaultLanguage().getCode()));
			reviewCountView.setText(item.getOpinionCount()
					+ " "
					+ App.getTranslatedString("plurals_reviews_"
							+ PluralRules.quantityToString(rules.quantityForNumber(item.getOpinionCount()))));
		}
		if (titleView != null) {
			bindHighlightedText(titleView, item.getName());
		}

		if (cityView != null) {
			cityView.setText(item.getCountry());
		}

		float rate = item.getRating();

		if (ratingView != null) {
			// One decimal place in the default locale, so 4.25 shows as 4.3 and the separator may
			// be a comma.
			ratingView.setText(String.format("%3.1f", rate));
		}
		if (starViews != null) {
			setupRatingStars(rate);
		}

		if (imageView != null) {
			// With no icon the glyph replaces the image. Otherwise the request gets the adapter's
			// size; callback a shows the image and removes the glyph, and b hides the image and
			// shows the glyph.
			if (item.getIcon() == null || "".equals(item.getIcon())) {
				imageView.setVisibility(View.INVISIBLE);
				imageGlyphView.setVisibility(View.VISIBLE);
				imageGlyphView.setText(glyph);

			} else {
				ColorDrawable cd = new ColorDrawable(0xFF8000);

				ac.a(adapter.context)
						.a(item.getIcon())
						.a(cd)
						.b(adapter.imageWidth, adapter.imageHeight)
						.a(imageView, new f() {

							@Override
							public void a() {

								imageView.setVisibility(View.VISIBLE);
								imageGlyphView.setVisibility(View.GONE);

							}

							@Override
							public void b() {
								imageView.setVisibility(View.INVISIBLE);

								imageGlyphView.setVisibility(View.VISIBLE);
								imageGlyphView.setText(glyph);
								
							}

						});
			}

	//***********************************************************************
	//**
	//**Избранное
	//**
	//***********************************************************************
		
			
			
			favoriteView
			.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					toggleFavorite(view);
				}
			});
			
				// This runs on every bind, so the row color follows the current item. Favorites
				// get the yellow reveal from the icon center with duration 0; other rows get a
				// white background.
				if (App.supportedKeys.contains(item.getName())) {

					final Point center = getRelativeCenter(revealView, favoriteView);
					final int clr = adapter.context.getResources().getColor(R.color.material_yelow_600);
					revealView.reveal(
							center.x, 
							center.y,
							clr, 
		                    favoriteView.getHeight(),
		                    0,
		                    null);
				} else {
					revealView.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
				}
		}



		}
		
		/**
		 * Child center in root coordinates, from both screen positions; e.g. root at (100,200) and
		 * child at (150,260) sized 40 by 20 give (70,70).
		 */
		private Point getRelativeCenter(View root, View child) {
			final int[] rootLocation = new int[2];
			root.getLocationOnScreen(rootLocation);
			int[] childLocation = new int[2];
			child.getLocationOnScreen(childLocation);
		
			childLocation[0] = (childLocation[0] - rootLocation[0]) + (child.getWidth()/2);
			childLocation[1] = (childLocation[1] - rootLocation[1]) + (child.getHeight()/2);
		
			return new Point(childLocation[0], childLocation[1]);
		}
		
		//ТОГГЛИМ
				public void toggleFavorite(final View view)	 {
					
					
					
						// Favorites are keyed by name, so hotels with the same name share one
						// state. Removing hides the yellow back to white over 340 ms; adding
						// reveals yellow from half the icon height over 340 ms. The adapter
						// refreshes only when the animation ends.
						final Point center = getRelativeCenter(revealView, view);
						final int clrOrig = adapter.context.getResources().getColor(R.color.white);
						final int clr = adapter.context.getResources().getColor(R.color.material_yelow_600);
						
					if (App.supportedKeys.contains(item.getName())) {

						App.supportedKeys.remove(item.getName());
						
						//делаем бекграунд "белым"
						revealView.hide(
								center.x, 
								center.y, 
								clrOrig, 
			                    0, 
			                    340, 
			                    new Animator.AnimatorListener() {
									
									@Override
									public void onAnimationStart(Animator arg0) {} 
									@Override
									public void onAnimationRepeat(Animator arg0) {} 
									@Override
									public void onAnimationCancel(Animator arg0) {} 
									@Override
									public void onAnimationEnd(Animator arg0) {
										adapter.notifyDataSetChanged();
									} 
								});
					} else {
						

						//если элемента ещё нет в списке, добавляем его
						if (!App.supportedKeys.contains(item.getName())) {
						App.supportedKeys.add(item.getName());
						}
						
						//раскрашиваем
							revealView.reveal(
									center.x, 
									center.y,
									clr, 
		                            view.getHeight()/2,
		                            340,
		                            new Animator.AnimatorListener() {
										
										@Override
										public void onAnimationStart(Animator arg0) {} 
										@Override
										public void onAnimationRepeat(Animator arg0) {} 
										@Override
										public void onAnimationCancel(Animator arg0) {} 
										@Override
										public void onAnimationEnd(Animator arg0) {
											adapter.notifyDataSetChanged();
										} 
									});
							
					}
					
					

				}

}
