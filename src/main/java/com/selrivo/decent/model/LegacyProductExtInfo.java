/*
 * Copies the id, cp_product_id and history_discount fields of a ProductDiscountInfo into a
 * separate holder built once in the constructor.
 */
package com.selrivo.decent.model;

import com.selrivo.decent.message.ProductDiscountInfo;

public class LegacyProductExtInfo {

	public String id;
	public String cp_product_id;
	public String history_discount;

	private static final String TAG = "LegacyProductExtInfo";

	public LegacyProductExtInfo(ProductDiscountInfo product) {
		this.id = product.id;
		this.cp_product_id = product.cp_product_id;
		this.history_discount = product.history_discount;
	}

}
