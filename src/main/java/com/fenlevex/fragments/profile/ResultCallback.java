package com.fenlevex.fragments.profile;

public interface ResultCallback<T> {
	
	void onResult (T result);
}
