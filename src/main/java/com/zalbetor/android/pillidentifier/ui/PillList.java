package com.zalbetor.android.pillidentifier.ui;

import com.zalbetor.android.pillidentifier.bean.Pill;

import java.util.ArrayList;

/**
 * The one list of pills that the result list shows and that ResultScreen reads by position.
 */
public class PillList extends ArrayList<Pill> {

	private static PillList pillList;

	private PillList() {
	}

	public static PillList getInstance() {
		if (pillList == null) {
			pillList = new PillList();
		}
		return pillList;
	}
}
