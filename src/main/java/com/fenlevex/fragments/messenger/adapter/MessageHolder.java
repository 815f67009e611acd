/*
 * Empty common supertype that lets incoming and outgoing row holders share one type.
 */
package com.fenlevex.fragments.messenger.adapter;

class MessageHolder {
}
