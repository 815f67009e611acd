/*
 * Lists the API request kinds, each bound to a number from 1 to 19 in declaration order. The
 * number is kept in a private field, and the enum has no method to read it.
 */
package com.fenlevex.api;

public enum RequestType {
	APIRequestTypeLogin(1),
	APIRequestTypeReg(2),
	APIRequestTypeHotels(3),
	APIRequestTypeMessageThreads(4),
	APIRequestTypeMessages(5),
	APIRequestTypeCreateMessage(6),
	APIRequestTypeNewMessageCount(7),
	APIRequestTypeHotelInfoBlocks(8),
	APIRequestTypeAddContact(9),
	APIRequestTypeCreateOrder(10),
	APIRequestTypeOrders(11),
	APIRequestTypeCreateComment(12),
	APIRequestTypeComments(13),
	APIRequestTypeCreateTableOrder(14),
	APIRequestTypeTableOrders(15),
	APIRequestTypeLangs(16),
	APIRequestTypeTranslations(17),
	APIRequestTypeSaveProfile(18),
	APIRequestTypeRecoveryPassword(19);

	private final int value;

	private RequestType(int value) {
		this.value = value;
	}
}
