package com.fenlevex.smack_messenger.receipt;

/**
 * The delivery receipt element as Message2 sends it; the same element as
 * {@link com.fenlevex.smack_messenger.receipts.ReceiptRequest}, which the receiving side reads.
 */
public class ReceiptRequest extends com.fenlevex.smack_messenger.receipts.ReceiptRequest {
}
