package com.fenlevex.data.stay;

import com.fenlevex.data.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Stay extends BaseModel implements Serializable {

	public Date checkIn;
	public Date checkOut;
	/**
	 * roomList points to this same list object, so assigning a new list to summaries does not
	 * update roomList.
	 */
	public List<Summary> summaries = new ArrayList<Summary>();
	/** The same list as summaries: one summary per room booked. */
	public List<Summary> roomList = summaries;

	private static Stay instance;

	/** The stay being booked (one room to start with). */
	public static Stay getInstance() {
		// Created on the first call and then kept for the process.
		if (instance == null) {
			instance = createWithSummary();
		}
		return instance;
	}

    public static Stay createWithSummary() {
        Stay stay = new Stay();
        stay.summaries.add(Summary.createDefault());
        return stay;
    }
}
