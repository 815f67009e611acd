package com.fenlevex.api.rest.request;

/** The name the menu, cart and review screens use for InitGuestRequest (initialized). */
public class ApiRequest extends InitGuestRequest {
}
