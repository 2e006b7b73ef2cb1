package com.ixtefen.android.ocha.domain.util;

import com.ixtefen.android.ocha.domain.interactor.stats.model.ItemSalesRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Triple;

/**
 * Builds the top-sales rows (name, sales amount, category name) of a sales report.
 */
public final class SalesShareUtils {
    private static final int TOP_COUNT = 3;

    private SalesShareUtils() {
    }

    /** The best-selling records by sales amount, at most three; null gives an empty list. */
    public static List<Triple<String, BigDecimal, String>> buildTopSalesShares(List<ItemSalesRecord> records) {
        List<Triple<String, BigDecimal, String>> result = new ArrayList<>();
        if (records == null) {
            return result;
        }
        // The records are sorted in a copy, so the caller's list keeps its order.
        List<ItemSalesRecord> sorted = new ArrayList<>(records);
        // The sort is descending and stable, so records with equal amounts keep their input order.
        // For example, amounts 50, 80, 50 and 20 give 80, 50 (the first one) and 50.
        Collections.sort(sorted, (a, b) -> amount(b).compareTo(amount(a)));
        for (ItemSalesRecord record : sorted) {
            if (result.size() >= TOP_COUNT) {
                break;
            }
            result.add(new Triple<>(record.itemName, amount(record), record.categoryName));
        }
        return result;
    }

    private static BigDecimal amount(ItemSalesRecord record) {
        // A record with no amount counts as zero and is also reported as zero.
        return record.moneyNominal == null ? BigDecimal.ZERO : record.moneyNominal;
    }
}
