package com.fenlevex.data.stay;

import com.fenlevex.data.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Stay extends BaseModel implements Serializable {

	public Date checkIn;
	public Date checkOut;
	public List<Summary> summaries = new ArrayList<Summary>();

    public static Stay createWithSummary() {
        Stay stay = new Stay();
        stay.summaries.add(Summary.createDefault());
        return stay;
    }
}
