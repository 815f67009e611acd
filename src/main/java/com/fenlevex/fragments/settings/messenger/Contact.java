/*
 * Holds a contact name and a checked flag, the row model of the blacklist list, plus a fixed
 * sample list used to fill it.
 */
package com.fenlevex.fragments.settings.messenger;

import java.util.ArrayList;
import java.util.List;

public class Contact {

	/**
	 * Defaults to an empty string, so the no-argument constructor yields a name that the filter
	 * and the highlighter can lowercase without a null check.
	 */
	private String name = "";
	
	private boolean checked;

	
	public Contact() {
	}

	public Contact(String name, boolean checked) {
		super();
		this.name = name;
		this.checked = checked;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	/**
	 * Builds a new mutable list of five sample entries on each call, two of them checked.
	 */
	public static List<Contact> defaultContacts() {
		List<Contact> contacts = new ArrayList<Contact>();
		contacts.add(new Contact("Djigurda", false));
		contacts.add(new Contact("Dart Vader", true));
		contacts.add(new Contact("Dart Duku", true));
		contacts.add(new Contact("Strange guy", false));
		contacts.add(new Contact("911", false));
		return contacts;
	}
	
}
