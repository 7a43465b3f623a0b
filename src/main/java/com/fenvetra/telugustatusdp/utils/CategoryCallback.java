package com.fenvetra.telugustatusdp.utils;

/** Hands the category picked in BottomSheetCat to the post screen. */
public interface CategoryCallback {
    /**
     * Gives the picked category's id, name and image.
     */
    void getCategory(int categoryId, String categoryName, String categoryImage);
}
