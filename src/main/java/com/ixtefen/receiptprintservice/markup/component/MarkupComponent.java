package com.ixtefen.receiptprintservice.markup.component;

/**
 * Base of the parts a receipt layout is built from (text and the like).
 */
public abstract class MarkupComponent {
}
