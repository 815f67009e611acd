/*
 * Page container that shows a gallery slider as a child fragment. setupViews inflates the layout,
 * adds a GallerySliderFragment into the slider view and calls inflateContent. setGalleryData
 * stores the title, a copy of the paths and the selected path, then calls inflateContent too.
 * Because inflateContent does nothing while the gallery is null, data set earlier is applied once
 * setupViews runs.
 */
package com.fenlevex.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlevex.R;
import com.fenlevex.fragments.info_page_fragment.gallery.GallerySliderFragment;

import java.util.ArrayList;
import java.util.List;

public class PageGalleryFragment extends PageContainerFragment {

	String title4;

	GallerySliderFragment gallery;
	LinearLayout container2;
	View content;
	List<String> pages;
	
	@Override
	protected View createContentView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pagegallery, container, false);
	}

	@Override
	protected void setupViews(
			View view,
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		super.setupViews(view, inflater, container, savedInstanceState);
		container2 = (LinearLayout)view.findViewById(R.id.pagefragment_container);
		content = view.findViewById(R.id.pagefragment_content);
		
		gallery = new GallerySliderFragment();
		View slider = view.findViewById(R.id.block_galleryslider);
		
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(slider.getId(), gallery);
		transaction.commit();
		inflateContent();
	}
	
	public void setGalleryData(String title,List<String> pages, String selectedPagePath){
		title4 = title;
		if(this.pages != null){
			this.pages.clear();	
		}
		// A fresh copy is kept, so later changes to the caller's list do not reach the gallery.
		this.pages = new ArrayList<String>();
		this.pages.addAll(pages);
		currentPage = selectedPagePath;
		inflateContent();
	}
	
	String currentPage;
	private void inflateContent() {
		if(gallery != null){
			setTitleText(title4);
			
			List<String> availablepages  = new ArrayList<String>();
			int pageIndex = 0;
			
			if(pages != null  && pages.size()>0 ){
				availablepages.addAll(pages);
				
				// The selected index is that of the first path equal to currentPage; for pages a,
				// b, c with currentPage b it is 1. If there is no match or no pages, it stays 0.
				int currentIndex = 0;
				for(String page:availablepages){
					if(page.equals(currentPage)  ){	//get the index from current page
						pageIndex = currentIndex;
						break;
					}
					currentIndex +=1;
				}
			}
			
			gallery.setPhotoPaths(availablepages);
			gallery.setSelectedPage(pageIndex);
		}
	}

}
