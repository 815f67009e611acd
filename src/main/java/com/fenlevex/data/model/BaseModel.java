package com.fenlevex.data.model;

/** Base of the plain data models (a stay and its summaries). */
public class BaseModel {
}
